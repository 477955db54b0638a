/*
 * Handles Retrofit calls whose answer is a raw ResponseBody. On code 200, onResponse reads the
 * body as a string and passes it to the subclass's onAnswer. For any other code, the listener
 * hears onError, and the error body is parsed with Gson into a ResponseWrapper and handed to the
 * inherited onSuccess. A failed call tells the listener onError and passes the throwable to
 * onException.
 */
package com.velberio.umniah.controller.server.retrofit;

import android.content.Context;

import com.google.gson.Gson;
import com.velberio.umniah.R;
import com.velberio.umniah.controller.interfaces.OnResponseImpl;
import com.velberio.umniah.controller.server.model.ResponseWrapper;
import com.velberio.umniah.controller.utils.AppUtils;
import com.velberio.umniah.model.DialogWrapper;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The owner calls answer as plain text: a 200 body goes to onAnswer; an empty body, the server's
 * error or a failed call tell the listener onError and show the error.
 */
public abstract class OwnerResultCallBack extends OnResponseImpl implements Callback<ResponseBody> {

    private Context context;
    private OnFinishedListener listener;

    public OwnerResultCallBack(Context context, OnFinishedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    protected abstract void onAnswer(String answer);

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.code() == 200) {
            try {
                if (response.body() != null) {
                    // string() reads the whole body, and an OkHttp body can be read only once. The
                    // return skips the error path. If onAnswer itself throws, the catch below
                    // sends the flow on to the general error dialog.
                    onAnswer(response.body().string());
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This is reached when a 200 answer has a null body or when reading or handling the
            // body threw. The listener hears onError, and a general error dialog is shown with
            // isFinished false, so the screen stays open.
            listener.onError();
            DialogWrapper dialogWrapper = new DialogWrapper();
            dialogWrapper.setContext(context);
            dialogWrapper.setTitle(context.getString(R.string.titles_dialog_general_error));
            dialogWrapper.setMessage(context.getString(R.string.unknown_error));
            dialogWrapper.setIsFinished(false);
            AppUtils.showAlertDialog(dialogWrapper);
        } else {
            listener.onError();
            try {
                Gson gson = new Gson();
                ResponseWrapper responseWrapper = gson.fromJson(response.errorBody().string(), ResponseWrapper.class);
                // onError has already been called above, so the listener learns of the failure
                // even when the error body is null or is not JSON. In that case the catch passes
                // the exception to onException instead of onSuccess.
                onSuccess(responseWrapper, context);
            } catch (Exception e) {
                e.printStackTrace();
                onException(e, context);
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        listener.onError();
        onException((Exception) t, context);
    }
}
