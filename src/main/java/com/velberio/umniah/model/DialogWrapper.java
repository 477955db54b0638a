package com.velberio.umniah.model;

import android.content.Context;

/**
 * What AppUtils.showAlertDialog shows: the screen's context, a title, a message, and whether the
 * screen finishes when the dialog is closed.
 */
public class DialogWrapper {

    private Context context;
    private String title;
    private String message;
    private boolean isFinished;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean getIsFinished() {
        return isFinished;
    }

    public void setIsFinished(boolean isFinished) {
        this.isFinished = isFinished;
    }
}
