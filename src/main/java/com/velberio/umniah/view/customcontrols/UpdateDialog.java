package com.velberio.umniah.view.customcontrols;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velberio.umniah.R;

/**
 * Tells the user that this version is no longer accepted. Update opens the app's store page and
 * closes the app; exit (btn_negative) goes to the given listener, which closes the splash.
 */
public class UpdateDialog extends CustomAlertDialog {

    public UpdateDialog(final Activity activity, final View.OnClickListener onClickListener) {
        super(activity, R.string.app_name, R.string.screens_update_message, R.string.butn_exit,
                R.string.screens_update_button, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.btn_positive) {
                            try {
                                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=" + activity.getPackageName())));
                            } catch (ActivityNotFoundException e) {
                                // no store app on this device
                            }
                            activity.finish();
                        } else if (onClickListener != null) {
                            onClickListener.onClick(v);
                        }
                    }
                });
    }
}
