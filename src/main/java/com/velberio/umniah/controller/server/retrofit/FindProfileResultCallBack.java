/*
 * Hands the parsed profile reply to the KPI listener after a successful call.
 */
package com.velberio.umniah.controller.server.retrofit;

import android.content.Context;
import android.util.Log;

import com.velberio.umniah.mvp.visitsurvey.kpi.KpiInteractor;

public class FindProfileResultCallBack extends ResultCallBack {
    KpiInteractor.OnFinishedListener listener;
    public FindProfileResultCallBack(Context context, KpiInteractor.OnFinishedListener listener) {
        // With only the context passed up, the listener is told about success alone.
        super(context);
        this.listener = listener;
    }

    @Override
    protected void callOnSuccess() {
        super.callOnSuccess();
        if (listener != null){
            // A failure inside the listener is logged and does not reach Retrofit.
            try {
                listener.onFinished(wrapper);
            }catch (Exception e){
                Log.e("kpi", e.toString());
            }
        }
    }
}
