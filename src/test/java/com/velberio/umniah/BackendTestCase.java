package com.velberio.umniah;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.model.AppPrefs;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.Router;

/**
 * Base of the tests that reach the server: the back-office stand-in runs on a free local port,
 * the app points at it (System property URL_LIVE, read by Util.getProperty, and AppConstants.URL_LIVE),
 * and its data is back to the seed (and the app's preferences empty) before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestCase {
    protected static BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        if (backend == null) {
            backend = BackendServer.start(0);
        }
        backend.state.reset();
        // AppPrefs keeps the first test's SharedPreferences in a static field: each test starts with its own
        Field prefs = AppPrefs.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(null, null);
        String url = "http://localhost:" + backend.port() + Router.ROOT;
        System.setProperty("URL_LIVE", url);
        AppConstants.URL_LIVE = url;
    }

    /** Idles the main looper (where the answers arrive) until the condition holds; false after the timeout. */
    protected static boolean idleUntil(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
    }

    /** The texts the latest dialog shows, joined by new lines ("" when none was shown). */
    protected static String latestDialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder text = new StringBuilder();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), text);
        }
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
