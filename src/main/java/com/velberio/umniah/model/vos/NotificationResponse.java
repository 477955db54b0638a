package com.velberio.umniah.model.vos;

import java.io.Serializable;

/**
 * The "data" of a push message: the notification's title and message.
 */
public class NotificationResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String message;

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
}
