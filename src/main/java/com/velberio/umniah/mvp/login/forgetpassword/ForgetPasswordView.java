/*
 * Dialog callbacks for progress, mobile number errors and a successful reset.
 */
package com.velberio.umniah.mvp.login.forgetpassword;

public interface ForgetPasswordView {
    void showProgress();

    void hideProgress();

    void setMobileNumberError();
    void setMobileNumberLengthError();

    void success();
}
