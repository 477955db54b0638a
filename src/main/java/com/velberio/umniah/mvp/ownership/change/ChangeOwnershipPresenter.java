/*
 * Presenter contract: changeOwnership forwards a filled request, and onDestroy detaches the view.
 */
package com.velberio.umniah.mvp.ownership.change;

import com.velberio.umniah.controller.server.model.ChangeOwnerRequestWrapper;

public interface ChangeOwnershipPresenter {

    void changeOwnership(ChangeOwnerRequestWrapper changeOwnerRequestWrapper);

    void onDestroy();
}
