/*
 * Collects a non-Jordanian subscriber's registration data (MSISDN, last five serial digits, names,
 * nationality, one or two identity documents, up to four photos) and posts it as a
 * NonJordanianRegistrationRequest through Retrofit. onAttach registers the fragment with
 * DetailesActivity as its image controller. onViewCreated reads the arguments and the stored POS
 * profile, then init binds views and validation fills the spinners and wires the buttons. Camera
 * results come back through onMyActivityResult and are stored as compressed strings in four photo
 * fields. The spinner listeners set userType and isSecurityCard, which drive both field visibility
 * and prePareRequest; pressing activate runs isValidInputs, prePareRequest and sendRequest in that
 * order.
 */
package com.velberio.umniah.controller.fragments.registration;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.isseiaoki.simplecropview.util.Utils;
import com.velberio.umniah.R;
import com.velberio.umniah.controller.activities.DetailesActivity;
import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.exception.ExceptionHandling;
import com.velberio.umniah.controller.fragments.BaseFragment;
import com.velberio.umniah.controller.fragments.digitalArchiving.SendContractFragment;
import com.velberio.umniah.controller.fragments.simStages.ActivationFragment;
import com.velberio.umniah.controller.interfaces.ImageController;
import com.velberio.umniah.controller.server.model.ContractRequest;
import com.velberio.umniah.controller.server.model.GeneralStageResponse;
import com.velberio.umniah.controller.server.model.IdentityTypeModel;
import com.velberio.umniah.controller.server.model.NationalityModel;
import com.velberio.umniah.controller.server.model.NonJordanianRegistrationRequest;
import com.velberio.umniah.controller.server.model.PosProfileWrapper;
import com.velberio.umniah.controller.server.model.ResponseWrapper;
import com.velberio.umniah.controller.server.model.UmGenericResponse;
import com.velberio.umniah.controller.server.retrofit.RetrofitBuilder;
import com.velberio.umniah.controller.server.service.ArchivingWebService;
import com.velberio.umniah.controller.server.service.RegistrationWebService;
import com.velberio.umniah.controller.utils.CompressionUtil;
import com.velberio.umniah.controller.utils.GetIdentityType;
import com.velberio.umniah.controller.utils.GetNationality;
import com.velberio.umniah.controller.utils.JsonUtils;
import com.velberio.umniah.model.AppPrefs;
import com.velberio.umniah.view.adapters.IdentityTypeAdapter;
import com.velberio.umniah.view.adapters.NationalityAdapter;
import com.velberio.umniah.view.customcontrols.CustomAlertDialog;
import com.velberio.umniah.view.customcontrols.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements ImageController so the host activity can hand camera results back through
 * onMyActivityResult. onAttach casts the host to DetailesActivity, so attaching it to any other
 * activity throws ClassCastException.
 */
public class NonJordanianRegistrationFragment extends BaseFragment implements ImageController {

    //region Fields

    public NonJordanianRegistrationFragment() {

        // Android re-creates fragments through this public no-argument constructor, so all input
        // arrives through getArguments in onViewCreated rather than through constructor
        // parameters.
        System.out.println("NonJordanianRegistrationFragment() called");
    }

    // dialogs fields

    private CustomAlertDialog confirmDialog;

    // view fields

    private RadioGroup radioGroup;
    /**
     * Both buttons are unchecked in init and their group is hidden, so neither selection feeds
     * into the request.
     */
    private RadioButton radioButtonVoice, radioButtonData;

    /**
     * Bound in init; isValidInputs reads them to check the form, prePareRequest copies their
     * trimmed text into the request, and reset clears most of them.
     */
    private EditText subDealerCodeEditText, msisdnEditText, lastFiveDigitEditText,
            firstNameEditText, secondNameEditText, thirdNameEditText, familyNameEditText,
            firstIdentityEditText, secondIdentityEditText;

    private TextView identity1PhotoTextView, identity2PhotoTextView, contractPhotoTextView, kitCodePhotoTextView;
    /**
     * Parsed from the JSON string kept in AppPrefs; init and prePareRequest check it for null
     * before reading the dealer code and POS id.
     */
    private PosProfileWrapper posProfile;
    /**
     * Each spinner's list begins with a placeholder entry at index 0, which is why isValidInputs
     * subtracts one from the selected position and treats a negative result as "nothing chosen".
     */
    private Spinner nationalitySpinner, firstIdentityTypeSpinner, secondIdentityTypeSpinner;
    private LinearLayout contentDialog, linearLayout;

    // adapter filed

    private NationalityAdapter nationalityAdapter;
    /**
     * The first adapter's list changes with the chosen nationality (identity group 2 or 3); the
     * second is filled once with identity group 4.
     */
    private IdentityTypeAdapter identityTypeAdapter, identityTypeAdapter2;
    /**
     * Captured from getActivity in onViewCreated and passed to GetNationality and GetIdentityType
     * when the spinner lists are loaded.
     */
    private Context context;

    // request fields

