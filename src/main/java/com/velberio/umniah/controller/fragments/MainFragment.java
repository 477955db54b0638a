/*
 * Builds the home screen menu: each row is made visible for a module listed in the point-of-sale
 * profile saved in preferences, and labelled with that module's Arabic or English name according
 * to the saved language. onViewCreated calls initMainList, which looks up the label views,
 * attaches the click listeners and then parses the profile into posProfile. The main click
 * listener reads those same label views and posProfile, so it relies on initMainList having run
 * first. A click maps the row id to a target activity plus "index" and "title" extras and starts
 * it with a slide animation, while the banner row opens a web page.
 */
package com.velberio.umniah.controller.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velberio.umniah.R;
import com.velberio.umniah.controller.activities.CVMActivity;
import com.velberio.umniah.controller.activities.DetailesActivity;
import com.velberio.umniah.controller.activities.ExtensionOfValidityActivity;
import com.velberio.umniah.controller.activities.StockAllocationActivity;
import com.velberio.umniah.controller.constants.MainFragmentCategories;
import com.velberio.umniah.controller.enums.MainAppEnum;
import com.velberio.umniah.controller.server.model.PosProfileWrapper;
import com.velberio.umniah.controller.server.model.PrivilegeWrapper;
import com.velberio.umniah.controller.utils.JsonUtils;
import com.velberio.umniah.model.AppPrefs;
import com.velberio.umniah.mvp.addsubdealer.AddSubDealerActivity;
import com.velberio.umniah.mvp.ownership.validate.ValidateOwnerActivity;
import com.velberio.umniah.mvp.report.ReportActivity;
import com.velberio.umniah.mvp.visitsurvey.SurveyActionTypeActivity;

import java.util.List;

/**
 * Main fragment holding the main list items
 */
public class MainFragment extends BaseFragment {
    /**
     * Label views of the menu rows. initMainList overwrites their text with profile names, and the
     * click listener reads that text back as the "title" extra, so a row whose module is absent
     * passes on whatever text the layout gave it.
     */
    private TextView simRegistration, simActivation, stockAllocation, addNewSubDealer,
            mobileReports, simSwap, changeOwnership, storeMarketPlace, mobileCVM, survey, rechargingTab, simRecord, orderRequest;
    /**
     * Profile parsed in initMainList. It stays null if the parse throws, and the survey branch of
     * the click listener checks for that.
     */
    private PosProfileWrapper posProfile;
    /**
     * Host activity captured after the menu is built; the listeners call getActivity() directly at
     * click time instead.
     */
    private Activity activity;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initMainList(view);

