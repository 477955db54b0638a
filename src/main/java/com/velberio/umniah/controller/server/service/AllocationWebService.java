/*
 * Retrofit interface for the allocation endpoints: a check-in, a daily visiting count, a summary
 * list and an add, each sent as a POST with a request body. The summary query and the add share
 * the TransactionRequest body type, so one request object can feed both. The check-in and add
 * answers come back as a raw ResponseBody, which the caller must read and close.
 */
package com.velberio.umniah.controller.server.service;

import com.velberio.umniah.controller.server.model.AllocationCheckInRequest;
import com.velberio.umniah.controller.server.model.AllocationDailyVisitingCountRequest;
import com.velberio.umniah.controller.server.model.AllocationDailyVisitingCountResponse;
import com.velberio.umniah.controller.server.model.ConfirmWrapper;
import com.velberio.umniah.controller.server.model.TransactionRequest;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AllocationWebService {

    @POST("/UmniahMobileServiceV20/rest/allocation/checkin/")
    Call<ResponseBody> checkInAllocationProfile(@Body
                                                        AllocationCheckInRequest allocationCheckInRequest);

    @POST("/UmniahMobileServiceV20/rest/allocation/getdailyvisitingcount/")
    Call<AllocationDailyVisitingCountResponse> getTotalAllocation(@Body
                                                                          AllocationDailyVisitingCountRequest allocationDailyVisitingCountRequest);

    @POST("/UmniahMobileServiceV20/rest/allocation/viewallocationsummary/")
    Call<List<ConfirmWrapper>> getTransactionAllocation(@Body
                                                                TransactionRequest transactionRequest);

    /**
     * A Call is single-use: executing it a second time throws IllegalStateException, so a retry
     * needs clone().
     */
    @POST("/UmniahMobileServiceV20/rest/allocation/add/")
    Call<ResponseBody> addTransactionAllocation(@Body
                                                        TransactionRequest transactionRequest);
}
