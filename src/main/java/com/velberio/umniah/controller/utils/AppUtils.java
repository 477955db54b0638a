package com.velberio.umniah.controller.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.velberio.umniah.controller.application.UmniahApplication;
import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.model.DialogWrapper;
import com.velberio.umniah.view.customcontrols.CustomDialog;
import com.velberio.umniah.view.customcontrols.DateTimeDialog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class AppUtils {

    /**
     * Date and time as the report request carries them.
     */
    private static final String REQUEST_DATE_FORMAT = "yyyy-MM-dd HH:mm";
    /**
     * Longest report period, in days.
     */
    private static final int MAX_INTERVAL_DAYS = 7;
    private static final String EXCEPTIONS_FILE_NAME = "exceptions.txt";

    /**
     * Shows the wrapper's title and message in a CustomDialog on the wrapper's screen; OK closes the
     * dialog, and the screen too when isFinished is set. A context that is not a screen gets the
     * message as a toast.
     */
    public static void showAlertDialog(final DialogWrapper dialogWrapper) {
        final Context context = dialogWrapper.getContext();
        if (!(context instanceof Activity)) {
            Toast.makeText(context, dialogWrapper.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        final CustomDialog dialog = new CustomDialog(context);
        dialog.setTitle(dialogWrapper.getTitle());
        dialog.setMessage(dialogWrapper.getMessage());
        dialog.setCancelable(false);
        dialog.show();
        dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (dialogWrapper.getIsFinished()) {
                    ((Activity) context).finish();
                }
            }
        });
    }

    /**
     * A message for a wrong input, under the screen's title; the screen stays open.
     */
    public static void showAlert(String message, Activity activity) {
        DialogWrapper dialogWrapper = new DialogWrapper();
        dialogWrapper.setContext(activity);
        dialogWrapper.setTitle(activity.getTitle() != null ? activity.getTitle().toString() : "");
        dialogWrapper.setMessage(message);
        dialogWrapper.setIsFinished(false);
        showAlertDialog(dialogWrapper);
    }

    /**
     * Null entries are skipped.
     */
    public static void hideKeyboard(EditText... editTexts) {
        for (EditText editText : editTexts) {
            if (editText != null) {
                editText.clearFocus();
                InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
    }

    /**
     * Lays the screen out in the direction of its language and returns AppConstants.RIGHT_TO_LEFT
     * or AppConstants.LEFT_TO_RIGHT.
     */
    public static String getLayoutDirection(Activity activity) {
        Locale locale = activity.getResources().getConfiguration().locale;
        boolean rtl = TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL;
        if (activity.getWindow() != null) {
            activity.getWindow().getDecorView().setLayoutDirection(rtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        }
        return rtl ? AppConstants.RIGHT_TO_LEFT : AppConstants.LEFT_TO_RIGHT;
    }

    /**
     * Applies the language to the default locale and to the application's resources, which the
     * screens opened next start from. A screen's own resources may be shared with screens wrapped
     * in one language (ContextWrapper), so they are left as they are. A null or empty language
     * means the app's default, Arabic.
     */
    public static void updateLocale(Context context, String language) {
        Locale locale = new Locale(TextUtils.isEmpty(language) ? "ar" : language);
        Locale.setDefault(locale);
        Resources resources = context.getApplicationContext().getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Opens the app's page of the system settings, where a denied permission can be granted.
     */
    public static void goToSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    public static void enableView(View view, boolean enabled) {
        view.setEnabled(enabled);
    }

    public static String getSystemDateTime(String format) {
        return new SimpleDateFormat(format, Locale.US).format(new Date());
    }

    /**
     * Turns a DateTimeDialog date (DateTimeDialog.FORMAT) into the request's (REQUEST_DATE_FORMAT).
     * Empty or unreadable text gives "".
     */
    public static String parseDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        try {
            Date parsed = new SimpleDateFormat(DateTimeDialog.FORMAT, Locale.US).parse(date);
            return new SimpleDateFormat(REQUEST_DATE_FORMAT, Locale.US).format(parsed);
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * Reads a request date (REQUEST_DATE_FORMAT); unreadable text gives null.
     */
    public static Date parseDate1(String date) {
        try {
            return new SimpleDateFormat(REQUEST_DATE_FORMAT, Locale.US).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * True when the period from..to is at most MAX_INTERVAL_DAYS days long.
     */
    public static boolean checkIntervalDate(Date from, Date to) {
        return to.getTime() - from.getTime() <= TimeUnit.DAYS.toMillis(MAX_INTERVAL_DAYS);
    }

    /**
     * Appends a dated line to the exceptions file in the app's files folder.
     */
    public static void writeExceptionsFile(String text) {
        Log.e("AppUtils", text);
        if (UmniahApplication.getInstance() == null) {
            return;
        }
        File file = new File(UmniahApplication.getInstance().getFilesDir(), EXCEPTIONS_FILE_NAME);
        try {
            FileWriter writer = new FileWriter(file, true);
            try {
                writer.write(getSystemDateTime("yyyy-MM-dd HH:mm:ss") + " " + text + "\n");
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            Log.e("AppUtils", e.toString());
        }
    }

    /**
     * Deletes a file, or everything inside a folder (the folder itself stays).
     */
    public static void deleteFile(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteFile(child.getPath());
                }
                child.delete();
            }
        } else {
            file.delete();
        }
    }
}
