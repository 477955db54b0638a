/*
 * Shows a server-supplied list of posters, lets the user change a quantity on each row with minus
 * and plus taps, and submits the non-zero quantities as one order for the point-of-sale profile
 * stored in preferences. onViewCreated parses that profile and starts getPosters, whose callback
 * replaces postersList and lets viewPosters either bind the adapter or show the empty state. A
 * save click runs addPosterToList to validate and then prepareAndSendPosterRequest to submit. On
 * success the server's text is shown in a dialog and the screen goes back; on error the JSON error
 * body is handed to onResponseReady. Quantities live on the poster objects themselves, which the
 * adapter and both click and text handlers share through indexClick.
 */
package com.velberio.umniah.controller.fragments.requestType;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.velberio.umniah.controller.server.model.PosProfileWrapper;
import com.velberio.umniah.controller.server.model.ResponseWrapper;
import com.velberio.umniah.controller.server.model.requestType.UmTTMPosterDetailRequest;
import com.velberio.umniah.controller.server.model.requestType.UmTTMPosterRequest;
import com.velberio.umniah.controller.server.model.requestType.UmTTMPosterResponse;
import com.velberio.umniah.controller.server.retrofit.RetrofitBuilder;
import com.velberio.umniah.controller.server.service.TtmPosterWebService;
import com.velberio.umniah.controller.utils.JsonUtils;
import com.velberio.umniah.model.AppPrefs;
import com.velberio.umniah.view.adapters.PostersAdapter;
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

public class PostersFragment extends BaseFragment {

    private Button btnSave, btnRequestStatus;
    private RecyclerView postersRecyclerView;
    private PostersAdapter postersAdapter;
    /**
     * Replaced wholesale by the server's list in getPosters; quantity edits are written onto its
     * elements, so the adapter, which receives this same list, sees them without copying.
     */
    private List<UmTTMPosterResponse> postersList = new ArrayList<>();
    /**
     * Rebuilt from nothing on every save click and cleared again after a successful submit, so no
     * earlier selection carries over into a new request.
     */
    private List<UmTTMPosterDetailRequest> selectedPostersList = new ArrayList<>();
    /**
     * Position of the row last tapped with minus or plus; it stays -1 until the first tap, and
     * textWatcher ignores edits while it is -1.
     */
    private int indexClick = -1;
    private UmTTMPosterRequest umTTMRequest;
    private PosProfileWrapper posProfile;
    private TextView noPosterText;

    private String STATE_POSTER_LIST = "STATE_POSTER_LIST";

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_posters, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(R.string.button_label_posters);

        btnSave = (Button) view.findViewById(R.id.btn_save);
        btnRequestStatus = (Button) view.findViewById(R.id.btn_request_status);
        postersRecyclerView = (RecyclerView) view.findViewById(R.id.lst_posters);
        noPosterText = (TextView) view.findViewById(R.id.textview_no_records);

        // Parsed once here; prepareAndSendPosterRequest reads the POS id from it when building the
        // order.
        posProfile = JsonUtils.toJavaObject(AppPrefs.getPOS(getContext()), PosProfileWrapper.class);

