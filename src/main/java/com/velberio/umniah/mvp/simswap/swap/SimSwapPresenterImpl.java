/*
 * Mediates between a SimSwapView and a SimSwapInteractorImpl. Each of the three submit methods
 * shows progress on the view and hands the request to one interactor method, passing this
 * presenter as the callback. The interactor answers through the OnSwapFinishListener methods: each
 * field-error callback flags one field and hides progress, onSuccess passes the response on, and
 * onError only hides progress. onDestroy nulls the view, and every callback checks for null first,
 * so results that arrive after the screen is gone are dropped.
 */
package com.velberio.umniah.mvp.simswap.swap;

import android.content.Context;

import com.velberio.umniah.controller.server.model.SimSwapRequest;

public class SimSwapPresenterImpl implements SimSwapPresenter, SimSwapInteractor.OnSwapFinishListener {

    private SimSwapView simSwapView;
    private SimSwapInteractor sImSwapInteractor;

    public SimSwapPresenterImpl(SimSwapView simSwapView, Context context) {
        this.simSwapView = simSwapView;
        // The interactor is created here from the caller's context, so each presenter owns its own
        // interactor for its whole life.
        this.sImSwapInteractor = new SimSwapInteractorImpl(context);
    }



    @Override
    public void validateFields(SimSwapRequest simSwapRequest) {
        if (simSwapView != null) {
            simSwapView.showProgress();
        }
        // Passing this as the listener is what routes the interactor's results back into the
        // callbacks below.
        sImSwapInteractor.swap(simSwapRequest, this);
    }
    @Override
    public void validateFieldsCC(SimSwapRequest simSwapRequest) {
        if (simSwapView != null) {
            simSwapView.showProgress();
        }
        // SimSwapccActivity submits through this path. The plain and new-activity variants differ
        // only in which interactor method they call.
        sImSwapInteractor.swapcc(simSwapRequest, this);
    }
    @Override
    public void validateFieldsForNewActivity(SimSwapRequest simSwapRequest) {
        if (simSwapView != null) {
            simSwapView.showProgress();
        }
        sImSwapInteractor.swapForNewActivity(simSwapRequest, this);
    }
    @Override
    public void onPinCodeError() {
        if (simSwapView != null) {
            simSwapView.setPinCodeError();
            // The error is flagged first and progress hidden after, so the spinner stays up until
            // the view has been told which field failed.
            simSwapView.hideProgress();
        }
    }

    @Override
    public void onPukError() {
        if (simSwapView != null) {
            simSwapView.setPukError();
            simSwapView.hideProgress();
        }
    }

    @Override
    public void onIdNoError() {
        if (simSwapView != null) {
            simSwapView.setIdNoError();
            simSwapView.hideProgress();
        }
    }

    @Override
    public void onCalledNumberError() {
        if (simSwapView != null) {
            simSwapView.setCalledNumberError();
            simSwapView.hideProgress();
        }
    }

    @Override
    public void onLastUserDateError() {
        if (simSwapView != null) {
            simSwapView.setLastUserDateError();
            simSwapView.hideProgress();
        }
    }

    @Override
    public void onNewSimSnError() {
        if (simSwapView != null) {
            simSwapView.setNewSimSnError();
            simSwapView.hideProgress();
        }
    }

    @Override
    public void onEnteredDateError() {
        if (simSwapView != null) {
            simSwapView.setEnteredDateError();
            simSwapView.hideProgress();
        }
    }

    @Override
    public void onNewSimSerialNumberError() {
        if (simSwapView != null) {
            simSwapView.setNewSimSerialNumberError();
            simSwapView.hideProgress();
        }
    }

    @Override
    public void onSuccess(Object response) {
        if (simSwapView != null) {
            // Progress is dismissed before success is called, so the result dialog the view opens
            // is not covered by the progress dialog.
            simSwapView.hideProgress();
            simSwapView.success(response);
        }
    }

    @Override
    public void onError() {
        if (simSwapView != null) {
            simSwapView.hideProgress();
        }
    }

    @Override
    public void onDestroy() {
        // Only the view is released; the interactor keeps running, and its later callbacks hit the
        // null checks above.
        simSwapView = null;
    }
}
