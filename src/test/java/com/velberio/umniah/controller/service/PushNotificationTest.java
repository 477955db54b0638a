/*
 * Checks push messaging in both directions: sign-in makes the app store a registration id and send
 * it to the backend, and an incoming message broadcast becomes a posted notification. deliver()
 * plays the push transport: it sends the RECEIVE broadcast addressed to the app's package, runs
 * the main looper so the receiver starts its service, runs GcmIntentService by hand with that
 * intent, and returns every notification the NotificationManager shadow then holds.
 */
package com.velberio.umniah.controller.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.velberio.umniah.BackendTestCase;
import com.velberio.umniah.model.AppPrefs;
import com.velberio.umniah.mvp.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Push: the registration id reaches the server after sign-in; a message becomes a notification. */
public class PushNotificationTest extends BackendTestCase {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Delivers a push message as the push service does, and runs the service the receiver starts. */
    private Notification[] deliver(Intent message) {
        // Push broadcasts carry the RECEIVE action and the app's package as their category, which
        // is how this one reaches the app's receiver.
        app.sendBroadcast(message.setAction("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the next service the receiver started; the assertion fails if it started another
        // service or none.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
        // Robolectric does not run a started service on its own, so the service is created and
        // handleIntent is called directly with the started intent.
        Robolectric.buildIntentService(GcmIntentService.class, started).create().handleIntent();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // All notifications posted so far, not only new ones, so in the last test the second call
        // returns 0 only because the first posted nothing either.
        return shadowOf(manager).getAllNotifications().toArray(new Notification[0]);
    }

    @Test
    public void signInSendsTheRegistrationIdOfThisPointOfSale() throws Exception {
        MainActivity main = signIn("0781000002", "5678");
        // Sign-in's background work is done once the backend's registrations hold the key 2001;
        // this waits up to 10 seconds for it.
        assertTrue(idleUntil(() -> backend.state.section("registrations").has("2001"), 10000));

        String registrationId = AppPrefs.getRegistrationId(main);
        // The stored id begins with the package name and is exactly the value the backend
        // recorded.
        assertTrue(registrationId.startsWith(app.getPackageName()));
        assertEquals(registrationId, backend.state.section("registrations").get("2001").getAsString());
    }

    @Test
    public void aMessageBecomesANotificationThatOpensTheMainScreenWithIt() throws Exception {
        Notification[] posted = deliver(new Intent().putExtra("data", "{\"title\":\"Stock\",\"message\":\"New SIM cards arrived\"}"));

        assertEquals(1, posted.length);
        assertEquals("New SIM cards arrived", shadowOf(posted[0]).getContentText());
        Intent opens = shadowOf(posted[0].contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        // Starting MainActivity with the notification's intent shows the message text in a dialog.
        Robolectric.buildActivity(MainActivity.class, opens).setup();
        assertTrue(latestDialogText().contains("New SIM cards arrived"));
    }

    @Test
    public void aMessageWithoutDataOrASendErrorPostsNothing() throws Exception {
        // A message with no "data" extra posts nothing, and neither does one marked send_error
        // even when it carries data.
        assertEquals(0, deliver(new Intent().putExtra("from", "server")).length);
        assertEquals(0, deliver(new Intent().putExtra("message_type", "send_error")
                .putExtra("data", "{\"title\":\"Stock\",\"message\":\"lost\"}")).length);
    }
}
