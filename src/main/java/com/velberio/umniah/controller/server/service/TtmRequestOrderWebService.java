/*
 * A single Retrofit PUT that cancels the order whose id fills the path, returning the raw body for
 * the caller to read and close.
 */
package com.velberio.umniah.controller.server.service;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface TtmRequestOrderWebService {
    @PUT("/UmniahMobileServiceV20/rest/ttmrequestorder/cancel/{orderId}")
    Call<okhttp3.ResponseBody> cancelOrder(@Path("orderId") Long orderId);
}
