/*
 * Retrofit interface for the activation endpoints. Each method posts its request object as the
 * body, serialized by the Retrofit instance's converter, and returns a Call that sends nothing
 * until it is executed or enqueued.
 */
package com.velberio.umniah.controller.server.service;

import com.velberio.umniah.controller.server.model.ActivationMSISDNRequest;
import com.velberio.umniah.controller.server.model.GeneralStageResponse;
import com.velberio.umniah.controller.server.model.ValidateResponse;
import com.velberio.umniah.controller.server.model.ValidationMSISDNRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ActivationWebService {

    /**
     * The leading slash makes Retrofit resolve this path against the host of the base URL,
     * dropping any path the base URL has.
     */
    @POST("/UmniahMobileServiceV20/rest/activation/validate/")
    Call<ValidateResponse> validationMSISDN(@Body ValidationMSISDNRequest validationMSISDNRequest);

    @POST("/UmniahMobileServiceV20/rest/activation/activate/")
    Call<GeneralStageResponse> activationMSISDN(@Body ActivationMSISDNRequest activationMSISDNRequest);

}
