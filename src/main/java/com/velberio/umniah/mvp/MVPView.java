/*
 * Contract for a screen: show or hide progress, and navigate using a response.
 */
package com.velberio.umniah.mvp;

public interface MVPView {
    void showProgress();

    void hideProgress();

    void navigate(Object mResponse);
}
