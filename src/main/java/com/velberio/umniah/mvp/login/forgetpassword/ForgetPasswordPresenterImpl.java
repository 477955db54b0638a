/*
 * Links the dialog view to ForgetPasswordInteractorImpl: it shows progress, starts the check, and
 * answers each interactor callback by updating the view. Once onDestroy has cleared the view, all
 * these calls are skipped.
 */
package com.velberio.umniah.mvp.login.forgetpassword;

import android.content.Context;

import com.velberio.umniah.controller.server.model.ResetPasswordRequest;

public class ForgetPasswordPresenterImpl implements ForgetPasswordPresenter, ForgetPasswordInteractor.OnForgetPasswordFinishedListener {
    private ForgetPasswordView forgetPasswordView;
    private ForgetPasswordInteractor forgetPasswordInteractor;


    public ForgetPasswordPresenterImpl(ForgetPasswordView forgetPasswordView, Context context) {
        this.forgetPasswordView = forgetPasswordView;
        this.forgetPasswordInteractor = new ForgetPasswordInteractorImpl(context);
    }


    @Override
    public void validateCredentials(ResetPasswordRequest resetPasswordRequest) {
        if (forgetPasswordView != null) {
            // Progress is shown before the interactor runs, so a synchronous field error hides it
            // again before validateCredentials returns.
            forgetPasswordView.showProgress();
        }
        forgetPasswordInteractor.forgetPassword(resetPasswordRequest, this);
    }

    @Override
    public void onDestroy() {
        forgetPasswordView = null;
    }

    @Override
    public void onMobileNumberError() {
        if (forgetPasswordView != null) {
            forgetPasswordView.setMobileNumberError();
            forgetPasswordView.hideProgress();
        }
    }

    @Override
    public void onMobileNumberLengthError() {
        if (forgetPasswordView != null) {
            forgetPasswordView.setMobileNumberLengthError();
            forgetPasswordView.hideProgress();
        }

    }

    @Override
    public void onSuccess() {
        // Success hides the spinner before telling the view; the interactor shows the success
        // dialog itself.
        if (forgetPasswordView != null) {
            forgetPasswordView.hideProgress();
            forgetPasswordView.success();
        }

    }

    @Override
    public void onError() {
        // Errors only hide the spinner; the interactor shows any message.
        if (forgetPasswordView != null) {
            forgetPasswordView.hideProgress();
        }
    }
}
