/*
 * Forwards the parsed wrapper to a generic interactor listener, after the base class has hidden
 * progress and called its no-argument onSuccess.
 */
package com.velberio.umniah.controller.server.retrofit;

import android.content.Context;

import com.velberio.umniah.mvp.Interactor;

public class RequestResultCallBack extends ResultCallBack {
    Interactor.OnFinishedListener listener;

    public RequestResultCallBack(Context context, Interactor.OnFinishedListener listener) {
        super(context, listener);
        this.listener = listener;
    }

    @Override
    protected void callOnSuccess() {
        super.callOnSuccess();
        listener.onSuccess(wrapper);
    }
}
