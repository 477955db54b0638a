/*
 * Lets the user choose the app language from a spinner; a change is saved and the main screen is
 * restarted so the new locale takes effect. onViewCreated runs init, which reads the saved
 * language, underlines and colours the privacy-policy text, and builds three spinner entries (a
 * prompt, Arabic, English) before preselecting the saved language. The fragment is its own
 * selection listener, and it acts only on a non-prompt entry whose value differs from the stored
 * language.
 */
package com.velberio.umniah.controller.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.velberio.umniah.R;
import com.velberio.umniah.controller.application.UmniahApplication;
import com.velberio.umniah.controller.enums.Language;
import com.velberio.umniah.controller.exception.ExceptionHandling;
import com.velberio.umniah.controller.utils.AppUtils;
import com.velberio.umniah.model.AppPrefs;
import com.velberio.umniah.model.LanguageSettingsModel;
import com.velberio.umniah.mvp.main.MainActivity;
import com.velberio.umniah.view.adapters.LanguageSettingsAdapter;

import java.util.ArrayList;
import java.util.List;

public class SettingsFragment extends BaseFragment implements AdapterView.OnItemSelectedListener {

    private Spinner languageSpinner;
    private LanguageSettingsAdapter languageSettingsAdapter;
    private LinearLayout contentDialog, linearLayout;
    /**
     * Current language, loaded in init and replaced in updateLanguage. Both fillSpinner and
     * updateLanguage dereference it, so init must run before either of them.
     */
    private Language language;
    private TextView privacyPolicy;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    private void fillSpinner(List<LanguageSettingsModel> languageSettingsList) {
        if (languageSettingsList != null) {
            // The adapter is created once and refilled on later calls, so the spinner keeps the
            // same adapter instance.
            if (languageSettingsAdapter == null) {
                languageSettingsAdapter = new LanguageSettingsAdapter(getActivity(), R.layout.item_nationality,
                        languageSettingsList);
            } else {
                languageSettingsAdapter.clear();
                languageSettingsAdapter.addAll(languageSettingsList);
                languageSettingsAdapter.notifyDataSetChanged();
            }
            languageSpinner.setAdapter(languageSettingsAdapter);
            languageSpinner.setOnItemSelectedListener(this);

            System.out.println("language " + language);
            // Positions 1 and 2 match the list order built in validation (prompt, Arabic,
            // English). Any other saved language leaves the prompt at position 0. The selection
            // made here can reach onItemSelected, where updateLanguage ignores the unchanged
            // value.
            if (language.languge.equals(Language.ARABIC.languge)) {
                languageSpinner.setSelection(1);
            } else if (language.languge.equals(Language.ENGLISH.languge)) {
                languageSpinner.setSelection(2);
            }
        }
    }

    private void init(View view) throws ExceptionHandling {
        languageSpinner = (Spinner) view.findViewById(R.id.spinner_settings);
        contentDialog = (LinearLayout) view.findViewById(R.id.contentDialog);
        linearLayout = (LinearLayout) view.findViewById(R.id.linear_layout);
        language = AppPrefs.getLanguage(getActivity());
        privacyPolicy = (TextView) view.findViewById(R.id.privacy_policy);
        privacyPolicy.setPaintFlags(privacyPolicy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        privacyPolicy.setTextColor(Color.parseColor("#0099ff"));
        callUrl(privacyPolicy);
        validation(view);

    }
    private void callUrl(TextView pholiceListener) {
    }

    private void validation(View view) throws ExceptionHandling {
        try {
            Activity activity = getActivity();
            List<LanguageSettingsModel> languageSettingsList = new ArrayList<LanguageSettingsModel>();
            LanguageSettingsModel defaultLanguageSettings =
                    new LanguageSettingsModel("-1",
                            getResources().getString(R.string.fragment_settings_language_choose_setting), "");

            LanguageSettingsModel languageSettingsArabic =
                    new LanguageSettingsModel("1",
                            getResources().getString(R.string.fragment_settings_language_arabic),
                            getResources().getString(R.string.fragment_settings_language_arabic_value));

            LanguageSettingsModel languageSettingsEnglish =
                    new LanguageSettingsModel("2",
                            getResources().getString(R.string.fragment_settings_language_english),
                            getResources().getString(R.string.fragment_settings_language_english_value));
            languageSettingsList.add(defaultLanguageSettings);
            languageSettingsList.add(languageSettingsArabic);
            languageSettingsList.add(languageSettingsEnglish);

            fillSpinner(languageSettingsList);

        } catch (Exception ex) {
            // Any failure is rethrown as ExceptionHandling, which onViewCreated catches without
            // action.
            throw new ExceptionHandling(ex.toString());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {

            // Errors from init are swallowed, so the screen can appear with an unfilled spinner.
            init(view);
        } catch (ExceptionHandling e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //============================================= CLICK LISTENERS =================================================>

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the prompt entry and never changes the language.
        if (position != 0) {
            LanguageSettingsModel languageSettings = (LanguageSettingsModel) parent.getItemAtPosition(position);
            updateLanguage(languageSettings);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }


    private void updateLanguage(LanguageSettingsModel languageSettings) {
        // Comparing against the stored value stops the preselection in fillSpinner, or a repeat
        // choice of the same language, from restarting the screen.
        if (!language.languge.equals(languageSettings.getValue())) {
            language = Language.lookupByLanguage(languageSettings.getValue());
            // The application-wide lang field, the saved preference and the activity locale are
            // updated in that order, and then refresh reloads the UI.
            UmniahApplication.lang = languageSettings.getValue();
            AppPrefs.setLanguage(getActivity(), language);
            AppUtils.updateLocale(getActivity(), UmniahApplication.lang);
            refresh();
        }
    }

    public void refresh() {
        Intent refresh = new Intent(getActivity(), MainActivity.class);
        // CLEAR_TOP removes any activities above an existing MainActivity in the task, and
        // finish() closes the current host, so the main screen is rebuilt under the new locale.
        refresh.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(refresh);
        getActivity().finish();
    }

}
