/*
 * Shows an untitled passcode dialog that cannot be cancelled, mirrored right-to-left when the
 * app's layout direction is right-to-left. Both buttons share one click listener from the caller,
 * which tells them apart by view id and can call isValidInputs before reading getPassCodeEditText.
 * Input alerts are shown against the Activity passed as the second argument.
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

public class PassCodeDialog extends Dialog{

    private Activity activity;
    private EditText passCodeEditText;
    private Button ok,cancel;
    private View.OnClickListener onClickListener;

    public PassCodeDialog(Context context,Activity activityTemp,View.OnClickListener onClickListenerTemp) {
        super(context);
        requestWindowFeature( Window.FEATURE_NO_TITLE);
        setContentView( R.layout.dialog_passcode );
        // The context is cast to Activity, so it must be one; the returned direction is compared
        // with the exact text "RIGHT_TO_LEFT".
        String layout= AppUtils.getLayoutDirection((Activity) context);
        if(layout.equals("RIGHT_TO_LEFT"))
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        onClickListener = onClickListenerTemp;
        activity = activityTemp;
        setCancelable(false);
        // init runs after setContentView because findViewById needs the inflated layout.
        init();
    }


    private void init()
    {
        ok = (Button) findViewById(R.id.dialog_ok_btn);
        ok.setOnClickListener(onClickListener);
        cancel = (Button) findViewById(R.id.dialog_cancel_btn);
        cancel.setOnClickListener(onClickListener);
        passCodeEditText = (EditText) findViewById(R.id.passcode);
    }

    /**
     * Returns true only for a trimmed entry of at least six characters. For example, " 12345 "
     * trims to five characters, shows the length alert and returns false, while an entry of only
     * spaces shows the required-passcode alert.
     */
    public boolean isValidInputs() {
        boolean flag = false;
        if (TextUtils.isEmpty(passCodeEditText.getText().toString().trim())) {
            AppUtils.showAlert(activity.getResources().getString(R.string.required_passcode),activity);
        } else {
            passCodeEditText.requestFocus();
            if (passCodeEditText.getText().toString().trim().length()<6) {
                AppUtils.showAlert(activity.getResources().getString(R.string.required_passcode_length),activity);
            } else {
                flag = true;
                passCodeEditText.requestFocus();
            }
        }

        return flag;
    }

    public EditText getPassCodeEditText() {
        return passCodeEditText;
    }

    public void setPassCodeEditText(EditText passCodeEditText) {
        this.passCodeEditText = passCodeEditText;
    }

}
