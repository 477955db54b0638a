package com.velberio.umniah.mvp.visitsurvey.kpi.kpiscratch;

/**
 * The KPI scratch presenter
 *
 */
public interface KpiScratchPresenter {
	/**
	 * Drops the view so later callbacks no longer touch it.
	 */
	void onDestroy();

	/** Find KPI scratch agents */
	void find(Object params);

	/** On item selected */
	void onItemClick(Object request, Object itemSelected);
}
