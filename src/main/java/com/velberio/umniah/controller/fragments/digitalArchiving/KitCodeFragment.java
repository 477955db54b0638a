/*
 * Offers a choice between entering a kit manually and scanning its barcode, then opens
 * ActivationFragment. The activity_type received in the arguments is passed on unchanged, and each
 * click adds a kit_type of MANUAL or BARCODE to the same outgoing bundle. The POS profile is also
 * read from app preferences as JSON when the view is created.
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
import com.velberio.umniah.controller.fragments.simStages.ActivationFragment;
import com.velberio.umniah.controller.server.model.PosProfileWrapper;
import com.velberio.umniah.controller.utils.JsonUtils;
import com.velberio.umniah.model.AppPrefs;

public class KitCodeFragment extends BaseFragment {

    private Button manualButton;
    private Button barCodeButton;
    private PosProfileWrapper posProfile;
    Bundle bundle;
    String activityType;
    Bundle sendBundle;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_kit_code, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bundle = getArguments();
        // Without arguments activityType stays null, and null is what gets stored under
        // activity_type below.
        if (bundle != null) {
            activityType = bundle.getString("activity_type");
        }
        // A failed parse is only printed, which leaves posProfile null.
        try {
            posProfile = JsonUtils.toJavaObject(AppPrefs.getPOS(getActivity()), PosProfileWrapper.class);
        } catch (Exception e) {
            System.out.print(e.toString());
        }
        manualButton = (Button) view.findViewById(R.id.btn_manual);
        barCodeButton = (Button) view.findViewById(R.id.btn_barcode);
        // One bundle serves both buttons, and each click replaces kit_type, so a second click
        // carries only the latest choice.
        sendBundle = new Bundle();
        sendBundle.putString("activity_type", activityType );
        manualButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendBundle.putString("kit_type",AppConstants.MANUAL);
                // A fresh ActivationFragment is built on each click and opened through the host
                // activity's support fragment manager.
                gotoFragment(new ActivationFragment(), getActivity().getSupportFragmentManager(), sendBundle);
            }
        });
        barCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendBundle.putString("kit_type",AppConstants.BARCODE);
                gotoFragment(new ActivationFragment(), getActivity().getSupportFragmentManager(), sendBundle);
            }
        });
    }
}
