/*
 * Screen callbacks for progress, field errors, credential saving and navigation to home.
 */
package com.velberio.umniah.mvp.login;

public interface LoginView {
    void showProgress();

    void hideProgress();

    void setUsernameError();

    void setPasswordError();

    void showForgetPasswordDialog();

    void signInAutomaticlly();

    void navigateToHome();
}
