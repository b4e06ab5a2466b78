/*
 * Pushes the user's locally stored prayer, zekr and hadis reminders to the server as events, with
 * one server step for each kind. The work is a chain of asynchronous Retrofit calls for event
 * types 3, 5 and 6 in that order. For each type, a type-delete request is sent first; once it
 * answers 200 or 204, the matching add method reads the Room tables and posts new events. The zekr
 * step moves on to the hadis step only after every batch is accepted, and the prayer step moves on
 * only after its post succeeds or when there is nothing to post. Instance fields hold the open
 * databases, the retry counters and the zekr progress counts that the request code shares with its
 * callbacks.
 */
package com.velrinia.tazkereh.service_syncserver_m;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.JobIntentService;
import androidx.room.Room;

import calendar.CivilDate;
import calendar.DateConverter;

import com.velrinia.tazkereh.App;
import com.velrinia.tazkereh.dbroom.AppDatabase;
import com.velrinia.tazkereh.dbroom.models.ZekrModel;
import com.velrinia.tazkereh.dbroom.models.hadismodel.HadisDaysModel;
import com.velrinia.tazkereh.dbroom.models.hadismodel.HadisUpdateIdDbModel;
import com.velrinia.tazkereh.dbroom.models.zekr.ZekrUpdateIdDbModel;
import com.velrinia.tazkereh.model.AddEventModel;
import com.velrinia.tazkereh.model.NamazSendModel;
import com.velrinia.tazkereh.model.eventmodel.EventModelData;
import com.velrinia.tazkereh.model.eventmodel.Pattern;
import com.velrinia.tazkereh.model.hadis_reminder.HadisReminderModel;
import com.velrinia.tazkereh.model.hadis_reminder.HadisSendEmamModel;
import com.velrinia.tazkereh.model.hadis_reminder.HadisSendModel;
import com.velrinia.tazkereh.model.hadis_reminder.HadisSendSubjectModel;
import com.velrinia.tazkereh.model.zekr_reminder.ZekrSendModel;
import com.velrinia.tazkereh.service.BaseApiService;
import com.velrinia.tazkereh.service.RetrofitClientNew;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.velrinia.tazkereh.util.UtilsApi;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * onHandleWork returns as soon as the first request is queued. The rest of the chain continues
 * inside Retrofit callbacks, outside that method, with each callback starting the next request.
 */
public class UpdateSyncReminderService extends JobIntentService {

    /**
     * Job id passed to enqueueWork. Work enqueued for this class has to keep using the same id.
     */
    private static final int JOB_ID = 3;
    BaseApiService mApiService;
    /**
     * Counts prayer-delete replies with a status above 500. A retry happens only while the count
     * is below 2, so there is at most one retry. The count is kept for the life of this object.
     */
    int errorNamazDelete = 0;
    /**
     * Each AppDatabase field is a separate Room instance of the same database class, opened on its
     * own file name in initializeDb. The DAO used through each field decides which table is read.
     */
    AppDatabase dbNamaz;
    /**
     * Counts non-200 replies to the prayer add. Only the first such reply leads to a second
     * attempt.
     */
    int errorNamazAdd = 0;
    AppDatabase dbEmam;
    AppDatabase dbSubject;
    AppDatabase dbDaysHadis;
    AppDatabase dbDaysZekr;
    AppDatabase dbZekrUpdateId;
    AppDatabase dbHadisUpdateId;
    /**
     * Counts non-success replies to the zekr type delete. Any status other than 200 or 204 counts,
     * not only server errors.
     */
    int errorZekrDelete = 0;
    /**
     * Number of zekr entries whose batch the server has accepted so far in the current run.
     * Compared with zekrTotalSize to tell when every batch has landed.
     */
    int zekrSize = 0;
    /**
     * Size of the zekr list read at the start of addZekr. Zero here means the hadis step is
     * started directly, without waiting for any callback.
     */
    int zekrTotalSize = 0;
    /**
     * Counts refused zekr batches. Only the first refusal restarts the zekr step.
     */
    int ErrorZekrAdd = 0;
    /**
     * Counts non-success replies to the hadis type delete. At most one retry follows.
     */
    int errorHadisDelete = 0;
    /**
     * Counts refused hadis batches. Only the first refusal restarts the hadis step.
     */
    int errorHadisAdd = 0;

    /**
     * Entry point for callers. Hands the intent to JobIntentService under JOB_ID, and onHandleWork
     * later runs it in the background.
     */
    public static void enqueueWorks(Context context, Intent intent) {
        enqueueWork(context, UpdateSyncReminderService.class, JOB_ID, intent);
    }

    /**
     * Opens the databases, then starts the chain with the prayer delete only for a non-null intent
     * and a user who is not a guest. Nothing is read from the intent itself. For a guest, no
     * server call is made at all.
     */
    @Override
    protected void onHandleWork(Intent intent) {

        initializeDb();
        mApiService = UtilsApi.getAPIService();

        if (intent!=null)
            if (!SharedPrefManager.isGuest(App.myContext)){
                deleteNamaz();
            }
    }

