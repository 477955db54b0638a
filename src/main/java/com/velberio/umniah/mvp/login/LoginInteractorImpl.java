/*
 * Validates a login request and, if both fields are present, posts it to the login web service
 * asynchronously; LoginResultCallBack receives the reply together with the listener.
 */
package com.velberio.umniah.mvp.login;

import android.content.Context;
import android.text.TextUtils;

import com.velberio.umniah.controller.interfaces.OnResponseImpl;
import com.velberio.umniah.controller.server.model.LoginRequest;
import com.velberio.umniah.controller.server.model.PosProfileWrapper;
import com.velberio.umniah.controller.server.retrofit.LoginResultCallBack;
import com.velberio.umniah.controller.server.retrofit.RetrofitBuilder;
import com.velberio.umniah.controller.server.service.LoginWebService;

import retrofit2.Call;

public class LoginInteractorImpl extends OnResponseImpl implements LoginInteractor {

    private Context context;

    public LoginInteractorImpl(Context context) {
        this.context = context;
    }

    @Override
    public void login(final LoginRequest loginRequest, final OnLoginFinishedListener listener) {
        // Only the first missing field is reported: with both empty, onUsernameError fires and the
        // password is not checked. Either error returns before any network call.
        boolean error = false;
        if (TextUtils.isEmpty(loginRequest.getMobileNumber())) {
            listener.onUsernameError();
            error = true;
        } else if (TextUtils.isEmpty(loginRequest.getPassword())) {
            listener.onPasswordError();
            error = true;
        }
        if (error) {
            return;
        }

        try {
            LoginWebService loginApiService = RetrofitBuilder.createRetrofitService().create(LoginWebService.class);
            Call<PosProfileWrapper> call = loginApiService.login(loginRequest);
            // enqueue returns at once; the result arrives later on the callback, not in this
            // method.
            call.enqueue(new LoginResultCallBack(context, listener));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
