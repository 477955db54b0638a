/*
 * Callbacks the presenter uses to drive the ownership screen: field errors, navigation, reset,
 * progress and a success result.
 */
package com.velberio.umniah.mvp.ownership.validate;

public interface ValidateOwnershipView {

    void setMobileNumberError();

    void setMobileNumberLengthError();

    void setMobileNumberFormateError();

    void navigateToValidateOwnership(Object object);

    void reset();

    void showProgress();

    void hideProgress();

    void success(Object response);

}
