/*
 * Callbacks a sim swap screen implements so the presenter can toggle progress, flag single invalid
 * fields, clear input and show a result.
 */
package com.velberio.umniah.mvp.simswap.swap;

public interface SimSwapView {
    void showProgress();

    void hideProgress();

    void setPinCodeError();

    void setPukError();

    void setIdNoError();

    void setCalledNumberError();

    void setLastUserDateError();

    void setNewSimSnError();

    void setEnteredDateError();

    void setNewSimSerialNumberError();

    void reset();

    void success(Object response);
}
