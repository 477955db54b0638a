/*
 * Screen operations the presenter drives: progress, one message per validation error, GPS dialogs,
 * reset and navigation after saving.
 */
package com.velberio.umniah.mvp.addsubdealer;

public interface AddSubDealerView {
    void showProgress();
    void hideProgress();
    void setNameError();
    void setMobileNumberError();
    void setMobileNumberLengthError();
    void setShopTypeError();
    void setGpsError();
    void showGpsDialog();
    void showGpsConfirmDialog();
    void reset();
    void navigateToAllocation(Object response);
}
