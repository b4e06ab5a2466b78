/*
 * Downloads the hadith reference data from the server and replaces three local Room tables with
 * it, one request after another: the narrator list, then the subject list, then the hadith texts.
 * onHandleIntent builds the API client and the databases. It starts the chain only for a
 * "hadisReminder" title or a "guest" type. Each 200 callback stores its rows and starts the next
 * request, so a later table is refreshed only if every earlier request returned 200. A failing
 * step posts "hadis_download_failed" on the EventBus and ends the chain. The last step posts
 * "hadis_downloaded" for the "startActivity" and "guest" types.
 */
package com.velrinia.tazkereh.service_syncserver_m;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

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

public class GetHadisDataIntentService extends IntentService {

    BaseApiService mApiService;
    HadisEmamModel hadisEmamModel;
    HadisSubjectModel hadisSubjectModel;
    HadisContentModelDb hadisContentModelDb;
    HadisDaysModel hadisDaysModel;
    /**
     * Read at the end of the chain to decide whether the success event is posted, so it must be
     * set in onHandleIntent before the first request goes out.
     */
    String type;

    public GetHadisDataIntentService(){
        super("GetHadisDataIntentService");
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
     * Set to true by every failure path and reset to false at the start of each intent; in the
     * shown code only the failure branches read it, right after setting it.
     */
    boolean download_failed = false;

    @Override
    protected void onHandleIntent(Intent intent) {

        // Reset for each intent, since one IntentService instance can handle several intents in
        // sequence and the flag would otherwise carry over between them.
        download_failed = false;
        mApiService = UtilsApi.getAPIService();
        // Databases are opened before any request is sent, because the callbacks write to them.
        setDb();


        if(intent != null) {
            final String title = intent.getStringExtra("title");
            type = intent.getStringExtra("type");

            // Example: title "hadisReminder" with type "startActivity" downloads all three lists
            // and then posts "hadis_downloaded". The same title with no type still downloads
            // everything but posts no success event. A type of "startActivity" with no title
            // starts nothing.
            if (title != null && title.equals("hadisReminder")) {
                getHadisEmamList();
            }else if(type != null && type.equals("guest")){
                getHadisEmamList();
            }
        }

    }

    /**
     * Builds three separate database files from the same AppDatabase class, so narrators, subjects
     * and texts each live in their own file. allowMainThreadQueries lets Room accept DAO calls on
     * the main thread, and the DAO calls here run inside Retrofit callbacks.
     * fallbackToDestructiveMigration drops and recreates a file whose schema version changed, and
     * the next download refills it.
     */
    private void setDb( ){
        dbEmam = Room.databaseBuilder(getApplicationContext(),
                AppDatabase.class, "hadisemammodel").allowMainThreadQueries().fallbackToDestructiveMigration().build();

        dbSubject = Room.databaseBuilder(getApplicationContext(),
                AppDatabase.class, "hadissubjectmodel").allowMainThreadQueries().fallbackToDestructiveMigration().build();
        dbHadisContent = Room.databaseBuilder(getApplicationContext(),
                AppDatabase.class, "hadiscontentmodeldb").allowMainThreadQueries().fallbackToDestructiveMigration().build();
    }

    // Chain: emams -> subjects -> hadis content
    private void getHadisEmamList(){

        // enqueue returns at once, so onHandleIntent finishes before any callback of the chain
        // runs.
        mApiService.getHadisFrom()
                .enqueue(new Callback<JsonArray>() {
                    @Override
                    public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                        if (response.code() == 200){

                            Type listType = new TypeToken<List<HadisFrom>>() {}.getType();
                            emamList = new ArrayList<>();
                            // Gson maps the JSON array straight onto HadisFrom objects; this
                            // result replaces the ArrayList assigned on the line above.
                            emamList = new Gson().fromJson(response.body(), listType);

                            // The table is emptied before inserting, so after a 200 response it
                            // holds the server's list rather than a merge with older rows.
                            dbEmam.hadisEmamDao().clearDB();

                            for (int i = 0; i < emamList.size(); i++){

                                // Each narrator row is stored with its name, its server id and
                                // true as the third constructor argument.
                                hadisEmamModel = new HadisEmamModel(emamList.get(i).fromName, emamList.get(i).id, true);
                                dbEmam.hadisEmamDao().insertAll(hadisEmamModel);
                            }

                            // Reads back the rows just stored, so hadisEmamList reflects the
                            // table's current content.
                            hadisEmamList = dbEmam.hadisEmamDao().getAllEmams();

                            // Subjects are requested only after the narrators were stored.
                            getHadisSubjectList();

                        }else{
                            // A non-200 status ends the chain here: the subject and text tables
                            // keep their old rows.
                            download_failed = true;
                            if(download_failed){
                                EventBus.getDefault().post("hadis_download_failed");
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<JsonArray> call, Throwable t) {
                        // Retrofit calls onFailure for transport errors such as a lost connection;
                        // HTTP error codes arrive in onResponse and take the else branch above.
                        Log.i("TAG", "failed connection");

                        download_failed = true;
                        if(download_failed){
                            EventBus.getDefault().post("hadis_download_failed");
                        }

                    }
                });
    }

    private void getHadisSubjectList(){

        mApiService.getHadisSubject()
                .enqueue(new Callback<JsonArray>() {
                    @Override
                    public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                        if(response.code() == 200){
                            Type listType = new TypeToken<List<HadisSubject>>() {}.getType();
                            subjectList = new ArrayList<>();
                            subjectList = new Gson().fromJson(response.body(), listType);

                            // The same replace-all pattern as the narrator table: clear first,
                            // then insert one row per item.
                            dbSubject.hadisSubjectDao().clearDB();

                            for (int i = 0; i < subjectList.size(); i++){

                                hadisSubjectModel = new HadisSubjectModel(subjectList.get(i).subject, subjectList.get(i).id, true);
                                dbSubject.hadisSubjectDao().insertAll(hadisSubjectModel);

                            }

                            hadisSubjectList = dbSubject.hadisSubjectDao().getAllSubjects();

                            // Texts are requested only after the subjects were stored.
                            getHadisContent();

                        }else{
                            // A failure at this step leaves the narrator table already refreshed,
                            // while the subjects and texts keep their old rows.
                            download_failed = true;
                            if(download_failed){
                                EventBus.getDefault().post("hadis_download_failed");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonArray> call, Throwable t) {

                        download_failed = true;
                        if(download_failed){
                            EventBus.getDefault().post("hadis_download_failed");
                        }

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

                                // The JsonArray body is serialized to a string and parsed by
                                // org.json. The JSONArray constructor is where the JSONException
                                // caught below comes from. Its string form is then handed back to
                                // Gson to build the HadisContent list.
                                String res = new Gson().toJson(response.body());
                                JSONArray jArray = new JSONArray(res);
                                Type listType = new TypeToken<List<HadisContent>>() {}.getType();
                                List<HadisContent> contentList = new Gson().fromJson(String.valueOf(jArray), listType);

                                // The table is cleared only after parsing, so a body that org.json
                                // rejects leaves the previous texts in place.
                                dbHadisContent.hadisContentDao().clearDB();


                                hadisContentModelDb = new HadisContentModelDb();

                                for (int i = 0; i < contentList.size(); i++){

                                    // The subject and narrator parts of each item are stored as
                                    // JSON strings in single columns, so readers of this table
                                    // must parse them back.
                                    Gson gsonSubjects = new Gson();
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

                                // Success is announced only for the "startActivity" and "guest"
                                // types; a reminder run without either type updates the tables
                                // without posting an event.
                                if(type != null && type.equals("startActivity")){
                                    EventBus.getDefault().post("hadis_downloaded");
                                }
                                if(type != null && type.equals("guest")){
                                    EventBus.getDefault().post("hadis_downloaded");
                                }

                            } catch (JSONException e) {
                                // A parse failure posts the same failure event as a network error,
                                // so subscribers receive the same string for both.
                                e.printStackTrace();
                                download_failed = true;
                                EventBus.getDefault().post("hadis_download_failed");
                            }


                        }else{
                            download_failed = true;
                            if(download_failed){
                                EventBus.getDefault().post("hadis_download_failed");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonArray> call, Throwable t) {


                        download_failed = true;
                        if(download_failed){
                            EventBus.getDefault().post("hadis_download_failed");
                        }

                    }
                });
    }
}
