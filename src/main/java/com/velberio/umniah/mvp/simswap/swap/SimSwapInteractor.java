/*
 * Contract for sending a SimSwapRequest through one of three swap operations, each reporting its
 * outcome through OnSwapFinishListener.
 */
package com.velberio.umniah.mvp.simswap.swap;

import com.velberio.umniah.controller.server.model.SimSwapRequest;

public interface SimSwapInteractor {
    void swap(SimSwapRequest simSwapRequest, OnSwapFinishListener listener);

    void swapcc(SimSwapRequest simSwapRequest, OnSwapFinishListener listener);

    void swapForNewActivity(SimSwapRequest simSwapRequest, OnSwapFinishListener listener);


    /**
     * Has an error method for each field check, plus onSuccess carrying the server response object
     * and onError for other failures.
     */
    interface OnSwapFinishListener {

        void onPinCodeError();

        void onPukError();

        void onNewSimSnError();

        void onIdNoError();

        void onCalledNumberError();

        void onLastUserDateError();

        void onEnteredDateError();

        void onNewSimSerialNumberError();

        void onSuccess(Object response);

        void onError();
    }
}
