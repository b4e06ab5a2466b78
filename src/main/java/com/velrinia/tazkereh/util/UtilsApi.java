/*
 * Builds BaseApiService proxies from RetrofitClient, reading the base address from
 * SharedPrefManager's url or urlMedia entry on every call with the application context
 * App.myContext.
 */
package com.velrinia.tazkereh.util;

import com.velrinia.tazkereh.App;
import com.velrinia.tazkereh.service.BaseApiService;
import com.velrinia.tazkereh.service.RetrofitClient;

public class UtilsApi {

    public static BaseApiService getAPIService() {
        return RetrofitClient.getClient(SharedPrefManager.getUrl(App.myContext)).create(BaseApiService.class);
    }

    public static BaseApiService getAPIServiceMedia() {
        return RetrofitClient.getClient(SharedPrefManager.getUrlMedia(App.myContext)).create(BaseApiService.class);
    }

}
