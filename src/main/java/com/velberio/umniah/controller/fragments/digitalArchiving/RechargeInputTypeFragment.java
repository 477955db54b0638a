/*
 * Lets the user pick manual entry or barcode scanning for a recharge and opens
 * RechargeValidationMSISDNFragment with that choice under kit_type. No arguments are read and no
 * activity_type is forwarded, so the outgoing bundle holds kit_type alone.
 */
package com.velberio.umniah.controller.fragments.digitalArchiving;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.velberio.umniah.R;
import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.fragments.BaseFragment;
import com.velberio.umniah.controller.fragments.recharge.RechargeValidationMSISDNFragment;

public class RechargeInputTypeFragment extends BaseFragment {

    private Button manualButton;
    private Button barCodeButton;
    Bundle sendBundle;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recharge_input_type, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        manualButton = (Button) view.findViewById(R.id.btn_manual);
        barCodeButton = (Button) view.findViewById(R.id.btn_barcode);
        // Created once per view and shared by both listeners, so kit_type is overwritten on each
        // click rather than accumulated.
        sendBundle = new Bundle();
        manualButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendBundle.putString("kit_type", AppConstants.MANUAL);
                // getActivity() is called at click time, so the fragment must still be attached to
                // an activity here.
                gotoFragment(new RechargeValidationMSISDNFragment(), getActivity().getSupportFragmentManager(), sendBundle);

            }
        });

        barCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same target as the manual button; only the kit_type value differs.
                sendBundle.putString("kit_type", AppConstants.BARCODE);
                gotoFragment(new RechargeValidationMSISDNFragment(), getActivity().getSupportFragmentManager(), sendBundle);
            }
        });
    }
}
