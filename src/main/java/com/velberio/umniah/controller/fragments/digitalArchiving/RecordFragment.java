/*
 * Loads the rejected contracts for the stored POS profile and lists them, opening
 * RecordDetailsFragment for the one tapped. onViewCreated parses the profile from app preferences
 * and hands it to a PresenterImpl through sendRequest. Results come back through the inner
 * MVPInterface: showProgress and hideProgress drive the shared progress dialog. navigate stores
 * the returned list, then either builds the adapter or shows the no-records text. The click
 * listener reads back from that same stored list by position.
 */
package com.velberio.umniah.controller.fragments.digitalArchiving;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velberio.umniah.R;
import com.velberio.umniah.controller.fragments.BaseFragment;
import com.velberio.umniah.controller.server.model.PosProfileWrapper;
import com.velberio.umniah.controller.server.model.UmRejectedContractDetailResponse;
import com.velberio.umniah.controller.server.model.UmRejectedContractResponse;
import com.velberio.umniah.controller.utils.JsonUtils;
import com.velberio.umniah.model.AppPrefs;
import com.velberio.umniah.mvp.MVPView;
import com.velberio.umniah.mvp.Presenter;
import com.velberio.umniah.mvp.PresenterImpl;
import com.velberio.umniah.view.adapters.RecordAdapter;

import java.util.List;

public class RecordFragment extends BaseFragment {

    private PosProfileWrapper posProfile;
    List<UmRejectedContractDetailResponse> recordDetailsResponses;

    private Presenter recordPresenter;
    private ListView recordListView;
    private int indexClick;
    RecordAdapter recordAdapter;
    private TextView noRecords;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_record, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recordListView = (ListView) view.findViewById(R.id.record_listView);
        noRecords = (TextView) view.findViewById(R.id.textview_no_records);
        // The dialog is built before the presenter exists, so it is ready whenever showProgress is
        // called.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getResources().getString(R.string.wait_msg));
        progressDialog.setCancelable(false);
        try {
            posProfile = JsonUtils.toJavaObject(AppPrefs.getPOS(getActivity()), PosProfileWrapper.class);
        } catch (Exception e) {
            // On a parse failure posProfile stays null and is still sent to the presenter.
            System.out.print(e.toString());
        }
        MVPInterface mvpInterface = new MVPInterface();
        recordPresenter = new PresenterImpl(mvpInterface, getContext());
        sendRequest();
    }

    private void sendRequest() {
        recordPresenter.validateCredentials(posProfile);
    }

    View.OnClickListener onImageClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The cast requires the clicked view's tag to be an Integer, which is then used as the
            // position in recordDetailsResponses.
            indexClick = (Integer) v.getTag();
            switch (v.getId()) {
                case R.id.imageView_more_details:
                // Both the details image and the whole row lead to the same screen; clicks on
                // other view ids do nothing.
                case R.id.layout:
                    UmRejectedContractDetailResponse detailResponse = recordDetailsResponses.get(indexClick);
                    Bundle bundle = new Bundle();
                    // RecordDetailsFragment reads this back under the same "object" key.
                    bundle.putSerializable("object", detailResponse);
                    gotoFragment(new RecordDetailsFragment(), getActivity().getSupportFragmentManager(),bundle);
                    break;
            }
        }
    };


    private void fullData() {
        // A new adapter is built on each non-empty response, bound to the current list and to
        // onImageClicked.
        recordAdapter = new RecordAdapter(getContext(), R.layout.record_item, recordDetailsResponses,onImageClicked);
        recordListView.setAdapter(recordAdapter);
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
            // The cast assumes the presenter delivers a UmRejectedContractResponse.
            UmRejectedContractResponse rejectedContractResponse = (UmRejectedContractResponse) response;
            recordDetailsResponses = rejectedContractResponse.getREJECTED_CONTRACTS();

            // A null list and an empty list are handled alike: the list view is hidden and the
            // no-records text is shown.
            if (recordDetailsResponses != null) {
                if (recordDetailsResponses.size() == 0) {
                    noRecords.setVisibility(View.VISIBLE);
                    recordListView.setVisibility(View.GONE);
                } else {
                    fullData();
                }
            } else {
                noRecords.setVisibility(View.VISIBLE);
                recordListView.setVisibility(View.GONE);
            }
        }
    }
}
