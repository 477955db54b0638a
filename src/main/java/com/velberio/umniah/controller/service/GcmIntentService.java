/*
 * Turns an incoming cloud message into a status-bar notification that opens the main screen.
 * onHandleIntent runs on the IntentService worker thread and reads the message type from the
 * intent that the broadcast receiver delivered. For regular messages it hands the "data" extra to
 * sendNotification, which parses it as JSON into a NotificationResponse and posts it. After the
 * type check the receiver's wake lock is released, whatever the type was.
 */
package com.velberio.umniah.controller.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.gson.Gson;
import com.velberio.umniah.R;
import com.velberio.umniah.controller.receiver.GcmBroadcastReceiver;
import com.velberio.umniah.model.vos.NotificationResponse;
import com.velberio.umniah.mvp.main.MainActivity;

public class GcmIntentService extends IntentService {

    public static final String TAG = GcmIntentService.class.getSimpleName();

    public static final String SERVICE_FULL_CLASS_NAME = "com.velberio.umniah.controller.service.GcmIntentService";

    private Gson gson = new Gson();

    public GcmIntentService() {
        // IntentService uses this name for its worker thread.
        super(SERVICE_FULL_CLASS_NAME);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);


        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);

        if (!extras.isEmpty()) {  // has effect of unparcelling Bundle
        /**
         * Filter messages based on message type; only regular messages are shown,
         * send errors and deleted-message notices are ignored.
         */
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                // ignored
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                // ignored
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                // The payload is expected as a JSON string under the "data" key; if the key is
                // absent, getString returns null and sendNotification posts nothing.
                String jsonData = extras.getString("data");
                sendNotification(jsonData);
            }
        }

        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    private void sendNotification(String data) {

        Context context = getApplicationContext();

        // Gson returns null for a null or empty string, and the check below turns that into a
        // silent no-op.
        NotificationResponse notificationResponse = gson.fromJson(data, NotificationResponse.class);

        if (notificationResponse != null) {

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setSmallIcon(getNotificationIcon());
            builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);

            Intent notificationIntent = new Intent(context, MainActivity.class);
            // NEW_TASK is needed to start an activity from a non-activity context; CLEAR_TOP with
            // SINGLE_TOP reuses a MainActivity already on top instead of stacking a new one.
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // The id is also the PendingIntent request code, so each notification gets its own
            // intent and does not replace earlier ones; the modulo keeps the value in int range
            // before the cast, for example 2147483650 ms gives 2147483650 % 2147483647 = 3.
            final int notificationId = (int) (System.currentTimeMillis() % Integer.MAX_VALUE);
            notificationIntent.putExtra("notification", notificationResponse);

            // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with the same request code so
            // that the new extras are used.
            PendingIntent pIntent = PendingIntent.getActivity(context, notificationId, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            builder.setContentIntent(pIntent);

            String message = "";

            // A null or empty message is shown as empty text rather than passing null to the
            // builder.
            if (notificationResponse.getMessage() != null && !notificationResponse.getMessage().isEmpty())
                message = notificationResponse.getMessage();

            builder.setContentTitle(notificationResponse.getTitle());
            builder.setContentText(message);

            Notification notification = builder.build();
            // FLAG_AUTO_CANCEL removes the notification once the user taps it.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;

            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Clearing the same id first means that a repost under an identical id starts fresh.
            manager.cancel(notificationId);
            manager.notify(notificationId, notification);
        }
    }

    private int getNotificationIcon() {
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.mipmap.ic_launcher : R.mipmap.ic_launcher;
    }
}
