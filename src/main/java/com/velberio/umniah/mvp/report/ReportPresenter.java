/*
 * Contract the report screen uses to submit a request with its selected report type and to detach
 * itself when it is destroyed.
 */
package com.velberio.umniah.mvp.report;

import com.velberio.umniah.controller.server.model.ReportSummaryWrapperRequest;

public interface ReportPresenter {

   void validateFields(ReportSummaryWrapperRequest reportSummaryWrapperRequest, int reportType);

   void onDestroy();
}
