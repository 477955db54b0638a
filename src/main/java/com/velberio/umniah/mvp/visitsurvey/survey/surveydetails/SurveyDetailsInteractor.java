/*
 * Declares the online and offline answer submissions; each reports through onFinished,
 * onFinishedOffline with the request echoed back, or onError.
 */
package com.velberio.umniah.mvp.visitsurvey.survey.surveydetails;

import com.velberio.umniah.controller.server.model.survey.SurveyAnswersOfflineRequest;
import com.velberio.umniah.controller.server.model.survey.SurveyAnswersRequest;

public interface SurveyDetailsInteractor {

    interface OnFinishedListener {
        void onFinished(Object response);
        void onFinishedOffline(Object response, Object offlineRequest);
        void onError();
    }

    void survey(SurveyAnswersRequest request, SurveyDetailsInteractor.OnFinishedListener listener);
    void surveyOffline(SurveyAnswersOfflineRequest request, SurveyDetailsInteractor.OnFinishedListener listener);
}
