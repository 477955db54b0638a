/*
 * Offers two choices in a non-cancelable dialog, with the caller's listener attached to both
 * buttons. The caller tells the buttons apart by view id and must dismiss the dialog itself,
 * because no code here does.
 */
package com.velberio.umniah.view.customcontrols;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.velberio.umniah.R;

public class ChekoutDialog extends Dialog {

    private View.OnClickListener onClickListener;
    private Activity activity;
    private Button msisdn;
    private Button bardode;


    public ChekoutDialog(Context context, Activity activity, View.OnClickListener onClickListener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_checkout);
        this.onClickListener = onClickListener;
        this.activity = activity;
        setCancelable(false);
        init();
    }

    /**
     * Content is set in the constructor, so both buttons can be found here before the dialog is
     * shown.
     */
    private void init() {
        msisdn = (Button) findViewById(R.id.scan_by_msisdn);
        msisdn.setOnClickListener(onClickListener);
        bardode = (Button) findViewById(R.id.scan_by_barcode);
        bardode.setOnClickListener(onClickListener);
    }



}
