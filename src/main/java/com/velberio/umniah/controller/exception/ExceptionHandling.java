package com.velberio.umniah.controller.exception;

/**
 * Checked exception the screens throw when preparing or sending a request fails; it carries the
 * text of the original exception.
 */
public class ExceptionHandling extends Exception {

    public ExceptionHandling(String message) {
        super(message);
    }
}
