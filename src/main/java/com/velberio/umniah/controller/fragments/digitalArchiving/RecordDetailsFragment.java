/*
 * Shows one rejected contract by filling its MSISDN, contract type and status reason into text
 * views. The contract arrives as the serializable "object" argument that RecordFragment puts in.
 * The resend button opens SendContractFragment with activity_type set to RECORD plus the
 * contract's kit code and MSISDN. Views are looked up first, then the arguments are read, then
 * fullData fills the text.
 */
package com.velberio.umniah.controller.fragments.digitalArchiving;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.velberio.umniah.R;
import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.fragments.BaseFragment;
import com.velberio.umniah.controller.server.model.UmRejectedContractDetailResponse;

public class RecordDetailsFragment extends BaseFragment {

    Bundle bundle;
    UmRejectedContractDetailResponse  contractDetail;

    private TextView simNumber;
    private TextView contractType;
    private TextView statusReason;
    private Button resend;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_record_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        simNumber = (TextView) view.findViewById(R.id.text_sim_number);
        contractType = (TextView) view.findViewById(R.id.text_contract_type);
        statusReason = (TextView) view.findViewById(R.id.text_status_reason);
        resend = (Button) view.findViewById(R.id.btn_resend);

        // The cast assumes "object" holds a UmRejectedContractDetailResponse; without arguments
        // contractDetail stays null.
        bundle = getArguments();
        if (bundle != null) {
            contractDetail = (UmRejectedContractDetailResponse) bundle.getSerializable("object");
        }
        // progressDialog is the field inherited from BaseFragment, given a non-cancelable wait
        // message.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getResources().getString(R.string.wait_msg));
        progressDialog.setCancelable(false);
        // Runs after the findViewById calls above, because it writes into those views.
        fullData();

        resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle sendBundle = new Bundle();
                // With no contract the bundle goes out empty, and SendContractFragment is still
                // opened.
                if (contractDetail != null) {
                    sendBundle.putString("activity_type", AppConstants.RECORD);
                    sendBundle.putString("kit_code", contractDetail.getKIT_CODE());
                    sendBundle.putString("MSISDN", contractDetail.getMSISDN());
                }
                gotoFragment(new SendContractFragment(), getActivity().getSupportFragmentManager(), sendBundle);
            }
        });
    }

    private void fullData() {
        // A null contract leaves the text views with whatever the layout defines.
        if (contractDetail != null) {
            simNumber.setText(contractDetail.getMSISDN());
            contractType.setText(contractDetail.getCONTRACT_TYPE());
            statusReason.setText(contractDetail.getSTATUS_RESON());
        }
    }
}
