package com.velrinia.tazkereh.service;

import android.content.Context;

import com.velrinia.tazkereh.util.SharedPrefManager;

/**
 * The API on the base URL stored in the url setting, read when the client is made.
 */
public class RetrofitClientNew {

    private final BaseApiService mService;

    public RetrofitClientNew(Context context) {
        mService = RetrofitClient.getClient(SharedPrefManager.getUrl(context)).create(BaseApiService.class);
    }

    public BaseApiService getmService() {
        return mService;
    }
}
