/*
 * Contract for a login step that checks a request and reports a field error, or the inherited
 * onSuccess and onError outcomes, to a listener.
 */
package com.velberio.umniah.mvp.login;

import com.velberio.umniah.controller.server.model.LoginRequest;
import com.velberio.umniah.controller.server.retrofit.OnFinishedListener;

public interface LoginInteractor {

    interface OnLoginFinishedListener extends OnFinishedListener {
        void onUsernameError();

        void onPasswordError();

        void onSignInAutomaticlly();
    }

    void login(LoginRequest loginRequest, OnLoginFinishedListener listener);
}
