/*
 * Callbacks the presenter uses to drive the screen: toggling progress, filling the list, and
 * delivering a tapped row's sales details.
 */
package com.velberio.umniah.mvp.visitsurvey.kpi.kpisimbyline;

import com.velberio.umniah.controller.server.model.survey.GetSalesDetailResponse;
import com.velberio.umniah.model.survey.kpi.KpiResponse;

import java.util.List;

public interface KpiSimByLineView {
    void showProgress();

    void hideProgress();

    void setItems(List<KpiResponse> response);

    void onFinishItemClick(List<GetSalesDetailResponse> response, Object itemSelected);
}
