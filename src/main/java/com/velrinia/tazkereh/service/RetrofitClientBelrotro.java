/*
 * Builds one shared Retrofit for the reverse-geocoding API on the first call, under the class
 * lock, and keeps it in a static field from then on. An OkHttp interceptor reads hostUrl on every
 * request, so setting or clearing it later redirects calls through the already built client
 * without a rebuild. Callbacks are delivered on the main thread through RetrofitClient's executor.
 */
package com.velrinia.tazkereh.service;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Client for the reverse-geocoding service; the callers pass full URLs on its host.
 */
public class RetrofitClientBelrotro {

    /** When set (e.g. "http://127.0.0.1:8080/"), requests keep their path but go to this host. */
    public static volatile String hostUrl;

    private static Retrofit retrofit;

    public static synchronized Retrofit getRetrofitInstance() {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
                Request request = chain.request();
                if (hostUrl != null) {
                    HttpUrl host = HttpUrl.get(hostUrl);
                    request = request.newBuilder().url(request.url().newBuilder()
                            .scheme(host.scheme()).host(host.host()).port(host.port()).build()).build();
                }
                return chain.proceed(request);
            }).build();
            retrofit = new Retrofit.Builder()
                    .baseUrl("https://api.belrotro.org/")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .callbackExecutor(RetrofitClient.MAIN_THREAD)
                    .build();
        }
        return retrofit;
    }
}
