/*
 * Fetches the balance of one billing number through Retrofit and shows it in a dialog. onCreate
 * finds the views, then prepareInfoRequest builds the request from msisdn, then sendInfoRequest
 * shows a blocking progress dialog and enqueues the call. The callback fills the views according
 * to simType: the data SIM types get one summed total, GSM gets separate call and internet values,
 * and any other type leaves the views as the layout defines them. The title field is only read and
 * written through its accessors, because onCreate takes the header text from a string resource.
 */
package com.velberio.umniah.view.customcontrols;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.velberio.umniah.R;
import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.server.model.UmReturnMsisdnInfoRequest;
import com.velberio.umniah.controller.server.model.UmReturnMsisdnInfoResponse;
import com.velberio.umniah.controller.server.retrofit.RetrofitBuilder;
import com.velberio.umniah.controller.server.service.PackageWebService;
import com.velberio.umniah.controller.utils.AppUtils;

import java.math.BigDecimal;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BalanceDialog extends Dialog implements View.OnClickListener {
    private Button okButton;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Button getOkButton() {
        return okButton;
    }

    public void setOkButton(Button okButton) {
        this.okButton = okButton;
    }

    /**
     * Reached only through getTitle and setTitle.
     */
    private String title;
    private String msisdn;
    private String simType;
    private Context context;

    private TextView callBalanceText;
    private TextView internetBalanceText;

    private TextView callBalanceTextTitle;
    private TextView internetTextTitle;
    private TextView titleTextView;

    /**
     * Built by prepareInfoRequest, which must run before sendInfoRequest reads it.
     */
    private UmReturnMsisdnInfoRequest msisdnInfoRequest;

    protected ProgressDialog progressDialog;
    public BalanceDialog(Context context, String title, String msisdn, String simType) {
        super(context);
            this.title = title;
        this.msisdn = msisdn;
        this.context = context;
        this.simType = simType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.balance_dialog);

        // Both directions are set explicitly, so the decor never keeps an inherited direction.
        if(AppUtils.getLayoutDirection((Activity) context).equals("RIGHT_TO_LEFT")) {
            this.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }else{
            this.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        okButton = (Button) findViewById(R.id.button_customdialog_ok);
        okButton.setOnClickListener(this);
        titleTextView = (TextView)findViewById(R.id.textView_customdialog_title);
        titleTextView.setText(getContext().getResources().getString(R.string.title_balance));

        callBalanceText = (TextView)findViewById(R.id.textview_call_balance);
        callBalanceTextTitle = (TextView)findViewById(R.id.textview_call_balance2);
        internetTextTitle = (TextView)findViewById(R.id.textview_internet_balance2);
        internetBalanceText = (TextView)findViewById(R.id.textview_internet_balance);

        // The request must exist before it is sent, and the views must already be found because
        // the callback writes to them.
        prepareInfoRequest();
        sendInfoRequest();
    }
    private void prepareInfoRequest() {
        msisdnInfoRequest = new UmReturnMsisdnInfoRequest();
        msisdnInfoRequest.setBILLING_NUMBER(msisdn);
    }
    private void sendInfoRequest() {
        // The progress dialog cannot be cancelled, so the user waits until the call succeeds or
        // fails.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getResources().getString(R.string.wait_msg));
        progressDialog.setCancelable(false);
        progressDialog.show();

        PackageWebService packageApiService = RetrofitBuilder.createRetrofitService().create(PackageWebService.class);
        Call<UmReturnMsisdnInfoResponse> call = packageApiService.getMsisdnInfo(msisdnInfoRequest);
        // enqueue runs the call in the background, and Retrofit on Android delivers callbacks on
        // the main thread, which is why the views are updated directly.
        call.enqueue(new Callback<UmReturnMsisdnInfoResponse>() {
            @Override
            public void onResponse(Call<UmReturnMsisdnInfoResponse> call, Response<UmReturnMsisdnInfoResponse> response) {
                progressDialog.dismiss();
                // Any status other than 200 only dismisses the progress dialog and leaves the
                // views unchanged.
                if (response.code() == 200) {
                    // Data SIMs show call and internet balance summed as one total
                    if (AppConstants.DATA.equals(simType) || AppConstants.DATA_3G.equals(simType) || AppConstants.DATA_4G.equals(simType)) {
                        callBalanceTextTitle.setText(context.getResources().getString(R.string.label_total_balance));
                        // A missing field counts as 0; a non-numeric string makes parseDouble
                        // throw NumberFormatException.
                        Double callBalance = 0.0;
                        Double internetBalance = 0.0;
                        if (response.body().getCURRENT_BALANCE() != null) {
                            callBalance = Double.parseDouble(response.body().getCURRENT_BALANCE());
                        }
                        if (response.body().getDATA_BALANCE() != null) {
                            internetBalance = Double.parseDouble(response.body().getDATA_BALANCE());
                        }
                        // BigDecimal.valueOf goes through Double.toString, so "1.1" plus "2.2"
                        // shows 3.3 rather than 3.3000000000000003, and toPlainString avoids
                        // exponent notation.
                        BigDecimal sumBalance = BigDecimal.valueOf(callBalance).add(BigDecimal.valueOf(internetBalance));
                        callBalanceText.setText(sumBalance.toPlainString());



                    } else if (AppConstants.GSM.equals(simType)) {
                        callBalanceTextTitle.setText(context.getResources().getString(R.string.label_call_balance));
                        // The GSM branch shows the server strings as returned, without parsing
                        // them.
                        callBalanceText.setText(response.body().getCURRENT_BALANCE());
                        internetBalanceText.setText(response.body().getDATA_BALANCE());
                        // The internet views are shown only for GSM.
                        internetBalanceText.setVisibility(TextView.VISIBLE);
                        internetTextTitle.setVisibility(TextView.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<UmReturnMsisdnInfoResponse> call, Throwable throwable) {
                // A failed call only closes the progress dialog, so the dialog stays open with no
                // values.
                progressDialog.dismiss();

            }
        });
    }




    @Override
    public void onClick(View v) {
        dismiss();
    }


}
