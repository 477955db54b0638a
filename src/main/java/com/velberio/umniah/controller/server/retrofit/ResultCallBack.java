/*
 * Base Retrofit callback that sorts each reply into success, empty body, error status or network
 * failure. Every path hides the optional progress dialog and notifies the optional listener.
 * Subclasses override callOnSuccess and read the wrapper field, which onResponse fills just before
 * calling it.
 */
package com.velberio.umniah.controller.server.retrofit;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.velberio.umniah.R;
import com.velberio.umniah.controller.interfaces.OnResponseImpl;
import com.velberio.umniah.controller.server.model.ResponseWrapper;
import com.velberio.umniah.controller.utils.AppUtils;
import com.velberio.umniah.controller.utils.JsonUtils;
import com.velberio.umniah.model.DialogWrapper;
import com.velberio.umniah.view.customcontrols.CustomDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResultCallBack extends OnResponseImpl implements Callback {

    /**
     * Set only by the listener constructor; the other two leave it null, so no listener calls
     * happen for them.
     */
    private OnFinishedListener listener;

    /**
     * Holds the last successful body, which subclasses read inside callOnSuccess.
     */
    protected ResponseWrapper wrapper;
    protected Context context;
    protected ProgressDialog progressDialog;
    /**
     * Shared with subclasses, which build and show their own dialogs in it.
     */
    protected CustomDialog errorDialog;

    public ResultCallBack(Context context, OnFinishedListener listener) {
        this.context = context;
        this.listener = listener;

    }

    public ResultCallBack(Context context, ProgressDialog progressDialog) {
        this.context = context;
        this.progressDialog = progressDialog;

    }

    public ResultCallBack(Context context) {
        this.context = context;
    }


    @Override
    public void onResponse(Call call, Response response) {
        // Only status 200 counts as success; any other code, including other 2xx codes such as
        // 201, takes the business error path.
        if (response.code() == 200) {
            if (response.body() != null) {
                wrapper = (ResponseWrapper) response.body();
                callOnSuccess();
            } else {
                callOnNullResponse();
            }
        } else {
            callOnBuisnessError(response);
        }
    }


    @Override
    public void onFailure(Call call, Throwable t) {
        if (progressDialog != null) {
            progressDialog.hide();
        }
        if (listener != null) {
            listener.onError();

        }
        onException((Exception) t, context);
    }


    /**
     * Subclasses call this through super first, so the progress is hidden and the listener
     * notified before their own handling.
     */
    protected void callOnSuccess() {
        if (progressDialog != null) {
            progressDialog.hide();
        }
        Log.i("response wrapper = ", JsonUtils.toJsonString(wrapper));
        if (listener != null) {
            listener.onSuccess();
        }

    }

    private void callOnBuisnessError(Response response) {
        if (progressDialog != null) {
            progressDialog.hide();
        }

        // The listener is told about the error before the body is parsed, so it hears it even when
        // parsing fails.
        if (listener != null) {
            listener.onError();
        }
        try {

            Gson gson = new Gson();
            // The error body can be read only once. A missing or non-JSON body throws and is
            // shown through onException.
            ResponseWrapper responseWrapper = gson.fromJson(response.errorBody().string(), ResponseWrapper.class);
            // A parsed error body goes to the inherited onSuccess handler, which decides how to
            // present the server's error.
            onSuccess(responseWrapper, context);


        } catch (Exception e) {
            e.printStackTrace();
            onException(e, context);

        }
    }

    /**
     * Reached for a 200 reply with no body; shows a general unknown-error dialog instead of
     * calling callOnSuccess.
     */
    private void callOnNullResponse() {
        if (progressDialog != null) {
            progressDialog.hide();
        }

        if (listener != null) {
            listener.onError();
        }
        DialogWrapper dialogWrapper = new DialogWrapper();
        dialogWrapper.setContext(context);
        dialogWrapper.setTitle(context.getString(R.string.titles_dialog_general_error));
        dialogWrapper.setMessage(context.getString(R.string.unknown_error));
        dialogWrapper.setIsFinished(false);

        AppUtils.showAlertDialog(dialogWrapper);
    }
}
