/*
 * Copies the device's locally stored reminders and events to the server by deleting each event
 * type there and then uploading the local rows of that type again. onHandleWork loads five lists
 * from MyDatabaseHelper into fields and starts a callback chain over the type numbers 1, 2, 4, 7
 * and 9. A successful delete for one type queues the delete for the next type, if there is one,
 * and alongside it the upload for its own type. Uploads are sent in batches of 20 AddEventModel
 * objects, and the ids the server returns are written back to the local rows by position. Per-type
 * retry counters and flags are fields shared by the delete methods and the upload callbacks: the
 * counters limit immediate retries, and the flags control a delayed rerun 30 seconds after a batch
 * fails.
 */
package com.velrinia.tazkereh.notificationSami;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.JobIntentService;

import com.velrinia.tazkereh.App;
import com.velrinia.tazkereh.db.MyDatabaseHelper;
import com.velrinia.tazkereh.model.AddEventModel;
import com.velrinia.tazkereh.model.EventRecurringPattern;
import com.velrinia.tazkereh.model.EventTable;
import com.velrinia.tazkereh.model.SimpleMyDate;
import com.velrinia.tazkereh.model.quran.QuranReminderTable;
import com.velrinia.tazkereh.model.synchModel;
import com.velrinia.tazkereh.service.BaseApiService;
import com.velrinia.tazkereh.service.RetrofitClientNew;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Delete and upload callbacks run on Retrofit's callback executor, while delayed reruns start from
 * their own Timer threads. Both paths read and write the same counter and flag fields of this
 * object.
 */
public class UpdateServerService extends JobIntentService {

    /**
     * Holds the SimpleMyDate most recently made by CalculateTime. It is overwritten for every
     * type-7 row that is uploaded.
     */
    private SimpleMyDate dates;
    /**
     * Created in onHandleWork. The upload callbacks use it to write the server's ids back onto
     * local rows after a batch succeeds.
     */
    MyDatabaseHelper myUser;
    /**
     * Retrofit service created in onHandleWork. Every delete and batch upload goes through it, so
     * it must be set before the chain starts.
     */
    BaseApiService mApiService;
    FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Built once when the service object is constructed, from the saved base URL plus the event
     * endpoint, so App.myContext must already be set by then. Each delete appends its type number
     * to this string.
     */
    String myurl = SharedPrefManager.getUrl(App.myContext) + "api/UserEvents/Event?eventType=";
    /**
     * Local rows for each type, replaced in onHandleWork and read by the upload methods. If a list
     * is empty, its upload builds no chunks and sends no request.
     */
    ArrayList<EventTable> fatehehReminderTables = new ArrayList<>();
    ArrayList<QuranReminderTable> quranReminderTables = new ArrayList<>();
    ArrayList<EventTable> sadaghehReminderTables = new ArrayList<>();
    ArrayList<EventTable> eventModels = new ArrayList<>();
    ArrayList<EventTable> monasebatMazhabis = new ArrayList<>();

    /**
     * Counts non-success delete responses for types 1, 2, 4, 7 and 9. They are only ever
     * increased, so each type gets at most two immediate retries over the life of this service
     * object, delayed reruns included.
     */
    int tryFirst = 0, trySec = 0, tryForth = 0, trysev = 0, tryNin = 0;
    /**
     * Per-type guards for the delayed rerun after a batch upload fails. Each delete method resets
     * its own flag to false, and the matching timer task sets it to true.
     */
    boolean flag_successFir = false, flag_successSec = false, flag_successFor = false, flag_successSev = false, flag_successNin = false;

    /**
     * JobIntentService needs the same job id for every enqueueWork call made for one service
     * class.
     */
    private static final int JOB_ID = 2;


    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Entry point for callers: queues the intent as work for this class under JOB_ID. onHandleWork
     * never reads the intent's contents.
     */
    public static void enqueueWorks(Context context, Intent work) {
        enqueueWork(context, UpdateServerService.class, JOB_ID, work);
    }


