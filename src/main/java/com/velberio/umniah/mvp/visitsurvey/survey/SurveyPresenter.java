/*
 * Calls a survey screen makes on its presenter: load the list or one survey, react to a tap, and
 * detach.
 */
package com.velberio.umniah.mvp.visitsurvey.survey;

import com.velberio.umniah.controller.server.model.survey.SurveyResponse;

public interface SurveyPresenter {
    void onResume(Object o);
    void onDestroy();

    void onItemClicked(SurveyResponse surveyBeans);

    void findItem(Object id);

    void findItemById(Object surveyDetailsRequestById);
}
