/*
 * Refreshes a locally stored offline list from an authenticated server request, running as queued
 * background work. Callers use enqueueWorks, and onHandleWork then opens the database and sends an
 * asynchronous request with the saved bearer token. On a good response, the table is cleared and
 * each item is inserted with its audio and content collections stored as JSON text. Success, an
 * HTTP error, a parse exception and a network failure all post the same "adiye_offline_finish"
 * event.
 */
package com.velrinia.tazkereh.service_syncserver_m;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.JobIntentService;

import com.velrinia.tazkereh.dbroom.AppDatabase;
import com.velrinia.tazkereh.dbroom.RoomInitializing;
import com.velrinia.tazkereh.dbroom.models.adiye.AdyieOfflineModelDb;
import com.velrinia.tazkereh.model.adiye_new.adiye_offline_model.AdiyeOfflineData;
import com.velrinia.tazkereh.model.adiye_new.adiye_offline_model.AdiyeOfflineModel;
import com.velrinia.tazkereh.service.BaseApiService;
import com.velrinia.tazkereh.service.RetrofitClientNew;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.velrinia.tazkereh.util.UtilsApi;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SaveAdiyeToDbService extends JobIntentService {

    /**
     * JobIntentService groups work by this id, so every enqueue for this class must pass the same
     * value.
     */
    private static final int JOB_ID =105;
    BaseApiService mApiService;
    public List<AdiyeOfflineData> adiyeList;
    AdyieOfflineModelDb adyieOfflineModelDb;

    AppDatabase dbAdiyeOffline;
    private CountDownLatch responseLatch;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The super call keeps JobIntentService's own start handling; only the return value is
        // replaced with START_STICKY.
        super.onStartCommand(intent, flags, startId);
        return START_STICKY;
    }

    /**
     * This is the entry point callers use; the intent is queued and later handed to onHandleWork.
     */
    public static void enqueueWorks(Context context, Intent intent) {
        enqueueWork(context, com.velrinia.tazkereh.service_syncserver_m.SaveAdiyeToDbService.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {

        mApiService = UtilsApi.getAPIService();
        setDB();
        // The request is enqueued asynchronously and the callback does the storing; onHandleWork
        // waits for the callback before returning.
        responseLatch = new CountDownLatch(1);
        getAdiyeOfflineList();
        try {
            responseLatch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }


    private void getAdiyeOfflineList() {

        BaseApiService mService = new RetrofitClientNew(this).getmService();
        // The stored authorization token is sent with a "bearer " prefix, along with a fixed
        // second argument of 2.
        Call<JsonObject> call = mService.getAdiyeOfflineList("bearer " + SharedPrefManager.getTokenAuthorization(this), 2);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // This branch runs only when the response is both unsuccessful and not 200.
                // Listeners still receive the finish event, so they stop waiting either way.
                if (!response.isSuccessful() && response.code() != 200) {
                    EventBus.getDefault().post("adiye_offline_finish");
                    Log.d("MYLOG", "Exception2");
                } else {
                    Type type = new TypeToken<AdiyeOfflineModel>() {
                    }.getType();

                    AdiyeOfflineModel offlineModel;
                    try {

                        offlineModel = new Gson().fromJson(response.body(), type);
                        if (offlineModel == null) {
                            throw new IllegalStateException();
                        }
                        adiyeList = offlineModel.data;

                        Log.d("MYLOG", adiyeList.toString());

                        // Clearing first makes the table hold exactly the latest list. If an
                        // exception occurs during the inserts, the table keeps only the rows
                        // inserted before it.
                        dbAdiyeOffline.adiyeOfflineDao().clearDB();
                        for (int i = 0; i < adiyeList.size(); i++) {

                            String audiosJson;
                            Gson gsonAudio = new Gson();
                            // Audios and contents are nested collections, so each is stored as one
                            // JSON string column.
                            audiosJson = gsonAudio.toJson(adiyeList.get(i).audios);
                            String contentsJson;
                            Gson gsonContent = new Gson();
                            contentsJson = gsonContent.toJson(adiyeList.get(i).contents);

                            adyieOfflineModelDb = new AdyieOfflineModelDb(adiyeList.get(i).chapterId, adiyeList.get(i).bookId, adiyeList.get(i).titleFa, adiyeList.get(i).titleEn, adiyeList.get(i).titleAr, adiyeList.get(i).displayId, audiosJson, contentsJson, adiyeList.get(i).contentCount, adiyeList.get(i).category1, adiyeList.get(i).category2, adiyeList.get(i).category3, adiyeList.get(i).display);

                            dbAdiyeOffline.adiyeOfflineDao().insertAll(adyieOfflineModelDb);
                        }
                        // Posted only after every insert, so a listener that reads the table on
                        // this event sees the full list.
                        EventBus.getDefault().post("adiye_offline_finish");

                    } catch (Exception e) {
                        e.getMessage();
                        EventBus.getDefault().post("adiye_offline_finish");
                        Log.d("MYLOG", "Exception1");
                    }
                }
                responseLatch.countDown();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d("TAG", "onFailure: ");
                EventBus.getDefault().post("adiye_offline_finish");
                Log.d("MYLOG", "Exception3");
                responseLatch.countDown();
            }
        });

    }

    private void setDB() {
        dbAdiyeOffline = RoomInitializing.getInstance().hadisEmamModelInit(getApplicationContext());
    }
}
