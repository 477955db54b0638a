/*
 * Shows the profile of a survey and hands it on to the survey form. onCreate reads the msisdn,
 * scan type and a serialized SurveyDetailsResponse from the launching intent. It fills three text
 * views from the response's survey profile and sets the action bar title to the survey title. The
 * start button sends the same three values to SurveyDetailsActivity and finishes this screen.
 * attachBaseContext runs before onCreate and applies the locale from UmniahApplication.lang.
 */
package com.velberio.umniah.mvp.visitsurvey.survey.surveyprofile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.velberio.umniah.R;
import com.velberio.umniah.controller.application.UmniahApplication;
import com.velberio.umniah.controller.server.model.survey.SurveyDetailsResponse;
import com.velberio.umniah.controller.utils.AppUtils;
import com.velberio.umniah.controller.utils.ContextWrapper;
import com.velberio.umniah.mvp.visitsurvey.survey.surveydetails.SurveyDetailsActivity;

import java.util.Locale;

public class SurveyProfileActivity extends AppCompatActivity {

    /**
     * Set only when the intent carries a msisdn extra; otherwise it stays null and is forwarded as
     * null.
     */
    private String msisdn;
    private int scanType;
    private SurveyDetailsResponse surveyResponse;
    private TextView subDealerNameTextView;
    private TextView msisdnTextView;
    private TextView corporateNameTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_profile);
        // Defaults to -1 when the launcher passed no scan_type, and that -1 is forwarded unchanged
        // to SurveyDetailsActivity.
        this.scanType=this.getIntent().getIntExtra("scan_type",-1);
        if(getIntent()!=null && getIntent().getStringExtra("msisdn")!=null)
            this.msisdn=getIntent().getStringExtra("msisdn");

            this.surveyResponse = (SurveyDetailsResponse) getIntent().getSerializableExtra("survey");


        this.subDealerNameTextView = (TextView) findViewById(R.id.subDealerName);
        this.msisdnTextView = (TextView) findViewById(R.id.msisdn);
        this.corporateNameTextView = (TextView) findViewById(R.id.corporateName);

        // The three labels keep their layout text when the survey or its profile is missing.
        if(this.surveyResponse != null && this.surveyResponse.getSurveyProfile() != null){
            this.subDealerNameTextView.setText(this.surveyResponse.getSurveyProfile().getOwnerName());
            this.msisdnTextView.setText(this.surveyResponse.getSurveyProfile().getUserName());
            this.corporateNameTextView.setText(this.surveyResponse.getSurveyProfile().getCorporateName());
        }


        AppUtils.getLayoutDirection(this);
        initToolbar();

        findViewById(R.id.btn_start_survey).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SurveyProfileActivity.this, SurveyDetailsActivity.class);

                intent.putExtra("survey", surveyResponse);
                intent.putExtra("msisdn", msisdn);
                intent.putExtra("scan_type",scanType);
                startActivity(intent);
                // Finishing here takes the profile screen off the back stack, so Back from the
                // survey form does not return to it.
                finish();
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: // Press Back Icon
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * With no survey or an empty survey title, the bar is still given a title, and that title is
     * an empty string.
     */
    private void initToolbar() {
        String title = "";
        if (this.surveyResponse != null && !TextUtils.isEmpty(this.surveyResponse.getSurveyTitle()))
            title = this.surveyResponse.getSurveyTitle();
        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            // The back arrow icon follows the layout direction string; any value other than the
            // two checked leaves the default up indicator in place.
            if(AppUtils.getLayoutDirection(this).equals("RIGHT_TO_LEFT")) {
                ab.setHomeAsUpIndicator(R.drawable.ic_back_ar);
            }else if(AppUtils.getLayoutDirection(this).equals("LEFT_TO_RIGHT")){
                ab.setHomeAsUpIndicator(R.drawable.ic_back);
            }
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowTitleEnabled(true);
            ab.setTitle(title);

        }
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        Locale newLocale = new Locale(UmniahApplication.lang);
        Context context = ContextWrapper.wrap(newBase, newLocale);
        super.attachBaseContext(context);
    }

}
