/*
 * Hosts a two-tab pager that offers Jordanian and non-Jordanian registration forms, and passes the
 * MSISDN, kit type and serial number from its own arguments to whichever page is built.
 * onViewCreated reads and normalizes the arguments before initPager creates the adapter, so every
 * page sees the final values. Both the tab order and the page selected at start depend on the
 * language saved in AppPrefs.
 */
package com.velberio.umniah.controller.fragments.registration;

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
import com.velberio.umniah.controller.enums.Language;
import com.velberio.umniah.controller.fragments.BaseFragment;
import com.velberio.umniah.model.AppPrefs;

public class RegistrationFragment extends BaseFragment {

    /**
     * These start as empty strings and stay empty when the fragment is opened without arguments; a
     * bundle that lacks a key sets the matching field to null. getItem copies whatever they hold
     * into each page's bundle.
     */
    private String MSISDN = "";
    private String kitType = "";
    private String serialNumber = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_registration, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            MSISDN = bundle.getString("MSISDN");
            kitType = bundle.getString("kit_type");
            serialNumber = bundle.getString("serial_number");

            // A leading 962 is swapped for a single 0, e.g. 962123456 becomes 0123456. The
            // startsWith check means replaceFirst hits that prefix and not a later 962, and the
            // null check covers a missing key.
            if (MSISDN != null && MSISDN.startsWith("962")) {
                MSISDN = MSISDN.replaceFirst("962", "0");
            }
        }

        /*
         * Initialize Pager
         * */
        initPager(view);
    }

    private void initPager(View view) {
        ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
        MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager());
        pager.setAdapter(adapter);

        // Converts 4dp to whole pixels for the current screen density, e.g. 4 × 2.0 = 8px; the
        // cast drops any fraction.
        final int pageMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);

        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        tabs.setAllCaps(false);
        tabs.setViewPager(pager);
        tabs.setIndicatorColor(getResources().getColor(R.color.app_yellow));
        tabs.setTextSize((int) getResources().getDimension(R.dimen.font_medium_plus));
        tabs.setTextColor(Color.WHITE);

        // In Arabic, position 1 holds the Jordanian page (see getItem), so selecting it opens on
        // the same form that English shows at position 0.
        if (AppPrefs.getLanguage(getActivity()).equals(Language.ARABIC)) {
            pager.setCurrentItem(1);
        }
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * Read from the enclosing fragment's resources when the adapter is built. Its length sets
         * the page count, and its entries give the tab titles by position.
         */
        private final String[] TITLES = getResources().getStringArray(R.array.registration_tabs);

        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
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
            // FragmentPagerAdapter asks for a page only when the child fragment manager holds none
            // for that position, so the values copied here are the ones current at that moment.
            // Both pages share this one Bundle.
            Bundle sendBundle = new Bundle();
            sendBundle.putString("kit_type", kitType);
            sendBundle.putString("serial_number", serialNumber);
            sendBundle.putString("MSISDN", MSISDN);

            Fragment jordanianFragment = new JordanianRegistrationFragment();
            Fragment nonJordanianFragment = new NonJordanianRegistrationFragment();

            jordanianFragment.setArguments(sendBundle);
            nonJordanianFragment.setArguments(sendBundle);

            // Tab order is mirrored for right-to-left languages
            if (AppPrefs.getLanguage(getActivity()).equals(Language.ENGLISH)) {
                switch (position) {
                    case 0:
                        return jordanianFragment;
                    case 1:
                        return nonJordanianFragment;

                }
            } else {
                switch (position) {
                    case 0:
                        return nonJordanianFragment;
                    case 1:
                        return jordanianFragment;

                }
            }

            return null;
        }
    }
}
