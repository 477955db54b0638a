/*
 * Exercises PresenterImpl with an MVPView that records each callback into events: "progress",
 * "hidden", and whatever navigate receives. A call counts as finished once "hidden" appears; a
 * success leaves three events with the server's response third, while a refusal or an unreachable
 * server leaves only two and the message shows in the latest dialog. Services are run either by
 * their class alone or by a request object plus a class, and the server address is moved to a
 * closed port to reach the connectivity error.
 */
package com.velberio.umniah.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velberio.umniah.BackendTestCase;
import com.velberio.umniah.R;
import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.model.LoginRequest;
import com.velberio.umniah.controller.server.model.NationalityModel;
import com.velberio.umniah.controller.server.model.ValidationMSISDNRequest;
import com.velberio.umniah.controller.server.webservices.GetNationalityWebService;
import com.velberio.umniah.controller.server.webservices.PostLoginWebService;
import com.velberio.umniah.controller.server.webservices.ValidationMSISDNWebService;
import com.velberio.umniah.mvp.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/** A RestTemplate web service run by its class through PresenterImpl, InteractorImpl and GetWebserviceTask. */
public class PresenterImplTest extends BackendTestCase {
    private final List<Object> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void openScreen() {
        // A real LoginActivity, taken through its lifecycle by setup(), is the context the
        // presenter shows its dialogs in.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private PresenterImpl presenter() {
        // A new presenter for each call, all feeding the same events list, so a test clears the
        // list between calls.
        return new PresenterImpl(new MVPView() {
            public void showProgress() { events.add("progress"); }
            public void hideProgress() { events.add("hidden"); }
            public void navigate(Object response) { events.add(response); }
        }, activity);
    }

    private void run(Class webserviceClass) throws InterruptedException {
        presenter().validateCredentials(webserviceClass);
        // Waits up to 10 seconds for "hidden", which comes on the success path and the error path
        // alike.
        assertTrue(idleUntil(() -> events.contains("hidden"), 10000));
    }

    @Test
    public void theViewGetsTheServersNationalities() throws Exception {
        run(GetNationalityWebService.class);

        assertEquals(3, events.size());
        // navigate receives the raw response string, which is parsed with the service's own
        // parser: five nationalities, the first checked in Arabic and the last in English.
        List<NationalityModel> nationalities = GetNationalityWebService.NationalityParser.parse((String) events.get(2));
        assertEquals(5, nationalities.size());
        assertEquals("أردني", nationalities.get(0).getValueAr());
        assertEquals("Iraqi", nationalities.get(4).getValueEn());
    }

    @Test
    public void aRefusalShowsTheServersMessageAndAnUnreachableServerTheConnectivityError() throws Exception {
        // Without the nationalities lookup the backend refuses the call, and the server's own
        // Arabic message ends up in the dialog.
        backend.state.section("lookups").remove("nationalities");
        run(GetNationalityWebService.class);
        assertEquals(2, events.size());
        assertTrue(latestDialogText().contains("القائمة غير متوفرة"));

        // Port 0 gets a free port, and the socket closes at the end of the try, so URL_LIVE points
        // at a port nothing listens on and the connection is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            AppConstants.URL_LIVE = "http://localhost:" + closed.getLocalPort();
        }
        events.clear();
        run(GetNationalityWebService.class);
        assertEquals(2, events.size());
        // Here the dialog shows the app's own connectivity string, not text from the server.
        assertTrue(latestDialogText().contains(activity.getString(R.string.messages_error_dialog_internet_connectivity)));
    }

    @Test
    public void aRequestRunByClassIsPostedAsItsJsonAndARefusalReachesTheErrorPath() throws Exception {
        ValidationMSISDNRequest validation = new ValidationMSISDNRequest();
        validation.setMsisdn("0782000001");
        presenter().validateCredentials(validation, ValidationMSISDNWebService.class);
        assertTrue(idleUntil(() -> events.contains("hidden"), 10000));
        assertEquals(3, events.size());
        assertTrue((String) events.get(2), ((String) events.get(2)).contains("The line 0782000001: register its customer"));

        LoginRequest login = new LoginRequest();
        login.setMobileNumber("0781000001");
        // "0000" is not the password for 0781000001, so the login is refused and only two events
        // are recorded.
        login.setPassword("0000");
        events.clear();
        presenter().validateCredentials(login, PostLoginWebService.class);
        assertTrue(idleUntil(() -> events.contains("hidden"), 10000));
        assertEquals(2, events.size());
        assertTrue(latestDialogText().contains("كلمة المرور غير صحيحة"));
    }
}
