/*
 * Retrofit interface with one POST that sends an UpdateGCMWrapperRequest and expects the answer
 * decoded as a String by the Retrofit instance's converter.
 */
package com.velberio.umniah.controller.server.service;

import com.velberio.umniah.model.UpdateGCMWrapperRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ProfileWebService {
    @POST("/UmniahMobileServiceV20/rest/profile/updateregistration/")
    Call<String> updateRegistrationId(@Body UpdateGCMWrapperRequest gcmWrapperRequest);
}
