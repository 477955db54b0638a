/*
 * Connects a KpiView to KpiInteractorImpl. Each request method shows progress and passes itself as
 * the listener. Each callback hides progress and forwards results only while a view is attached,
 * so responses arriving after onDestroy are dropped.
 */
package com.velberio.umniah.mvp.visitsurvey.kpi;

import android.content.Context;

public class KpiPresenterImpl implements KpiPresenter, KpiInteractor.OnFinishedListener {
    private KpiView view;
    private KpiInteractor interactor;

    /**
     * The context is only handed to the interactor, which uses it for dialogs and resources.
     */
    public KpiPresenterImpl(KpiView view, Context context) {
        this.view = view;
        this.interactor = new KpiInteractorImpl(context);
    }

    @Override
    public void findProfile(Object object) {
        if (view != null)
            view.showProgress();
        interactor.find(object, this);
    }

    @Override
    public void findMSISDN(Object object) {
        if (view != null)
            view.showProgress();
        interactor.findMsisdn(object, this);
    }

    @Override
    public void findAllocation(Object object) {
        if (view != null)
            view.showProgress();
        interactor.findALlocation(object, this);
    }

    @Override
    public void findProfileSurvey(Object object) {
        if (view != null)
            view.showProgress();
        interactor.findSurvey(object, this);
    }

    @Override
    public void findCheckout(Object object) {
        if (view != null)
            view.showProgress();
        interactor.checkout(object, this);
    }

    @Override
    public void findProfileByMsisdn(Object object) {
        if (view != null)
            view.showProgress();
        interactor.findProfileByMsisdn(object, this);
    }


    @Override
    public void onDestroy() {
        view = null;
    }

    /**
     * Only profile results reach viewProfile; check-in results just hide progress.
     */
    @Override
    public void onFinished(Object object) {
        if (view != null) {
            view.hideProgress();
            view.viewProfile(object);
        }
    }

    @Override
    public void onCheckinFinished() {
        if (view != null) {
            view.hideProgress();
        }
    }

    /**
     * A finished checkout is the only outcome that asks the view to finish.
     */
    @Override
    public void onCheckoutFinished() {
        if (view != null) {
            view.hideProgress();
            view.finishActivity();
        }
    }

    @Override
    public void onError() {
        if (view != null) {
            view.hideProgress();
        }
    }
}
