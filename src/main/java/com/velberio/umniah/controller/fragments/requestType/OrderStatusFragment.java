/*
 * Shows a paged list of the point of sale's orders for one request type (posters, SIM cards or
 * scratch cards), chosen by the "type" argument. sendRequest picks the matching Retrofit service
 * and asks for pageSiz rows starting at offset pageNumber for the stored POS id. Each non-empty
 * reply is appended to an in-memory list and shown through an adapter that is built on the first
 * page and only refreshed after that. The scroll listener fetches the next page when the end of
 * the list is visible and flag_loading is clear, and tapping a row opens
 * OrderStatusDetailsFragment with that order. onPause cancels the pending call and resets the
 * list, adapters and offset, and onResume starts again from the first page.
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

import com.velberio.umniah.R;
import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.fragments.BaseFragment;
import com.velberio.umniah.controller.server.model.PosProfileWrapper;
import com.velberio.umniah.controller.server.model.requestType.UmTTMOrderPosterResponse;
import com.velberio.umniah.controller.server.model.requestType.UmTTMOrderSimResponse;
import com.velberio.umniah.controller.server.retrofit.RetrofitBuilder;
import com.velberio.umniah.controller.server.service.TtmPosterWebService;
import com.velberio.umniah.controller.server.service.TtmScratchWebService;
import com.velberio.umniah.controller.server.service.TtmSimWebService;
import com.velberio.umniah.controller.utils.JsonUtils;
import com.velberio.umniah.model.AppPrefs;
import com.velberio.umniah.view.adapters.OrderPosterRequestAdapter;
import com.velberio.umniah.view.adapters.OrderSimCardsAdapter;
import com.velberio.umniah.view.customcontrols.LoadingDialog;
import com.velberio.umniah.view.customcontrols.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderStatusFragment extends BaseFragment {
    private static final String STATE_POSTER_LIST = "State Poster List";
    private static final String STATE_SIM_LIST = "State Sim List";
    private OrderPosterRequestAdapter orderPosterRequestAdapter;
    private OrderSimCardsAdapter orderSimCardsAdapter;
    private RecyclerView ordersRecyclerView;
    private PosProfileWrapper posProfile;
    private String type;
    /**
     * Each list holds every page fetched since the last resume. Scratch-card replies share the SIM
     * response type, so they are also collected in orderSimCardList.
     */
    private List<UmTTMOrderPosterResponse> orderPosterList = new ArrayList<>();
    private List<UmTTMOrderSimResponse> orderSimCardList = new ArrayList<>();
    /**
     * Used as a row offset, not a page index: with pageSiz 10 it goes 0, 10, 20 as each non-empty
     * page arrives.
     */
    private int pageNumber = 0;
    private int pageSiz = 10;
    private int indexClick;
    private RecyclerView.ItemDecoration dividerDecoration;
    /**
     * Holds only the most recently enqueued call, so onPause can cancel it.
     */
    private Call<?> pendingCall;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView =
                inflater.inflate(R.layout.fragment_order_status, container, false);
        return rootView;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.order_title);
        ordersRecyclerView = (RecyclerView) view.findViewById(R.id.lst_orders);

        // The POS profile is read as JSON from preferences, and its POS id is sent with every list
        // request.
        posProfile = JsonUtils.toJavaObject(AppPrefs.getPOS(getContext()), PosProfileWrapper.class);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");

        }
        // Paging is driven only by scroll-state changes; onScrolled just calls the superclass.
        ordersRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (!flag_loading) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisiblesItems = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    // The end is reached when the first visible position plus the visible child
                    // count covers the item count. For example, 10 items with 6 shown from
                    // position 4 gives 6 + 4 = 10 >= 10, so the next page is requested.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        flag_loading = true;
                        // End of the list reached: fetch the next page
                        sendRequest();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx,int dy){
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }
    /**
     * Starts true, so scrolling cannot start a fetch before the first reply. It is set before each
     * scroll-triggered fetch and cleared in the callbacks, which keeps overlapping requests from
     * being started by scrolling.
     */
    boolean flag_loading = true;
    int pastVisiblesItems = 0,visibleItemCount = 0,totalItemCount = 0;

    /**
     * Dispatches on the type argument. A missing or unknown type sends no request, and
     * flag_loading is left as it was.
     */
    private void sendRequest() {
        if (AppConstants.TTM_POSTER.equals(type)) {
            getPosterOrderStatus();

        } else if (AppConstants.TTM_SIM_CARD.equals(type)) {
            getSimCardsOrderStatus();

        } else if (AppConstants.TTM_SCRATCH_CARD.equals(type)) {
            getScratchCardsOrderStatus();
        }
    }

    private void getScratchCardsOrderStatus() {
        LoadingDialog.showDialog(getContext());
        TtmScratchWebService ttmScratchApiService = RetrofitBuilder.createRetrofitService().create(TtmScratchWebService.class);
        // Scratch cards reuse the SIM response type, the SIM list and viewSimCards. Only the
        // service endpoint differs.
        Call<List<UmTTMOrderSimResponse>> call = ttmScratchApiService.getScratchCardRequests(pageNumber,pageSiz,posProfile.getPosId());
        pendingCall = call;

        call.enqueue(new Callback<List<UmTTMOrderSimResponse>>() {
            @Override
            public void onResponse(Call<List<UmTTMOrderSimResponse>> call, Response<List<UmTTMOrderSimResponse>> response) {
                Log.e("onResponse",""+response.code());
                LoadingDialog.dismiss();
                // Here the callback returns before clearing flag_loading when the fragment has no
                // context, so in that case the flag stays set. The SIM and poster callbacks clear
                // it first.
                if (getContext() == null) {
                    return;
                }
                flag_loading = false;
                if (response.code() == 200 && response.body() != null) {
                    List<UmTTMOrderSimResponse> responseList = response.body();
                    Log.e("onResponse","list Size :"+responseList.size());
                    if (responseList.size() > 0){
                        // The offset moves on only when rows arrive. An empty page leaves
                        // pageNumber, the list and the view unchanged, so a later scroll asks for
                        // the same offset again.
                        pageNumber = pageNumber + pageSiz;

                        orderSimCardList.addAll(responseList);
                        viewSimCards();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<UmTTMOrderSimResponse>> call, Throwable t) {
                Log.e("onFailure", String.valueOf(t.getMessage()));
                flag_loading = false;
                LoadingDialog.dismiss();
            }
        });
    }

    private void getSimCardsOrderStatus() {
        LoadingDialog.showDialog(getContext());
        TtmSimWebService ttmSimApiService = RetrofitBuilder.createRetrofitService().create(TtmSimWebService.class);
        Call<List<UmTTMOrderSimResponse>> call = ttmSimApiService.getSimCardRequests(pageNumber,pageSiz,posProfile.getPosId());
        pendingCall = call;
        call.enqueue(new Callback<List<UmTTMOrderSimResponse>>() {
            @Override
            public void onResponse(Call<List<UmTTMOrderSimResponse>> call, Response<List<UmTTMOrderSimResponse>> response) {
                Log.e("onResponse",""+response.code());
                flag_loading = false;
                LoadingDialog.dismiss();
                if (getContext() == null) {
                    return;
                }
                // A non-200 code or a null body is ignored apart from the loading flag and dialog
                // already handled above.
                if (response.code() == 200 && response.body() != null) {
                    List<UmTTMOrderSimResponse> responseList = response.body();
                    if (responseList.size() > 0) {
                        pageNumber = pageNumber + pageSiz;

                        orderSimCardList.addAll(responseList);
                        viewSimCards();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<UmTTMOrderSimResponse>> call, Throwable t) {
                // Retrofit also reports a cancelled call here, so the cancel in onPause also
                // clears the flag and the dialog.
                Log.e("onFailure", String.valueOf(t.getMessage()));
                flag_loading = false;
                LoadingDialog.dismiss();
            }
        });
    }

    private void getPosterOrderStatus() {
        LoadingDialog.showDialog(getContext());
        TtmPosterWebService ttmPosterApiService = RetrofitBuilder.createRetrofitService().create(TtmPosterWebService.class);
        Call<List<UmTTMOrderPosterResponse>> call = ttmPosterApiService.getPostersRequests(pageNumber,pageSiz,posProfile.getPosId());
        pendingCall = call;
        call.enqueue(new Callback<List<UmTTMOrderPosterResponse>>() {
            @Override
            public void onResponse(Call<List<UmTTMOrderPosterResponse>> call, Response<List<UmTTMOrderPosterResponse>> response) {
                Log.e("onResponse",""+response.code());
                flag_loading = false;
                LoadingDialog.dismiss();
                if (getContext() == null) {
                    return;
                }
                if (response.code() == 200 && response.body() != null) {
                    List<UmTTMOrderPosterResponse> responseList = response.body();
                    Log.e("onResponse","list Size :"+responseList.size());
                    if (responseList.size() > 0) {
                        pageNumber = pageNumber + pageSiz;

                        orderPosterList.addAll(responseList);
                        viewPosters();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<UmTTMOrderPosterResponse>> call, Throwable t) {
                Log.e("onFailure", String.valueOf(t.getMessage()));
                flag_loading = false;
                LoadingDialog.dismiss();
            }
        });
    }

    private View.OnClickListener posterClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // The clicked view's tag is read as an int index into orderPosterList. The cast fails
            // if the tag is not an Integer.
            indexClick = (int)view.getTag();
            UmTTMOrderPosterResponse orderStatusResponse = orderPosterList.get(indexClick);

            // Only the listed view ids open details; a click on any other view does nothing.
            switch (view.getId()) {
                case R.id.item_poster_layout:
                case R.id.text_name:
                case R.id.button_status:
                case R.id.text_name_title:
                case R.id.text_order_date:
                    Bundle bundle = new Bundle();
                    bundle.putString("type",type);
                    // The selected order travels to the details fragment as a Serializable under
                    // "object", together with the current type.
                    bundle.putSerializable("object",orderStatusResponse);
                    gotoFragment(new OrderStatusDetailsFragment(), getActivity().getSupportFragmentManager(),bundle);

                    break;
            }
        }
    };
    private View.OnClickListener cardClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            indexClick = (int)view.getTag();
            // Serves both SIM and scratch-card rows, since both are stored in orderSimCardList.
            UmTTMOrderSimResponse orderStatusResponse = orderSimCardList.get(indexClick);

            switch (view.getId()) {
                case R.id.text_name:
                case R.id.text_name_title:
                case R.id.text_order_date:
                case R.id.text_dealer_name:
                case R.id.text_dealer_name_title:
                case R.id.button_status:
                case R.id.item_poster_layout:
                    Bundle bundle = new Bundle();
                    bundle.putString("type",type);
                    bundle.putSerializable("object",orderStatusResponse);
                    gotoFragment(new OrderStatusDetailsFragment(), getActivity().getSupportFragmentManager(),bundle);

                    break;
            }
        }
    };

    private void viewPosters() {
        // The view update runs through post, so it happens on the RecyclerView's message queue
        // after the current callback returns.
        ordersRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

                // With no adapter yet, this is the first page since the last reset: the adapter,
                // layout manager and divider are set up once. Later pages only append to the list
                // given to the adapter and notify it.
                if (orderPosterRequestAdapter == null) {
                    orderPosterRequestAdapter = new OrderPosterRequestAdapter(getContext(), orderPosterList, posterClick);
                    ordersRecyclerView.setAdapter(orderPosterRequestAdapter);
                    ordersRecyclerView.setLayoutManager(mLayoutManager);
                    replaceDivider();
                } else {
                    orderPosterRequestAdapter.notifyDataSetChanged();
                }

            }
        });


    }

    private void viewSimCards() {
        ordersRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

                if (orderSimCardsAdapter == null) {
                    // The type is passed to the adapter because this one adapter shows both SIM
                    // and scratch-card orders.
                    orderSimCardsAdapter = new OrderSimCardsAdapter(getContext(), orderSimCardList, cardClick, type);
                    ordersRecyclerView.setAdapter(orderSimCardsAdapter);
                    ordersRecyclerView.setLayoutManager(mLayoutManager);
                    replaceDivider();
                } else {
                    orderSimCardsAdapter.notifyDataSetChanged();
                }

            }
        });
    }


    /**
     * onPause drops the adapter, so each resume builds a new one and comes back here. Removing the
     * old decoration first stops divider decorations from piling up across pause and resume
     * cycles.
     */
    private void replaceDivider() {
        if (dividerDecoration != null) {
            ordersRecyclerView.removeItemDecoration(dividerDecoration);
        }
        dividerDecoration = new SimpleDividerItemDecoration(getActivity());
        ordersRecyclerView.addItemDecoration(dividerDecoration);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pendingCall != null) {
            pendingCall.cancel();
        }
        // Detaching the adapter and clearing both lists and the offset means the next resume
        // rebuilds the list from offset 0 instead of appending a duplicate first page.
        ordersRecyclerView.setAdapter(null);
        orderPosterRequestAdapter = null;
        orderSimCardsAdapter = null;
        pageNumber = 0;
        orderPosterList.clear();
        orderSimCardList.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches the first page on each resume; this call does not check flag_loading.
        sendRequest();
    }
}
