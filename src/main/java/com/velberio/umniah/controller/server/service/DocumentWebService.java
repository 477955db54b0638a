/*
 * Retrofit interface with one body-less GET that returns the identity document types as a list of
 * IdentityTypeModel.
 */
package com.velberio.umniah.controller.server.service;

import com.velberio.umniah.controller.server.model.IdentityTypeModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface DocumentWebService {
    @GET("/UmniahMobileServiceV20/rest/document/getdocuments")
    Call<List<IdentityTypeModel>> getIdentityType();
}
