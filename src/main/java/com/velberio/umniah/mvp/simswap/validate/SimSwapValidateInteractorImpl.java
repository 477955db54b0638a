/*
 * Checks a number locally and then sends one of three Retrofit requests through SIMWebService. The
 * service is created once in the constructor and shared by all three calls. Each call checks in a
 * fixed order: empty, then the "078" prefix, then a minimum length of 10. The first check that
 * fails is reported to the listener at once, on the caller's thread, and no request is made. When
 * all three checks pass, the call is enqueued with a SimSwapValidateResultCallBack that holds the
 * context and listener and reports the server result later.
 */
package com.velberio.umniah.mvp.simswap.validate;

import android.content.Context;
import android.text.TextUtils;

import com.velberio.umniah.controller.interfaces.OnResponseImpl;
import com.velberio.umniah.controller.server.model.SimSwapValidateRequest;
import com.velberio.umniah.controller.server.model.SimSwapValidationResponse;
import com.velberio.umniah.controller.server.model.UmCheckSimTypeRequest;
import com.velberio.umniah.controller.server.model.UmCheckSimTypeResponse;
import com.velberio.umniah.controller.server.model.UmGenericResponse;
import com.velberio.umniah.controller.server.retrofit.RetrofitBuilder;
import com.velberio.umniah.controller.server.retrofit.SimSwapValidateResultCallBack;
import com.velberio.umniah.controller.server.service.SIMWebService;

import retrofit2.Call;

public class SimSwapValidateInteractorImpl extends OnResponseImpl implements SimSwapValidateInteractor {
    private SIMWebService swapApiService;
    private Context context;
    /**
     * Every number must start with this prefix; it is checked before the length.
     */
    private String MSISDN_PREFIX = "078";


    public SimSwapValidateInteractorImpl(Context context) {
        this.context = context;
        swapApiService = RetrofitBuilder.createRetrofitService().create(SIMWebService.class);
    }

    @Override
    public void validate(SimSwapValidateRequest simSwapValidateRequest, OnValidateFinishListener listener) {
        // The order picks which error is reported: "079123" fails the prefix check, "078123"
        // passes it but fails the length check, and "0781234567" (10 characters) passes. Only a
        // minimum is enforced, so longer numbers pass too.
        if (TextUtils.isEmpty(simSwapValidateRequest.getMsisdn())) {
            listener.onMobileNumberError();
        }else if(!simSwapValidateRequest.getMsisdn().startsWith(MSISDN_PREFIX)){
            listener.onMobileNumberFormateError();
        } else if (simSwapValidateRequest.getMsisdn().length() < 10) {
            listener.onMobileNumberLengthError();
        } else {
            try {
                Call<SimSwapValidationResponse> call = swapApiService.validate(simSwapValidateRequest);
                // enqueue returns at once; the answer reaches the listener through the callback.
                // If building or enqueueing the call throws, the exception is dropped and the
                // listener gets no callback.
                call.enqueue(new SimSwapValidateResultCallBack(this.context, listener));
            } catch (Exception e) {
                // DO Nothing
            }
        }
    }

    @Override
    public void newValidate(SimSwapValidateRequest simSwapValidateRequest, OnValidateFinishListener listener) {
        if (TextUtils.isEmpty(simSwapValidateRequest.getMsisdn())) {
            listener.onMobileNumberError();
        }else if(!simSwapValidateRequest.getMsisdn().startsWith(MSISDN_PREFIX)){
            listener.onMobileNumberFormateError();
        } else if (simSwapValidateRequest.getMsisdn().length() <10 ) {
            listener.onMobileNumberLengthError();
        } else {
            try {
                // Same checks as validate, but this endpoint returns UmGenericResponse, which is
                // the class the activity expects for SWAP.
                Call<UmGenericResponse> call = swapApiService.newValidate(simSwapValidateRequest);
                call.enqueue(new SimSwapValidateResultCallBack(this.context, listener));
            } catch (Exception e) {
                // DO Nothing
            }
        }
    }

    @Override
    public void validateSIMType(UmCheckSimTypeRequest checkSimTypeRequest, OnValidateFinishListener listener) {
        // Same checks, applied to the number read through getMSISDN on the SIM-type request.
        if (TextUtils.isEmpty(checkSimTypeRequest.getMSISDN())) {
            listener.onMobileNumberError();
        }else if(!checkSimTypeRequest.getMSISDN().startsWith(MSISDN_PREFIX)){
            listener.onMobileNumberFormateError();
        } else if (checkSimTypeRequest.getMSISDN().length() <10 ) {
            listener.onMobileNumberLengthError();
        } else {
            try {
                Call<UmCheckSimTypeResponse> call = swapApiService.validateSIMType(checkSimTypeRequest);
                call.enqueue(new SimSwapValidateResultCallBack(this.context, listener));
            } catch (Exception e) {
                // DO Nothing
            }
        }
    }

    @Override
    public void onSuccess(Object response, Context context) {
        super.onSuccess(response, context);
    }

    @Override
    public void onException(Exception exception, Context context) {
        super.onException(exception, context);
    }
}
