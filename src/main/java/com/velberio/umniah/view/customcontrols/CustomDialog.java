package com.velberio.umniah.view.customcontrols;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velberio.umniah.R;

/**
 * Message dialog with a title and a single OK button. The caller sets the title and message,
 * shows it, then puts its own listener on getOkButton(); until then OK only dismisses.
 */
public class CustomDialog extends AlertDialog {

    private View view;
    private TextView titleTextView;
    private TextView messageTextView;
    private Button okButton;

    public CustomDialog(Context context) {
        super(context);
        // Built here rather than in onCreate, so the title, message and OK button can be set
        // before or after show().
        view = LayoutInflater.from(context).inflate(R.layout.dialog_close_message, null);
        titleTextView = (TextView) view.findViewById(R.id.txt_title);
        messageTextView = (TextView) view.findViewById(R.id.txt_message);
        view.findViewById(R.id.btn_negative).setVisibility(View.GONE);
        okButton = (Button) view.findViewById(R.id.btn_positive);
        okButton.setText(android.R.string.ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        this.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
    }

    @Override
    public void setTitle(CharSequence title) {
        titleTextView.setText(title);
    }

    @Override
    public void setMessage(CharSequence message) {
        messageTextView.setText(message);
    }

    public Button getOkButton() {
        return okButton;
    }
}
