package com.velberio.umniah.controller.server.retrofit;

import android.content.Context;

import com.velberio.umniah.mvp.simswap.validate.SimSwapValidateInteractor;

/**
 * Hands the validation answer to the listener; the base call has already sent it onSuccess().
 */
public class SimSwapValidateResultCallBack extends ResultCallBack {
    SimSwapValidateInteractor.OnValidateFinishListener listener;

    public SimSwapValidateResultCallBack(Context context, SimSwapValidateInteractor.OnValidateFinishListener listener) {
        super(context, listener);
        this.listener = listener;
    }

    @Override
    protected void callOnSuccess() {
        super.callOnSuccess();
        listener.onSuccess(wrapper);
    }
}
