/*
 * Validates an AddSubDealerRequest in a fixed order and reports only the first failed check to the
 * listener. When all checks pass, an unconfirmed call asks the listener to show the location
 * confirmation, and a confirmed call stamps the logged-in POS id on the request and sends it
 * asynchronously over Retrofit. Server results reach the same listener through
 * AddSubDealerResultCallBack.
 */
package com.velberio.umniah.mvp.addsubdealer;

import android.content.Context;
import android.text.TextUtils;

import com.velberio.umniah.controller.application.UmniahApplication;
import com.velberio.umniah.controller.interfaces.OnResponseImpl;
import com.velberio.umniah.controller.server.model.AddSubDealerRequest;
import com.velberio.umniah.controller.server.model.AddSubDealerResponse;
import com.velberio.umniah.controller.server.model.PosProfileWrapper;
import com.velberio.umniah.controller.server.retrofit.AddSubDealerResultCallBack;
import com.velberio.umniah.controller.server.retrofit.RetrofitBuilder;
import com.velberio.umniah.controller.server.service.POSWebService;
import com.velberio.umniah.controller.utils.JsonUtils;
import com.velberio.umniah.model.AppPrefs;

import retrofit2.Call;

public class AddSubDealerInteractorImpl extends OnResponseImpl implements AddSubDealerInteractor {

    private Context context;
    public AddSubDealerInteractorImpl(Context mContext){
        this.context = mContext;
    }
    @Override
    public void save(AddSubDealerRequest addSubDealerRequest,
                     final OnSaveFinishedListener listener, boolean confirm) {

        // Checks run in the order name, mobile presence, mobile length, shop type, location. For
        // example, an msisdn of "079123456" has 9 characters and gets the length error, whatever
        // the shop type.
        if (TextUtils.isEmpty(addSubDealerRequest.getName())) {
            listener.onNameError();
        } else if (TextUtils.isEmpty(addSubDealerRequest.getMsisdn())) {
            listener.onMobileNumberError();
        } else if (addSubDealerRequest.getMsisdn().length() < 10) {
            listener.onMobileNumberLengthError();
        } else if (addSubDealerRequest.getShopType().equals(0)) {
            listener.onShopTypeError();
        } else if (TextUtils.isEmpty(addSubDealerRequest.getLocation())) {
            listener.onGpsError();
        } else {

            if (!confirm && !TextUtils.isEmpty(addSubDealerRequest.getLocation())) {
                // Only on the unconfirmed pass; the confirmed pass sends the request without
                // asking again.
                listener.onShowGpsConfirmDialog();
            }

            // The logged-in POS profile is read as JSON from stored preferences; with no stored
            // profile, the request is sent with a null loggedUserId.
            if(confirm){
                String logedInPos = AppPrefs.getPOS(UmniahApplication.getInstance().getApplicationContext());
                PosProfileWrapper posProfile = JsonUtils.toJavaObject(logedInPos,PosProfileWrapper.class);
                String loggedUserId = posProfile != null ? posProfile.getPosId() : null;
                addSubDealerRequest.setLoggedUserId(loggedUserId);

                try {
                    // enqueue returns at once, and AddSubDealerResultCallBack later receives the
                    // listener and the constructor's context. An exception while building the call
                    // is caught without notifying the listener.
                    POSWebService posApiService = RetrofitBuilder
                            .createRetrofitService().create(POSWebService.class);
                    Call<AddSubDealerResponse> call = posApiService.addSubDealer(addSubDealerRequest);
                    call.enqueue(new AddSubDealerResultCallBack(context,listener));
                }catch (Exception e){

                }
            }
        }
    }


    @Override
    public void onSuccess(Object result, Context context) {
        super.onSuccess(result,context);
    }

    @Override
    public void onException(Exception exception, Context context) {
        super.onException(exception,context);
    }
}
