/*
 * Shows a list of KPI rows for one agent and opens a sales-details screen when a row is tapped.
 * Once the view exists, the fragment builds a KpiRequest from the "agent_id" argument and hands it
 * to the presenter. The presenter shows the progress dialog, runs the call through the interactor
 * and returns the rows through setItems. A row tap builds a GetSalesDetailRequest and goes through
 * the same presenter, ending in onFinishItemClick. That method either starts
 * KpiSalesDetailsActivity or shows a no-data dialog. onDestroyView detaches the presenter so that
 * responses arriving later are not delivered to this view.
 */
package com.velberio.umniah.mvp.visitsurvey.kpi.kpisimbyline;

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
import com.velberio.umniah.view.adapters.KpiSimLineListAdapter;

import java.util.List;

public class KpiSimByLineFragment extends BaseFragment implements KpiSimByLineView, AdapterView.OnItemClickListener {

    private ListView listView;
    private KpiSimLineListAdapter adapter;
    private String agentId;
    private KpiRequest request;

    /**
     * Stores the agent id under "agent_id" in the arguments bundle, which onViewCreated reads
     * back; Android keeps arguments across fragment recreation, unlike constructor parameters.
     */
    public static KpiSimByLineFragment getInstance(String agentId) {
        KpiSimByLineFragment kpiSimByLineFragment = new KpiSimByLineFragment();
        Bundle args = new Bundle();
        args.putString("agent_id", agentId);
        kpiSimByLineFragment.setArguments(args);
        return kpiSimByLineFragment;
    }

    //PRESENTER
    private KpiSimByLinePresenter presenter;

    //PROGRESS
    protected ProgressDialog progressDialog;

    public KpiSimByLineFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_kpi_sim_by_line, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog is created before presenter.find below, because find calls showProgress at
        // once; it is non-cancelable so the user cannot dismiss it while a request runs.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getResources().getString(R.string.wait_msg));
        progressDialog.setCancelable(false);
        listView = (ListView) view.findViewById(R.id.list);
        listView.setOnItemClickListener(this);
        presenter = new KpiSimByLinePresenterImpl(this, getActivity());
        request = new KpiRequest();
        // Without arguments, agentId stays null and the request is sent with a null agent id.
        if (getArguments() != null) {
            agentId = getArguments().getString("agent_id");
        }
        request.setAgentId(agentId);
        request.setMsisdn("");
        // Loading starts each time the view is created, so a fragment whose view is rebuilt
        // fetches the list again.
        presenter.find(request);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onDestroyView() {
        // Detaching the presenter first means callbacks still in flight find a null view and are
        // dropped; dismissing the dialog removes its window together with the view.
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
        // Hiding keeps the dialog instance so the next showProgress, for example after a row tap,
        // can show it again.
        progressDialog.hide();
    }

    @Override
    public void setItems(List<KpiResponse> response) {
        // A null list leaves any earlier adapter in place, while an empty list installs an empty
        // adapter.
        if (response != null) {
            adapter = new KpiSimLineListAdapter(getActivity(), response);
            listView.setAdapter(adapter);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The clicked row comes from the adapter; the username is the "msisdn" extra of the
        // hosting activity's intent, and the criteria is set only when the row item is non-null.
        KpiResponse kpiResponse = (KpiResponse) adapterView.getItemAtPosition(i);
        GetSalesDetailRequest salesDetailRequest = new GetSalesDetailRequest();
        salesDetailRequest.setAction("1");
        salesDetailRequest.setUsername(getActivity().getIntent().getStringExtra("msisdn"));
        if (kpiResponse != null)
            salesDetailRequest.setCriteria(kpiResponse.getGroupedParam());
        presenter.onItemClick(salesDetailRequest, kpiResponse);
    }


    @Override
    public void onFinishItemClick(List<GetSalesDetailResponse> response, Object itemSelected) {
        // The response can arrive after the fragment has left its activity, when getActivity
        // returns null and neither an Intent nor a dialog can be built.
        if (getActivity() == null) {
            return;
        }
        // A null or empty list shows an error dialog instead of opening the details screen with
        // nothing in it.
        if (response != null && response.size() > 0) {
            KpiSalesDetailsWrapper kpiSalesDetailsWrapper = new KpiSalesDetailsWrapper();
            kpiSalesDetailsWrapper.setResponseList(response);
            Intent intent = new Intent(getActivity(), KpiSalesDetailsActivity.class);
            if (itemSelected != null) {
                KpiResponse kpiResponse = (KpiResponse) itemSelected;
                // The title extra is added only when the tapped row was passed back; the action
                // type and the wrapped list are always sent.
                intent.putExtra("title", kpiResponse.getGroupedName());
            }
            intent.putExtra("survey_kpi_sales_detials_action_type", 1);
            intent.putExtra("survey_kpi_sales_detials", kpiSalesDetailsWrapper);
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
