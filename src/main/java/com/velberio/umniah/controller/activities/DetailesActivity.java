/*
 * Reads the category index and title from the starting intent, shows the title on an action bar
 * whose back arrow follows the layout direction, and places the category's first fragment. The up
 * arrow acts as the back key. Every activity result is passed to the registered image controllers.
 * The extension-of-validity category has its own two-tab fragment and adapter, nested here.
 */
package com.velberio.umniah.controller.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.velberio.umniah.R;
import com.velberio.umniah.controller.application.UmniahApplication;
import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.constants.MainFragmentCategories;
import com.velberio.umniah.controller.enums.Language;
import com.velberio.umniah.controller.fragments.BaseFragment;
import com.velberio.umniah.controller.fragments.SettingsFragment;
import com.velberio.umniah.controller.fragments.StoreFragment;
import com.velberio.umniah.controller.fragments.digitalArchiving.KitCodeFragment;
import com.velberio.umniah.controller.fragments.digitalArchiving.RechargeInputTypeFragment;
import com.velberio.umniah.controller.fragments.digitalArchiving.RecordFragment;
import com.velberio.umniah.controller.fragments.extensionOfValidity.JordanianValidityFragment;
import com.velberio.umniah.controller.fragments.extensionOfValidity.NonJordanianValidityFragment;
import com.velberio.umniah.controller.fragments.registration.RegistrationTypeFragment;
import com.velberio.umniah.controller.fragments.requestType.RequestTypeFragment;
import com.velberio.umniah.controller.fragments.simStages.ChangePackageFragment;
import com.velberio.umniah.controller.interfaces.ImageController;
import com.velberio.umniah.controller.utils.AppUtils;
import com.velberio.umniah.controller.utils.ContextWrapper;
import com.velberio.umniah.model.AppPrefs;
import com.velberio.umniah.mvp.visitsurvey.VisitSurveyFragment;

import java.util.Locale;

/**
 * Hosts the first fragment of a main-screen category (the "index" extra) in R.id.container, with
 * the "title" extra on the action bar; the fragments move on inside the same container. Camera and
 * crop results are handed to the two registered ImageControllers, which tell them apart by their
 * own request codes.
 */
public class DetailesActivity extends AppCompatActivity {

