/*
 * A single Retrofit POST that sends a CheckerWrapperRequest to getupdatedchecker and decodes the
 * reply as a VersionPosProfileWrapper, running only when the Call is executed or enqueued.
 */
package com.velberio.umniah.controller.server.service;

import com.velberio.umniah.controller.server.model.CheckerWrapperRequest;
import com.velberio.umniah.controller.server.model.VersionPosProfileWrapper;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UpdateCheckerWebService {
    @POST("/UmniahMobileServiceV20/rest/getupdatedchecker")
    Call<VersionPosProfileWrapper> update(@Body CheckerWrapperRequest checkerWrapperRequest);
}
