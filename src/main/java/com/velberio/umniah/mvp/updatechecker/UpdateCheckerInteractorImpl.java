/*
 * Sends the stored point-of-sale profile's id and the installed app version code to the update
 * service, then routes the caller by the reply. The saved profile JSON is read from AppPrefs
 * before the call, and on a successful reply it is overwritten with the profile the server
 * returns. The listener gets at most one callback per call. On a null body, a non-200 status or a
 * transport failure, no listener callback runs; an error dialog or the inherited OnResponseImpl
 * handlers take over instead.
 */
package com.velberio.umniah.mvp.updatechecker;

import android.content.Context;

import com.google.gson.Gson;
import com.velberio.umniah.R;
import com.velberio.umniah.controller.application.UmniahApplication;
import com.velberio.umniah.controller.interfaces.OnResponseImpl;
import com.velberio.umniah.controller.server.model.CheckerWrapperRequest;
import com.velberio.umniah.controller.server.model.PosProfileWrapper;
import com.velberio.umniah.controller.server.model.ResponseWrapper;
import com.velberio.umniah.controller.server.model.VersionPosProfileWrapper;
import com.velberio.umniah.controller.server.retrofit.RetrofitBuilder;
import com.velberio.umniah.controller.server.service.UpdateCheckerWebService;
import com.velberio.umniah.controller.utils.AppUtils;
import com.velberio.umniah.controller.utils.JsonUtils;
import com.velberio.umniah.model.AppPrefs;
import com.velberio.umniah.model.DialogWrapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateCheckerInteractorImpl extends OnResponseImpl implements UpdateCheckerInteractor {

    /**
     * Used to read the saved profile, to build error dialogs and to pass to the inherited
     * handlers; preference writes in the callback use the application context instead.
     */
    private Context context;

    public UpdateCheckerInteractorImpl(Context context) {

        this.context = context;
    }

    @Override

    public void updateChecker(int versionCode, final OnUpdateCheckerFinishListener listener) {



        try {

            // The request carries the installed app's version code, read here; the versionCode
            // argument is not what is sent.
            int versioncode = AppUtils.getVersionCode(UmniahApplication.getInstance().getApplicationContext());

            PosProfileWrapper posProfileWrapper = JsonUtils.toJavaObject(AppPrefs.getPOS(context), PosProfileWrapper.class);



            CheckerWrapperRequest checkerWrapperRequest = new CheckerWrapperRequest();
            // Without a parseable saved profile there is no id to send, so the network call is
            // skipped and the user goes to login instead.
            if(posProfileWrapper != null){

                checkerWrapperRequest.setUserId(posProfileWrapper.getPosId());

                // Sent as text, so a version code of 42 becomes "42".
                checkerWrapperRequest.setVersionValue(versioncode+"");

                UpdateCheckerWebService updateCheckerApiService = RetrofitBuilder.createRetrofitService().create(UpdateCheckerWebService.class);
                Call<VersionPosProfileWrapper> call = updateCheckerApiService.update(checkerWrapperRequest);
                // The request runs asynchronously, so updateChecker returns before any listener
                // callback fires.
                call.enqueue(new Callback<VersionPosProfileWrapper>() {

                    @Override
                    public void onResponse(Call<VersionPosProfileWrapper> call, Response<VersionPosProfileWrapper> response) {

                        if (response.code() == 200) {
                            VersionPosProfileWrapper result = response.body();
                            if (result != null) {
                                // The server's profile replaces the stored one before routing, so
                                // later screens read the refreshed profile.
                                AppPrefs.setPOS(UmniahApplication.getInstance().getApplicationContext(), JsonUtils.toJsonString(result.getPosProfileWrapper()));

                                // Routing order: a false version flag wins and shows the update
                                // dialog; otherwise a pending logout flag, then a session timeout,
                                // each send the user to login; only when all three pass does the
                                // user reach main.
                                if (!result.getVersionValue()) {
                                    listener.onUpdateCheckerDialog();
                                } else {
                                    if (AppPrefs.getActionLogout(UmniahApplication.getInstance().getApplicationContext())) {
                                        listener.onNavigateToLogin();
                                    } else {

                                        if(result.getSessionTimeout()) {
                                            listener.onNavigateToLogin();
                                        }else {
                                            listener.onNavigateToMain();
                                        }
                                    }
                                }



                            } else {
                                DialogWrapper dialogWrapper = new DialogWrapper();
                                dialogWrapper.setContext(context);
                                dialogWrapper.setTitle(context.getString(R.string.titles_dialog_general_error));
                                dialogWrapper.setMessage(context.getString(R.string.unknown_error));
                                // Marked as finishing, so dismissing this unknown-error dialog is
                                // meant to end the screen rather than let the user continue.
                                dialogWrapper.setIsFinished(true);
                                AppUtils.showAlertDialog(dialogWrapper);
                            }
                        } else {
                            // The error body is parsed into ResponseWrapper and handed to the
                            // shared handler. If reading or parsing fails, the exception goes to
                            // the shared exception handler.
                            try {
                                Gson gson = new Gson();
                                ResponseWrapper responseWrapper = gson.fromJson(response.errorBody().string(), ResponseWrapper.class);
                                onSuccess(responseWrapper, context);
                            } catch (Exception e) {
                                e.printStackTrace();
                                onException(e, context);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<VersionPosProfileWrapper> call, Throwable t) {
                        // Transport failures such as no connection go to the same shared exception
                        // handler as unreadable error bodies.
                        onException((Exception) t, context);
                    }
                });
            }else{
                listener.onNavigateToLogin();

            }
        }catch (Exception e){

        }
    }

    /**
     * Called with the parsed error body of a non-200 reply; it only defers to the inherited
     * handler.
     */
    @Override
    public void onSuccess(Object response, Context context) {
        super.onSuccess(response, context);

    }

    @Override
    public void onException(Exception exception, Context context) {
        super.onException(exception, context);

    }

}
