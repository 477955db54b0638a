/*
 * Retrofit declarations for SIM-card orders: GET the line types, POST a request, then GET paged
 * request lists and one request's details. Each Call runs only when executed or enqueued.
 */
package com.velberio.umniah.controller.server.service;

import com.velberio.umniah.controller.server.model.requestType.UmTTMOrderDetailSimResponse;
import com.velberio.umniah.controller.server.model.requestType.UmTTMOrderSimResponse;
import com.velberio.umniah.controller.server.model.requestType.UmTTMSimRequest;
import com.velberio.umniah.controller.server.model.requestType.UmTTMTypeResponse;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface TtmSimWebService {
    @GET("/UmniahMobileServiceV20/rest/ttmsim/getlinetypes")
    Call<List<UmTTMTypeResponse>> getLineTyps();

    @POST("/UmniahMobileServiceV20/rest/ttmsim/save")
    Call<okhttp3.ResponseBody> saveLineTyps(@Body UmTTMSimRequest umTTMSimRequest);

    /**
     * Page number, page size and POS id fill the path in that order, each URL-encoded, so 2, 10
     * and "A1" give getrequests/2/10/A1.
     */
    @GET("/UmniahMobileServiceV20/rest/ttmsim/getrequests/{pageNumber}/{pageSize}/{posId}")
    Call<List<UmTTMOrderSimResponse>> getSimCardRequests(@Path("pageNumber") int pageNumber, @Path("pageSize") int pageSize, @Path("posId") String posId);

    /**
     * Retrofit rejects a null simRequestId with IllegalArgumentException when it builds the
     * request.
     */
    @GET("/UmniahMobileServiceV20/rest/ttmsim/getrequestdetails/{simRequestId}")
    Call<List<UmTTMOrderDetailSimResponse>> getSimCardDetalisRequests(@Path("simRequestId") Long simRequestId);
}
