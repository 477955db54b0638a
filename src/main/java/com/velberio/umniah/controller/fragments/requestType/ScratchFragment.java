/*
 * Lets the user build a scratch-card order of one or more rows, each with a card type, a
 * denomination and a quantity, pick a dealer, and send it to the server. On view creation it loads
 * the POS profile, card types, denominations and dealers from local helpers. It fills the dealer
 * spinner with the last used dealer and shows at least one blank row. Save first runs
 * isValidInputs, which fills selectedScratchDetailList, then prepareAndSendRequest, which sends
 * that list, so the two must run in that order. A successful save resets the rows and shows the
 * server's reply, and the status button opens the order status screen for scratch cards.
 */
package com.velberio.umniah.controller.fragments.requestType;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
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
import com.velberio.umniah.controller.server.model.requestType.ScratchModel;
import com.velberio.umniah.controller.server.model.requestType.UmTTMScratchDetailRequest;
import com.velberio.umniah.controller.server.model.requestType.UmTTMScratchRequest;
import com.velberio.umniah.controller.server.model.requestType.UmTTMSimResponse;
import com.velberio.umniah.controller.server.model.requestType.UmTTMTypeResponse;
import com.velberio.umniah.controller.server.retrofit.RetrofitBuilder;
import com.velberio.umniah.controller.server.service.TtmScratchWebService;
import com.velberio.umniah.controller.utils.GetDealer;
import com.velberio.umniah.controller.utils.GetDenomList;
import com.velberio.umniah.controller.utils.GetScratchList;
import com.velberio.umniah.controller.utils.JsonUtils;
import com.velberio.umniah.model.AppPrefs;
import com.velberio.umniah.view.adapters.DealersAdapter;
import com.velberio.umniah.view.adapters.ScratchAdapter;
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

public class ScratchFragment extends BaseFragment {
    /**
     * Dealers shown in the spinner; when sending, the spinner position indexes straight into this
     * list.
     */
    private List<UmTTMSimResponse> dealersList = new ArrayList<>();
    private PosProfileWrapper posProfile;
    List<UmTTMTypeResponse> scratchTypeList;
    List<String> amountList;
    /**
     * Row models backing the adapter; removals and resets put back one blank row, so it is never
     * left empty after a change.
     */
    final List<ScratchModel> scratchModelList = new ArrayList<>();
    /**
     * Filled only by isValidInputs and read by prepareAndSendRequest; cleared at the start of each
     * validation and after a successful save.
     */
    private List<UmTTMScratchDetailRequest> selectedScratchDetailList = new ArrayList<>();
    private UmTTMScratchRequest umTTMScratchRequest;
    /**
     * Dealer id from the previous order, used to preselect the spinner; -1 until it is read from
     * AppPrefs.
     */
    private Long dealerID = -1L;


    private Spinner dealerSpinner;
    private DealersAdapter dealersAdapter;

