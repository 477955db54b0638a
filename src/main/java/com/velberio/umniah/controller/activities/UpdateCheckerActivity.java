/*
 * Splash screen that runs a bouncing loading animation while the app gets ready to start. It reads
 * the live URL from configuration, deletes the crop-image directory and, on API 23 and above,
 * makes sure four runtime permissions are settled. It then asks the update presenter to check the
 * installed version code. The presenter answers through the view methods: it sends the user to
 * login or to the main screen after a 3-second delay, or shows an update or no-internet dialog.
 * The animation is a Handler loop started in onStart and removed in onStop. The navigate flag
 * resumes the start when the user returns from system settings.
 */
package com.velberio.umniah.controller.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velberio.umniah.R;
import com.velberio.umniah.controller.application.UmniahApplication;
import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.cropImage.CropImageFragment;
import com.velberio.umniah.controller.utils.AppUtils;
import com.velberio.umniah.controller.utils.Connectivity;
import com.velberio.umniah.controller.utils.ContextWrapper;
import com.velberio.umniah.controller.utils.IntentFactory;
import com.velberio.umniah.controller.utils.Util;
import com.velberio.umniah.model.DialogWrapper;
import com.velberio.umniah.mvp.login.LoginActivity;
import com.velberio.umniah.mvp.main.MainActivity;
import com.velberio.umniah.mvp.updatechecker.UpdateCheckerPresenter;
import com.velberio.umniah.mvp.updatechecker.UpdateCheckerPresenterImpl;
import com.velberio.umniah.mvp.updatechecker.UpdateCheckerView;
import com.velberio.umniah.view.customcontrols.CustomAlertDialog;
import com.velberio.umniah.view.customcontrols.CustomDialog;
import com.velberio.umniah.view.customcontrols.UpdateDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * class is responsible for required user action before starting the application flow , also responsible to show
 * the splash screen .
 */
