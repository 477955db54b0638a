/*
 * Connects the survey list screen to SurveyInteractorImpl. Each request method shows progress and
 * starts an asynchronous lookup with this object as the listener. The matching callback hides
 * progress and passes the result to the view, while onError only hides it. onDestroy drops the
 * view, and each callback checks for null, so replies that arrive after that are ignored.
 */
package com.velberio.umniah.mvp.visitsurvey.survey;

import android.content.Context;

import com.velberio.umniah.controller.server.model.survey.SurveyResponse;

import java.util.List;

public class SurveyPresenterImpl implements SurveyPresenter, SurveyInteractor.OnFinishedListener {
    private SurveyView view;
    private SurveyInteractor interactor;

    public SurveyPresenterImpl(SurveyView view, Context context) {
        this.view = view;
        this.interactor = new SurveyInteractorImpl(context);
    }

    @Override
    public void onResume(Object id) {
        if (view != null) {
            view.showProgress();
        }
        // The survey list is loaded on resume, with the id forwarded unchanged as the request.
        interactor.findItems(id, this);
    }

    @Override
    public void findItem(Object id) {
        if (view != null) {
            view.showProgress();
        }
        interactor.findItem(id, this);
    }

    @Override
    public void findItemById(Object surveyDetailsRequestById) {
        if (view != null) {
            view.showProgress();
        }
        interactor.findItemById(surveyDetailsRequestById, this);
    }

    @Override
    public void onDestroy() {
        view = null;
    }

    @Override
    public void onItemClicked(SurveyResponse surveyBeans) {
        if (view != null) {
            view.captureBarCode(surveyBeans);
        }
    }

    @Override
    public void onFinished(List<SurveyResponse> items) {
        if (view != null) {
            view.hideProgress();
            view.setItems(items);
        }
    }

    @Override
    public void onFinished(Object response) {
        if (view != null) {
            view.hideProgress();
            view.navigateToItemDetails(response);
        }
    }

    @Override
    public void onFinishedById(Object response) {
        if (view != null) {
            view.hideProgress();
            view.setItemById(response);
        }
    }

    @Override
    public void onError() {
        if (view != null) {
            view.hideProgress();
        }
    }

    /**
     * Required by the base retrofit listener; the body is empty, so a call changes nothing.
     */
    @Override
    public void onSuccess() {

    }
}
