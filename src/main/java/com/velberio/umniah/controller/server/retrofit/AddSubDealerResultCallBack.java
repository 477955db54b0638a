/*
 * Passes the parsed wrapper to the save listener on success. The base class has already called the
 * listener's no-argument onSuccess, and it routes errors and failures to that listener.
 */
package com.velberio.umniah.controller.server.retrofit;

import android.content.Context;

import com.velberio.umniah.mvp.addsubdealer.AddSubDealerInteractor;

public class AddSubDealerResultCallBack extends ResultCallBack {
    AddSubDealerInteractor.OnSaveFinishedListener listener;

    public AddSubDealerResultCallBack(Context context, AddSubDealerInteractor.OnSaveFinishedListener listener) {
        super(context, listener);
        this.listener = listener;
    }

    @Override
    protected void callOnSuccess() {
        super.callOnSuccess();
        listener.onSuccess(wrapper);
    }
}
