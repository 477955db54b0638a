/*
 * Drives the launcher activity against the local backend through three outcomes. With no stored
 * point of sale it animates its splash, requests four permissions and then opens login. When the
 * server refuses the version it shows the update dialog and starts nothing. When the version is
 * accepted, the server's session for the stored user decides between the main screen and login.
 * Each test grants or answers the permissions before the splash timer runs, then leaves() advances
 * virtual time past that timer to take the single activity it started.
 */
package com.velberio.umniah.controller.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velberio.umniah.BackendTestCase;
import com.velberio.umniah.R;
import com.velberio.umniah.controller.application.UmniahApplication;
import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.model.AppPrefs;
import com.velberio.umniah.mvp.login.LoginActivity;
import com.velberio.umniah.mvp.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The start: the launcher's splash, its permissions and update check, on to login or the main screen. */
public class AppStartTest extends BackendTestCase {
    /**
     * The order matters: assertArrayEquals compares it element by element with what the splash
     * requested, and the same array is handed back to onRequestPermissionsResult.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the activity the launcher starts. */
    private UpdateCheckerActivity launch() {
        // Resolving through the package manager checks that the manifest's launcher entry names
        // UpdateCheckerActivity before the test builds it with that same intent.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(UpdateCheckerActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(UpdateCheckerActivity.class, launcher).setup().get();
    }

    /** Lets the splash's 3 s pass, and gives the one activity it started (null if none). */
    private static Intent leaves(UpdateCheckerActivity splash) {
        // Four seconds of looper time clear the splash's three-second delay without any real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent started = shadowOf(splash).getNextStartedActivity();
        // A second call returning null proves exactly one activity was started.
        assertNull("started twice", shadowOf(splash).getNextStartedActivity());
        return started;
    }

    @Test
    public void launcherShowsTheSplashAsksThePermissionsAndGoesToLogin() throws Exception {
        // Clearing the URL checks that the application sets it again at start from the URL_LIVE
        // system property set by the base class; the assertion after launch compares the two.
        AppConstants.URL_LIVE = null;
        UpdateCheckerActivity splash = launch();

        assertTrue(app instanceof UmniahApplication);
        assertEquals(System.getProperty("URL_LIVE"), AppConstants.URL_LIVE);
        ImageView first = (ImageView) ((LinearLayout) splash.findViewById(R.id.layout_loading_images)).getChildAt(0);
        // Records which drawable resource the first loading image shows, so that after 400 ms a
        // different one proves the frames are cycling.
        int frame = shadowOf(first.getDrawable()).getCreatedFromResId();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertNotEquals(frame, shadowOf(first.getDrawable()).getCreatedFromResId());
        assertArrayEquals(PERMISSIONS, shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        // The permission request is itself recorded as a started activity; clearing it keeps
        // leaves() from taking it for the splash's next screen.
        shadowOf(splash).clearNextStartedActivities(); // the system's permission screen

        shadowOf(app).grantPermissions(PERMISSIONS);
        // Request code 1 with four grants, one for each entry of PERMISSIONS, in the same order.
        splash.onRequestPermissionsResult(1, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent started = leaves(splash);

        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        for (int id : new int[]{R.id.user_name, R.id.user_pass, R.id.dont_forget_pass, R.id.txt_forget_password, R.id.login}) {
            assertTrue(login.findViewById(id).isShown());
        }
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aVersionTheServerRefusesShowsTheUpdateDialog() throws Exception {
        // Sets the server's app versionCode to 20, the case in which this build is expected to be
        // refused.
        backend.state.section("app").addProperty("versionCode", 20);
        shadowOf(app).grantPermissions(PERMISSIONS);
        // A stored point of sale makes this a returning user, so the splash moves past the
        // first-run path to the version check.
        AppPrefs.setPOS(app, "{\"posId\":\"1001\",\"mobileNumber\":\"0781000001\"}");
        UpdateCheckerActivity splash = launch();

        String message = splash.getString(R.string.screens_update_message);
        assertTrue(idleUntil(() -> latestDialogText().contains(message), 10000));
        // A null start after the timer shows that the dialog holds the user on the splash.
        assertNull(leaves(splash));
    }

    @Test
    public void anAcceptedVersionGoesToTheMainScreenWhileTheSessionHolds() throws Exception {
        shadowOf(app).grantPermissions(PERMISSIONS);
        signIn("0781000002", "5678");
        // Signing in as 0781000002 makes the server record a registration for point of sale 2001;
        // waiting for it ensures the session exists before the relaunch.
        assertTrue(idleUntil(() -> backend.state.section("registrations").has("2001"), 10000));
        UpdateCheckerActivity splash = launch();
        idleNetwork();
        assertEquals(MainActivity.class.getName(), leaves(splash).getComponent().getClassName());

        // a new server run has no session for this user: the start goes to login
        backend.state.reset();
        splash = launch();
        idleNetwork();
        assertEquals(LoginActivity.class.getName(), leaves(splash).getComponent().getClassName());
    }
}
