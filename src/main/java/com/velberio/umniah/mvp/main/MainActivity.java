/*
 * Hosts the home fragment and a drawer with two items (profile, logout), and on a fresh sign-in
 * caches server lookups and registers for push messages. onCreate first restores the stored POS
 * profile and the user name, because the drawer header, the profile dialog and sendRegistrationId
 * all read those two fields. Lookup responses and the registration id arrive in callbacks and are
 * written to AppPrefs there. onResume refreshes the app-wide connectivity flag and starts the
 * survey services when online. attachBaseContext applies UmniahApplication.lang before any
 * resource is read, so every string here is in the app language.
 */
package com.velberio.umniah.mvp.main;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.velberio.umniah.R;
import com.velberio.umniah.controller.application.UmniahApplication;
import com.velberio.umniah.controller.enums.SideMenuItem;
import com.velberio.umniah.controller.fragments.MainFragment;
import com.velberio.umniah.controller.server.model.PosProfileWrapper;
import com.velberio.umniah.controller.server.retrofit.RetrofitBuilder;
import com.velberio.umniah.controller.server.service.ProfileWebService;
import com.velberio.umniah.controller.server.webservices.GetAreasWebService;
import com.velberio.umniah.controller.server.webservices.GetCitiesWebService;
import com.velberio.umniah.controller.server.webservices.GetDisabledDataTypesWebService;
import com.velberio.umniah.controller.server.webservices.GetIdentityTypeWebService;
import com.velberio.umniah.controller.server.webservices.GetMonthlyFeeWebService;
import com.velberio.umniah.controller.server.webservices.GetNationalityWebService;
import com.velberio.umniah.controller.server.webservices.GetPackageTypeWebService;
import com.velberio.umniah.controller.server.webservices.GetShopTypeWebService;
import com.velberio.umniah.controller.service.SurveyCacheService;
import com.velberio.umniah.controller.service.SurveySyncService;
import com.velberio.umniah.controller.utils.AppUtils;
import com.velberio.umniah.controller.utils.Connectivity;
import com.velberio.umniah.controller.utils.ContextWrapper;
import com.velberio.umniah.controller.utils.IntentFactory;
import com.velberio.umniah.controller.utils.JsonUtils;
import com.velberio.umniah.model.AppPrefs;
import com.velberio.umniah.model.DialogWrapper;
import com.velberio.umniah.model.UpdateGCMWrapperRequest;
import com.velberio.umniah.model.vos.MenuVo;
import com.velberio.umniah.model.vos.NotificationResponse;
import com.velberio.umniah.mvp.MVPView;
import com.velberio.umniah.mvp.PresenterImpl;
import com.velberio.umniah.mvp.login.LoginActivity;
import com.velberio.umniah.view.adapters.ContentsListAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The main screen: MainFragment in R.id.container and a side menu with profile and logout. After
 * sign-in it caches the lookups that the other screens read from AppPrefs and registers the device
 * for push messages; a push notification that opens it shows its message.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Closed by a drawer item click and by back while open.
     */
    private DrawerLayout drawerLayout;
    /**
     * Created in initSideMenu during onCreate; onPostCreate, onConfigurationChanged and
     * onOptionsItemSelected dereference it, so initSideMenu must keep running in onCreate.
     */
    private ActionBarDrawerToggle drawerToggle;
    private ListView menuListView;
    /**
     * Null when the stored JSON fails to parse; showProfile then shows empty values and
     * sendRegistrationId sends nothing.
     */
    private PosProfileWrapper posProfile;
    /**
     * The login's extra, else the profile's mobile number; it can stay null or empty.
     */
    private String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        try {
            // Any exception here leaves posProfile null.
            posProfile = JsonUtils.toJavaObject(AppPrefs.getPOS(this), PosProfileWrapper.class);
        } catch (Exception e) {
            // no stored profile: the profile item shows empty values
        }
        // Example: the splash opens this screen without USER_NAME, so userName is null and the
        // profile's mobile number is used.
        userName = getIntent().getStringExtra(IntentFactory.USER_NAME);
        if (TextUtils.isEmpty(userName) && posProfile != null) {
            userName = posProfile.getMobileNumber();
        }

        // Must follow the userName lookup, since the drawer header shows that value.
        initSideMenu();
        // On re-creation the fragment manager restores MainFragment itself; replacing it again
        // would create a second instance and drop its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new MainFragment()).commit();
        }
        // Once after sign-in (only the login passes the user name): not again when the splash or
        // the language switch opens this screen.
        if (savedInstanceState == null && getIntent().hasExtra(IntentFactory.USER_NAME)) {
            fetchLookups();
            registerForPush();
        }
        // Covers a new instance opened from a notification; onNewIntent covers intents delivered
        // to an existing instance.
        showNotification(getIntent());
    }

    // Offline the survey screens use the local tables; online the answers kept there are sent and
    // the surveys are cached again.
    @Override
    protected void onResume() {
        super.onResume();
        // A static flag other screens read, so it is refreshed on every resume.
        UmniahApplication.IS_CONNECTED = Connectivity.isInternetConnected(this);
        if (UmniahApplication.IS_CONNECTED) {
            // Both start on each online resume; starting a service that is already running
            // delivers another start command to it, not a second instance.
            startService(new Intent(this, SurveySyncService.class));
            startService(new Intent(this, SurveyCacheService.class));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showNotification(intent);
    }

    private void initSideMenu() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        menuListView = (ListView) findViewById(R.id.lst_menu);
        ((TextView) findViewById(R.id.txt_user_name)).setText(userName);

        // The list index equals the ListView position, so position 0 is profile and 1 is logout.
        final List<MenuVo> menuList = new ArrayList<>();
        menuList.add(new MenuVo(R.string.screens_menu_profile, android.R.drawable.ic_menu_myplaces, SideMenuItem.PROFILE));
        menuList.add(new MenuVo(R.string.screens_menu_logout, android.R.drawable.ic_lock_power_off, SideMenuItem.LOGOUT));
        menuListView.setAdapter(new ContentsListAdapter(this, menuList));
        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closed first so the drawer is not left open behind the profile dialog.
                drawerLayout.closeDrawer(GravityCompat.START);
                // An item with no case here is closed and otherwise ignored.
                switch (menuList.get(position).getMenuItem()) {
                    case PROFILE:
                        showProfile();
                        break;
                    case LOGOUT:
                        logout();
                        break;
                }
            }
        });

        // Registered as a drawer listener so the home icon follows the drawer as it slides.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.screens_menu_open, R.string.screens_menu_close);
        drawerLayout.addDrawerListener(drawerToggle);
        if (getSupportActionBar() != null) {
            // Shows the drawer icon; its taps reach onOptionsItemSelected, where the toggle
            // handles them.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void showProfile() {
        // Example: no profile gives "" for the mobile number and the dealer code, so the details
        // string still formats.
        String mobileNumber = posProfile != null ? posProfile.getMobileNumber() : "";
        String dealerCode = posProfile != null ? posProfile.getDealerCode() : "";
        showMessage(getString(R.string.screens_menu_profile),
                getString(R.string.screens_profile_details, userName != null ? userName : "", mobileNumber, dealerCode));
    }

    private void showMessage(String title, String message) {
        DialogWrapper dialogWrapper = new DialogWrapper();
        dialogWrapper.setContext(this);
        dialogWrapper.setTitle(title);
        dialogWrapper.setMessage(message);
        dialogWrapper.setIsFinished(false);
        AppUtils.showAlertDialog(dialogWrapper);
    }

    /**
     * The stored logout action sends the next start to the login screen instead of this one.
     */
    private void logout() {
        AppPrefs.setActionLogout(this, true);
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TASK removes this screen and everything under it, so back from the login screen
        // cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * The "notification" extra comes from a tapped push notification (GcmIntentService).
     */
    private void showNotification(Intent intent) {
        // Null when the extra is absent, and instanceof is false for null, so ordinary launches
        // show nothing.
        Object extra = intent.getSerializableExtra("notification");
        if (extra instanceof NotificationResponse) {
            NotificationResponse notification = (NotificationResponse) extra;
            showMessage(notification.getTitle(), notification.getMessage());
            // Shown once, not again after a re-creation.
            intent.removeExtra("notification");
        }
    }

    /**
     * Each lookup is fetched by its web-service class and kept as the JSON that the Get* helpers
     * and the screens parse.
     */
    private void fetchLookups() {
        // Each class here needs a branch in saveLookup, or its response is dropped.
        Class[] lookups = {GetNationalityWebService.class, GetIdentityTypeWebService.class, GetAreasWebService.class,
                GetCitiesWebService.class, GetShopTypeWebService.class, GetPackageTypeWebService.class,
                GetMonthlyFeeWebService.class, GetDisabledDataTypesWebService.class};
        // Final so each anonymous view knows which lookup it is answering.
        for (final Class webserviceClass : lookups) {
            // The progress methods are empty, so the fetches run without any indicator on this
            // screen.
            new PresenterImpl(new MVPView() {
                @Override
                public void showProgress() {
                }

                @Override
                public void hideProgress() {
                }

                @Override
                public void navigate(Object response) {
                    // The response's toString() is the text stored.
                    saveLookup(webserviceClass, response.toString());
                }
            }, this).validateCredentials(webserviceClass);
        }
    }

    private void saveLookup(Class webserviceClass, String json) {
        // Identity comparison works because a class has a single Class object within its loader.
        if (webserviceClass == GetNationalityWebService.class) {
            AppPrefs.setNationalityList(this, json);
        } else if (webserviceClass == GetIdentityTypeWebService.class) {
            AppPrefs.setIdentityTypeList(this, json);
        } else if (webserviceClass == GetAreasWebService.class) {
            AppPrefs.setAreasList(this, json);
        } else if (webserviceClass == GetCitiesWebService.class) {
            AppPrefs.setCitiesList(this, json);
        } else if (webserviceClass == GetShopTypeWebService.class) {
            AppPrefs.setShopTypeList(this, json);
        } else if (webserviceClass == GetPackageTypeWebService.class) {
            AppPrefs.setPackageTypeList(this, json);
        } else if (webserviceClass == GetMonthlyFeeWebService.class) {
            AppPrefs.setMonthlyFeeList(this, json);
        } else if (webserviceClass == GetDisabledDataTypesWebService.class) {
            AppPrefs.setDisabledDataTypesList(this, json);
        }
    }

    /**
     * A registration id is asked for once per app version; the server gets it for this POS on
     * every sign-in, so that its push messages reach the device where the POS last signed in.
     */
    private void registerForPush() {
        final int appVersion = AppUtils.getVersionCode(this);
        String registrationId = AppPrefs.getRegistrationId(this);
        // Example: stored id with version 12 and current version 12 sends that id at once; current
        // version 13 registers again.
        if (!TextUtils.isEmpty(registrationId) && AppPrefs.getAppVersion(this) == appVersion) {
            sendRegistrationId(registrationId);
            return;
        }
        // The task holds the application context, which outlives this activity if it finishes
        // before registration returns.
        final Context context = getApplicationContext();
        final String senderId = getString(R.string.screens_gcm_sender_id);
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                try {
                    // A blocking network call, hence doInBackground.
                    return GoogleCloudMessaging.getInstance(context).register(senderId);
                } catch (IOException e) {
                    // Null skips storing in onPostExecute, so the next sign-in tries again.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String registrationId) {
                // Id and version are stored together so the check above matches on the next
                // sign-in.
                if (!TextUtils.isEmpty(registrationId)) {
                    AppPrefs.setRegistrationId(context, registrationId);
                    AppPrefs.setAppVersion(context, appVersion);
                    sendRegistrationId(registrationId);
                }
            }
        }.execute();
    }

    private void sendRegistrationId(String registrationId) {
        // Without a profile there is no POS id to send.
        if (posProfile == null) {
            return;
        }
        UpdateGCMWrapperRequest request = new UpdateGCMWrapperRequest();
        request.setPosId(posProfile.getPosId());
        request.setRegistrationId(registrationId);
        // Sent asynchronously; the result is not used.
        RetrofitBuilder.createRetrofitService().create(ProfileWebService.class).updateRegistrationId(request)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // sent again on the next start either way
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                    }
                });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Run after state restore so the icon matches whether the drawer is open.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes home-icon taps to open or close the drawer; other items go to super.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer before it leaves the screen.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate, and lang is read on each creation, so a language switch takes
        // effect when the screen is created again.
        Locale newLocale = new Locale(UmniahApplication.lang);
        Context context = ContextWrapper.wrap(newBase, newLocale);
        super.attachBaseContext(context);
    }
}
