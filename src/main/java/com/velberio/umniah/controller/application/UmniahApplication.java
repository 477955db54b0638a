/*
 * Application subclass that installs MultiDex, applies the saved language to the app locale at
 * startup and after every configuration change, and keeps a static self-reference for getInstance.
 * It installs a CustomExceptionHandler as the default uncaught-exception handler. The static lang
 * field copies the stored language code, falling back to "ar" when that code is empty.
 */
package com.velberio.umniah.controller.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.velberio.umniah.controller.exception.CustomExceptionHandler;
import com.velberio.umniah.controller.utils.AppUtils;
import com.velberio.umniah.model.AppPrefs;

public class UmniahApplication extends Application {
	protected static UmniahApplication umniahApplication;
	public static String lang = "ar";
	public static boolean IS_CONNECTED = false;

	@Override
	public void onCreate() {
		super.onCreate();
		MultiDex.install(UmniahApplication.this);
		AppUtils.updateLocale(this, AppPrefs.getLanguage(this).languge);
		umniahApplication = this;
		// Installation is skipped when the current default handler is already a
		// CustomExceptionHandler, so an existing one is not replaced.
		if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CustomExceptionHandler)) {
			Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
		}

		if (TextUtils.isEmpty(AppPrefs.getLanguage(UmniahApplication.this).languge)) {
			lang = "ar";
		} else {
			lang = AppPrefs.getLanguage(UmniahApplication.this).languge;
		}
	}

	public static UmniahApplication getInstance() {
		return umniahApplication;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The saved language is applied again so that it holds on the new configuration.
		AppUtils.updateLocale(this, AppPrefs.getLanguage(this).languge);
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(base);
	}

}
