/*
 * Connects the survey-answer screen to SurveyDetailsInteractorImpl. validate and validateOffline
 * show progress and start the matching submission. The interactor later calls onFinished,
 * onFinishedOffline or onError, which hide progress and forward any result. After onDestroy clears
 * the view, late callbacks do nothing.
 */
package com.velberio.umniah.mvp.visitsurvey.survey.surveydetails;

import android.content.Context;

import com.velberio.umniah.controller.server.model.survey.SurveyAnswersOfflineRequest;
import com.velberio.umniah.controller.server.model.survey.SurveyAnswersRequest;

public class SurveyDetailsPresenterImpl implements SurveyDetailsPresenter, SurveyDetailsInteractor.OnFinishedListener{
    private SurveyDetailsView view;
    private SurveyDetailsInteractor interactor;

    public SurveyDetailsPresenterImpl(SurveyDetailsView view, Context context) {
        this.view = view;
        // The interactor is built from the given context, which it later uses for strings and
        // error dialogs.
        this.interactor = new SurveyDetailsInteractorImpl(context);
    }

    @Override
    public void validate(SurveyAnswersRequest surveyAnswers) {
        if (view != null) {
            view.showProgress();
        }
        // Returns before the reply; with this presenter as listener, the result arrives through
        // the methods below.
        interactor.survey(surveyAnswers, this);
    }

    @Override
    public void validateOffline(SurveyAnswersOfflineRequest request) {
        if (view != null) {
            view.showProgress();
        }
        interactor.surveyOffline(request, this);
    }

    @Override
    public void onDestroy() {
        // Replies still in flight after this find no view, because every callback checks for null
        // first.
        view = null;
    }

    @Override
    public void onFinished(Object response) {
        if (view != null) {
            view.hideProgress();
            view.finish(response);
        }
    }

    @Override
    public void onFinishedOffline(Object response, Object request) {
        if (view != null) {
            view.hideProgress();
            view.finishOffline(response, request);
        }
    }

    @Override
    public void onError() {
        if (view != null) {
            view.hideProgress();
        }
    }
}
