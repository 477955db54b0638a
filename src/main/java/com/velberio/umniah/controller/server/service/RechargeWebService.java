/*
 * Retrofit interface for recharge. It has two validations, by number or by kit code, that both
 * decode a ValidateResponse, and four recharge calls that return GeneralStageResponse. Two more
 * calls reuse the data request types but return a raw ResponseBody. Requests go as POST bodies
 * serialized by the Retrofit instance's converter.
 */
package com.velberio.umniah.controller.server.service;

import com.velberio.umniah.controller.server.model.GeneralStageResponse;
import com.velberio.umniah.controller.server.model.KitCodeValidationRequest;
import com.velberio.umniah.controller.server.model.RechargeDataPretubRequest;
import com.velberio.umniah.controller.server.model.RechargeDataScratchRequest;
import com.velberio.umniah.controller.server.model.RechargeGSMPretubRequest;
import com.velberio.umniah.controller.server.model.RechargeGSMScratchRequest;
import com.velberio.umniah.controller.server.model.ValidateResponse;
import com.velberio.umniah.controller.server.model.ValidationMSISDNRequest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RechargeWebService {

    /**
     * Uses the same ValidationMSISDNRequest and ValidateResponse types as
     * ActivationWebService.validationMSISDN, but posts to a different path, so the two calls are
     * not interchangeable.
     */
    @POST("/UmniahMobileServiceV20/rest/recharge/validate/")
    Call<ValidateResponse> validationMSISDN(@Body ValidationMSISDNRequest validationMSISDNRequest);

    @POST("/UmniahMobileServiceV20/rest/recharge/validate-by-kitcode")
    Call<ValidateResponse> validationKitCode(@Body KitCodeValidationRequest kitCodeValidationRequest);

    @POST("/UmniahMobileServiceV20/rest/recharge/gsmscratch/")
    Call<GeneralStageResponse> rechargeGSMScratch(@Body RechargeGSMScratchRequest rechargeGSMScratchRequest);

    @POST("/UmniahMobileServiceV20/rest/recharge/gsmpretub/")
    Call<GeneralStageResponse> rechargeGSMPretub(@Body RechargeGSMPretubRequest rechargeGSMPretubRequest);

    @POST("/UmniahMobileServiceV20/rest/recharge/datascratch/")
    Call<GeneralStageResponse> rechargeDataScratch(@Body RechargeDataScratchRequest rechargeDataScratchRequest);

    @POST("/UmniahMobileServiceV20/rest/recharge/datapretub/")
    Call<GeneralStageResponse> rechargeDataPretub(@Body RechargeDataPretubRequest rechargeDataPretubRequest);

    /**
     * Posts the same RechargeDataPretubRequest type as rechargeDataPretub to another path and
     * leaves the answer undecoded for the caller to parse and close.
     */
    @POST("/UmniahMobileServiceV20/rest/recharge/recharge-pretub")
    Call<ResponseBody> rechargePretub(@Body RechargeDataPretubRequest rechargeDataPretubRequest);

    /**
     * Takes RechargeDataScratchRequest although the parameter is named for pretub; the declared
     * type decides what is sent.
     */
    @POST("/UmniahMobileServiceV20/rest/recharge/recharge-scratch")
    Call<ResponseBody> rechargeScratch(@Body RechargeDataScratchRequest rechargeDataPretubRequest);
}
