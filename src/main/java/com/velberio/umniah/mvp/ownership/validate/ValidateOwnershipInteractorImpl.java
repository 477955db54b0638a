/*
 * Builds the owner web service, sends the request that validates an ownership change and hands the
 * server's answer text to the listener's onSuccess through an OwnerResultCallBack, which also gets
 * the context and the listener.
 */
package com.velberio.umniah.mvp.ownership.validate;

import android.content.Context;

import com.velberio.umniah.controller.server.model.ValidateChangeOwnerRequestWrapper;
import com.velberio.umniah.controller.server.retrofit.OwnerResultCallBack;
import com.velberio.umniah.controller.server.retrofit.RetrofitBuilder;
import com.velberio.umniah.controller.server.service.OwnerWebService;

/**
 * Sends the ownership check (the screen has checked the fields) and passes the answer's text to
 * the listener.
 */
public class ValidateOwnershipInteractorImpl implements ValidateOwnershipInteractor {

    /**
     * Passed to OwnerResultCallBack for each request.
     */
    private Context context;

    public ValidateOwnershipInteractorImpl(Context context) {
        this.context = context;
    }

    @Override
    public void validate(ValidateChangeOwnerRequestWrapper validateChangeOwnerRequestWrapper, final OnChangeOwnershipFinishListener listener) {
        try {
            // A new service instance is created on each call.
            OwnerWebService ownerApiService = RetrofitBuilder.createRetrofitService().create(OwnerWebService.class);
            ownerApiService.validateOwnerShip(validateChangeOwnerRequestWrapper).enqueue(new OwnerResultCallBack(context, listener) {
                @Override
                protected void onAnswer(String answer) {
                    listener.onSuccess(answer);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
