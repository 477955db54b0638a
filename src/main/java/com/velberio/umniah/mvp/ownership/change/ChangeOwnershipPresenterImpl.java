/*
 * Passes the view's request to a ChangeOwnershipInteractorImpl, with itself registered as the
 * finish listener, and sends results back to the view. onSuccess(String) calls view.success, and
 * onError calls view.hideProgress. The field-level error callbacks and the no-argument onSuccess
 * do nothing.
 */
package com.velberio.umniah.mvp.ownership.change;

import android.content.Context;

import com.velberio.umniah.controller.server.model.ChangeOwnerRequestWrapper;

public class ChangeOwnershipPresenterImpl implements ChangeOwnershipPresenter, ChangeOwnershipInteractor.OnChangeOwnershipFinishListener {

    private ChangeOwnershipView changeOwnershipView;
    private ChangeOwnershipInteractor changeOwnershipInteractor;

    public ChangeOwnershipPresenterImpl(ChangeOwnershipView changeOwnershipView, Context context) {
        this.changeOwnershipView = changeOwnershipView;
        changeOwnershipInteractor = new ChangeOwnershipInteractorImpl(context);
    }


    @Override
    public void changeOwnership(ChangeOwnerRequestWrapper changeOwnerRequestWrapper) {
        if (changeOwnershipView != null) {
        }

        // The request is sent even when the view is already null; any reply is then dropped by the
        // null checks below.
        changeOwnershipInteractor.change(changeOwnerRequestWrapper, this);
    }


    @Override
    public void onDestroy() {
        // From now on onSuccess and onError find a null view and do nothing, so a reply that
        // arrives after the screen is gone is ignored.
        changeOwnershipView = null;
    }

    @Override
    public void onIdNoError() {

    }

    @Override
    public void onCalledNumberError() {

    }

    @Override
    public void onLastUserDateError() {

    }

    @Override
    public void onNewSimSnError() {

    }

    @Override
    public void onEnteredDateError() {

    }

    @Override
    public void onSuccess(String response) {
        if (changeOwnershipView != null) {
            changeOwnershipView.success(response);
        }
    }

    /**
     * The no-argument form inherited from OnFinishedListener has no effect; only the String form
     * reaches the view.
     */
    @Override
    public void onSuccess() {

    }

    @Override
    public void onError() {
        // On error only the progress dialog is hidden; the view shows no message.
        if (changeOwnershipView != null) {
            changeOwnershipView.hideProgress();
        }
    }
}
