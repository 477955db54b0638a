/*
 * Screen operations driven by the report presenter: one error setter per failed check, progress
 * visibility, showing the returned PDF data, and clearing the form.
 */
package com.velberio.umniah.mvp.report;

public interface ReportView {

    void setReportTypeError();

    void setDataTypeError();

    void setFromDateError();

    void setToDateError();

    void setCompareDateError();

    void setIntervalDateError();

    void showProgress();

    void hideProgress();

    void showPdf(String str);


    void reset();
}
