/*
 * Retrofit interface with one POST that sends an AddBundleRequest and decodes the answer as
 * UmCheckSimTypeResponse, the same pair PackageWebService.getPackage uses.
 */
package com.velberio.umniah.controller.server.service;

import com.velberio.umniah.controller.server.model.AddBundleRequest;
import com.velberio.umniah.controller.server.model.UmCheckSimTypeResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BundleWebService {
    @POST("/UmniahMobileServiceV20/rest/bundle/add/")
    Call<UmCheckSimTypeResponse> addBundle(@Body AddBundleRequest wrapper);
}
