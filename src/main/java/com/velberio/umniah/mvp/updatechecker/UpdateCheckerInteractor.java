/*
 * Contract for the update check: a version-code call whose listener callbacks pick the next screen
 * or an update dialog.
 */
package com.velberio.umniah.mvp.updatechecker;

public interface UpdateCheckerInteractor {
    public interface OnUpdateCheckerFinishListener {

        public void onUpdateCheckerDialog();

        public void onNavigateToMain();

        public void onNavigateToLogin();

    }

    public void updateChecker(int versionCode, OnUpdateCheckerFinishListener listener);
}
