/*
 * Keeps two process-wide singletons, a GeneralDao and a DataBaseHelper, each created lazily on
 * first request; the helper cached here is separate from the one that DataBaseHelper.getDao
 * caches.
 */
package com.velberio.umniah.controller.sqlite;

import android.content.Context;

public class GeneralDao {

    private static GeneralDao mGeneralDao;
    private static DataBaseHelper mDatabaseHelper;

    public static GeneralDao getInstance(Context context) {
        if (mGeneralDao == null) {
            mGeneralDao = new GeneralDao();
        }
        return mGeneralDao;
    }

    public static DataBaseHelper getDatabaseHelperInstance(Context context) {
        if (mDatabaseHelper == null) {
            mDatabaseHelper = new DataBaseHelper(context);
        }
        return mDatabaseHelper;
    }

    /**
     * The cached reference is kept after close, so a later database request through the same
     * helper reopens it.
     */
    protected void closeOpenConnections() {
        if (mDatabaseHelper != null) mDatabaseHelper.close();
    }
}