    /**
     * allowMainThreadQueries lets these DAOs run on the main thread as well as on workers.
     * fallbackToDestructiveMigration makes a schema version with no migration drop and recreate
     * that file's tables instead of failing.
     */
    private void initializeDb() {
        dbNamaz = Room.databaseBuilder(getApplicationContext(),
                AppDatabase.class, "namazmodel").allowMainThreadQueries().fallbackToDestructiveMigration().build();

        dbEmam = Room.databaseBuilder(getApplicationContext(),
                AppDatabase.class, "hadisemammodel").allowMainThreadQueries().fallbackToDestructiveMigration().build();
        dbSubject = Room.databaseBuilder(getApplicationContext(),
                AppDatabase.class, "hadissubjectmodel").allowMainThreadQueries().fallbackToDestructiveMigration().build();
        dbDaysHadis = Room.databaseBuilder(getApplicationContext(),
                AppDatabase.class, "hadisdaysmodel").allowMainThreadQueries().fallbackToDestructiveMigration().build();
        dbDaysZekr = Room.databaseBuilder(getApplicationContext(),
                AppDatabase.class, "zekrmodel").allowMainThreadQueries().fallbackToDestructiveMigration().build();
        dbZekrUpdateId = Room.databaseBuilder(getApplicationContext(),
                AppDatabase.class, "zekrupdateiddbmodel").allowMainThreadQueries().fallbackToDestructiveMigration().build();
        dbHadisUpdateId = Room.databaseBuilder(getApplicationContext(),
                AppDatabase.class, "hadisupdateiddbmodel").allowMainThreadQueries().fallbackToDestructiveMigration().build();
    }

    /**
     * Sends the type-delete request for type 3. The authorization value is the word bearer, a
     * space and the stored token.
     */
    private void deleteNamaz() {

        RetrofitClientNew retrofitClientNew = new RetrofitClientNew(this);

        retrofitClientNew.getmService().DeleteEventType("bearer "+SharedPrefManager.getTokenAuthorization(this),3).enqueue(new Callback<AddEventModel>() {
            @Override
            public void onResponse(Call<AddEventModel> call, Response<AddEventModel> response) {

                // Both 200 and 204 are taken as success, and only then does the chain move to
                // addNamaz.
                if (response.code() == 204 || response.code() == 200) {


                    addNamaz();
                } else if (response.code() > 500) {
                    errorNamazDelete++;
                    if (errorNamazDelete<2){
                        deleteNamaz();
                    }
                    Log.i("", "");
                }else {
                    Log.i("", "");
                }
            }

            @Override
            public void onFailure(Call<AddEventModel> call, Throwable t) {

                Log.i("", "");
            }
        });
    }

