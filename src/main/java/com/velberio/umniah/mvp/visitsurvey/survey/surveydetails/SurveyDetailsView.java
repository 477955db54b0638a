/*
 * Screen side of answer submission: progress toggling and the online or offline result.
 */
package com.velberio.umniah.mvp.visitsurvey.survey.surveydetails;

public interface SurveyDetailsView {
    void showProgress();
    void hideProgress();

    void finish(Object response);
    void finishOffline(Object response, Object offlineRequest);
}
