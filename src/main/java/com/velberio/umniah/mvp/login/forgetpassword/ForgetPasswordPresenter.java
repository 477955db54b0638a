/*
 * Presenter contract: start validating a reset-password request, and release the view on
 * destruction.
 */
package com.velberio.umniah.mvp.login.forgetpassword;

import com.velberio.umniah.controller.server.model.ResetPasswordRequest;

public interface ForgetPasswordPresenter {
    void validateCredentials(ResetPasswordRequest resetPasswordRequest);

    void onDestroy();
}
