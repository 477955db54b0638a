/*
 * Contract for the asynchronous survey lookups. Each call takes a request object and a listener,
 * which later receives one of the onFinished variants, onFinishedById or onError.
 */
package com.velberio.umniah.mvp.visitsurvey.survey;

import com.velberio.umniah.controller.server.model.survey.SurveyResponse;

import java.util.List;

public interface SurveyInteractor {

    interface OnFinishedListener extends com.velberio.umniah.controller.server.retrofit.OnFinishedListener {
        void onFinished(List<SurveyResponse> responseList);
        void onFinished(Object responseList);
        void onFinishedById(Object response);
        void onError();
    }

    void findItems(Object id, SurveyInteractor.OnFinishedListener listener);
    void findItem(Object id, SurveyInteractor.OnFinishedListener listener);

    void findItemById(Object surveyDetailsRequestById, SurveyInteractor.OnFinishedListener mListener);
}
