/*
 * Lets the user choose normal or public registration. One shared click listener stores the chosen
 * constant in AppPrefs, then opens a new RegistrationFragment through the activity's support
 * fragment manager.
 */
package com.velberio.umniah.controller.fragments.registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velberio.umniah.R;
import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.fragments.BaseFragment;
import com.velberio.umniah.model.AppPrefs;

public class RegistrationTypeFragment extends BaseFragment {
    LinearLayout linearLayoutNormal, linearLayoutPublic;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_registration_type, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        linearLayoutNormal = (LinearLayout) view.findViewById(R.id.registration_normal);
        linearLayoutPublic = (LinearLayout) view.findViewById(R.id.registration_public);

        linearLayoutNormal.setOnClickListener(onLinearLayoutClicked);
        linearLayoutPublic.setOnClickListener(onLinearLayoutClicked);
    }

    /**
     * Assigned at construction, so it is already set when onViewCreated attaches it. The clicked
     * view's id decides which constant is saved. The preference is written before navigation, so
     * it is stored by the time the new fragment starts. The RegistrationFragment is created
     * without arguments, so its MSISDN, kit type and serial number stay empty.
     */
    private View.OnClickListener onLinearLayoutClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.registration_normal:
                    AppPrefs.setRegistrationType(getActivity(), AppConstants.NORMAL);
                    gotoFragment(new RegistrationFragment(), getActivity().getSupportFragmentManager());
                    break;
                case R.id.registration_public:
                    AppPrefs.setRegistrationType(getActivity(), AppConstants.PUBLIC);
                    gotoFragment(new RegistrationFragment(), getActivity().getSupportFragmentManager());
                    break;
            }
        }
    };
}
