/*
 * Retrofit declarations for SIM work: checking a number, checking a SIM type, and swapping or
 * changing a SIM. Each method only builds a POST Call carrying its argument as the converted body,
 * and nothing is sent until the caller executes or enqueues it.
 */
package com.velberio.umniah.controller.server.service;

import com.velberio.umniah.controller.server.model.SimSwapRequest;
import com.velberio.umniah.controller.server.model.SimSwapValidateRequest;
import com.velberio.umniah.controller.server.model.SimSwapValidationResponse;
import com.velberio.umniah.controller.server.model.UmCheckSimTypeRequest;
import com.velberio.umniah.controller.server.model.UmCheckSimTypeResponse;
import com.velberio.umniah.controller.server.model.UmGenericResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SIMWebService {
    /**
     * The leading slash makes Retrofit resolve this path from the host root of the base URL,
     * dropping any path the base URL carries.
     */
    @POST("/UmniahMobileServiceV20/rest/sim/validate/")
    Call<SimSwapValidationResponse> validate(@Body SimSwapValidateRequest simSwapValidateRequest);

    @POST("/UmniahMobileServiceV20/rest/sim/validatemsisdn")
    Call<UmGenericResponse> newValidate(@Body SimSwapValidateRequest simSwapValidateRequest);

    @POST("/UmniahMobileServiceV20/rest/sim/swap/")
    Call<UmGenericResponse> swap(@Body SimSwapRequest simSwapRequest);

    /**
     * Returns the raw OkHttp body, which the caller must read and close.
     */
    @POST("/UmniahMobileServiceV20/rest/sim/changesim/")
    Call<okhttp3.ResponseBody> swapForNewActivity(@Body SimSwapRequest simSwapRequest);

    @POST("/UmniahMobileServiceV20/rest/simtype/checksimtype")
    Call<UmCheckSimTypeResponse> validateSIMType(@Body UmCheckSimTypeRequest umCheckSimTypeRequest);

    @POST("/UmniahMobileServiceV20/rest/sim/changesimcc/")
    Call<okhttp3.ResponseBody> swapcc(@Body SimSwapRequest simSwapRequest);
}
