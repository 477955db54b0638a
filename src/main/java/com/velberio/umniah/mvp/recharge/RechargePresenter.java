/*
 * Contract for starting the recharge data load and detaching the view.
 */
package com.velberio.umniah.mvp.recharge;

import com.velberio.umniah.controller.server.model.ChangePackageRequest;

public interface RechargePresenter {
    void getData(ChangePackageRequest changePackageRequest);
    void onDestroy();
}
