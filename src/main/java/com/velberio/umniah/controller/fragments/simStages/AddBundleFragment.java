/*
 * Loads the data bundles offered for the current SIM's data type into a spinner and lets the user
 * add the chosen bundle for a number. onViewCreated reads the stored POS profile, the SIM type and
 * the "message" and "MSISDN" arguments, wires the buttons, then calls prePareGETBundleRequest; the
 * lookup response fills the spinner. Save checks the selection, builds an AddBundleRequest and
 * enqueues it with AddBundleResultCallBack, while Cancel opens a BalanceDialog. Both calls share
 * progressDialog, which is shown before enqueueing and dismissed by the callbacks, and the back
 * key needs two presses within two seconds to finish the activity.
 */
package com.velberio.umniah.controller.fragments.simStages;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velberio.umniah.R;
import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.exception.ExceptionHandling;
import com.velberio.umniah.controller.fragments.BaseFragment;
import com.velberio.umniah.controller.server.model.AddBundleRequest;
import com.velberio.umniah.controller.server.model.DataPackageTypeRequest;
import com.velberio.umniah.controller.server.model.LookupModel;
import com.velberio.umniah.controller.server.model.PosProfileWrapper;
import com.velberio.umniah.controller.server.model.ResponseWrapper;
import com.velberio.umniah.controller.server.model.UmCheckSimTypeResponse;
import com.velberio.umniah.controller.server.model.UmReturnMsisdnInfoRequest;
import com.velberio.umniah.controller.server.retrofit.AddBundleResultCallBack;
import com.velberio.umniah.controller.server.retrofit.RetrofitBuilder;
import com.velberio.umniah.controller.server.service.BundleWebService;
import com.velberio.umniah.controller.server.service.LookupWebService;
import com.velberio.umniah.controller.utils.JsonUtils;
import com.velberio.umniah.model.AppPrefs;
import com.velberio.umniah.view.adapters.LookupAdapter;
import com.velberio.umniah.view.customcontrols.BalanceDialog;
import com.velberio.umniah.view.customcontrols.CustomDialog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddBundleFragment extends BaseFragment {
  private TextView                textViewRecharge;
  private TextView                callBalanceText;
  private TextView                internetBalanceText;
  private TextView                recharge;
  private BalanceDialog           balanceDialog;
  /**
   * Read from AppPrefs in onViewCreated and mapped to a data type id in prePareGETBundleRequest;
   * it is also passed to the balance dialog.
   */
  String                          simType;
  /**
   * Holds the server's bundle list; fillSpinnerBundle inserts a "-1" placeholder at index 0, so
   * real bundles start at spinner position 1.
   */
  private List<LookupModel>       bundleTypeList;
  private PosProfileWrapper       posProfile;
  private LookupAdapter           bundleTypeAdapter;
  private DataPackageTypeRequest  bundleRequest;
  private AddBundleRequest        addBundleRequest;
  private Button                  saveButton;
  private Button                  cancelButton;
  private Spinner                 spinnerAddBundle;
  String                          message;
  /**
   * Taken from the fragment arguments and reused by the recharge link, the balance dialog, the
   * lookup request and the add-bundle result callback.
   */
  String                          msisdn;
  private UmReturnMsisdnInfoRequest msisdnInfoRequest;

  @Override
  public View onCreateView ( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
  {
    return inflater.inflate(R.layout.fragment_add_bundle, container, false);
  }

  @Override
  public void onViewCreated ( View view, Bundle savedInstanceState )
  {
    super.onViewCreated(view, savedInstanceState);
    /* initialize progress dialog and views */
    progressDialog = new ProgressDialog(getActivity());
    progressDialog.setMessage(getResources().getString(R.string.wait_msg));
    progressDialog.setCancelable(false);
    try {
      // If the stored POS JSON is missing or cannot be parsed, posProfile stays null and the add
      // request is sent without a logged user id.
      posProfile = JsonUtils.toJavaObject(AppPrefs.getPOS(getActivity()), PosProfileWrapper.class);
    } catch (Exception ignored) {
    }
    textViewRecharge = (TextView) view.findViewById(R.id.textview_recharging);
    callBalanceText = (TextView) view.findViewById(R.id.textview_call_balance);
    internetBalanceText = (TextView) view.findViewById(R.id.textview_internet_balance);
    recharge = (TextView) view.findViewById(R.id.recharge);
    saveButton = (Button) view.findViewById(R.id.btn_save);
    cancelButton = (Button) view.findViewById(R.id.btn_cancel);
    spinnerAddBundle = (Spinner) view.findViewById(R.id.spinner_add_bundle);
    /* show titles */
    (((AppCompatActivity) getActivity()).getSupportActionBar()).setTitle(R.string.title_bundle_addition);
    ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    //set simType
    simType = AppPrefs.getSimType(getActivity());
    //set listener
    cancelButton.setOnClickListener(onButtonClicked);
    saveButton.setOnClickListener(onButtonClicked);
    recharge.setPaintFlags(recharge.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    recharge.setTextColor(Color.parseColor("#0099ff"));
    // With no arguments, message and msisdn stay null; a null message hides the recharge banner
    // below.
    Bundle bundle = getArguments();
    if (bundle != null) {
      message = bundle.getString("message");
      msisdn = bundle.getString("MSISDN");
    }
    if (message == null) {
      textViewRecharge.setVisibility(View.GONE);
    } else {
      textViewRecharge.setText("" + message);
    }

    recharge.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick ( View v )
      {
        Bundle rechargeBundle = new Bundle();
        rechargeBundle.putString("MSISDN", msisdn);
        gotoFragment(new RechargeFragment(), getActivity().getSupportFragmentManager(), rechargeBundle);
      }
    });
    //prepare request
    prePareGETBundleRequest();
  }

  /**
   * Builds the adapter on the first call only, adding the placeholder entry at position 0 at that
   * time; on later calls it notifies the existing adapter and sets it on the spinner again.
   */
  private void fillSpinnerBundle (){
    if(bundleTypeList != null){
      if(bundleTypeAdapter == null) {
        bundleTypeList.add(0, new LookupModel("-1", "[Select Bundle]", "[إختر حزمة البيانات]", "-1"));
        bundleTypeAdapter = new LookupAdapter(getActivity(), R.layout.item_nationality, bundleTypeList);
      }else
        bundleTypeAdapter.notifyDataSetChanged();

      spinnerAddBundle.setAdapter(bundleTypeAdapter);
    }
  }

  private View.OnClickListener onButtonClicked = new View.OnClickListener() {
    @Override
    public void onClick ( View v )
    {
      switch (v.getId()) {
        case R.id.btn_save:
          if (isValidInputs())
            prePareAddBundleRequest();
          break;
        case R.id.btn_cancel:
          /*display balance dialog*/
          displayBalanceDialog();
          break;
      }
    }
  };

  public void displayBalanceDialog (){
    String title = getContext().getResources().getString(R.string.title_bundle_addition);
    balanceDialog = new BalanceDialog(getActivity(),title, msisdn, simType);
    balanceDialog.show();

  }

  /**
   * Position 0 is the placeholder and -1 means nothing is selected, so both show a snackbar and
   * return false; any position of 1 or more passes.
   */
  private boolean isValidInputs ()
  {
    boolean valid = false;
    if(spinnerAddBundle.getSelectedItemPosition() <= 0){
      Snackbar.make(getView(), getResources().getString(R.string.toast_required_fill_bundle), Snackbar.LENGTH_LONG).setAction("Action", null).show();
    }else{
      valid = true;
    }

    return valid;
  }

  private void prePareAddBundleRequest ()
  {

    addBundleRequest = new AddBundleRequest();

    // The logged user id and trx id are each set only when present, so a missing profile or trx id
    // leaves that field unset rather than failing.
    if (posProfile != null) {
      //set loggeduser
      String loggedUserId = posProfile.getPosId();
      addBundleRequest.setLoggedUserId(loggedUserId);
    }

    String trxId = AppPrefs.getTrxId(getActivity());
    if (trxId != null) {
      addBundleRequest.setTrxId(trxId);
    }

    // The cast holds because the adapter is built from LookupModel items; isValidInputs has
    // already ruled out the placeholder.
    LookupModel lookupModel = (LookupModel) spinnerAddBundle.getSelectedItem();
    addBundleRequest.setSelectedItemId(lookupModel.getId());

    try {
      sendAddBundleRequest();
    } catch (ExceptionHandling ex) {

    }

  }

  /**
   * Maps the SIM type to the id the server expects: DATA is sent as itself, DATA_3G as DATA_3G_ID
   * and DATA_4G as DATA_4G_ID. Any other value, including null, sends no request and leaves the
   * spinner empty.
   */
  private void prePareGETBundleRequest ()
  {
    bundleRequest = new DataPackageTypeRequest();
    String dataTypeId = null;
    if (AppConstants.DATA.equals(simType)) {
      dataTypeId = AppConstants.DATA;
    } else if (AppConstants.DATA_3G.equals(simType)) {
      dataTypeId = AppConstants.DATA_3G_ID;
    } else if (AppConstants.DATA_4G.equals(simType)) {
      dataTypeId = AppConstants.DATA_4G_ID;
    }
    if (dataTypeId != null) {
      bundleRequest.setDataTypeId(dataTypeId);
      bundleRequest.setMsisdn(msisdn);

      try {
        sendGETBundleRequest();
      } catch (ExceptionHandling ex) {

      }
    }
  }

  /**
   * Shows the progress dialog, builds the lookup service and enqueues the call asynchronously, so
   * the method returns before any bundles arrive.
   */
  public void sendGETBundleRequest () throws ExceptionHandling
  {
    try {
      progressDialog.show();
      LookupWebService lookupApiService = RetrofitBuilder.createRetrofitService().create(LookupWebService.class);
      Call<List<LookupModel>> call = lookupApiService.getBundle(bundleRequest);

      call.enqueue(new Callback<List<LookupModel>>() {
        @Override
        public void onResponse ( Call<List<LookupModel>> call, Response<List<LookupModel>> response )
        {
          progressDialog.dismiss();
          // Only HTTP 200 counts as success; any other status, including other 2xx codes, goes to
          // the error-body branch.
          if (response.code() == 200) {
            //handling successful response
            bundleTypeList = response.body();

            // A null body opens the error dialog, while an empty list does nothing and the spinner
            // keeps no adapter.
            if (bundleTypeList != null) {
              if (bundleTypeList.size() > 0) {
                fillSpinnerBundle();
              }
            } else {
              errorDialog = new CustomDialog(getActivity());
              errorDialog.setTitle(getString(R.string.titles_dialog_general_error));
              errorDialog.setMessage(getResources().getString(R.string.unknown_error));
              errorDialog.show();
              errorDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick ( View v )
                {
                  errorDialog.dismiss();
                }
              });
            }
          } else {

            try {
              Gson gson = new Gson();
              // A non-200 reply is read as a ResponseWrapper and passed to onResponseReady. If
              // reading or parsing fails, the error goes to exceptionHandler.
              ResponseWrapper responseWrapper = gson.fromJson(response.errorBody().string(), ResponseWrapper.class);
              onResponseReady.onResponseReady(responseWrapper);
            } catch (Exception e) {
              e.printStackTrace();
              onResponseReady.exceptionHandler(e);
            }
          }
        }

        @Override
        public void onFailure ( Call<List<LookupModel>> call, Throwable t )
        {
          progressDialog.dismiss();
          // A transport failure, such as no connection, dismisses the dialog and hands the
          // throwable to the shared exception handler.
          onResponseReady.exceptionHandler((Exception) t);
        }
      });
    } catch (Exception e) {
      // Setup errors raised before enqueueing are rethrown as ExceptionHandling carrying the
      // original exception's toString text.
      throw new ExceptionHandling(e.toString());
    }
  }

  /**
   * Result handling is delegated to AddBundleResultCallBack, which receives the context, the
   * progress dialog it is expected to dismiss, and the msisdn.
   */
  public void sendAddBundleRequest () throws ExceptionHandling
  {
    try {
      progressDialog.show();
      BundleWebService bundleApiService = RetrofitBuilder.createRetrofitService().create(BundleWebService.class);
      Call<UmCheckSimTypeResponse> call = bundleApiService.addBundle(addBundleRequest);

      call.enqueue(new AddBundleResultCallBack((getContext()),progressDialog,msisdn));
    } catch (Exception e) {
      throw new ExceptionHandling(e.toString());
    }
  }

  /**
   * Set by the first back press and cleared by a delayed runnable, so it marks a back press within
   * the last two seconds.
   */
  boolean doubleBackToExitPressedOnce = false;
  @Override
  public void onActivityCreated ( @Nullable Bundle savedInstanceState )
  {
    super.onActivityCreated(savedInstanceState);
    // The root view must be focusable and hold focus to receive key events through its
    // OnKeyListener.
    getView().setFocusableInTouchMode(true);
    getView().requestFocus();
    getView().setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey ( View v, int keyCode, KeyEvent event )
      {
        // Only ACTION_DOWN is handled, so the matching ACTION_UP of the same press is not counted
        // as a second press.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
          if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (doubleBackToExitPressedOnce) {
              getActivity().finish();

            } else {
              doubleBackToExitPressedOnce = true;
              Toast.makeText(getActivity(), getResources().getString(R.string.back_press), Toast.LENGTH_SHORT).show();
              // Clears the flag after 2000 ms. A press at 0 s shows the toast and a press at 1.5 s
              // finishes the activity, while a second press at 2.5 s only shows the toast again.
              new Handler().postDelayed(new Runnable() {

                @Override
                public void run ()
                {
                  doubleBackToExitPressedOnce = false;
                }
              }, 2000);
            }
            // Consuming the back key keeps the default back handling from running for this view.
            return true;
          }
        }
        // Keys other than back, and back key-up events, are not consumed and pass to the default
        // handling.
        return false;
      }
    });
  }
}