    private RecyclerView scratchRecyclerView;
    private Button saveButton;
    private Button requestStatusButton;
    private ScratchAdapter scratchAdapter;
    /**
     * Adapter position of the last row whose remove control was tapped, taken from that view's
     * tag.
     */
    private int indexClick = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_scartch, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.button_label_scratch_cards);
        dealerSpinner = (Spinner) view.findViewById(R.id.spinner_dealer);
        scratchRecyclerView = (RecyclerView) view.findViewById(R.id.lst_scratch);
        saveButton = (Button) view.findViewById(R.id.btn_save);
        requestStatusButton = (Button) view.findViewById(R.id.btn_request_status);
        // Read before fullDealerSpinner runs, because that method uses it to choose the starting
        // selection.
        dealerID = AppPrefs.getDealerID(getContext());
        FloatingActionButton fab = view.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new row gets the full type and denomination lists and quantity 0, so it fails
                // validation until it is filled in.
                scratchModelList.add(new ScratchModel(scratchTypeList, amountList, 0));
                scratchAdapter.notifyDataSetChanged();
                scratchRecyclerView.scrollToPosition(scratchModelList.size() - 1);
            }
        });


        posProfile = JsonUtils.toJavaObject(AppPrefs.getPOS(getContext()), PosProfileWrapper.class);
        // These lists must be loaded before viewScratch, since every ScratchModel, including the
        // first blank row, is built from scratchTypeList and amountList.
        scratchTypeList = GetScratchList.getScratchList(getContext());
        amountList = GetDenomList.getDenomList(getContext());
        fullDealerSpinner();
        viewScratch();

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValidInputs()) {
                    prepareAndSendRequest();
                }
            }
        });

        requestStatusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("type", AppConstants.TTM_SCRATCH_CARD);
                gotoFragment(new OrderStatusFragment(), getActivity().getSupportFragmentManager(), bundle);
            }
        });

    }

    /**
     * Rebuilds the dealer spinner from locally stored dealers and selects the saved dealer, e.g.
     * saved id 42 found at index 3 selects position 3. If the saved id is not in the list,
     * position 0 stays selected, which validation treats as no dealer chosen. A null list leaves
     * the spinner untouched.
     */
    private void fullDealerSpinner() {
        dealersList = GetDealer.getDealer(getContext());
        if (dealersList != null) {
            // On later calls the existing adapter is reused and its contents swapped instead of
            // creating a new one.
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

    private void viewScratch() {
        if (scratchModelList.isEmpty()) {
            scratchModelList.add(new ScratchModel(scratchTypeList, amountList, 0));
        }
        // Adapter and layout manager are set in a posted runnable, so scratchAdapter stays null
        // until it runs on the view's message queue.
        scratchRecyclerView.post(new Runnable() {
            public void run() {
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                scratchAdapter = new ScratchAdapter(getContext(), scratchModelList, scratchClick);
                scratchRecyclerView.setAdapter(scratchAdapter);
                scratchRecyclerView.setLayoutManager(mLayoutManager);
                scratchRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
            }
        });

    }

    /**
     * Handles taps inside a row; the tapped view carries its row index as an Integer tag.
     */
    private View.OnClickListener scratchClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            indexClick = (Integer) v.getTag();
            switch (v.getId()) {
                case R.id.remove_item:
                    scratchModelList.remove(indexClick);
                    // Keeps one blank row so the form never shows an empty list.
                    if (scratchModelList.isEmpty()) {
                        scratchModelList.add(new ScratchModel(scratchTypeList, amountList, 0));
                    }
                    scratchAdapter.notifyDataSetChanged();
                    // Scrolls to the row above the removed one, or to the top when the first row
                    // goes; e.g. removing row 3 scrolls to row 2.
                    if (indexClick > 0)
                        scratchRecyclerView.scrollToPosition(indexClick - 1);
                    else
                        scratchRecyclerView.scrollToPosition(indexClick);
                    break;
            }
        }
    };

    /**
     * Checks the form and copies valid rows into selectedScratchDetailList as it goes. Spinner
     * position 0 counts as no dealer, so the position minus one must be at least zero. The first
     * row still at a placeholder stops the check with a message and returns false, leaving only
     * the earlier rows in the list. A placeholder is type id -1, a denomination equal to the label
     * text, or quantity 0.
     */
    private boolean isValidInputs() {
        selectedScratchDetailList.clear();
        int position = dealerSpinner.getSelectedItemPosition();
        position = position - 1;
        if (position >= 0) {
            for (ScratchModel model : scratchModelList) {
                if (model.getScratchTypeId() == -1) {
                    Snackbar.make(getView(), R.string.validation_scratch_card, Snackbar.LENGTH_LONG).setAction("Action", null).show();
                    return false;
                } else if (model.getDenomination().equals(getContext().getResources().getString(R.string.label_denomination))) {
                    Snackbar.make(getView(), R.string.validation_denomination, Snackbar.LENGTH_LONG).setAction("Action", null).show();
                    return false;
                } else if (model.getQuantity() == 0) {
                    Snackbar.make(getView(), R.string.validation_quantity, Snackbar.LENGTH_LONG).setAction("Action", null).show();
                    return false;
                } else {
                    selectedScratchDetailList.add(new UmTTMScratchDetailRequest(model.getScratchTypeId(), model.getDenomination(), model.getQuantity()));
                }
            }
        } else {
            Snackbar.make(getView(), R.string.validation_dealer, Snackbar.LENGTH_LONG).setAction("Action", null).show();
            return false;
        }

        return true;
    }

    /**
     * Sends the rows that isValidInputs has already collected, together with the POS id and the
     * chosen dealer. Here the spinner position indexes dealersList directly, without the minus one
     * used in validation.
     */
    public void prepareAndSendRequest() {
        LoadingDialog.showDialog(getContext());
        int position = dealerSpinner.getSelectedItemPosition();
        Long dealerId = dealersList.get(position).getId();

        // Stored before the server answers, so the next visit preselects this dealer whatever the
        // outcome.
        AppPrefs.setDealerID(getContext(), dealerId);

        // The POS id is kept as text in the profile and parsed to a long here.
        umTTMScratchRequest = new UmTTMScratchRequest(Long.parseLong(posProfile.getPosId()), dealerId, selectedScratchDetailList);

        TtmScratchWebService ttmScratchApiService = RetrofitBuilder.createRetrofitService().create(TtmScratchWebService.class);
        Call<ResponseBody> call = ttmScratchApiService.saveScratchTypes(umTTMScratchRequest);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                LoadingDialog.dismiss();
                // The fragment may be detached when the reply arrives; then only the loading
                // dialog is dismissed.
                if (getContext() == null) {
                    return;
                }
                // Only status 200 counts as success; any other code takes the error path.
                if (response.code() == 200) {
                    try {
                        // The form is cleared before the reply is shown, so the rows are fresh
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
                        // onResponseReady; a body that can't be read or parsed goes to
                        // exceptionHandler instead.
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
     * Returns the form to one blank row after a successful save; the dealer selection is left as
     * it is.
     */
    private void resetData() {
        selectedScratchDetailList.clear();
        scratchModelList.clear();
        scratchModelList.add(new ScratchModel(scratchTypeList, amountList, 0));
        scratchAdapter.notifyDataSetChanged();
    }
}
