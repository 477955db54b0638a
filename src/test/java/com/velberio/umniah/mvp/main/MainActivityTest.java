/*
 * Runs the app from the launcher's splash through sign-in to the main screen, then checks the
 * visible rows, the cached lookups, switching the language both ways, the side menu and logout.
 * start() grants permissions, builds UpdateCheckerActivity, lets its requests and three seconds of
 * main looper time pass, and returns the activity it starts. switchLanguage() goes through
 * settings and returns a new MainActivity instance, so callers must continue with the returned
 * one. rows() reads the labels of the visible rows in ROWS order.
 */
package com.velberio.umniah.mvp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.velberio.umniah.BackendTestCase;
import com.velberio.umniah.R;
import com.velberio.umniah.controller.activities.DetailesActivity;
import com.velberio.umniah.controller.activities.UpdateCheckerActivity;
import com.velberio.umniah.model.AppPrefs;
import com.velberio.umniah.mvp.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Sign-in from the launcher, the main screen's rows in both languages, the cached lookups, logout. */
public class MainActivityTest extends BackendTestCase {
    /**
     * Listed in screen order, which is the order rows() reports.
     */
    private static final int[] ROWS = {R.id.fragment_main_sim_registration, R.id.fragment_main_sim_activation,
            R.id.fragment_main_sim_tracking, R.id.fragment_main_add_sub_dealer, R.id.fragment_main_sim_swap,
            R.id.fragment_main_change_ownership, R.id.fragment_main_reports, R.id.fragment_main_store,
            R.id.fragment_main_cvm, R.id.fragment_main_survey, R.id.fragment_main_record,
            R.id.fragment_main_order_request, R.id.fragment_main_recharging_tab};

    /** The texts of the module rows shown, in screen order. */
    private static List<String> rows(Activity main) {
        List<String> shown = new ArrayList<>();
        for (int id : ROWS) {
            View row = main.findViewById(id);
            if (row.getVisibility() == View.VISIBLE) {
                // Each row is taken to be a ViewGroup whose first child is the TextView holding
                // its label.
                shown.add(((TextView) ((ViewGroup) row).getChildAt(0)).getText().toString());
            }
        }
        return shown;
    }

    /** The launcher's splash, with the permissions already granted, on to the screen it starts. */
    private static <T extends Activity> T start(Class<T> next) throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION);
        UpdateCheckerActivity splash = Robolectric.buildActivity(UpdateCheckerActivity.class).setup().get();
        idleNetwork();
        // Advances the main looper clock by three seconds so that work the splash has posted for
        // later runs before the next screen is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return next(splash, next);
    }

    private static String menuItem(Activity main, int position) {
        ListView menu = main.findViewById(R.id.lst_menu);
        // The row view is built straight from the adapter with no view to reuse, rather than taken
        // from the list on screen.
        return ((TextView) menu.getAdapter().getView(position, null, menu).findViewById(R.id.txt_title)).getText().toString();
    }

    /** Picks a language in the settings opened from the main screen, which then comes back. */
    private static MainActivity switchLanguage(MainActivity main, int position) throws InterruptedException {
        main.findViewById(R.id.fragment_main_settings).performClick();
        DetailesActivity settings = next(main, DetailesActivity.class);
        ((Spinner) settings.findViewById(R.id.spinner_settings)).setSelection(position);
        return next(settings, MainActivity.class);
    }

    @Test
    public void signInShowsTheUsersRowsInArabicThenInEnglishAndLogsOut() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        ((TextView) login.findViewById(R.id.user_name)).setText("0781000002");
        ((TextView) login.findViewById(R.id.user_pass)).setText("5678");
        ((CheckBox) login.findViewById(R.id.dont_forget_pass)).setChecked(true);
        login.findViewById(R.id.login).performClick();
        MainActivity main = next(login, MainActivity.class);
        // the lookups, then the push registration, run one after the other
        assertTrue(idleUntil(() -> backend.state.section("registrations").has("2001"), 10000));

        // This user sees only three rows, here in Arabic.
        assertEquals(Arrays.asList("تتبع الشرائح", "التقارير", "الزيارات والاستبيانات"), rows(main));
        assertEquals("0781000002", ((TextView) main.findViewById(R.id.txt_user_name)).getText().toString());
        // the lookups are cached as the server lists them
        assertEquals(backend.state.section("lookups").get("nationalities"),
                new JsonParser().parse(AppPrefs.getNationalityList(main)));
        assertEquals(backend.state.section("lookups").get("swapDisabledDataTypes"),
                new JsonParser().parse(AppPrefs.getDisabledDataTypesList(main)));

        int served = backend.served();
        main = switchLanguage(main, 2);
        idleNetwork();
        assertEquals(Arrays.asList("SIM Tracking", "Reports", "Visits and Surveys"), rows(main));
        // Switching the language makes no request, so the lookups cached at sign-in are reused.
        assertEquals("the lookups are fetched once", served, backend.served());
        // back to Arabic and to English again: the whole screen follows each time
        main = switchLanguage(main, 1);
        assertEquals(Arrays.asList("تتبع الشرائح", "التقارير", "الزيارات والاستبيانات"), rows(main));
        assertEquals("الملف الشخصي", menuItem(main, 0));
        // Arabic lays the screen out right to left, and English below left to right.
        assertEquals(View.LAYOUT_DIRECTION_RTL, main.findViewById(R.id.container).getLayoutDirection());
        main = switchLanguage(main, 2);
        assertEquals(Arrays.asList("SIM Tracking", "Reports", "Visits and Surveys"), rows(main));
        assertEquals("Profile", menuItem(main, 0));
        assertEquals(View.LAYOUT_DIRECTION_LTR, main.findViewById(R.id.container).getLayoutDirection());

        ListView menu = main.findViewById(R.id.lst_menu);
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        // Menu item 0 shows the profile in a dialog containing "D2001".
        assertTrue(latestDialogText().contains("D2001"));
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
        // Menu item 1 logs out by starting LoginActivity.
        Intent loggedOut = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), loggedOut.getComponent().getClassName());
        // the session still holds on the server, but the next start goes to login, which remembers the user
        login = start(LoginActivity.class);
        assertEquals("Sign in", ((TextView) login.findViewById(R.id.login)).getText().toString());
        assertEquals("0781000002", ((TextView) login.findViewById(R.id.user_name)).getText().toString());
        assertEquals("5678", ((TextView) login.findViewById(R.id.user_pass)).getText().toString());
    }
}
