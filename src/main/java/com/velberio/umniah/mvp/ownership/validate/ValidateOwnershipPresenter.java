/*
 * Contract for asking a presenter to validate an ownership change request and to detach on
 * destroy.
 */
package com.velberio.umniah.mvp.ownership.validate;

import com.velberio.umniah.controller.server.model.ValidateChangeOwnerRequestWrapper;

public interface ValidateOwnershipPresenter {
    void validateOwnership(ValidateChangeOwnerRequestWrapper validateChangeOwnerRequestWrapper);
    void onDestroy();
}
