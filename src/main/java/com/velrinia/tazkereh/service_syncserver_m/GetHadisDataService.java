/*
 * Downloads three related lists from the server in a fixed chain of asynchronous calls and mirrors
 * each one into local database tables. Sources are fetched first, then subjects, then the full
 * entries. Each step starts only after the previous one got a 200 response and rewrote its table.
 * Any non-200 response or network failure posts "hadis_download_failed" on the EventBus and ends
 * the chain. The `type` extra saved from the start intent is read only at the end, to decide
 * whether "hadis_downloaded" is posted.
 */
package com.velrinia.tazkereh.service_syncserver_m;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.velrinia.tazkereh.dbroom.AppDatabase;
import com.velrinia.tazkereh.dbroom.RoomInitializing;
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

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetHadisDataService extends Service {

    private Handler handlerCounting = new Handler();
    BaseApiService mApiService;
    List<HadisFrom> emamList = new ArrayList<>();

    List<HadisSubject> subjectList = new ArrayList<>();

    List<HadisEmamModel> hadisEmamList = new ArrayList<>();
    List<HadisSubjectModel> hadisSubjectList = new ArrayList<>();
    List<HadisDaysModel> hadisDayList = new ArrayList<>();

    HadisEmamModel hadisEmamModel;
    HadisSubjectModel hadisSubjectModel;
    HadisDaysModel hadisDaysModel;
    HadisContentModelDb hadisContentModelDb;
    AppDatabase dbSubject;
    AppDatabase dbEmam;
    AppDatabase dbHadisContent;
    /**
     * Set to true by any failing step and reset at the start of every start command.
     */
    boolean download_failed = false;

    /**
     * Copied from the start intent and read at the end of the chain; "guest" also starts the
     * download, and "startActivity" only affects the final event.
     */
    String type;

    public GetHadisDataService() {
        handlerCounting = new Handler();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Cleared on each start, so a failure from an earlier run does not carry over.
        download_failed = false;
        mApiService = UtilsApi.getAPIService();

        // Must run before any request, because every callback writes through the three database
        // fields.
        setDb();

        if (intent != null) {

            String title = intent.getStringExtra("title");
            type = intent.getStringExtra("type");

            // The download starts only for title "hadisReminder" or type "guest". For example,
            // type "startActivity" with no title starts nothing, while title "hadisReminder" with
            // type "startActivity" runs the chain and ends by posting "hadis_downloaded".
            if ((title != null && title.equals("hadisReminder")) || (type != null && type.equals("guest"))) {

                getHadisEmamList();
            }

        }

        // START_STICKY lets the system restart the service with a null intent; that path only
        // resets the flag and opens the databases.
        return START_STICKY;
    }


    /**
     * First link of the chain; its success calls getHadisSubjectList.
     */
    private void getHadisEmamList() {
        mApiService.getHadisFrom().enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (response.code() == 200) {
                    // The TypeToken keeps the generic element type so Gson can build a
                    // List<HadisFrom> from the JSON array.
                    Type type = new TypeToken<List<HadisFrom>>() {
                    }.getType();

                    emamList = new ArrayList<>();
                    emamList = new Gson().fromJson(response.body(), type);

                    // The table is cleared only after a 200 response, so a failed download leaves
                    // the previous rows in place.
                    dbEmam.hadisEmamDao().clearDB();

                    for (int i = 0; i < emamList.size(); i++) {
                        hadisEmamModel = new HadisEmamModel(emamList.get(i).fromName, emamList.get(i).id, true);
                        dbEmam.hadisEmamDao().insertAll(hadisEmamModel);
                    }

                    // Reads the stored rows back rather than reusing the parsed list, so
                    // hadisEmamList reflects what the table now holds.
                    hadisEmamList = dbEmam.hadisEmamDao().getAllEmams();

                    // Chaining here ensures subjects are requested only after sources are stored.
                    getHadisSubjectList();

                } else {
                    // A non-200 response stops the chain, so neither subjects nor entries are
                    // refreshed.
                    download_failed = true;
                    if (download_failed) {
                        EventBus.getDefault().post("hadis_download_failed");
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {

                Log.i("TAG", "failed connection");
                download_failed = true;
                if (download_failed) {
                    EventBus.getDefault().post("hadis_download_failed");
                }
            }
        });
    }

    /**
     * Second link, reached only from a successful source download; on success it calls
     * getHadisContent.
     */
    private void getHadisSubjectList() {
        mApiService.getHadisSubject().enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (response.code() == 200) {
                    Type type = new TypeToken<List<HadisSubject>>() {
                    }.getType();

                    subjectList = new ArrayList<>();
                    subjectList = new Gson().fromJson(response.body(), type);

                    // Same clear-then-insert replacement as for sources, so the table matches the
                    // latest server list.
                    dbSubject.hadisSubjectDao().clearDB();
                    for (int i = 0; i < subjectList.size(); i++) {

                        hadisSubjectModel = new HadisSubjectModel(subjectList.get(i).subject, subjectList.get(i).id, true);
                        dbSubject.hadisSubjectDao().insertAll(hadisSubjectModel);
                    }

                    hadisSubjectList = dbSubject.hadisSubjectDao().getAllSubjects();

                    getHadisContent();

                } else {
                    download_failed = true;
                    if (download_failed) {
                        EventBus.getDefault().post("hadis_download_failed");
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                download_failed = true;
                if (download_failed) {
                    EventBus.getDefault().post("hadis_download_failed");
                }
            }
        });
    }

    /**
     * Last link of the chain: it replaces the entries table and announces completion for the
     * "startActivity" and "guest" callers.
     */
    private void getHadisContent() {
        mApiService.getHadis().enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (response.code() == 200) {

                    JSONArray jsonArray = null;
                    try {
                        // The body is turned into text, parsed into an org.json JSONArray and back
                        // into text for Gson. A JSONException here prints the stack trace and
                        // posts the failure event.
                        jsonArray = new JSONArray(new Gson().toJson(response.body()));

                        Gson gson = new Gson();
                        Type type = new TypeToken<List<HadisContent>>() {
                        }.getType();

                        List<HadisContent> contentList = gson.fromJson(String.valueOf(jsonArray), type);

                        dbHadisContent.hadisContentDao().clearDB();

                        hadisContentModelDb = new HadisContentModelDb();
                        for (int i = 0; i < contentList.size(); i++) {

                            String subject;
                            String from;
                            Gson gsonSubject = new Gson();
                            // The nested subjects and source values are serialized back to JSON
                            // strings so that each fits in a single column.
                            subject = gsonSubject.toJson(contentList.get(i).subjects);
                            Gson gsonFrom = new Gson();
                            from = gsonFrom.toJson(contentList.get(i).from);
                            hadisContentModelDb = new HadisContentModelDb(contentList.get(i).quote, contentList.get(i).quoteFa, contentList.get(i).reference, from, subject, false);
                            dbHadisContent.hadisContentDao().insertAll(hadisContentModelDb);
                        }

                        // Reads the outer field, because the local `type` variable in this
                        // callback shadows it. Any other value finishes without posting an event.
                        if (GetHadisDataService.this.type != null && GetHadisDataService.this.type.equals("startActivity")) {
                            EventBus.getDefault().post("hadis_downloaded");
                        }
                        if (GetHadisDataService.this.type != null && GetHadisDataService.this.type.equals("guest")) {
                            EventBus.getDefault().post("hadis_downloaded");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        download_failed = true;
                        EventBus.getDefault().post("hadis_download_failed");
                    }
                } else {
                    download_failed = true;
                    if (download_failed) {
                        EventBus.getDefault().post("hadis_download_failed");
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                download_failed = true;
                if (download_failed) {
                    EventBus.getDefault().post("hadis_download_failed");
                }
            }
        });
    }

    /**
     * Each list has its own database handle from RoomInitializing, and the callbacks above use
     * them.
     */
    private void setDb() {
        dbEmam = RoomInitializing.getInstance().hadisEmamModelInit(getApplicationContext());
        dbSubject = RoomInitializing.getInstance().hadisSubjectModelInit(getApplicationContext());
        dbHadisContent = RoomInitializing.getInstance().hadisContentModelInit(getApplicationContext());
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it runs only through start commands.
        return null;
    }
}
