/*
 * Callback pair that reports either a response object or an exception, each with a Context.
 */
package com.velberio.umniah.controller.interfaces;

import android.content.Context;

public interface OnResponse {
    public void onSuccess(Object response, Context context);
    public void onException(Exception ex, Context context);
}
