/*
 * Shows a message-only material dialog with an OK button and an empty title; pressing OK closes
 * the dialog and, when an Activity was passed in, finishes that Activity too.
 */
package com.velberio.umniah.view.customcontrols;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.gc.materialdesign.widgets.Dialog;

public class CustomeAlertDialog extends Dialog{

   public CustomeAlertDialog (Context context, String msg, final Activity activity){
        super(context,"",msg);
        setButtonAcceptText("OK");
        setOnAcceptButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // A null activity only dismisses the dialog, so it can serve as a plain notice
                // that leaves the screen in place.
                if(activity!=null){
                    activity.finish();
                }

            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
