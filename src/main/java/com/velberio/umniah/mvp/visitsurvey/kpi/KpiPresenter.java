/*
 * Lists the operations the KPI screen can request, plus onDestroy to detach the view.
 */
package com.velberio.umniah.mvp.visitsurvey.kpi;

public interface KpiPresenter {

    void findProfile(Object object);

    void findMSISDN(Object object);

    void findAllocation(Object object);

    void findProfileSurvey(Object object);

    void findCheckout(Object object);

    void findProfileByMsisdn(Object object);

    void onDestroy();
}
