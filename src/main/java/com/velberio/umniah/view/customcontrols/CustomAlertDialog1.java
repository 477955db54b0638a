/*
 * Works like CustomAlertDialog, with the same layout and the same hiding of a button whose id is
 * 0. Here the title is always a resource id, no layout direction is applied, and a click on either
 * button also ends the given activity after the dialog is dismissed. Its two constructors differ
 * only in whether the message is a string or a resource id.
 */
package com.velberio.umniah.view.customcontrols;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velberio.umniah.R;

public class CustomAlertDialog1 extends AlertDialog {
    private int positiveResId;
    private Context context;
    private int titleResId;
    /**
     * Separate from the context used for inflating; it is the activity that is finished on a
     * button press.
     */
    private Activity activity;
    private String message;
    private int negativeResId;
    private View.OnClickListener onClickListener;


    /**
     * The activity must not be null when any button is visible, or the click throws
     * NullPointerException.
     */
    public CustomAlertDialog1(Activity activity ,Context context, int titleResId, String message, int negativeResId, int positiveResId, View.OnClickListener onClickListener) {
        super(context);
        this.context = context;
        this.titleResId = titleResId;
        this.message = message;
        this.negativeResId = negativeResId;
        this.positiveResId = positiveResId;
        this.onClickListener = onClickListener;
        this.activity = activity;
    }
    /**
     * Resolves the message resource through the context before delegating.
     */
    public CustomAlertDialog1(Activity activity ,Context context, int titleResId, int messageResId,int negativeResId, int positiveResId, View.OnClickListener onClickListener) {
        this(activity,context,titleResId,context.getString(messageResId),negativeResId,positiveResId,onClickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View v = LayoutInflater.from(context).inflate(R.layout.dialog_close_message, null);
        setContentView(v);

        // Only a button press closes the dialog, so every close also ends the activity.
        setCancelable(false);


        TextView titleTextView = (TextView)v.findViewById(R.id.txt_title);
        titleTextView.setText(titleResId);

        TextView messageTextView = (TextView)v.findViewById(R.id.txt_message);
        messageTextView.setText(message);


        Button negativeButton = (Button)v.findViewById(R.id.btn_negative);
        // A resource id of 0 hides the button; any other value becomes its label resource.
        if(negativeResId==0){
            negativeButton.setVisibility(View.GONE);
        }else {
            negativeButton.setText(negativeResId);
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(negativeResId);
            negativeButton.setOnClickListener(onDialogButtonClicked);
        }


        Button positiveButton = (Button)v.findViewById(R.id.btn_positive);
        if(positiveResId==0){
            positiveButton.setVisibility(View.GONE);
        }else {
            positiveButton.setText(positiveResId);
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setText(positiveResId);
            positiveButton.setOnClickListener(onDialogButtonClicked);
        }

        this.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
    }

    // Either button also closes the owning activity
    private View.OnClickListener onDialogButtonClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(onClickListener!= null){
                onClickListener.onClick(v);
            }
            dismiss();
            // Runs after the caller's listener, so the listener still sees a live activity.
            activity.finish();
        }
    };
}
