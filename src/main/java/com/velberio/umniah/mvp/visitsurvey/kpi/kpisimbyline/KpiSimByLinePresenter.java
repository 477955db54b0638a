/*
 * Actions the view requests: load the list, load one row's details, detach.
 */
package com.velberio.umniah.mvp.visitsurvey.kpi.kpisimbyline;

public interface KpiSimByLinePresenter {
    void find(Object request);

    void onItemClick(Object request, Object itemSelected);

    void onDestroy();
}
