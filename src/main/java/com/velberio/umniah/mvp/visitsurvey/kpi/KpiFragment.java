/*
 * Loads a profile for the MSISDN passed in the hosting activity's intent, shows it in a header,
 * and lets the user rename the sub-dealer. onViewCreated builds a KpiRequest and asks
 * KpiPresenterImpl to load the profile. The presenter later calls viewProfile, which fills the
 * header, stores the agent id and only then builds the tab pager, so each of the three pages
 * receives that id. The save button is wired up inside initPager. It sends the edited name and the
 * displayed id straight to the KPI web service, not through the presenter.
 */
package com.velberio.umniah.mvp.visitsurvey.kpi;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.astuetz.PagerSlidingTabStrip;
import com.google.gson.Gson;
import com.velberio.umniah.R;
import com.velberio.umniah.controller.enums.Language;
import com.velberio.umniah.controller.fragments.BaseFragment;
import com.velberio.umniah.controller.server.model.PosProfileWrapper;
import com.velberio.umniah.controller.server.model.ResponseWrapper;
import com.velberio.umniah.controller.server.model.SavingSubDealerName;
import com.velberio.umniah.controller.server.retrofit.RetrofitBuilder;
import com.velberio.umniah.controller.server.service.KPIWebService;
import com.velberio.umniah.controller.utils.JsonUtils;
import com.velberio.umniah.model.AppPrefs;
import com.velberio.umniah.model.survey.kpi.KpiProfileResponse;
import com.velberio.umniah.model.survey.kpi.KpiRequest;
import com.velberio.umniah.mvp.visitsurvey.kpi.kpiscratch.KpiScratchFragment;
import com.velberio.umniah.mvp.visitsurvey.kpi.kpisimbyline.KpiSimByLineFragment;
import com.velberio.umniah.mvp.visitsurvey.kpi.kpisimbypackage.KpiSimByPackageFragment;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KpiFragment extends BaseFragment implements KpiView, View.OnClickListener {

    /**
     * Only viewProfile fills these header fields. The text of idTextView is read back later as the
     * id sent when the name is saved.
     */
    private TextView subDealerNameTextView, idTextView, msisdnTextView, locationTextView, durationTextView;
    private KpiPresenter presenter;
    private View view;
    private KpiRequest request;
    /**
     * Stays empty when the intent has no msisdn extra, and the empty value is still sent in the
     * profile request.
     */
    private String msisdn = "";
    /**
     * Set in viewProfile just before initPager runs, so every tab page the adapter creates gets
     * the loaded value.
     */
    private String agentId = "";
    private String dealerName = "";
    /**
     * Bound to the same view id as subDealerNameTextView. The name that viewProfile shows is
     * therefore the text the user edits and onClick reads.
     */
    private EditText editText;
    private ImageView imageView;
    private PosProfileWrapper posProfile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_surcey_kpi, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;

        // If the stored JSON cannot be parsed, the error is ignored and posProfile stays null.
        try {
            posProfile = JsonUtils.toJavaObject(AppPrefs.getPOS(getActivity()), PosProfileWrapper.class);
        } catch (Exception e) {
        }

        presenter = new KpiPresenterImpl(this, getActivity());
        request = new KpiRequest();
        subDealerNameTextView = (TextView) view.findViewById(R.id.subDealerName);
        idTextView = (TextView) view.findViewById(R.id.id);
        msisdnTextView = (TextView) view.findViewById(R.id.msisdn);
        locationTextView = (TextView) view.findViewById(R.id.location);
        durationTextView = (TextView) view.findViewById(R.id.duration);

        // Both the intent and its extra are checked, so a missing extra keeps the empty default.
        if (getActivity().getIntent() != null)
            if (getActivity().getIntent().getStringExtra("msisdn") != null)
                msisdn = getActivity().getIntent().getStringExtra("msisdn");

        request.setMsisdn(msisdn);
        // The agent id is not known yet; it comes back in the profile response. This call starts
        // the asynchronous load, whose result arrives in viewProfile.
        request.setAgentId("");
        presenter.findProfileSurvey(request);
        editText = (EditText) view.findViewById(R.id.subDealerName);


    }

    /**
     * Builds the tab pager once a profile has arrived. The adapter uses the child fragment manager
     * because the pages are nested inside this fragment.
     */
    private void initPager(View view) {
        ViewPager pager = (ViewPager) view.findViewById(R.id.pager);

        MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager());
        pager.setAdapter(adapter);

        // Converts 4 dp to pixels for the screen density, e.g. 8 px at density 2.0.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());
        pager.setPageMargin(pageMargin);

        final PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        tabs.setAllCaps(false);

        tabs.setViewPager(pager);
        tabs.setIndicatorColor(getResources().getColor(R.color.app_yellow));
        tabs.setTextSize((int) getResources().getDimension(R.dimen.font_medium_plus));
        tabs.setTextColor(Color.WHITE);
        // Under Arabic the adapter lists the pages in reverse, so position 2 holds the sim-by-line
        // page that English shows at position 0. Starting there opens the same page in both
        // languages.
        if (AppPrefs.getLanguage(getActivity()).equals(Language.ARABIC)) {
            pager.setCurrentItem(2);

        }
        // The save button gets its listener only here, so tapping it does nothing until a profile
        // has loaded.
        imageView = (ImageView) view.findViewById(R.id.btn_save);
        imageView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // toString does not return null, so the check that matters is the empty one. A name made
        // only of spaces passes and is sent.
        dealerName = editText.getText().toString();
        if (dealerName != null && !"".equals(dealerName)) {
            saveChangeOfSubeDealerName(dealerName);
        } else {
            Snackbar.make(getActivity().findViewById(android.R.id.content), R.string.subdealer_msg_empty, Snackbar.LENGTH_LONG).show();
        }

    }


    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * The presenter calls this with the profile result, which is cast to KpiProfileResponse. A
     * null result leaves the header unchanged and the pager unbuilt.
     */
    @Override
    public void viewProfile(Object response) {
        KpiProfileResponse kpiProfileResponse = (KpiProfileResponse) response;
        if (kpiProfileResponse != null) {
            msisdnTextView.setText(kpiProfileResponse.getMsisdn());
            subDealerNameTextView.setText(kpiProfileResponse.getName());
            idTextView.setText(kpiProfileResponse.getId());
            locationTextView.setText(kpiProfileResponse.getLocation());
            durationTextView.setText(kpiProfileResponse.getDuration());
            agentId = kpiProfileResponse.getAgentId();
            initPager(view);
        }
    }

    /**
     * Save Dealer name  service
     */

    public void saveChangeOfSubeDealerName(String dealerName) {

        // Sends the id currently shown in idTextView together with the new name. The call is
        // asynchronous, and the fragment shows no progress while it runs.
        SavingSubDealerName savingSubDealerName = new SavingSubDealerName();

        try {
            savingSubDealerName.setId(idTextView.getText().toString());
            savingSubDealerName.setCorporateName(dealerName);
            // A new Retrofit service is built for every save.
            KPIWebService kpiApiService = RetrofitBuilder.createRetrofitService().create(KPIWebService.class);
            Call<ResponseBody> call = kpiApiService.saveSubDealerName(savingSubDealerName);

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // On status 200 the raw body text is shown as a toast. getActivity is
                        // checked because the fragment may be detached by the time the response
                        // arrives.
                        if (response.code() == 200) {
                            if (response.body() != null && getActivity() != null) {
                                final Toast toast = Toast.makeText(getActivity(), response.body().string() , Toast.LENGTH_SHORT);
                                toast.show();
                            }

                        } else {
                            // If the error body cannot be read or parsed, the exception is
                            // printed and passed to onResponseReady.exceptionHandler.
                            try {
                                Gson gson = new Gson();
                                ResponseWrapper responseWrapper = gson.fromJson(response.errorBody().string(), ResponseWrapper.class);
                                onResponseReady.onResponseReady(responseWrapper);
                                System.out.println("onResponseReady(response) has been done");
                            } catch (Exception e) {
                                e.printStackTrace();
                                onResponseReady.exceptionHandler(e);
                            }
                        }
                    } catch (IOException e) {
                        // An IOException while reading the success body is only printed, so no
                        // toast appears.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Network failures go to the same exceptionHandler as error bodies that cannot
                    // be read.
                    onResponseReady.exceptionHandler((Exception) t);
                }
            });
        } catch (Exception e) {
            // Exceptions while building or enqueuing the call are only printed, and the user sees
            // nothing.
            e.printStackTrace();
        }

    }

    @Override
    public void finishActivity() {

    }


    /**
     * Maps the three pages to tab positions, with titles taken from the survey_kpi_tabs string
     * array.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * Read from the outer fragment's resources when the adapter is created, so the adapter
         * must be built while the fragment is attached. getCount follows the length of this array.
         */
        private final String[] TITLES = getResources().getStringArray(R.array.survey_kpi_tabs);


        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {

            // Tab order is reversed for languages other than English
            if (AppPrefs.getLanguage(getActivity()).equals(Language.ENGLISH)) {
                // English order is 0 sim-by-line, 1 sim-by-package, 2 scratch. Every other
                // language gets the mirrored order, and the sim-by-package page stays at position
                // 1.
                switch (position) {
                    case 0:

                        return KpiSimByLineFragment.getInstance(agentId);
                    case 1:

                        return KpiSimByPackageFragment.getInstance(agentId);

                    case 2:

                        return KpiScratchFragment.getInstance(agentId);

                    default:
                        break;
                }
            } else {
                switch (position) {
                    case 0:

                        return KpiScratchFragment.getInstance(agentId);

                    case 1:

                        return KpiSimByPackageFragment.getInstance(agentId);

                    case 2:

                        return KpiSimByLineFragment.getInstance(agentId);

                    default:
                        break;
                }
            }

            // Positions outside 0 to 2 fall through to null.
            return null;
        }

    }
}
