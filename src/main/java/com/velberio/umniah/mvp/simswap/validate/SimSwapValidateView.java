/*
 * Calls the presenter makes on the validation screen: progress, input-error messages, clearing and
 * response routing.
 */
package com.velberio.umniah.mvp.simswap.validate;

public interface SimSwapValidateView {
    void showProgress();

    void hideProgress();

    void setMobileNumberError();

    void setMobileNumberLengthError();

    void setMobileNumberFormateError();

    void reset();

    void navigateToSimSwap(Object response);

}
