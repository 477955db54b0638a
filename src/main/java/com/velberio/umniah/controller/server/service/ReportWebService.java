/*
 * Retrofit interface with two methods that post the same ReportSummaryWrapperRequest type to the
 * same path, so the server can tell the reports apart only by the request contents. Both answers
 * stay raw for the caller to read and close.
 */
package com.velberio.umniah.controller.server.service;

import com.velberio.umniah.controller.server.model.ReportSummaryWrapperRequest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ReportWebService {

    @POST("/UmniahMobileServiceV20/rest/report")
    Call<ResponseBody> summaryReport(@Body ReportSummaryWrapperRequest reportSummaryWrapperRequest);

    @POST("/UmniahMobileServiceV20/rest/report")
    Call<ResponseBody> simTrackingReport(@Body ReportSummaryWrapperRequest reportSummaryWrapperRequest);

}
