/*
 * Runs the login flow between LoginView and the login interactor. validateCredentials shows the
 * progress and starts the login with this presenter as the listener. The interactor answers
 * through one of the callbacks, each of which checks that the view is still there. onDestroy
 * clears the view, so late answers are dropped.
 */
package com.velberio.umniah.mvp.login;

import android.content.Context;

import com.velberio.umniah.controller.server.model.LoginRequest;

public class LoginPresenterImpl implements LoginPresenter, LoginInteractor.OnLoginFinishedListener {
    /**
     * Null after onDestroy; each callback checks it before touching the screen.
     */
    private LoginView loginView;
    private LoginInteractor loginInteractor;

    public LoginPresenterImpl(LoginView loginView, Context context) {
        this.loginView = loginView;
        this.loginInteractor = new LoginInteractorImpl(context);
    }

    @Override
    public void validateCredentials(LoginRequest loginRequest) {
        if (loginView != null) {
            loginView.showProgress();
        }
        // The presenter passes itself as the listener, so the interactor's answer comes back
        // through the callbacks below.
        loginInteractor.login(loginRequest, this);
    }

    @Override
    public void onDestroy() {
        loginView = null;
    }

    @Override
    public void onUsernameError() {
        if (loginView != null) {
            // The field error is set before the progress is hidden, so the user sees what to
            // correct as the spinner goes away.
            loginView.setUsernameError();
            loginView.hideProgress();
        }
    }

    @Override
    public void onPasswordError() {
        if (loginView != null) {
            loginView.setPasswordError();
            loginView.hideProgress();
        }
    }

    @Override
    public void onSignInAutomaticlly() {
        if (loginView != null) {
            loginView.signInAutomaticlly();
        }
    }

    @Override
    public void onSuccess() {
        if (loginView != null) {
            // The progress is hidden before navigateToHome, so the home screen does not open
            // behind the spinner.
            loginView.hideProgress();
            loginView.navigateToHome();
        }
    }

    @Override
    public void onError() {
        if (loginView != null) {
            loginView.hideProgress();
        }
    }
}
