/*
 * Posts completed survey answers, online or offline, through a Retrofit SurveyWebService and
 * reports the outcome to the details presenter's listener. survey and surveyOffline run the same
 * flow. They enqueue the call and read a 200 body as a string to pass on. Otherwise they call
 * onError, then show a general error dialog or hand the parsed error body or the exception to the
 * OnResponseImpl handlers. The offline path also passes the original request to onFinishedOffline.
 */
package com.velberio.umniah.mvp.visitsurvey.survey.surveydetails;

import android.content.Context;

import com.google.gson.Gson;
import com.velberio.umniah.R;
import com.velberio.umniah.controller.interfaces.OnResponseImpl;
import com.velberio.umniah.controller.server.model.ResponseWrapper;
import com.velberio.umniah.controller.server.model.survey.SurveyAnswersOfflineRequest;
import com.velberio.umniah.controller.server.model.survey.SurveyAnswersRequest;
import com.velberio.umniah.controller.server.retrofit.RetrofitBuilder;
import com.velberio.umniah.controller.server.service.SurveyWebService;
import com.velberio.umniah.controller.utils.AppUtils;
import com.velberio.umniah.model.DialogWrapper;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SurveyDetailsInteractorImpl extends OnResponseImpl implements SurveyDetailsInteractor {
    private Context context;
    /**
     * Created per interactor at field initialisation and shared by both submission paths.
     */
    private SurveyWebService surveyApiService =
            RetrofitBuilder.createRetrofitService().create(SurveyWebService.class);

    public SurveyDetailsInteractorImpl(Context context) {
        this.context = context;
    }

    @Override
    public void survey(SurveyAnswersRequest request, SurveyDetailsInteractor.OnFinishedListener listener) {

        try {
            // Any exception while creating or enqueueing the call is swallowed by the empty catch
            // below, and the listener is not called.
            Call<ResponseBody> call = surveyApiService.survey(request);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // Only status 200 is success; a 204, for example, takes the error-body
                        // path although Retrofit counts it as successful.
                        if (response.code() == 200) {
                            // string() reads the whole body into memory and closes it, so the body
                            // can be consumed only once; a read failure throws IOException, caught
                            // below.
                            String bodyResponse = response.body().string();
                            if (bodyResponse != null) {
                                // The raw text is handed on unparsed, so interpreting it is left
                                // to the listener's side.
                                listener.onFinished(bodyResponse);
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
                                // The listener is told first, so the view leaves its busy state
                                // either way; the error JSON is then mapped to ResponseWrapper and
                                // handed to the inherited handler, or a body that can't be read to
                                // onException.
                                listener.onError();
                                ResponseWrapper responseWrapper =
                                        gson.fromJson(response.errorBody().string(), ResponseWrapper.class);
                                onSuccess(responseWrapper, context);
                            } catch (Exception e) {
                                e.printStackTrace();
                                onException(e, context);
                            }
                        }
                    }catch (IOException e) {
                        // A failed read of the 200 body lands here. The listener is told, so the
                        // presenter hides progress, but no dialog or inherited handler runs.
                        e.printStackTrace();
                        listener.onError();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Transport failure: onError first, then the throwable goes to the inherited
                    // exception handler.
                    listener.onError();
                    onException((Exception) t, context);
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void surveyOffline(SurveyAnswersOfflineRequest request, SurveyDetailsInteractor.OnFinishedListener listener) {

        try {
            // Same flow as survey, but against the offline endpoint with a
            // SurveyAnswersOfflineRequest.
            Call<ResponseBody> call = surveyApiService.surveyOffline(request);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.code() == 200) {
                            String bodyResponse = response.body().string();
                            if (bodyResponse != null) {
                                // The captured request goes back with the body, so the presenter
                                // and view receive both the reply and the answers that produced
                                // it.
                                listener.onFinishedOffline(bodyResponse, request);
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
                                // As in survey, the listener is told before the error body is
                                // read, so a parse failure still clears the busy state.
                                listener.onError();
                                ResponseWrapper responseWrapper =
                                        gson.fromJson(response.errorBody().string(), ResponseWrapper.class);
                                onSuccess(responseWrapper, context);
                            } catch (Exception e) {
                                e.printStackTrace();
                                onException(e, context);
                            }
                        }
                    }catch (IOException e) {
                        e.printStackTrace();
                        // An unreadable 200 body only notifies the listener; unlike the non-200
                        // path, no dialog or handler runs.
                        listener.onError();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    listener.onError();
                    onException((Exception) t, context);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Both overrides delegate unchanged to OnResponseImpl; the callbacks reach the inherited
     * handlers through them.
     */
    @Override
    public void onSuccess(Object responseBody, Context context) {
        super.onSuccess(responseBody, context);
    }

    @Override
    public void onException(Exception error, Context context) {
        super.onException(error, context);
    }
}
