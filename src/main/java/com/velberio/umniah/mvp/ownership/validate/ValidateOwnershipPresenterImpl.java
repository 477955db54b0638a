/*
 * Drives ownership validation: validateOwnership shows progress on the view and hands the request
 * to a ValidateOwnershipInteractorImpl built from the given context, with this presenter as its
 * listener. Interactor callbacks reach the view only while it is attached; after onDestroy clears
 * it, later results are dropped.
 */
package com.velberio.umniah.mvp.ownership.validate;

import android.content.Context;

import com.velberio.umniah.controller.server.model.ValidateChangeOwnerRequestWrapper;

public class ValidateOwnershipPresenterImpl implements ValidateOwnershipPresenter, ValidateOwnershipInteractor.OnChangeOwnershipFinishListener {

    private ValidateOwnershipView validateOwnershipView;
    private ValidateOwnershipInteractor validateOwnershipInteractor;

    public ValidateOwnershipPresenterImpl(ValidateOwnershipView validateOwnershipView, Context context) {
        this.validateOwnershipView = validateOwnershipView;
        this.validateOwnershipInteractor = new ValidateOwnershipInteractorImpl(context);
    }

    @Override
    public void validateOwnership(ValidateChangeOwnerRequestWrapper changeOwnerWrapper) {

        if (validateOwnershipView != null) {
            validateOwnershipView.showProgress();
        }
        // The request is sent even if the view has been detached; only the progress display is
        // skipped.
        validateOwnershipInteractor.validate(changeOwnerWrapper, this);
    }

    @Override
    public void onDestroy() {
        validateOwnershipView = null;
    }

    @Override
    public void onIdNoError() {

    }

    @Override
    public void onLastUserDateError() {

    }

    @Override
    public void onCalledNumberError() {

    }

    @Override
    public void onEnteredDateError() {

    }

    @Override
    public void onNewSimSnError() {

    }

    /**
     * Passes the interactor's response object to the view unchanged.
     */
    @Override
    public void onSuccess(Object response) {
        if (validateOwnershipView != null) {
            validateOwnershipView.success(response);
        }
    }

    @Override
    public void onError() {
        if (validateOwnershipView != null) {
            validateOwnershipView.hideProgress();
        }
    }

    @Override
    public void onSuccess() {

    }
}
