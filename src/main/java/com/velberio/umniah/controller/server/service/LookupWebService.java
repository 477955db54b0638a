/*
 * Retrofit interface for lookup lists: package types, denominations, monthly fees, data types,
 * recharge types and recharge package types, bundles, change packages and disabled data types. The
 * GET methods take no input, and the POST methods that declare @Body send a request object
 * carrying the query values.
 */
package com.velberio.umniah.controller.server.service;

import com.velberio.umniah.controller.server.model.ChangePackageRequest;
import com.velberio.umniah.controller.server.model.DataPackageTypeRequest;
import com.velberio.umniah.controller.server.model.DenominationModel;
import com.velberio.umniah.controller.server.model.DenominationRequest;
import com.velberio.umniah.controller.server.model.DisabledDataTypesModel;
import com.velberio.umniah.controller.server.model.LookupModel;
import com.velberio.umniah.controller.server.model.MonthlyFeeModel;
import com.velberio.umniah.controller.server.model.PackageTypeModel;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface LookupWebService {

    @GET("/UmniahMobileServiceV20/rest/lookup/getpackagetypes")
    Call<List<PackageTypeModel>> getPackage();

    /**
     * Decoded as an array rather than a List, so callers use length and indexing instead of List
     * methods.
     */
    @POST("/UmniahMobileServiceV20/rest/lookup/getdenomination")
    Call<DenominationModel[]> getDenomination(@Body DenominationRequest denominationRequest);

    @GET("/UmniahMobileServiceV20/rest/lookup/getmonthlysubscriptionfees")
    Call<List<MonthlyFeeModel>>getMonthlyFees();

    @POST("/UmniahMobileServiceV20/rest/lookup/getdatatypes")
    Call<List<LookupModel>>getDataType(@Body ChangePackageRequest dataTypeRequest);

    /**
     * Returned undecoded, so the caller must parse and close the ResponseBody itself.
     */
    @GET("/UmniahMobileServiceV20/rest/lookup/getrechargetypes")
    Call<ResponseBody>getRechargeType();

    /**
     * getRechargePackage and getBundle take the same DataPackageTypeRequest type, so one request
     * object can be posted to both.
     */
    @POST("/UmniahMobileServiceV20/rest/lookup/getrechargepackagetypes")
    Call<List<LookupModel>>getRechargePackage(@Body DataPackageTypeRequest pacakgeRequest);

    @POST("/UmniahMobileServiceV20/rest/lookup/getbundlebydatatype/")
    Call<List<LookupModel>>getBundle(@Body DataPackageTypeRequest bundleRequest);

    @GET("/UmniahMobileServiceV20/rest/lookup/getchangepackagebypackagetypes/")
    Call<List<LookupModel>>getChangePackage();

    @POST("/UmniahMobileServiceV20/rest/lookup/getswapdisableddatatypes")
    Call<List<DisabledDataTypesModel>> getDisabledDataTypes();
}
