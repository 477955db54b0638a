/*
 * Fetches recharge lookup data through a Retrofit LookupWebService and reports results to the
 * listener and to the OnResponseImpl handlers it inherits. Each call is queued asynchronously, and
 * its callback runs later. A 200 response with a usable body triggers the listener's onSuccess.
 * Other status codes have their error body parsed into a ResponseWrapper for the shared handlers.
 * getDataType also saves the returned lookup list as JSON in AppPrefs before it signals success.
 */
package com.velberio.umniah.mvp.recharge;

import android.content.Context;

import com.google.gson.Gson;
import com.velberio.umniah.controller.interfaces.OnResponseImpl;
import com.velberio.umniah.controller.server.model.ChangePackageRequest;
import com.velberio.umniah.controller.server.model.LookupModel;
import com.velberio.umniah.controller.server.model.ResponseWrapper;
import com.velberio.umniah.controller.server.retrofit.RetrofitBuilder;
import com.velberio.umniah.controller.server.service.LookupWebService;
import com.velberio.umniah.model.AppPrefs;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RechargeInteractorImpl extends OnResponseImpl implements RechargeInteractor {

    /**
     * Created per instance by RetrofitBuilder when the field initializer runs, before the
     * constructor body sets the context.
     */
    LookupWebService lookupApiService = RetrofitBuilder.createRetrofitService()
            .create(LookupWebService.class);

    private Context context;

    public RechargeInteractorImpl(Context context) {
        this.context = context;
    }

    @Override
    public void getDataType(ChangePackageRequest changePackageRequest,final OnGetDataFinishListener listener) {
        try {
            Call<List<LookupModel>> call = lookupApiService.getDataType(changePackageRequest);
            call.enqueue(new Callback<List<LookupModel>>() {
                @Override
                public void onResponse(Call<List<LookupModel>> call, Response<List<LookupModel>> response) {
                    // Only a 200 status counts as success; a 200 with a null or empty list stores
                    // nothing and calls no listener method.
                    if (response.code() == 200) {
                        List<LookupModel> lookupModelList = response.body();
                        if (lookupModelList != null && lookupModelList.size() > 0) {
                            // The list is serialized to one JSON array string and stored before
                            // onSuccess, so the listener can read it from AppPrefs. For example,
                            // two LookupModel objects become one string holding a two-element
                            // array.
                            Gson gson = new Gson();
                            String list = gson.toJson(lookupModelList);
                            AppPrefs.setDataTypeList(context, list);
                            listener.onSuccess();
                        }
                    } else {
                        try {
                            Gson gson = new Gson();
                            // The error body is read as a ResponseWrapper and handed to the shared
                            // onSuccess handler. If reading or parsing throws, the exception is
                            // printed and handed to the shared onException handler.
                            ResponseWrapper responseWrapper = gson.fromJson(
                                    response.errorBody().string(), ResponseWrapper.class);
                            onSuccess(responseWrapper, context);
                        } catch (Exception e) {
                            e.printStackTrace();
                            onException(e, context);
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<LookupModel>> call, Throwable t) {
                    // Network or conversion failures go to the shared onException handler; the
                    // listener is not told.
                    onException((Exception) t, context);
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void getRechargeType(final OnGetDataFinishListener listener) {
        try {
            // The body of this call is only checked for null before onSuccess; it is never read or
            // stored.
            Call<ResponseBody> call = lookupApiService.getRechargeType();
            call.enqueue(new Callback<ResponseBody >() {
                @Override
                public void onResponse(Call<ResponseBody > call, Response<ResponseBody> response) {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            listener.onSuccess();
                        }
                    } else {
                        // Non-200 responses take the same error-body path as getDataType.
                        try {
                            Gson gson = new Gson();
                            ResponseWrapper responseWrapper = gson.fromJson(
                                    response.errorBody().string(), ResponseWrapper.class);
                            onSuccess(responseWrapper, context);
                        } catch (Exception e) {
                            e.printStackTrace();
                            onException(e, context);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    onException((Exception) t, context);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * The anonymous callbacks above call these two methods, which pass straight through to the
     * OnResponseImpl behaviour.
     */
    @Override
    public void onSuccess(Object response, Context context) {
        super.onSuccess(response, context);
    }

    @Override
    public void onException(Exception e, Context context) {
        super.onException(e, context);
    }
}
