/*
 * Dialog that collects a mobile number and email for a password reset and passes them to
 * ForgetPasswordPresenterImpl, which it creates with itself as the view. It keeps its own
 * non-cancelable progress dialog and shows field errors as alerts on the owning activity. It
 * releases the presenter when detached from the window. Validation failures arrive synchronously
 * during the OK click, before this dialog decides whether to close.
 */
package com.velberio.umniah.mvp.login.forgetpassword;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.velberio.umniah.R;
import com.velberio.umniah.controller.server.model.ResetPasswordRequest;
import com.velberio.umniah.controller.utils.AppUtils;

public class ForgetPasswordDialog extends Dialog implements View.OnClickListener, ForgetPasswordView {
    private Button ok;
    private EditText entamiNumberEditText;
    private ForgetPasswordPresenter presenter;
    private Activity activity;
    private ResetPasswordRequest resetPasswordRequest;
    private ProgressDialog progressDialog;
    private EditText emailEditText;

    public ForgetPasswordDialog(Context context, Activity activity) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_reset_password);
        // The first argument is cast to Activity, so callers must pass an activity context. When
        // that activity reports right-to-left, the dialog window is laid out RTL too.
        if (AppUtils.getLayoutDirection((Activity) context).equals("RIGHT_TO_LEFT"))
            this.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        this.activity = activity;
        // With cancel disabled, outside taps do not close the dialog and super.onBackPressed does
        // nothing; the explicit dismiss in onBackPressed is what lets Back close it.
        this.setCancelable(false);
        init();
        resetPasswordRequest = new ResetPasswordRequest();
        presenter = new ForgetPasswordPresenterImpl(this, context);
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getResources().getString(R.string.wait_msg));
        progressDialog.setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_reset_ok_btn:
                // Both fields are trimmed first, so the length check downstream counts characters
                // without surrounding spaces.
                resetPasswordRequest.setMobileNumber(entamiNumberEditText.getText().toString().trim());
                resetPasswordRequest.setEmail(emailEditText.getText().toString().trim());
                presenter.validateCredentials(resetPasswordRequest);
                // A refused number hides the progress at once: the dialog stays for the user to
                // correct it.
                if (progressDialog.isShowing()) {
                    this.dismiss();
                }
                hideProgress();
                break;
            default:
                break;
        }
        System.out.print("ForgetPasswordDialog  onclick");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.dismiss();
    }

    @Override
    public void showProgress() {
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void setMobileNumberError() {
        AppUtils.showAlert(activity.getResources().getString(R.string.required_mobile_number), activity);
    }

    @Override
    public void setMobileNumberLengthError() {
        AppUtils.showAlert(activity.getResources().getString(R.string.required_mobile_number_length), activity);
        // After the alert, focus returns to the number field so it can be corrected.
        entamiNumberEditText.requestFocus();
    }

    @Override
    public void success() {
        System.out.print("Successful");
    }

    @Override
    public void onDetachedFromWindow() {
        // Clearing the presenter's view here means replies arriving after the dialog leaves the
        // window no longer touch it.
        presenter.onDestroy();
        super.onDetachedFromWindow();
    }

    private void init() {
        ok = findViewById(R.id.dialog_reset_ok_btn);
        ok.setOnClickListener(this);
        entamiNumberEditText = findViewById(R.id.entami_number);
        emailEditText = findViewById(R.id.email);
    }
}