    /**
     * Runs on JobIntentService's worker thread. It returns as soon as the first delete is queued,
     * so the rest of the chain runs in Retrofit callbacks and Timer threads after this work item
     * has finished.
     */
    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        mApiService = new RetrofitClientNew(getApplicationContext()).getmService();
        myUser = new MyDatabaseHelper(getApplicationContext());
        // All five lists are loaded before the first request. Each upload reads its field only
        // when the delete for its type succeeds, so the lists must already be in place at that
        // point.
        eventModels = myUser.getEventsEvent();
        sadaghehReminderTables = myUser.getEventsSadaghe();
        fatehehReminderTables = myUser.getEventsFatehe();
        quranReminderTables = myUser.getQuranReminderList();
        monasebatMazhabis = myUser.getMonasebats();
        // Starts the chain: each event type is deleted on the server, then re-uploaded from the local database
        updateDeleteEventsFirst(1);

    }

    public UpdateServerService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }


    /**
     * First step of the chain, for type 1: the server's type-1 events are deleted before the local
     * type-1 rows are uploaded. Success moves the chain on to type 2. This is also the method
     * rerun after a delay when a SaveServerSadaghe batch fails.
     */
    private void updateDeleteEventsFirst(final int num) {
        // Reset on every call, including immediate and delayed retries, which re-arms the delayed
        // rerun for failed type-1 batches.
        flag_successFir = false;
        // Sends the delete for type num by appending num to myurl, with the saved token in a
        // bearer header. The call is asynchronous, and its callback continues the chain.
        mApiService.deleteEventsForUpdate("bearer " + SharedPrefManager.getTokenAuthorization(getApplicationContext()), myurl + num).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {
                Log.e("SERVERRR", num + "--" + response.code());
                if (response.isSuccessful()) {
                    // On success, the next type's delete and this type's upload are both queued
                    // and run independently. The chain does not wait for the uploads, and a failed
                    // upload does not stop it.
                    updateDeleteEventsSecond(2);
                    SaveServerSadaghe();
                    // Clears the sync flag in preferences as soon as the delete succeeds, while
                    // the upload just queued has not yet answered.
                    SharedPrefManager.setFlagSynch(getApplicationContext(), false);

                } else {
                    // With the counter starting at 0, the first and second non-success responses
                    // retry at once, and the third ends immediate retries for type 1.
                    tryFirst++;
                    if (tryFirst < 3) {
                        updateDeleteEventsFirst(1);
                    }
                }
            }

            // A transport failure is ignored here: no retry is made, and the chain stops at this
            // type for this call.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    /**
     * Second step, for type 2. It is called from the type-1 success path, from its own retries and
     * from the delayed rerun in SaveServerFatehe.
     */
    private void updateDeleteEventsSecond(final int num) {
        flag_successSec = false;

        mApiService.deleteEventsForUpdate("bearer " + SharedPrefManager.getTokenAuthorization(getApplicationContext()), myurl + num).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {
                Log.e("SERVERRR", num + "--" + response.code());
                if (response.isSuccessful()) {
                    // Every caller passes 2, so a successful response always queues the type-4
                    // delete and the SaveServerFatehe upload.
                    if (num == 2) {
                        updateDeleteEventsForth(4);
                        SaveServerFatehe();
                    }
                    SharedPrefManager.setFlagSynch(getApplicationContext(), false);


                } else {
                    // Same retry rule as type 1: at most two immediate retries, counted in trySec
                    // for the life of the object.
                    trySec++;
                    if (trySec < 3) {
                        updateDeleteEventsSecond(2);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    /**
     * Third step, for type 4. Success queues the Quran upload and then the type-7 delete.
     */
    private void updateDeleteEventsForth(final int num) {
        flag_successFor = false;
        mApiService.deleteEventsForUpdate("bearer " + SharedPrefManager.getTokenAuthorization(getApplicationContext()), myurl + num).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {
                Log.e("SERVERRR", num + "--" + response.code());
                if (response.isSuccessful()) {
                    if (num == 4) {
                        SaveServerQuran();
                        updateDeleteEventsSeventh(7);
                    }
                    SharedPrefManager.setFlagSynch(getApplicationContext(), false);

                } else {
                    tryForth++;
                    if (tryForth < 3) {
                        updateDeleteEventsForth(4);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    /**
     * Fourth step, for type 7. Success queues the SaveServerMonasebat upload and then the type-9
     * delete.
     */
    private void updateDeleteEventsSeventh(final int num) {
        flag_successSev = false;
        mApiService.deleteEventsForUpdate("bearer " + SharedPrefManager.getTokenAuthorization(getApplicationContext()), myurl + num).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {
                Log.e("SERVERRR", num + "--" + response.code());
                if (response.isSuccessful()) {
                    if (num == 7) {
                        SaveServerMonasebat();
                        updateDeleteEventsNinth(9);
                    }
                    SharedPrefManager.setFlagSynch(getApplicationContext(), false);

                } else {
                    trysev++;
                    if (trysev < 3) {
                        updateDeleteEventsSeventh(7);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    /**
     * Last step, for type 9. Success queues only SaveServerEvent, so the chain ends here.
     */
    private void updateDeleteEventsNinth(final int num) {
        flag_successNin = false;
        mApiService.deleteEventsForUpdate("bearer " + SharedPrefManager.getTokenAuthorization(getApplicationContext()), myurl + num).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {
                Log.e("SERVERRR", num + "--" + response.code());
                if (response.isSuccessful()) {
                    if (num == 9) {
                        SaveServerEvent();
                    }
                    SharedPrefManager.setFlagSynch(getApplicationContext(), false);

                } else {
                    tryNin++;
                    if (tryNin < 3) {
                        updateDeleteEventsNinth(9);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    /**
     * Uploads the type-1 rows in sadaghehReminderTables as recurring events, with one batch
     * request per chunk of 20. Every batch request is queued inside the loop, so responses can
     * arrive in any order. Each callback writes back only the ids for its own chunk.
     */
    private void SaveServerSadaghe() {
        final List<List<EventTable>> chunks_sadaghe = new ArrayList<List<EventTable>>();
        final int CHUNK_SIZE_sadaghe = 20;

        // Upload in batches of 20 events
        for (int i = 0; i < sadaghehReminderTables.size(); i += CHUNK_SIZE_sadaghe) {
            // For 45 rows this gives chunks 0–19, 20–39 and 40–44. The chunks are subList views of
            // the list the field held when this method ran.
            chunks_sadaghe.add(sadaghehReminderTables.subList(i, Math.min(sadaghehReminderTables.size(), i + CHUNK_SIZE_sadaghe)));
        }


        for (final List<EventTable> uni_sadaghe : chunks_sadaghe) {
            final List<AddEventModel> listSadaqeh = new ArrayList<>();
            listSadaqeh.clear();

            for (int i = 0; i < uni_sadaghe.size(); i++) {
                EventTable sadaghehReminderTable = new EventTable();
                sadaghehReminderTable = uni_sadaghe.get(i);
                AddEventModel sadaqqeh = new AddEventModel();
                // Type id 1 matches the eventType that updateDeleteEventsFirst cleared on the
                // server before this upload was queued.
                sadaqqeh.setEventTypeId(1);
                sadaqqeh.setHour(sadaghehReminderTable.getHour());
                sadaqqeh.setMinute(sadaghehReminderTable.getMinute());
                sadaqqeh.setTitle(sadaghehReminderTable.getTitle());
                sadaqqeh.setIsRecurring(true);
                ArrayList<EventRecurringPattern> recurringPatternList = new ArrayList<>();

                // A separate pattern is added for each day value from 1 to 7.
                for (int j = 1; j <= 7; j++) {
                    EventRecurringPattern eventRecurringPattern = new EventRecurringPattern();
                    eventRecurringPattern.setDayOfWeek(j);
                    recurringPatternList.add(eventRecurringPattern);
                }
                sadaqqeh.setEventRecurringPattern(recurringPatternList);

                // The value carries the entire local row as Gson JSON, not just the fields set
                // above.
                sadaqqeh.setValue(new Gson().toJson(sadaghehReminderTable));

                listSadaqeh.add(sadaqqeh);
            }

            // Each chunk's list goes in its own asynchronous request. uni_sadaghe is captured so
            // the callback can pair the response items with the rows it sent.
            mApiService.AddEventBatchqq("bearer " + SharedPrefManager.getTokenAuthorization(getApplicationContext()), listSadaqeh).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {
                    Log.e("SERVERRR", "--" + response.code());
                    if (response.isSuccessful()) {

                        JSONObject jsonObject = null;
                        try {
                            // The Gson body is turned back into a string and parsed again with
                            // org.json so the data array can be read. A null body becomes the text
                            // null, fails here, and the callback returns without storing ids.
                            jsonObject = new JSONObject(new Gson().toJson(response.body()));

                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                        try {
                            // getJSONArray throws when data is missing or is not an array. That
                            // exception is caught below, and no ids are stored for this chunk.
                            JSONArray dataArray = jsonObject.getJSONArray("data");
                            List<synchModel> syncedEvents = new Gson().fromJson(String.valueOf(dataArray), new TypeToken<List<synchModel>>() {
                            }.getType());

                            // Store the server ids returned for this batch, in upload order
                            for (int i = 0; i < uni_sadaghe.size(); i++) {
                                // Row i of the chunk receives the userEventId of data element i,
                                // so the server must answer with one element per uploaded event,
                                // in request order. Both helper calls receive the local row id and
                                // that same server id.
                                myUser.updateIdSadaghe(uni_sadaghe.get(i).getId(), syncedEvents.get(i).getUserEventId());
                                myUser.updateIdDayS(uni_sadaghe.get(i).getId(), syncedEvents.get(i).getUserEventId());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A rejected batch schedules a rerun of the type-1 delete 30000 ms (30 s)
                        // later. When that delete succeeds, every type-1 row is uploaded again and
                        // the later steps of the chain run again too.
                        if (!flag_successFir) {
                            // Each rerun gets its own Timer, whose background thread runs the task
                            // once.
                            final Timer timer = new Timer();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    updateDeleteEventsFirst(1);
                                    // Set after the delete call, which resets the flag to false,
                                    // so the flag ends up true. After one delayed rerun, further
                                    // failed batches schedule no timer until a later
                                    // updateDeleteEventsFirst call clears the flag.
                                    flag_successFir = true;
                                    // Cancelling from inside the task lets the Timer's thread end
                                    // once this run finishes.
                                    timer.cancel();
                                }
                            }, 30000);
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // A transport failure takes the same delayed-rerun path as a rejected
                    // response.
                    if (!flag_successFir) {
                        final Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                updateDeleteEventsFirst(1);
                                flag_successFir = true;
                                timer.cancel();
                            }
                        }, 30000);
                    }
                }

            });
        }
    }

    /**
     * Uploads the type-2 rows in chunks of 20, built like the type-1 upload: recurring, with
     * patterns for days 1 to 7 and the whole row as JSON value. Returned ids go to the two fatehe
     * helper calls, and failed batches rerun the type-2 delete.
     */
    private void SaveServerFatehe() {
        final List<List<EventTable>> chunks_fatehe = new ArrayList<List<EventTable>>();
        final int CHUNK_SIZE_fatehe = 20;

        for (int i = 0; i < fatehehReminderTables.size(); i += CHUNK_SIZE_fatehe) {
            chunks_fatehe.add(fatehehReminderTables.subList(i, Math.min(fatehehReminderTables.size(), i + CHUNK_SIZE_fatehe)));
        }


        for (final List<EventTable> uni_fatehe : chunks_fatehe) {

            final List<AddEventModel> listFateheModel = new ArrayList<>();
            listFateheModel.clear();

            for (int i = 0; i < uni_fatehe.size(); i++) {
                EventTable fatehehReminderTable = new EventTable();
                fatehehReminderTable = uni_fatehe.get(i);
                AddEventModel fatehehModel = new AddEventModel();


                // Type id 2 matches the eventType that updateDeleteEventsSecond deleted just
                // before this upload.
                fatehehModel.setEventTypeId(2);
                fatehehModel.setHour(fatehehReminderTable.getHour());
                fatehehModel.setMinute(fatehehReminderTable.getMinute());
                fatehehModel.setIsRecurring(true);
                fatehehModel.setValue(new Gson().toJson(fatehehReminderTable));
                fatehehModel.setTitle(fatehehReminderTable.getTitle());
                fatehehModel.setIsRecurring(true);

                ArrayList<EventRecurringPattern> recurringPatternList = new ArrayList<>();
                for (int j = 1; j <= 7; j++) {
                    EventRecurringPattern fatehehModelRecurringPattern = new EventRecurringPattern();
                    fatehehModelRecurringPattern.setDayOfWeek(j);
                    recurringPatternList.add(fatehehModelRecurringPattern);
                }

                fatehehModel.setEventRecurringPattern(recurringPatternList);


                listFateheModel.add(fatehehModel);
            }
            // As with type 1, each chunk is its own request, and the captured uni_fatehe ties the
            // response to its rows.
            mApiService.AddEventBatchqq("bearer " + SharedPrefManager.getTokenAuthorization(getApplicationContext()), listFateheModel).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {
                    Log.e("SERVERRR", "fat--" + response.code());
                    if (response.isSuccessful()) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(new Gson().toJson(response.body()));

                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                        try {
                            JSONArray dataArray = jsonObject.getJSONArray("data");
                            List<synchModel> syncedEvents = new Gson().fromJson(String.valueOf(dataArray), new TypeToken<List<synchModel>>() {
                            }.getType());

                            for (int i = 0; i < uni_fatehe.size(); i++) {
                                // The same index pairing as the type-1 upload applies: row i
                                // receives element i's userEventId through both helpers.
                                myUser.updateIdFatehe(uni_fatehe.get(i).getId(), syncedEvents.get(i).getUserEventId());
                                myUser.updateIdDayF(uni_fatehe.get(i).getId(), syncedEvents.get(i).getUserEventId());

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Rejected batches rerun updateDeleteEventsSecond after 30 s, guarded by
                        // flag_successSec. Because that delete's success also starts type 4, the
                        // rerun repeats the rest of the chain as well.
                        if (!flag_successSec) {
                            final Timer timer = new Timer();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    updateDeleteEventsSecond(2);
                                    flag_successSec = true;
                                    timer.cancel();
                                }
                            }, 30000);
                        }
                    }
                }


                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (!flag_successSec) {
                        final Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                updateDeleteEventsSecond(2);
                                flag_successSec = true;
                                timer.cancel();
                            }
                        }, 30000);
                    }
                }
            });
        }

    }


    /**
     * Uploads the Quran reminder rows as type 4 in chunks of 20. Unlike the other uploads, it
     * takes the title from getTit, builds patterns with the EventRecurringPattern(int) constructor
     * and writes ids back with a single helper call.
     */
    private void SaveServerQuran() {

        final List<List<QuranReminderTable>> chunks_quran = new ArrayList<List<QuranReminderTable>>();
        final int CHUNK_SIZE_quran = 20;

        for (int i = 0; i < quranReminderTables.size(); i += CHUNK_SIZE_quran) {
            chunks_quran.add(quranReminderTables.subList(i, Math.min(quranReminderTables.size(), i + CHUNK_SIZE_quran)));
        }


        for (final List<QuranReminderTable> uni_quran : chunks_quran) {

            final List<AddEventModel> listQuranEvent = new ArrayList<>();
            listQuranEvent.clear();

            for (int i = 0; i < uni_quran.size(); i++) {
                QuranReminderTable quranReminderTable = new QuranReminderTable();
                quranReminderTable = uni_quran.get(i);
                AddEventModel quranModel = new AddEventModel();

                quranModel.setEventTypeId(4);
                quranModel.setHour(quranReminderTable.getHour());
                quranModel.setMinute(quranReminderTable.getMinute());
                quranModel.setIsRecurring(true);
                // The title comes from getTit on QuranReminderTable, which the other row types do
                // not have.
                quranModel.setTitle(quranReminderTable.getTit());

                // As with types 1 and 2, the value is the whole local row serialized by Gson.
                quranModel.setValue(new Gson().toJson(quranReminderTable));
                List<EventRecurringPattern> recurringPatternList = new ArrayList<>();

                // Unlike the other recurring types, which use 1 to 7, Quran reminders build their
                // seven separate patterns from the values 0 to 6.
                for (int j = 0; j < 7; j++) {
                    EventRecurringPattern eventRecurringPattern = new EventRecurringPattern(j);
                    recurringPatternList.add(eventRecurringPattern);
                }
                quranModel.setEventRecurringPattern(recurringPatternList);


                listQuranEvent.add(quranModel);
            }
            mApiService.AddEventBatchqq("bearer " + SharedPrefManager.getTokenAuthorization(getApplicationContext()), listQuranEvent).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {
                    Log.e("SERVERRR", "quran--" + response.code());
                    if (response.isSuccessful()) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(new Gson().toJson(response.body()));

                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                        try {
                            JSONArray dataArray = jsonObject.getJSONArray("data");
                            List<synchModel> syncedEvents = new Gson().fromJson(String.valueOf(dataArray), new TypeToken<List<synchModel>>() {
                            }.getType());

                            for (int i = 0; i < uni_quran.size(); i++) {
                                // Only one id update is made per row here, unlike the two made for
                                // types 1, 2 and 9. Matching is still by index.
                                myUser.updateIdQuran(uni_quran.get(i).getId(), syncedEvents.get(i).getUserEventId());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Failed batches rerun updateDeleteEventsForth after 30 s, guarded by
                        // flag_successFor. Its success queues this upload and the type-7 step
                        // again.
                        if (!flag_successFor) {
                            final Timer timer = new Timer();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    updateDeleteEventsForth(4);
                                    flag_successFor = true;
                                    timer.cancel();
                                }
                            }, 30000);
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (!flag_successFor) {
                        final Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                updateDeleteEventsForth(4);
                                flag_successFor = true;
                                timer.cancel();
                            }
                        }, 30000);
                    }
                }
            });
        }
    }

    /**
     * Uploads the type-7 rows as one-off events. No recurring patterns are attached, and the value
     * is the date as year/month/day text instead of the row's JSON. Each row's year, month and day
     * pass through CalculateTime and then ConvertToSimpleDate to build the start date sent to the
     * server.
     */
    private void SaveServerMonasebat() {

        final List<List<EventTable>> chunks_monasebat = new ArrayList<List<EventTable>>();
        final int CHUNK_SIZE_monasebat = 20;

        for (int i = 0; i < monasebatMazhabis.size(); i += CHUNK_SIZE_monasebat) {
            chunks_monasebat.add(monasebatMazhabis.subList(i, Math.min(monasebatMazhabis.size(), i + CHUNK_SIZE_monasebat)));
        }


        for (final List<EventTable> uni_monasebat : chunks_monasebat) {

            final List<AddEventModel> listMonasebat = new ArrayList<>();
            listMonasebat.clear();

            for (int i = 0; i < uni_monasebat.size(); i++) {

                // The index i within the chunk is passed as text as CalculateTime's first
                // argument, so it restarts at 0 in each chunk. The year, month and day below are
                // read from the returned object, not from the row.
                SimpleMyDate latest = CalculateTime("" + i, uni_monasebat.get(i).getYear(), uni_monasebat.get(i).getMonth(), uni_monasebat.get(i).getDay());

                AddEventModel monasebatModel = new AddEventModel();
                monasebatModel.setTitle(uni_monasebat.get(i).getTitle());
                monasebatModel.setEventTypeId(7);
                monasebatModel.setHour(uni_monasebat.get(i).getHour());
                monasebatModel.setMinute(uni_monasebat.get(i).getMinute());
                // The start date combines the year, month and day from latest with the row's own
                // hour and minute, formatted by ConvertToSimpleDate.
                monasebatModel.setStartDate(ConvertToSimpleDate(latest.getYear(), latest.getMonth(), latest.getDay(), uni_monasebat.get(i).getHour(), uni_monasebat.get(i).getMinute()));
                // A date with year Y, month 3 and day 7 gives the value Y/3/7, with no zero
                // padding, unlike the start date.
                monasebatModel.setValue(latest.getYear() + "/" + latest.getMonth() + "/" + latest.getDay());
                // Marked non-recurring. This is the only upload in this class that sends no
                // recurring pattern list.
                monasebatModel.setIsRecurring(false);
                listMonasebat.add(monasebatModel);
            }
            mApiService.AddEventBatchqq("bearer " + SharedPrefManager.getTokenAuthorization(getApplicationContext()), listMonasebat).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {
                    Log.e("SERVERRR", "monas--" + response.code());
                    if (response.isSuccessful()) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(new Gson().toJson(response.body()));

                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                        try {
                            JSONArray dataArray = jsonObject.getJSONArray("data");
                            List<synchModel> syncedEvents = new Gson().fromJson(String.valueOf(dataArray), new TypeToken<List<synchModel>>() {
                            }.getType());

                            for (int i = 0; i < uni_monasebat.size(); i++) {
                                // One helper call per row stores the returned id, matched by index
                                // as in the other uploads.
                                myUser.updateIdMonasebat(uni_monasebat.get(i).getId(), syncedEvents.get(i).getUserEventId());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Failed batches rerun updateDeleteEventsSeventh after 30 s, guarded by
                        // flag_successSev. Its success also reruns the type-9 delete and upload.
                        if (!flag_successSev) {
                            final Timer timer = new Timer();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    updateDeleteEventsSeventh(7);
                                    flag_successSev = true;
                                    timer.cancel();
                                }
                            }, 30000);
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (!flag_successSev) {
                        final Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                updateDeleteEventsSeventh(7);
                                flag_successSev = true;
                                timer.cancel();
                            }
                        }, 30000);
                    }
                }
            });
        }
    }

    /**
     * Uploads the type-9 rows in chunks of 20 as recurring events with patterns for days 1 to 7.
     * Each event also gets a start date built from the row's own year, month, day, hour and
     * minute, and the row's JSON goes in value.
     */
    private void SaveServerEvent() {

        final List<List<EventTable>> chunks_event = new ArrayList<List<EventTable>>();
        final int CHUNK_SIZE_event = 20;

        for (int i = 0; i < eventModels.size(); i += CHUNK_SIZE_event) {
            chunks_event.add(eventModels.subList(i, Math.min(eventModels.size(), i + CHUNK_SIZE_event)));
        }


        for (final List<EventTable> uni_event : chunks_event) {

            final List<AddEventModel> listEvent = new ArrayList<>();
            listEvent.clear();

            for (int i = 0; i < uni_event.size(); i++) {
                EventTable eventTable = new EventTable();
                eventTable = uni_event.get(i);
                AddEventModel eventModel = new AddEventModel();


                eventModel.setTitle(eventTable.getTitle());
                eventModel.setEventTypeId(9);
                eventModel.setHour(eventTable.getHour());
                eventModel.setMinute(eventTable.getMinute());
                eventModel.setValue(new Gson().toJson(eventTable));

                // This is the only recurring upload that also sends a start date. It is taken
                // straight from the row, with no CalculateTime step.
                eventModel.setStartDate(ConvertToSimpleDate(eventTable.getYear(), eventTable.getMonth(), eventTable.getDay(), eventTable.getHour(), eventTable.getMinute()));

                eventModel.setIsRecurring(true);

                ArrayList<EventRecurringPattern> recurringPatternList = new ArrayList<>();
                for (int j = 1; j <= 7; j++) {
                    EventRecurringPattern eventModelRecurringPattern = new EventRecurringPattern();
                    eventModelRecurringPattern.setDayOfWeek(j);
                    recurringPatternList.add(eventModelRecurringPattern);
                }

                eventModel.setEventRecurringPattern(recurringPatternList);

                listEvent.add(eventModel);
            }
            mApiService.AddEventBatchqq("bearer " + SharedPrefManager.getTokenAuthorization(getApplicationContext()), listEvent).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {
                    Log.e("SERVERRR", "event--" + response.code());
                    if (response.isSuccessful()) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(new Gson().toJson(response.body()));

                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                        try {
                            JSONArray dataArray = jsonObject.getJSONArray("data");
                            List<synchModel> syncedEvents = new Gson().fromJson(String.valueOf(dataArray), new TypeToken<List<synchModel>>() {
                            }.getType());

                            for (int i = 0; i < uni_event.size(); i++) {
                                // Two helper calls per row store the returned id, matched by
                                // position as in the other uploads.
                                myUser.updateIdEvent(uni_event.get(i).getId(), syncedEvents.get(i).getUserEventId());
                                myUser.updateIdDayE(uni_event.get(i).getId(), syncedEvents.get(i).getUserEventId());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Type 9 is last in the chain, so a delayed rerun here repeats only the
                        // type-9 delete and its upload.
                        if (!flag_successNin) {
                            final Timer timer = new Timer();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    updateDeleteEventsNinth(9);
                                    flag_successNin = true;
                                    timer.cancel();
                                }
                            }, 30000);
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (!flag_successNin) {
                        final Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                updateDeleteEventsNinth(9);
                                flag_successNin = true;
                                timer.cancel();
                            }
                        }, 30000);
                    }
                }
            });
        }
    }

    // Builds "yyyyMMddHHmmss" from the parts and reformats it as "dd MMM yyyy hh:mm"
    public String ConvertToSimpleDate(int y, int mon, int day, int h, int min) {
        String dateInString = "";
        // Parsing uses this fixed pattern first. The same object is then switched to the output
        // pattern, so one format instance does both steps.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = null;
        try {
            String month, daye, hour, minute;
            // Each part below 10 gets a leading zero so every field has the two digits the pattern
            // expects, and the year is added unpadded. For mon 3, day 7, h 9 and min 5, the pieces
            // appended after the year are 03, 07, 09 and 05.
            if (mon < 10) {
                month = y + "0" + mon;
            } else {
                month = y + "" + mon;
            }
            if (day < 10) {
                daye = month + "0" + day;
            } else {
                daye = month + "" + day;
            }
            if (h < 10) {
                hour = daye + "0" + h;
            } else {
                hour = daye + "" + h;
            }
            if (min < 10) {
                minute = hour + "0" + min;
            } else {
                minute = hour + "" + min;

            }
            // Seconds are always 00, so a four-digit year gives a 14-character string.
            dateInString = minute + "00";

            date = format.parse(dateInString);
            // The output uses the default locale's short month name and hh, which is the hour
            // field on a 12-hour clock. The pattern has no am/pm marker.
            format.applyPattern("dd MMM yyyy hh:mm");
        } catch (ParseException e) {
            Log.v("Exception", e.getLocalizedMessage());
        }
        return format.format(date);
    }

    /**
     * Wraps the label num and the year, month and day in a SimpleMyDate, keeps it in the dates
     * field and returns it. The values read back by SaveServerMonasebat depend entirely on
     * SimpleMyDate's four-argument constructor.
     */
    public SimpleMyDate CalculateTime(String num, int y, int m, int d) {
        dates = new SimpleMyDate();
        dates = new SimpleMyDate(num, y, m, d);
        return dates;
    }

}
