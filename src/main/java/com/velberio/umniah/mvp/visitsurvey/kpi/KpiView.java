/*
 * Screen callbacks the presenter uses for progress, profile results and finishing.
 */
package com.velberio.umniah.mvp.visitsurvey.kpi;

public interface KpiView {

    void showProgress();

    void hideProgress();

    void viewProfile(Object object);

    void finishActivity();
}
