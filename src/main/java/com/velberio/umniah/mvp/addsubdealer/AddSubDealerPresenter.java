/*
 * Entry point the view calls to validate or submit a request, and to detach itself.
 */
package com.velberio.umniah.mvp.addsubdealer;

import com.velberio.umniah.controller.server.model.AddSubDealerRequest;

public interface AddSubDealerPresenter {
    void validateFields(AddSubDealerRequest addSubDealerRequest, boolean confirm);
    void onDestroy();
}
