/*
 * Callback pair that receives either a ready response object or an exception.
 */
package com.velberio.umniah.controller.server.controller;

public interface OnResponseReady {
    public void onResponseReady(Object o);
    public void exceptionHandler(Exception ex);
}