    /**
     * Set from the "title" extra in onCreate; null when the extra is absent.
     */
    private String title;
    /**
     * Fragments register these through the setters below. A later call replaces the earlier
     * controller in the same slot.
     */
    private ImageController imageController;
    private ImageController imageController1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailes);
        // Must be read before initToolbar, which puts this value on the action bar.
        title = getIntent().getStringExtra("title");
        initToolbar();

        // After a re-creation the fragment manager restores the fragments itself.
        if (savedInstanceState == null) {
            // A missing "index" extra arrives as -1. When no category or fragment results, the
            // container stays empty.
            Fragment fragment = getCategoryFragment(MainFragmentCategories.getByIndex(getIntent().getIntExtra("index", -1)));
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
            }
        }
    }

    /**
     * The first fragment of each category. Categories that no screen opens here get none.
     */
    private Fragment getCategoryFragment(MainFragmentCategories category) {
        // Guards the switch, which would throw on a null enum.
        if (category == null) {
            return null;
        }
        switch (category) {
            case STORE:
                return new StoreFragment();
            case SIM_REGISTRATION:
                return new RegistrationTypeFragment();
            case SETTINGS:
                return new SettingsFragment();
            case SURVEY:
                return new VisitSurveyFragment();
            case SIM_ACTIVATION:
                // KitCodeFragment hands its "activity_type" on; the activation flow needs ACTIVATION.
                Bundle activation = new Bundle();
                activation.putString("activity_type", AppConstants.ACTIVATION);
                Fragment kitCodeFragment = new KitCodeFragment();
                kitCodeFragment.setArguments(activation);
                return kitCodeFragment;
            // The nested ValidityFragment below, not a separate class.
            case EXTENSION_OF_VALIDITY:
                return new ValidityFragment();
            case RECORD:
                return new RecordFragment();
            case CHANGE_PACKAGE:
                // The SIM swap screens send the line as "msisdn"; the fragment reads "MSISDN".
                Bundle bundle = new Bundle();
                // A missing extra puts null under "MSISDN".
                bundle.putString("MSISDN", getIntent().getStringExtra("msisdn"));
                Fragment changePackageFragment = new ChangePackageFragment();
                changePackageFragment.setArguments(bundle);
                return changePackageFragment;
            case ORDER_REQUEST:
                return new RequestTypeFragment();
            case RECHARGING_TAB:
                return new RechargeInputTypeFragment();
            default:
                return null;
        }
    }

    /**
     * When the direction is neither right-to-left nor left-to-right, the action bar keeps its
     * default up indicator. The arrow is mirrored for Arabic-style layouts.
     */
    public void initToolbar() {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            if (AppUtils.getLayoutDirection(this).equals(AppConstants.RIGHT_TO_LEFT)) {
                ab.setHomeAsUpIndicator(R.drawable.ic_back_ar);
            } else if (AppUtils.getLayoutDirection(this).equals(AppConstants.LEFT_TO_RIGHT)) {
                ab.setHomeAsUpIndicator(R.drawable.ic_back);
            }
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowTitleEnabled(true);
            ab.setTitle(title);
        }
    }

    /**
     * Called by a fragment that wants camera or crop results while it is shown here.
     */
    public void setImageController(ImageController imageController) {
        this.imageController = imageController;
    }

    public void setImageController1(ImageController imageController1) {
        this.imageController1 = imageController1;
    }

    /**
     * BaseFragment.startCameraActivity starts the crop screen from this activity, so its result
     * lands here and not in the fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (imageController != null) {
            imageController.onMyActivityResult(requestCode, resultCode, data);
        }
        // When the same controller fills both slots, this check keeps it from getting each result
        // twice.
        if (imageController1 != null && imageController1 != imageController) {
            imageController1.onMyActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The fragment manager pops a back-stack entry first, so a flow that added steps
                // walks back through them before the activity closes.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrapped context must be attached before onCreate inflates anything, so that strings
        // and layout direction come from the app's chosen language rather than the device's.
        Locale newLocale = new Locale(UmniahApplication.lang);
        Context context = ContextWrapper.wrap(newBase, newLocale);
        super.attachBaseContext(context);
    }

    /**
     * Extension of validity: the Jordanian and non-Jordanian owner checks as two tabs, in the same
     * order as the registration tabs.
     */
    public static class ValidityFragment extends BaseFragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Reuses the registration layout, which holds the pager and tab strip found below.
            return inflater.inflate(R.layout.fragment_registration, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
            // The titles also come from the registration tabs, and the adapter is told the tab
            // order from the language.
            pager.setAdapter(new ValidityPagerAdapter(getChildFragmentManager(),
                    getResources().getStringArray(R.array.registration_tabs),
                    AppPrefs.getLanguage(getActivity()).equals(Language.ENGLISH)));
            // 4 dp is converted to pixels for the device; at a density of 2.0 that is 8 px between
            // pages.
            pager.setPageMargin((int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));

            PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
            tabs.setAllCaps(false);
            tabs.setViewPager(pager);
            // getColor(int) on Resources is the form for older API levels; the tab text is white
            // on the yellow indicator.
            tabs.setIndicatorColor(getResources().getColor(R.color.app_yellow));
            tabs.setTextSize((int) getResources().getDimension(R.dimen.font_medium_plus));
            tabs.setTextColor(Color.WHITE);

            // In the mirrored order the Jordanian tab is at 1, so every language opens on it.
            if (AppPrefs.getLanguage(getActivity()).equals(Language.ARABIC)) {
                pager.setCurrentItem(1);
            }
        }
    }

    private static class ValidityPagerAdapter extends FragmentPagerAdapter {

        /**
         * The tab count comes from this array, so every position below must stay under
         * titles.length.
         */
        private final String[] titles;
        /**
         * True keeps the Jordanian tab first; false mirrors the order.
         */
        private final boolean english;

        ValidityPagerAdapter(FragmentManager fragmentManager, String[] titles, boolean english) {
            super(fragmentManager);
            this.titles = titles;
            this.english = english;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Throws for a position beyond the title array.
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        /**
         * FragmentPagerAdapter calls this only when no fragment exists yet for the position, so
         * the fragment it returns is kept and reused after that.
         */
        @Override
        public Fragment getItem(int position) {
            // English at position 0 gives Jordanian and at 1 non-Jordanian. Otherwise position 0
            // gives non-Jordanian and 1 gives Jordanian. Any higher position gives non-Jordanian
            // in both orders.
            boolean jordanian = english ? position == 0 : position == 1;
            return jordanian ? new JordanianValidityFragment() : new NonJordanianValidityFragment();
        }
    }
}
