/*
 * Retrofit interface with two body-less GETs that return the area names and the city names as
 * plain string lists.
 */
package com.velberio.umniah.controller.server.service;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface RegionWebService {
    @GET("/UmniahMobileServiceV20/rest/region/getallareas")
    Call<List<String>> getArea();

    @GET("/UmniahMobileServiceV20/rest/region/getallcities")
    Call<List<String>> getCities();

}
