/*
 * Connects the view to the interactor and is itself the interactor's listener. Each request shows
 * progress and then passes itself to the interactor. Each callback hides progress and forwards the
 * result to the view. Every view call is guarded by a null check, and onDestroy nulls the view, so
 * callbacks that arrive after the screen is gone are ignored.
 */
package com.velberio.umniah.mvp.simswap.validate;

import android.content.Context;

import com.velberio.umniah.controller.server.model.SimSwapValidateRequest;
import com.velberio.umniah.controller.server.model.UmCheckSimTypeRequest;

public class SimSwapValidatePresenterImpl implements SimSwapValidatePresenter, SimSwapValidateInteractor.OnValidateFinishListener {


    private SimSwapValidateView simSwapValidateView;
    private SimSwapValidateInteractor sImSwapValidateInteractor;

    public SimSwapValidatePresenterImpl(SimSwapValidateView simSwapValidateView, Context context) {
        this.simSwapValidateView = simSwapValidateView;
        sImSwapValidateInteractor = new SimSwapValidateInteractorImpl(context);
    }


    @Override
    public void validateFields(SimSwapValidateRequest simSwapValidateRequest) {
        if (simSwapValidateView != null) {
            simSwapValidateView.showProgress();
        }
        // Input errors come back before this call returns, so the progress dialog shown above is
        // hidden again right away.
        sImSwapValidateInteractor.validate(simSwapValidateRequest, this);
    }
    @Override
    public void newValidateFields(SimSwapValidateRequest simSwapValidateRequest) {
        if (simSwapValidateView != null) {
            simSwapValidateView.showProgress();
        }
        sImSwapValidateInteractor.newValidate(simSwapValidateRequest, this);
    }

    @Override
    public void validateSIMType(UmCheckSimTypeRequest checkSimTypeRequest) {
        if (simSwapValidateView != null) {
            simSwapValidateView.showProgress();
        }
        sImSwapValidateInteractor.validateSIMType(checkSimTypeRequest, this);
    }

    @Override
    public void onMobileNumberError() {
        if (simSwapValidateView != null) {
            simSwapValidateView.setMobileNumberError();
            // The message is posted before the dialog is hidden; both happen in the same call on
            // the view.
            simSwapValidateView.hideProgress();

        }
    }

    @Override
    public void onMobileNumberLengthError() {
        if (simSwapValidateView != null) {
            simSwapValidateView.setMobileNumberLengthError();
            simSwapValidateView.hideProgress();
        }
    }

    @Override
    public void onMobileNumberFormateError() {
        if (simSwapValidateView != null) {
            simSwapValidateView.setMobileNumberFormateError();
            simSwapValidateView.hideProgress();
        }
    }

    @Override
    public void onSuccess(Object response) {
        if (simSwapValidateView != null) {
            // Progress is hidden before navigation, so the dialog is closed before the activity
            // finishes or shows an error dialog.
            simSwapValidateView.hideProgress();
            simSwapValidateView.navigateToSimSwap(response);
        }
    }

    @Override
    public void onError() {
        // Only the progress dialog is closed here; no message is shown to the user.
        if (simSwapValidateView != null) {
            simSwapValidateView.hideProgress();
        }
    }

    @Override
    public void onDestroy() {
        simSwapValidateView = null;
    }

    @Override
    public void onSuccess() {

    }
}
