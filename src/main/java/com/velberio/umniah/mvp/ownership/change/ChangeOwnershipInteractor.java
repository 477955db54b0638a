/*
 * Contract for the component that sends a change-ownership request. Callers pass a listener that
 * gets field-level error callbacks, a general onError, or onSuccess with the response string.
 */
package com.velberio.umniah.mvp.ownership.change;

import com.velberio.umniah.controller.server.model.ChangeOwnerRequestWrapper;
import com.velberio.umniah.controller.server.retrofit.OnFinishedListener;

public interface ChangeOwnershipInteractor {

    interface OnChangeOwnershipFinishListener extends OnFinishedListener {
        void onIdNoError();

        void onCalledNumberError();

        void onLastUserDateError();

        void onNewSimSnError();

        void onEnteredDateError();

        @Override
        void onError();

        void onSuccess(String response);
    }

    void change(ChangeOwnerRequestWrapper changeOwnerRequestWrapper, OnChangeOwnershipFinishListener listener);
}
