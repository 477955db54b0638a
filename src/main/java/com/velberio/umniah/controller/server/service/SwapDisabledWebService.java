/*
 * Retrofit declarations for disabled lines: listing them, fetching customers through
 * getNonJoCustomer, and reactivating a line. Each is a POST whose argument is converted into the
 * body.
 */
package com.velberio.umniah.controller.server.service;

import com.velberio.umniah.controller.server.model.GetDisabledLineRequest;
import com.velberio.umniah.controller.server.model.GetDisabledLineResponseWrapper;
import com.velberio.umniah.controller.server.model.GetNonJoCustomerRequest;
import com.velberio.umniah.controller.server.model.GetNonJoCustomerResponseWrapper;
import com.velberio.umniah.controller.server.model.ReactivateLineRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SwapDisabledWebService {
    @POST("/UmniahMobileServiceV20/rest/swapdisabled/getdisabledlines/")
    Call<GetDisabledLineResponseWrapper> getDisabledLine(@Body GetDisabledLineRequest getDisabledLineRequest);

    @POST("/UmniahMobileServiceV20/rest/swapdisabled/getnonjocustomers/")
    Call<GetNonJoCustomerResponseWrapper> getNonJoCustomer(@Body GetNonJoCustomerRequest getNonJoCustomerRequest);

    /**
     * Reactivation reuses GetDisabledLineResponseWrapper, so its reply is decoded with the same
     * shape as the disabled-line list.
     */
    @POST("/UmniahMobileServiceV20/rest/swapdisabled/postreactivateline")
    Call<GetDisabledLineResponseWrapper> reactivateLine(@Body ReactivateLineRequest reactivateLineRequest);

}
