/*
 * Builds a non-cancelable dialog that asks for a number. The content is built in the constructor,
 * so the views exist as soon as the object is created. The OK button runs the caller's listener
 * directly without validating or dismissing, so that listener decides when to call isValidInputs,
 * read getMSISDNEditText and dismiss the dialog.
 */
package com.velberio.umniah.view.customcontrols;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.velberio.umniah.R;
import com.velberio.umniah.controller.utils.AppUtils;

public class CheckoutMSISDNDialog extends Dialog {

    private View.OnClickListener onClickListener;
    private Activity activity;
    private Button ok;
    private Button cancel;
    private EditText msisdnEditText;


    public CheckoutMSISDNDialog(Context context, Activity activity, View.OnClickListener onClickListener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_checkout_msisdn);
        this.onClickListener = onClickListener;
        this.activity = activity;
        setCancelable(false);
        init();
    }

    private void init() {
        ok = (Button) findViewById(R.id.dialog_checkout_ok_btn);
        // The listener is attached as given, so this class adds no validation or dismissal to the
        // click.
        ok.setOnClickListener(onClickListener);
        msisdnEditText = (EditText) findViewById(R.id.MSISDN);
    }

    /**
     * Checks the trimmed text: empty shows the required alert, and fewer than 10 characters shows
     * the length alert. For example "  079123  " trims to 6 characters and fails. Any 10 or more
     * characters pass, because the content is not checked.
     */
    public boolean isValidInputs() {
        if (TextUtils.isEmpty(msisdnEditText.getText().toString().trim())) {
            AppUtils.showAlert(activity.getResources().getString(R.string.required_passcode), activity);
            return false;
        }
        msisdnEditText.requestFocus();
        if (msisdnEditText.getText().toString().trim().length() < 10) {
            AppUtils.showAlert(activity.getResources().getString(R.string.required_passcode_length), activity);
            return false;
        }
        msisdnEditText.requestFocus();

        return true;

    }
    public EditText getMSISDNEditText() {
        return msisdnEditText;
    }

    /**
     * Replaces the field that isValidInputs and getMSISDNEditText read.
     */
    public void setPassCodeEditText(EditText passCodeEditText) {
        this.msisdnEditText = passCodeEditText;
    }



}
