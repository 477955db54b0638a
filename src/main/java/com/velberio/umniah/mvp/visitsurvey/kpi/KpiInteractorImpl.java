/*
 * Runs the KPI screen's requests through Retrofit and turns each response into an
 * OnFinishedListener callback. The profile lookups hand their calls to FindProfileResultCallBack.
 * The msisdn, allocation check-in and checkout calls share one pattern. Status 200 reports
 * check-in or checkout finished. Any other status reports onError and passes the parsed error body
 * to the inherited onSuccess, and transport failures report onError and then onException. Calls
 * are enqueued, so callbacks arrive after the method returns, and an exception thrown while
 * starting a call is swallowed with no callback.
 */
package com.velberio.umniah.mvp.visitsurvey.kpi;

import android.content.Context;

import com.google.gson.Gson;
import com.velberio.umniah.R;
import com.velberio.umniah.controller.interfaces.OnResponseImpl;
import com.velberio.umniah.controller.server.model.AllocationCheckInRequest;
import com.velberio.umniah.controller.server.model.BarcodeUserProfile;
import com.velberio.umniah.controller.server.model.ResponseWrapper;
import com.velberio.umniah.controller.server.retrofit.FindProfileResultCallBack;
import com.velberio.umniah.controller.server.retrofit.RetrofitBuilder;
import com.velberio.umniah.controller.server.service.AllocationWebService;
import com.velberio.umniah.controller.server.service.KPIWebService;
import com.velberio.umniah.controller.utils.AppUtils;
import com.velberio.umniah.model.DialogWrapper;
import com.velberio.umniah.model.survey.kpi.KpiProfileResponse;
import com.velberio.umniah.model.survey.kpi.KpiRequest;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KpiInteractorImpl extends OnResponseImpl implements KpiInteractor {

    /**
     * Used for error dialogs, string resources and the inherited response handlers.
     */
    private Context context;
    /**
     * Built once per interactor and shared by every KPI call it makes.
     */
    private KPIWebService kpiApiService = RetrofitBuilder.createRetrofitService().create(KPIWebService.class);

    public KpiInteractorImpl(Context context) {
        this.context = context;
    }

    @Override
    public void find(Object object, OnFinishedListener onFinishedListener) {
        try {
            // Passes the object without a cast, unlike findSurvey and findProfileByMsisdn, which
            // require a KpiRequest.
            Call<KpiProfileResponse> call = kpiApiService.findProfile(object);
            call.enqueue(new FindProfileResultCallBack(context, onFinishedListener));
        } catch (Exception e) {
        }
    }

    @Override
    public void findMsisdn(Object object, OnFinishedListener onFinishedListener) {
        try {
            // The object must be a BarcodeUserProfile. Any other type throws here, the empty catch
            // swallows it, and no listener callback follows.
            Call<ResponseBody> call = kpiApiService.findMsisdn((BarcodeUserProfile) object);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.code() == 200) {
                            // A successful lookup reports onCheckinFinished, not onFinished, so
                            // the presenter hides progress but shows no profile.
                            String profileResponse = response.body().string();
                            if (profileResponse != null) {
                                onFinishedListener.onCheckinFinished();
                            } else {
                                // onError is sent before the dialog is built, so progress is
                                // hidden first.
                                onFinishedListener.onError();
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
                                // onError runs before the error body is read, and a body that
                                // cannot be read or parsed is reported through onException.
                                onFinishedListener.onError();
                                ResponseWrapper responseWrapper = gson.fromJson(response.errorBody().string(), ResponseWrapper.class);
                                onSuccess(responseWrapper, context);
                            } catch (Exception e) {
                                e.printStackTrace();
                                onException(e, context);
                            }
                        }
                    } catch (IOException e) {
                        // An IOException while reading the body is only printed. Neither onError
                        // nor a finished callback runs, so the view's progress stays as it was.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Transport failures hide progress first. The throwable is then handed to the
                    // shared exception handler as an Exception.
                    onFinishedListener.onError();
                    onException((Exception) t, context);
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void findALlocation(Object object, OnFinishedListener onFinishedListener) {
        try {
            // Unlike the KPI calls, the allocation service is built anew on every call. The object
            // must be an AllocationCheckInRequest.
            AllocationWebService allocationApiService = RetrofitBuilder.createRetrofitService().create(AllocationWebService.class);
            Call<ResponseBody> call = allocationApiService.checkInAllocationProfile((AllocationCheckInRequest) object);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // Maps outcomes the same way as findMsisdn, so a 200 response reports
                        // onCheckinFinished.
                        if (response.code() == 200) {
                            String profileResponse = response.body().string();
                            if (profileResponse != null) {
                                onFinishedListener.onCheckinFinished();
                            } else {
                                onFinishedListener.onError();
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
                                // Error statuses follow the same order as findMsisdn: onError
                                // first, then the parsed error body goes to onSuccess.
                                onFinishedListener.onError();
                                ResponseWrapper responseWrapper = gson.fromJson(response.errorBody().string(), ResponseWrapper.class);
                                onSuccess(responseWrapper, context);
                            } catch (Exception e) {
                                e.printStackTrace();
                                onException(e, context);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    onFinishedListener.onError();
                    onException((Exception) t, context);
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void findSurvey(Object object, OnFinishedListener onFinishedListener) {
        try {
            // Calls the same findProfile endpoint as findProfileByMsisdn, and both require a
            // KpiRequest.
            Call<KpiProfileResponse> call = kpiApiService.findProfile((KpiRequest) object);
            call.enqueue(new FindProfileResultCallBack(context, onFinishedListener));
        } catch (Exception e) {
        }
    }

    @Override
    public void checkout(Object object, OnFinishedListener onFinishedListener) {
        try {
            // The object must be a BarcodeUserProfile.
            Call<ResponseBody> call = kpiApiService.checkOut((BarcodeUserProfile) object);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.code() == 200) {
                            String profileResponse = response.body().string();
                            if (profileResponse != null) {
                                // Only checkout reports onCheckoutFinished, which makes the
                                // presenter ask the view to finish.
                                onFinishedListener.onCheckoutFinished();
                            } else {
                                onFinishedListener.onError();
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
                                // Same order as the other error branches: progress is hidden
                                // before the error body is parsed.
                                onFinishedListener.onError();
                                ResponseWrapper responseWrapper = gson.fromJson(response.errorBody().string(), ResponseWrapper.class);
                                onSuccess(responseWrapper, context);
                            } catch (Exception e) {
                                e.printStackTrace();
                                onException(e, context);
                            }
                        }
                    } catch (IOException e) {
                        // Only printed, so no callback reaches the presenter.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    onFinishedListener.onError();
                    onException((Exception) t, context);
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void findProfileByMsisdn(Object object, OnFinishedListener onFinishedListener) {
        try {
            // Same endpoint, cast and callback as findSurvey.
            Call<KpiProfileResponse> call = kpiApiService.findProfile((KpiRequest) object);
            call.enqueue(new FindProfileResultCallBack(context, onFinishedListener));
        } catch (Exception e) {
        }
    }

    @Override
    public void onSuccess(Object object, Context context) {
        // Delegates unchanged to OnResponseImpl. The anonymous callbacks above call these methods
        // with parsed error bodies and exceptions.
        super.onSuccess(object, context);
    }

    @Override
    public void onException(Exception e, Context context) {
        super.onException(e, context);
    }
}
