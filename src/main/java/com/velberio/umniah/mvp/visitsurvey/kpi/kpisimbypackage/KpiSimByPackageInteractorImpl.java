/*
 * Runs the two network calls with Retrofit and turns each outcome into exactly one listener
 * callback plus, on failure, a user-facing message. Both methods build a KPIWebService, queue the
 * call asynchronously and branch on the reply. A 200 reply with a body goes to the success
 * callback. A 200 reply with no body calls onError and shows a general error dialog. Any other
 * status calls onError, then parses the error body as a ResponseWrapper and passes it to the
 * inherited onSuccess. A transport failure calls onError, then onException. The context field
 * supplies the dialogs and string lookups.
 */
package com.velberio.umniah.mvp.visitsurvey.kpi.kpisimbypackage;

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
import retrofit2.Retrofit;

public class KpiSimByPackageInteractorImpl extends OnResponseImpl implements KpiSimByPackageInteractor {

    /**
     * Used for string resources and dialogs. The presenter passes in the fragment's activity.
     */
    private Context context;

    public KpiSimByPackageInteractorImpl(Context context) {
        this.context = context;
    }

    @Override
    public void find(Object request, final OnFinishedListener listener) {
        try {

            Retrofit retrofit = RetrofitBuilder.createRetrofitService();
            KPIWebService kpiApiService = retrofit.create(KPIWebService.class);
            // The request must be a KpiRequest, because the cast is made here before anything is
            // sent.
            Call<List<KpiResponse>> call = kpiApiService.findSimByPackage((KpiRequest) request);

            // The call runs off the main thread. Retrofit on Android delivers these callbacks on
            // the main thread, so the listener can update views directly.
            call.enqueue(new Callback<List<KpiResponse>>() {
                @Override
                public void onResponse(Call<List<KpiResponse>> call, Response<List<KpiResponse>> response) {
                    // Only exactly 200 counts as success. A 201 or 204, for example, takes the
                    // error-body branch.
                    if (response.code() == 200) {
                        List<KpiResponse> result = response.body();
                        if (result != null) {
                            listener.onFinished(result);
                        } else {
                            // onError runs before the dialog, so the progress dialog is already
                            // hidden when the error dialog appears.
                            listener.onError();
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
                            // Calling onError before parsing hides the progress dialog even if
                            // reading or parsing the error body throws below.
                            listener.onError();
                            // The error body is read as JSON into a ResponseWrapper and passed to
                            // the inherited handler. A missing or non-JSON body throws and ends in
                            // onException instead.
                            ResponseWrapper result = gson.fromJson(response.errorBody().string(), ResponseWrapper.class);
                            onSuccess(result, context);
                        } catch (Exception e) {
                            e.printStackTrace();
                            onException(e, context);
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<KpiResponse>> call, Throwable t) {
                    // Retrofit calls onFailure when no HTTP reply was obtained, for example on a
                    // network IO error.
                    listener.onError();
                    onException((Exception) t, context);
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void findByItem(Object request, final Object itemSelected, final OnFinishedListener listener) {
        try {

            Retrofit retrofit = RetrofitBuilder.createRetrofitService();
            KPIWebService kpiApiService = retrofit.create(KPIWebService.class);
            Call<List<GetSalesDetailResponse>> call = kpiApiService.getSalesDetail((GetSalesDetailRequest) request);

            call.enqueue(new Callback<List<GetSalesDetailResponse>>() {
                @Override
                public void onResponse(Call<List<GetSalesDetailResponse>> call, Response<List<GetSalesDetailResponse>> response) {
                    if (response.code() == 200) {
                        List<GetSalesDetailResponse> result = response.body();
                        if (result != null) {
                            // The list can be empty here, and the view treats that as "no data".
                            listener.onFinishedItemClick(result, itemSelected);
                        } else {
                            listener.onError();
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
                            listener.onError();
                            ResponseWrapper result = gson.fromJson(response.errorBody().string(), ResponseWrapper.class);
                            onSuccess(result, context);
                        } catch (Exception e) {
                            e.printStackTrace();
                            onException(e, context);
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<GetSalesDetailResponse>> call, Throwable t) {
                    listener.onError();
                    onException((Exception) t, context);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Both overrides only delegate to OnResponseImpl. The anonymous callbacks above resolve to
     * these methods.
     */
    @Override
    public void onSuccess(Object responseModel, Context context) {
        super.onSuccess(responseModel, context);
    }

    @Override
    public void onException(Exception e, Context context) {
        super.onException(e, context);
    }
}
