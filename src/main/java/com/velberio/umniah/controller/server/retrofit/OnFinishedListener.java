/*
 * Callback that the base ResultCallBack notifies on success or on any error.
 */
package com.velberio.umniah.controller.server.retrofit;

public interface OnFinishedListener{
    void onSuccess();
    void onError();
}
