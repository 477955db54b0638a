/*
 * Sends survey lookups through a Retrofit SurveyWebService and turns each asynchronous reply into
 * a call on the presenter's listener. findItems handles its reply inline. A 200 with a list goes
 * to onFinished. Any other outcome first calls onError and then either shows a general error
 * dialog or passes the parsed error body or the exception to the OnResponseImpl handlers. findItem
 * and findItemById hand their replies to SurveyDetailsResultCallBack with the same context and
 * listener. Every method returns at once.
 */
package com.velberio.umniah.mvp.visitsurvey.survey;

import android.content.Context;

import com.google.gson.Gson;
import com.velberio.umniah.R;
import com.velberio.umniah.controller.interfaces.OnResponseImpl;
import com.velberio.umniah.controller.server.model.ResponseWrapper;
import com.velberio.umniah.controller.server.model.survey.SurveyDetailsRequest;
import com.velberio.umniah.controller.server.model.survey.SurveyDetailsResponse;
import com.velberio.umniah.controller.server.model.survey.SurveyRequest;
import com.velberio.umniah.controller.server.model.survey.SurveyResponse;
import com.velberio.umniah.controller.server.retrofit.RetrofitBuilder;
import com.velberio.umniah.controller.server.retrofit.SurveyDetailsResultCallBack;
import com.velberio.umniah.controller.server.service.SurveyWebService;
import com.velberio.umniah.controller.utils.AppUtils;
import com.velberio.umniah.model.DialogWrapper;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SurveyInteractorImpl extends OnResponseImpl implements SurveyInteractor{

    private Context context;
    /**
     * Built per interactor at field initialisation, before the constructor body runs, and shared
     * by all three lookups.
     */
    private SurveyWebService surveyApiService =
            RetrofitBuilder.createRetrofitService().create(SurveyWebService.class);

    public SurveyInteractorImpl(Context context) {
        this.context = context;
    }

    @Override
    public void findItems(Object id, SurveyInteractor.OnFinishedListener listener) {

        try {
            // id must be a SurveyRequest. A wrong type throws in the cast, nothing is enqueued,
            // and the empty catch below returns without calling the listener.
            Call<List<SurveyResponse>> call = surveyApiService.viewSurveys((SurveyRequest) id);
            call.enqueue(new Callback<List<SurveyResponse>>() {

                @Override
                public void onResponse(Call<List<SurveyResponse>> call, Response<List<SurveyResponse>> response) {
                    // Only exactly 200 counts as success, so a 201 or 204 takes the error-body
                    // branch.
                    if (response.code() == 200) {
                        List<SurveyResponse> responseList = response.body();
                        if (responseList != null) {
                            listener.onFinished(responseList);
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
                            // onError runs before parsing, so the listener hears of the failure
                            // even when reading or parsing the error body throws into the catch.
                            listener.onError();
                            ResponseWrapper responseWrapper =
                                    gson.fromJson(response.errorBody().string(), ResponseWrapper.class);
                            // The parsed error wrapper goes to the inherited onSuccess handler,
                            // not to the listener.
                            onSuccess(responseWrapper, context);
                        } catch (Exception e) {
                            e.printStackTrace();
                            onException(e, context);
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<SurveyResponse>> call, Throwable t) {
                    listener.onError();
                    onException((Exception) t, context);
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void findItem(Object id, SurveyInteractor.OnFinishedListener listener) {
        try {
            // Same cast rule as findItems, with a SurveyDetailsRequest; the reply is handled by
            // the shared callback class instead of inline.
            Call<SurveyDetailsResponse> call = surveyApiService.surveyDetails((SurveyDetailsRequest) id);
            call.enqueue(new SurveyDetailsResultCallBack(context, listener));
        } catch (Exception e) {
        }
    }

    @Override
    public void findItemById(Object surveyDetailsRequestById, SurveyInteractor.OnFinishedListener listener) {
        try {
            Call<SurveyDetailsResponse> call = surveyApiService.surveyDetailsByID((SurveyDetailsRequest) surveyDetailsRequestById);
            call.enqueue(new SurveyDetailsResultCallBack(context, listener));
        } catch (Exception e) {
        }
    }

    /**
     * Both overrides forward unchanged to OnResponseImpl; the callbacks above reach the inherited
     * handling through them.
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
