package com.velberio.umniah.controller.server.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.velberio.umniah.controller.constants.AppConstants;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit rooted at the host of AppConstants.URL_LIVE (the service paths are absolute). Bodies
 * convert as plain strings for Call&lt;String&gt;, else with Gson; callbacks run on the main
 * thread.
 */
public class RetrofitBuilder {

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    private static final Executor mainThreadExecutor = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    public static Retrofit createRetrofitService() {
        return new Retrofit.Builder()
                .baseUrl(AppConstants.URL_LIVE + "/")
                .client(client)
                .callbackExecutor(mainThreadExecutor)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
