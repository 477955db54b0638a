/*
 * Retrofit interface with two register overloads that post to the same path and differ only in
 * body type.
 */
package com.velberio.umniah.controller.server.service;

import com.velberio.umniah.controller.server.model.GeneralStageResponse;
import com.velberio.umniah.controller.server.model.JordanianRegistrationRequest;
import com.velberio.umniah.controller.server.model.NonJordanianRegistrationRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RegistrationWebService {
    @POST("/UmniahMobileServiceV20/rest/registration/register/")
    Call<GeneralStageResponse> register(@Body JordanianRegistrationRequest registrationRequest);

    /**
     * Java picks the overload from the argument's static type, so a request held in a variable of
     * a broader type does not compile until it is cast.
     */
    @POST("/UmniahMobileServiceV20/rest/registration/register/")
    Call<GeneralStageResponse> register(@Body NonJordanianRegistrationRequest registrationRequest);

}
