/*
 * Retrofit declarations for scratch-card orders: GET the card types, POST a request, then GET
 * paged request lists and one request's details. Each Call runs only when executed or enqueued.
 */
package com.velberio.umniah.controller.server.service;

import com.velberio.umniah.controller.server.model.requestType.UmTTMOrderDetailScratchResponse;
import com.velberio.umniah.controller.server.model.requestType.UmTTMOrderSimResponse;
import com.velberio.umniah.controller.server.model.requestType.UmTTMScratchRequest;
import com.velberio.umniah.controller.server.model.requestType.UmTTMTypeResponse;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface TtmScratchWebService {
    @GET("/UmniahMobileServiceV20/rest/ttmscratch/getscratchtypes")
    Call<List<UmTTMTypeResponse>> getScratchTypes();

    /**
     * Returns the raw OkHttp body, which the caller reads and closes.
     */
    @POST("/UmniahMobileServiceV20/rest/ttmscratch/save")
    Call<okhttp3.ResponseBody> saveScratchTypes(@Body UmTTMScratchRequest umTTMScratchRequest);

    /**
     * Path segments go in the order page number, page size, POS id. Elements decode as
     * UmTTMOrderSimResponse, the same type the SIM request list uses.
     */
    @GET("/UmniahMobileServiceV20/rest/ttmscratch/getrequests/{pageNumber}/{pageSize}/{posId}")
    Call<List<UmTTMOrderSimResponse>> getScratchCardRequests(@Path("pageNumber") int pageNumber, @Path("pageSize") int pageSize, @Path("posId") String posId);

    /**
     * A null scratchRequestId makes Retrofit throw IllegalArgumentException when it builds the
     * request.
     */
    @GET("/UmniahMobileServiceV20/rest/ttmscratch/getrequestdetails/{scratchRequestId}")
    Call<List<UmTTMOrderDetailScratchResponse>> getScratchCardDetalisRequests(@Path("scratchRequestId") Long scratchRequestId);
}
