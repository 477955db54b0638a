/*
 * Collects a national ID and a line type, sends a disabled-line lookup through a presenter, and on
 * success opens DisplayCardsFragment with the results saved. onViewCreated first loads the POS
 * profile and the data-type list from preferences, and init then wires the views, fills the
 * spinner and builds the presenter. A click on validate runs isValidInputs and, if it passes,
 * prepareAndSendRequest. The presenter reports back through the inner MVPInterface, which shows
 * and hides the progress dialog and, in navigate, either stores the lines and moves on or shows
 * the server's error. The fragment also registers itself as the host activity's image controller.
 */
package com.velberio.umniah.controller.fragments.extensionOfValidity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import com.velberio.umniah.controller.server.model.PosProfileWrapper;
import com.velberio.umniah.controller.server.webservices.GetDisabledDataTypesWebService;
import com.velberio.umniah.controller.utils.AppUtils;
import com.velberio.umniah.controller.utils.JsonUtils;
import com.velberio.umniah.model.AppPrefs;
import com.velberio.umniah.model.DialogWrapper;
import com.velberio.umniah.mvp.MVPView;
import com.velberio.umniah.mvp.Presenter;
import com.velberio.umniah.mvp.PresenterImpl;
import com.velberio.umniah.view.adapters.DisabledDataTypesAdapter;

import java.util.List;

public class JordanianValidityFragment extends BaseFragment implements ImageController {

    private Spinner phoneTypeSpinner;
    private Button validateButton;
    private EditText nationalNumber;
    private List<DisabledDataTypesModel> disabledDataTypesList;
    private DisabledDataTypesAdapter disabledDataTypesAdapter;
    private Presenter validatePresenter;
    private PosProfileWrapper posProfile;
    private GetDisabledLineRequest getDisabledLineRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_jordanian_validity, container, false);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void init(View view) throws ExceptionHandling {
        nationalNumber = view.findViewById(R.id.etxt_national_id);
        phoneTypeSpinner = view.findViewById(R.id.spinner_type);
        validateButton = view.findViewById(R.id.btn_validate);
        // progressDialog is not declared here, so it comes from BaseFragment; it cannot be
        // cancelled, so the user cannot dismiss it while a request runs, and MVPInterface shows
        // and dismisses it.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getResources().getString(R.string.wait_msg));
        progressDialog.setCancelable(false);

        // disabledDataTypesList is parsed in onViewCreated before init; if it is null the spinner
        // gets no adapter.
        fillPhoneTypeSpinner(disabledDataTypesList);
        MVPInterface mvpInterface = new MVPInterface();
        // The presenter receives MVPInterface as its view, so its progress and navigate callbacks
        // land in that inner class.
        validatePresenter = new PresenterImpl(mvpInterface,getContext());

        validateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isValidInputs())
                    prepareAndSendRequest();
            }
        });

    }

    private void prepareAndSendRequest() {
        getDisabledLineRequest = new GetDisabledLineRequest();
        // posProfile must already be parsed in onViewCreated, since it supplies POS_ID here.
        getDisabledLineRequest.setPOS_ID(posProfile.getPosId());
        getDisabledLineRequest.setID_NO(nationalNumber.getText().toString().trim());
        // isValidInputs has already rejected spinner position 0, so the selected item here is a
        // real type.
        DisabledDataTypesModel model = (DisabledDataTypesModel) phoneTypeSpinner.getSelectedItem();

        //SimType
        getDisabledLineRequest.setDATA_FLAG(model.getId());
        // The key title is saved twice, as data-type title and as sim type, together with the type
        // id.
        AppPrefs.setDataTypeTitleKey(getContext(),model.getKeyTitle());
        AppPrefs.setDataTypeId(getContext(),model.getId());
        AppPrefs.setSimType(getContext(),model.getKeyTitle());
        validatePresenter.validateCredentials(getDisabledLineRequest);
    }

    private void fillPhoneTypeSpinner(List<DisabledDataTypesModel> disabledDataTypesList) {
        if (disabledDataTypesList != null) {
            // The adapter is created once; later calls reuse it by clearing and refilling its
            // contents.
            if (disabledDataTypesAdapter == null) {
                disabledDataTypesAdapter = new DisabledDataTypesAdapter(getActivity(), R.layout.item_nationality, disabledDataTypesList);
            } else {
                disabledDataTypesAdapter.clear();
                disabledDataTypesAdapter.addAll(disabledDataTypesList);
                disabledDataTypesAdapter.notifyDataSetChanged();
            }
            phoneTypeSpinner.setAdapter(disabledDataTypesAdapter);
        }
    }

    private boolean isValidInputs() {

        boolean isValid = false;

        // The checks run in order (empty ID, ID shorter than 10, no type chosen), and only the
        // first one that fails shows a Snackbar.
        if (TextUtils.isEmpty(nationalNumber.getText().toString().trim())) {
            Snackbar.make(getView(), R.string.toast_required_fill_national_id, Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
        } else {
            nationalNumber.requestFocus();
            // The length is counted on the untrimmed text, so surrounding spaces count toward the
            // 10.
            if (nationalNumber.getText().toString().length() < 10) {
                Snackbar.make(getView(), R.string.toast_required_fill_national_id_length, Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            } else {
                nationalNumber.requestFocus();
                // Position 0 is treated as an unselected entry: position 0 gives -1 and is
                // rejected, and position 2 gives 1 and passes.
                int typeId = phoneTypeSpinner.getSelectedItemPosition() - 1;
                if (typeId < 0) {
                    Snackbar.make(getView(), R.string.toast_required_full_select_line_type, Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                } else {
                    isValid = true;
                }
            }
        }

        return isValid;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Both values are read before init because init fills the spinner from the list, and
            // the click handler reads posProfile.
            posProfile = JsonUtils.toJavaObject(AppPrefs.getPOS(getActivity()), PosProfileWrapper.class);
            disabledDataTypesList = GetDisabledDataTypesWebService.DisabledDataTypesParser.parse(AppPrefs.getDisabledDataTypesList(getActivity()));
            init(view);
        } catch (ExceptionHandling ignored) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onMyActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results that reach this fragment through ImageController go on to
        // onActivityResult, which only calls super.
        onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity activity) {
        // Assumes the host is a DetailesActivity; any other activity makes this cast throw
        // ClassCastException.
        super.onAttach(activity);
        ((DetailesActivity)activity).setImageController(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public class MVPInterface implements MVPView {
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
            // The presenter's response is cast to GetDisabledLineResponseWrapper, and its
            // ERROR_CODE is compared with AppConstants.SUCCESS.
            GetDisabledLineResponseWrapper responseWrapper = (GetDisabledLineResponseWrapper) response;
            if(responseWrapper.getERROR_CODE().equals(AppConstants.SUCCESS)) {
                // On success the lines are saved as JSON for DisplayCardsFragment.fullData to
                // parse, and the TRX_ID is saved as well.
                String disabledLines = JsonUtils.toJsonString(responseWrapper.getDISABLED_LINES());
                AppPrefs.setDisabledLines(getContext(),disabledLines);
                AppPrefs.setTrxId(getContext(),responseWrapper.getTRX_ID());
                gotoFragment(new DisplayCardsFragment(),getActivity().getSupportFragmentManager());
            }else{
                // On any other code the server's ERROR_DESC is shown in an alert under the general
                // error title, and the user stays on this screen.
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
