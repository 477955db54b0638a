/*
 * Runs a two-step screen for a non-Jordanian customer: first a search by document number and
 * nationality, then a choice of customer and line type that asks for that customer's disabled
 * lines. One flag, searchFlag, decides which views are shown, which inputs are checked, which
 * request is built and how the presenter's reply is cast, so all four must agree. Both buttons
 * send through the one presenter built in init, which reports back through MVPInterface. A
 * successful search fills the customer spinner, stores the transaction id and moves to the second
 * step, and a successful line lookup stores the lines and opens DisplayCardsFragment.
 */
package com.velberio.umniah.controller.fragments.extensionOfValidity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.velberio.umniah.R;
import com.velberio.umniah.controller.activities.DetailesActivity;
import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.exception.ExceptionHandling;
import com.velberio.umniah.controller.fragments.BaseFragment;
import com.velberio.umniah.controller.interfaces.ImageController;
import com.velberio.umniah.controller.server.model.DisabledDataTypesModel;
import com.velberio.umniah.controller.server.model.GetDisabledLineRequest;
import com.velberio.umniah.controller.server.model.GetDisabledLineResponseWrapper;
import com.velberio.umniah.controller.server.model.GetNonJoCustomerRequest;
import com.velberio.umniah.controller.server.model.GetNonJoCustomerResponse;
import com.velberio.umniah.controller.server.model.GetNonJoCustomerResponseWrapper;
import com.velberio.umniah.controller.server.model.NationalityModel;
import com.velberio.umniah.controller.server.model.PosProfileWrapper;
import com.velberio.umniah.controller.server.webservices.GetDisabledDataTypesWebService;
import com.velberio.umniah.controller.utils.AppUtils;
import com.velberio.umniah.controller.utils.GetNationality;
import com.velberio.umniah.controller.utils.JsonUtils;
import com.velberio.umniah.model.AppPrefs;
import com.velberio.umniah.model.DialogWrapper;
import com.velberio.umniah.mvp.MVPView;
import com.velberio.umniah.mvp.Presenter;
import com.velberio.umniah.mvp.PresenterImpl;
import com.velberio.umniah.view.adapters.CustomerAdapter;
import com.velberio.umniah.view.adapters.DisabledDataTypesAdapter;
import com.velberio.umniah.view.adapters.NationalityAdapter;

import java.util.ArrayList;
import java.util.List;

public class NonJordanianValidityFragment extends BaseFragment implements ImageController
{

    private EditText identityNumber;
    private Spinner phoneTypeSpinner;
    private Spinner nationalitySpinner;
    private Spinner customerSpinner;
    private Button searchButton;
    private Button validateButton;
    private LinearLayout searchLayout;
    private LinearLayout validateLayout;
    /**
     * True while the search step is shown and false once a search has succeeded; the back key sets
     * it true again.
     */
    private boolean searchFlag = true;
    private int selectedNationality = -1;
    private NationalityAdapter nationalityAdapter;
    private CustomerAdapter customerAdapter;
    private GetNonJoCustomerRequest nonJoCustomerRequest;
    private Presenter presenter;
    /**
     * Parsed from stored preferences in onViewCreated; its POS id goes into both kinds of request.
     */
    PosProfileWrapper posProfile;

    /**
     * Parsed from stored preferences in onViewCreated, before init hands it to the phone type
     * spinner.
     */
    private List<DisabledDataTypesModel> disabledDataTypesList;
    private DisabledDataTypesAdapter disabledDataTypesAdapter;
    private GetDisabledLineRequest getDisabledLineRequest;
    /**
     * Null until a search succeeds; after that, index 0 is a hint entry with id "-1" and the
     * returned customers follow it.
     */
    private List<GetNonJoCustomerResponse> customerList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without attaching to the container; the child views are looked up later by
        // init, called from onViewCreated.
        return inflater.inflate(R.layout.fragment_non_jordanian_validity, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Calls from onMyActivityResult end here, where only the inherited handling runs.
        super.onActivityResult(requestCode,resultCode,data);
    }


