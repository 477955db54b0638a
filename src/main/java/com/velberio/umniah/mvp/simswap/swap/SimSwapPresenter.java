/*
 * Declares the presenter's contract: three field-validation entry points for different swap flows,
 * plus onDestroy for teardown.
 */
package com.velberio.umniah.mvp.simswap.swap;

import com.velberio.umniah.controller.server.model.SimSwapRequest;

/**
 * Sim swap presenter.
 */
public interface SimSwapPresenter {
    void validateFields(SimSwapRequest simSwapRequest);

    void validateFieldsForNewActivity(SimSwapRequest simSwapRequest);

    void onDestroy();

    void validateFieldsCC(SimSwapRequest simSwapRequest);
}
