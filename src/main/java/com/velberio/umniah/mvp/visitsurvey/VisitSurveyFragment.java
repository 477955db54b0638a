/*
 * Hosts a tabbed ViewPager of survey and KPI pages whose titles and fragments depend on the stored
 * POS user type and the app language. User types 207 and 205 get both a KpiFragment and a
 * SurveyFragment. English puts KPI first, other languages put Survey first, and Arabic starts on
 * index 1. Other user types get an alternate title set, and only position 0 gets a SurveyFragment.
 * Building the view also sets the shared AppConstants.CHECKOUT_FLAG.
 */
package com.velberio.umniah.mvp.visitsurvey;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.velberio.umniah.R;
import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.enums.Language;
import com.velberio.umniah.controller.fragments.BaseFragment;
import com.velberio.umniah.controller.server.model.PosProfileWrapper;
import com.velberio.umniah.controller.utils.JsonUtils;
import com.velberio.umniah.model.AppPrefs;
import com.velberio.umniah.mvp.visitsurvey.kpi.KpiFragment;
import com.velberio.umniah.mvp.visitsurvey.survey.SurveyFragment;

public class VisitSurveyFragment extends BaseFragment {

    private PosProfileWrapper posProfile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_registration, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A static flag shared with other screens, set to true every time this view is built.
        AppConstants.CHECKOUT_FLAG = true;
        try {
            // The empty catch leaves posProfile null when no POS profile is stored. The default
            // titles then remain, and getItem builds no fragments.
            posProfile = JsonUtils.toJavaObject(AppPrefs.getPOS(getActivity()), PosProfileWrapper.class);
        } catch (Exception e) {
        }
        initPager(view);
    }


    private void initPager(View view) {

        ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
        String TITLES[] = getResources().getStringArray(R.array.visit_survey_tabs);
        if (posProfile != null) {
            // Any user type other than 207 or 205 switches to the alternate title array; getItem
            // serves only position 0 for these users.
            if (!posProfile.getUserType().equals(207) && !posProfile.getUserType().equals(205)) {
                TITLES = getResources().getStringArray(R.array.visit_survey1_tabs);
            }
        }

        MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager(), TITLES);

        pager.setAdapter(adapter);
        // Converts 4 dp to pixels for the page gap; for example, a display density of 2.0 gives 8
        // px.
        final int PAGE_MARGIN = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        pager.setPageMargin(PAGE_MARGIN);
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        tabs.setAllCaps(false);
        tabs.setViewPager(pager);

        tabs.setIndicatorColor(getResources().getColor(R.color.app_yellow));
        tabs.setTextSize((int) getResources().getDimension(R.dimen.font_medium_plus));
        tabs.setTextColor(Color.WHITE);

        // For 207/205 users in Arabic, index 1 is KpiFragment, so both languages open on the KPI
        // page: index 0 in English and index 1 in Arabic.
        if (AppPrefs.getLanguage(getActivity()).equals(Language.ARABIC))
            pager.setCurrentItem(1);
    }


    /**
     * Tab count and titles come from the array passed in, while getItem chooses fragments from
     * posProfile and language on its own.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        private String TITLES[];

        public MyPagerAdapter(FragmentManager fm, String TITLES[]) {
            super(fm);
            this.TITLES = TITLES;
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
            // The fragment order mirrors the title order for each language, so a tab's title and
            // content only line up when the title arrays follow the same order.
            if (posProfile != null) {
                if (posProfile.getUserType().equals(207) || posProfile.getUserType().equals(205)) {
                    if (AppPrefs.getLanguage(getActivity()).equals(Language.ENGLISH)) {
                        switch (position) {
                            case 0:
                                return new KpiFragment();
                            case 1:
                                return new SurveyFragment();
                        }
                    } else {
                        switch (position) {
                            case 0:
                                return new SurveyFragment();
                            case 1:
                                return new KpiFragment();
                        }
                    }
                } else {
                    switch (position) {
                        case 0:
                            return new SurveyFragment();
                    }
                }
            }
            return null;
        }
    }

}