    private NonJordanianRegistrationRequest nonJordanianRegistrationRequest;
    /**
     * Filled by prepareSendContractRequest from the stored transaction id, MSISDN and photos, then
     * posted by sendContractRequest.
     */
    private ContractRequest contractRequest;

    // colors and user type

    private int grayColor, greenColor, userType;

    /**
     * Request codes tag each camera launch so onActivityResult can tell which photo field the
     * result belongs to; the four values must stay distinct from each other.
     */
    private static final int REQUEST_CODE_IDENTITY1 = 3;
    private static final int REQUEST_CODE_IDENTITY2 = 4;
    private static final int REQUEST_CODE_CONTRACT = 5;
    private static final int REQUEST_CODE_KIT = 7;

    /**
     * Each holds the compressed image string for one photo, and an empty string means not yet
     * captured. onResume turns the matching label green when a value is non-empty, and reset
     * empties all four.
     */
    private String photoIdentity1 = "", photoContract = "", photoIdentity2 = "", kitCodePhoto = "";
    String registrationType;
    /**
     * Set by the first identity spinner when the chosen type's code is "SEC"; it decides whether
     * the second identity inputs show for userType 3 and what prePareRequest sends for userType 2.
     */
    private boolean isSecurityCard = false;
    /**
     * Filled from the "MSISDN", "kit_type" and "serial_number" arguments. Bundle.getString returns
     * null for a missing key, and the later TextUtils.isEmpty and constant.equals checks both
     * accept null.
     */
    private String MSISDN = "", kitType = "", serialNumber = "";

    //endregion