    /**
     * Binds the views, fills the spinners, builds the progress dialog and presenter and wires both
     * buttons; onResume reads nationalitySpinner, so this must have run first.
     */
    private void init(final View view) throws ExceptionHandling
    {
        searchLayout = (LinearLayout) view.findViewById(R.id.search_layout);
        validateLayout = (LinearLayout) view.findViewById(R.id.validate_layout);
        identityNumber = (EditText) view.findViewById(R.id.etxt_document_no);
        phoneTypeSpinner = (Spinner) view.findViewById(R.id.spinner_type);
        nationalitySpinner = (Spinner) view.findViewById(R.id.spinner_nationality);
        customerSpinner = (Spinner) view.findViewById(R.id.spinner_pos_name);
        searchButton = (Button) view.findViewById(R.id.btn_search);
        validateButton = (Button) view.findViewById(R.id.btn_validate);

        List<NationalityModel> nationalityList = GetNationality.getNationality(getContext());

        // On first creation customerList is null, so the customer spinner gets no adapter until a
        // search succeeds; if the view is rebuilt later, the kept lists refill the spinners.
        fillSpinner(nationalityList);
        fillPhoneTypeSpinner(disabledDataTypesList);
        fillCustomerSpinner(customerList);
        // When the view is rebuilt while still on the second step, the validation views are shown
        // and the search views hidden so the screen matches searchFlag.
        if(!searchFlag){

            searchLayout.setVisibility(View.GONE);
            searchButton.setVisibility(View.GONE);
            validateLayout.setVisibility(View.VISIBLE);
            validateButton.setVisibility(View.VISIBLE);
        }
        // Not cancellable, so the user waits for the reply; MVPInterface shows and dismisses it.
        progressDialog=new ProgressDialog(getContext());
        progressDialog.setMessage(getResources().getString(R.string.wait_msg));
        progressDialog.setCancelable(false);
        MVPInterface mvpInterface = new MVPInterface();
        // The presenter gets MVPInterface as its view and reports back through it.
        presenter = new PresenterImpl(mvpInterface, getContext());


        // Both buttons run the same check and send; searchFlag decides which step's rules and
        // request apply.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(isValidInputs()){
                    prepareAndSendRequest();
                }

            }
        });

        validateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isValidInputs()){
                    prepareAndSendRequest();
                }

            }
        });
    }

    /**
     * Stops at the first missing input, shows one snackbar for it and returns false. Position 0 of
     * every spinner counts as no choice: nationality at position 0 gives -1 and is rejected, while
     * position 3 gives 2 and passes.
     */
    private boolean isValidInputs(){
        if(searchFlag){
            if (TextUtils.isEmpty(identityNumber.getText().toString().trim())) {
                Snackbar.make(getView(), R.string.toast_required_full_identity, Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
                return false;
            }


            else  {
                // Focus goes back to the document field before the nationality is checked.
                identityNumber.requestFocus();
                int nationalityType = nationalitySpinner.getSelectedItemPosition() - 1;
                if (nationalityType < 0) {
                    Snackbar.make(getView(), R.string.toast_required_nationality, Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();

                    return false;
                }
            }
        }else {
            // Second step: the customer is checked first, then the line type.
            int posName = customerSpinner.getSelectedItemPosition()-1;
            if (posName < 0) {
                Snackbar.make(getView(), R.string.toast_required_pos_name, Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();

                return false;
            }
            int phoneType = phoneTypeSpinner.getSelectedItemPosition() - 1;
            if (phoneType < 0) {
                Snackbar.make(getView(), R.string.toast_required_full_select_line_type, Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();

                return false;
            }
        }

        return true;
    }


    private void prepareAndSendRequest(){
        // Read in both steps; on the second step the nationality spinner still holds the value
        // chosen for the search.
        NationalityModel model =(NationalityModel) nationalitySpinner.getSelectedItem();

        if(searchFlag){
            nonJoCustomerRequest = new GetNonJoCustomerRequest();
            // The trimmed document number, which isValidInputs has already checked is not empty.
            nonJoCustomerRequest.setID_NO(identityNumber.getText().toString().trim());
            nonJoCustomerRequest.setNATIONALITY(model.getId());
            nonJoCustomerRequest.setPOS_ID(posProfile.getPosId());
            presenter.validateCredentials(nonJoCustomerRequest);
        }else {
            getDisabledLineRequest = new GetDisabledLineRequest();
            // Transaction id stored from the successful search reply, so the line lookup is tied
            // to that search.
            getDisabledLineRequest.setTRX_ID(AppPrefs.getTrxId(getContext()));
            getDisabledLineRequest.setPOS_ID(posProfile.getPosId());
            getDisabledLineRequest.setNATIONALITY(model.getId());
            // Selected customer entry; validation has ruled out the hint at position 0.
            GetNonJoCustomerResponse customerModel =(GetNonJoCustomerResponse) customerSpinner.getSelectedItem();
            getDisabledLineRequest.setCUSTOMER_ID(customerModel.getCUSTOMER_ID());
            DisabledDataTypesModel dataType =(DisabledDataTypesModel) phoneTypeSpinner.getSelectedItem();
            getDisabledLineRequest.setDATA_FLAG(dataType.getId());
            // The line type's title key and id are kept in preferences, and the title key is
            // stored again as the SIM type.
            AppPrefs.setDataTypeTitleKey(getContext(),dataType.getKeyTitle());
            AppPrefs.setDataTypeId(getContext(),dataType.getId());
            AppPrefs.setSimType(getContext(),dataType.getKeyTitle());

            presenter.validateCredentials(getDisabledLineRequest);
        }
    }

    /**
     * Fill phone types Spinner
     */
    private void fillPhoneTypeSpinner(List<DisabledDataTypesModel> disabledDataTypesList)
    {
        // A null list leaves the spinner as it is, with no adapter set.
        if (disabledDataTypesList != null)
        {
            // The adapter is made once and then cleared and refilled with the new list on later
            // calls.
            if (disabledDataTypesAdapter == null)
            {
                disabledDataTypesAdapter = new DisabledDataTypesAdapter(getActivity(), R.layout.item_nationality, disabledDataTypesList);
            }
            else
            {
                disabledDataTypesAdapter.clear();
                disabledDataTypesAdapter.addAll(disabledDataTypesList);
                disabledDataTypesAdapter.notifyDataSetChanged();
            }
            phoneTypeSpinner.setAdapter(disabledDataTypesAdapter);
        }
    }

    private void fillSpinner(List<NationalityModel> nationalityList){

        if(nationalityList!=null){
            if(nationalityAdapter == null){
                nationalityAdapter = new NationalityAdapter(getActivity(),R.layout.item_nationality,nationalityList);
            }else {
                nationalityAdapter.clear();
                nationalityAdapter.addAll(nationalityList);
                nationalityAdapter.notifyDataSetChanged();
            }

            nationalitySpinner.setAdapter(nationalityAdapter);
        }
    }

    private void fillCustomerSpinner(List<GetNonJoCustomerResponse> customerList){

        if(customerList!=null){

            // A new adapter is made on each call, replacing the customer list shown before.
            customerAdapter = new CustomerAdapter(getActivity(),R.layout.item_nationality,customerList);

            customerSpinner.setAdapter(customerAdapter);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        try
        {
            // The POS profile is read from a JSON string in preferences, and the line types are
            // parsed from another stored string.
            posProfile= JsonUtils.toJavaObject(AppPrefs.getPOS(getActivity()), PosProfileWrapper.class);
            disabledDataTypesList = GetDisabledDataTypesWebService.DisabledDataTypesParser.parse(AppPrefs.getDisabledDataTypesList(getActivity()));

            // Reached only when both parses finish without ExceptionHandling.
            init(view);
        }
        catch (ExceptionHandling e)
        {
            // errors while loading the stored profile are ignored
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restores the nationality position saved in onPause.
        int nationalitySpinnerPosition = AppPrefs.getNationalityState(getContext());
        nationalitySpinner.setSelection(nationalitySpinnerPosition);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving the position here lets onResume reselect it when the user comes back to this
        // screen.
        AppPrefs.setNationalityState(getContext(),nationalitySpinner.getSelectedItemPosition());
    }

    @Override
    public void onMyActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The host activity passes results here through ImageController, and they go on to
        // onActivityResult.
        onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ((DetailesActivity)activity).setImageController(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The root view must be focusable and focused to receive key events, so the back key
        // reaches the listener below.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                // Only key-down is handled; any other action or key returns false and is left to
                // the default handling.
                if( event.getAction() == KeyEvent.ACTION_DOWN )
                {
                    if( keyCode == KeyEvent.KEYCODE_BACK )
                    {

                        // On the search step, back is passed to the activity; on the second step
                        // it returns to the search step and consumes the key.
                        if(searchFlag){
                            getActivity().onBackPressed();
                            return true;
                        }else {

                            searchLayout.setVisibility(View.VISIBLE);
                            searchButton.setVisibility(View.VISIBLE);
                            validateLayout.setVisibility(View.GONE);
                            validateButton.setVisibility(View.GONE);
                            searchFlag = true;
                            // Puts the line type back on its hint entry; the customer spinner
                            // keeps its entries until the next successful search replaces them.
                            phoneTypeSpinner.setSelection(0);
                            return true;
                        }


                    }
                }
                return false;
            }
        } );
    }

    /**
     * Presenter callbacks. navigate picks the reply type from the current searchFlag, so the flag
     * must not change between sending a request and handling its reply.
     */
    public class MVPInterface implements MVPView{

        @Override
        public void showProgress() {
            progressDialog.show();
        }

        @Override
        public void hideProgress() {
            progressDialog.dismiss();
        }

        @Override
        public void navigate(Object response) {

            if(searchFlag){
                // On the search step the reply is cast as a customer search result.
                GetNonJoCustomerResponseWrapper customerResponse = (GetNonJoCustomerResponseWrapper) response;
                if(customerResponse.getERROR_CODE().equals(AppConstants.SUCCESS)){

                    // A fresh list with the hint at index 0 matches the position-minus-one check:
                    // position 0 gives -1 and is rejected, and position 1 gives the first returned
                    // customer.
                    customerList = new ArrayList<>();
                    customerList.add(0, new GetNonJoCustomerResponse("-1",getResources().getString(R.string.prefix_hint_customer_select)));

                    customerList.addAll(customerResponse.getCUSTOMERS());
                    fillCustomerSpinner(customerList);

                    searchLayout.setVisibility(View.GONE);
                    searchButton.setVisibility(View.GONE);
                    validateLayout.setVisibility(View.VISIBLE);
                    validateButton.setVisibility(View.VISIBLE);
                    // This transaction id is read back in prepareAndSendRequest for the line
                    // lookup.
                    AppPrefs.setTrxId(getContext(),customerResponse.getTRX_ID());
                    // Cleared last, so the next button press builds a GetDisabledLineRequest and
                    // the next reply is cast as a disabled-line result.
                    searchFlag = false;
                }else {
                    // On a failed search an error dialog shows the server's description and the
                    // screen stays on the search step.
                    DialogWrapper dialogWrapper = new DialogWrapper();
                    dialogWrapper.setContext(getContext());
                    dialogWrapper.setTitle(getContext().getString(R.string.titles_dialog_general_error));
                    dialogWrapper.setMessage(customerResponse.getERROR_DESC());
                    dialogWrapper.setIsFinished(false);
                    AppUtils.showAlertDialog(dialogWrapper);
                }

            }else {

                GetDisabledLineResponseWrapper responseWrapper = (GetDisabledLineResponseWrapper) response;
                if(responseWrapper.getERROR_CODE().equals(AppConstants.SUCCESS)){


                    // The lines are stored as JSON in preferences, and the transaction id is
                    // replaced with the one in this reply before DisplayCardsFragment opens.
                    String disabledLines=JsonUtils.toJsonString(responseWrapper.getDISABLED_LINES());
                    AppPrefs.setDisabledLines(getContext(),disabledLines);
                    AppPrefs.setTrxId(getContext(),responseWrapper.getTRX_ID());
                    gotoFragment(new DisplayCardsFragment(),getActivity().getSupportFragmentManager());
                }else {
                    // On a failed line lookup the same kind of error dialog is shown and the
                    // screen stays on the second step.
                    DialogWrapper dialogWrapper = new DialogWrapper();
                    dialogWrapper.setContext(getContext());
                    dialogWrapper.setTitle(getContext().getString(R.string.titles_dialog_general_error));
                    dialogWrapper.setMessage(responseWrapper.getERROR_DESC());
                    dialogWrapper.setIsFinished(false);
                    AppUtils.showAlertDialog(dialogWrapper);
                }

            }
        }

    }

}
