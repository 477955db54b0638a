/*
 * Runs the screen's two Retrofit calls asynchronously and turns each outcome into a listener
 * callback, plus a dialog on failure. Both methods follow the same pattern. A 200 response with a
 * body goes to the listener, while a 200 response with a null body calls onError and shows a
 * generic error dialog. Any other status calls onError, then parses the error body as a
 * ResponseWrapper and passes it to the inherited onSuccess. Transport failures call onError and
 * then onException. The listener is told before any dialog is shown, which lets the presenter hide
 * its progress dialog first.
 */
package com.velberio.umniah.mvp.visitsurvey.kpi.kpisimbyline;

import android.content.Context;

import com.google.gson.Gson;
import com.velberio.umniah.R;
import com.velberio.umniah.controller.interfaces.OnResponseImpl;
import com.velberio.umniah.controller.server.model.ResponseWrapper;
import com.velberio.umniah.controller.server.model.survey.GetSalesDetailRequest;
import com.velberio.umniah.controller.server.model.survey.GetSalesDetailResponse;
import com.velberio.umniah.controller.server.retrofit.RetrofitBuilder;
import com.velberio.umniah.controller.server.service.KPIWebService;
import com.velberio.umniah.controller.utils.AppUtils;
import com.velberio.umniah.model.DialogWrapper;
import com.velberio.umniah.model.survey.kpi.KpiRequest;
import com.velberio.umniah.model.survey.kpi.KpiResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KpiSimByLineInteractorImpl extends OnResponseImpl implements KpiSimByLineInteractor {

    /**
     * The service proxy is built when the interactor is constructed and is reused for both calls.
     */
    KPIWebService kpiApiService = RetrofitBuilder.createRetrofitService().create(KPIWebService.class);
    /**
     * This context is used for string lookups and error dialogs, and is held for as long as the
     * presenter keeps this interactor.
     */
    private Context context;

    public KpiSimByLineInteractorImpl(Context context) {
        this.context = context;
    }

    @Override
    public void find(Object request, final OnFinishedListener finishedListener) {
        try {
            // The cast requires a KpiRequest; the surrounding try covers only creating and
            // enqueuing the call, because the callbacks below run later, outside it.
            Call<List<KpiResponse>> call = kpiApiService.findSimByLine((KpiRequest) request);
            call.enqueue(new Callback<List<KpiResponse>>() {
                @Override
                public void onResponse(Call<List<KpiResponse>> call, Response<List<KpiResponse>> response) {

                    // Only status 200 counts as success; any other code, including other 2xx
                    // codes, takes the error-body branch.
                    if (response.code() == 200) {
                        List<KpiResponse> wrapper = response.body();
                        if (wrapper != null) {
                            finishedListener.onFinished(wrapper);
                        } else {
                            finishedListener.onError();
                            DialogWrapper dialogWrapper = new DialogWrapper();
                            dialogWrapper.setContext(context);
                            dialogWrapper.setTitle(context.getString(R.string.titles_dialog_general_error));
                            dialogWrapper.setMessage(context.getString(R.string.unknown_error));
                            dialogWrapper.setIsFinished(true);
                            AppUtils.showAlertDialog(dialogWrapper);
                        }

                    } else {
                        Gson gson = new Gson();
                        // onError runs before parsing, so progress is hidden whether or not the
                        // error body can be read.
                        finishedListener.onError();
                        try {
                            // The error body is parsed as a ResponseWrapper and shown through the
                            // inherited onSuccess. If reading or parsing throws, the stack trace
                            // is printed and the error goes to the inherited onException.
                            ResponseWrapper wrapper = gson.fromJson(response.errorBody().string(), ResponseWrapper.class);
                            onSuccess(wrapper, context);
                        } catch (Exception e) {
                            e.printStackTrace();
                            onException(e, context);
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<KpiResponse>> call, Throwable t) {
                    finishedListener.onError();
                    // Network and conversion failures that produce no HTTP response arrive here
                    // rather than in onResponse.
                    onException((Exception) t, context);

                }
            });

        } catch (Exception e) {

        }
    }

    @Override
    public void findByItem(Object request, final Object itemSelected, final OnFinishedListener finishedListener) {
        try {
            // Mirrors find but calls the sales-detail endpoint; itemSelected is captured by the
            // callback and handed to onFinishedItemClick, so the fragment gets the tapped row back
            // along with the data.
            Call<List<GetSalesDetailResponse>> call = kpiApiService.getSalesDetail((GetSalesDetailRequest) request);
            call.enqueue(new Callback<List<GetSalesDetailResponse>>() {
                @Override
                public void onResponse(Call<List<GetSalesDetailResponse>> call, Response<List<GetSalesDetailResponse>> response) {

                    if (response.code() == 200) {
                        List<GetSalesDetailResponse> wrapper = response.body();
                        if (wrapper != null) {
                            finishedListener.onFinishedItemClick(wrapper, itemSelected);
                        } else {
                            finishedListener.onError();
                            DialogWrapper dialogWrapper = new DialogWrapper();
                            dialogWrapper.setContext(context);
                            dialogWrapper.setTitle(context.getString(R.string.titles_dialog_general_error));
                            dialogWrapper.setMessage(context.getString(R.string.unknown_error));
                            dialogWrapper.setIsFinished(true);
                            AppUtils.showAlertDialog(dialogWrapper);
                        }

                    } else {
                        Gson gson = new Gson();
                        // As in find, the listener is told first and the parsed error body or
                        // exception is then reported through the inherited handlers.
                        finishedListener.onError();
                        try {
                            ResponseWrapper wrapper = gson.fromJson(response.errorBody().string(), ResponseWrapper.class);
                            onSuccess(wrapper, context);
                        } catch (Exception e) {
                            e.printStackTrace();
                            onException(e, context);
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<GetSalesDetailResponse>> call, Throwable t) {
                    finishedListener.onError();
                    onException((Exception) t, context);

                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * The anonymous callbacks call these overrides as methods of the enclosing interactor; they
     * only delegate to OnResponseImpl.
     */
    @Override
    public void onSuccess(Object response, Context context) {
        super.onSuccess(response, context);
    }

    @Override
    public void onException(Exception e, Context context) {
        super.onException(e, context);
    }
}