        activity = getActivity();
    }

    /**
     * Initialize the main list items; an item is only made visible when its module
     * is in the profile's module list, and its name is set for the current selected language
     *
     */
    private void initMainList(View view) {

        // The label views are looked up before the profile loop because the switch below writes
        // the module names into them.
        simRegistration = (TextView) view.findViewById(R.id.txt_main_sim_registration);
        simActivation = (TextView) view.findViewById(R.id.txt_main_sim_activation);
        stockAllocation = (TextView) view.findViewById(R.id.txt_main_sim_tracking);
        addNewSubDealer = (TextView) view.findViewById(R.id.txt_main_add_new_sub_dealer);
        mobileReports = (TextView) view.findViewById(R.id.txt_main_report);
        simSwap = (TextView) view.findViewById(R.id.txt_main_sim_swap);
        changeOwnership = (TextView) view.findViewById(R.id.txt_main_change_ownership);
        storeMarketPlace = (TextView) view.findViewById(R.id.txt_main_store);
        mobileCVM = (TextView) view.findViewById(R.id.txt_main_cvm);
        survey = (TextView) view.findViewById(R.id.txt_main_survey);
        simRecord = (TextView) view.findViewById(R.id.txt_main_record);
        orderRequest = (TextView) view.findViewById(R.id.txt_main_order_request);
        rechargingTab = (TextView) view.findViewById(R.id.txt_main_recharging_tab);


        // Every row container shares one listener that dispatches on the view id; only the ad
        // banner gets its own listener.
        view.findViewById(R.id.fragment_main_store).setOnClickListener(onMainListItemClicked);
        view.findViewById(R.id.fragment_main_sim_registration).setOnClickListener(onMainListItemClicked);
        view.findViewById(R.id.fragment_main_sim_activation).setOnClickListener(onMainListItemClicked);
        view.findViewById(R.id.fragment_main_sim_tracking).setOnClickListener(onMainListItemClicked);
        view.findViewById(R.id.fragment_main_add_sub_dealer).setOnClickListener(onMainListItemClicked);
        view.findViewById(R.id.fragment_main_sim_swap).setOnClickListener(onMainListItemClicked);
        view.findViewById(R.id.fragment_main_change_ownership).setOnClickListener(onMainListItemClicked);
        view.findViewById(R.id.fragment_main_settings).setOnClickListener(onMainListItemClicked);
        view.findViewById(R.id.fragment_main_reports).setOnClickListener(onMainListItemClicked);
        view.findViewById(R.id.fragment_main_cvm).setOnClickListener(onMainListItemClicked);
        view.findViewById(R.id.fragment_main_ad_banner).setOnClickListener(onAdBannerItemClicked);
        view.findViewById(R.id.fragment_main_survey).setOnClickListener(onMainListItemClicked);
        view.findViewById(R.id.fragment_main_record).setOnClickListener(onMainListItemClicked);
        view.findViewById(R.id.fragment_main_order_request).setOnClickListener(onMainListItemClicked);
        view.findViewById(R.id.fragment_main_recharging_tab).setOnClickListener(onMainListItemClicked);

        // Any exception in this block is logged and swallowed. Rows revealed before the failure
        // stay visible, and the rest keep their layout visibility.
        try {
            // The profile is stored in preferences as JSON and converted here into
            // PosProfileWrapper.
            this.posProfile = JsonUtils.toJavaObject(AppPrefs.getPOS(getActivity()),
                    PosProfileWrapper.class);

            // A null or empty module list reveals no rows.
            if (posProfile.getModuleList() != null && posProfile.getModuleList().size() > 0) {
                List<PrivilegeWrapper> moduleList = posProfile.getModuleList();
                for (PrivilegeWrapper item : moduleList) {

                    // Each module key is mapped to an enum constant, and keys without a case below
                    // are ignored. If getByName returned null, the switch would throw
                    // NullPointerException, which the outer catch logs, and the remaining modules
                    // would not be processed.
                    MainAppEnum mainAppEnum = MainAppEnum.getByName(item.getModuleKey());
                    switch (mainAppEnum) {
                        case ADD_NEW_SUB_DEALER:
                            view.findViewById(R.id.fragment_main_add_sub_dealer).setVisibility(View.VISIBLE);
                            // The language is re-read from preferences on every check. A language
                            // other than "ar" or "en" still reveals the row but leaves its layout
                            // text in place. The same pattern repeats in each case below.
                            if (AppPrefs.getLanguage(getActivity()).languge.equals("ar")) {
                                addNewSubDealer.setText(item.getArabicName());
                            } else if (AppPrefs.getLanguage(getActivity()).languge.equals("en")) {
                                addNewSubDealer.setText(item.getEnglishName());
                            }
                            break;
                        case SIM_REGISTRATION:
                            view.findViewById(R.id.fragment_main_sim_registration).setVisibility(View.VISIBLE);
                            if (AppPrefs.getLanguage(getActivity()).languge.equals("ar")) {
                                simRegistration.setText(item.getArabicName());
                            } else if (AppPrefs.getLanguage(getActivity()).languge.equals("en")) {
                                simRegistration.setText(item.getEnglishName());
                            }
                            break;
                        case POS_GENERIC_ACTIVATION_LINE:
                            view.findViewById(R.id.fragment_main_sim_activation).setVisibility(View.VISIBLE);
                            if (AppPrefs.getLanguage(getActivity()).languge.equals("ar")) {
                                simActivation.setText(item.getArabicName());
                            } else if (AppPrefs.getLanguage(getActivity()).languge.equals("en")) {
                                simActivation.setText(item.getEnglishName());
                            }
                            break;
                        case SIM_TRACKING:
                            view.findViewById(R.id.fragment_main_sim_tracking).setVisibility(View.VISIBLE);
                            if (AppPrefs.getLanguage(getActivity()).languge.equals("ar")) {
                                stockAllocation.setText(item.getArabicName());
                            } else if (AppPrefs.getLanguage(getActivity()).languge.equals("en")) {
                                stockAllocation.setText(item.getEnglishName());
                            }
                            break;
                        case SIM_SWAP:
                            view.findViewById(R.id.fragment_main_sim_swap).setVisibility(View.VISIBLE);
                            if (AppPrefs.getLanguage(getActivity()).languge.equals("ar")) {
                                simSwap.setText(item.getArabicName());
                            } else if (AppPrefs.getLanguage(getActivity()).languge.equals("en")) {
                                simSwap.setText(item.getEnglishName());
                            }
                            break;
                        case CHANGE_OWNERSHIP:
                            view.findViewById(R.id.fragment_main_change_ownership).setVisibility(View.VISIBLE);
                            if (AppPrefs.getLanguage(getActivity()).languge.equals("ar")) {
                                changeOwnership.setText(item.getArabicName());
                            } else if (AppPrefs.getLanguage(getActivity()).languge.equals("en")) {
                                changeOwnership.setText(item.getEnglishName());
                            }
                            break;
                        case MOBILE_REPORTS:
                            view.findViewById(R.id.fragment_main_reports).setVisibility(View.VISIBLE);
                            if (AppPrefs.getLanguage(getActivity()).languge.equals("ar")) {
                                mobileReports.setText(item.getArabicName());
                            } else if (AppPrefs.getLanguage(getActivity()).languge.equals("en")) {
                                mobileReports.setText(item.getEnglishName());
                            }
                            break;
                        case MOBILE_MARKET_PLACE:
                            view.findViewById(R.id.fragment_main_store).setVisibility(View.VISIBLE);
                            if (AppPrefs.getLanguage(getActivity()).languge.equals("ar")) {
                                storeMarketPlace.setText(item.getArabicName());
                            } else if (AppPrefs.getLanguage(getActivity()).languge.equals("en")) {
                                storeMarketPlace.setText(item.getEnglishName());
                            }
                            break;
                        case CVM:
                            view.findViewById(R.id.fragment_main_cvm).setVisibility(View.VISIBLE);
                            if (AppPrefs.getLanguage(getActivity()).languge.equals("ar")) {
                                mobileCVM.setText(item.getArabicName());
                            } else if (AppPrefs.getLanguage(getActivity()).languge.equals("en")) {
                                mobileCVM.setText(item.getEnglishName());
                            }
                            break;

                        case SURVEY:
                            view.findViewById(R.id.fragment_main_survey).setVisibility(View.VISIBLE);
                            if (AppPrefs.getLanguage(getActivity()).languge.equals("ar")) {
                                survey.setText(item.getArabicName());
                            } else if (AppPrefs.getLanguage(getActivity()).languge.equals("en")) {
                                survey.setText(item.getEnglishName());
                            }
                            break;
                        case Rejected_Contracts:
                            view.findViewById(R.id.fragment_main_record).setVisibility(View.VISIBLE);
                            if (AppPrefs.getLanguage(getActivity()).languge.equals("ar")) {
                                simRecord.setText(item.getArabicName());
                            } else if (AppPrefs.getLanguage(getActivity()).languge.equals("en")) {
                                simRecord.setText(item.getEnglishName());
                            }
                            break;
                        case RECHARGE:
                            view.findViewById(R.id.fragment_main_recharging_tab).setVisibility(View.VISIBLE);
                            if (AppPrefs.getLanguage(getActivity()).languge.equals("ar")) {
                                rechargingTab.setText(item.getArabicName());
                            } else if (AppPrefs.getLanguage(getActivity()).languge.equals("en")) {
                                rechargingTab.setText(item.getEnglishName());
                            }
                            break;
                        // The three order modules share one row, so any one of them reveals it.
                        // Its label is not set from the profile and keeps the layout text, which
                        // the click listener later sends as the title.
                        case TTM_Order_Poster:
                        case TTM_Order_Sim:
                        case TTM_Order_Scratch:
                            view.findViewById(R.id.fragment_main_order_request).setVisibility(View.VISIBLE);

                    }
                }
            }
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
    }

    /**
     * Switches on the clicked item id and puts the index of the selected item
     * and the title of the item to be shown in the next activity
     */
    private View.OnClickListener onMainListItemClicked = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The default target is DetailesActivity. Branches that only add extras (settings,
            // store) use it, and so does the survey branch when posProfile is null, which then
            // starts that screen with no extras.
            Intent intent = new Intent(getActivity(), DetailesActivity.class);
            switch (v.getId()) {
                case R.id.fragment_main_sim_registration:
                    intent = new Intent(getActivity(), DetailesActivity.class);
                    // "index" carries the MainFragmentCategories entry for the clicked row, and
                    // "title" is the row's current trimmed label.
                    intent.putExtra("index", MainFragmentCategories.SIM_REGISTRATION.getIndex());
                    intent.putExtra("title", simRegistration.getText().toString().trim());
                    break;
                case R.id.fragment_main_sim_activation:
                    intent = new Intent(getActivity(), DetailesActivity.class);
                    intent.putExtra("index", MainFragmentCategories.SIM_ACTIVATION.getIndex());
                    // Activation sends a fixed string resource as its title instead of the profile
                    // name set on simActivation.
                    intent.putExtra("title", getResources().getString(R.string.title_sim_validation));
                    break;
                case R.id.fragment_main_sim_tracking:
                    intent = new Intent(getActivity(), StockAllocationActivity.class);
                    intent.putExtra("title", stockAllocation.getText().toString().trim());
                    // Stock allocation also receives the sub-dealer row's label under the
                    // "addNewSubDealertitle" key.
                    intent.putExtra("addNewSubDealertitle", addNewSubDealer.getText().toString().trim());
                    break;
                case R.id.fragment_main_add_sub_dealer:
                    intent = new Intent(getActivity(), AddSubDealerActivity.class);
                    intent.putExtra("title", addNewSubDealer.getText().toString().trim());
                    break;
                case R.id.fragment_main_sim_swap:
                    intent = new Intent(getActivity(), ExtensionOfValidityActivity.class);
                    intent.putExtra("title", simSwap.getText().toString().trim());
                    break;
                case R.id.fragment_main_change_ownership:
                    intent = new Intent(getActivity(), ValidateOwnerActivity.class);
                    intent.putExtra("title", changeOwnership.getText().toString().trim());
                    break;
                case R.id.fragment_main_settings:
                    // Settings reuses the default intent and sends no title.
                    intent.putExtra("index", MainFragmentCategories.SETTINGS.getIndex());
                    break;
                case R.id.fragment_main_store:
                    // The store branch also reuses the default DetailesActivity intent and only
                    // adds extras.
                    intent.putExtra("index", MainFragmentCategories.STORE.getIndex());
                    intent.putExtra("title", storeMarketPlace.getText().toString().trim());
                    break;
                case R.id.fragment_main_reports:
                    intent = new Intent(getActivity(), ReportActivity.class);
                    intent.putExtra("title", mobileReports.getText().toString().trim());
                    break;

                case R.id.fragment_main_cvm:
                    intent = new Intent(getActivity(), CVMActivity.class);
                    intent.putExtra("title", mobileCVM.getText().toString().trim());
                    break;
                case R.id.fragment_main_survey:
                    if (posProfile != null) {
                        // User types 207 and 205 go to the survey action-type screen. Any other
                        // type opens DetailesActivity with the same index and title extras.
                        if (posProfile.getUserType().equals(207)
                                || posProfile.getUserType().equals(205)) {
                            intent = new Intent(getActivity(), SurveyActionTypeActivity.class);
                            intent.putExtra("index", MainFragmentCategories.SURVEY.getIndex());
                            intent.putExtra("title", survey.getText().toString().trim());
                        } else {
                            intent = new Intent(getActivity(), DetailesActivity.class);
                            intent.putExtra("index", MainFragmentCategories.SURVEY.getIndex());
                            intent.putExtra("title", survey.getText().toString().trim());
                        }
                    }
                    break;
                case R.id.fragment_main_record:
                    intent = new Intent(getActivity(), DetailesActivity.class);
                    intent.putExtra("index", MainFragmentCategories.RECORD.getIndex());
                    intent.putExtra("title", simRecord.getText().toString().trim());
                    break;
                case R.id.fragment_main_recharging_tab:
                    intent = new Intent(getActivity(), DetailesActivity.class);
                    intent.putExtra("index", MainFragmentCategories.RECHARGING_TAB.getIndex());
                    intent.putExtra("title", rechargingTab.getText().toString().trim());
                    break;

                case R.id.fragment_main_order_request:
                    intent = new Intent(getActivity(), DetailesActivity.class);
                    intent.putExtra("index", MainFragmentCategories.ORDER_REQUEST.getIndex());
                    intent.putExtra("title", orderRequest.getText().toString().trim());
                    break;
            }

            // Every branch reaches this point, so any click on a registered row starts an
            // activity. The override replaces the default transition with the pull-in-right /
            // push-out-left pair.
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
    };
    /**
     * Opens a fixed web address through whichever app handles ACTION_VIEW. The id check means
     * clicks from any other view do nothing here.
     */
    private View.OnClickListener onAdBannerItemClicked = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            String url;
            Intent i;
            switch (v.getId()) {

                case R.id.fragment_main_ad_banner:
                    url = "http://www.operator.example";
                    i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                    break;
            }
        }
    };

    /**
     * Replaces this fragment in the container with a new instance
     */
    private void refreshFragment() {
        // Replacing the fragment in R.id.container drops this instance, and the new instance
        // rebuilds its menu from preferences in its own onViewCreated.
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();

        Fragment frg;
        frg = new MainFragment();

        fragmentTransaction.replace(R.id.container, frg);
        fragmentTransaction.commit();
    }

}
