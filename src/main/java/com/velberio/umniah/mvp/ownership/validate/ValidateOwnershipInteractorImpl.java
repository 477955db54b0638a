package com.velberio.umniah.mvp.ownership.validate;

import android.content.Context;

import com.google.gson.Gson;
import com.velberio.umniah.R;
import com.velberio.umniah.controller.interfaces.OnResponseImpl;
import com.velberio.umniah.controller.server.model.ResponseWrapper;
import com.velberio.umniah.controller.server.model.ValidateChangeOwnerRequestWrapper;
import com.velberio.umniah.controller.server.retrofit.RetrofitBuilder;
import com.velberio.umniah.controller.server.service.OwnerWebService;
import com.velberio.umniah.controller.utils.AppUtils;
import com.velberio.umniah.model.DialogWrapper;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the ownership check (the screen has checked the fields) and passes the answer's text to
 * the listener.
 */
public class ValidateOwnershipInteractorImpl extends OnResponseImpl implements ValidateOwnershipInteractor {

    private Context context;

    public ValidateOwnershipInteractorImpl(Context context) {
        this.context = context;
    }

    @Override
    public void validate(ValidateChangeOwnerRequestWrapper validateChangeOwnerRequestWrapper, final OnChangeOwnershipFinishListener listener) {
        try {
            OwnerWebService ownerApiService = RetrofitBuilder.createRetrofitService().create(OwnerWebService.class);
            Call<ResponseBody> call = ownerApiService.validateOwnerShip(validateChangeOwnerRequestWrapper);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.code() == 200) {
                        try {
                            if (response.body() != null) {
                                listener.onSuccess(response.body().string());
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        listener.onError();
                        DialogWrapper dialogWrapper = new DialogWrapper();
                        dialogWrapper.setContext(context);
                        dialogWrapper.setTitle(context.getString(R.string.titles_dialog_general_error));
                        dialogWrapper.setMessage(context.getString(R.string.unknown_error));
                        dialogWrapper.setIsFinished(false);
                        AppUtils.showAlertDialog(dialogWrapper);
                    } else {
                        try {
                            Gson gson = new Gson();
                            ResponseWrapper responseWrapper = gson.fromJson(response.errorBody().string(), ResponseWrapper.class);
                            listener.onError();
                            onSuccess(responseWrapper, context);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    listener.onError();
                    onException((Exception) t, context);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
