/*
 * Shows a fixed reset-password success dialog once the server accepts the request; the reply
 * content itself is not read.
 */
package com.velberio.umniah.controller.server.retrofit;

import android.content.Context;
import android.view.View;

import com.velberio.umniah.R;
import com.velberio.umniah.mvp.login.forgetpassword.ForgetPasswordInteractor;
import com.velberio.umniah.view.customcontrols.CustomDialog;

public class ResetPasswordResultCallBack extends ResultCallBack {
    ForgetPasswordInteractor.OnForgetPasswordFinishedListener listener;

    public ResetPasswordResultCallBack(Context context, ForgetPasswordInteractor.OnForgetPasswordFinishedListener listener) {
        // Passing the listener up lets the base deliver onSuccess or onError, while this class
        // only adds the dialog.
        super(context, listener);
        this.listener = listener;
    }

    @Override
    protected void callOnSuccess() {
        super.callOnSuccess();

        // Title and message both come from string resources, so every success shows the same text.
        CustomDialog dialog = new CustomDialog(context);
        dialog.setTitle(context.getResources().getString(R.string.titles_reset_password));
        dialog.setMessage(context.getResources().getString(R.string.successfully_reset_password));
        dialog.show();
        // OK only dismisses the dialog; the screen stays open.
        dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
