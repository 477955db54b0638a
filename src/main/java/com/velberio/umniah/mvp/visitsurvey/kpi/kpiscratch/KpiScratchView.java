package com.velberio.umniah.mvp.visitsurvey.kpi.kpiscratch;

import com.velberio.umniah.controller.server.model.survey.GetSalesDetailResponse;
import com.velberio.umniah.model.survey.kpi.KpiResponse;

import java.util.List;

/**
 * The overall KPI scratch card details view
 *
 */
public interface KpiScratchView {

	/** Show progress while a KPI request runs */
	void showProgress();

	/** Hide progress when a KPI request finishes */
	void hideProgress();

	/** Assign agents list to our view */
	void setItems(List<KpiResponse> items);

	/** On finish on item click event */
	void onFinishItemClick(List<GetSalesDetailResponse> response, Object itemSelected);
}
