/*
 * Shows the allocation reply in a dialog and closes the calling activity when OK is pressed. No
 * listener is involved, so only the progress dialog is managed by the base.
 */
package com.velberio.umniah.controller.server.retrofit;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import com.velberio.umniah.R;
import com.velberio.umniah.view.customcontrols.CustomDialog;

public class AddTransactionAllocationResultCallBack extends ResultCallBack {

    public AddTransactionAllocationResultCallBack(Context context, ProgressDialog progressDialog) {
        super(context, progressDialog);
    }

    @Override
    protected void callOnSuccess() {
        super.callOnSuccess();

        errorDialog = new CustomDialog(context);
        errorDialog.setTitle(context.getResources().getString(R.string.titles_allocation_activity));
        // The message is the wrapper's toString, so the text shown depends on how the response
        // model renders itself.
        errorDialog.setMessage(wrapper.toString());
        errorDialog.show();
        // Closing needs the context to be an Activity, since it is cast to one in the click
        // handler.
        errorDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorDialog.dismiss();
                ((Activity)context).finish();
            }
        });
    }
}
