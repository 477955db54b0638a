/*
 * Checks a report request in a fixed order, reports the first failed check to the listener through
 * its matching callback, and otherwise sends the request with Retrofit to the service method
 * picked by report type. The async response is split in two: a 200 body string goes to
 * listener.onSuccess. Any other result calls listener.onError and then hands the parsed error
 * wrapper, or the exception, to the inherited OnResponseImpl handlers. The Context given to the
 * constructor is used to build dialogs and is passed to those inherited handlers.
 */
package com.velberio.umniah.mvp.report;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.velberio.umniah.R;
import com.velberio.umniah.controller.enums.ReportsType;
import com.velberio.umniah.controller.interfaces.OnResponseImpl;
import com.velberio.umniah.controller.server.model.ReportSummaryWrapperRequest;
import com.velberio.umniah.controller.server.model.ResponseWrapper;
import com.velberio.umniah.controller.server.retrofit.RetrofitBuilder;
import com.velberio.umniah.controller.server.service.ReportWebService;
import com.velberio.umniah.controller.utils.AppUtils;
import com.velberio.umniah.model.DialogWrapper;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportInteractorImpl extends OnResponseImpl implements ReportInteractor {

    private Context context;
    String reportURL = "/simtracking";



    public ReportInteractorImpl(Context context) {
        this.context = context;
    }

    @Override
    public void generate(ReportSummaryWrapperRequest reportSummaryWrapperRequest, final OnGenerateFinishListener listener, int reportType) {
        // Only the first failed check is reported. For example, a request with reportType 0 and
        // empty dates gets onReportTypeError alone, and no request is sent.
        if (reportType == 0) {
            listener.onReportTypeError();
        } else if (reportType == ReportsType.SIM_TRACKING.getIndex() && reportSummaryWrapperRequest.getDataType().equals(0)) {
            listener.onDataTypeError();
        } else if (TextUtils.isEmpty(reportSummaryWrapperRequest.getFrom())) {
            listener.onFromDateError();
        } else if (TextUtils.isEmpty(reportSummaryWrapperRequest.getTo())) {
            listener.onToDateError();
        } else if (AppUtils.parseDate1(reportSummaryWrapperRequest.getFrom()).after(AppUtils.parseDate1(reportSummaryWrapperRequest.getTo()))) {
            listener.onCompareDateError();
        } else if(!AppUtils.checkIntervalDate(AppUtils.parseDate1(reportSummaryWrapperRequest.getFrom()), AppUtils.parseDate1(reportSummaryWrapperRequest.getTo()))){
            listener.onIntervalDateError();
        }else {
            // Any exception thrown while building or enqueuing the call is caught here and
            // ignored, and then no listener method is called.
            try {


                // A new Retrofit service instance is created on every generate call.
                ReportWebService reportApiService = RetrofitBuilder.createRetrofitService().create(ReportWebService.class);



                // The call stays null when reportType is neither SIM_TRACKING nor
                // SIM_TRACKING_SUMMARY. In that case nothing is sent and no listener callback
                // runs.
                Call<ResponseBody> call = null;
                if (reportType == ReportsType.SIM_TRACKING.getIndex())
                    call = reportApiService.simTrackingReport(reportSummaryWrapperRequest);
                else if (reportType == ReportsType.SIM_TRACKING_SUMMARY.getIndex())
                    call = reportApiService.summaryReport(reportSummaryWrapperRequest);


                if (call != null) {
                    call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                            try {
                                // Only status 200 counts as success. Any other code, such as 201
                                // or 204, takes the error-body branch below.
                                if (response.code() == 200) {
                                    // string() reads the whole body at once. The text goes to the
                                    // listener unchanged, and the presenter passes it straight to
                                    // showPdf.
                                    String str = response.body().string();
                                    if (str != null) {
                                        listener.onSuccess(str);
                                    } else {
                                        listener.onError();
                                        // A null body string calls listener.onError and also shows
                                        // a general error dialog built from this instance's
                                        // Context.
                                        DialogWrapper dialogWrapper = new DialogWrapper();
                                        dialogWrapper.setContext(context);
                                        dialogWrapper.setTitle(context.getString(R.string.titles_dialog_general_error));
                                        dialogWrapper.setMessage(context.getString(R.string.unknown_error));
                                        dialogWrapper.setIsFinished(true);
                                        AppUtils.showAlertDialog(dialogWrapper);
                                    }
                                } else {
                                    try {
                                        Gson gson = new Gson();
                                        // On a non-200 code, the error body is parsed as a
                                        // ResponseWrapper and handed to the inherited onSuccess.
                                        // listener.onError fires before reading, so it is
                                        // reached even if reading or parsing throws.
                                        listener.onError();
                                        ResponseWrapper responseWrapper = gson.fromJson(response.errorBody().string(), ResponseWrapper.class);
                                        ReportInteractorImpl.this.onSuccess(responseWrapper, context);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        onException(e, context);
                                    }
                                }


                            } catch (IOException e) {
                                e.printStackTrace();
                                // An IOException while reading the success body only calls
                                // listener.onError. No dialog is shown from this path.
                                listener.onError();
                            }

                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // A transport failure calls listener.onError first, then passes the
                            // throwable to the inherited exception handling together with the
                            // stored Context.
                            listener.onError();
                            ReportInteractorImpl.this.onException((Exception) t, context);
                        }
                    });
                }


            } catch (Exception e) {
            }
        }
    }

    /**
     * Delegates to OnResponseImpl. The response callback above reaches it through
     * ReportInteractorImpl.this with the parsed error wrapper.
     */
    @Override
    public void onSuccess(Object response, Context context) {
        super.onSuccess(response, context);

    }


    @Override
    public void onException(Exception exception, Context context) {
        super.onException(exception, context);

    }

}
