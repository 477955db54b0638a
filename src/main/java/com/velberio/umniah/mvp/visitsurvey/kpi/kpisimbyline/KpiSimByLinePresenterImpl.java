/*
 * Mediates between the fragment and the interactor. Each request shows progress, then the
 * interactor's callbacks hide it and forward the result. onDestroy nulls the view reference, and
 * every callback checks it, so results arriving after the fragment's view is destroyed are
 * dropped. The interactor is created in the constructor with the given context and lives as long
 * as the presenter.
 */
package com.velberio.umniah.mvp.visitsurvey.kpi.kpisimbyline;

import android.content.Context;

import com.velberio.umniah.controller.server.model.survey.GetSalesDetailResponse;
import com.velberio.umniah.model.survey.kpi.KpiResponse;

import java.util.List;

public class KpiSimByLinePresenterImpl implements KpiSimByLinePresenter, KpiSimByLineInteractor.OnFinishedListener {
    private KpiSimByLineView view;
    private KpiSimByLineInteractor interactor;

    public KpiSimByLinePresenterImpl(KpiSimByLineView view, Context context) {
        this.view = view;
        this.interactor = new KpiSimByLineInteractorImpl(context);
    }

    @Override
    public void find(Object request) {
        if (view != null)
            view.showProgress();
        interactor.find(request, this);
    }

    @Override
    public void onItemClick(Object request, Object itemSelected) {
        if (view != null)
            view.showProgress();
        interactor.findByItem(request, itemSelected, this);
    }

    /**
     * Progress is hidden before the view acts, so the dialog is gone before the details screen or
     * the no-data dialog appears.
     */
    @Override
    public void onFinishedItemClick(List<GetSalesDetailResponse> response, Object itemSelected) {
        if (view != null) {
            view.hideProgress();
            view.onFinishItemClick(response, itemSelected);
        }
    }

    @Override
    public void onDestroy() {
        this.view = null;
    }

    @Override
    public void onFinished(List<KpiResponse> response) {
        if (view != null) {
            view.hideProgress();
            view.setItems(response);
        }
    }

    /**
     * Errors only hide progress here; the interactor shows its own error dialogs.
     */
    @Override
    public void onError() {
        if (view != null) {
            view.hideProgress();
        }
    }
}
