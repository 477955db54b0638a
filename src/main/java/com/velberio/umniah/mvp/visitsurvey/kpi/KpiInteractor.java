/*
 * Declares the network operations the KPI presenter can start. Each runs asynchronously and
 * reports back through OnFinishedListener.
 */
package com.velberio.umniah.mvp.visitsurvey.kpi;

public interface KpiInteractor {

    /**
     * Reports which outcome a request reached: a loaded object, an error, a finished check-in or a
     * finished checkout.
     */
    interface OnFinishedListener {
        void onFinished(Object object);

        void onError();

        void onCheckinFinished();

        void onCheckoutFinished();
    }

    void find(Object object, OnFinishedListener onFinishedListener);

    void findMsisdn(Object object, OnFinishedListener onFinishedListener);

    void findALlocation(Object object, OnFinishedListener onFinishedListener);

    void findSurvey(Object object, OnFinishedListener onFinishedListener);

    void checkout(Object object, OnFinishedListener onFinishedListener);

    void findProfileByMsisdn(Object object, OnFinishedListener onFinishedListener);
}
