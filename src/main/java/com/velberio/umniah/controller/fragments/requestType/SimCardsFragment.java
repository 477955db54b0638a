/*
 * Lets the user order SIM cards by entering a quantity for each line type fetched from the server,
 * pick a dealer, and send the non-zero quantities. On view creation it fills the dealer spinner
 * from locally stored dealers, preselecting the last used one. It also starts an asynchronous
 * fetch of line types, and the result builds the list. Quantities live on the UmTTMTypeResponse
 * objects in lineTypeList: isValidInputs copies the non-zero ones into selectedLineTypeList, which
 * prepareAndSendRequest then sends. A successful save zeroes every quantity and shows the server's
 * reply, and the status button opens the order status screen for SIM cards.
 */
package com.velberio.umniah.controller.fragments.requestType;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.velberio.umniah.R;
import com.velberio.umniah.controller.constants.AppConstants;
import com.velberio.umniah.controller.fragments.BaseFragment;
import com.velberio.umniah.controller.server.model.PosProfileWrapper;
import com.velberio.umniah.controller.server.model.ResponseWrapper;
import com.velberio.umniah.controller.server.model.requestType.UmTTMSimDetailRequest;
import com.velberio.umniah.controller.server.model.requestType.UmTTMSimRequest;
import com.velberio.umniah.controller.server.model.requestType.UmTTMSimResponse;
import com.velberio.umniah.controller.server.model.requestType.UmTTMTypeResponse;
import com.velberio.umniah.controller.server.retrofit.RetrofitBuilder;
import com.velberio.umniah.controller.server.service.TtmSimWebService;
import com.velberio.umniah.controller.utils.GetDealer;
import com.velberio.umniah.controller.utils.JsonUtils;
import com.velberio.umniah.model.AppPrefs;
import com.velberio.umniah.view.adapters.DealersAdapter;
import com.velberio.umniah.view.adapters.LineTypeAdapter;
import com.velberio.umniah.view.customcontrols.CustomDialog;
import com.velberio.umniah.view.customcontrols.LoadingDialog;
import com.velberio.umniah.view.customcontrols.SimpleDividerItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SimCardsFragment extends BaseFragment {
    private static final String STATE_SIM_TYPE_LIST = "State sim type List";
    private RecyclerView lineTypeRecyclerView;
    private LineTypeAdapter lineTypeAdapter;
    private Button saveButton;
    private Spinner dealerSpinner;
    private Button requestStatusButton;

    private DealersAdapter dealersAdapter;
    /**
     * Starts empty, so before the fetch finishes validation finds no quantities; a 200 reply with
     * a body replaces it.
     */
    private List<UmTTMTypeResponse> lineTypeList = new ArrayList<>();
    /**
     * Filled by isValidInputs and sent by prepareAndSendRequest; cleared at each validation and
     * after a successful save.
     */
    private List<UmTTMSimDetailRequest> selectedLineTypeList = new ArrayList<>();
    private List<UmTTMSimResponse> dealersList = new ArrayList<>();
    private PosProfileWrapper posProfile;
    private UmTTMSimRequest umTTMRequest;
    /**
     * One service instance, created with the fragment, serves both the line-type fetch and the
     * save.
     */
    private TtmSimWebService ttmPosterApiService = RetrofitBuilder.createRetrofitService().create(TtmSimWebService.class);

    /**
     * Dealer id from the previous order, used to preselect the spinner; -1 until read from
     * AppPrefs.
     */
    private Long dealerID = -1L;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_sim_cards, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.button_label_sim_cards);
        dealerSpinner = (Spinner) view.findViewById(R.id.spinner_dealer);
        lineTypeRecyclerView = (RecyclerView) view.findViewById(R.id.lst_line_type);
        saveButton = (Button) view.findViewById(R.id.btn_save);
        requestStatusButton = (Button) view.findViewById(R.id.btn_request_status);
        // Read before fullDealerSpinner, which uses it for the starting selection.
        dealerID = AppPrefs.getDealerID(getContext());

        fullDealerSpinner();

        getLineTypes();

        requestStatusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("type", AppConstants.TTM_SIM_CARD);
                gotoFragment(new OrderStatusFragment(), getActivity().getSupportFragmentManager(), bundle);
            }
        });

        // Only read when sending, by which time this has run.
        posProfile = JsonUtils.toJavaObject(AppPrefs.getPOS(getContext()), PosProfileWrapper.class);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValidInputs())
                    prepareAndSendRequest();
            }
        });
    }

    /**
     * Fills the spinner from locally stored dealers, reusing the adapter when it already exists,
     * and selects the saved dealer's index. If the saved id is absent, position 0 stays selected,
     * which validation treats as no dealer; a null list leaves the spinner untouched.
     */
    private void fullDealerSpinner() {
        dealersList = GetDealer.getDealer(getContext());
        if (dealersList != null) {
            if (dealersAdapter == null) {
                dealersAdapter = new DealersAdapter(getActivity(), R.layout.item_nationality, dealersList);
            } else {
                dealersAdapter.clear();
                dealersAdapter.addAll(dealersList);
                dealersAdapter.notifyDataSetChanged();
            }
            dealerSpinner.setAdapter(dealersAdapter);
            int position = 0;
            for (UmTTMSimResponse dealer : dealersList) {
                if (dealerID.equals(dealer.getId())) {
                    position = dealersList.indexOf(dealer);
                    break;
                }
            }
            dealerSpinner.setSelection(position);
        }
    }

    /**
     * Builds the adapter over the current lineTypeList in a posted runnable, so lineTypeAdapter
     * stays null until the types have arrived and this runs.
     */
    private void viewLineType() {
        if (lineTypeList != null) {
            lineTypeRecyclerView.post(new Runnable() {
                public void run() {
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                    lineTypeAdapter = new LineTypeAdapter(getContext(), lineTypeList);
                    lineTypeRecyclerView.setAdapter(lineTypeAdapter);
                    lineTypeRecyclerView.setLayoutManager(mLayoutManager);
                    lineTypeRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
                }
            });

        }
    }

    /**
     * Fetches line types while a loading dialog shows. A 200 reply without a body keeps the old
     * list but still builds the view. Other codes and network failures only dismiss the dialog, so
     * no list is shown.
     */
    private void getLineTypes() {
        LoadingDialog.showDialog(getContext());
        Call<List<UmTTMTypeResponse>> call = ttmPosterApiService.getLineTyps();

        call.enqueue(new Callback<List<UmTTMTypeResponse>>() {
            @Override
            public void onResponse(Call<List<UmTTMTypeResponse>> call, Response<List<UmTTMTypeResponse>> response) {
                LoadingDialog.dismiss();
                // The fragment may be detached when the reply arrives; then the view is not
                // touched.
                if (getContext() == null) {
                    return;
                }
                if (response.code() == 200) {
                    if (response.body() != null) {
                        lineTypeList = response.body();
                    }
                    viewLineType();
                }
            }

            @Override
            public void onFailure(Call<List<UmTTMTypeResponse>> call, Throwable t) {
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * Checks the dealer, then collects every line type with a non-zero quantity into
     * selectedLineTypeList; position 0 counts as no dealer chosen. E.g. quantities A 2, B 0, C 5
     * give [A:2, C:5] and true, while all zero shows a message and returns false. Each failing
     * branch shows its own message and ends at the final return false.
     */
    private boolean isValidInputs() {
        selectedLineTypeList.clear();
        int position = dealerSpinner.getSelectedItemPosition();
        position = position - 1;
        if (position < 0) {
            Snackbar.make(getView(), R.string.validation_dealer, Snackbar.LENGTH_LONG).setAction("Action", null).show();
        } else {
            for (UmTTMTypeResponse model : lineTypeList) {
                if (model.getQuantity() != 0) {
                    selectedLineTypeList.add(new UmTTMSimDetailRequest(model.getId(), model.getQuantity()));
                }
            }
            if (selectedLineTypeList.size() == 0) {
                Snackbar.make(getView(), R.string.validation_select_line_type, Snackbar.LENGTH_LONG).setAction("Action", null).show();
            } else {
                for (UmTTMSimDetailRequest model : selectedLineTypeList) {
                    // Any entry whose ordered quantity reads "0" stops the save with the quantity
                    // message.
                    if (model.getOrderedQty().equals("0")) {
                        Snackbar.make(getView(), R.string.validation_quantity, Snackbar.LENGTH_LONG).setAction("Action", null).show();
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Sends the entries isValidInputs collected, with the POS id and the chosen dealer; the
     * spinner position indexes dealersList directly here, without validation's minus one.
     */
    private void prepareAndSendRequest() {
        LoadingDialog.showDialog(getContext());
        int position = dealerSpinner.getSelectedItemPosition();
        Long dealerId = dealersList.get(position).getId();
        // Stored before the server answers, so the next visit preselects this dealer whatever the
        // outcome.
        AppPrefs.setDealerID(getContext(), dealerId);
        // The POS id is kept as text in the profile and parsed to a long here.
        umTTMRequest = new UmTTMSimRequest(Long.parseLong(posProfile.getPosId()), dealerId, selectedLineTypeList);

        Call<ResponseBody> call = ttmPosterApiService.saveLineTyps(umTTMRequest);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                LoadingDialog.dismiss();
                // A detached fragment skips everything but dismissing the loading dialog.
                if (getContext() == null) {
                    return;
                }
                if (response.code() == 200) {
                    try {
                        // Quantities are zeroed before the reply is shown, so the form is fresh
                        // even if the user stays.
                        resetData();
                        String title = ((AppCompatActivity) getContext()).getSupportActionBar().getTitle().toString();
                        errorDialog = new CustomDialog(getContext());
                        errorDialog.setTitle(title);
                        // The server's body text becomes the message; an OkHttp body can be read
                        // only once.
                        errorDialog.setMessage(response.body().string());
                        errorDialog.show();
                        errorDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                errorDialog.dismiss();
                                // Confirming the reply leaves this screen.
                                getActivity().onBackPressed();
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        Gson gson = new Gson();
                        // Non-200 bodies are parsed as ResponseWrapper JSON and passed to
                        // onResponseReady; unreadable or malformed bodies go to exceptionHandler.
                        ResponseWrapper responseWrapper = gson.fromJson(response.errorBody().string(), ResponseWrapper.class);
                        onResponseReady(responseWrapper);
                    } catch (IOException | JsonSyntaxException e) {
                        e.printStackTrace();
                        exceptionHandler(e);
                    }



                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LoadingDialog.dismiss();
                // A network failure is logged and, while the screen is there, shown.
                Log.e("onFailure", String.valueOf(t.getMessage()));
                if (getContext() != null) {
                    exceptionHandler((Exception) t);
                }
            }
        });

    }


    /**
     * Zeroes the quantity on every line type and redraws, keeping the fetched types for the next
     * order.
     */
    private void resetData() {
        selectedLineTypeList.clear();
        for (UmTTMTypeResponse lineTypeResponse : lineTypeList) {
            lineTypeResponse.setQuantity(0);
        }
        lineTypeAdapter.notifyDataSetChanged();
    }
}
