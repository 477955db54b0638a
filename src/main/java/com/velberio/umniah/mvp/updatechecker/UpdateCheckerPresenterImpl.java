/*
 * Connects the update-check screen to the interactor: validateUpdateChecker passes this presenter
 * as the listener, and each listener callback is forwarded to the matching view method. The reply
 * arrives asynchronously, so every forward checks the view first; after onDestroy clears it, late
 * replies are dropped instead of reaching a destroyed screen.
 */
package com.velberio.umniah.mvp.updatechecker;

import android.content.Context;

public class UpdateCheckerPresenterImpl implements UpdateCheckerPresenter, UpdateCheckerInteractor.OnUpdateCheckerFinishListener {
    private UpdateCheckerView updateCheckerView;
    private UpdateCheckerInteractor updateCheckerInteractor;

    public UpdateCheckerPresenterImpl(UpdateCheckerView updateCheckerView, Context context) {
        this.updateCheckerView  = updateCheckerView;
        this.updateCheckerInteractor = new UpdateCheckerInteractorImpl(context);
    }

    @Override
    public void validateUpdateChecker(int versionCode) {
        // The version code is passed on, but the interactor sends the installed app's own version
        // code to the server.
        updateCheckerInteractor.updateChecker(versionCode, this);
    }

    @Override
    public void onNavigateToLogin() {
        if (updateCheckerView != null) {
            updateCheckerView.navigateToLogin();
        }
    }

    @Override
    public void onNavigateToMain() {
        if (updateCheckerView != null) {
            updateCheckerView.navigateToMain();
        }
    }

    @Override
    public void onUpdateCheckerDialog() {
        if (updateCheckerView != null) {
            updateCheckerView.showUpdateCheckerDialog();
        }
    }

    @Override
    public void onDestroy() {
        updateCheckerView = null;
    }
}
