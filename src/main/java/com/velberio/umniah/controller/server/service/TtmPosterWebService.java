/*
 * Retrofit declarations for poster orders: GET the poster catalogue, POST a new request, then GET
 * paged request lists and one request's details. Each Call runs only when executed or enqueued.
 */
package com.velberio.umniah.controller.server.service;

import com.velberio.umniah.controller.server.model.requestType.UmTTMOrderDetailPosterResponse;
import com.velberio.umniah.controller.server.model.requestType.UmTTMOrderPosterResponse;
import com.velberio.umniah.controller.server.model.requestType.UmTTMPosterRequest;
import com.velberio.umniah.controller.server.model.requestType.UmTTMPosterResponse;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface TtmPosterWebService {
    @GET("/UmniahMobileServiceV20/rest/ttmposter/getposters")
    Call<List<UmTTMPosterResponse>> getPosters();

    @POST("/UmniahMobileServiceV20/rest/ttmposter/save")
    Call<okhttp3.ResponseBody> savePoster(@Body UmTTMPosterRequest umTTMPosterRequest);

    /**
     * Retrofit fills the segments in the order given and URL-encodes them, so page 1, size 20 and
     * POS "P7" give getrequests/1/20/P7.
     */
    @GET("/UmniahMobileServiceV20/rest/ttmposter/getrequests/{pageNumber}/{pageSize}/{posId}")
    Call<List<UmTTMOrderPosterResponse>> getPostersRequests(@Path("pageNumber") int pageNumber, @Path("pageSize") int pageSize, @Path("posId") String posId);

    /**
     * posterId is a boxed Long, and a null value makes Retrofit throw IllegalArgumentException
     * when it builds the request.
     */
    @GET("/UmniahMobileServiceV20/rest/ttmposter/getrequestdetails/{posterId}")
    Call<List<UmTTMOrderDetailPosterResponse>> getPosterDetails(@Path("posterId") Long posterId);

}