public class UpdateCheckerActivity extends Activity implements UpdateCheckerView,
        View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Constants
     */
    public static final String TAG = UpdateCheckerActivity.class.getSimpleName();
    /**
     * Delay in milliseconds, here 3 × 1000 = 3000, before login or main is opened.
     */
    private static final int TIME_TO_LEAVE = 3 * 1000;
    /**
     * Milliseconds between animation frames.
     */
    private static final int TIME_TO_NEXT = 400;
    CustomAlertDialog customAlertDialog;
    /**
     * Members
     */
    private Context context = this;
    private UpdateCheckerPresenter presenter;
    private boolean isBackAllowed;
    private CustomDialog errorDialog;

    private List<ImageView> imageViews;
    private int[] imagesIds;
    private Handler handler = new Handler();
    /**
     * Frame budget for the animation. 100000 frames × 400 ms is 40,000 s, about 11 hours, before
     * the loop stops by itself.
     */
    private int countsToLeave = 100000;
    /**
     * Position of the brightest image and its step of +1 or -1. updateImages flips the step at
     * either end, so the position bounces back and forth.
     */
    private int currentIndex = 0;
    private int delta = 1;
    /**
     * Set when the user is sent to system settings, so that onResume() continues the start on
     * return.
     */
    private boolean navigate = false;
    /**
     * Request code that onRequestPermissionsResult matches to recognise this app's permission
     * request.
     */
    private final int PERMISSIONS_REQUEST = 1 ;
    /**
     * The same four permissions that checkPermission tests. They are always requested together.
     */
    private static String[] PERMISSIONS_REQ = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_COARSE_LOCATION

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        imagesIds = new int[]{
                R.drawable.loading1,
                R.drawable.loading2,
                R.drawable.loading3,
                R.drawable.loading4,
                R.drawable.loading5,
        };
        initViews();
        getConfigData();
        // Clears the crop-image directory on each launch, before the permission and update flow
        // begins.
        AppUtils.deleteFile(CropImageFragment.getDirPath());
        presenter = new UpdateCheckerPresenterImpl(this, this);
        // Runtime permissions exist only from API 23 (M). On older versions they are granted at
        // install, so the app goes straight to the update check.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            checkPermission();
        }else{
            checkForUpdate();
        }

    }

    /**
     * Once the permissions are settled: the update check decides where the start goes (update
     * dialog, main screen or login).
     */
    private void checkForUpdate() {
        // Without a connection the update check is skipped and the internet dialog is shown. The
        // installed version code is passed so the presenter can compare it.
        if (Connectivity.isInternetConnected(this))
            presenter.validateUpdateChecker(AppUtils.getVersionCode(UmniahApplication.getInstance().getApplicationContext()));
        else
            showInternetDialog();
    }
    public void checkPermission() {
        Log.i(TAG, "Show button pressed. Checking permission.");
        // All four permissions must be granted to continue. If any one is missing, all four are
        // requested again.
        if ((ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) && (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) &&(ActivityCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) &&(ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            Log.i(TAG, "permission has already been granted. Displaying preview.");
                    checkForUpdate();

        } else {
            requestPermission();
        }
    }

    private void requestPermission() {
        Log.i(TAG, "permission has NOT been granted. Requesting permission.");
        // Both branches make the same request. The rationale case only adds a log line.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.CAMERA) || ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.ACCESS_COARSE_LOCATION)) {
            Log.i(TAG, " permission rationale to provide additional context.");
            ActivityCompat.requestPermissions(this,PERMISSIONS_REQ,
                    PERMISSIONS_REQUEST);
        } else {
            ActivityCompat.requestPermissions(this,PERMISSIONS_REQ,
                    PERMISSIONS_REQUEST);
        }
    }
    // Received permission results for the requested permissions.
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull  String[] permissions, @NonNull  int[] grantResults) {

        // Only denied permissions are collected. An empty grantResults array gives deniedCount 0
        // and so proceeds to the update check.
        if (requestCode == PERMISSIONS_REQUEST) {
            HashMap<String,Integer> permissionResults = new HashMap<>();
            int deniedCount =0;
            // permissions[i] and grantResults[i] describe the same permission, so the index pairs
            // each denial with its name.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    permissionResults.put(permissions[i], grantResults[i]);
                    deniedCount++;
                }
            }
            if(deniedCount==0){
                checkForUpdate();
            }else{
                // Only the first denied entry decides which dialog appears, and HashMap iteration
                // order is unspecified. If a rationale may be shown, the user can still be asked
                // again. Otherwise the dialog offers system settings.
                Iterator<Map.Entry<String, Integer>> iterator = permissionResults.entrySet().iterator();
                if (iterator.hasNext()) {
                    Map.Entry<String, Integer> entry = iterator.next();
                    String premName = entry.getKey();
                    int premValue = entry.getValue();

                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, premName)) {
                        customAlertDialog = new CustomAlertDialog(this, R.string.app_name, R.string.wornning_permission,
                                R.string.titles_dialog_gps_confirm, R.string.titles_dialog_gps_cancel, onClickListener);
                        customAlertDialog.show();

                    } else {
                        customAlertDialog = new CustomAlertDialog(this, R.string.app_name, R.string.open_settings,
                                R.string.titles_dialog_gps_confirm, R.string.titles_dialog_gps_cancel, settingsListener);
                        customAlertDialog.show();

                    }
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Positive continues to the update check despite the denial; negative asks for the permissions again.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Positive continues to the update check without the denied permission. Negative
                // runs checkPermission, which requests all four again.
                case R.id.btn_positive:
                    customAlertDialog.dismiss();
                    checkForUpdate();
                    break;
                case R.id.btn_negative:
                    customAlertDialog.dismiss();
                    checkPermission();
                    break;
            }
        }
    };

    /**
     * Negative opens system settings and sets navigate, so that coming back to this screen
     * continues to the update check.
     */
    private View.OnClickListener settingsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_positive:
                    customAlertDialog.dismiss();
                    checkForUpdate();
                    break;
                case R.id.btn_negative:
                    customAlertDialog.dismiss();
                    // Settings opens outside the app. navigate is set so that onResume continues
                    // the start when the user comes back.
                    AppUtils.goToSettings(UpdateCheckerActivity.this);
                    navigate = true;
                    break;
            }
        }
    };

    //Read configuration values
    private void getConfigData() {
        try {
            // On IOException the stack trace is printed and URL_LIVE keeps whatever value it had.
            AppConstants.URL_LIVE = Util.getProperty("URL_LIVE", getApplicationContext());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The frame loop is posted here and removed in onStop, so it runs only while the screen is
     * visible and restarts when it is shown again.
     */
    @Override
    protected void onStart() {
        /**
         * start the loading animation
         */
        handler.post(runnable);
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the check, so later resumes do not start the update check
        // again.
        if (navigate) {
            navigate = false;
            checkForUpdate();
        }
    }

    @Override
    protected void onStop() {
        /**
         * stop the loading animation
         */
        handler.removeCallbacks(runnable);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Lets the presenter release its work before the activity is torn down.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // This activity is passed as the listener to UpdateDialog. btn_negative closes the
        // activity, and other ids are ignored.
        switch (v.getId()) {
            case R.id.btn_negative:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while isBackAllowed is false, its default. This code never sets it, so
        // the splash cannot be left with the back key.
        if (isBackAllowed)
            super.onBackPressed();
    }

    @Override
    public void navigateToLogin() {
        // The delay keeps the splash visible for 3 seconds. Finishing after the launch removes the
        // splash from the back stack.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                IntentFactory.startActivity(UpdateCheckerActivity.this, LoginActivity.class);
                finish();

            }
        }, TIME_TO_LEAVE);
    }

    @Override
    public void navigateToMain() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                IntentFactory.startActivity(UpdateCheckerActivity.this, MainActivity.class);
                finish();

            }
        }, TIME_TO_LEAVE);
    }

    //function to show the update dialog
    @Override
    public void showUpdateCheckerDialog() {
        UpdateDialog ud = new UpdateDialog(UpdateCheckerActivity.this, this);
        ud.show();
    }

    @Override
    public void showInternetDialog() {
        DialogWrapper dialogWrapper = new DialogWrapper();
        dialogWrapper.setContext(UpdateCheckerActivity.this);
        dialogWrapper.setTitle(this.getString(R.string.titles_dialog_connectivity));
        dialogWrapper.setMessage(this.getString(R.string.messages_error_dialog_internet_connectivity));
        // The activity itself is handed to the update dialog as its click listener, so the
        // dialog's buttons land in onClick.
        dialogWrapper.setIsFinished(true);
        AppUtils.showAlertDialog(dialogWrapper);
    }

    /**
     * One ImageView per child of the loading layout, in layout order. updateImages addresses them
     * by the same indexes as imagesIds, so the layout needs at least five children.
     */
    private void initViews() {
        imageViews = new ArrayList<>();
        LinearLayout imagesLayout = (LinearLayout) findViewById(R.id.layout_loading_images);
        for (int i = 0; i < imagesLayout.getChildCount(); i++) {
            imageViews.add((ImageView) imagesLayout.getChildAt(i));
        }
    }

    /**
     * Each view gets the image whose index equals its distance from currentIndex. The centre view
     * shows loading1, and views further away show later images. Example with five images, starting
     * at currentIndex 0 and delta 1: the step makes currentIndex 1, giving indexes [1,0,1,2,3].
     * The views then show loading2, loading1, loading2, loading3, loading4.
     */
    private void updateImages() {
        currentIndex += delta;
        // The step flips on reaching either end. The position therefore runs 1,2,3,4,3,2,1,0,1 and
        // so on, and never leaves the range 0 to 4.
        if (currentIndex == 0 || currentIndex == imagesIds.length - 1)
            delta = -delta;
        int[] indexes = new int[imagesIds.length];
        int distance = 1;
        for (int i = currentIndex - 1; i >= 0; i--) {
            indexes[i] = distance++;
        }
        indexes[currentIndex] = 0;
        distance = 1;
        for (int i = currentIndex + 1; i < imagesIds.length; i++) {
            indexes[i] = distance++;
        }
        for (int i = 0; i < imagesIds.length; i++) {
            imageViews.get(i).setImageResource(imagesIds[indexes[i]]);
        }
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The counter is decremented before the test, so the loop stops posting once it
            // reaches zero. A stop removes only the pending post and keeps the count.
            if (--countsToLeave > 0) {
                updateImages();
                handler.postDelayed(runnable, TIME_TO_NEXT);
            }
        }
    };

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped with the application's language, so the splash text and
        // dialogs use that locale.
        Locale newLocale = new Locale(UmniahApplication.lang);
        Context context = ContextWrapper.wrap(newBase, newLocale);
        super.attachBaseContext(context);
    }
}
