package com.velberio.umniah.controller.interfaces;

import android.content.Context;
import android.util.Log;

import com.velberio.umniah.R;
import com.velberio.umniah.controller.server.model.ErrorResponse;
import com.velberio.umniah.controller.server.model.ResponseWrapper;
import com.velberio.umniah.controller.utils.AppUtils;
import com.velberio.umniah.model.AppPrefs;
import com.velberio.umniah.model.DialogWrapper;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Map;

import org.springframework.web.client.RestClientException;

/**
 * Shared handling of what comes back from the server. onSuccess receives the server's error
 * answer (a ResponseWrapper whose response holds errorMsg1/errorMsg2) and shows it in the app's
 * language; onException shows a connectivity, timeout or server error for a failed call.
 */
public class OnResponseImpl implements OnResponse {

    @Override
    public void onSuccess(Object response, Context context) {
        if (response instanceof ResponseWrapper) {
            Object error = ((ResponseWrapper) response).getResponse();
            String errorMsg1 = null;
            String errorMsg2 = null;
            // Jackson reads the payload as ErrorResponse, Gson as a map keyed by field name.
            if (error instanceof ErrorResponse) {
                errorMsg1 = ((ErrorResponse) error).getErrorMsg1();
                errorMsg2 = ((ErrorResponse) error).getErrorMsg2();
            } else if (error instanceof Map) {
                Object value1 = ((Map) error).get("errorMsg1");
                Object value2 = ((Map) error).get("errorMsg2");
                errorMsg1 = value1 != null ? value1.toString() : null;
                errorMsg2 = value2 != null ? value2.toString() : null;
            }
            // Arabic shows errorMsg1, any other language errorMsg2.
            String msg = AppPrefs.getLanguage(context).languge.contains("ar") ? errorMsg1 : errorMsg2;
            if (msg == null || msg.isEmpty()) {
                msg = context.getString(R.string.unknown_error);
            }
            DialogWrapper dialogWrapper = new DialogWrapper();
            dialogWrapper.setContext(context);
            dialogWrapper.setTitle(context.getString(R.string.titles_dialog_general_error));
            dialogWrapper.setMessage(msg);
            dialogWrapper.setIsFinished(false);
            AppUtils.showAlertDialog(dialogWrapper);
        }
    }

    @Override
    public void onException(Exception ex, Context context) {
        Log.e("OnResponseImpl", String.valueOf(ex));
        // Spring wraps the socket failure in a RestClientException, Retrofit passes it as it is.
        Throwable cause = ex instanceof RestClientException && ex.getCause() != null ? ex.getCause() : ex;
        String title = context.getString(R.string.titles_dialog_connectivity);
        int msgId;
        if (cause instanceof SocketTimeoutException) {
            msgId = R.string.messages_error_dialog_connectivity_timeout;
        } else if (cause instanceof ConnectException || cause instanceof UnknownHostException) {
            msgId = R.string.messages_error_dialog_internet_connectivity;
        } else if (ex instanceof RestClientException || ex instanceof IOException) {
            msgId = R.string.messages_error_server;
        } else {
            title = context.getString(R.string.titles_dialog_general_error);
            msgId = R.string.unknown_error;
        }
        DialogWrapper dialogWrapper = new DialogWrapper();
        dialogWrapper.setContext(context);
        dialogWrapper.setTitle(title);
        dialogWrapper.setMessage(context.getString(msgId));
        dialogWrapper.setIsFinished(false);
        AppUtils.showAlertDialog(dialogWrapper);
    }
}
