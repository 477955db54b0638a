/*
 * Callbacks the presenter uses to drive the screen: toggle progress, show the loaded list, and
 * hand over one row's sales details together with the selected item.
 */
package com.velberio.umniah.mvp.visitsurvey.kpi.kpisimbypackage;

import com.velberio.umniah.controller.server.model.survey.GetSalesDetailResponse;
import com.velberio.umniah.model.survey.kpi.KpiResponse;

import java.util.List;

public interface KpiSimByPackageView {

    void showProgress();

    void hideProgress();

    void setItems(List<KpiResponse> response);

    void onFinishItemClick(List<GetSalesDetailResponse> response, Object itemSelected);
}
