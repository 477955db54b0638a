/*
 * Tests the login screen: refusals of empty fields without any request, and a password reset after
 * which the old password gets the server's refusal and the new one signs in. Each test opens a
 * fresh LoginActivity, and type() fills both fields and presses login in one step.
 */
package com.velberio.umniah.mvp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.velberio.umniah.BackendTestCase;
import com.velberio.umniah.R;
import com.velberio.umniah.model.AppPrefs;
import com.velberio.umniah.mvp.login.forgetpassword.ForgetPasswordDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The login screen's refusals, and the forgotten password (with the server's error for the old one). */
public class LoginActivityTest extends BackendTestCase {
    private LoginActivity login;

    @Before
    public void openLogin() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void type(String mobileNumber, String password) {
        ((TextView) login.findViewById(R.id.user_name)).setText(mobileNumber);
        ((TextView) login.findViewById(R.id.user_pass)).setText(password);
        login.findViewById(R.id.login).performClick();
    }


    @Test
    public void anEmptyNumberOrPasswordIsRefusedOnScreenWithNoRequest() throws Exception {
        // Baseline of the backend's served count before either attempt.
        int served = backend.served();
        type("", "5678");
        assertEquals(login.getString(R.string.required_mobile_number), snackbar(login));

        type("0781000002", "");
        assertEquals(login.getString(R.string.required_user_pass), snackbar(login));
        // Polls for 300 ms for any new request; the condition is expected never to come true,
        // hence assertFalse.
        assertFalse(idleUntil(() -> backend.served() > served, 300));
        // Neither attempt starts another screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void thePasswordResetChangesWhatTheNextSignInAccepts_theOldOneGetsTheServersMessage() throws Exception {
        login.findViewById(R.id.txt_forget_password).performClick();
        ForgetPasswordDialog reset = (ForgetPasswordDialog) ShadowDialog.getLatestDialog();
        ((TextView) reset.findViewById(R.id.entami_number)).setText("078100");
        reset.findViewById(R.id.dialog_reset_ok_btn).performClick();
        assertTrue(latestDialogText().contains(login.getString(R.string.required_mobile_number_length)));
        assertTrue(reset.isShowing());
        ((TextView) reset.findViewById(R.id.entami_number)).setText("0781000002");
        reset.findViewById(R.id.dialog_reset_ok_btn).performClick();

        assertTrue(idleUntil(() -> latestDialogText().contains(login.getString(R.string.successfully_reset_password)), 10000));
        // The reset stores a new password on the backend, which must differ from the old 5678.
        String password = backend.state.find("users", "mobileNumber", "0781000002").get("password").getAsString();
        assertNotEquals("5678", password);
        type("0781000002", "5678");
        // The old password is refused with the server's Arabic message, and getPOS stays null, so
        // nothing was stored for a session.
        assertTrue(idleUntil(() -> latestDialogText().contains("كلمة المرور غير صحيحة"), 10000));
        assertNull(AppPrefs.getPOS(login));
        type("0781000002", password);
        // The new password read from the backend signs in and opens the main screen.
        next(login, com.velberio.umniah.mvp.main.MainActivity.class);
        // what the main screen sends after sign-in is through before the next test
        assertTrue(idleUntil(() -> backend.state.section("registrations").has("2001"), 10000));
    }
}
