/*
 * Each validateCredentials overload shows the progress and passes the request to the interactor,
 * with this presenter as the listener. The interactor later calls onSuccess or onError, which hide
 * the progress and, on success, give the answer to view.navigate. The only state shared with the
 * screen is the view field, which onDestroy clears.
 */
package com.velberio.umniah.mvp;

import android.content.Context;

/**
 * Generic presenter: sends the request through InteractorImpl and hands the answer to the view.
 * Callbacks that arrive after onDestroy are dropped.
 */
public class PresenterImpl implements Presenter, Interactor.OnFinishedListener {
    /**
     * Null after onDestroy, so every callback checks it before touching the screen.
     */
    private MVPView view;
    private Interactor interactor;

    public PresenterImpl(MVPView view, Context context) {
        this.view = view;
        // Each presenter builds its own interactor from the context it is given.
        this.interactor = new InteractorImpl(context);
    }

    @Override
    public void validateCredentials(Object request, Class webserviceClass) {
        if (view != null) {
            view.showProgress();
        }
        // The three overloads differ only in which interactor method they call: request and web
        // service class, class only, or request only.
        interactor.sendRequestToServer(request, this, webserviceClass);
    }

    @Override
    public void validateCredentials(Class webserviceClass) {
        if (view != null) {
            view.showProgress();
        }
        interactor.sendRequestToServer(this, webserviceClass);
    }

    @Override
    public void validateCredentials(Object objectRequest) {
        if (view != null) {
            view.showProgress();
        }
        interactor.sendRequestToServer(objectRequest, this);
    }

    @Override
    public void onDestroy() {
        view = null;
    }

    @Override
    public void onSuccess(Object response) {
        if (view != null) {
            // The progress is hidden before navigate runs, so the next screen does not open with
            // the spinner still showing.
            view.hideProgress();
            view.navigate(response);
        }
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError() {
        // On failure the progress is only hidden and the screen shows nothing else.
        if (view != null) {
            view.hideProgress();
        }
    }
}
