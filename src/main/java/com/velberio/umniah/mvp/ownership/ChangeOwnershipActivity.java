/*
 * A menu screen for ownership tasks: two buttons each start their own screen, one to enter the new
 * owner's data (ChangeOwnerActivity) and one to verify it (ValidateOwnerActivity). The activity is
 * also the view for a change presenter and a validate presenter, both created at the end of
 * onCreate, after the progress dialog exists, so showProgress and hideProgress always have a
 * dialog to drive. Input problems reported by the presenters appear as Snackbars, and success
 * shows a dialog whose OK button closes this screen. Both presenters get onDestroy before the
 * activity is destroyed, so they stop calling back into it.
 */
package com.velberio.umniah.mvp.ownership;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.velberio.umniah.R;
import com.velberio.umniah.controller.application.UmniahApplication;
import com.velberio.umniah.controller.server.model.ChangeOwnershipRequest;
import com.velberio.umniah.controller.server.model.PosProfileWrapper;
import com.velberio.umniah.controller.server.model.ValidateOwnershipRequest;
import com.velberio.umniah.controller.utils.AppUtils;
import com.velberio.umniah.controller.utils.ContextWrapper;
import com.velberio.umniah.controller.utils.JsonUtils;
import com.velberio.umniah.model.AppPrefs;
import com.velberio.umniah.mvp.ownership.change.ChangeOwnerActivity;
import com.velberio.umniah.mvp.ownership.change.ChangeOwnershipPresenter;
import com.velberio.umniah.mvp.ownership.change.ChangeOwnershipPresenterImpl;
import com.velberio.umniah.mvp.ownership.change.ChangeOwnershipView;
import com.velberio.umniah.mvp.ownership.validate.ValidateOwnerActivity;
import com.velberio.umniah.mvp.ownership.validate.ValidateOwnershipPresenter;
import com.velberio.umniah.mvp.ownership.validate.ValidateOwnershipPresenterImpl;
import com.velberio.umniah.mvp.ownership.validate.ValidateOwnershipView;
import com.velberio.umniah.view.customcontrols.CustomDialog;

import java.util.Locale;

public class ChangeOwnershipActivity extends AppCompatActivity implements ChangeOwnershipView, ValidateOwnershipView {

    /**
     * Parsed in onCreate from the POS profile JSON held in AppPrefs; stays null if that parse
     * throws.
     */
    private PosProfileWrapper posProfile;

    private EditText msisdn;
    private ChangeOwnershipRequest changeOwnershipRequest;
    private ValidateOwnershipRequest validateOwnershipRequest;

    private ValidateOwnershipPresenter validatePresenter;
    private ChangeOwnershipPresenter changePresenter;

    /**
     * Built once in onCreate as non-cancelable; showProgress and hideProgress reuse this single
     * instance.
     */
    protected ProgressDialog progressDialog;

    protected CustomDialog errorDialog;
    private String title = "";
    private String MSISDN_PREFIX = "078";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_ownership);
        changeOwnershipRequest = new ChangeOwnershipRequest();
        validateOwnershipRequest = new ValidateOwnershipRequest();
        AppUtils.getLayoutDirection(ChangeOwnershipActivity.this);

        initToolbar();

        init();


        try {
            // Any parse failure is swallowed here, so code reading posProfile has to allow for
            // null.
            posProfile = JsonUtils.toJavaObject(AppPrefs.getPOS(ChangeOwnershipActivity.this), PosProfileWrapper.class);
        } catch (Exception e) {

        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.wait_msg));
        // Non-cancelable, so the back key cannot close the dialog while a request is running; only
        // hideProgress removes it.
        progressDialog.setCancelable(false);

        // The activity is passed twice, once as the view that gets callbacks and once as the
        // Context.
        validatePresenter = new ValidateOwnershipPresenterImpl(this, this);
        changePresenter = new ChangeOwnershipPresenterImpl(this, this);
    }

    @Override
    public void showProgress() {
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        // hide() keeps the dialog instance, so a later showProgress can show the same object
        // again.
        progressDialog.hide();
    }

    @Override
    public void setMobileNumberError() {
        // The Snackbar is anchored to android.R.id.content, the activity's root view, so it shows
        // whatever layout is loaded.
        Snackbar.make(findViewById(android.R.id.content), R.string.toast_required_fill_msisdn, Snackbar.LENGTH_LONG)
                .setAction("Action", null).show();
    }

    @Override
    public void setMobileNumberLengthError() {
        Snackbar.make(findViewById(android.R.id.content), R.string.toast_required_fill_msisdn_length, Snackbar.LENGTH_LONG)
                .setAction("Action", null).show();
    }

    @Override
    public void setMobileNumberFormateError() {
        Snackbar.make(findViewById(android.R.id.content), R.string.toast_required_fill_msisdn_formate, Snackbar.LENGTH_LONG)
                .setAction("Action", null).show();
    }

    @Override
    public void reset() {
        msisdn.setText("");
    }

    @Override
    public void navigateToChangeOwnership(Object response) {

    }

    @Override
    public void navigateToValidateOwnership(Object response) {

    }

    @Override
    public void success(Object response) {
        // A new dialog is made on each call; its message is response.toString(), so a null
        // response throws NullPointerException here.
        errorDialog = new CustomDialog(ChangeOwnershipActivity.this);

        errorDialog.setTitle(getString(R.string.title_sim_swap_btn));
        errorDialog.setMessage(response.toString());

        errorDialog.show();
        // The OK listener is attached after show(); tapping it dismisses the dialog and then
        // finishes this screen.
        errorDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorDialog.dismiss();
                finish();
            }
        });


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The presenters are detached before super.onDestroy; the change presenter then drops any
        // reply, because its view is null.
        changePresenter.onDestroy();
        validatePresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the Up arrow that initToolbar enables; it closes the screen, and
        // other items go to the superclass.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initToolbar() {

        // Null when the caller sent no "title" extra.
        title = getIntent().getStringExtra("title");

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            // The back arrow drawable follows the layout direction string; if neither
            // "RIGHT_TO_LEFT" nor "LEFT_TO_RIGHT" matches, the default indicator stays.
            if (AppUtils.getLayoutDirection(ChangeOwnershipActivity.this).equals("RIGHT_TO_LEFT"))
                ab.setHomeAsUpIndicator(R.drawable.ic_back_ar);
            else if (AppUtils.getLayoutDirection(ChangeOwnershipActivity.this)
                    .equals("LEFT_TO_RIGHT"))
                ab.setHomeAsUpIndicator(R.drawable.ic_back);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowTitleEnabled(true);
            ab.setTitle(title);

        }
    }

    public void init() {

        // Each button starts its screen with a plain Intent that carries no extras.
        findViewById(R.id.data_collecction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ChangeOwnershipActivity.this, ChangeOwnerActivity.class);
                startActivity(intent);

            }
        });
        findViewById(R.id.data_verification).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ChangeOwnershipActivity.this, ValidateOwnerActivity.class);
                startActivity(intent);

            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped with the locale from UmniahApplication.lang. This runs
        // before onCreate, so the string lookups made there resolve in that language.
        Locale newLocale = new Locale(UmniahApplication.lang);
        Context context = ContextWrapper.wrap(newBase, newLocale);
        super.attachBaseContext(context);
    }
}
