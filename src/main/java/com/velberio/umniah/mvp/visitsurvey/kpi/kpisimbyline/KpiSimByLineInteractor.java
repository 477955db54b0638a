/*
 * Contract for the screen's two network lookups: find loads the row list and findByItem loads one
 * row's sales details, passing the selected item back unchanged to the listener.
 */
package com.velberio.umniah.mvp.visitsurvey.kpi.kpisimbyline;

import com.velberio.umniah.controller.server.model.survey.GetSalesDetailResponse;
import com.velberio.umniah.model.survey.kpi.KpiResponse;

import java.util.List;

public interface KpiSimByLineInteractor {
    interface OnFinishedListener {
        void onFinished(List<KpiResponse> response);

        void onFinishedItemClick(List<GetSalesDetailResponse> response, Object itemSelected);

        void onError();
    }

    void find(Object request, OnFinishedListener finishedListener);

    void findByItem(Object request, Object itemSelected,OnFinishedListener finishedListener);
}
