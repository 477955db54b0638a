/*
 * Calls the survey-answer screen makes: submit answers online or offline, and detach the view when
 * it goes away.
 */
package com.velberio.umniah.mvp.visitsurvey.survey.surveydetails;

import com.velberio.umniah.controller.server.model.survey.SurveyAnswersOfflineRequest;
import com.velberio.umniah.controller.server.model.survey.SurveyAnswersRequest;

public interface SurveyDetailsPresenter {
    void validate(SurveyAnswersRequest surveyAnswers);
    void validateOffline(SurveyAnswersOfflineRequest request);

    void onDestroy();
}
