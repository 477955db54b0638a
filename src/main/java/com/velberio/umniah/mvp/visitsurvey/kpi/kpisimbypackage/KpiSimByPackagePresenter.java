/*
 * Actions the view triggers: load the list, load one row's details, detach.
 */
package com.velberio.umniah.mvp.visitsurvey.kpi.kpisimbypackage;

public interface KpiSimByPackagePresenter {

    void find(Object request);

    void onItemClick(Object request, Object itemSelected);

    void onDestroy();
}
