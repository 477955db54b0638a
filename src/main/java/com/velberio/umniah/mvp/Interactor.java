/*
 * Declares three ways to send a request: by request object, by web-service class, or by both. Each
 * one reports back through OnFinishedListener's onSuccess or onError.
 */
package com.velberio.umniah.mvp;

public interface Interactor {
    void sendRequestToServer(Object objectRequest, OnFinishedListener listener);

    void sendRequestToServer(Object objectRequest, OnFinishedListener listener, Class webserviceClass);

    void sendRequestToServer(OnFinishedListener listener, Class webserviceClass);

    interface OnFinishedListener extends com.velberio.umniah.controller.server.retrofit.OnFinishedListener {
        void onSuccess(Object response);

        @Override
        void onError();
    }
}