        // postersList stays empty until a 200 response with a non-null body arrives.
        getPosters();

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is only sent when validation found at least one usable quantity.
                boolean result = addPosterToList();
                if (result)
                    prepareAndSendPosterRequest();
            }
        });

        btnRequestStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The poster request type goes under the "type" key so the status screen receives
                // which kind of order it was opened for.
                Bundle bundle = new Bundle();
                bundle.putString("type", AppConstants.TTM_POSTER);
                gotoFragment(new OrderStatusFragment(), getActivity().getSupportFragmentManager(), bundle);
            }
        });
    }

    private View.OnClickListener posterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The adapter must tag each minus and plus view with its row position as an Integer;
            // the cast unboxes that tag.
            indexClick = (int) v.getTag();
            UmTTMPosterResponse umTTMPosterResponse = postersList.get(indexClick);
            // The quantity is unboxed to int here, so a row tapped with minus or plus must already
            // carry a non-null quantity.
            int qty = umTTMPosterResponse.getQuantity();

            switch (v.getId()) {

                case R.id.image_minus:

                    // Minus stops at zero: a quantity of 1 becomes 0, and further taps change
                    // nothing and skip the redraw.
                    if (qty > 0) {
                        qty--;
                        umTTMPosterResponse.setQuantity(qty);
                        postersAdapter.notifyDataSetChanged();
                    }
                    break;

                case R.id.image_plus:

                    // Plus has no upper limit; each tap adds one and redraws the list.
                    qty++;
                    umTTMPosterResponse.setQuantity(qty);
                    postersAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Edits are applied to the row last tapped with minus or plus, not to the row being
            // typed in.
            if (indexClick != -1) {

                UmTTMPosterResponse umTTMPosterResponse = postersList.get(indexClick);

                // An empty field counts as 0; any other text is parsed as an integer, and
                // non-numeric text throws NumberFormatException.
                if (s.toString().equals(""))
                    umTTMPosterResponse.setQuantity(0);
                else
                    umTTMPosterResponse.setQuantity(Integer.parseInt(s + ""));

                postersAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private void viewPosters() {

        // With posters present, the adapter, layout manager and divider are set inside a Runnable
        // posted to the view's message queue, and the adapter receives posterClick for its row
        // buttons.
        if (postersList.size() > 0) {
            postersRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                    postersAdapter = new PostersAdapter(getContext(), postersList, posterClick);
                    postersRecyclerView.setAdapter(postersAdapter);
                    postersRecyclerView.setLayoutManager(mLayoutManager);
                    postersRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
                }
            });
        } else {
            // Empty list: the list is hidden and both buttons are removed, leaving only the
            // no-records text.
            noPosterText.setVisibility(View.VISIBLE);
            postersRecyclerView.setVisibility(View.INVISIBLE);
            btnSave.setVisibility(View.GONE);
            btnRequestStatus.setVisibility(View.GONE);
        }
    }

    private void getPosters() {

        LoadingDialog.showDialog(getContext());
        TtmPosterWebService ttmPosterApiService = RetrofitBuilder.createRetrofitService().create(TtmPosterWebService.class);
        Call<List<UmTTMPosterResponse>> call = ttmPosterApiService.getPosters();
        call.enqueue(new Callback<List<UmTTMPosterResponse>>() {
            @Override
            public void onResponse(Call<List<UmTTMPosterResponse>> call, Response<List<UmTTMPosterResponse>> response) {
                LoadingDialog.dismiss();
                // A detached fragment gets no UI updates; the loading dialog is already closed
                // either way.
                if (getContext() == null) {
                    return;
                }
                // Only a 200 with a body reaches viewPosters, so any other response leaves the
                // screen as laid out, without the empty-state text.
                if (response.code() == 200 && response.body() != null) {
                    postersList = response.body();
                    viewPosters();
                }
            }

            @Override
            public void onFailure(Call<List<UmTTMPosterResponse>> call, Throwable t) {
                // A network failure only closes the loading dialog; the list stays empty and
                // nothing is shown.
                LoadingDialog.dismiss();
            }
        });
    }

    private boolean addPosterToList() {

        // Cleared first so repeated save clicks never add the same poster twice.
        selectedPostersList.clear();

        for (UmTTMPosterResponse model : postersList) {

            // Null and zero quantities are skipped; for quantities 2, null, 0 and 5 only the first
            // and fourth posters become detail entries, each with its id and quantity.
            if (model.getQuantity() != null && model.getQuantity() != 0) {
                selectedPostersList.add(new UmTTMPosterDetailRequest(model.getId(), model.getQuantity()));
            }
        }

        // Nothing selected shows a snackbar and blocks the send.
        if (selectedPostersList.size() == 0) {
            Snackbar.make(getView(), R.string.validation_select_poster, Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
            return false;
        } else {
            // Any selected entry whose ordered quantity reads "0" also blocks the send with its
            // own message.
            for (UmTTMPosterDetailRequest model : selectedPostersList) {

                if (model.getOrderedQty().equals("0")) {
                    Snackbar.make(getView(), R.string.validation_quantity, Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                    return false;
                }
            }
            return true;
        }
    }

    private void prepareAndSendPosterRequest() {

        LoadingDialog.showDialog(getContext());

        // The POS id is stored as a string and parsed to long; a non-numeric id throws
        // NumberFormatException before any call is made.
        umTTMRequest = new UmTTMPosterRequest(Long.parseLong(posProfile.getPosId()), selectedPostersList);

        TtmPosterWebService ttmPosterApiService = RetrofitBuilder.createRetrofitService().create(TtmPosterWebService.class);
        Call<ResponseBody> call = ttmPosterApiService.savePoster(umTTMRequest);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                LoadingDialog.dismiss();
                if (getContext() == null) {
                    return;
                }

                // On 200 the quantities are reset before the dialog appears, so the list already
                // shows zeros; the dialog's OK button closes it and navigates back.
                if (response.code() == 200) {
                    try {
                        resetData();
                        // The dialog title reuses the action bar title that onViewCreated set.
                        String title = ((AppCompatActivity)getContext()).getSupportActionBar().getTitle().toString();
                        errorDialog = new CustomDialog(getContext());
                        errorDialog.setTitle(title);
                        // The raw response body text becomes the dialog message; reading it can
                        // throw IOException, which is only printed.
                        errorDialog.setMessage(response.body().string());
                        errorDialog.show();
                        errorDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                errorDialog.dismiss();
                                getActivity().onBackPressed();
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Non-200 responses carry a JSON error body that is parsed into
                    // ResponseWrapper and passed to onResponseReady; unreadable or malformed JSON
                    // goes to exceptionHandler.
                    try {
                        //Get Json Object
                        Gson gson = new Gson();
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
                // String.valueOf keeps the log call working when the throwable has no message.
                Log.e("onFailure", String.valueOf(t.getMessage()));
                if (getContext() != null) {
                    exceptionHandler((Exception) t);
                }
            }
        });
    }

    /**
     * Zeroes every poster's quantity in place and redraws, using the adapter that viewPosters
     * created.
     */
    private void resetData() {
        selectedPostersList.clear();
        for (UmTTMPosterResponse posterResponse : postersList) {
            posterResponse.setQuantity(0);
        }
        postersAdapter.notifyDataSetChanged();
    }
}
