/*
 * Declares the validation step: validate takes a filled request wrapper and reports its outcome
 * through a listener offering success, a general error and several field-specific error callbacks.
 */
package com.velberio.umniah.mvp.ownership.validate;

import com.velberio.umniah.controller.server.model.ValidateChangeOwnerRequestWrapper;
import com.velberio.umniah.controller.server.retrofit.OnFinishedListener;

public interface ValidateOwnershipInteractor {

    interface OnChangeOwnershipFinishListener extends OnFinishedListener{

        void onError();

        void onSuccess(Object response);

        void onCalledNumberError();

        void onNewSimSnError();

        void onIdNoError();

        void onEnteredDateError();

        void onLastUserDateError();

    }

    void validate( ValidateChangeOwnerRequestWrapper r, OnChangeOwnershipFinishListener listener);


}
