/*
 * Screen side of the survey list, driven by the presenter: progress around each request, then a
 * list, details or by-id reply.
 */
package com.velberio.umniah.mvp.visitsurvey.survey;

import com.velberio.umniah.controller.server.model.survey.SurveyResponse;

import java.util.List;

public interface SurveyView {
    void showProgress();

    void hideProgress();

    void setItems(List<SurveyResponse> items);

    void captureBarCode(SurveyResponse surveyBeans);
    void captureGps();

    void navigateToItemDetails(Object response);

    void setItemById(Object response);
}
