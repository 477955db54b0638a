/*
 * Tells the KPI listener that check-in finished after a successful reply.
 */
package com.velberio.umniah.controller.server.retrofit;

import android.content.Context;
import android.util.Log;

import com.velberio.umniah.mvp.visitsurvey.kpi.KpiInteractor;

public class AllocationCheckInResultCallBack extends ResultCallBack {
    KpiInteractor.OnFinishedListener listener;

    public AllocationCheckInResultCallBack(Context context, KpiInteractor.OnFinishedListener listener) {
        // Only the context goes to the base, so the listener hears nothing on errors or failures.
        super(context);
        this.listener = listener;
    }

    @Override
    protected void callOnSuccess() {
        super.callOnSuccess();
        if (listener != null){
            // Anything the listener throws is logged and not passed on.
            try {
                listener.onCheckinFinished();
            }catch (Exception e){
                Log.e("kpi", e.toString());
            }
        }
    }
}
