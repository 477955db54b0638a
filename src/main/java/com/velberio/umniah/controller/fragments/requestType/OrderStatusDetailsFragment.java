/*
 * Shows the details of one order whose summary arrives in the arguments: the "type" string selects
 * poster, SIM card or scratch card handling, and "object" holds the summary. onViewCreated fills
 * the header views, and statusPrivileges decides whether the cancel button and the reject reason
 * are visible. It then starts one asynchronous Retrofit request for the order's line items; the
 * callback stores the list and binds it to the RecyclerView through an adapter for that type. The
 * cancel button opens a confirm dialog whose btn_negative path calls cancelOrder for the same
 * orderId. cancelOrder either shows the server's message and leaves the screen, or hands a parsed
 * error to onResponseReady.
 */
package com.velberio.umniah.controller.fragments.requestType;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.velberio.umniah.R;
import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.fragments.BaseFragment;
import com.velberio.umniah.controller.server.model.ResponseWrapper;
import com.velberio.umniah.controller.server.model.requestType.UmTTMOrderDetailPosterResponse;
import com.velberio.umniah.controller.server.model.requestType.UmTTMOrderDetailScratchResponse;
import com.velberio.umniah.controller.server.model.requestType.UmTTMOrderDetailSimResponse;
import com.velberio.umniah.controller.server.model.requestType.UmTTMOrderPosterResponse;
import com.velberio.umniah.controller.server.model.requestType.UmTTMOrderSimResponse;
import com.velberio.umniah.controller.server.retrofit.RetrofitBuilder;
import com.velberio.umniah.controller.server.service.TtmPosterWebService;
import com.velberio.umniah.controller.server.service.TtmRequestOrderWebService;
import com.velberio.umniah.controller.server.service.TtmScratchWebService;
import com.velberio.umniah.controller.server.service.TtmSimWebService;
import com.velberio.umniah.view.adapters.OrderRequestPosterDetailsAdapter;
import com.velberio.umniah.view.adapters.OrderRequestScratchDetailsAdapter;
import com.velberio.umniah.view.adapters.OrderRequestSimDetailsAdapter;
import com.velberio.umniah.view.customcontrols.CustomAlertDialog;
import com.velberio.umniah.view.customcontrols.CustomDialog;
import com.velberio.umniah.view.customcontrols.LoadingDialog;
import com.velberio.umniah.view.customcontrols.SimpleDividerItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderStatusDetailsFragment extends BaseFragment {

    private RecyclerView ordersRecyclerView;
    /**
     * Line items from the last successful detail request, one list per order type. Each list is
     * replaced by the response body and read by the matching adapter.
     */
    private List<UmTTMOrderDetailPosterResponse> orderStatusResponseList = new ArrayList<>();
    private List<UmTTMOrderDetailSimResponse> orderSimStatusResponseList = new ArrayList<>();
    private List<UmTTMOrderDetailScratchResponse> orderScratchStatusResponseList = new ArrayList<>();
    /**
     * Each adapter is created on the first response of its type and reused after that.
     */
    private OrderRequestPosterDetailsAdapter orderRequestAdapter;
    private OrderRequestSimDetailsAdapter orderSimRequestAdapter;
    private OrderRequestScratchDetailsAdapter orderRequestScratchDetailsAdapter;
    private int indexClick;
    private TextView textName, textDealerName, textDealerTitle, textDate, textReason, textReasonTitle;
    private Button buttonStatus, buttonCancel;
    /**
     * Order summaries taken from the arguments. The scratch card path also uses
     * orderSimStatusResponse.
     */
    private UmTTMOrderPosterResponse umTTMOrderPosterResponse;
    private UmTTMOrderSimResponse orderSimStatusResponse;
    /**
     * Id taken from the summary in the arguments. It is used both for the details request and for
     * cancelOrder, and stays null when the arguments carry no recognised type.
     */
    private Long orderId;
    private String type;
    /**
     * Kept in a field so the dialog's button listener can dismiss it.
     */
    private CustomAlertDialog confirmDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_status_details, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every view is looked up before the arguments are read, because the type branches and
        // statusPrivileges write to them.
        ordersRecyclerView = (RecyclerView) view.findViewById(R.id.lst_orders);
        textName = (TextView) view.findViewById(R.id.text_name_title);
        textDealerName = (TextView) view.findViewById(R.id.text_dealer_name);
        textDealerTitle = (TextView) view.findViewById(R.id.text_dealer_name_title);
        textDate = (TextView) view.findViewById(R.id.text_order_date);
        textReason = (TextView) view.findViewById(R.id.text_reject_reason);
        textReasonTitle = (TextView) view.findViewById(R.id.text_reject_reason_title);
        buttonStatus = (Button) view.findViewById(R.id.button_status);
        buttonCancel = (Button) view.findViewById(R.id.btn_cancel_request);

        /**
         * Check the Type Request
         * */
        Bundle bundle = getArguments();
        // With no arguments, or with a type that matches none of the three constants, no header is
        // filled and no request is sent; the cancel listener below is still set.
        if (bundle != null) {
            type = bundle.getString("type");

            if (AppConstants.TTM_POSTER.equals(type)) {
                //TextView and Buttons
                textName.setText(getResources().getString(R.string.button_label_posters));

                //Object
                umTTMOrderPosterResponse = (UmTTMOrderPosterResponse) bundle.getSerializable("object");

                orderId = umTTMOrderPosterResponse.getId();

                Log.e("OrderId", "" + orderId);

                // The order date is converted to a Long, read as milliseconds since the epoch, and
                // formatted with the shared AppConstants formatter.
                String orderDateString = AppConstants.formatter.format(new Date(Long.valueOf(umTTMOrderPosterResponse.getOrderDate())));
                textDate.setText(orderDateString);

                buttonStatus.setText(umTTMOrderPosterResponse.getStatus());

                //Show or hide views by status
                statusPrivileges(umTTMOrderPosterResponse.getStatusId());

                textReason.setText(umTTMOrderPosterResponse.getRejectedReason());

                //Call Server Poster
                getPosterOrderStatusDetails();

            } else if (AppConstants.TTM_SIM_CARD.equals(type)) {
                //TextView and Buttons
                textName.setText(getResources().getString(R.string.button_label_sim_cards));

                //Object
                orderSimStatusResponse = (UmTTMOrderSimResponse) bundle.getSerializable("object");

                orderId = orderSimStatusResponse.getId();

                String orderDateString = AppConstants.formatter.format(new Date(Long.valueOf(orderSimStatusResponse.getOrderDate())));
                textDate.setText(orderDateString);

                buttonStatus.setText(orderSimStatusResponse.getStatus());

                //Show or hide views by status
                statusPrivileges(orderSimStatusResponse.getStatusId());

                textReason.setText(orderSimStatusResponse.getRejectedReason());

                // Only SIM and scratch orders show a dealer; the poster branch never makes these
                // views visible.
                textDealerName.setText(orderSimStatusResponse.getDealer());
                textDealerTitle.setVisibility(View.VISIBLE);
                textDealerName.setVisibility(View.VISIBLE);

                //Call Server Sim
                getSimOrderStatusDetails();
            } else if (AppConstants.TTM_SCRATCH_CARD.equals(type)) {
                //TextView and Buttons
                textName.setText(getResources().getString(R.string.button_label_scratch_cards));

                //Object
                orderSimStatusResponse = (UmTTMOrderSimResponse) bundle.getSerializable("object");

                // The scratch card summary is read with the same type and into the same field as
                // the SIM card summary, so it goes through the same header code, including the
                // dealer name.
                orderId = orderSimStatusResponse.getId();

                String orderDateString = AppConstants.formatter.format(new Date(Long.valueOf(orderSimStatusResponse.getOrderDate())));
                textDate.setText(orderDateString);

                buttonStatus.setText(orderSimStatusResponse.getStatus());

                //Show or hide views by status
                statusPrivileges(orderSimStatusResponse.getStatusId());

                textReason.setText(orderSimStatusResponse.getRejectedReason());

                textDealerName.setText(orderSimStatusResponse.getDealer());
                textDealerTitle.setVisibility(View.VISIBLE);
                textDealerName.setVisibility(View.VISIBLE);

                //Call Server Scratch
                getScratchOrderStatusDetails();
            }
        }

        /**
         * Cancel Order
         * */
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            // The confirm dialog is the only path to cancelOrder, and this listener is set
            // whatever the type is.
            @Override
            public void onClick(View view) {
                displayConfirmDialog();
            }
        });
    }

    /**
     * Builds a service from RetrofitBuilder on each call and fetches the poster line items for
     * orderId. On failure or on any code other than 200 the list keeps its old value and the
     * result is only logged.
     */
    private void getPosterOrderStatusDetails() {

        TtmPosterWebService ttmPosterApiService = RetrofitBuilder.createRetrofitService().create(TtmPosterWebService.class);
        Call<List<UmTTMOrderDetailPosterResponse>> call = ttmPosterApiService.getPosterDetails(orderId);

        call.enqueue(new Callback<List<UmTTMOrderDetailPosterResponse>>() {
            @Override
            public void onResponse(Call<List<UmTTMOrderDetailPosterResponse>> call, Response<List<UmTTMOrderDetailPosterResponse>> response) {
                // The callback can arrive after the fragment is detached; returning early stops it
                // from touching views or the context at that point.
                if (getContext() == null) {
                    return;
                }
                Log.e("onResponse", "" + response.code());

                // Only a 200 response with a body counts. Anything else leaves the RecyclerView as
                // it was, with no adapter if this was the first request.
                if (response.code() == 200 && response.body() != null) {
                    orderStatusResponseList = response.body();
                    viewOrders();
                }
            }

            @Override
            public void onFailure(Call<List<UmTTMOrderDetailPosterResponse>> call, Throwable t) {
                Log.e("onFailure", String.valueOf(t.getMessage()));

            }
        });
    }

    /**
     * Same flow as the poster request, but for SIM card line items, ending in viewSimOrders.
     */
    private void getSimOrderStatusDetails() {

        TtmSimWebService ttmSimApiService = RetrofitBuilder.createRetrofitService().create(TtmSimWebService.class);
        Call<List<UmTTMOrderDetailSimResponse>> call = ttmSimApiService.getSimCardDetalisRequests(orderId);

        call.enqueue(new Callback<List<UmTTMOrderDetailSimResponse>>() {
            @Override
            public void onResponse(Call<List<UmTTMOrderDetailSimResponse>> call, Response<List<UmTTMOrderDetailSimResponse>> response) {
                if (getContext() == null) {
                    return;
                }
                Log.e("onResponse", "" + response.code());

                if (response.code() == 200 && response.body() != null) {
                    orderSimStatusResponseList = response.body();
                    viewSimOrders();
                }
            }

            @Override
            public void onFailure(Call<List<UmTTMOrderDetailSimResponse>> call, Throwable t) {
                Log.e("onFailure", String.valueOf(t.getMessage()));

            }
        });
    }


    /**
     * Same flow again for scratch card line items, ending in viewScratchOrders.
     */
    private void getScratchOrderStatusDetails() {

        TtmScratchWebService ttmScratchApiService = RetrofitBuilder.createRetrofitService().create(TtmScratchWebService.class);
        Call<List<UmTTMOrderDetailScratchResponse>> call = ttmScratchApiService.getScratchCardDetalisRequests(orderId);

        call.enqueue(new Callback<List<UmTTMOrderDetailScratchResponse>>() {
            @Override
            public void onResponse(Call<List<UmTTMOrderDetailScratchResponse>> call, Response<List<UmTTMOrderDetailScratchResponse>> response) {
                if (getContext() == null) {
                    return;
                }
                Log.e("onResponse", "" + response.code());

                if (response.code() == 200 && response.body() != null) {
                    orderScratchStatusResponseList = response.body();
                    viewScratchOrders();
                }
            }

            @Override
            public void onFailure(Call<List<UmTTMOrderDetailScratchResponse>> call, Throwable t) {
                Log.e("onFailure", String.valueOf(t.getMessage()));

            }
        });
    }

    /**
     * Posts the binding to the RecyclerView's message queue so it runs on the UI thread, and skips
     * it if the activity is gone by then.
     */
    private void viewOrders() {
        ordersRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

                    // The first call builds the adapter over the list as it is now, sets the
                    // linear layout manager and adds the divider. Later calls only notify the
                    // adapter, so dividers are never added twice.
                    if (orderRequestAdapter == null) {
                        orderRequestAdapter = new OrderRequestPosterDetailsAdapter(getContext(), orderStatusResponseList);
                        ordersRecyclerView.setAdapter(orderRequestAdapter);
                        ordersRecyclerView.setLayoutManager(mLayoutManager);
                        ordersRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
                    } else {
                        orderRequestAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Same as viewOrders but for the SIM adapter, and without the activity check.
     */
    private void viewSimOrders() {
        ordersRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

                if (orderSimRequestAdapter == null) {
                    orderSimRequestAdapter = new OrderRequestSimDetailsAdapter(getContext(), orderSimStatusResponseList);
                    ordersRecyclerView.setAdapter(orderSimRequestAdapter);
                    ordersRecyclerView.setLayoutManager(mLayoutManager);
                    ordersRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
                } else {
                    orderSimRequestAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Same as viewSimOrders but for the scratch card adapter.
     */
    private void viewScratchOrders() {
        ordersRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

                if (orderRequestScratchDetailsAdapter == null) {
                    orderRequestScratchDetailsAdapter = new OrderRequestScratchDetailsAdapter(getContext(), orderScratchStatusResponseList);
                    ordersRecyclerView.setAdapter(orderRequestScratchDetailsAdapter);
                    ordersRecyclerView.setLayoutManager(mLayoutManager);
                    ordersRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
                } else {
                    orderRequestScratchDetailsAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Show the cancel button and reject reason according to the order status
     */
    private void statusPrivileges(int statusId) {
        // Only status 1 shows the cancel button, and only status 5 shows the reject reason and its
        // title; 2, 3, 4 and 6 hide all three. Any other id leaves them as the layout set them.
        // For example, statusId 5 gives a hidden cancel button and a visible reason.
        switch (statusId) {
            case 1:
                buttonCancel.setVisibility(View.VISIBLE);
                textReason.setVisibility(View.GONE);
                textReasonTitle.setVisibility(View.GONE);
                break;
            case 2:
                buttonCancel.setVisibility(View.GONE);
                textReason.setVisibility(View.GONE);
                textReasonTitle.setVisibility(View.GONE);
                break;
            case 3:
                buttonCancel.setVisibility(View.GONE);
                textReason.setVisibility(View.GONE);
                textReasonTitle.setVisibility(View.GONE);
                break;
            case 4:
                buttonCancel.setVisibility(View.GONE);
                textReason.setVisibility(View.GONE);
                textReasonTitle.setVisibility(View.GONE);
                break;
            case 5:
                buttonCancel.setVisibility(View.GONE);
                textReason.setVisibility(View.VISIBLE);
                textReasonTitle.setVisibility(View.VISIBLE);
                break;

            case 6:
                buttonCancel.setVisibility(View.GONE);
                textReason.setVisibility(View.GONE);
                textReasonTitle.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Cancel  Order
     */
    public void displayConfirmDialog() {
      // The host must be an AppCompatActivity with a support action bar that has a title. That
      // title becomes the dialog title.
      String title = ((AppCompatActivity) getContext()).getSupportActionBar().getTitle().toString();
        String msg = getString(R.string.order_dialog_message);

        // The two string ids label the dialog's buttons. onDialogButtonsClicked tells the buttons
        // apart by view id.
        confirmDialog = new CustomAlertDialog(getActivity(), title, msg,
                R.string.titles_dialog_gps_confirm, R.string.titles_dialog_gps_cancel, onDialogButtonsClicked);
        confirmDialog.show();
    }


    /**
     * btn_negative sends the cancellation and then dismisses the dialog; btn_positive only
     * dismisses it. cancelOrder shows its own loading dialog and returns at once, so the dismissal
     * does not wait for the server.
     */
    private View.OnClickListener onDialogButtonsClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.btn_negative:
                    cancelOrder();
                    confirmDialog.dismiss();
                    break;
                case R.id.btn_positive:
                    confirmDialog.dismiss();
                    break;

            }
        }
    };

    /**
     * Shows a blocking loading dialog, then sends the cancel request for orderId through a fresh
     * Retrofit service.
     */
    private void cancelOrder() {
        LoadingDialog.showDialog(getContext());

        TtmRequestOrderWebService ttmRequestOrderApiService = RetrofitBuilder.createRetrofitService().create(TtmRequestOrderWebService.class);
        Call<ResponseBody> call = ttmRequestOrderApiService.cancelOrder(orderId);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismissed before the getContext check, so the loading dialog closes even when
                // the fragment has been detached; onFailure does the same.
                LoadingDialog.dismiss();
                if (getContext() == null) {
                    return;
                }
                Log.e("onResponse", "" + response.code());


                // ResponseBody.string() reads the whole body and can throw IOException, which is
                // only printed. The text it returns is shown as the dialog message unchanged.
                if (response.code() == 200) {
                    try {
                        String title = ((AppCompatActivity) getContext()).getSupportActionBar().getTitle().toString();
                        errorDialog = new CustomDialog(getContext());
                        errorDialog.setTitle(title);
                        errorDialog.setMessage(response.body().string());
                        errorDialog.show();

                        // Pressing OK closes the dialog and calls onBackPressed, which leaves this
                        // screen once the cancellation has been confirmed.
                        errorDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                errorDialog.dismiss();
                                getActivity().onBackPressed();
                            }
                        });

                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                } else {
                    // For any code other than 200, the error body is read once and parsed with
                    // Gson into a ResponseWrapper, which is handed to onResponseReady. A read
                    // failure or malformed JSON goes to exceptionHandler.
                    try {
                        // Convert error string to error wrapper
                        Gson gson = new Gson();
                        ResponseWrapper responseWrapper = gson.fromJson(response.errorBody().string(), ResponseWrapper.class);
                        // Call the listener
                        onResponseReady(responseWrapper);
                    }catch (IOException | JsonSyntaxException e1){
                        e1.printStackTrace();
                        exceptionHandler(e1);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure is only logged; no message reaches the user.
                LoadingDialog.dismiss();

                Log.e("onFailure", String.valueOf(t.getMessage()));
            }
        });
    }
}
