/*
 * Stand-in for com.github.navasmdc:MaterialDesign's Dialog widget (the library is not served by
 * the registry). Only the members the app calls: a title, a message and an accept button.
 */
package com.gc.materialdesign.widgets;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Dialog extends android.app.Dialog {

    private String title;
    private String message;
    private String buttonAcceptText = "OK";
    private View.OnClickListener onAcceptButtonClickListener;

    public Dialog(Context context, String title, String message) {
        super(context);
        this.title = title;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(title);
        // The library builds this dialog from its own material layout and flat buttons, while this
        // stub uses a plain vertical LinearLayout, TextView and Button.
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView messageView = new TextView(getContext());
        messageView.setText(message);
        layout.addView(messageView);
        Button acceptButton = new Button(getContext());
        acceptButton.setText(buttonAcceptText);
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAcceptButtonClickListener != null) {
                    onAcceptButtonClickListener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
        layout.addView(acceptButton);
        setContentView(layout);
    }

    public void setButtonAcceptText(String buttonAcceptText) {
        this.buttonAcceptText = buttonAcceptText;
    }

    public void setOnAcceptButtonClickListener(View.OnClickListener onAcceptButtonClickListener) {
        this.onAcceptButtonClickListener = onAcceptButtonClickListener;
    }
}
