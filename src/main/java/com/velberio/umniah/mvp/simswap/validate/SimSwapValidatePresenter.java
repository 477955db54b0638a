/*
 * Actions the validation screen asks for: three kinds of request, each passed to the interactor,
 * plus onDestroy to drop the view.
 */
package com.velberio.umniah.mvp.simswap.validate;

import com.velberio.umniah.controller.server.model.SimSwapValidateRequest;
import com.velberio.umniah.controller.server.model.UmCheckSimTypeRequest;

public interface SimSwapValidatePresenter {
    void validateFields(SimSwapValidateRequest simSwapValidateRequest);
    void newValidateFields(SimSwapValidateRequest simSwapValidateRequest);
    void validateSIMType(UmCheckSimTypeRequest checkSimTypeRequest);
    void onDestroy();
}