    // onCreateView

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_registration_non_jordanian, container, false);

        return view;
    }

    // onActivityResult

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the four photo request codes are handled here; any other code goes to the super
        // call and nothing more.
        boolean isRequestsImages = requestCode == REQUEST_CODE_CONTRACT || requestCode == REQUEST_CODE_IDENTITY1 || requestCode == REQUEST_CODE_IDENTITY2 || requestCode == REQUEST_CODE_KIT;
        if (isRequestsImages) {
            try {

                // The captured image's location comes from resultingUri; when it is null no field
                // changes and the label stays gray.
                if (resultingUri != null) {
                    int maxScale = Utils.getMaxSize();
                    float rate = Math.min(2048, maxScale);
                    // The compressed string goes into the field that matches the request code. The
                    // final else covers REQUEST_CODE_CONTRACT, since the outer check already
                    // limits the code to these four.
                    String photo_encoded=CompressionUtil.compressImage(resultingUri.toString());
                    if(requestCode==REQUEST_CODE_IDENTITY1)
                        photoIdentity1 = photo_encoded;
                    else if(requestCode==REQUEST_CODE_IDENTITY2)
                        photoIdentity2=photo_encoded;
                    else if(requestCode==REQUEST_CODE_KIT)
                        kitCodePhoto=photo_encoded;
                    else
                        photoContract=photo_encoded;

                }

            } catch (Exception e) {
                // A compression failure is only logged, so the photo field keeps whatever value it
                // had before.
                e.printStackTrace();
            }
        }
    }

    // fill spinner

    private void fillSpinner(List<NationalityModel> nationalityModelList) {
        // A null list leaves the spinner and its adapter untouched.
        if (nationalityModelList != null) {
            // The adapter is built on the first call; later calls replace its contents in place
            // and notify it, so the same adapter instance is reused.
            if (nationalityAdapter == null) {
                nationalityAdapter = new NationalityAdapter(getActivity(), R.layout.item_nationality, nationalityModelList);
            } else {
                nationalityAdapter.clear();
                nationalityAdapter.addAll(nationalityModelList);
                nationalityAdapter.notifyDataSetChanged();
            }

            nationalitySpinner.setAdapter(nationalityAdapter);
        }
    }

    // fill spinner

    private void fillSpinnerIdentityType(List<IdentityTypeModel> identityTypeModelList) {
        // Called from validation with only the placeholder, and again from the nationality
        // listener with the placeholder plus identity group 2 or 3, so the first spinner's choices
        // depend on the nationality.
        if (identityTypeModelList != null) {
            if (identityTypeAdapter == null) {
                identityTypeAdapter = new IdentityTypeAdapter(getActivity(), R.layout.item_nationality, identityTypeModelList);
            } else {
                identityTypeAdapter.clear();
                identityTypeAdapter.addAll(identityTypeModelList);
                identityTypeAdapter.notifyDataSetChanged();
            }

            firstIdentityTypeSpinner.setAdapter(identityTypeAdapter);
        }
    }

    // fill spinner

    private void fillSpinnerIdentityType2(List<IdentityTypeModel> identityTypeModelList) {
        // Filled once from validation with the placeholder plus identity group 4; nothing refills
        // it afterwards.
        if (identityTypeModelList != null) {
            if (identityTypeAdapter2 == null) {
                identityTypeAdapter2 = new IdentityTypeAdapter(getActivity(), R.layout.item_nationality, identityTypeModelList);
            } else {
                identityTypeAdapter2.clear();
                identityTypeAdapter2.addAll(identityTypeModelList);
                identityTypeAdapter2.notifyDataSetChanged();
            }

            secondIdentityTypeSpinner.setAdapter(identityTypeAdapter2);
        }
    }


    //region Activity methods

    // onViewCreated

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments are optional; without them MSISDN, kitType and serialNumber keep their empty
        // defaults and the matching fields stay editable.
        Bundle data = getArguments();
        if (data != null) {
            MSISDN = data.getString("MSISDN");
            kitType = data.getString("kit_type");
            serialNumber = data.getString("serial_number");
        }

        try {
            context = getActivity();
            // The POS profile is read from preferences before init, because init uses it to
            // prefill the sub-dealer code.
            String jsonPOS = AppPrefs.getPOS(getActivity());
            posProfile = JsonUtils.toJavaObject(jsonPOS, PosProfileWrapper.class);
            // initialize main elements
            init(view);
        } catch (ExceptionHandling e) {
            e.printStackTrace();
            // An ExceptionHandling thrown from init or validation ends setup at that point and
            // shows a generic error instead of crashing, so some views may be left unbound.
            Snackbar.make(view, R.string.unknown_error, Snackbar.LENGTH_LONG).show();
        }

    }

    // init

    private void init(View view) throws ExceptionHandling {
        // init edit text
        subDealerCodeEditText = view.findViewById(R.id.etxt_sub_dealer_code);
        // Fills the sub-dealer code from the POS profile; when the profile is null the field stays
        // as the layout defines it.
        if (posProfile != null) {
            subDealerCodeEditText.setText(posProfile.getDealerCode());
        }
        msisdnEditText = view.findViewById(R.id.etxt_msisdn);
        msisdnEditText.requestFocus();
        lastFiveDigitEditText = view.findViewById(R.id.etxt_last_5_digit_from_serial_number);

        firstNameEditText = view.findViewById(R.id.etxt_first_name);
        secondNameEditText = view.findViewById(R.id.etxt_second_name);
        thirdNameEditText = view.findViewById(R.id.etxt_third_name);
        familyNameEditText = view.findViewById(R.id.etxt_family_name);
        firstIdentityEditText = view.findViewById(R.id.etxt_first_identity_number);
        secondIdentityEditText = view.findViewById(R.id.etxt_second_identity_number);
        radioGroup = view.findViewById(R.id.radio_group_non_jo);
        radioButtonVoice = view.findViewById(R.id.radio_voice_non_jo);
        radioButtonData = view.findViewById(R.id.radio_data_non_jo);
        radioGroup.setVisibility(View.GONE);
        radioButtonVoice.setChecked(false);
        radioButtonData.setChecked(false);
        // For a barcode kit, the scanned serial number from the arguments is written into the
        // last-five field and locked. reset clears that field only for MANUAL kits, so a scanned
        // value survives a reset.
        if (AppConstants.BARCODE.equals(kitType)) {
            lastFiveDigitEditText.setText(serialNumber);
            lastFiveDigitEditText.setEnabled(false);
        }
        // An MSISDN passed in by the caller is shown and locked, so the user cannot change the
        // number being registered.
        if (!TextUtils.isEmpty(MSISDN)) {
            msisdnEditText.setText(MSISDN);
            msisdnEditText.setEnabled(false);
        }

        radioButtonVoice.setOnClickListener(onRadioButtonClicked);
        radioButtonData.setOnClickListener(onRadioButtonClicked);

        nationalitySpinner = view.findViewById(R.id.spinner_nationality);
        nationalitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                NationalityModel nationalityModel = (NationalityModel) parent.getItemAtPosition(position);
                if (nationalityModel != null) {
                    // A nationality whose code is "GZ" loads identity group 2 and sets userType 2;
                    // every other nationality loads group 3 and sets userType 3. In both cases the
                    // placeholder stays at index 0 so the position arithmetic in isValidInputs
                    // still holds.
                    if (nationalityModel.getCode().equals("GZ")) {
                        List<IdentityTypeModel> identityTypeModelList = new ArrayList<>();
                        identityTypeModelList.add(0, new IdentityTypeModel("-1",
                                getResources().getString(R.string.prefix_hint_first_identity_type_select_en),
                                getResources().getString(R.string.prefix_hint_first_identity_type_select_ar), -1, "-1"));
                        identityTypeModelList.addAll(GetIdentityType.getIdentity(context, 2));
                        fillSpinnerIdentityType(identityTypeModelList);
                        userType = 2;

                    } else {
                        List<IdentityTypeModel> identityTypeModelList = new ArrayList<>();
                        identityTypeModelList.add(0, new IdentityTypeModel("-1",
                                getResources().getString(R.string.prefix_hint_first_identity_type_select_en),
                                getResources().getString(R.string.prefix_hint_first_identity_type_select_ar), -1, "-1"));
                        identityTypeModelList.addAll(GetIdentityType.getIdentity(context, 3));
                        fillSpinnerIdentityType(identityTypeModelList);
                        userType = 3;
                    }
                }
                // Runs after userType has been updated, so the second identity inputs are shown or
                // hidden according to the new nationality.
                visibleUnvisibleView();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        firstIdentityTypeSpinner = view.findViewById(R.id.spinner_first_identity_type);
        firstIdentityTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                IdentityTypeModel identityTypeModel = (IdentityTypeModel) parent.getItemAtPosition(position);
                if (identityTypeModel != null) {
                    // Only a type whose code is "SEC" counts as a security card; any other choice
                    // clears the flag, and the visibility is then refreshed to match.
                    if (identityTypeModel.getCode().equals("SEC")) {
                        isSecurityCard = true;
                    } else {
                        isSecurityCard = false;
                    }
                }
                visibleUnvisibleView();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // This spinner has no selection listener; its current item is read only when
        // prePareRequest builds the request.
        secondIdentityTypeSpinner = view.findViewById(R.id.spinner_second_identity_type);


        contentDialog = view.findViewById(R.id.contentDialog);
        linearLayout = view.findViewById(R.id.linear_layout);
        identity1PhotoTextView = view.findViewById(R.id.txt_identity_first);
        identity2PhotoTextView = view.findViewById(R.id.txt_identity_second);
        contractPhotoTextView = view.findViewById(R.id.txt_contract);
        kitCodePhotoTextView = view.findViewById(R.id.txt_kit_code);

        // Reset clears the form through reset(); the MSISDN and sub-dealer code are left as they
        // are.
        view.findViewById(R.id.btn_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reset();
            }
        });

        // obtain green and gray color
        grayColor = getActivity().getResources().getColor(R.color.app_gray);
        greenColor = getActivity().getResources().getColor(R.color.verified_green);

        // validation
        validation(view);

    }

    // validation method

    private void validation(View view) throws ExceptionHandling {
        // Loads the spinner data and wires the click listeners; the actual field checks run later
        // in isValidInputs. Any failure here is rethrown as ExceptionHandling carrying the
        // original exception's text.
        try {


            // Filling nationality spinner
            List<NationalityModel> nationalityModelList = GetNationality.getNationality(context);
            fillSpinner(nationalityModelList);

            // Until a nationality is selected, the first identity spinner holds only the
            // placeholder, so no identity type can be picked before a nationality.
            List<IdentityTypeModel> identityTypeModelList = new ArrayList<>();

            identityTypeModelList.add(new IdentityTypeModel("-1",
                    getResources().getString(R.string.prefix_hint_first_identity_type_select_en),
                    getResources().getString(R.string.prefix_hint_first_identity_type_select_ar), -1, "-1"));
            fillSpinnerIdentityType(identityTypeModelList);

            // The second identity list is the placeholder followed by identity group 4, and it
            // does not depend on nationality.
            List<IdentityTypeModel> identityTypeModelList2 = new ArrayList<>();

            identityTypeModelList2.add(new IdentityTypeModel("-1",
                    getResources().getString(R.string.prefix_hint_second_identity_type_select_en),
                    getResources().getString(R.string.prefix_hint_second_identity_type_select_ar), -1, "-1"));
            identityTypeModelList2.addAll(GetIdentityType.getIdentity(context, 4));
            fillSpinnerIdentityType2(identityTypeModelList2);

            // clickable view elements

            view.findViewById(R.id.txt_identity_first).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startCameraActivity(REQUEST_CODE_IDENTITY1);
                }
            });

            view.findViewById(R.id.txt_identity_second).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startCameraActivity(REQUEST_CODE_IDENTITY2);
                }
            });
            view.findViewById(R.id.txt_contract).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startCameraActivity(REQUEST_CODE_CONTRACT);
                }
            });
            view.findViewById(R.id.txt_kit_code).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startCameraActivity(REQUEST_CODE_KIT);
                }
            });

            // The order matters: sendRequest posts the nonJordanianRegistrationRequest field that
            // prePareRequest has just rebuilt, and both run only after the inputs pass validation.
            view.findViewById(R.id.btn_activate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (isValidInputs()) {
                        try {
                            prePareRequest();
                            sendRequest();
                        } catch (ExceptionHandling e) { }
                    }
                }
            });


        } catch (Exception e)
        {
            throw new ExceptionHandling(e.toString());
        }
    }

    //endregion

    // on resume

    @Override
    public void onResume() {
        // Returning from the camera, the result is handled before the fragment resumes, so photos
        // captured just now turn their labels green here. This step never turns a label back to
        // gray; only reset does that.
        super.onResume();

        if (!TextUtils.isEmpty(photoIdentity1))
            identity1PhotoTextView.setTextColor(greenColor);
        if (!TextUtils.isEmpty(photoIdentity2))
            identity2PhotoTextView.setTextColor(greenColor);
        if (!TextUtils.isEmpty(photoContract))
            contractPhotoTextView.setTextColor(greenColor);
        if (!TextUtils.isEmpty(kitCodePhoto))
            kitCodePhotoTextView.setTextColor(greenColor);
    }

    // is valid inputs

    private boolean isValidInputs() {
        // The checks are nested, so only the first failing field shows a snackbar. The order is:
        // MSISDN present and at least 10 characters, serial present and at least 5, first name,
        // family name, nationality, first identity type, first identity number. Second and third
        // names, the second identity and the photos are not checked.
        boolean isValid = true;
        String msisdn = msisdnEditText.getText().toString().trim();
        if (TextUtils.isEmpty(msisdn)) {
            isValid = false;
            Snackbar.make(getView(), R.string.toast_required_fill_msisdn, Snackbar.LENGTH_LONG).setAction("Action", null).show();
        } else {
            msisdnEditText.requestFocus();
            // The length is measured on the untrimmed text. For example "079123" has length 6,
            // which is below 10, so the length snackbar shows and the method returns false.
            if (msisdnEditText.getText().toString().length() < 10) {
                isValid = false;
                Snackbar.make(getView(), R.string.toast_required_fill_msisdn_length, Snackbar.LENGTH_LONG).setAction("Action", null).show();
            } else {
                lastFiveDigitEditText.requestFocus();
                String serialNumber = lastFiveDigitEditText.getText().toString().trim();
                if (TextUtils.isEmpty(serialNumber)) {
                    isValid = false;
                    Snackbar.make(getView(), R.string.toast_required_fill_last_five_digits_of_serial_number, Snackbar.LENGTH_LONG).setAction("Action", null).show();
                } else {
                    lastFiveDigitEditText.requestFocus();
                    if (lastFiveDigitEditText.getText().toString().length() < 5) {
                        isValid = false;
                        Snackbar.make(getView(), R.string.toast_required_fill_last_five_digits_of_serial_number_length, Snackbar.LENGTH_LONG).setAction("Action", null).show();
                    } else {
                        firstNameEditText.requestFocus();
                        String firstName = firstNameEditText.getText().toString().trim();
                        if (TextUtils.isEmpty(firstName)) {
                            isValid = false;
                            Snackbar.make(getView(), R.string.toast_required_fill_first_name, Snackbar.LENGTH_LONG).setAction("Action", null).show();
                        } else {
                            secondNameEditText.requestFocus();
                            String familyName = familyNameEditText.getText().toString().trim();
                            if (TextUtils.isEmpty(familyName)) {
                                isValid = false;
                                Snackbar.make(getView(), R.string.toast_required_fill_family_name, Snackbar.LENGTH_LONG).setAction("Action", null).show();
                            } else {
                                firstIdentityEditText.requestFocus();
                                // check nationality
                                int nationalitySpinnerPosition = nationalitySpinner.getSelectedItemPosition() - 1;
                                if (nationalitySpinnerPosition < 0) {
                                    isValid = false;
                                    Snackbar.make(getView(), R.string.toast_required_nationality, Snackbar.LENGTH_LONG).setAction("Action", null).show();
                                } else {

                                    // check first identity
                                    int firstIdentityTypeSpinnerPosition = firstIdentityTypeSpinner.getSelectedItemPosition() - 1;
                                    if (firstIdentityTypeSpinnerPosition < 0) {
                                        isValid = false;
                                        Snackbar.make(getView(), R.string.toast_required_first_identity_type, Snackbar.LENGTH_LONG).setAction("Action", null).show();

                                    } else {
                                        String firstIdentity = firstIdentityEditText.getText().toString().trim();
                                        if (TextUtils.isEmpty(firstIdentity)) {
                                            isValid = false;
                                            Snackbar.make(getView(), R.string.toast_required_first_identity_number, Snackbar.LENGTH_LONG).setAction("Action", null).show();

                                        } else {
                                            firstIdentityEditText.requestFocus();
                                            // check a nationality is selected
                                            NationalityModel nationalityModel = (NationalityModel) nationalitySpinner.getSelectedItem();
                                            // A null selection fails validation without showing
                                            // any snackbar.
                                            if (nationalityModel == null) {
                                                isValid = false;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return isValid;
    }



    //region Listeners

    // On Radio button clicked

    private View.OnClickListener onRadioButtonClicked = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                default:
                    break;
            }
        }
    };

    // on Dialog buttons clicked

    private View.OnClickListener onDialogButtonsClicked = new View.OnClickListener() {
        // Handles the confirm dialog shown after a successful registration. The negative button
        // adds the REGISTRATION activity type, retitles the action bar and opens
        // SendContractFragment; the positive button opens ActivationFragment. Both pass the MSISDN
        // and the confirmation message.
        @Override
        public void onClick(View view) {
            Bundle data = new Bundle();
            // MSISDN is the number that was registered.
            data.putString("MSISDN", MSISDN);
            data.putString("message", getActivity().getResources().getString(R.string.msg_confirm_activation));
            switch (view.getId()) {
                case R.id.btn_negative:
                    data.putString("activity_type",AppConstants.REGISTRATION);
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getContext().getResources().getString(R.string.send_contract_title));
                    gotoFragment(new SendContractFragment(), getActivity().getSupportFragmentManager(), data);
                    confirmDialog.dismiss();
                    break;

                case R.id.btn_positive:
                   gotoFragment(new ActivationFragment(), getActivity().getSupportFragmentManager(), data);
                    confirmDialog.dismiss();
                    break;

            }


        }
    };

    /**
     * Handles the activation dialog. The negative button opens ActivationFragment with the MSISDN;
     * the positive button finishes the host activity.
     */
    private View.OnClickListener onActivationDialogClicked = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Bundle data = new Bundle();
            data.putString("MSISDN", MSISDN);

            switch (view.getId()) {
                case R.id.btn_negative:
                    gotoFragment(new ActivationFragment(), getActivity().getSupportFragmentManager(), data);
                    confirmDialog.dismiss();
                    break;

                case R.id.btn_positive:
                    getActivity().finish();
                    confirmDialog.dismiss();
                    break;

            }


        }
    };

    //endregion

    public void visibleUnvisibleView()
    {
        // For userType 2 all three second-identity views are hidden. For userType 3 they are also
        // hidden when isSecurityCard is set; otherwise the spinner and number field show while the
        // second photo label stays hidden. Before any nationality has set userType, nothing
        // changes.
        try {
            switch (userType) {
                case 2:
                    identity2PhotoTextView.setVisibility(View.GONE);
                    secondIdentityTypeSpinner.setVisibility(View.GONE);
                    secondIdentityEditText.setVisibility(View.GONE);
                    break;
                case 3:
                    if (isSecurityCard) {
                        identity2PhotoTextView.setVisibility(View.GONE);
                        secondIdentityTypeSpinner.setVisibility(View.GONE);
                        secondIdentityEditText.setVisibility(View.GONE);
                    } else {
                        identity2PhotoTextView.setVisibility(View.GONE);
                        secondIdentityTypeSpinner.setVisibility(View.VISIBLE);
                        secondIdentityEditText.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
        catch (Exception x)
        {

        }
    }

    //region Request and Response methods

    public void prePareRequest() {
        // A new request object is built on each activate press. The raw MSISDN text is saved to
        // AppPrefs, and the trimmed value replaces the MSISDN field that the later dialogs pass
        // on.
        nonJordanianRegistrationRequest = new NonJordanianRegistrationRequest();
        AppPrefs.setMSISDN(getActivity(), msisdnEditText.getText().toString());
        MSISDN = msisdnEditText.getText().toString().trim();
        nonJordanianRegistrationRequest.setDealerCodeId(subDealerCodeEditText.getText().toString().trim());
        nonJordanianRegistrationRequest.setMobileNumber(msisdnEditText.getText().toString().trim());
        nonJordanianRegistrationRequest.setKitCode(lastFiveDigitEditText.getText().toString().trim());
        nonJordanianRegistrationRequest.setFirstName(firstNameEditText.getText().toString().trim());
        nonJordanianRegistrationRequest.setSecondName(secondNameEditText.getText().toString().trim());
        nonJordanianRegistrationRequest.setThirdName(thirdNameEditText.getText().toString().trim());
        nonJordanianRegistrationRequest.setFamilyName(familyNameEditText.getText().toString().trim());
        // isValidInputs has already confirmed a nationality and a non-placeholder first identity
        // type, so these selected items are real entries.
        NationalityModel nationalityModel = (NationalityModel) nationalitySpinner.getSelectedItem();
        nonJordanianRegistrationRequest.setNationalityId(nationalityModel.getCode());
        IdentityTypeModel identityTypeModel = (IdentityTypeModel) firstIdentityTypeSpinner.getSelectedItem();
        nonJordanianRegistrationRequest.setDocumentId(identityTypeModel.getId());

        IdentityTypeModel identityTypeSecondModel = (IdentityTypeModel) secondIdentityTypeSpinner.getSelectedItem();
        // The second document id is taken from the second spinner whenever userType is not 2. For
        // userType 2 it is taken from the spinner unless isSecurityCard is set, in which case an
        // empty string is sent.
        if (userType != 2) {
            nonJordanianRegistrationRequest.setDocumentId2(identityTypeSecondModel.getId());
        } else {
            if (!isSecurityCard) {
                nonJordanianRegistrationRequest.setDocumentId2(identityTypeSecondModel.getId());
            } else {
                nonJordanianRegistrationRequest.setDocumentId2("");
            }
        }

        nonJordanianRegistrationRequest.setCopyId(firstIdentityEditText.getText().toString().trim());

        // The second identity number follows the same userType and isSecurityCard rule as the
        // second document id.
        if (userType != 2) {
            nonJordanianRegistrationRequest.setCopyId2(secondIdentityEditText.getText().toString().trim());
        } else {
            if (!isSecurityCard) {
                nonJordanianRegistrationRequest.setCopyId2(secondIdentityEditText.getText().toString().trim());
            } else {
                nonJordanianRegistrationRequest.setCopyId2("");
            }
        }

        // The photo strings are sent as stored, so a photo that was never captured goes out as an
        // empty string. The second photo follows the same userType rule as the second document.
        nonJordanianRegistrationRequest.setIdentityPhoto(photoIdentity1);
        if (userType != 2) {
            nonJordanianRegistrationRequest.setIdentityPhoto2(photoIdentity2);
        } else {
            if (!isSecurityCard) {
                nonJordanianRegistrationRequest.setIdentityPhoto2(photoIdentity2);
            } else {
                nonJordanianRegistrationRequest.setIdentityPhoto2("");
            }
        }

        nonJordanianRegistrationRequest.setContractPhoto(photoContract);
        nonJordanianRegistrationRequest.setKitCodePhoto(kitCodePhoto);
        // The POS id is set only when a profile was loaded; otherwise the request leaves it unset.
        if (posProfile != null)
            nonJordanianRegistrationRequest.setPosId(posProfile.getPosId());
        // userType is 2 or 3 once a nationality has been selected, and the server gets it
        // alongside the document fields it governs.
        nonJordanianRegistrationRequest.setUserType(userType);
    }

    /**
     * Shows a non-cancelable progress dialog, then enqueues the registration call asynchronously.
     * Retrofit delivers the callbacks on the main thread, where the dialog is dismissed before
     * anything else happens.
     */
    public void sendRequest() throws ExceptionHandling {

        try {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getResources().getString(R.string.wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();

            RegistrationWebService loginWebService = RetrofitBuilder.createRetrofitService().create(RegistrationWebService.class);
            Call<GeneralStageResponse> registerationRequestCall = loginWebService.register(nonJordanianRegistrationRequest);

            registerationRequestCall.enqueue(new Callback<GeneralStageResponse>() {
                @Override
                public void onResponse(Call<GeneralStageResponse> call, Response<GeneralStageResponse> response) {
                    progressDialog.dismiss();
                    // A null context means the fragment was detached while the call was pending,
                    // so the method returns before touching any views or dialogs.
                    if (getContext() == null) {
                        return;
                    }
                    if (response.code() == 200) {
                        GeneralStageResponse response1 = response.body();
                        if (response1 != null) {
                            // The transaction id is saved before the result code is checked;
                            // prepareSendContractRequest later reads it from AppPrefs as the
                            // registration id.
                            AppPrefs.setContractTrxId(getActivity(), response1.getTrxId());
                            String msg = response1.getMessage();
                            String code = response1.getCode();
                            // Only the code "0" counts as success and opens the confirm dialog;
                            // any other code shows the server's message in an error dialog.
                            if ("0".equals(code)) {
                                displayConfirmDialog(msg);
                            } else {
                                errorDialog = new CustomDialog(getActivity());
                                errorDialog.setTitle(getString(R.string.title_activity_register_new_sim));
                                errorDialog.setMessage(msg);
                                errorDialog.show();
                                errorDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        errorDialog.dismiss();
                                    }
                                });
                            }
                        } else {
                            // A 200 response with an empty body is reported with the generic
                            // unknown-error dialog.
                            errorDialog = new CustomDialog(getActivity());
                            errorDialog.setTitle(getString(R.string.titles_dialog_general_error));
                            errorDialog.setMessage(getResources().getString(R.string.unknown_error));
                            errorDialog.show();
                            errorDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    errorDialog.dismiss();
                                }
                            });
                        }
                    } else {
                        try {
                            Gson gson = new Gson();
                            // For a non-200 response the error body is parsed into a
                            // ResponseWrapper and handed to onResponseReady; if reading or parsing
                            // fails, the exception goes to exceptionHandler instead.
                            ResponseWrapper responseWrapper = gson.fromJson(response.errorBody().string(), ResponseWrapper.class);
                            onResponseReady.onResponseReady(responseWrapper);

                        } catch (Exception ex) {
                            ex.printStackTrace();
                            onResponseReady.exceptionHandler(ex);
                        }
                    }
                }

                @Override
                public void onFailure(Call<GeneralStageResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    // Network or conversion failures go straight to
                    // onResponseReady.exceptionHandler after the progress dialog closes.
                    onResponseReady.exceptionHandler((Exception) t);
                }
            });
        } catch (Exception e)
        {
            // Only failures while setting up the call reach this point; errors after enqueue
            // arrive through the callbacks.
            throw new ExceptionHandling(e.toString());
        }
    }

    public void displayConfirmDialog(String msg) {
        // The dialog reuses the current action bar title, which requires the host to be an
        // AppCompatActivity with a support action bar.
        String title = ((AppCompatActivity) getActivity()).getSupportActionBar().getTitle().toString();

        // Pressing either button goes to onDialogButtonsClicked, which chooses between sending the
        // contract and activation.
        confirmDialog = new CustomAlertDialog(getActivity(), title, msg, R.string.titles_dialog_gps_confirm, R.string.titles_dialog_gps_cancel, onDialogButtonsClicked);
        confirmDialog.show();
    }

    public void displayActivationDialog() {
        String title = ((AppCompatActivity) getActivity()).getSupportActionBar().getTitle().toString();
        String message = getActivity().getResources().getString(R.string.msg_confirm_activation);
        // Uses the activate label for the positive button and routes both buttons to
        // onActivationDialogClicked.
        confirmDialog = new CustomAlertDialog(getActivity(), title, message, R.string.sim_activate, R.string.titles_dialog_gps_cancel, onActivationDialogClicked);
        confirmDialog.show();
    }

    //endregion

    // prepareSendContractRequest

    private void prepareSendContractRequest() {
        // The registration id is the transaction id that sendRequest stored in AppPrefs, and the
        // sub-dealer MSISDN comes from the POS profile's mobile number, so a successful
        // registration must come first.
        contractRequest = new ContractRequest();
        String registrationId = AppPrefs.getContractTrxId(getContext());
        contractRequest.setRegistrationId(registrationId);
        contractRequest.setMsisdn(MSISDN);
        String dealerCode = posProfile.getMobileNumber();
        contractRequest.setSubdealerMsisdn(dealerCode);
        contractRequest.setContractPhoto(photoContract);
        contractRequest.setIdentityPhoto(photoIdentity1);
        contractRequest.setKitCodePhoto(kitCodePhoto);
        contractRequest.setRequestType(AppConstants.REGISTRATION);

    }

    // send contract data
    private void sendContractRequest() throws ExceptionHandling {
        // Follows the same progress-dialog and callback pattern as sendRequest, but posts
        // contractRequest to the archiving service.
        try {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getResources().getString(R.string.wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();

            ArchivingWebService archivingWebService = RetrofitBuilder.createRetrofitService().create(ArchivingWebService.class);
            Call<UmGenericResponse> call = archivingWebService.sendContract(contractRequest);
            call.enqueue(new Callback<UmGenericResponse>() {
                @Override
                public void onResponse(Call<UmGenericResponse> call, Response<UmGenericResponse> response) {
                    progressDialog.dismiss();
                    if (getContext() == null) {
                        return;
                    }
                    if (response.code() == 200) {
                        UmGenericResponse sendContractResponse = response.body();
                        if (sendContractResponse != null) {
                            Bundle data = new Bundle();
                            data.putString("MSISDN", MSISDN);
                            data.putString("message", sendContractResponse.getErrorDesc());
                            // On success it opens ActivationFragment, passing the server's
                            // errorDesc as the message to show.
                            gotoFragment(new ActivationFragment(), getActivity().getSupportFragmentManager(), data);
                        } else {
                            errorDialog = new CustomDialog(getActivity());
                            errorDialog.setTitle(getString(R.string.titles_dialog_general_error));
                            errorDialog.setMessage(getResources().getString(R.string.unknown_error));
                            errorDialog.show();
                            errorDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    errorDialog.dismiss();
                                }
                            });

                        }
                    } else {
                        try {
                            Gson gson = new Gson();
                            ResponseWrapper responseWrapper = gson.fromJson(response.errorBody().string(), ResponseWrapper.class);
                            onResponseReady.onResponseReady(responseWrapper);

                        } catch (Exception ex) {
                            ex.printStackTrace();
                            onResponseReady.exceptionHandler(ex);
                        }
                    }
                }

                @Override
                public void onFailure(Call<UmGenericResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    onResponseReady.exceptionHandler((Exception) t);
                }
            });
        } catch (Exception e) {
            throw new ExceptionHandling(e.toString());
        }
    }

    /**
     * Returns the form to its initial state: names and identity numbers are emptied, the spinners
     * go back to the placeholder at index 0, the photos are cleared and their labels turn gray.
     * The MSISDN and sub-dealer code are kept, and the last-five field is cleared only for manual
     * kits.
     */
    private void reset()
    {
        if(AppConstants.MANUAL.equals(kitType))
            lastFiveDigitEditText.setText("");
        firstNameEditText.setText("");
        familyNameEditText.setText("");
        nationalitySpinner.setSelection(0);
        firstIdentityTypeSpinner.setSelection(0);
        secondIdentityTypeSpinner.setSelection(0);
        secondNameEditText.setText("");
        thirdNameEditText.setText("");
        firstIdentityEditText.setText("");
        secondIdentityEditText.setText("");
        photoContract = "";
        photoIdentity1 = "";
        photoIdentity2 = "";
        kitCodePhoto = "";
        identity1PhotoTextView.setTextColor(grayColor);
        identity2PhotoTextView.setTextColor(grayColor);
        contractPhotoTextView.setTextColor(grayColor);
        kitCodePhotoTextView.setTextColor(grayColor);

        // Hides the soft keyboard for every input field so that none is left showing after the
        // reset.
        hideKeyboard(subDealerCodeEditText, msisdnEditText, lastFiveDigitEditText, firstNameEditText, secondNameEditText, thirdNameEditText, familyNameEditText, firstIdentityEditText
        ,secondIdentityEditText);
    }

    /**
     * Entry point for ImageController. The host activity forwards camera results here, and they go
     * through the same onActivityResult path.
     */
    @Override
    public void onMyActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);


    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Registers this fragment with the host so camera results reach onMyActivityResult.
        DetailesActivity detailesActivity = (DetailesActivity) activity;
        detailesActivity.setImageController1(this);
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The root view must be focusable and focused to receive key events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new  View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v,  int keyCode,  KeyEvent event )
            {
                if( event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK )
                {

                }
                // Returning false leaves every key, including back, to the default handling.
                return false;
            }
        } );
    }
}
