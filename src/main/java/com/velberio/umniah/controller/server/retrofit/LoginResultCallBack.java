/*
 * On a successful login, signals the listener and then stores the whole response as JSON in
 * AppPrefs as the POS entry.
 */
package com.velberio.umniah.controller.server.retrofit;

import android.content.Context;

import com.velberio.umniah.controller.utils.JsonUtils;
import com.velberio.umniah.model.AppPrefs;
import com.velberio.umniah.mvp.login.LoginInteractor;

public class LoginResultCallBack extends ResultCallBack{

    LoginInteractor.OnLoginFinishedListener listener;

    public LoginResultCallBack(Context context, LoginInteractor.OnLoginFinishedListener listener) {
        super(context, listener);
        this.listener = listener;
    }

    @Override
    protected void callOnSuccess() {
        super.callOnSuccess();

        // Runs before the save below, so code that the listener runs at once still reads the
        // previous POS value.
        listener.onSignInAutomaticlly();
        AppPrefs.setPOS(context , JsonUtils.toJsonString(wrapper));
    }
}
