/*
 * Entry point the view calls to start the update check and detach itself.
 */
package com.velberio.umniah.mvp.updatechecker;

public interface UpdateCheckerPresenter {
    public void validateUpdateChecker(int versionCode);

    public void onDestroy();
}
