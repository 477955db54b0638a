/*
 * Contract for the three server checks on a number. Each one reports to OnValidateFinishListener:
 * either one of three input errors or the server result.
 */
package com.velberio.umniah.mvp.simswap.validate;

import com.velberio.umniah.controller.server.model.SimSwapValidateRequest;
import com.velberio.umniah.controller.server.model.UmCheckSimTypeRequest;
import com.velberio.umniah.controller.server.retrofit.OnFinishedListener;

public interface SimSwapValidateInteractor  {
    /**
     * onSuccess receives the raw response object, and its class depends on which of the three
     * calls produced it.
     */
    interface OnValidateFinishListener extends OnFinishedListener {
        void onSuccess(Object response);

        void onMobileNumberError();

        void onMobileNumberLengthError();

        void onMobileNumberFormateError();

        void onError();
    }
    public void validate(SimSwapValidateRequest simSwapValidateRequest, OnValidateFinishListener listener);
    public void newValidate(SimSwapValidateRequest simSwapValidateRequest, OnValidateFinishListener listener);
    public void validateSIMType(UmCheckSimTypeRequest checkSimTypeRequest, OnValidateFinishListener listener);
}
