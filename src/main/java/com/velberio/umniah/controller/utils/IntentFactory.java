package com.velberio.umniah.controller.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the screens that open from the splash and the login. The user name travels under
 * USER_NAME, which MainActivity reads back.
 */
public class IntentFactory {

    public static final String USER_NAME = "user_name";

    public static void startActivity(Activity activity, Class<?> activityClass) {
        activity.startActivity(new Intent(activity, activityClass));
    }

    public static void startActivity(Activity activity, Class<?> activityClass, String userName) {
        Intent intent = new Intent(activity, activityClass);
        intent.putExtra(USER_NAME, userName);
        activity.startActivity(intent);
    }
}
