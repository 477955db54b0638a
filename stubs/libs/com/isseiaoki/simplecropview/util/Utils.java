/*
 * Stand-in for com.isseiaoki:simplecropview's Utils (the library is not served by the registry).
 * Only the member the app calls.
 */
package com.isseiaoki.simplecropview.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class Utils {

    /**
     * The largest image side worth keeping: the longer side of the device's screen.
     */
    public static int getMaxSize() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }
}
