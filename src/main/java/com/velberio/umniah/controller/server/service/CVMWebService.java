/*
 * Retrofit interface for the CVM calls: postCVM lists available services, sendPasscode requests a
 * passcode and verifyPasscode posts to the purchase endpoint. sendPasscode decodes into the same
 * ProductSendPasscodeWrapperResponse type as ProductWebService.sendPasscode, so code that handles
 * that response can serve both flows.
 */
package com.velberio.umniah.controller.server.service;

import com.velberio.umniah.controller.server.model.CVMAddServiceWrapperRequest;
import com.velberio.umniah.controller.server.model.CVMWrapperRequest;
import com.velberio.umniah.controller.server.model.CvmVerifyPasscodeWrapperRequest;
import com.velberio.umniah.controller.server.model.ProductSendPasscodeWrapperResponse;
import com.velberio.umniah.controller.server.model.UmAvailableServiceResponse;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CVMWebService {

    @POST("/UmniahMobileServiceV20/rest/cvm/availablservice/")
    Call<List<UmAvailableServiceResponse>> postCVM(@Body
                                                           CVMWrapperRequest wrapper);


    /**
     * This posts to the purchase path, not a verify path, and leaves its answer as a raw
     * ResponseBody for the caller to read and close.
     */
    @POST("/UmniahMobileServiceV20/rest/cvm/purchaseservice/")
    Call<ResponseBody> verifyPasscode(@Body
                                              CvmVerifyPasscodeWrapperRequest wrapper);


    @POST("/UmniahMobileServiceV20/rest/cvm/sendpasscode/")
    Call<ProductSendPasscodeWrapperResponse> sendPasscode(@Body
                                                                  CVMAddServiceWrapperRequest wrapper);

}
