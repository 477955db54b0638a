/*
 * Retrofit interface with one body-less GET that returns the nationality list as NationalityModel
 * entries.
 */
package com.velberio.umniah.controller.server.service;

import com.velberio.umniah.controller.server.model.NationalityModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface NationalityWebService {
    @GET("/UmniahMobileServiceV20/rest/nationality/getnationalities")
    Call<List<NationalityModel>> getNationality();

}
