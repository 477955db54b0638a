/*
 * Stores and reads an integer counter in the app's private SharedPreferences, which are opened
 * once and cached.
 */
package com.velberio.editimages.model;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {

    /**
     * Cached on first access, so later calls reuse it whatever Context they pass.
     */
    private static SharedPreferences prefs = null;

    private static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(context.getPackageName(),
                    Context.MODE_PRIVATE);
        }
        return prefs;
    }

    private static final String IMAGE_NUMBER = "image_number";
    public static final String IMAGE_RESULT = "image_result";

    public static void setImageNumber(Context context, int infoCounter) {
        // commit writes synchronously before returning.
        getPrefs(context).edit().putInt(IMAGE_NUMBER, infoCounter).commit();
    }

    public static int getImageNumber(Context context) {
        // Returns -1 when no number has been stored yet.
        return getPrefs(context).getInt(IMAGE_NUMBER, -1);

    }
}
