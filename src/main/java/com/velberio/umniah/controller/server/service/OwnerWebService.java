/*
 * Retrofit interface for ownership change: one POST goes to the validate path and another to the
 * change path. Each takes its own wrapper body and returns the raw ResponseBody for the caller to
 * parse and close.
 */
package com.velberio.umniah.controller.server.service;

import com.velberio.umniah.controller.server.model.ChangeOwnerRequestWrapper;
import com.velberio.umniah.controller.server.model.ValidateChangeOwnerRequestWrapper;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface OwnerWebService {
    @POST("/UmniahMobileServiceV20/rest/owner/change/")
    Call<ResponseBody> changeOwnerShip(@Body ChangeOwnerRequestWrapper changeOwnerRequestWrapper);

    @POST("/UmniahMobileServiceV20/rest/owner/validate/")
    Call<ResponseBody> validateOwnerShip(@Body ValidateChangeOwnerRequestWrapper validateChangeOwnerRequestWrapper);
}
