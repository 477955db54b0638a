/*
 * Shows the logged-in point of sale's profile (number, name and location) and offers up to three
 * actions, each made visible only when the server's privilege list for this point of sale contains
 * the matching privilege. onCreate first loads the stored profile from preferences, because both
 * Retrofit requests use its mobile number and POS id. The requests run asynchronously and fill in
 * the views from their callbacks. The first button opens DetailesActivity with this category's
 * index. The other two open SimSwapValidateActivity with the title and a switch or swap type. A
 * static flag in AppConstants lets another screen close this one when it next resumes.
 */
package com.velberio.umniah.controller.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velberio.umniah.R;
import com.velberio.umniah.controller.application.UmniahApplication;
import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.constants.MainFragmentCategories;
import com.velberio.umniah.controller.enums.MainAppEnum;
import com.velberio.umniah.controller.server.model.FunctionPrivilegeRequest;
import com.velberio.umniah.controller.server.model.PosProfileWrapper;
import com.velberio.umniah.controller.server.retrofit.RetrofitBuilder;
import com.velberio.umniah.controller.server.service.POSWebService;
import com.velberio.umniah.controller.utils.AppUtils;
import com.velberio.umniah.controller.utils.ContextWrapper;
import com.velberio.umniah.controller.utils.JsonUtils;
import com.velberio.umniah.model.AppPrefs;
import com.velberio.umniah.model.survey.kpi.KpiProfileResponse;
import com.velberio.umniah.mvp.MVPView;
import com.velberio.umniah.mvp.Presenter;
import com.velberio.umniah.mvp.PresenterImpl;
import com.velberio.umniah.mvp.simswap.validate.SimSwapValidateActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExtensionOfValidityActivity extends AppCompatActivity implements MVPView{

    Button buttonSwap;
    Button buttonSwitch1;
    Button buttonSwitch2;
    Button buttonSwitch3;
    TextView posNameTextView;
    TextView msisdnTextView;
    TextView addressTextView;
    private Presenter presenter;
    private Presenter privilegePresenter;
    private FunctionPrivilegeRequest functionPrivilegeRequest;
    String title ;
    String type = "";
    PosProfileWrapper posProfile;
    POSWebService posApiService = RetrofitBuilder.createRetrofitService().create(POSWebService.class);

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is static and shared, so it is cleared right after finishing. Otherwise the
        // next instance of this screen would also close as soon as it resumes.
        if (AppConstants.FINISH_ACTIVITY){
            finish();
            AppConstants.FINISH_ACTIVITY=false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extension_of_validity);

        // The title is read before initToolbar, which puts it in the action bar. The second and
        // third buttons also pass it on.
        title = getIntent().getStringExtra("title");
        initToolbar();
        // This must come before both requests, since they read the mobile number and POS id from
        // posProfile.
        getProfile();
        presenter = new PresenterImpl(this,this);
        MVPInterface mvpInterface = new MVPInterface();
        // The privilege presenter gets its own view, whose callbacks all do nothing. Responses
        // routed to it therefore never reach navigate, which casts every response to
        // KpiProfileResponse.
        privilegePresenter=  new PresenterImpl(mvpInterface,this);
        sendProfileRequest();
        sendPrivilegeRequest();
        // The views are assigned after the requests are enqueued. This works because Retrofit on
        // Android runs the callbacks on the main thread, and so only after onCreate has returned.
        buttonSwap = (Button) findViewById(R.id.button_swap);
        buttonSwitch1 = (Button) findViewById(R.id.button_switch1);
        buttonSwitch2 = (Button) findViewById(R.id.button_switch2);
        buttonSwitch3 = (Button) findViewById(R.id.button_switch3);

        posNameTextView = (TextView) findViewById(R.id.subDealerName);
        msisdnTextView = (TextView) findViewById(R.id.msisdn);
        addressTextView = (TextView) findViewById(R.id.location);

        buttonSwitch1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The nationality state is set to -1 before each launch, so DetailesActivity
                // always starts from that value and not from one left by an earlier visit.
                AppPrefs.setNationalityState(ExtensionOfValidityActivity.this,-1);
                Intent intent = new Intent(ExtensionOfValidityActivity.this,DetailesActivity.class);
                intent.putExtra("index",MainFragmentCategories.EXTENSION_OF_VALIDITY.getIndex());
                startActivity(intent);

            }
        });
        buttonSwitch2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // type is stored in a field and also sent as an extra. Buttons 2 and 3 differ only
                // in this value, SWITCH here and SWAP below.
                type = AppConstants.SWITCH;
                Intent intent = new Intent(ExtensionOfValidityActivity.this,SimSwapValidateActivity.class);
                intent.putExtra("title",title);
                intent.putExtra("type",type);
                intent.putExtra("auto_validate",false);

                startActivity(intent);

            }
        });
        buttonSwitch3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = AppConstants.SWAP;
                Intent intent = new Intent(ExtensionOfValidityActivity.this,SimSwapValidateActivity.class);
                intent.putExtra("title",title);
                intent.putExtra("type",type);
                intent.putExtra("auto_validate",false);
                startActivity(intent);

            }
        });



    }

    /**
     * A missing or unparsable preference is swallowed, leaving posProfile at its previous value,
     * which is null on the first call.
     */
    private void getProfile(){
        try {
            posProfile = JsonUtils.toJavaObject(
                    AppPrefs.getPOS(this), PosProfileWrapper.class);
        } catch (Exception ex) {
        }
    }

    private void sendProfileRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("msisdn", posProfile.getMobileNumber());

        // The profile is fetched by the POS mobile number. The views are filled only on HTTP 200
        // with a non-null body. Any other code, and any failure, leaves them as the layout set
        // them.
        Call<KpiProfileResponse> call = posApiService.getProfile(posProfile.getMobileNumber());
        call.enqueue(new Callback<KpiProfileResponse>() {
            @Override
            public void onResponse(Call<KpiProfileResponse> call, Response<KpiProfileResponse> response) {
                if (response.code() == 200) {
                    KpiProfileResponse kpiProfileResponse = response.body();
                    if(kpiProfileResponse!=null){
                        msisdnTextView.setText(kpiProfileResponse.getMsisdn());
                        posNameTextView.setText(kpiProfileResponse.getName());
                        addressTextView.setText(kpiProfileResponse.getLocation());

                    }

                }
            }
            @Override
            public void onFailure(Call<KpiProfileResponse> call, Throwable t) {

            }
        });
    }
    private void sendPrivilegeRequest() {

        // The name of the MainAppEnum entry at index 5 selects which module's privileges the
        // server returns for this POS id.
        MainAppEnum mainAppEnum = MainAppEnum.getByIndex(5);


        Call<List<String>> call = posApiService.getFunctionPrivilege(posProfile.getPosId(), mainAppEnum.getName());
        call.enqueue(new Callback<List<String>>() {
            @Override
            public void onResponse(Call<List<String>> call, Response<List<String>> response) {

                // Retrofit gives a null body for unsuccessful responses, so an error response
                // shows no extra buttons.
                List<String> functionPrivilegeList = response.body();

                if (functionPrivilegeList != null) {

                    // Each string is compared with three privilege constants. Unknown strings are
                    // ignored, and duplicates just set the same visibility again. Visibility is
                    // only ever set to VISIBLE here, never hidden.
                    for (String privilage : functionPrivilegeList) {
                        if (AppConstants.ALLOW_SIMREACTIVATION_MOBILE.equals(privilage)) {
                            buttonSwitch1.setVisibility(View.VISIBLE);
                        } else if (AppConstants.ALLOW_SIMSWAP_MOBILE.equals(privilage)) {
                            buttonSwitch2.setVisibility(View.VISIBLE);
                        } else if (AppConstants.ALLOW_USIMSWAP_MOBILE.equals(privilage)) {
                            buttonSwitch3.setVisibility(View.VISIBLE);
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<List<String>> call, Throwable t) {

            }
        });

    }


    /**
     * The action-bar home arrow acts like the back key. Every other item goes to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
    public void initToolbar() {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            // The layout direction picks a mirrored back icon for right-to-left languages. Any
            // other value keeps the default indicator.
            if (AppUtils.getLayoutDirection(this).equals("RIGHT_TO_LEFT")) {
                ab.setHomeAsUpIndicator(R.drawable.ic_back_ar);
            } else if (AppUtils.getLayoutDirection(this).equals("LEFT_TO_RIGHT")) {
                ab.setHomeAsUpIndicator(R.drawable.ic_back);
            }
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowTitleEnabled(true);
            ab.setTitle(title);
        }
    }


    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void navigate(Object response) {
        // The cast assumes the presenter delivers a KpiProfileResponse. Any other type would throw
        // ClassCastException.
        KpiProfileResponse kpiProfileResponse = (KpiProfileResponse) response;
        if (kpiProfileResponse != null) {
            msisdnTextView.setText(kpiProfileResponse.getMsisdn());
            posNameTextView.setText(kpiProfileResponse.getName());
            addressTextView.setText(kpiProfileResponse.getLocation());

        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped with the application's language, so this screen's resources
        // resolve in that locale.
        Locale newLocale = new Locale(UmniahApplication.lang);
        Context context = ContextWrapper.wrap(newBase, newLocale);
        super.attachBaseContext(context);
    }
    /**
     * No-op view handed to the privilege presenter, which keeps its callbacks away from this
     * activity's own navigate.
     */
    public class MVPInterface implements MVPView{

        @Override
        public void showProgress() {

        }

        @Override
        public void hideProgress() {

        }

        @Override
        public void navigate(Object response) {
        }
    }
}
