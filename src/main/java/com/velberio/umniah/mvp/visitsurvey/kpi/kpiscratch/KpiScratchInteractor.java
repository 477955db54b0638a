package com.velberio.umniah.mvp.visitsurvey.kpi.kpiscratch;

import com.velberio.umniah.controller.server.model.survey.GetSalesDetailResponse;
import com.velberio.umniah.model.survey.kpi.KpiResponse;

import java.util.List;

/**
 * The KPI scratch interactor
 *
 */
public interface KpiScratchInteractor {

	/** Find KPI scratch agents */
	void find(Object params, KpiScratchInteractor.OnFinishedListener listener);

	/** Finish on scratch card agents */
	interface OnFinishedListener {
		/** Execute on finished */
		void onFinished(List<KpiResponse> items);

		/** Execute on error */
		void onError();

		/** Execute on finished click item */
		void onFinishedItemClick(List<GetSalesDetailResponse> response, Object itemSelected);
	}

	/**
	 * Fetches sales details for one clicked row. itemSelected is passed back unchanged to
	 * onFinishedItemClick so the caller can title the result.
	 */
	void findByItem(Object request, Object itemSelected, KpiScratchInteractor.OnFinishedListener listener);
}
