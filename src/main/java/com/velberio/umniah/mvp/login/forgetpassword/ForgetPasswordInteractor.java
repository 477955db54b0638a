/*
 * Contract for checking a reset-password request and reporting an empty or short mobile number, or
 * the inherited success and error outcomes, to a listener.
 */
package com.velberio.umniah.mvp.login.forgetpassword;

import com.velberio.umniah.controller.server.model.ResetPasswordRequest;
import com.velberio.umniah.controller.server.retrofit.OnFinishedListener;

public interface ForgetPasswordInteractor {


    interface OnForgetPasswordFinishedListener extends OnFinishedListener {
        void onMobileNumberError();
        void onMobileNumberLengthError();
    }

    void forgetPassword(ResetPasswordRequest resetPasswordRequest, OnForgetPasswordFinishedListener listener);
}
