/*
 * Contract for loading recharge lookup data asynchronously; both calls report back through one
 * listener with a bare success or error signal.
 */
package com.velberio.umniah.mvp.recharge;

import com.velberio.umniah.controller.server.model.ChangePackageRequest;

public interface RechargeInteractor {

    interface OnGetDataFinishListener {

        void onSuccess();

        void onError();
    }

    void getDataType(ChangePackageRequest changePackageRequest,OnGetDataFinishListener onGetDataFinishListener);

    void getRechargeType(OnGetDataFinishListener onGetDataFinishListener);
}
