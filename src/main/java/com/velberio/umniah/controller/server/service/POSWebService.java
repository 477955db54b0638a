/*
 * Retrofit interface for point-of-sale data: shop types, search, adding a subdealer, looking up a
 * profile by number and listing function privileges for a POS and module. getProfile decodes into
 * KpiProfileResponse, the same type that KPIWebService.findProfile returns.
 */
package com.velberio.umniah.controller.server.service;

import com.velberio.umniah.controller.server.model.AddSubDealerRequest;
import com.velberio.umniah.controller.server.model.AddSubDealerResponse;
import com.velberio.umniah.controller.server.model.SearchRequest;
import com.velberio.umniah.controller.server.model.SearchResponse;
import com.velberio.umniah.controller.server.model.ShopTypeModel;
import com.velberio.umniah.model.survey.kpi.KpiProfileResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface POSWebService {
    @GET("/UmniahMobileServiceV20/rest/pos/getshopstype")
    Call<List<ShopTypeModel>> getShopType();

    @POST("/UmniahMobileServiceV20/rest/pos/search")
    Call<List<SearchResponse>> searchPos(@Body SearchRequest wrapper);

    @POST("/UmniahMobileServiceV20/rest/pos/add")
    Call<AddSubDealerResponse> addSubDealer(@Body AddSubDealerRequest wrapper);

    /**
     * The number is URL-encoded into the path, and a null value makes Retrofit throw
     * IllegalArgumentException when it builds the request.
     */
    @GET("/UmniahMobileServiceV20/rest/pos/searchbymsisdn/{msisdn}")
    Call<KpiProfileResponse> getProfile(@Path("msisdn") String mainMsisdn);

    /**
     * The id and the module fill the path segments in order, so swapping the arguments requests a
     * different URL without any error.
     */
    @GET("/UmniahMobileServiceV20/rest/pos/getfunctionsbyposandmodule/{posId}/{moduleName}")
    Call<List<String>> getFunctionPrivilege(@Path("posId") String id, @Path("moduleName") String module);


}
