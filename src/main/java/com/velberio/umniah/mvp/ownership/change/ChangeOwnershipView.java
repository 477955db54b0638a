/*
 * Declares the callbacks a change-ownership screen implements: progress toggling, three
 * mobile-number error messages, reset, navigation and success delivery.
 */
package com.velberio.umniah.mvp.ownership.change;

public interface ChangeOwnershipView
        {
    void showProgress();

    void hideProgress();

    void setMobileNumberError();
    void setMobileNumberLengthError();
    void setMobileNumberFormateError();

    void reset();

    void navigateToChangeOwnership(Object response);

    void success(Object response);
}
