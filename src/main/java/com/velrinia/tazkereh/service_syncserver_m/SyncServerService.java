/*
 * Downloads only the hadith texts and replaces every row of the "hadiscontentmodeldb" database
 * with them, when the intent's "TITLE" extra equals "HadisContent". The database is built before
 * the request is sent, and the asynchronous callback then clears the table and inserts one row per
 * parsed item. A non-200 reply is ignored without any message. The database file name is the same
 * one ReminderSyncIntentService opens through its own static field.
 */
package com.velrinia.tazkereh.service_syncserver_m;

import android.app.IntentService;
import android.content.Intent;

import androidx.room.Room;

import com.velrinia.tazkereh.dbroom.AppDatabase;
import com.velrinia.tazkereh.dbroom.models.hadismodel.HadisContentModelDb;
import com.velrinia.tazkereh.model.hadis_reminder.result.HadisContent;
import com.velrinia.tazkereh.service.BaseApiService;
import com.velrinia.tazkereh.util.UtilsApi;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SyncServerService extends IntentService {

    // Static, so the one database built by setDbHadis is reused by later service instances too.
    static AppDatabase dbHadisContent;

    AppDatabase dbMapAllPlaces;

    HadisContentModelDb hadisContentModelDb ;

    BaseApiService mApiService;

    public SyncServerService() {
        super("SyncServerService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

       mApiService = UtilsApi.getAPIService();

        // The extra key here is the upper-case "TITLE"; the null check means an intent without it
        // does nothing.
        String title=intent.getStringExtra("TITLE");

        if (title!=null && title.equals("HadisContent")){
            // The database is built before the request so the callback can write to it at once.
            setDbHadis();
            getHadisContent();
        }
    }

    private void setDbHadis() {

        // Built only on the first intent that asks for it; later intents reuse the same instance.
        if (dbHadisContent == null) {
            dbHadisContent = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "hadiscontentmodeldb")
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build();
        }

    }

    private void getHadisContent() {
        mApiService.getHadis().enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                // Anything other than 200 skips storing and stopSelf, with nothing shown to the
                // user.
                if (response.code() == 200) {

                    List<HadisContent> hadisList;
                    try {
                        // The body goes to JSON text, then through org.json, then back to text for
                        // Gson; only this step can throw the caught JSONException.
                        JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body()));


                        Gson gson = new Gson();
                        Type listType = new TypeToken<List<HadisContent>>() {
                        }.getType();
                        hadisList = gson.fromJson(String.valueOf(jsonArray), listType);

                        // The table is cleared first so it holds only the items from this reply;
                        // an empty reply leaves it empty.
                        dbHadisContent.hadisContentDao().clearDB();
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


                    } catch (JSONException e) {
                        e.printStackTrace();

                    }


                    // Reached after the try block whether or not parsing succeeded.
                    stopSelf();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {

            }
        });
    }
}
