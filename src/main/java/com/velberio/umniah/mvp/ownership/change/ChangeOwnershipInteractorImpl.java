/*
 * Builds the owner web service, sends the ownership change request and hands the server's answer
 * text to the listener's onSuccess through an OwnerResultCallBack, which receives the context and
 * the listener.
 */
package com.velberio.umniah.mvp.ownership.change;

import android.content.Context;

import com.velberio.umniah.controller.server.model.ChangeOwnerRequestWrapper;
import com.velberio.umniah.controller.server.retrofit.OwnerResultCallBack;
import com.velberio.umniah.controller.server.retrofit.RetrofitBuilder;
import com.velberio.umniah.controller.server.service.OwnerWebService;

/**
 * Sends the ownership change (the screen has checked the fields) and passes the answer's text to
 * the listener.
 */
public class ChangeOwnershipInteractorImpl implements ChangeOwnershipInteractor {

    /**
     * Passed to OwnerResultCallBack for each request.
     */
    private Context context;

    public ChangeOwnershipInteractorImpl(Context context) {
        this.context = context;
    }

    @Override
    public void change(ChangeOwnerRequestWrapper changeOwnerRequestWrapper, final OnChangeOwnershipFinishListener listener) {
        try {
            // A new service instance is created on each call.
            OwnerWebService ownerApiService = RetrofitBuilder.createRetrofitService().create(OwnerWebService.class);
            ownerApiService.changeOwnerShip(changeOwnerRequestWrapper).enqueue(new OwnerResultCallBack(context, listener) {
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
