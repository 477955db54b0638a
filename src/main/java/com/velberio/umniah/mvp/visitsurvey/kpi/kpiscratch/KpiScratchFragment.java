/*
 * Lists scratch card KPI entries for one agent and opens their sales details. The agent id from
 * getInstance travels in the fragment arguments to the first KPI request, which is made once the
 * view exists. The presenter calls back into this view to toggle a shared progress dialog and to
 * fill the list. Tapping a row builds a sales detail request for that row, and the presenter
 * returns the result to onFinishItemClick, which either launches KpiSalesDetailsActivity with the
 * rows or shows a no-data alert.
 */
package com.velberio.umniah.mvp.visitsurvey.kpi.kpiscratch;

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
import com.velberio.umniah.view.adapters.KpiSimScratchListAdapter;

import java.util.List;

/**
 * The KPI scratch card sales fragment class
 */
public class KpiScratchFragment extends BaseFragment implements KpiScratchView
		,AdapterView.OnItemClickListener {


	/**
	 * The agent id goes into the arguments so that onViewCreated can read it back under the
	 * "agent_id" key.
	 */
	public static KpiScratchFragment getInstance(String agentId ) {

		KpiScratchFragment fragment = new KpiScratchFragment();
		Bundle args = new Bundle();
		args.putString("agent_id",agentId);
		fragment.setArguments(args);
		return fragment;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_kpi_sim_by_scratch, container, false);

		return rootView;
	}


	/** When view has been created */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The dialog is built before the presenter call below, because find shows it at once. It
		// cannot be cancelled, so it stays until a callback hides it.
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage(getResources().getString(R.string.wait_msg));
		progressDialog.setCancelable(false);

		listView = (ListView) view.findViewById(R.id.list);
		listView.setOnItemClickListener(this);

		presenter = new KpiScratchPresenterImpl(this, getActivity());

		request = new KpiRequest() ;
		if(getArguments() != null) {
			agentId = getArguments().getString("agent_id");
		}
		request.setAgentId(agentId);
		// The request carries the agent id and an empty msisdn.
		request.setMsisdn("");

		presenter.find(request);


	}
	@Override
	public void onAttach(Activity context) {
		super.onAttach(context);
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
	public void onDestroyView() {
		// The presenter is detached first, so any response still in flight no longer reaches this
		// view's list or dialog.
		presenter.onDestroy();
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onDestroyView();
	}

	@Override
	public void setItems(List<KpiResponse> response) {

		if(response != null) {
			adapter = new KpiSimScratchListAdapter(getActivity(), response);
			listView.setAdapter(adapter);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		KpiResponse kpiResponse = (KpiResponse) parent.getItemAtPosition(position) ;
		GetSalesDetailRequest salesDetailRequest = new GetSalesDetailRequest() ;
		// Action "3" is the same scratch code that onFinishItemClick passes as the details action
		// type. The username comes from the msisdn extra of the hosting activity's intent.
		salesDetailRequest.setAction("3");
		salesDetailRequest.setUsername(getActivity().getIntent().getStringExtra("msisdn"));

		// A null row still sends the request, only without criteria.
		if (kpiResponse != null) {
			salesDetailRequest.setCriteria(kpiResponse.getGroupedParam());
		}

		presenter.onItemClick(salesDetailRequest, kpiResponse);
	}

	@Override
	public void onFinishItemClick(List<GetSalesDetailResponse> response, Object itemSelected) {
		// Only a non-empty list opens the details screen; a null or empty one goes to the no-data
		// alert.
		if(response != null && response.size() > 0) {
			KpiSalesDetailsWrapper kpiSalesDetailsWrapper = new KpiSalesDetailsWrapper();
			kpiSalesDetailsWrapper.setResponseList(response);

			Intent intent = new Intent(getActivity(), KpiSalesDetailsActivity.class);
			if (itemSelected != null) {
				// The row's grouped name becomes the heading text appended in the details
				// activity.
				intent.putExtra("title", ((KpiResponse) itemSelected).getGroupedName());
			}

			intent.putExtra("survey_kpi_sales_detials_action_type", 3);
			// Both extra keys must match the keys read by KpiSalesDetailsActivity.
			intent.putExtra("survey_kpi_sales_detials", kpiSalesDetailsWrapper );
			startActivity(intent);
		}
		else {
			DialogWrapper dialogWrapper = new DialogWrapper();
			dialogWrapper.setContext(getActivity());
			dialogWrapper.setTitle(getActivity().getString(R.string.titles_dialog_general_error));
			dialogWrapper.setMessage(getActivity().getString(R.string.title_activity_sales_details_no_data));
			dialogWrapper.setIsFinished(false);
			AppUtils.showAlertDialog(dialogWrapper);
		}
	}

	protected ProgressDialog progressDialog ;
	private ListView listView;
	private KpiScratchPresenter presenter ;
	private KpiRequest request ;
	private KpiSimScratchListAdapter adapter ;
	private String agentId ;
}
