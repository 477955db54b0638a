/*
 * A single Retrofit GET for the dealer list, decoded into UmTTMSimResponse elements, with no body
 * or parameters.
 */
package com.velberio.umniah.controller.server.service;

import com.velberio.umniah.controller.server.model.requestType.UmTTMSimResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface UserWebService {
    @GET("/UmniahMobileServiceV20/rest/user/getdealers")
    Call<List<UmTTMSimResponse>> getDealers();
}
