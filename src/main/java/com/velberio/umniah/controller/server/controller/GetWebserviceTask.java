package com.velberio.umniah.controller.server.controller;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Runs a RestWebService subclass, made from its class, off the main thread with the params given
 * to execute. On the main thread an exception, whether thrown or returned by the call, goes to
 * exceptionHandler; anything else (the body String, the server's error as ResponseWrapper, or
 * null) goes to onResponseReady.
 */
public abstract class GetWebserviceTask extends AsyncTask<String, Void, Object> implements OnResponseReady {

    protected Context context;
    private Class webserviceClass;

    public GetWebserviceTask(Context context, Class webserviceClass) {
        this.context = context;
        this.webserviceClass = webserviceClass;
    }

    @Override
    protected Object doInBackground(String... params) {
        try {
            RestWebService webService = (RestWebService) webserviceClass.newInstance();
            return webService.callService(params);
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (result instanceof Exception) {
            exceptionHandler((Exception) result);
        } else {
            onResponseReady(result);
        }
    }

    /**
     * Nothing to do here; subclasses handle the response.
     */
    @Override
    public void onResponseReady(Object response) {
    }
}
