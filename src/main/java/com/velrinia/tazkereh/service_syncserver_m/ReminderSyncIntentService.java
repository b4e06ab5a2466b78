/*
 * Downloads three lists from the server in a chain (hadith sources, subjects, then hadith texts)
 * and replaces the rows of a separate Room database with each list. The work starts only for an
 * intent whose "title" extra is "hadisReminder". Each request is started from the success callback
 * of the one before, so a non-200 reply shows a toast and ends the chain. The "type" extra is kept
 * in a field and read only at the end, to decide whether to post an EventBus event once the texts
 * are stored. The requests are enqueued asynchronously, so onHandleIntent returns before any data
 * is written.
 */
package com.velrinia.tazkereh.service_syncserver_m;

import android.app.IntentService;
import android.content.Intent;
import android.widget.Toast;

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

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReminderSyncIntentService extends IntentService {

    /**
     * Parsed server reply for the sources step; the whole list is replaced on every successful
     * response.
     */
    List<HadisFrom> emamList = new ArrayList<>();

    List<HadisSubject> subjectList = new ArrayList<>();

    /**
     * Refilled by reading a table back right after its sync step writes its rows.
     */
    List<HadisEmamModel> hadisEmamList =  new ArrayList<>();
    List<HadisSubjectModel> hadisSubjectList =  new ArrayList<>();
    List<HadisDaysModel> hadisDayList =  new ArrayList<>();

    /**
     * Scratch objects, rebuilt for each row before it is inserted.
     */
    HadisEmamModel hadisEmamModel;
    HadisSubjectModel hadisSubjectModel;
    HadisDaysModel hadisDaysModel;
    HadisContentModelDb hadisContentModelDb;

    // Static: built once per process and reused by every later intent and service instance.
    static AppDatabase dbHadisContent;
    static AppDatabase dbEmam;
    static AppDatabase dbSubject;
    static AppDatabase dbDays;

    BaseApiService mApiService;

    public ReminderSyncIntentService() {
        super("ReminderSyncIntentService");
    }

    /**
     * Set for each handled intent but read only inside the final callback, so it holds whatever
     * the latest intent carried when that reply arrives.
     */
    String type;

    @Override
    protected void onHandleIntent(Intent intent) {

        mApiService = UtilsApi.getAPIService();

        // The databases must exist before any request is sent, because the callbacks write to them
        // directly.
        setDb();

        if (intent != null) {
            // Only this extra picks the work; an intent with any other title builds the databases
            // and then does nothing more.
            String title = intent.getStringExtra("title");

            type = intent.getStringExtra("type");

            if ("hadisReminder".equals(title)){
                getHadisEmamList();
            }

        }
    }

    private void setDb() {

        // All four databases are built together in this method, so a non-null dbEmam means the
        // other three already exist.
        if (dbEmam != null) return;

        // Each table gets its own database file, all from the same AppDatabase class; a schema
        // version change drops the stored data instead of failing.
        dbEmam = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "hadisemammodel")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
        dbSubject = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "hadissubjectmodel")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
        dbDays = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "hadisdaysmodel")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
        dbHadisContent = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "hadiscontentmodeldb")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();

    }

    // Syncs imams first, then subjects, then the hadith contents
    private void getHadisEmamList() {

        mApiService.getHadisFrom().enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {

                // Only an exact 200 continues; any other status, even another 2xx, ends up in the
                // toast branch.
                if (response.code() == 200) {

                    Type emamListType = new TypeToken<List<HadisFrom>>() {
                    }.getType();
                    emamList = new ArrayList<>();

                    emamList = new Gson().fromJson(response.body(), emamListType);


                    // Clearing before inserting makes the table match the latest reply, so rows
                    // from an earlier sync do not pile up as duplicates.
                    dbEmam.hadisEmamDao().clearDB();

                    for (int i = 0; i < emamList.size(); i++) {
                      // The id is narrowed to an int, and every new row starts with its boolean
                      // flag set to false.
                      hadisEmamModel=new HadisEmamModel(emamList.get(i).fromName,emamList.get(i).id.intValue(),false);
                        dbEmam.hadisEmamDao().insertAll(hadisEmamModel);
                    }

                    hadisEmamList = dbEmam.hadisEmamDao().getAllEmams();

                    // Subjects are requested only after the sources have been stored.
                    getHadisSubjectList();

                } else {
                    Toast.makeText(ReminderSyncIntentService.this, " خطا در برقراری ارتباط با سرور", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {

            }
        });

    }

    private void getHadisSubjectList() {

        mApiService.getHadisSubject().enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {

                if (response.code() == 200) {

                    Type subjectListType = new TypeToken<List<HadisSubject>>() {
                    }.getType();
                    subjectList = new ArrayList<>();

                    subjectList = new Gson().fromJson(response.body(), subjectListType);

                    // Same replace-all rule as the sources table: clear, then insert one row per
                    // parsed subject.
                    dbSubject.hadisSubjectDao().clearDB();

                    for (int i = 0; i < subjectList.size(); i++) {
                        hadisSubjectModel=new HadisSubjectModel(subjectList.get(i).subject,subjectList.get(i).id,false);
                        dbSubject.hadisSubjectDao().insertAll(hadisSubjectModel);

                    }
                    hadisSubjectList = dbSubject.hadisSubjectDao().getAllSubjects();

                    // The texts are requested only after subjects are stored, which is the last
                    // step of the chain.
                    getHadisContent();


                } else {
                    Toast.makeText(ReminderSyncIntentService.this, " خطا در برقراری ارتباط با سرور" +
                            response.message(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {

            }
        });

    }


    private void getHadisContent() {
        mApiService.getHadis().enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (response.code() == 200) {

                    List<HadisContent> hadisList;
                    try {
                        // The body is turned into JSON text, parsed by org.json, then turned back
                        // into text for Gson; the JSONException catch exists for this constructor.
                        JSONArray jsonArray=new JSONArray(new Gson().toJson(response.body()));


                        Gson gson = new Gson();
                        Type listType = new TypeToken<List<HadisContent>>() {
                        }.getType();
                        hadisList = gson.fromJson(String.valueOf(jsonArray), listType);

                        dbHadisContent.hadisContentDao().clearDB();
                        // The rows are stored through the same database class; an empty reply
                        // leaves the table empty.
                        hadisContentModelDb = new HadisContentModelDb();
                        for (int i = 0; i < hadisList.size(); i++) {

                            // subjects and source are stored as JSON strings
                            Gson gsonFields = new Gson();
                            String subject = gsonFields.toJson(hadisList.get(i).subjects);
                            String from = gsonFields.toJson(hadisList.get(i).from);

                            hadisContentModelDb = new HadisContentModelDb(hadisList.get(i).quote,
                                    hadisList.get(i).quoteFa, hadisList.get(i).reference, from, subject);
                            dbHadisContent.hadisContentDao().insertAll(hadisContentModelDb);
                        }

                        // The event is posted only when the starting intent had type
                        // "startActivity"; other syncs store the data quietly.
                        if ("startActivity".equals(type)){
                            EventBus.getDefault().post("hadis_downloaded");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();

                    }


                    // Reached after the try block whether or not parsing threw, but not on a
                    // non-200 reply.
                    stopSelf();
                } else {
                    Toast.makeText(ReminderSyncIntentService.this, "خطا در ذخیره یادآور" + response.message(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {

            }
        });
    }
}
