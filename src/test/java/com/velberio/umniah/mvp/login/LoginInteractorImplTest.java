package com.velberio.umniah.mvp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velberio.umniah.BackendTestCase;
import com.velberio.umniah.controller.server.model.LoginRequest;
import com.velberio.umniah.controller.server.model.PosProfileWrapper;
import com.velberio.umniah.controller.utils.JsonUtils;
import com.velberio.umniah.model.AppPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Sign-in through LoginInteractorImpl against the back-office stand-in. */
public class LoginInteractorImplTest extends BackendTestCase {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();

    private void login(String mobileNumber, String password) {
        LoginRequest request = new LoginRequest();
        request.setMobileNumber(mobileNumber);
        request.setPassword(password);
        new LoginInteractorImpl(activity).login(request, new LoginInteractor.OnLoginFinishedListener() {
            public void onUsernameError() { events.add("usernameError"); }
            public void onPasswordError() { events.add("passwordError"); }
            public void onSignInAutomaticlly() { events.add("signedIn"); }
            public void onSuccess() { events.add("success"); }
            public void onError() { events.add("error"); }
        });
    }

    @Test
    public void goodPasswordStoresTheProfile() throws Exception {
        login("0781000002", "5678");

        assertTrue(idleUntil(() -> events.contains("signedIn"), 10000));
        assertEquals(Arrays.asList("success", "signedIn"), events);
        PosProfileWrapper pos = JsonUtils.toJavaObject(AppPrefs.getPOS(activity), PosProfileWrapper.class);
        assertEquals("2001", pos.getPosId());
        assertEquals(Integer.valueOf(205), pos.getUserType());
        assertEquals("Mobile_Survey", pos.getModuleList().get(1).getModuleKey());
    }

    @Test
    public void wrongPasswordShowsTheServersError() throws Exception {
        login("0781000002", "0000");

        assertTrue(idleUntil(() -> latestDialogText().contains("كلمة المرور غير صحيحة"), 10000));
        assertEquals(Arrays.asList("error"), events);
        assertNull(AppPrefs.getPOS(activity));
    }

    @Test
    public void emptyNumberIsRefusedBeforeAnyRequest() throws Exception {
        int served = backend.served();
        login("", "5678");

        assertEquals(Arrays.asList("usernameError"), events);
        assertFalse(idleUntil(() -> backend.served() > served, 300));
    }
}
