/*
 * Sits between AddSubDealerView and AddSubDealerInteractorImpl. validateFields shows progress and
 * hands the request to the interactor, which calls back into this object. Each callback checks the
 * view for null, so results that arrive after onDestroy are dropped.
 */
package com.velberio.umniah.mvp.addsubdealer;

import android.content.Context;

import com.velberio.umniah.controller.server.model.AddSubDealerRequest;

public class AddSubDealerPresenterImpl implements AddSubDealerPresenter, AddSubDealerInteractor.OnSaveFinishedListener {
    private AddSubDealerView addSubDealerView;
    private AddSubDealerInteractor addSubDealerInteractor;

    public AddSubDealerPresenterImpl(AddSubDealerView addSubDealerView, Context context) {
        this.addSubDealerView = addSubDealerView;
        addSubDealerInteractor = new AddSubDealerInteractorImpl(context);
    }

    @Override
    public void validateFields(AddSubDealerRequest addSubDealerRequest, boolean confirm) {
        if (addSubDealerView != null) {
            // Progress is shown on both passes. Every error callback hides it, while the
            // confirm-dialog and success paths leave it up.
            addSubDealerView.showProgress();
        }
        addSubDealerInteractor.save(addSubDealerRequest, this, confirm);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onNameError() {
        if (addSubDealerView != null) {
            addSubDealerView.hideProgress();
            addSubDealerView.setNameError();
        }
    }

    @Override
    public void onMobileNumberError() {
        if (addSubDealerView != null) {
            addSubDealerView.hideProgress();
            addSubDealerView.setMobileNumberError();
        }
    }

    @Override
    public void onMobileNumberLengthError() {
        if (addSubDealerView != null) {
            addSubDealerView.hideProgress();
            addSubDealerView.setMobileNumberLengthError();
        }
    }

    @Override
    public void onShopTypeError() {
        if (addSubDealerView != null) {
            addSubDealerView.hideProgress();
            addSubDealerView.setShopTypeError();
        }
    }

    @Override
    public void onGpsError() {
        if (addSubDealerView != null) {
            addSubDealerView.hideProgress();
            addSubDealerView.setGpsError();
        }
    }

    @Override
    public void onShowGpsConfirmDialog() {
        // Progress stays visible under the confirm dialog; the view hides it when the dialog's
        // btn_positive is clicked.
        if (addSubDealerView != null) {
            addSubDealerView.showGpsConfirmDialog();
        }
    }

    @Override
    public void onSuccess(Object response) {
        if (addSubDealerView != null) {
            addSubDealerView.navigateToAllocation(response);
        }
    }

    @Override
    public void onError() {
        // A server error only hides progress and shows no message.
        if (addSubDealerView != null) {
            addSubDealerView.hideProgress();
        }
    }

    @Override
    public void onDestroy() {
        addSubDealerView = null;
    }
}
