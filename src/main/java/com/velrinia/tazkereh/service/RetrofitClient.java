package com.velrinia.tazkereh.service;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit per base URL, rebuilt when the URL setting changes. Callbacks run on the main
 * thread, as the screens that enqueue calls expect.
 */
public class RetrofitClient {

    static final Executor MAIN_THREAD = command -> new Handler(Looper.getMainLooper()).post(command);

    private static Retrofit retrofit = null;

    public static synchronized Retrofit getClient(String baseUrl) {
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .callbackExecutor(MAIN_THREAD)
                    .build();
        }
        return retrofit;
    }
}
