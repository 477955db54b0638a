/*
 * Lets one callback serve two survey detail endpoints. onResponse records whether the request path
 * contains getsurveybyid, then the base handling runs. callOnSuccess then sends the wrapper to
 * onFinishedById or to onFinished according to that flag.
 */
package com.velberio.umniah.controller.server.retrofit;

import android.content.Context;

import com.velberio.umniah.mvp.visitsurvey.survey.SurveyInteractor;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Serves both survey detail calls: the answer of the by-id endpoint goes to onFinishedById, the
 * other to onFinished.
 */
public class SurveyDetailsResultCallBack extends ResultCallBack {
    private static final String BY_ID_PATH = "getsurveybyid";

    SurveyInteractor.OnFinishedListener listener;
    private boolean byId;

    public SurveyDetailsResultCallBack(Context context, SurveyInteractor.OnFinishedListener listener) {
        super(context, listener);
        this.listener = listener;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // The flag is set before the base handling runs, so callOnSuccess sees the value for this
        // call. For example, a path ending in getsurveybyid gives true.
        byId = call.request().url().encodedPath().contains(BY_ID_PATH);
        super.onResponse(call, response);
    }

    @Override
    protected void callOnSuccess() {
        super.callOnSuccess();
        if (byId) {
            listener.onFinishedById(wrapper);
        } else {
            // The cast to Object selects the listener's onFinished form that takes an Object.
            listener.onFinished((Object) wrapper);
        }
    }
}
