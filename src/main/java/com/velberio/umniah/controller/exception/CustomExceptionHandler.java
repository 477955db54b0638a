package com.velberio.umniah.controller.exception;

import android.content.Context;

import com.velberio.umniah.controller.utils.AppUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Process-wide handler for uncaught exceptions: writes the stack trace to the exceptions file, then
 * hands the exception on to the handler that was installed before it.
 */
public class CustomExceptionHandler implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler defaultHandler;

    public CustomExceptionHandler(Context context) {
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        StringWriter stackTrace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stackTrace));
        AppUtils.writeExceptionsFile("Uncaught exception in " + thread.getName() + ":\n" + stackTrace);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
