/*
 * Presenter contract: start credential checking, and release on screen destruction.
 */
package com.velberio.umniah.mvp.login;

import com.velberio.umniah.controller.server.model.LoginRequest;

public interface LoginPresenter {
    void validateCredentials(LoginRequest loginRequest);

    void onDestroy();
}
