/*
 * Links a ReportView to ReportInteractorImpl. validateFields shows progress and starts generation
 * with this presenter as the listener. Each listener callback then updates the view and hides the
 * progress. Every callback checks the view for null, because onDestroy clears it while a network
 * call may still finish later.
 */
package com.velberio.umniah.mvp.report;

import android.content.Context;

import com.velberio.umniah.controller.server.model.ReportSummaryWrapperRequest;

public class ReportPresenterImpl implements ReportPresenter, ReportInteractor.OnGenerateFinishListener {

    private ReportView view;
    private ReportInteractor interactor;

    public ReportPresenterImpl(ReportView view, Context context) {
        this.view = view;
        // Each presenter builds its own interactor, which keeps the given Context for dialogs.
        this.interactor = new ReportInteractorImpl(context);
    }

    @Override
    public void validateFields(ReportSummaryWrapperRequest reportSummaryWrapperRequest, int reportType) {
        // Progress is shown before generate runs, so a validation error that fails at once still
        // reaches a visible progress indicator to hide.
        if (view != null)
            view.showProgress();
        interactor.generate(reportSummaryWrapperRequest, this, reportType);
    }


    @Override
    public void onReportTypeError() {
        if (view != null) {
            view.setReportTypeError();
            view.hideProgress();
        }
    }

    @Override
    public void onDataTypeError() {
        if (view != null) {
            view.setDataTypeError();
            view.hideProgress();
        }
    }


    @Override
    public void onFromDateError() {
        if (view != null) {
            view.setFromDateError();
            view.hideProgress();
        }
    }

    @Override
    public void onToDateError() {
        if (view != null) {
            view.setToDateError();
            view.hideProgress();
        }
    }


    @Override
    public void onCompareDateError() {
        if (view != null) {
            view.setCompareDateError();
            view.hideProgress();
        }
    }

    @Override
    public void onIntervalDateError() {
        if (view != null) {
            view.setIntervalDateError();
            view.hideProgress();
        }
    }

    /**
     * The body string from the interactor is passed to showPdf unchanged, after the progress
     * indicator is hidden.
     */
    @Override
    public void onSuccess(String base64Str) {
        if (view != null) {
            view.hideProgress();
            view.showPdf(base64Str);
        }
    }

    /**
     * Only the progress indicator is hidden here. Error dialogs are shown by the interactor side.
     */
    @Override
    public void onError() {
        if (view != null) {
            view.hideProgress();
        }
    }


    @Override
    public void onDestroy() {
        view = null;
    }
}
