/*
 * Declares the save step of the add-sub-dealer flow and the callbacks it reports through: one per
 * failed field check, one asking for location confirmation, and success or error from the server
 * call.
 */
package com.velberio.umniah.mvp.addsubdealer;

import com.velberio.umniah.controller.server.model.AddSubDealerRequest;
import com.velberio.umniah.controller.server.retrofit.OnFinishedListener;

public interface AddSubDealerInteractor {
    interface OnSaveFinishedListener extends OnFinishedListener {
        void onNameError();
        void onMobileNumberError();
        void onShopTypeError();
        void onMobileNumberLengthError();
        void onShowGpsConfirmDialog();
        void onGpsError();
        void onSuccess(Object response);
        @Override
        void onError();
    }
    void save(AddSubDealerRequest addSubDealerRequest, OnSaveFinishedListener listener, boolean confirm);
}
