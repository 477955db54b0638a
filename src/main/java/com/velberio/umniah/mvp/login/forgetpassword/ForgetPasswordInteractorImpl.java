/*
 * Checks a reset-password request and, when the mobile number passes, sends it to the reset
 * endpoint asynchronously. Field errors are reported to the listener synchronously, before any
 * network call. Each reply goes to the listener first, as onSuccess or onError. It then goes to a
 * user-facing dialog or to the OnResponseImpl handlers this class inherits.
 */
package com.velberio.umniah.mvp.login.forgetpassword;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.velberio.umniah.R;
import com.velberio.umniah.controller.interfaces.OnResponseImpl;
import com.velberio.umniah.controller.server.model.ResetPasswordRequest;
import com.velberio.umniah.controller.server.model.ResponseWrapper;
import com.velberio.umniah.controller.server.retrofit.RetrofitBuilder;
import com.velberio.umniah.controller.server.service.LoginWebService;
import com.velberio.umniah.controller.utils.AppUtils;
import com.velberio.umniah.model.DialogWrapper;
import com.velberio.umniah.view.customcontrols.CustomDialog;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetPasswordInteractorImpl extends OnResponseImpl implements ForgetPasswordInteractor {

    private Context context;

    public ForgetPasswordInteractorImpl(Context context) {
        this.context = context;
    }

    @Override
    public void forgetPassword(final ResetPasswordRequest resetPasswordRequest, final OnForgetPasswordFinishedListener listener) {
        // Checks run in order, empty then length, and report at most one error. A number of fewer
        // than 10 characters, such as 9 digits, is rejected with onMobileNumberLengthError. The
        // email is not checked.
        boolean error = false;
        if (TextUtils.isEmpty(resetPasswordRequest.getMobileNumber())) {
            listener.onMobileNumberError();
            error = true;
        } else if (resetPasswordRequest.getMobileNumber().length() < 10) {
            listener.onMobileNumberLengthError();
            error = true;
        }
        if (error) {
            return;
        }
        try {
            LoginWebService loginApiService = RetrofitBuilder.createRetrofitService().create(LoginWebService.class);
            Call<ResponseBody> call = loginApiService.resetPassword(resetPasswordRequest);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    // Only status 200 counts as success; any other code, including other 2xx codes
                    // such as 204, goes to the error-body branch.
                    if (response.code() == 200) {
                        // A 200 with a body shows the success dialog, whose OK button only closes
                        // it; a 200 without a body is reported as an unknown error.
                        if (response.body() != null) {
                            listener.onSuccess();
                            final CustomDialog dialog = new CustomDialog(context);
                            dialog.setTitle(context.getResources().getString(R.string.titles_reset_password));
                            dialog.setMessage(context.getResources().getString(R.string.successfully_reset_password));
                            dialog.show();
                            dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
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
                            listener.onError();
                            Gson gson = new Gson();
                            // The error body is read as JSON into ResponseWrapper and passed to
                            // the inherited onSuccess handler. A null result, as Gson gives for an
                            // empty body, is turned into an exception so the catch sends it to
                            // onException instead.
                            ResponseWrapper responseWrapper = gson.fromJson(response.errorBody().string(), ResponseWrapper.class);
                            if (responseWrapper == null) {
                                throw new IllegalStateException("Empty error body");
                            }
                            onSuccess(responseWrapper, context);
                        } catch (Exception e) {
                            e.printStackTrace();
                            onException(e, context);
                        }

                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Transport failures, such as no connection, also reach the listener before
                    // being passed to onException.
                    listener.onError();
                    onException((Exception) t, context);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both overrides only delegate to OnResponseImpl, so the handling of parsed error bodies and
     * exceptions is whatever the parent does.
     */
    @Override
    public void onSuccess(Object object, Context context) {
        super.onSuccess(object, context);
    }

    @Override
    public void onException(Exception details, Context context) {
        super.onException(details, context);
    }
}
