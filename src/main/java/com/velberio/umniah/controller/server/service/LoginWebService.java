/*
 * Retrofit interface for login, which decodes a PosProfileWrapper from the answer, and for
 * password reset, whose answer is left as a raw ResponseBody for the caller to read and close.
 */
package com.velberio.umniah.controller.server.service;

import com.velberio.umniah.controller.server.model.LoginRequest;
import com.velberio.umniah.controller.server.model.PosProfileWrapper;
import com.velberio.umniah.controller.server.model.ResetPasswordRequest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LoginWebService {

    @POST("/UmniahMobileServiceV20/rest/login/")
    Call<PosProfileWrapper> login(@Body LoginRequest loginRequest);

    @POST("/UmniahMobileServiceV20/rest/login/resetpassword/")
    Call<ResponseBody> resetPassword(@Body ResetPasswordRequest resetPasswordRequest);

}
