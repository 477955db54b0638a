package com.velberio.umniah;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.model.AppPrefs;
import com.velberio.umniah.mvp.login.LoginActivity;
import com.velberio.umniah.mvp.main.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;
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
        // FileProvider keeps the folder roots of the first test; each test has its own folders
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // the device is on Wi-Fi: Connectivity reads the networks' type names, which Robolectric leaves empty
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo network : connectivity.getAllNetworkInfo()) {
            ReflectionHelpers.setField(network, "mTypeName",
                    network.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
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

    /** The texts of the row a list's adapter gives for position when handed back its row of another position, as a list or a spinner does. */
    protected static String reused(AdapterView<?> list, int other, int position) {
        StringBuilder text = new StringBuilder();
        collect(list.getAdapter().getView(position, list.getAdapter().getView(other, null, list), list), text);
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

    /** Waits until the screen has started another activity, then builds that one with the intent it was given. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        Intent[] started = new Intent[1];
        if (!idleUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null, 10000)) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        if (!started[0].getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("started " + started[0].getComponent().getClassName());
        }
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** Waits until no request has reached the stand-in for a while and the main looper is idle. */
    protected static void idleNetwork() throws InterruptedException {
        int[] seen = {-1};
        long[] quietSince = {0};
        idleUntil(() -> {
            if (backend.served() != seen[0]) {
                seen[0] = backend.served();
                quietSince[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - quietSince[0] > 400;
        }, 20000);
    }

    /** Signs in on the login screen as a user does, and gives the main screen it opens once its lookups are in. */
    protected static MainActivity signIn(String mobileNumber, String password) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.user_name)).setText(mobileNumber);
        ((TextView) login.findViewById(R.id.user_pass)).setText(password);
        login.findViewById(R.id.login).performClick();
        MainActivity main = next(login, MainActivity.class);
        idleNetwork();
        return main;
    }

    /** Whether a shown view under root has this text (a Snackbar's message, for one). */
    protected static boolean shows(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The text of the snackbar the screen shows ("" when none shows within two seconds). */
    protected static String snackbar(Activity screen) throws InterruptedException {
        TextView[] text = new TextView[1];
        idleUntil(() -> (text[0] = screen.getWindow().getDecorView().findViewById(R.id.snackbar_text)) != null, 2000);
        return text[0] == null ? "" : text[0].getText().toString();
    }
}
