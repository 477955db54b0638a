/*
 * Screen actions the presenter triggers: internet or update dialogs, or navigation to main or
 * login.
 */
package com.velberio.umniah.mvp.updatechecker;

public interface UpdateCheckerView {

    public void showInternetDialog();

    public void showUpdateCheckerDialog();

    public void navigateToMain();

    public void navigateToLogin();
}
