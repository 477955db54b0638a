/*
 * Handles the reply to a SIM type check made for a bundle request on one msisdn. On a success code
 * it stores the transaction id in AppPrefs and then branches on the SIM type. A USIM reply shows
 * the server message and closes the screen on OK. A plain SIM reply asks the user to either
 * continue to SIM swap or cancel. Any other code shows the message as a general error and leaves
 * the screen open.
 */
package com.velberio.umniah.controller.server.retrofit;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.velberio.umniah.R;
import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.model.UmCheckSimTypeResponse;
import com.velberio.umniah.model.AppPrefs;
import com.velberio.umniah.mvp.simswap.validate.SimSwapValidateActivity;
import com.velberio.umniah.view.customcontrols.CustomAlertDialog;
import com.velberio.umniah.view.customcontrols.CustomDialog;

public class AddBundleResultCallBack extends ResultCallBack {

    /**
     * Number handed on to the SIM swap screen when the user continues.
     */
    String msisdn;
    /**
     * Kept as a field so the shared button listener below can dismiss it.
     */
    CustomAlertDialog confirmDialog;

    public AddBundleResultCallBack(Context context, ProgressDialog progressDialog, String msisdn) {
        super(context, progressDialog);
        this.msisdn = msisdn;
    }
    @Override
    protected void callOnSuccess() {
        super.callOnSuccess();
        // The wrapper filled by the base onResponse is cast here, so this callback only works with
        // calls whose body is an UmCheckSimTypeResponse.
        UmCheckSimTypeResponse generalStageResponse = (UmCheckSimTypeResponse) wrapper;
        String code = generalStageResponse.getCode();
        if (AppConstants.SUCCESS.equals(code)) {
            String trxId = generalStageResponse.getTrxId();
            // Saved before the SIM type branch, so the id is stored even when the type matches
            // neither constant and no dialog is shown.
            AppPrefs.setTrxId(context, trxId);
            if (AppConstants.SIM_TYPE_USIM.equals(generalStageResponse.getSimType())) {


                // Needs the context to be an AppCompatActivity, because the dialog reuses the
                // current action bar title.
                String title = ((AppCompatActivity) context).getSupportActionBar().getTitle().toString();
                errorDialog = new CustomDialog(context);
                errorDialog.setTitle(title);
                errorDialog.setMessage(generalStageResponse.getMessage());
                errorDialog.show();
                // OK both dismisses the dialog and finishes the activity, which ends the flow for
                // a USIM.
                errorDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        errorDialog.dismiss();
                        ((Activity)context).finish();

                    }
                });
            }
            else if (AppConstants.SIM_TYPE_SIM.equals(generalStageResponse.getSimType())) {
                // Both buttons go to onButtonsClicked. Continue is the negative button (SIM swap)
                // and cancel the positive one (closes the screen).
                confirmDialog = new CustomAlertDialog(context, R.string.activate_dialog_title, generalStageResponse.getMessage(), R.string.titles_dialog_continue, R.string.titles_dialog_gps_cancel, onButtonsClicked);
                confirmDialog.show();
            }

        }
        else {
            // A non-success code only informs; OK dismisses the dialog and the user stays on the
            // screen to try again.
            errorDialog = new CustomDialog(context);
            errorDialog.setTitle(context.getResources().getString(R.string.titles_dialog_general_error));
            errorDialog.setMessage(generalStageResponse.getMessage());
            errorDialog.show();
            errorDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorDialog.dismiss();
                }
            });
         }

     }


    /**
     * Built once at field initialisation and told apart by view id, so it serves both buttons of
     * the confirm dialog.
     */
    private View.OnClickListener onButtonsClicked = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_positive:
                    confirmDialog.dismiss();
                    ((Activity)context).finish();


                    break;
                case R.id.btn_negative:
                    // Opens SIM swap for the same msisdn with auto_validate set, then finishes
                    // this screen so that going back does not return to it.
                    Intent intent = new Intent(context, SimSwapValidateActivity.class);
                    intent.putExtra("title", context.getResources().getString(R.string.title_sim_swap));
                    intent.putExtra("type", AppConstants.SWAP);
                    intent.putExtra("msisdn", msisdn);
                    intent.putExtra("auto_validate", true);
                    context.startActivity(intent);
                    ((Activity)context).finish();
                    break;
            }
        }
    };

}
