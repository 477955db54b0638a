/*
 * Connects KpiScratchView to the interactor. Each request first shows the view's progress and then
 * starts the matching interactor call with this object as the listener. Every callback hides
 * progress before passing data on, and all of them check the view first, so once onDestroy clears
 * it, late results are dropped.
 */
package com.velberio.umniah.mvp.visitsurvey.kpi.kpiscratch;

import android.content.Context;

import com.velberio.umniah.controller.server.model.survey.GetSalesDetailResponse;
import com.velberio.umniah.model.survey.kpi.KpiResponse;

import java.util.List;

/**
 * The KPI scratch presenter implementation
 *
 */
public class KpiScratchPresenterImpl implements KpiScratchPresenter, KpiScratchInteractor.OnFinishedListener {

	public KpiScratchPresenterImpl(KpiScratchView view, Context context) {
		this.view = view;
		interactor = new KpiScratchInteractorImpl(context);
	}

	/**
	 * KPI scratch on item selected
	 */
	@Override
	public void onItemClick(Object request, Object itemSelected) {
		if (view != null) {
			view.showProgress();
		}

		interactor.findByItem(request, itemSelected, this);
	}

	/** KPI scratch finish on item click */
	@Override
	public void onFinishedItemClick(List<GetSalesDetailResponse> response, Object itemSelected) {
		if (view != null) {
			view.hideProgress();

			view.onFinishItemClick(response, itemSelected);
		}
	}
	@Override
	public void onDestroy() {
		// Callbacks that arrive after this find a null view and do nothing.
		this.view = null;
	}

	/**
	 * Kpi get overall KPI scratch cards agents
	 */
	@Override
	public void find(Object request) {
		if (view != null) {
			view.showProgress();
		}

		interactor.find(request, this);
	}

	@Override
	public void onFinished(List<KpiResponse> items) {
		if (view != null) {
			view.hideProgress();
			view.setItems(items);


		}
	}

	@Override
	public void onError() {
		// Only progress is hidden here, because the interactor shows any error dialog itself.
		if (view != null) {
			view.hideProgress();


		}
	}

	private KpiScratchInteractor interactor;
	private KpiScratchView view;

}
