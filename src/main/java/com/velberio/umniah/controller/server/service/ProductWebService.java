/*
 * Retrofit interface for the product flow: categories, product items, then passcode send, verify
 * and cancel. sendPasscode returns a ProductSendPasscodeWrapperResponse, and cancelTrxId takes
 * that same type as its body. The object received from sendPasscode can therefore be posted back
 * unchanged.
 */
package com.velberio.umniah.controller.server.service;

import com.velberio.umniah.controller.server.model.ProductNodeWrapper;
import com.velberio.umniah.controller.server.model.ProductSendPasscodeWrapperRequest;
import com.velberio.umniah.controller.server.model.ProductSendPasscodeWrapperResponse;
import com.velberio.umniah.controller.server.model.ProductVerifyPasscodeWrapperRequest;
import com.velberio.umniah.controller.server.model.ProductWrapper;
import com.velberio.umniah.controller.server.model.ProductsWrapperRequest;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public interface ProductWebService {
    @GET("/UmniahMobileServiceV20/rest/product/getcategories")
    Call<List<ProductNodeWrapper>> getCategories();

    /**
     * Uses PUT rather than POST, unlike the other calls in this interface that carry a body.
     */
    @PUT("/UmniahMobileServiceV20/rest/product/getproducts")
    Call<List<ProductWrapper>> getProductItems(@Body
                                                           ProductsWrapperRequest productsWrapperRequest);

    @POST("/UmniahMobileServiceV20/rest/product/sendpasscode")
    Call<ProductSendPasscodeWrapperResponse> sendPasscode(@Body
                                                                  ProductSendPasscodeWrapperRequest productSendPasscodeWrapperRequest);

    /**
     * The answer is left raw, and the caller reads and closes the ResponseBody.
     */
    @POST("/UmniahMobileServiceV20/rest/product/verfiypasscode")
    Call<ResponseBody> verifyPasscode(@Body
                                              ProductVerifyPasscodeWrapperRequest productSendPasscodeWrapperRequest);

    @POST("/UmniahMobileServiceV20/rest/product/canceltrx")
    Call<ResponseBody> cancelTrxId(@Body ProductSendPasscodeWrapperResponse productSendPasscodeWrapperResponse);
}
