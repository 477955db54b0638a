/*
 * Shows the disabled lines saved in app preferences one at a time and lets the user pick one to
 * carry into ScanNumberFragment. fullData parses the stored list once, and viewData then renders
 * the entry at index and sets which of next and previous are enabled. The next and previous
 * handlers move index by one and call viewData again, so index and the list are the state all
 * methods share. init must run fullData before viewData and before any click, because both read
 * disabledLinesModelList.
 */
package com.velberio.umniah.controller.fragments.extensionOfValidity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velberio.umniah.R;
import com.velberio.umniah.controller.exception.ExceptionHandling;
import com.velberio.umniah.controller.fragments.BaseFragment;
import com.velberio.umniah.controller.server.model.GetDisabledLineResponse;
import com.velberio.umniah.controller.server.webservices.GetDisabledLinesWebService;
import com.velberio.umniah.controller.utils.AppUtils;
import com.velberio.umniah.model.AppPrefs;

import java.util.List;

public class DisplayCardsFragment extends BaseFragment {

    Button next, previous, swapButton;
    TextView simType, simNumber;
    CheckBox selectSim;
    /**
     * Position in disabledLinesModelList of the line on screen; it starts at 0 and the next and
     * previous handlers keep it between 0 and size - 1.
     */
    int index = 0;
    List<GetDisabledLineResponse> disabledLinesModelList;
    GetDisabledLineResponse model;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_display_cards, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Any ExceptionHandling thrown from init is swallowed, so the screen keeps whatever init
        // finished before it.
        try {
            init(view);
        } catch (ExceptionHandling ignored) {

        }

    }

    private void init(View view) throws ExceptionHandling {
        next = view.findViewById(R.id.btn_next);
        previous = view.findViewById(R.id.btn_previous);
        simType = view.findViewById(R.id.text_sim_type);
        simNumber = view.findViewById(R.id.text_number);
        selectSim = view.findViewById(R.id.checkbox_select);
        swapButton = view.findViewById(R.id.btn_switch);


        // The list must be loaded before viewData runs, since viewData reads its size and entries.
        fullData();

        viewData();


        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bounds the step independently of the button state: with 3 lines and index 2, the
                // test 2 < 2 fails and index stays put.
                if (index < disabledLinesModelList.size() - 1) {
                    index++;
                    viewData();
                }

            }
        });

        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (index > 0) {
                    index--;
                    viewData();
                }
            }
        });

        swapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continuing needs the checkbox ticked; otherwise a Snackbar asks the user to
                // select a number.
                if (selectSim.isChecked()) {
                    Bundle extras = new Bundle();
                    // Reads the line at the current index again, so the msisdn passed on under the
                    // key "msisdn" is the one on screen.
                    model = disabledLinesModelList.get(index);
                    extras.putString("msisdn", model.getMsisdn());
                    gotoFragment(new ScanNumberFragment(), getActivity().getSupportFragmentManager(), extras);
                } else
                    Snackbar.make(getView(), R.string.toast_required_select_msisdn, Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
            }
        });
    }

    /**
     * Assumes index is in range whenever the list holds any line. With 3 lines and index
     * 2, lastElement is 2, so only previous is enabled.
     */
    private void viewData() {

        // On an empty list the texts keep their previous values; size 0 then falls into the
        // both-disabled branch below.
        if (!disabledLinesModelList.isEmpty()) {
            model = disabledLinesModelList.get(index);
            simType.setText(model.getPackageName());
            simNumber.setText(model.getMsisdn());
        }
        final int lastElement = disabledLinesModelList.size() - 1;
        final int listSize = disabledLinesModelList.size();

        // A single line disables both buttons: with size 1, index 0 equals lastElement, but this
        // branch is taken first.
        if (listSize <= 1)
            initNextPreviousState(false, false);
        else {
            // With more than one line, index 0 enables only next, the last index only previous,
            // and any middle index both.
            if (index == 0)
                initNextPreviousState(true, false);
            else if (index == lastElement)
                initNextPreviousState(false, true);
            else
                initNextPreviousState(true, true);

        }

    }

    /**
     * Each button is enabled through AppUtils and tinted app_yellow when enabled or hint_color
     * when disabled.
     */
    private void initNextPreviousState(boolean isNextEnabled, boolean isPreviousEnabled) {
        AppUtils.enableView(next, isNextEnabled);
        AppUtils.enableView(previous, isPreviousEnabled);
        next.setBackgroundColor(
                isNextEnabled ? getActivity().getResources().getColor(R.color.app_yellow)
                        : getActivity().getResources().getColor(R.color.hint_color)
        );
        previous.setBackgroundColor(
                isPreviousEnabled ? getActivity().getResources().getColor(R.color.app_yellow)
                        : getActivity().getResources().getColor(R.color.hint_color)
        );
    }

    private void fullData() {
        // Reads the JSON string that JordanianValidityFragment stores with
        // AppPrefs.setDisabledLines after a successful lookup.
        disabledLinesModelList = GetDisabledLinesWebService.LineParser.parse(AppPrefs.getDisabledLines(getContext()));
    }

}