    /**
     * Builds one prayer event from the stored prayer object and posts it. On a 200 reply it saves
     * the returned event id and moves on to deleteZekr.
     */
    private void addNamaz() {

        String json=null;
        // The object must exist and the list must be non-empty. The DAO is queried again for every
        // field below, so each value comes from its own read of the same table.
        if (dbNamaz.namazDao().getAllNamazObject() != null && dbNamaz.namazDao().getAllNamazList().size() > 0) {
            NamazSendModel namazSendModel;
            namazSendModel = new NamazSendModel();
            namazSendModel.setMorning(dbNamaz.namazDao().getAllNamazObject().getMorning());
            namazSendModel.setZohr(dbNamaz.namazDao().getAllNamazObject().getZohr());
            namazSendModel.setAsr(dbNamaz.namazDao().getAllNamazObject().getAsr());
            namazSendModel.setMaghreb(dbNamaz.namazDao().getAllNamazObject().getMaghreb());
            namazSendModel.setEsha(dbNamaz.namazDao().getAllNamazObject().getEsha());
            namazSendModel.setAyat(dbNamaz.namazDao().getAllNamazObject().getAyat());
            namazSendModel.setRooze(dbNamaz.namazDao().getAllNamazObject().getRooze());
            namazSendModel.setSetting_type(dbNamaz.namazDao().getAllNamazObject().getSetting_type());
            namazSendModel.setDay_of_week(dbNamaz.namazDao().getAllNamazObject().getDay_of_week());
            namazSendModel.setNotif_id(dbNamaz.namazDao().getAllNamazObject().getNotif_id());
            namazSendModel.setCivil_year(dbNamaz.namazDao().getAllNamazObject().getCivil_year());
            namazSendModel.setCivil_month(dbNamaz.namazDao().getAllNamazObject().getCivil_month());
            namazSendModel.setCivil_day(dbNamaz.namazDao().getAllNamazObject().getCivil_day());
            namazSendModel.setNamazEventId(dbNamaz.namazDao().getAllNamazObject().getNamazEventId());

            // The whole prayer setting travels as a JSON string in the event's value. Hour and
            // minute go into their own event fields and are not part of that JSON.
            Gson gson = new Gson();
            json = gson.toJson(namazSendModel);

            int hour = dbNamaz.namazDao().getAllNamazObject().getHour();
            int minute = dbNamaz.namazDao().getAllNamazObject().getMinute();

            retrofit2.Call<JsonObject> call;

            EventModelData eventModelData = new EventModelData();
            // Type 3 is the same type deleted in deleteNamaz, so the delete and this add cover the
            // same kind of event.
            eventModelData.setTypeId(3);
            eventModelData.setHour(hour);
            eventModelData.setMin(minute);
            eventModelData.setValue(json);
            // rec stays false, and this event gets no pattern and no start or end date.
            eventModelData.setRec(false);
            eventModelData.setTitle("namaz");

            RetrofitClientNew retrofitClientNew = new RetrofitClientNew(this);

            call = retrofitClientNew.getmService().AddEventModel("bearer "+SharedPrefManager.getTokenAuthorization(this), eventModelData);

            call.enqueue(new Callback<JsonObject>() {

                @Override
                public void onResponse(retrofit2.Call<JsonObject> call, Response<JsonObject> response) {


                    // Unlike the delete callbacks, only 200 counts here; a 204 is treated as a
                    // refusal.
                    if (response.code() == 200) {
                        // The reply to an add is read with the hadis reminder model only to get
                        // data.userEventId. That id was stored under "namazId", which nothing reads:
                        // NamazEditActivityNew deletes the old copy by "namazEventId".
                        Type type = new TypeToken<HadisReminderModel>() {

                        }.getType();
                        HadisReminderModel hadisReminderModel = new Gson().fromJson(response.body(), type);
                        String userEventId = hadisReminderModel.data.userEventId;
                        SharedPrefManager.setString(UpdateSyncReminderService.this, "namazEventId", userEventId);

                        // The zekr step starts only after the prayer event is accepted.
                        deleteZekr();

                    } else {
                        // Any other code retries the add once. errorNamazAdd goes to 1 and
                        // retries, then to 2 and stops, and the chain ends there.
                        errorNamazAdd++;
                        if (errorNamazAdd<2){
                            addNamaz();
                        }
                        Log.i("", "");
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<JsonObject> call, Throwable t) {

                    // A failed prayer post is only logged, so the zekr and hadis steps do not run.
                    Log.i("", "");
                }
            });
        }
        // Runs when there was nothing to post, so the zekr step still happens without a prayer
        // event. Re-read from the database, this test is the negation of the one above, so only
        // one of the two paths moves the chain on.
        if (dbNamaz.namazDao().getAllNamazObject() == null || dbNamaz.namazDao().getAllNamazList().size() == 0) {

            deleteZekr();
        }
    }

    /**
     * Sends the type-delete request for type 5. Unlike deleteNamaz, any non-success code,
     * including a 4xx, earns one retry.
     */
    private void deleteZekr() {
        RetrofitClientNew retrofitClientNew = new RetrofitClientNew(this);

        retrofitClientNew.getmService().DeleteEventType("bearer "+SharedPrefManager.getTokenAuthorization(this),5).enqueue(new Callback<AddEventModel>() {
            @Override
            public void onResponse(Call<AddEventModel> call, Response<AddEventModel> response) {

                if (response.code() == 204 || response.code() == 200) {

                    // addZekr starts only after the old zekr events are deleted on the server.
                    addZekr();
                } else {
                    errorZekrDelete++;
                    if (errorZekrDelete<2){
                        deleteZekr();
                    }
                    Log.i("", "");
                }
            }

            @Override
            public void onFailure(Call<AddEventModel> call, Throwable t) {

                // A failure here is only logged, and the chain stops before zekr and hadis are
                // sent.
                Log.i("", "");
            }
        });
    }

    /**
     * Turns every stored zekr row into one event and posts the events in batches. Progress is
     * tracked in zekrSize so that the hadis step starts after the last accepted batch.
     */
    private void addZekr() {
        String json = null;
        List<ZekrModel> zekrModelList = dbDaysZekr.zekrDaysDao().getAllZekrList();
        // The total comes from a second query of the same list. It must equal the sum of accepted
        // batch sizes for the hadis step to start.
        zekrTotalSize = dbDaysZekr.zekrDaysDao().getAllZekrList().size();
        // Reset here so that a restart after a refused batch counts from zero again.
        zekrSize = 0;
        // The id table is emptied before sending. After a full run, it holds only pairs from
        // batches the server accepted in this run.
        dbZekrUpdateId.zekrUpdateIdDao().clearDB();
        // Events are sent to the server in batches of 20
        List<List<ZekrModel>> batches = new ArrayList<>();
        int batchSize = 20;
        // 45 entries give subList ranges 0–20, 20–40 and 40–45, which makes three batches of 20,
        // 20 and 5. Each subList is a view backed by zekrModelList.
        for (int i = 0; i < zekrModelList.size(); i += batchSize) {
            batches.add(zekrModelList.subList(i, Math.min(i + batchSize, zekrModelList.size())));
        }

        // Each batch is posted without waiting for the previous reply, so replies can arrive in
        // any order.
        for (List<ZekrModel> batch : batches) {
            List<EventModelData> batchData = new ArrayList<>();
            batchData.clear();

            for (int j = 0; j < batch.size(); j++) {

                int id = batch.get(j).getNotif_id();
                ZekrSendModel zekrSendModel = new ZekrSendModel();
                // The send model copies both the Persian and the civil date fields, plus the start
                // and end days, into the JSON value.
                zekrSendModel.setValue(batch.get(j).getAmount());
                zekrSendModel.setSameDaysOfEachMonth_amount(batch.get(j).getSameDaysOfEachMonth_amount());
                zekrSendModel.setPersian_month_name(batch.get(j).getPersian_month_name());
                zekrSendModel.setPersian_day_of_month(batch.get(j).getPersian_day_of_month());
                zekrSendModel.setPersian_month(batch.get(j).getPersian_month());
                zekrSendModel.setPersian_year(batch.get(j).getPersian_year());
                zekrSendModel.setCivil_day_of_month(batch.get(j).getCivil_day_of_month());
                zekrSendModel.setCivil_month(batch.get(j).getCivil_month());
                zekrSendModel.setCivil_year(batch.get(j).getCivil_year());
                zekrSendModel.setStartDay(batch.get(j).getStart_day());
                zekrSendModel.setEndDay(batch.get(j).getEnd_day());
                zekrSendModel.setDay_of_week(batch.get(j).getDay_of_week());

                EventModelData eventModelData = new EventModelData();
                // Type 5 matches the type removed by deleteZekr.
                eventModelData.setTypeId(5);
                eventModelData.setTitle(batch.get(j).getName());
                eventModelData.setHour(batch.get(j).getHour());
                eventModelData.setMin(batch.get(j).getMinute());
                // rec and patterns start as not repeating and empty. The switch checks below are
                // not exclusive: each may add a Pattern and overwrite sDate, eDate and rec, so the
                // last matching check decides those three values.
                Boolean rec = false;
                List<Pattern> patterns = new ArrayList<>();
                // codes is zero and fills every Pattern slot that a case does not use.
                Integer codes = 0;
                eventModelData.setRec(rec);


                if (batch.get(j).isWeeklySwitch()) {
                    if (batch.get(j).isMonthlySwitch()) {

                    }
                }

                // Weekly without monthly: the third Pattern argument holds day_of_week and the
                // other five are zero. The event gets a start date from start_day and an end date
                // from end_day, both in the stored Persian year and month.
                if (batch.get(j).isWeeklySwitch() && !batch.get(j).isMonthlySwitch()) {

                    patterns.add(new Pattern(codes, codes, Integer.valueOf(batch.get(j).getDay_of_week()), codes, codes, codes));
                                 // ========================== شروع =========================

                    int year = batch.get(j).getPersian_year();
                    int month = batch.get(j).getPersian_month();
                    int day = batch.get(j).getStart_day();
                    // The Persian date goes to a Julian day number and back to a Persian date
                    // before persianToCivil. That gives the civil year, month and day that
                    // ConvertToSimpleDate formats with the entry's hour and minute.
                    long jdn = DateConverter.persianToJdn(year, month, day);



                    CivilDate civil = DateConverter.persianToCivil(DateConverter.jdnToPersian(jdn));
                    String startDate = ConvertToSimpleDate(civil.getYear(),civil.getMonth(),civil.getDayOfMonth(),batch.get(j).getHour(),batch.get(j).getMinute());
                    eventModelData.setsDate(startDate);



                    //======================== پایان ==========================
                    // ========================== شروع =========================


                    long jdn2 = DateConverter.persianToJdn(batch.get(j).getPersian_year(), batch.get(j).getPersian_month(), batch.get(j).getEnd_day());




                    CivilDate civil2 = DateConverter.persianToCivil(DateConverter.jdnToPersian(jdn2));
                    String endDate = ConvertToSimpleDate(civil2.getYear(),civil2.getMonth(),civil2.getDayOfMonth(),batch.get(j).getHour(),batch.get(j).getMinute());
                    eventModelData.seteDate(endDate);



                    //======================== پایان ==========================
                    rec = true;
                    eventModelData.setRec(rec);
                    // The every-week flag goes into the JSON value, next to the rec flag on the
                    // event.
                    zekrSendModel.setEveryWeek(true);

                }
                // Monthly without weekly: the fifth Pattern argument holds the civil day of month.
                // Only a start date is set, and eDate is cleared.
                if (!batch.get(j).isWeeklySwitch() && batch.get(j).isMonthlySwitch()) {
                    patterns.add(new Pattern(codes, codes, codes, codes, Integer.valueOf(batch.get(j).getCivil_day_of_month()), codes));
                                 // ========================== شروع =========================

                    int year = batch.get(j).getPersian_year();
                    int month = batch.get(j).getPersian_month();
                    int day = batch.get(j).getStart_day();
                    long jdn = DateConverter.persianToJdn(year, month, day);



                    CivilDate civil = DateConverter.persianToCivil(DateConverter.jdnToPersian(jdn));
                    String startDate = ConvertToSimpleDate(civil.getYear(),civil.getMonth(),civil.getDayOfMonth(),batch.get(j).getHour(),batch.get(j).getMinute());
                    eventModelData.setsDate(startDate);



                    //======================== پایان ==========================
                    eventModelData.seteDate(null);
                    rec = true;
                    eventModelData.setRec(rec);
                    zekrSendModel.setEveryMonth(true);

                }

                // With both switches on, the pattern carries day_of_week, not the day of month.
                // There is a start date and no end date, and the send model marks both every week
                // and every month.
                if (batch.get(j).isWeeklySwitch() && batch.get(j).isMonthlySwitch()) {

                    int year = batch.get(j).getPersian_year();
                    int month = batch.get(j).getPersian_month();
                    int day = batch.get(j).getStart_day();
                    long jdn = DateConverter.persianToJdn(year, month, day);

                    patterns.add(new Pattern(codes, codes, Integer.valueOf(batch.get(j).getDay_of_week()), codes, codes, codes));


                    CivilDate civil = DateConverter.persianToCivil(DateConverter.jdnToPersian(jdn));
                    String startDate = ConvertToSimpleDate(civil.getYear(),civil.getMonth(),civil.getDayOfMonth(),batch.get(j).getHour(),batch.get(j).getMinute());
                    eventModelData.setsDate(startDate);
                    eventModelData.seteDate(null);


                    rec = true;
                    eventModelData.setRec(rec);
                    zekrSendModel.setEveryWeek(true);
                    zekrSendModel.setEveryMonth(true);
                }

                // Daily adds an all-zero Pattern on top of any pattern from the earlier checks. It
                // overwrites sDate and clears eDate.
                if (batch.get(j).isDailySwitch()) {
                    patterns.add(new Pattern(codes, codes, codes, codes, codes, codes));

                    int year = batch.get(j).getPersian_year();
                    int month = batch.get(j).getPersian_month();
                    int day = batch.get(j).getStart_day();
                    long jdn = DateConverter.persianToJdn(year, month, day);

                    CivilDate civil = DateConverter.persianToCivil(DateConverter.jdnToPersian(jdn));
                    String startDate = ConvertToSimpleDate(civil.getYear(),civil.getMonth(),civil.getDayOfMonth(),batch.get(j).getHour(),batch.get(j).getMinute());
                    eventModelData.setsDate(startDate);
                    eventModelData.seteDate(null);

                    rec = true;
                    eventModelData.setRec(rec);
                    zekrSendModel.setEveryDay(true);
                }

                // Multi-select puts the civil day of month in the fifth slot and sets both a start
                // and an end date. It sets rec back to false even if an earlier check had set it
                // to true.
                if (batch.get(j).isMultiSelectSwitch()) {

                    patterns.add(new Pattern(codes, codes, codes, codes, Integer.valueOf(batch.get(j).getCivil_day_of_month()), codes));
                                  // ========================== شروع =========================

                    int year = batch.get(j).getPersian_year();
                    int month = batch.get(j).getPersian_month();
                    int day = batch.get(j).getStart_day();
                    long jdn = DateConverter.persianToJdn(year, month, day);



                    CivilDate civil = DateConverter.persianToCivil(DateConverter.jdnToPersian(jdn));
                    String startDate = ConvertToSimpleDate(civil.getYear(),civil.getMonth(),civil.getDayOfMonth(),batch.get(j).getHour(),batch.get(j).getMinute());
                    eventModelData.setsDate(startDate);



                    //======================== پایان ==========================
                    // ========================== شروع =========================


                    long jdn2 = DateConverter.persianToJdn(batch.get(j).getPersian_year(), batch.get(j).getPersian_month(), batch.get(j).getEnd_day());
                    CivilDate civil2 = DateConverter.persianToCivil(DateConverter.jdnToPersian(jdn2));
                    String endDate = ConvertToSimpleDate(civil2.getYear(),civil2.getMonth(),civil2.getDayOfMonth(),batch.get(j).getHour(),batch.get(j).getMinute());
                    eventModelData.seteDate(endDate);


                    //======================== پایان ==========================

                    rec = false;
                    eventModelData.setRec(rec);

                    zekrSendModel.setMultlSelect(true);
                }
                // Take an entry with multi-select and monthly both on. The previous check adds one
                // day-of-month Pattern, sets an end date and sets rec to false. This check adds a
                // second identical Pattern, clears eDate and sets rec to true. The event goes out
                // with two patterns, no end date and rec true.
                if (batch.get(j).isMultiSelectSwitch()) {
                    if (batch.get(j).isMonthlySwitch()) {
                                // ========================== شروع =========================

                        patterns.add(new Pattern(codes, codes, codes, codes, Integer.valueOf(batch.get(j).getCivil_day_of_month()), codes));

                        int year = batch.get(j).getPersian_year();
                        int month = batch.get(j).getPersian_month();
                        int day = batch.get(j).getStart_day();
                        long jdn = DateConverter.persianToJdn(year, month, day);

                        CivilDate civil = DateConverter.persianToCivil(DateConverter.jdnToPersian(jdn));
                        String startDate = ConvertToSimpleDate(civil.getYear(),civil.getMonth(),civil.getDayOfMonth(),batch.get(j).getHour(),batch.get(j).getMinute());
                        eventModelData.setsDate(startDate);

                        //======================== پایان ==========================
                        eventModelData.seteDate(null);
                        rec = true;
                        eventModelData.setRec(rec);


                        zekrSendModel.setMultlSelect(true);
                        zekrSendModel.setEveryMonth(true);

                    }
                }

                // Serialization happens after all the checks, so the JSON includes every flag set
                // above. The pattern list is attached as it is, and is empty when no switch is on.
                json = new Gson().toJson(zekrSendModel);
                eventModelData.setValue(json);
                eventModelData.setPattern(patterns);
                batchData.add(eventModelData);
            }
            // The callback uses this batch to pair each sent entry's eventId with its notif_id.
            List<ZekrModel> batchCopy = batch;

            RetrofitClientNew retrofitClientNew = new RetrofitClientNew(this);

            // One AddEventBatchs request is made per batch, so 45 entries make three requests.
            Call<JsonObject> call = retrofitClientNew.getmService().AddEventBatchs("bearer "+SharedPrefManager.getTokenAuthorization(this), batchData);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.code() == 200) {

                        // Rows are inserted one per entry of the accepted batch. Nothing is
                        // inserted for a refused batch.
                        for (int k = 0; k < batchCopy.size(); k++) {
                            ZekrUpdateIdDbModel zekrUpdateIdDbModel = new ZekrUpdateIdDbModel(
                                    batchCopy.get(k).getEventId(),
                                    batchCopy.get(k).getNotif_id()
                            );
                            dbZekrUpdateId.zekrUpdateIdDao().insertAll(zekrUpdateIdDbModel);
                        }
                        // The hadis step starts once, when the last batch is accepted.
                        zekrSize += batchCopy.size();
                        // With 45 entries, the sizes 20, 20 and 5 reach 45 only after the third
                        // accepted reply, in whatever order the replies come.
                        if (zekrSize == zekrTotalSize) {
                            deleteHadis();
                        }
                    } else {

                        // A refused batch starts the zekr step over once at most, as addNamaz does.
                        ErrorZekrAdd++;
                        if (ErrorZekrAdd < 2) {
                            // deleteZekr in turn calls addZekr, which resets zekrSize, clears the
                            // zekr id table and sends all batches again.
                            deleteZekr();
                        }
                        Log.i("", "");
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Log.i("", "");
                }
            });
        }
        // With no zekr entries no batch is sent, so the hadis step is started here instead of from
        // a callback.
        if (zekrTotalSize == 0) {
            deleteHadis();
        }
    }

    /**
     * Sends the type-delete request for type 6, with the same one-retry rule for any non-success
     * code as deleteZekr.
     */
    private void deleteHadis() {

        RetrofitClientNew retrofitClientNew = new RetrofitClientNew(this);


        retrofitClientNew.getmService().DeleteEventType("bearer "+SharedPrefManager.getTokenAuthorization(this),6).enqueue(new Callback<AddEventModel>() {
            @Override
            public void onResponse(Call<AddEventModel> call, Response<AddEventModel> response) {

                if (response.code() == 204 || response.code() == 200) {

                    addHadis();
                    Log.i("TAG", "onResponse: ");
                } else {
                    errorHadisDelete++;
                    if (errorHadisDelete<2){
                        deleteHadis();
                     }
                    Log.i("","");
                }
            }

            @Override
            public void onFailure(Call<AddEventModel> call, Throwable t) {
                // A failure here is only logged, and no hadis events are posted.
                Log.i("", "");
            }
        });
    }

    /**
     * Holds the hadis day rows loaded by addHadis. The batches below are subList views of it.
     */
    List<HadisDaysModel> hadisDaysList = new ArrayList<>();
    private void addHadis() {

        // Replaced on every call, so a restart after a refused batch works on a fresh read of the
        // table.
        hadisDaysList = dbDaysHadis.hadisDaysDao().getAllDays();

        // The hadis id table is emptied first. After a run, it holds pairs only from batches
        // accepted in that run.
        dbHadisUpdateId.hadisUpdateIdDao().clearDB();
        // Events are sent to the server in batches of 20
        List<List<HadisDaysModel>> batches = new ArrayList<>();
        int batchSize = 20;
        // The batch split is the same as in addZekr: 20 entries per batch, with the last batch
        // holding the rest.
        for (int i = 0; i < hadisDaysList.size(); i += batchSize) {
            batches.add(hadisDaysList.subList(i, Math.min(i + batchSize, hadisDaysList.size())));
        }
        if(hadisDaysList != null) {
            // Each batch is posted without waiting for the previous reply.
            for (List<HadisDaysModel> batch : batches) {
                String json = null;
                List<EventModelData> batchData = new ArrayList<>();
                batchData.clear();

                for (int j = 0; j < batch.size(); j++) {
                    int id = batch.get(j).getNotif_id();
                    // The field is blanked on this in-memory row before the whole row is embedded
                    // in the send model, so the serialized value carries it blank. This method
                    // does not write the row back.
                    batch.get(j).setEmam_subject_json("");
                    HadisSendModel hadisSendModel = new HadisSendModel();
                    // The whole day row is embedded in the send model, and its day of week is also
                    // copied into a field of its own.
                    hadisSendModel.setHadisDaysModel(batch.get(j));
                    hadisSendModel.setDayOfWeek(batch.get(j).getDay_of_week());

                    List<HadisSendEmamModel> hadisSendEmamModels = new ArrayList<>();
                    // Only emams whose state is true are sent, by id. The DAO is read again on
                    // each loop step, and every day entry gets the same list.
                    for (int i = 0; i < dbEmam.hadisEmamDao().getAllEmams().size(); i++) {

                        if (dbEmam.hadisEmamDao().getAllEmams().get(i).isState())
                            hadisSendEmamModels.add(new HadisSendEmamModel(dbEmam.hadisEmamDao().getAllEmams().get(i).getEmamId()));

                    }
                    hadisSendModel.setEmamSendList(hadisSendEmamModels);

                    List<HadisSendSubjectModel> hadisSendSubjectModels = new ArrayList<>();
                    // Subjects are filtered the same way: only those with state true, by id, and
                    // the same list for every entry.
                    for (int i = 0; i < dbSubject.hadisSubjectDao().getAllSubjects().size(); i++) {
                        if (dbSubject.hadisSubjectDao().getAllSubjects().get(i).isState())
                            hadisSendSubjectModels.add(new HadisSendSubjectModel(dbSubject.hadisSubjectDao().getAllSubjects().get(i).getSubjectId()));
                    }
                    hadisSendModel.setSubjectSendList(hadisSendSubjectModels);

                    EventModelData eventModelData = new EventModelData();
                    Boolean rec = false;
                    eventModelData.setRec(rec);
                    List<Pattern> patterns = new ArrayList<>();
                    Integer codes = 0;


                    // These checks mirror those in addZekr. Weekly uses day_of_week in the third
                    // Pattern slot with start and end dates, monthly uses the civil day of month
                    // in the fifth slot with no end date, and the last matching check decides the
                    // dates and rec.
                    if (batch.get(j).isWeeklySwitch() && !batch.get(j).isMonthlySwitch()) {

                        // ========================== شروع =========================

                        patterns.add(new Pattern(codes, codes, Integer.valueOf(batch.get(j).getDay_of_week()), codes, codes, codes));

                        int year = batch.get(j).getPersian_year();
                        int month = batch.get(j).getPersian_month();
                        int day = batch.get(j).getStart_day();
                        long jdn = DateConverter.persianToJdn(year, month, day);

                        CivilDate civil = DateConverter.persianToCivil(DateConverter.jdnToPersian(jdn));
                        String startDate = ConvertToSimpleDate(civil.getYear(),civil.getMonth(),civil.getDayOfMonth(),batch.get(j).getHour(),batch.get(j).getMinute());
                        eventModelData.setsDate(startDate);


                        //======================== پایان ==========================
                        // ========================== شروع =========================


                        long jdn2 = DateConverter.persianToJdn(batch.get(j).getPersian_year(), batch.get(j).getPersian_month(), batch.get(j).getEnd_day());

                        CivilDate civil2 = DateConverter.persianToCivil(DateConverter.jdnToPersian(jdn2));
                        String endDate = ConvertToSimpleDate(civil2.getYear(),civil2.getMonth(),civil2.getDayOfMonth(),batch.get(j).getHour(),batch.get(j).getMinute());
                        eventModelData.seteDate(endDate);


                        //======================== پایان ==========================
                        rec = true;
                        eventModelData.setRec(rec);
                        hadisSendModel.setEveryWeek(true);

                    }

                    if (!batch.get(j).isWeeklySwitch() && batch.get(j).isMonthlySwitch()) {
                        // ========================== شروع =========================

                        patterns.add(new Pattern(codes, codes, codes, codes, Integer.valueOf(batch.get(j).getCivil_day_of_month()), codes));

                        int year = batch.get(j).getPersian_year();
                        int month = batch.get(j).getPersian_month();
                        int day = batch.get(j).getStart_day();
                        long jdn = DateConverter.persianToJdn(year, month, day);

                        CivilDate civil = DateConverter.persianToCivil(DateConverter.jdnToPersian(jdn));
                        String startDate = ConvertToSimpleDate(civil.getYear(),civil.getMonth(),civil.getDayOfMonth(),batch.get(j).getHour(),batch.get(j).getMinute());
                        eventModelData.setsDate(startDate);

                        //======================== پایان ==========================
                        eventModelData.seteDate(null);

                        rec = true;
                        eventModelData.setRec(rec);
                        hadisSendModel.setEveryMonth(true);

                    }
                    // With both weekly and monthly on, the pattern carries day_of_week only, with
                    // a start date, no end date and both flags set in the send model.
                    if (batch.get(j).isWeeklySwitch() && batch.get(j).isMonthlySwitch()) {
                        // ========================== شروع =========================

                        patterns.add(new Pattern(codes, codes, Integer.valueOf(batch.get(j).getDay_of_week()), codes, codes, codes));

                        int year = batch.get(j).getPersian_year();
                        int month = batch.get(j).getPersian_month();
                        int day = batch.get(j).getStart_day();
                        long jdn = DateConverter.persianToJdn(year, month, day);

                        CivilDate civil = DateConverter.persianToCivil(DateConverter.jdnToPersian(jdn));
                        String startDate = ConvertToSimpleDate(civil.getYear(),civil.getMonth(),civil.getDayOfMonth(),batch.get(j).getHour(),batch.get(j).getMinute());
                        eventModelData.setsDate(startDate);

                        //======================== پایان ==========================
                        eventModelData.seteDate(null);

                        rec = true;
                        eventModelData.setRec(rec);

                        hadisSendModel.setEveryWeek(true);
                        hadisSendModel.setEveryMonth(true);
                    }
                    // Daily adds an all-zero Pattern on top of any earlier one, overwrites the
                    // start date and clears the end date.
                    if (batch.get(j).isDailySwitch()) {
                        patterns.add(new Pattern(codes, codes, codes, codes, codes, codes));

                        int year = batch.get(j).getPersian_year();
                        int month = batch.get(j).getPersian_month();
                        int day = batch.get(j).getStart_day();
                        long jdn = DateConverter.persianToJdn(year, month, day);

                        CivilDate civil = DateConverter.persianToCivil(DateConverter.jdnToPersian(jdn));
                        String startDate = ConvertToSimpleDate(civil.getYear(),civil.getMonth(),civil.getDayOfMonth(),batch.get(j).getHour(),batch.get(j).getMinute());
                        eventModelData.setsDate(startDate);
                        eventModelData.seteDate(null);
                        rec = true;
                        eventModelData.setRec(rec);

                        hadisSendModel.setEveryDay(true);
                    }
                    // Multi-select sets both dates and sets rec back to false, overriding any
                    // earlier check.
                    if (batch.get(j).isMultiSelectSwitch()) {

                        // ========================== شروع =========================

                        patterns.add(new Pattern(codes, codes, codes, codes, Integer.valueOf(batch.get(j).getCivil_day_of_month()), codes));

                        int year = batch.get(j).getPersian_year();
                        int month = batch.get(j).getPersian_month();
                        int day = batch.get(j).getStart_day();
                        long jdn = DateConverter.persianToJdn(year, month, day);

                        CivilDate civil = DateConverter.persianToCivil(DateConverter.jdnToPersian(jdn));
                        String startDate = ConvertToSimpleDate(civil.getYear(),civil.getMonth(),civil.getDayOfMonth(),batch.get(j).getHour(),batch.get(j).getMinute());
                        eventModelData.setsDate(startDate);

                        //======================== پایان ==========================
                        // ========================== شروع =========================

                        long jdn2 = DateConverter.persianToJdn(batch.get(j).getPersian_year(), batch.get(j).getPersian_month(), batch.get(j).getEnd_day());
                        CivilDate civil2 = DateConverter.persianToCivil(DateConverter.jdnToPersian(jdn2));
                        String endDate = ConvertToSimpleDate(civil2.getYear(),civil2.getMonth(),civil2.getDayOfMonth(),batch.get(j).getHour(),batch.get(j).getMinute());
                        eventModelData.seteDate(endDate);


                        //======================== پایان ==========================
                        rec = false;
                        eventModelData.setRec(rec);


                        hadisSendModel.setMultlSelect(true);
                    }

                    // With monthly also on, this runs after the multi-select check. The entry ends
                    // with two day-of-month patterns, no end date and rec true, as in addZekr.
                    if (batch.get(j).isMultiSelectSwitch() && batch.get(j).isMonthlySwitch()) {
                        // ========================== شروع =========================

                        patterns.add(new Pattern(codes, codes, codes, codes, Integer.valueOf(batch.get(j).getCivil_day_of_month()), codes));

                        int year = batch.get(j).getPersian_year();
                        int month = batch.get(j).getPersian_month();
                        int day = batch.get(j).getStart_day();
                        long jdn = DateConverter.persianToJdn(year, month, day);

                        CivilDate civil = DateConverter.persianToCivil(DateConverter.jdnToPersian(jdn));
                        String startDate = ConvertToSimpleDate(civil.getYear(),civil.getMonth(),civil.getDayOfMonth(),batch.get(j).getHour(),batch.get(j).getMinute());
                        eventModelData.setsDate(startDate);

                        //======================== پایان ==========================
                        eventModelData.seteDate(null);

                        rec = true;
                        eventModelData.setRec(rec);

                        hadisSendModel.setMultlSelect(true);
                        hadisSendModel.setEveryMonth(true);
                    }

                    // Type, time, title and pattern are set after all the checks, so nothing above
                    // changes them. The title is the fixed word hadis for every entry.
                    json = new Gson().toJson(hadisSendModel);
                    eventModelData.setTypeId(6);
                    eventModelData.setHour(batch.get(j).getHour());
                    eventModelData.setMin(batch.get(j).getMinute());
                    eventModelData.setValue(json);
                    eventModelData.setTitle("hadis");
                    eventModelData.setPattern(patterns);
                    batchData.add(eventModelData);
                }
                // The callback uses this batch to record each accepted entry's ids.
                List<HadisDaysModel> batchCopy = batch;
                RetrofitClientNew retrofitClientNew = new RetrofitClientNew(this);


                // One AddEventBatchs request is made per batch of up to 20 day entries.
                Call<JsonObject> call = retrofitClientNew.getmService().AddEventBatchs("bearer "+SharedPrefManager.getTokenAuthorization(this), batchData);
                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Accepted batches only record id pairs. The hadis step is the last in the
                        // chain, so no progress counter is kept and nothing runs after it.
                        if (response.code() == 200) {
                            for (int k = 0; k < batchCopy.size(); k++) {
                                // Each pair joins the entry's hadisEventId with its notif_id.
                                HadisUpdateIdDbModel hadisUpdateIdDbModel = new HadisUpdateIdDbModel(
                                        batchCopy.get(k).getHadisEventId(),
                                        batchCopy.get(k).getNotif_id()
                                );
                                dbHadisUpdateId.hadisUpdateIdDao().insertAll(hadisUpdateIdDbModel);
                            }
                        } else {
                            // A refused batch starts the hadis step over once at most.
                            errorHadisAdd++;
                            if (errorHadisAdd < 2) {
                                // deleteHadis leads back to addHadis, which clears the hadis id
                                // table and resends every batch.
                                deleteHadis();
                            }
                            Log.i("", "");
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Log.i("", "");
                    }
                });

            }
        }
    }
    /**
     * Builds a yyyyMMddHHmmss string from the given civil date and time, parses it, and formats
     * the result again in the pattern dd MMM yyyy hh:mm.
     */
    public String ConvertToSimpleDate(int year, int month, int day, int hour, int minute) {

        SimpleDateFormat simpleDateFormat;
        // The same formatter first parses with this pattern and is then switched to the output
        // pattern.
        simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = null;

        try {
            String yyyyMM;
            // Each part below 10 gets a leading zero, so every field after the year has two
            // digits. For example, month 3, day 5, hour 9 and minute 7 give the year followed by
            // 03050907.
            if (month < 10) {
                yyyyMM = year + "0" + month;
            } else yyyyMM = year + "" + month;

            String yyyyMMdd;
            if (day < 10) {
                yyyyMMdd = yyyyMM + "0" + day;
            } else yyyyMMdd = yyyyMM + day;

            String yyyyMMddHH;
            if (hour < 10) {
                yyyyMMddHH = yyyyMMdd + "0" + hour;
            } else yyyyMMddHH = yyyyMMdd + "" + hour;

            String yyyyMMddHHmm;
            if (minute < 10) {
                yyyyMMddHHmm = yyyyMMddHH + "0" + minute;
            } else yyyyMMddHHmm = yyyyMMddHH + "" + minute;
            // Seconds are always zero, so two zeros complete the fourteen-digit string.
            String dateString = yyyyMMddHHmm + "00";
            // Parsing uses the default time zone, and SimpleDateFormat is lenient by default, so
            // out-of-range parts roll over; for example, minute 60 becomes the next hour.
            date = simpleDateFormat.parse(dateString);

            // Continuing the example, the output is 05, the default locale's short name for the
            // third month, the year and 09:07. hh is the 12-hour field, so hour 21 also prints as
            // 09.
            simpleDateFormat.applyPattern("dd MMM yyyy hh:mm");

        } catch (ParseException ex) {
            Log.v("Exception", ex.getLocalizedMessage());
        }
        return simpleDateFormat.format(date);
    }

}
