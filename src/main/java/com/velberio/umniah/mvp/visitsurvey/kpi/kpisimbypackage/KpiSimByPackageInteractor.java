/*
 * Contract for the asynchronous data source behind this screen. find reports through onFinished
 * and findByItem through onFinishedItemClick, and either one can report onError instead, all on
 * one shared listener.
 */
package com.velberio.umniah.mvp.visitsurvey.kpi.kpisimbypackage;

import com.velberio.umniah.controller.server.model.survey.GetSalesDetailResponse;
import com.velberio.umniah.model.survey.kpi.KpiResponse;

import java.util.List;

public interface KpiSimByPackageInteractor {

    void find(Object request, OnFinishedListener listener);

    void findByItem(Object request, Object itemSelected, OnFinishedListener listener);

    interface OnFinishedListener {
        void onFinished(List<KpiResponse> response);
        void onFinishedItemClick(List<GetSalesDetailResponse> response, Object itemSelected);
        void onError();
    }
}
