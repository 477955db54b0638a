/*
 * A general modal alert with a title, a message and optional negative and positive buttons. Four
 * constructors accept the title and message as either strings or resource ids, resolve the ids
 * through the context, and all pass to the String and String constructor. onCreate builds the
 * views, and a click on either button goes to the caller's listener before the dialog dismisses
 * itself.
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
import com.velberio.umniah.controller.utils.AppUtils;

public class CustomAlertDialog extends AlertDialog {
    private int positiveResId;
    private Context context;
    /**
     * Holds the title text itself, as resolved by the constructors, not a resource id.
     */
    private String titleResId;

    private String message;
    private int negativeResId;
    private View.OnClickListener onClickListener;


    public CustomAlertDialog(Context context, String titleResId, String message, int negativeResId, int positiveResId, View.OnClickListener onClickListener) {
        super(context);
        this.context = context;
        this.titleResId = titleResId;
        this.message = message;
        this.negativeResId = negativeResId;
        this.positiveResId = positiveResId;
        this.onClickListener = onClickListener;
    }
    /**
     * Resolves both ids through the context before delegating; an unknown id throws
     * Resources.NotFoundException.
     */
    public CustomAlertDialog(Context context, int titleResId, int messageResId,int negativeResId, int positiveResId, View.OnClickListener onClickListener) {
        this(context,context.getString(titleResId),context.getString(messageResId),negativeResId,positiveResId,onClickListener);
    }

    public CustomAlertDialog(Context context, int titleResId, String messageResId,int negativeResId, int positiveResId, View.OnClickListener onClickListener) {
        this(context,context.getString(titleResId),messageResId,negativeResId,positiveResId,onClickListener);
    }
    public CustomAlertDialog(Context context, String titleResId, int messageResId,int negativeResId, int positiveResId, View.OnClickListener onClickListener) {
        this(context,titleResId,context.getString(messageResId),negativeResId,positiveResId,onClickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View v = LayoutInflater.from(context).inflate(R.layout.dialog_close_message, null);
        setContentView(v);

        setCancelable(false);

        // Handles both explicit direction strings; any other value leaves the decor's default
        // direction.
        if(AppUtils.getLayoutDirection((Activity) context).equals("RIGHT_TO_LEFT")) {
            this.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }else if(AppUtils.getLayoutDirection((Activity) context).equals("LEFT_TO_RIGHT")){
            this.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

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

    /**
     * Passing v lets the caller tell the buttons apart by id; the dialog is dismissed even when no
     * listener was given.
     */
    private View.OnClickListener onDialogButtonClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(onClickListener!= null){
                onClickListener.onClick(v);
            }
             dismiss();
        }
    };
}
