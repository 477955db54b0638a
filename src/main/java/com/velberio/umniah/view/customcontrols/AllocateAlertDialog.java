/*
 * Shows a modal AlertDialog with a title resource, a message, a ListView of ConfirmWrapper items
 * bound through AllocateDialogAdapter, and up to two buttons. The constructor only stores its
 * arguments. onCreate builds the views, then calls fillData last, because fillData needs
 * inboxListView to be assigned first. A click on either button is passed to the caller's listener
 * and then the dialog is dismissed.
 */
package com.velberio.umniah.view.customcontrols;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.velberio.umniah.R;
import com.velberio.umniah.controller.server.model.ConfirmWrapper;
import com.velberio.umniah.controller.utils.AppUtils;
import com.velberio.umniah.view.adapters.AllocateDialogAdapter;

import java.util.List;

public class AllocateAlertDialog extends AlertDialog {
    private int positiveResId;
    private Context context;
    private int titleResId;
    private String message;
    private int negativeResId;
    private View.OnClickListener onClickListener;

    private ListView inboxListView;
    /**
     * Held until fillData builds the adapter from it.
     */
    private List<ConfirmWrapper> ConfirmWrapperLists;
    private AllocateDialogAdapter allocateAdapter;

    public AllocateAlertDialog(Context context, int titleResId, String message, List<ConfirmWrapper> ConfirmWrapperLists, int negativeResId, int positiveResId, View.OnClickListener onClickListener) {
        super(context);
        this.context = context;
        this.titleResId = titleResId;
        this.message = message;
        this.negativeResId = negativeResId;
        this.positiveResId = positiveResId;
        this.onClickListener = onClickListener;
        this.ConfirmWrapperLists = ConfirmWrapperLists;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View v = LayoutInflater.from(context).inflate(R.layout.dialog_allocate, null);
        setContentView(v);

        // Back presses and taps outside do not close the dialog; only the buttons dismiss it.
        setCancelable(false);


        // Switches to RTL only when the direction string is exactly "RIGHT_TO_LEFT"; the cast
        // requires the context to be an Activity.
        if(AppUtils.getLayoutDirection((Activity) context).equals("RIGHT_TO_LEFT")) {
            this.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }


        TextView titleTextView = (TextView)v.findViewById(R.id.txt_title);
        titleTextView.setText(titleResId);

        TextView messageTextView = (TextView)v.findViewById(R.id.txt_message);
        messageTextView.setText(message);


        // The dialog's own findViewById works here because v is already the content view.
        inboxListView = (ListView)findViewById(R.id.lst_inbox);




        Button negativeButton = (Button)v.findViewById(R.id.btn_negative);
        // A resource id of 0 hides the button; any other value is used as the string resource for
        // its label.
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
        fillData();
    }

    /**
     * Shared by both buttons; passing v lets the caller tell them apart by id, and the dialog is
     * dismissed even when no listener was given.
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

    private void fillData() {

        // Reuses the adapter if fillData runs again, so only one adapter is ever built per dialog.
        if(allocateAdapter== null){
            allocateAdapter =new AllocateDialogAdapter(context, R.layout.item_inbox, ConfirmWrapperLists);
        }
        inboxListView.setAdapter(allocateAdapter);
    }
}
