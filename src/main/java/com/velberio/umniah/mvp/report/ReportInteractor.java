/*
 * Contract for generating a report from a filled request and the report type position. The
 * listener hears about each field that failed validation, gets a string response on success, or
 * gets a general error.
 */
package com.velberio.umniah.mvp.report;

import com.velberio.umniah.controller.server.model.ReportSummaryWrapperRequest;

public interface ReportInteractor {

    interface OnGenerateFinishListener {

        void onReportTypeError();

        void onDataTypeError();

        void onFromDateError();

        void onToDateError();

        void onCompareDateError();

        void onIntervalDateError();

        void onSuccess(String response);

        void onError();
    }

    void generate(ReportSummaryWrapperRequest reportSummaryWrapperRequest, OnGenerateFinishListener listener, int position);


}
