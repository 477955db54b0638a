/*
 * Shows the list returned by the KPI service's findSimByPackage call for one agent and, when a row
 * is tapped, fetches that row's sales details and either opens KpiSalesDetailsActivity or shows a
 * no-data dialog. onViewCreated builds the presenter and a KpiRequest from the agent_id argument,
 * then starts the load. The presenter answers through showProgress, hideProgress and setItems. A
 * row tap builds a GetSalesDetailRequest, and its result comes back through onFinishItemClick. The
 * progress dialog and presenter are both created in onViewCreated, so every callback and
 * onDestroyView rely on that having run first.
 */
package com.velberio.umniah.mvp.visitsurvey.kpi.kpisimbypackage;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velberio.umniah.R;
import com.velberio.umniah.controller.fragments.BaseFragment;
import com.velberio.umniah.controller.server.model.survey.GetSalesDetailRequest;
import com.velberio.umniah.controller.server.model.survey.GetSalesDetailResponse;
import com.velberio.umniah.controller.utils.AppUtils;
import com.velberio.umniah.model.DialogWrapper;
import com.velberio.umniah.model.survey.kpi.KpiRequest;
import com.velberio.umniah.model.survey.kpi.KpiResponse;
import com.velberio.umniah.model.survey.kpi.KpiSalesDetailsWrapper;
import com.velberio.umniah.mvp.visitsurvey.kpi.kpisalesdetails.KpiSalesDetailsActivity;
import com.velberio.umniah.view.adapters.KpiSimPackageListAdapter;

import java.util.List;

public class KpiSimByPackageFragment extends BaseFragment implements KpiSimByPackageView, AdapterView.OnItemClickListener {

    private ListView listView;
    protected ProgressDialog progressDialog;

    private KpiSimByPackagePresenter presenter;
    private KpiRequest request;
    private KpiSimPackageListAdapter adapter;
    private String agentId;

    public KpiSimByPackageFragment() {
    }

    /**
     * Stores the agent id under "agent_id", the key onViewCreated reads back, so the two strings
     * must stay equal.
     */
    public static KpiSimByPackageFragment getInstance(String agentId) {
        KpiSimByPackageFragment simByPackageFragment = new KpiSimByPackageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("agent_id", agentId);
        simByPackageFragment.setArguments(bundle);

        return simByPackageFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_kpi_sim_by_package, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The dialog cannot be cancelled, so it stays up until hideProgress runs on success or
        // error.
        progressDialog = new ProgressDialog(this.getActivity());
        progressDialog.setMessage(getResources().getString(R.string.wait_msg));
        progressDialog.setCancelable(false);

        listView = (ListView) view.findViewById(R.id.list);
        listView.setOnItemClickListener(this);

        // The presenter keeps this fragment as its view until onDestroyView clears it.
        presenter = new KpiSimByPackagePresenterImpl(this, this.getActivity());
        request = new KpiRequest();

        // A fragment built with the no-argument constructor has no arguments, so agentId stays
        // null and the request carries a null agent id.
        if (getArguments() != null) {
            agentId = getArguments().getString("agent_id");
        }

        request.setAgentId(agentId);
        request.setMsisdn("");

        // The presenter shows progress synchronously before the network call is queued, so the
        // dialog must already exist here.
        presenter.find(request);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDestroyView() {
        // Detaching the presenter first makes any network reply that arrives later skip the view,
        // because each presenter callback checks the view for null.
        presenter.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void showProgress() {
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void setItems(List<KpiResponse> response) {
        // On a null list the current adapter is left in place and the list keeps its old rows.
        if (response != null) {
            adapter = new KpiSimPackageListAdapter(getActivity(), response);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The row object comes from the adapter. If it is null, no criteria is set and null
        // travels through as itemSelected.
        KpiResponse kpiResponse = (KpiResponse) adapterView.getItemAtPosition(position);

        GetSalesDetailRequest salesDetailRequest = new GetSalesDetailRequest();
        // The same value 2 is later sent as the action type extra when the detail screen opens.
        salesDetailRequest.setAction("2");
        // The username comes from the host activity's "msisdn" extra, which is null if the
        // activity was started without it.
        salesDetailRequest.setUsername(getActivity().getIntent().getStringExtra("msisdn"));

        if (kpiResponse != null) {
            salesDetailRequest.setCriteria(kpiResponse.getGroupedParam());
        }

        presenter.onItemClick(salesDetailRequest, kpiResponse);
    }

    @Override
    public void onFinishItemClick(List<GetSalesDetailResponse> response, Object itemSelected) {
        // A null or empty result opens nothing and shows the no-data dialog instead.
        if (response != null && response.size() > 0) {
            KpiSalesDetailsWrapper childrenListingWrapper = new KpiSalesDetailsWrapper();
            childrenListingWrapper.setResponseList(response);

            Intent intent = new Intent(getActivity(), KpiSalesDetailsActivity.class);
            // With no selected item the title extra is left out.
            if (itemSelected != null) {
                intent.putExtra("title", ((KpiResponse)itemSelected).getGroupedName());
            }
            intent.putExtra("survey_kpi_sales_detials_action_type", 2);
            // The list travels inside the wrapper as an intent extra, so the wrapper must be
            // Serializable or Parcelable for putExtra to accept it.
            intent.putExtra("survey_kpi_sales_detials", childrenListingWrapper);
            startActivity(intent);
        } else {
            DialogWrapper dialogWrapper = new DialogWrapper();
            dialogWrapper.setContext(getActivity());
            dialogWrapper.setTitle(getActivity().getString(R.string.titles_dialog_general_error));
            dialogWrapper.setMessage(getActivity().getString(R.string.title_activity_sales_details_no_data));
            dialogWrapper.setIsFinished(false);
            AppUtils.showAlertDialog(dialogWrapper);
        }

    }
}
