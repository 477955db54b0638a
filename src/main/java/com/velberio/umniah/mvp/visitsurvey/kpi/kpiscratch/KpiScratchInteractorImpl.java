/*
 * Runs the two scratch KPI web calls asynchronously through a Retrofit service and reports each
 * outcome to the listener the presenter passes in. find fetches the agent's KPI rows, and
 * findByItem fetches sales details for one row while carrying the selected item through untouched.
 * Both treat a 200 with a body as success and a 200 with no body as an error plus an alert. A
 * non-200 is an error whose body is parsed and sent to the inherited response handler, and a
 * transport failure is an error sent to the inherited exception handler. The stored context
 * supplies strings and dialogs.
 */
package com.velberio.umniah.mvp.visitsurvey.kpi.kpiscratch;

import android.content.Context;

import com.google.gson.Gson;
import com.velberio.umniah.R;
import com.velberio.umniah.controller.interfaces.OnResponseImpl;
import com.velberio.umniah.controller.server.model.ResponseWrapper;
import com.velberio.umniah.controller.server.model.survey.GetSalesDetailRequest;
import com.velberio.umniah.controller.server.model.survey.GetSalesDetailResponse;
import com.velberio.umniah.controller.server.retrofit.RetrofitBuilder;
import com.velberio.umniah.controller.server.service.KPIWebService;
import com.velberio.umniah.controller.utils.AppUtils;
import com.velberio.umniah.model.DialogWrapper;
import com.velberio.umniah.model.survey.kpi.KpiRequest;
import com.velberio.umniah.model.survey.kpi.KpiResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The KPI scratch interactor implementation
 *
 */
public class KpiScratchInteractorImpl extends OnResponseImpl implements KpiScratchInteractor {

	/**
	 * The service is created once per interactor and reused by both calls.
	 */
	public KpiScratchInteractorImpl(Context context) {
		this.context =context ;
		Retrofit retrofit = RetrofitBuilder.createRetrofitService();
		kpiApiService = retrofit.create(KPIWebService.class);
	}

	/**
	 * Find overall KPI scratch agents
	 */
	@Override
	public void find(Object params, final OnFinishedListener listener) {

		try {
			// params must be a KpiRequest. An exception while building or enqueuing the call is
			// swallowed below, and then no listener method runs.
			Call<List<KpiResponse>> call = kpiApiService.findKpiScratch((KpiRequest) params);
			call.enqueue(new Callback<List<KpiResponse>>() {
				@Override
				public void onResponse(Call<List<KpiResponse>> call, Response<List<KpiResponse>> response) {
					if(response.code() == 200) {
						List<KpiResponse> items = response.body();

						if(items != null) {
							listener.onFinished(items);
						} else {
							// onError runs before the alert, so the presenter hides its progress
							// dialog first.
							listener.onError();
							// Show alert dialog
							DialogWrapper dialogWrapper = new DialogWrapper();
							dialogWrapper.setContext(context);
							dialogWrapper.setTitle(context.getString(R.string.titles_dialog_general_error));
							dialogWrapper.setMessage(context.getString(R.string.unknown_error));
							dialogWrapper.setIsFinished(true);
							AppUtils.showAlertDialog(dialogWrapper);
						}
					} else {
						try {
							Gson gson = new Gson();
							// The error body is parsed as a ResponseWrapper and handed to the
							// shared onSuccess handler. onError runs first, and a body that
							// cannot be read or parsed goes to the shared onException handler.
							listener.onError();
							ResponseWrapper error = gson.fromJson(response.errorBody().string(), ResponseWrapper.class);
							KpiScratchInteractorImpl.this.onSuccess(error, context);
						} catch (Exception e) {
							e.printStackTrace();
							onException(e, context);
						}
					}
				}

				@Override
				public void onFailure(Call<List<KpiResponse>> call, Throwable t) {
					// Network or conversion failures arrive here. The listener is told first, and
					// the throwable is then handled as an exception.
					listener.onError();
					KpiScratchInteractorImpl.this.onException((Exception)t, context);
				}
			});
		} catch(Exception ignored) {
		}
	}

	/**
	 * Find overall KPI scratch agents by item
	 * @param params the sales detail request
	 */
	@Override
	public void findByItem(Object params, final Object itemSelected, final OnFinishedListener listener) {

		try {
			// params must be a GetSalesDetailRequest. As in find, a failure before enqueueing
			// reaches no listener method.
			Call<List<GetSalesDetailResponse>> call = kpiApiService.getSalesDetail((GetSalesDetailRequest) params);
			call.enqueue(new Callback<List<GetSalesDetailResponse>>() {
				@Override
				public void onResponse(Call<List<GetSalesDetailResponse>> call, Response<List<GetSalesDetailResponse>> response) {
					if(response.code() == 200) {
						List<GetSalesDetailResponse> items = response.body();

						if(items != null) {
							// itemSelected is passed back as given so the view can label the
							// details with it.
							listener.onFinishedItemClick(items, itemSelected);
						} else {
							listener.onError();
							// Show alert dialog
							DialogWrapper dialogWrapper = new DialogWrapper();
							dialogWrapper.setContext(context);
							dialogWrapper.setTitle(context.getString(R.string.titles_dialog_general_error));
							dialogWrapper.setMessage(context.getString(R.string.unknown_error));
							dialogWrapper.setIsFinished(true);
							AppUtils.showAlertDialog(dialogWrapper);
						}
					} else {
						// Same error path as find: onError runs, then the error body parsed as a
						// ResponseWrapper goes to onSuccess, and an unreadable body goes to
						// onException.
						try {
							Gson gson = new Gson();
							listener.onError();
							ResponseWrapper error = gson.fromJson(response.errorBody().string(), ResponseWrapper.class);
							KpiScratchInteractorImpl.this.onSuccess(error, context);
						} catch (Exception e) {
							e.printStackTrace();
							onException(e, context);
						}
					}
				}

				@Override
				public void onFailure(Call<List<GetSalesDetailResponse>> call, Throwable t) {
					listener.onError();
					KpiScratchInteractorImpl.this.onException((Exception)t, context);
				}
			});
		} catch(Exception ignored) {
		}
	}

	/**
	 * Override method to handle web service response
	 */
	@Override
	public void onSuccess(Object response, Context context) {
		// Both overrides only defer to OnResponseImpl, whose handlers the error paths above call.
		super.onSuccess(response, context);
	}

	@Override
	public void onException(Exception exception, Context context) {
		super.onException(exception, context);
	}

	private KPIWebService kpiApiService;
	private Context context;
}
