/*
 * Connects the fragment to the interactor. Each request shows progress, then hands the work to the
 * interactor with this presenter as the listener. Each callback hides progress and forwards the
 * data. Once onDestroy nulls the view, every callback checks for null, so replies that arrive
 * after the fragment's view is gone are dropped.
 */
package com.velberio.umniah.mvp.visitsurvey.kpi.kpisimbypackage;

import android.content.Context;

import com.velberio.umniah.controller.server.model.survey.GetSalesDetailResponse;
import com.velberio.umniah.model.survey.kpi.KpiResponse;

import java.util.List;

public class KpiSimByPackagePresenterImpl implements KpiSimByPackagePresenter, KpiSimByPackageInteractor.OnFinishedListener {

    private KpiSimByPackageView view;
    private KpiSimByPackageInteractor interactor;

    public KpiSimByPackagePresenterImpl(KpiSimByPackageView view, Context context) {
        this.view = view;
        // Each presenter builds its own interactor bound to the context it was given.
        this.interactor = new KpiSimByPackageInteractorImpl(context);
    }

    @Override
    public void find(Object request) {
        if (view != null) {
            view.showProgress();
        }
        interactor.find(request, this);
    }

    @Override
    public void onItemClick(Object request, Object itemSelected) {
        if (view != null) {
            view.showProgress();
        }
        interactor.findByItem(request, itemSelected, this);
    }

    @Override
    public void onFinishedItemClick(List<GetSalesDetailResponse> response, Object itemSelected) {
        if (view != null) {
            view.hideProgress();
            view.onFinishItemClick(response, itemSelected);
        }
    }

    @Override
    public void onDestroy() {
        // The interactor is kept, so calls already queued still complete, but their results reach
        // no view.
        view = null;
    }

    @Override
    public void onFinished(List<KpiResponse> response) {
        if (view != null) {
            view.hideProgress();
            view.setItems(response);
        }
    }

    /**
     * Only hides progress. The interactor shows any error message itself.
     */
    @Override
    public void onError() {
        if (view != null) {
            view.hideProgress();
        }
    }
}
