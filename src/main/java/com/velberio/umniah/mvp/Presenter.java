/*
 * Contract for a presenter: three ways to start a request, matching Interactor's overloads, plus
 * onDestroy.
 */
package com.velberio.umniah.mvp;

public interface Presenter {
    void validateCredentials(Object request, Class webserviceClass);

    void validateCredentials(Class webserviceClass);

    void validateCredentials(Object objectRequest);

    void onDestroy();
}
