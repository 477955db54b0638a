/*
 * Starts the data-type load through a RechargeInteractorImpl, acting as its listener, and on
 * success navigates the view to the main fragment while the view is still attached; onDestroy
 * detaches it so late results are ignored.
 */
package com.velberio.umniah.mvp.recharge;

import android.content.Context;

import com.velberio.umniah.controller.server.model.ChangePackageRequest;

public class RechargePresenterImpl implements RechargePresenter, RechargeInteractor.OnGetDataFinishListener {

    private RechargeView rechargeView;
    private RechargeInteractor rechargeInteractor;

    public RechargePresenterImpl(RechargeView rechargeView, Context context) {
        this.rechargeView = rechargeView;
        this.rechargeInteractor = new RechargeInteractorImpl(context);
    }

    @Override
    public void getData(ChangePackageRequest changePackageRequest) {
        rechargeInteractor.getDataType(changePackageRequest,this);
    }

    @Override
    public void onDestroy() {
        rechargeView = null;
    }

    @Override
    public void onSuccess() {
        if (rechargeView != null) {
            rechargeView.navigateToMainFragment();
        }
    }

    @Override
    public void onError() {

    }
}
