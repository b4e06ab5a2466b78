/*
 * Refreshes the local narrator, subject and hadith-text tables from the server through a fixed
 * chain of three requests. It runs as JobIntentService work started through enqueueWorks.
 * onHandleWork opens the databases once per service instance, starts the chain for a
 * "hadisReminder" title or a "guest" type, and then blocks on a CountDownLatch until the chain
 * ends. Each 200 callback stores its rows and starts the next request. Every ending, whether a
 * failure at any step or the completion of the text step, posts an EventBus event and counts the
 * latch down once, which releases the work thread. onDestroy closes the three databases.
 */
package com.velrinia.tazkereh.service_syncserver_m;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.JobIntentService;
import androidx.room.Room;

import com.velrinia.tazkereh.dbroom.AppDatabase;
import com.velrinia.tazkereh.dbroom.models.hadismodel.HadisContentModelDb;
import com.velrinia.tazkereh.dbroom.models.hadismodel.HadisDaysModel;
import com.velrinia.tazkereh.dbroom.models.hadismodel.HadisEmamModel;
import com.velrinia.tazkereh.dbroom.models.hadismodel.HadisSubjectModel;
import com.velrinia.tazkereh.model.hadis_reminder.HadisFrom;
import com.velrinia.tazkereh.model.hadis_reminder.HadisSubject;
import com.velrinia.tazkereh.model.hadis_reminder.result.HadisContent;
import com.velrinia.tazkereh.service.BaseApiService;
import com.velrinia.tazkereh.util.UtilsApi;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetHadisDataJobIntentService extends JobIntentService {

    BaseApiService mApiService;
    HadisEmamModel hadisEmamModel;
    HadisSubjectModel hadisSubjectModel;
    HadisContentModelDb hadisContentModelDb;
    HadisDaysModel hadisDaysModel;
    String type;
    /**
     * JobIntentService requires the same job id every time work is enqueued for a given service
     * class, so callers should go through enqueueWorks rather than pass their own id.
     */
    private static final int JOB_ID = 7;

    /**
     * Static entry point for callers; the intent's "title" and "type" extras decide in
     * onHandleWork whether the chain starts.
     */
    public static void enqueueWorks(Context context, Intent intent){
        enqueueWork(context, GetHadisDataJobIntentService.class, JOB_ID, intent);

    }

    List<HadisFrom> emamList = new ArrayList<>();
    List<HadisSubject> subjectList = new ArrayList<>();
    List<HadisEmamModel> hadisEmamList  = new ArrayList<>();
    List<HadisSubjectModel> hadisSubjectList  = new ArrayList<>();
    List<HadisDaysModel> hadisDayList  = new ArrayList<>();
    AppDatabase dbEmam;
    AppDatabase dbSubject;
    AppDatabase dbHadisContent;
    /**
     * Reset at the start of each work item and set by every failure path, each of which posts the
     * failure event right after.
     */
    boolean download_failed = false;
    /**
     * volatile because it is assigned on the work thread and counted down from Retrofit callbacks,
     * which may run on another thread.
     */
    private volatile CountDownLatch chainDone;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Calling super keeps JobIntentService's own start handling; only the return value
        // changes. START_NOT_STICKY tells the system not to recreate the service by itself after
        // killing it.
        super.onStartCommand(intent, flags, startId);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // setDb builds all three databases together, so a non-null dbEmam means the other two are
        // open as well.
        if (dbEmam != null) {
            dbEmam.close();
            dbSubject.close();
            dbHadisContent.close();
        }
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // Cleared for each work item, because JobIntentService can process several queued intents
        // on the same instance.
        download_failed = false;
        mApiService = UtilsApi.getAPIService();
        setDb();


        if(intent != null) {
            final String title = intent.getStringExtra("title");
            type = intent.getStringExtra("type");

            // Example: title "hadisReminder" with type "guest" runs the chain and ends with
            // "hadis_downloaded". A "startActivity" type without the reminder title starts no
            // request, so onHandleWork returns immediately.
            if (title != null && title.equals("hadisReminder")) {
                getHadisEmamList();
            }else if(type != null && type.equals("guest")){
                getHadisEmamList();
            }
        }

    }

    private void setDb( ){
        // This guard keeps one set of databases for the lifetime of the instance, so queued work
        // items reuse them until onDestroy closes them.
        if (dbEmam != null) return;
        dbEmam = Room.databaseBuilder(getApplicationContext(),
                AppDatabase.class, "hadisemammodel").allowMainThreadQueries().fallbackToDestructiveMigration().build();

        dbSubject = Room.databaseBuilder(getApplicationContext(),
                AppDatabase.class, "hadissubjectmodel").allowMainThreadQueries().fallbackToDestructiveMigration().build();
        dbHadisContent = Room.databaseBuilder(getApplicationContext(),
                AppDatabase.class, "hadiscontentmodeldb").allowMainThreadQueries().fallbackToDestructiveMigration().build();
    }

    // Chain: emams -> subjects -> hadis content
    private void getHadisEmamList(){

        // This method waits after enqueue until the chain ends. Subjects are requested only from this 200
        // callback, and content only after subjects.
        chainDone = new CountDownLatch(1);
        // The latch is created before enqueue, so a callback that fires right away already has a
        // latch to count down.
        mApiService.getHadisFrom()
                .enqueue(new Callback<JsonArray>() {
                    @Override
                    public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                        // A 200 here does not count down; the latch is released further along the
                        // chain, by the subject or text callbacks.
                        if (response.code() == 200){

                            Type listType = new TypeToken<List<HadisFrom>>() {}.getType();
                            emamList = new ArrayList<>();
                            emamList = new Gson().fromJson(response.body(), listType);

                            dbEmam.hadisEmamDao().clearDB();

                            for (int i = 0; i < emamList.size(); i++){

                                hadisEmamModel = new HadisEmamModel(emamList.get(i).fromName, emamList.get(i).id, true);
                                dbEmam.hadisEmamDao().insertAll(hadisEmamModel);
                            }

                            hadisEmamList = dbEmam.hadisEmamDao().getAllEmams();

                            getHadisSubjectList();

                        }else{
                            download_failed = true;
                            if(download_failed){
                                EventBus.getDefault().post("hadis_download_failed");
                            }
                            // Every ending branch counts down exactly once. The await below has no
                            // timeout, so a branch that ended without counting down would keep
                            // onHandleWork waiting.
                            chainDone.countDown();
                        }

                    }

                    @Override
                    public void onFailure(Call<JsonArray> call, Throwable t) {
                        Log.i("TAG", "failed connection");

                        download_failed = true;
                        if(download_failed){
                            EventBus.getDefault().post("hadis_download_failed");
                        }
                        chainDone.countDown();

                    }
                });
        try {
            // Blocks the work thread until the last response has been handled, so onHandleWork
            // does not return while the chain is still running.
            chainDone.await();
        } catch (InterruptedException e) {
            // On interrupt, the flag is restored and the method returns without waiting; callbacks
            // still pending may then run after the work item has ended.
            Thread.currentThread().interrupt();
        }
    }

    private void getHadisSubjectList(){

        mApiService.getHadisSubject()
                .enqueue(new Callback<JsonArray>() {
                    @Override
                    public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                        if(response.code() == 200){
                            Type listType = new TypeToken<List<HadisSubject>>() {}.getType();
                            subjectList = new ArrayList<>();
                            // Gson maps the array onto HadisSubject objects, replacing the fresh
                            // ArrayList from the line above.
                            subjectList = new Gson().fromJson(response.body(), listType);

                            // Replace-all: the table is emptied and then refilled with the
                            // server's subjects.
                            dbSubject.hadisSubjectDao().clearDB();

                            for (int i = 0; i < subjectList.size(); i++){

                                hadisSubjectModel = new HadisSubjectModel(subjectList.get(i).subject, subjectList.get(i).id, true);
                                dbSubject.hadisSubjectDao().insertAll(hadisSubjectModel);

                            }

                            hadisSubjectList = dbSubject.hadisSubjectDao().getAllSubjects();

                            // The latch is still at 1 here; getHadisContent's callbacks release
                            // it.
                            getHadisContent();

                        }else{
                            download_failed = true;
                            if(download_failed){
                                EventBus.getDefault().post("hadis_download_failed");
                            }
                            // A failed subject request ends the chain with the narrators already
                            // refreshed and the texts unchanged.
                            chainDone.countDown();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonArray> call, Throwable t) {

                        download_failed = true;
                        if(download_failed){
                            EventBus.getDefault().post("hadis_download_failed");
                        }
                        chainDone.countDown();

                    }
                });
    }

    private void getHadisContent(){

        mApiService.getHadis()
                .enqueue(new Callback<JsonArray>() {
                    @Override
                    public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                        if (response.code() == 200){


                            try {

                                // Round trip through org.json: the body is serialized, parsed by
                                // JSONArray (the source of the JSONException below), and its
                                // string form is turned back into HadisContent objects by Gson.
                                String res = new Gson().toJson(response.body());
                                JSONArray jArray = new JSONArray(res);
                                Type listType = new TypeToken<List<HadisContent>>() {}.getType();
                                List<HadisContent> contentList = new Gson().fromJson(String.valueOf(jArray), listType);

                                // Cleared only after parsing, so a body that org.json rejects
                                // leaves the previous texts in the table.
                                dbHadisContent.hadisContentDao().clearDB();


                                hadisContentModelDb = new HadisContentModelDb();

                                for (int i = 0; i < contentList.size(); i++){

                                    Gson gsonSubjects = new Gson();
                                    // The subjects and the narrator of each item are stored as
                                    // JSON strings in single columns.
                                    String subjects = gsonSubjects.toJson(contentList.get(i).subjects);

                                    Gson gsonFrom = new Gson();
                                    String from = gsonFrom.toJson(contentList.get(i).from);

                                    hadisContentModelDb = new HadisContentModelDb(
                                            contentList.get(i).quote
                                            ,contentList.get(i).quoteFa
                                            ,contentList.get(i).reference
                                            ,from
                                            ,subjects
                                    );

                                    dbHadisContent.hadisContentDao().insertAll(hadisContentModelDb);
                                }

                                // Success is posted only for the "startActivity" and "guest"
                                // types; a reminder run without a type ends without a success
                                // event.
                                if(type != null && type.equals("startActivity")){
                                    EventBus.getDefault().post("hadis_downloaded");
                                }
                                if(type != null && type.equals("guest")){
                                    EventBus.getDefault().post("hadis_downloaded");
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                download_failed = true;
                                EventBus.getDefault().post("hadis_download_failed");
                            }
                            // Placed after the try/catch, so the latch is released both after a
                            // successful save and after a JSONException.
                            chainDone.countDown();


                        }else{
                            download_failed = true;
                            if(download_failed){
                                EventBus.getDefault().post("hadis_download_failed");
                            }
                            chainDone.countDown();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonArray> call, Throwable t) {


                        download_failed = true;
                        if(download_failed){
                            EventBus.getDefault().post("hadis_download_failed");
                        }
                        chainDone.countDown();

                    }
                });
    }
}
