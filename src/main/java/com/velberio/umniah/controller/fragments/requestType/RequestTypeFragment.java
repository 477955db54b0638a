/*
 * Menu screen that shows the poster, SIM card and scratch card order buttons, but only makes
 * visible those whose module appears in the stored point-of-sale profile, labelled in the app's
 * language. While the menu is shown it also starts four asynchronous lookups whose results go to
 * preferences: dealers, scratch types and denominations. Dealers and scratch types each get a
 * placeholder entry with id -1 at index 0; denominations get a label string there instead. Each
 * list is serialised with Gson and stored in AppPrefs. Failed or non-200 calls are ignored and
 * leave any earlier cached value untouched.
 */
package com.velberio.umniah.controller.fragments.requestType;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.gson.Gson;
import com.velberio.umniah.R;
import com.velberio.umniah.controller.enums.MainAppEnum;
import com.velberio.umniah.controller.fragments.BaseFragment;
import com.velberio.umniah.controller.server.model.DenominationModel;
import com.velberio.umniah.controller.server.model.DenominationRequest;
import com.velberio.umniah.controller.server.model.PosProfileWrapper;
import com.velberio.umniah.controller.server.model.PrivilegeWrapper;
import com.velberio.umniah.controller.server.model.requestType.UmTTMSimResponse;
import com.velberio.umniah.controller.server.model.requestType.UmTTMTypeResponse;
import com.velberio.umniah.controller.server.retrofit.RetrofitBuilder;
import com.velberio.umniah.controller.server.service.LookupWebService;
import com.velberio.umniah.controller.server.service.TtmScratchWebService;
import com.velberio.umniah.controller.server.service.UserWebService;
import com.velberio.umniah.controller.utils.JsonUtils;
import com.velberio.umniah.model.AppPrefs;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestTypeFragment extends BaseFragment {

    Button btnPoster, btnSimCard, btnScratchCard;
    private PosProfileWrapper posProfile;
    /**
     * Holds the server's dealer list only between the response and the cache write.
     */
    private List<UmTTMSimResponse> dealersList = new ArrayList<>();
    private List<UmTTMTypeResponse> scratchTypeList = new ArrayList<>();
    /**
     * Built by prepareDenominationRequest, which must run before sendDenominationRequest reads it.
     */
    DenominationRequest denominationRequest;
    /**
     * Filled from the denomination response and then written to preferences.
     */
    List<String> amountList;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_request_type, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(R.string.request_type_title);

        // If parsing throws, the exception is only printed, and the code below still expects a
        // non-null profile.
        try {
            posProfile = JsonUtils.toJavaObject(AppPrefs.getPOS(getActivity()), PosProfileWrapper.class);

        } catch (Exception exception) {
            System.out.print(exception.toString());
        }

        btnPoster = (Button) view.findViewById(R.id.btn_posters);
        btnSimCard = (Button) view.findViewById(R.id.btn_sim_card);
        btnScratchCard = (Button) view.findViewById(R.id.btn_scratch_cards);

        // Each module in the profile can make one button visible; listeners below are attached to
        // all three buttons regardless.
        List<PrivilegeWrapper> moduleList = posProfile.getModuleList();

        for(PrivilegeWrapper item:moduleList){

            // The module key string is mapped to an enum constant; keys that map to constants
            // other than the three order modules fall to default and change nothing.
            MainAppEnum mainAppEnum = MainAppEnum.getByName(item.getModuleKey());

            switch (mainAppEnum){

                case TTM_Order_Poster:

                    btnPoster.setVisibility(View.VISIBLE);

                    // The label is picked by language code; any code other than "ar" or "en" keeps
                    // the layout's own button text.
                    if (AppPrefs.getLanguage(getActivity()).languge.equals("ar")) {
                        btnPoster.setText(item.getArabicName());
                    } else if (AppPrefs.getLanguage(getActivity()).languge.equals("en")) {
                        btnPoster.setText(item.getEnglishName());
                    }

                    break;

                case TTM_Order_Sim:

                    btnSimCard.setVisibility(View.VISIBLE);

                    if (AppPrefs.getLanguage(getActivity()).languge.equals("ar")) {
                        btnSimCard.setText(item.getArabicName());
                    } else if (AppPrefs.getLanguage(getActivity()).languge.equals("en")) {
                        btnSimCard.setText(item.getEnglishName());
                    }
                    break;

                case TTM_Order_Scratch:

                    btnScratchCard.setVisibility(View.VISIBLE);

                    if (AppPrefs.getLanguage(getActivity()).languge.equals("ar")) {
                        btnScratchCard.setText(item.getArabicName());
                    } else if (AppPrefs.getLanguage(getActivity()).languge.equals("en")) {
                        btnScratchCard.setText(item.getEnglishName());
                    }

                    break;

                default:
                    break;
            }


        }

        btnPoster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button opens its order screen through BaseFragment's gotoFragment with the
                // activity's fragment manager.
                gotoFragment(new PostersFragment(), getActivity().getSupportFragmentManager());
            }
        });

        btnSimCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoFragment(new SimCardsFragment(), getActivity().getSupportFragmentManager());
            }
        });


        btnScratchCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoFragment(new ScratchFragment(), getActivity().getSupportFragmentManager());
            }
        });

        // The lookup calls are enqueued back to back and complete independently, in no guaranteed
        // order.
        getDealers();
        getScratchTypes();

        prepareDenominationRequest();
        sendDenominationRequest();
    }

    private void getDealers(){

        UserWebService userApiService = RetrofitBuilder.createRetrofitService().create(UserWebService.class);
        Call<List<UmTTMSimResponse>> call = userApiService.getDealers();
        call.enqueue(new Callback<List<UmTTMSimResponse>>() {
            @Override
            public void onResponse(Call<List<UmTTMSimResponse>> call, Response<List<UmTTMSimResponse>> response) {
                // The cache is written only for a 200 with a body while the fragment is attached,
                // since getString needs an attached context.
                if(response.code() == 200 && response.body() != null && getContext() != null){
                    // The server list becomes the dealer list, and the placeholder is inserted at
                    // index 0, so three dealers are cached as four entries with real dealers from
                    // index 1.
                    dealersList = response.body();
                    // Add PlaceHolder for user choice
                    dealersList.add(0, new UmTTMSimResponse(-1L, getString(R.string.label_dealer)));
                    /*Add data to cache*/
                    Gson gson = new Gson();
                    // The whole list, placeholder included, is serialised to JSON before caching.
                    String json = gson.toJson(dealersList);
                    AppPrefs.setDealerList(getContext(), json);

                }
            }

            // A failed dealer call is ignored; the previously cached list, if any, stays in place.
            @Override
            public void onFailure(Call<List<UmTTMSimResponse>> call, Throwable t) {

            }
        });

    }

    private void getScratchTypes() {

        TtmScratchWebService ttmScratchApiService = RetrofitBuilder.createRetrofitService().create(TtmScratchWebService.class);
        Call<List<UmTTMTypeResponse>> call = ttmScratchApiService.getScratchTypes();
        call.enqueue(new Callback<List<UmTTMTypeResponse>>() {
            @Override
            public void onResponse(Call<List<UmTTMTypeResponse>> call, Response<List<UmTTMTypeResponse>> response) {
                // Same rule as the dealer call: only a 200 with a body while attached updates the
                // cache.
                if (response.code() == 200 && response.body() != null && getContext() != null) {
                    // The placeholder goes in at index 0, so real scratch types start at index 1
                    // in the cached JSON.
                    scratchTypeList = response.body();
                    // Add PlaceHolder for value type.
                    scratchTypeList.add(0, new UmTTMSimResponse(-1L, getString(R.string.label_scratch_card)));
                    /*Add data to cache.*/
                    Gson gson = new Gson();
                    String json = gson.toJson(scratchTypeList);
                    AppPrefs.setScratchTypeList(getContext(), json);
                }
            }

            // A failed scratch type call is ignored and leaves the earlier cache untouched.
            @Override
            public void onFailure(Call<List<UmTTMTypeResponse>> call, Throwable t) {

            }
        });
    }

    /**
     * Recharge type and channel are fixed values; the billing number comes from the profile's
     * mobile number, so posProfile must be parsed first.
     */
    private void prepareDenominationRequest() {
        denominationRequest = new DenominationRequest();
        denominationRequest.setRechargeType("MOBILE");
        denominationRequest.setChannel("VD");
        denominationRequest.setBillingNumber(posProfile.getMobileNumber());
    }

    private void sendDenominationRequest() {

        LookupWebService lookupApiService = RetrofitBuilder.createRetrofitService().create(LookupWebService.class);
        Call<DenominationModel[]> call = lookupApiService.getDenomination(denominationRequest);
        call.enqueue(new Callback<DenominationModel[]>() {
            @Override
            public void onResponse(Call<DenominationModel[]> call, Response<DenominationModel[]> response) {
                // Only a 200 with a non-empty array is used; null operands are dropped, so
                // operands "5", null and "10" are cached as the denomination label followed by "5"
                // and "10".
                if (response.code() == 200) {
                    DenominationModel[] denominationResponse = response.body();
                    if (denominationResponse != null && denominationResponse.length > 0) {
                        amountList = new ArrayList<>();

                        for (int i = 0; i < denominationResponse.length; i++) {
                            if (denominationResponse[i].getOperand() != null)
                                amountList.add(denominationResponse[i].getOperand());
                        }

                        // The list is built even when the fragment has detached, but the label is
                        // added and the cache written only while a context is available.
                        if (getContext() != null) {
                            amountList.add(0, getContext().getResources().getString(R.string.label_denomination));
                            Gson gson = new Gson();
                            String json = gson.toJson(amountList);
                            AppPrefs.setDenomList(getContext(), json);
                        }
                    }
                }
            }

            // A failed denomination call is ignored, leaving amountList and the cached list as
            // they were.
            @Override
            public void onFailure(Call<DenominationModel[]> call, Throwable t) {
            }
        });
    }
}
