/*
 * Login screen that reads a mobile number and password, hands them to a presenter for checking and
 * sign-in, and reacts through the LoginView callbacks. Resources load in the app language from
 * UmniahApplication because the base context is wrapped before creation. onCreate builds the
 * views, restores remembered credentials, creates the forgot-password dialog and presenter, and
 * warns when offline. The login button refills one reused request object and starts validation
 * only while online. The remember checkbox writes or clears the stored credentials on each toggle,
 * and going to the main screen finishes this activity.
 */
package com.velberio.umniah.mvp.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.velberio.umniah.R;
import com.velberio.umniah.controller.application.UmniahApplication;
import com.velberio.umniah.controller.server.model.LoginRequest;
import com.velberio.umniah.controller.server.model.PosProfileWrapper;
import com.velberio.umniah.controller.utils.AppUtils;
import com.velberio.umniah.controller.utils.Connectivity;
import com.velberio.umniah.controller.utils.ContextWrapper;
import com.velberio.umniah.controller.utils.IntentFactory;
import com.velberio.umniah.controller.utils.JsonUtils;
import com.velberio.umniah.model.AppPrefs;
import com.velberio.umniah.model.DialogWrapper;
import com.velberio.umniah.mvp.login.forgetpassword.ForgetPasswordDialog;
import com.velberio.umniah.mvp.main.MainActivity;
import com.velberio.umniah.view.customcontrols.CustomDialog;

import java.util.Locale;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener, LoginView {
    protected ProgressDialog progressDialog;
    protected CustomDialog errorDialog;
    private CheckBox rememberPassword;
    private EditText userName;
    private EditText password;
    /**
     * One request instance is reused for every attempt; onClick overwrites both fields before each
     * call.
     */
    private LoginRequest loginRequest;
    private Button loginBtn;
    private ForgetPasswordDialog resetPasswordDialog;
    private PosProfileWrapper posProfile;
    private LoginPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init(), whose findViewById lookups depend on it.
        setContentView(R.layout.activity_login);
        AppUtils.getLayoutDirection(this);
        getSupportActionBar().hide();
        loginRequest = new LoginRequest();
        // ForgetPasswordDialog casts its first argument to Activity, so this activity is passed
        // for both parameters.
        resetPasswordDialog = new ForgetPasswordDialog(this, this);
        init();
        try {
            posProfile = JsonUtils.toJavaObject(AppPrefs.getPOS(this), PosProfileWrapper.class);
        } catch (Exception e) {

        }
        presenter = new LoginPresenterImpl(this, this);
        // This offline check runs once at startup and clears the shared IS_CONNECTED flag through
        // internetDialog; onClick checks again before each login.
        if (!Connectivity.isInternetConnected(UmniahApplication.getInstance().getApplicationContext())) {
            internetDialog();
        }

    }


    private void internetDialog() {
        UmniahApplication.IS_CONNECTED = false;
        DialogWrapper dialogWrapper = new DialogWrapper();
        dialogWrapper.setContext(this);
        dialogWrapper.setTitle(getResources().getString(R.string.titles_dialog_connectivity));
        dialogWrapper.setMessage(getString(R.string.messages_error_dialog_internet_connectivity));
        dialogWrapper.setIsFinished(false);
        AppUtils.showAlertDialog(dialogWrapper);
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
                    case R.id.login:
                         // Both inputs are trimmed, so a field holding only spaces reaches the
                         // presenter as an empty string.
                         String mobileNumberStr = userName.getText().toString().trim();
                         String passwordStr = password.getText().toString().trim();
                         loginRequest.setMobileNumber(mobileNumberStr);
                         loginRequest.setPassword(passwordStr);
                        // Connectivity is rechecked on every tap. Only when online is IS_CONNECTED
                        // set true and validation started; otherwise the offline alert is shown
                        // again and nothing is sent.
                        if (Connectivity.isInternetConnected(UmniahApplication.getInstance().getApplicationContext())) {
                            UmniahApplication.IS_CONNECTED = true;
                            presenter.validateCredentials(loginRequest);
                        } else {
                            internetDialog();
                        }
                break;
            case R.id.txt_forget_password:
                showForgetPasswordDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void showProgress() {
        // progressDialog is built in init(), so this check only matters for calls made before
        // onCreate has run it.
        if (progressDialog != null)
            progressDialog.show();
    }

    @Override
    public void hideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void setUsernameError() {
        Snackbar.make(findViewById(android.R.id.content), R.string.required_mobile_number, Snackbar.LENGTH_LONG)
                .setAction("Action", null).show();
    }

    @Override
    public void setPasswordError() {
        Snackbar.make(findViewById(android.R.id.content), R.string.required_user_pass, Snackbar.LENGTH_LONG)
                .setAction("Action", null).show();
    }

    @Override
    public void showForgetPasswordDialog() {
        resetPasswordDialog.show();
    }

    @Override
    public void signInAutomaticlly() {
        // Runs on every checkbox toggle and stores the flag. When the box is checked, the trimmed
        // field text of that moment is saved; otherwise the saved values are blanked. Example:
        // typing a number and then ticking the box stores that number before any login happens.
        AppPrefs.setIsRememberMe(this, rememberPassword.isChecked());
        if (rememberPassword.isChecked()) {
            AppPrefs.setUserName(this, userName.getText().toString().trim());
            AppPrefs.setPassword(this, password.getText().toString().trim());
        } else {
            AppPrefs.setUserName(this, "");
            AppPrefs.setPassword(this, "");
        }

    }

    @Override
    public void navigateToHome() {
        // The logout flag is cleared before leaving. The typed user name goes to MainActivity only
        // when non-empty, and finish() removes the login screen from the back stack.
        AppPrefs.setActionLogout(this, false);
        if (userName == null || userName.getText().toString().equals("")) {
            IntentFactory.startActivity(this, MainActivity.class);
        } else {
            IntentFactory.startActivity(this, MainActivity.class, userName.getText().toString());
        }
        finish();
    }

    private void init() {
        loginBtn = findViewById(R.id.login);
        loginBtn.setOnClickListener(this);
        userName = findViewById(R.id.user_name);
        password = findViewById(R.id.user_pass);
        rememberPassword = findViewById(R.id.dont_forget_pass);
        // The saved state is restored before the listener is attached, so restoring it does not
        // fire signInAutomaticlly and rewrite the stored values.
        rememberPassword.setChecked(AppPrefs.getIsRememberMe(this));
        rememberPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                signInAutomaticlly();
            }
        });
        // When remember-me is on, the fields are prefilled from the values stored by
        // signInAutomaticlly.
        if (AppPrefs.getIsRememberMe(this)) {
            AppPrefs.getUserName(this);
            AppPrefs.getPassword(this);
            userName.setText(AppPrefs.getUserName(this));
            password.setText(AppPrefs.getPassword(this));
        }
        findViewById(R.id.txt_forget_password).setOnClickListener(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.wait_msg));
        // Back cannot dismiss the wait dialog; it stays until hideProgress closes it.
        progressDialog.setCancelable(false);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // attachBaseContext runs before onCreate, so wrapping the base context here makes every
        // resource lookup, the layout included, use the language in UmniahApplication.lang.
        Locale newLocale = new Locale(UmniahApplication.lang);
        Context context = ContextWrapper.wrap(newBase, newLocale);
        super.attachBaseContext(context);
    }


}
