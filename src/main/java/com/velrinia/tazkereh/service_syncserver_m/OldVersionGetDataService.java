/*
 * Pulls a signed-in user's saved zekr, hadis and namaz reminder events from the server, then
 * rebuilds the matching local Room tables and exact alarms from them. onHandleIntent opens the
 * Room databases and, unless the user is a guest, starts three independent GetEvents requests, one
 * per event type. Each successful response is parsed into an EventModelNew whose data items carry
 * an id, a title, an hour, a minute and a JSON value string. The matching setter clears its
 * tables, then for each item decodes the value, schedules an alarm through
 * Notification.setExactNotificationNew tagged "oldVersion", and inserts rows. The requests run
 * asynchronously, so the setters can run in any order, and each one touches only its own
 * databases.
 */
package com.velrinia.tazkereh.service_syncserver_m;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.room.Room;

import com.velrinia.tazkereh.App;
import com.velrinia.tazkereh.dbroom.AppDatabase;
import com.velrinia.tazkereh.dbroom.models.NamazModel;
import com.velrinia.tazkereh.dbroom.models.ZekrModel;
import com.velrinia.tazkereh.dbroom.models.hadismodel.HadisDaysModel;
import com.velrinia.tazkereh.dbroom.models.hadismodel.HadisUpdateIdDbModel;
import com.velrinia.tazkereh.dbroom.models.zekr.ZekrUpdateIdDbModel;
import com.velrinia.tazkereh.model.eventmodel.EventModelNew;
import com.velrinia.tazkereh.model.hadis_reminder.HadisSendModel;
import com.velrinia.tazkereh.model.zekr_reminder.ZekrSendModel;
import com.velrinia.tazkereh.notification.Notification;
import com.velrinia.tazkereh.service.BaseApiService;
import com.velrinia.tazkereh.service.RetrofitClientNew;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.velrinia.tazkereh.util.UtilsApi;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles each start intent on the IntentService worker thread. The Room handles and the per-item
 * fields below are instance state that the response callbacks read and overwrite.
 */
public class OldVersionGetDataService extends IntentService {

    BaseApiService mApiService;
    /**
     * Each handle opens a separate database file by name, all built from the same AppDatabase
     * class. initilizeDb sets them before any request is sent, because the callbacks write through
     * them.
     */
    AppDatabase dbDaysZekr, dbEmam, dbSubject, dbHadisDays, dbZekrUpdateId, dbHadisUpdateId,dbNamaz;

    /**
     * IntentService uses the name passed here to label its worker thread.
     */
    public OldVersionGetDataService() {
        super("OldVersionGetDataService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent does nothing at all.
        if (intent != null) {
            mApiService = UtilsApi.getAPIService();
            // Runs before the guest check, so the handles exist by the time any callback could use
            // them.
            initilizeDb();

            // Guests get no server data, and their local tables are left as they are.
            if (!SharedPrefManager.isGuest(App.myContext)) {
                // enqueue returns at once, so all three requests are in flight together and
                // onHandleIntent returns before any response is handled.
                getZekrOldData();
                getHadisOldData();
                getNamazOldData();
            }
            // Runs right after the requests are enqueued, not after they complete.
            Log.i("old>>>", "called");
        }

    }

    /**
     * Builds a new Room handle for each database name on every call. allowMainThreadQueries lets
     * the DAO calls made from the response callbacks run on whatever thread those callbacks use.
     * fallbackToDestructiveMigration means a schema version change with no migration wipes and
     * recreates that file instead of throwing.
     */
    private void initilizeDb() {
        dbDaysZekr = Room
                .databaseBuilder(getApplicationContext(), AppDatabase.class, "zekrmodel")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();

        dbNamaz = Room
                .databaseBuilder(getApplicationContext(), AppDatabase.class, "namazmodel")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();

        dbEmam = Room
                .databaseBuilder(getApplicationContext(), AppDatabase.class, "hadisemammodel")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();

        dbSubject = Room
                .databaseBuilder(getApplicationContext(), AppDatabase.class, "hadissubjectmodel")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();

        dbHadisDays = Room
                .databaseBuilder(getApplicationContext(), AppDatabase.class, "hadisdaysmodel")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();

        dbZekrUpdateId = Room
                .databaseBuilder(getApplicationContext(), AppDatabase.class, "zekrupdateiddbmodel")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();

        dbHadisUpdateId = Room
                .databaseBuilder(getApplicationContext(), AppDatabase.class, "hadisupdateiddbmodel")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
    }

    /**
     * Fetches type "5" events and passes them to setZekrData. A non-200 response or a network
     * failure is only logged and leaves the tables as they were.
     */
    private void getZekrOldData() {
        // The stored token is sent with a "bearer " prefix. The other two getters build it the
        // same way.
        String tokenAutorization = "bearer " + SharedPrefManager.getTokenAuthorization(OldVersionGetDataService.this);
        // Each getter creates its own client service for its request.
        BaseApiService apiService = new RetrofitClientNew(OldVersionGetDataService.this).getmService();
        apiService.GetEvents(tokenAutorization,"5").enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Only status 200 is parsed. Any other code, including other 2xx codes, goes to
                // the log-only branch.
                if (response.code() == 200){
                    EventModelNew emn = new EventModelNew();
                    // The JsonObject body is mapped onto EventModelNew through Gson with a
                    // TypeToken. The instance made on the line above is replaced by the parsed
                    // one.
                    Type eventModelType=new TypeToken<EventModelNew>(){}.getType();
                    Gson gson=new Gson();
                    emn = gson.fromJson(response.body(),eventModelType);
                    // setZekrData runs inside the callback, so its table writes and alarms happen
                    // only once this response arrives.
                    setZekrData(emn);
                } else {
                    Log.i("","");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.i("","");
            }
        });
    }

    /**
     * Same flow as getZekrOldData with event type "6". The parsed response goes to setHadisData,
     * and a non-200 code or a failure is only logged.
     */
    private void getHadisOldData() {
        String tokenAutorization = "bearer " + SharedPrefManager.getTokenAuthorization(OldVersionGetDataService.this);
        BaseApiService apiService = new RetrofitClientNew(OldVersionGetDataService.this).getmService();
        apiService.GetEvents(tokenAutorization,"6").enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.code() == 200){
                    EventModelNew emn = new EventModelNew();
                    Type eventModelType=new TypeToken<EventModelNew>(){}.getType();
                    Gson gson=new Gson();
                    emn = gson.fromJson(response.body(),eventModelType);
                    setHadisData(emn);
                } else {
                    Log.i("","");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.i("","");
            }
        });
    }

    /**
     * Same flow with event type "3". The parsed response goes to setNamazData, and a non-200 code
     * or a failure is only logged.
     */
    private void getNamazOldData() {
        String tokenAutorization = "bearer " + SharedPrefManager.getTokenAuthorization(OldVersionGetDataService.this);
        BaseApiService apiService = new RetrofitClientNew(OldVersionGetDataService.this).getmService();
        apiService.GetEvents(tokenAutorization,"3").enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.code() == 200){
                    EventModelNew emn = new EventModelNew();
                    Type eventModelType=new TypeToken<EventModelNew>(){}.getType();
                    Gson gson=new Gson();
                    emn = gson.fromJson(response.body(),eventModelType);
                    setNamazData(emn);
                } else {
                    Log.i("","");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.i("","");
            }
        });
    }

    /**
     * Per-item state for setZekrData, kept as fields. Each loop pass overwrites them, so after a
     * pass they hold the last item's values.
     */
    Boolean zekrDaily = false, zekrWeekly = false, zekrMonthly = false, zekrMultiSelected = false;
    String zekrTitleDb = "", zekrTitleNotif = "";
    /**
     * For each item, decodes its value into a ZekrSendModel and picks one weekday id from its
     * dayOfWeek. It then schedules one alarm for that weekday and writes a ZekrModel row plus a
     * ZekrUpdateIdDbModel that links the server id to the notification id.
     */
    private void setZekrData(EventModelNew emn) {
        // Cleared here in the response callback, so only rows from this response remain, and an
        // empty data list leaves the tables empty.
        dbDaysZekr.zekrDaysDao().clearDB();
        // The link table is cleared together with the days table, so each link always points at a
        // row from the same response.
        dbZekrUpdateId.zekrUpdateIdDao().clearDB();
        for (int i = 0; i < emn.data.size(); i++){
            // The server id goes onto both rows, tying each local row and alarm back to its server
            // event.
            String id = emn.data.get(i).id;
            ZekrSendModel zm = new ZekrSendModel();
            zm = new Gson().fromJson(emn.data.get(i).value, ZekrSendModel.class);
            // The long clock value is cast to int, keeping only its low 32 bits, so the id can be
            // negative. For example, 1,700,000,000,111 becomes -807,049,105. The offsets keep the
            // seven weekday ids of one pass apart, and only the one for this item's weekday is
            // used.
            // Each item's base moves 1000 ms further per index, more than the widest offset gap,
            // so ids of different items in one pass never meet.
            long baseTime = System.currentTimeMillis() + i * 1000L;
            int saturdayId = (int) (baseTime + 111);
            int sundayId = (int) (baseTime + 222);
            int mondayId = (int) (baseTime + 333);
            int tuesdayId = (int) (baseTime + 444);
            int wednesdayId = (int) (baseTime + 555);
            int thursdayId = (int) (baseTime + 666);
            int fridayId = (int) (baseTime + 77);
            // Hour and minute come from the event item itself, not from the decoded value.
            int hour = emn.data.get(i).hour;
            int mins = emn.data.get(i).min;
            zekrTitleDb = emn.data.get(i).title;
            // Default notification title. Some weekday branches below replace it for specific
            // titles.
            zekrTitleNotif = "یادآوری ذکر "+zekrTitleDb;
            // The four repeat flags are read from the decoded value. They go unchanged to both the
            // alarm and the row.
            zekrDaily = zm.isEveryDay();
            zekrWeekly = zm.isEveryWeek();
            zekrMonthly = zm.isEveryMonth();
            zekrMultiSelected = zm.isMultlSelect();

            // amount is the decoded value string. It is passed as the alarm's second text and
            // stored on the row.
            String amount = zm.getValue();
            int sameDaysOfEachMonth_amount = zm.getSameDaysOfEachMonth_amount();
            String persian_month_name = zm.getPersian_month_name();
            int persian_day_of_month = zm.getPersian_day_of_month();
            int persian_month = zm.getPersian_month();
            int persian_year = zm.getPersian_year();
            int civil_day_of_month = zm.getCivil_day_of_month();
            int civil_month = zm.getCivil_month();
            int civil_year = zm.getCivil_year();
            int startDay = zm.getStartDay();
            int endDay = zm.getEndDay();
            // Picks the branch below. Numbers 1 to 6 run Sunday to Friday and 7 is Saturday, and
            // the same number is passed on as the alarm's weekday.
            int dayOfWeek = zm.getDay_of_week();

            String title;
            int notifId;
            // Example: dayOfWeek 2 sets the Monday name, takes mondayId as notifId and schedules
            // with weekday 2. Each branch sets the title and notifId that the row stores later.
            if(dayOfWeek == 7) {
                title = "شنبه";
                if (zekrTitleDb.equals("اذکار هفته")){
                    zekrTitleNotif = "اذکار هفته";
                }else if (zekrTitleDb.equals("صلوات")){
                    zekrTitleNotif = "یادآوری ذکر صلوات";
                } else {
                    zekrTitleNotif = "یادآوری ذکر "+zekrTitleDb;
                }
                notifId = saturdayId;
                // Arguments in order: context, hour, minute, the notification title, the amount,
                // 1, the chosen weekday id, the weekday number, the four repeat flags, the "zekr"
                // kind and the "oldVersion" tag.
                Notification.setExactNotificationNew(getApplicationContext(),hour, mins,zekrTitleNotif,amount,1,
                        saturdayId, 7, zekrDaily, zekrWeekly, zekrMonthly, zekrMultiSelected, "zekr","oldVersion");
            }else if(dayOfWeek == 1){
                title = "یکشنبه";
                // As in the Saturday branch, an unmatched title here keeps the default set above.
                if (zekrTitleDb.equals("اذکار هفته")){
                    zekrTitleNotif = "اذکار هفته";
                }else if (zekrTitleDb.equals("ذکر دلخواه")){
                    zekrTitleNotif = "یادآوری ذکر "+zekrTitleDb;
                }else if (zekrTitleDb.equals("صلوات")){
                    zekrTitleNotif = "یادآوری ذکر صلوات";
                }
                notifId = sundayId;
                Notification.setExactNotificationNew(getApplicationContext(),hour, mins,zekrTitleNotif,amount,1,
                        sundayId, 1, zekrDaily, zekrWeekly, zekrMonthly, zekrMultiSelected, "zekr","oldVersion");
            }else if(dayOfWeek == 2){
                title = "دوشنبه";
                if (zekrTitleDb.equals("اذکار هفته")){
                    zekrTitleNotif = "اذکار هفته";
                }else if (zekrTitleDb.equals("ذکر دلخواه")){
                    zekrTitleNotif = "یادآوری ذکر "+zekrTitleDb;
                }else if (zekrTitleDb.equals("صلوات")){
                    zekrTitleNotif = "یادآوری ذکر صلوات";
                }
                notifId = mondayId;
                Notification.setExactNotificationNew(getApplicationContext(),hour, mins,zekrTitleNotif,amount,1,
                        mondayId, 2, zekrDaily, zekrWeekly, zekrMonthly, zekrMultiSelected, "zekr","oldVersion");
            }else if(dayOfWeek == 3){
                title = "سه شنبه";
                if (zekrTitleDb.equals("اذکار هفته")){
                    zekrTitleNotif = "اذکار هفته";
                }else if (zekrTitleDb.equals("ذکر دلخواه")){
                    zekrTitleNotif = "یادآوری ذکر "+zekrTitleDb;
                }else if (zekrTitleDb.equals("صلوات")){
                    zekrTitleNotif = "یادآوری ذکر صلوات";
                }
                notifId = tuesdayId;
                Notification.setExactNotificationNew(getApplicationContext(),hour, mins,zekrTitleNotif,amount,1,
                        tuesdayId, 3, zekrDaily, zekrWeekly, zekrMonthly, zekrMultiSelected, "zekr","oldVersion");
            }else if(dayOfWeek == 4){
                title = "چهارشنبه";
                if (zekrTitleDb.equals("اذکار هفته")){
                    zekrTitleNotif = "اذکار هفته";
                }else if (zekrTitleDb.equals("ذکر دلخواه")){
                    zekrTitleNotif = "یادآوری ذکر "+zekrTitleDb;
                }else if (zekrTitleDb.equals("صلوات")){
                    zekrTitleNotif = "یادآوری ذکر صلوات";
                }
                notifId = wednesdayId;
                Notification.setExactNotificationNew(getApplicationContext(),hour, mins,zekrTitleNotif,amount,1,
                        wednesdayId, 4, zekrDaily, zekrWeekly, zekrMonthly, zekrMultiSelected, "zekr","oldVersion");
            }else if(dayOfWeek == 5){
                title = "پنجشنبه";
                if (zekrTitleDb.equals("اذکار هفته")){
                    zekrTitleNotif = "اذکار هفته";
                }else if (zekrTitleDb.equals("ذکر دلخواه")){
                    zekrTitleNotif = "یادآوری ذکر "+zekrTitleDb;
                }else if (zekrTitleDb.equals("صلوات")){
                    zekrTitleNotif = "یادآوری ذکر صلوات";
                }
                notifId = thursdayId;
                Notification.setExactNotificationNew(getApplicationContext(),hour, mins,zekrTitleNotif,amount,1,
                        thursdayId, 5, zekrDaily, zekrWeekly, zekrMonthly, zekrMultiSelected, "zekr","oldVersion");
            }else if(dayOfWeek == 6){
                title = "جمعه";
                if (zekrTitleDb.equals("اذکار هفته")){
                    zekrTitleNotif = "اذکار هفته";
                }else if (zekrTitleDb.equals("ذکر دلخواه")){
                    zekrTitleNotif = "یادآوری ذکر "+zekrTitleDb;
                }else if (zekrTitleDb.equals("صلوات")){
                    zekrTitleNotif = "یادآوری ذکر صلوات";
                }
                notifId = fridayId;
                Notification.setExactNotificationNew(getApplicationContext(),hour, mins,zekrTitleNotif,amount,1,
                        fridayId, 6, zekrDaily, zekrWeekly, zekrMonthly, zekrMultiSelected, "zekr","oldVersion");
            } else {
                // A dayOfWeek outside 1 to 7 schedules no alarm. The row and its link are still
                // inserted, with an empty weekday name and notification id 0.
                title = "";
                notifId = 0;
            }

            // The row stores the decoded date fields in both calendar forms as they came, along
            // with the weekday name and the notification id chosen above.
            zekrModel = new ZekrModel(hour, mins, zekrTitleDb, amount, title, dayOfWeek,
                    sameDaysOfEachMonth_amount, startDay, endDay, persian_month_name,
                    persian_day_of_month, persian_month, persian_year,
                    civil_day_of_month, civil_month, civil_year, notifId, zekrDaily,
                    zekrWeekly, zekrMonthly, zekrMultiSelected, id);
            dbDaysZekr.zekrDaysDao().insertAll(zekrModel);
            // Maps the server id to the notification id used for this item's alarm, or 0 when none
            // was scheduled.
            ZekrUpdateIdDbModel zekrUpdateIdDbModel = new ZekrUpdateIdDbModel(id, notifId);
            dbZekrUpdateId.zekrUpdateIdDao().insertAll(zekrUpdateIdDbModel);
        }
    }

    /**
     * Per-item state for setHadisData, kept as fields. Every pass assigns each of them before use,
     * in either branch of the days-model check, so no value carries over from the previous item.
     */
    Boolean hadisDaily = false, hadisWeekly = false, hadisMonthly = false, hadisMultiSelected = false;
    int sameDaysOfEachMonth_amountHadis = 0, startDayHadis = 0, endDayHadis = 0,
            persian_day_of_monthHadis = 0,
            persian_monthHadis = 0, persian_yearHadis = 0, civil_day_of_monthHadis = 0,
            civil_monthHadis = 0, civil_yearHadis = 0, hadisNotif_id = 0;
    String persian_month_nameHadis = "";
    /**
     * Rebuilds the hadis tables. For each item it decodes the value into a HadisSendModel and
     * takes the repeat flags and date fields from it. It then posts an alarm for the item's
     * weekday to the main thread and inserts a HadisDaysModel row plus a link to the server id.
     */
    private void setHadisData(EventModelNew emn) {

        dbHadisDays.hadisDaysDao().clearDB();
        // Cleared with the days table, so the links match only rows from this response.
        dbHadisUpdateId.hadisUpdateIdDao().clearDB();
        for (int i = 0; i < emn.data.size(); i++){
            String id = emn.data.get(i).id;
            HadisSendModel hm = new HadisSendModel();
            String value = emn.data.get(i).value;
            // Unlike zekr, the hour and minute come from the item, but the weekday and
            // notification id come from the decoded value.
            hm = new Gson().fromJson(value, HadisSendModel.class);
            HadisSendModel hadisSendModel = new HadisSendModel();
            hadisSendModel.setEmamSendList(hm.getEmamSendList());
            hadisSendModel.setSubjectSendList(hm.getSubjectSendList());
            // The stored json is re-serialised from the whole decoded model hm, so the row keeps
            // every field Gson maps from it.
            String json = new Gson().toJson(hm);

            // Flags are stored into fields here, then copied into locals below for the delayed
            // alarm.
            hadisDaily = hm.isEveryDay();
            hadisWeekly = hm.isEveryWeek();
            hadisMonthly = hm.isEveryMonth();
            hadisMultiSelected = hm.isMultlSelect();
            int hour = emn.data.get(i).hour;
            int mins = emn.data.get(i).min;

            HadisDaysModel hd;
            // When the item has no days model, these fields are reset to their initial zeros and
            // empty name. The row and alarm below are built from those values.
            if (hm.getHadisDaysModel() != null){
                sameDaysOfEachMonth_amountHadis = hm.getHadisDaysModel().getSameDaysOfEachMonth_amount();
                startDayHadis = hm.getHadisDaysModel().getStart_day();
                endDayHadis = hm.getHadisDaysModel().getEnd_day();
                persian_month_nameHadis = hm.getHadisDaysModel().getPersian_month_name();
                persian_day_of_monthHadis = hm.getHadisDaysModel().getPersian_day_of_month();
                persian_monthHadis = hm.getHadisDaysModel().getPersian_month();
                persian_yearHadis = hm.getHadisDaysModel().getPersian_year();
                civil_day_of_monthHadis = hm.getHadisDaysModel().getCivil_day_of_month();
                civil_monthHadis = hm.getHadisDaysModel().getCivil_month();
                civil_yearHadis = hm.getHadisDaysModel().getCivil_year();
                hadisNotif_id = hm.getHadisDaysModel().getNotif_id();
            } else {
                sameDaysOfEachMonth_amountHadis = startDayHadis = endDayHadis = persian_day_of_monthHadis =
                        persian_monthHadis = persian_yearHadis = civil_day_of_monthHadis =
                        civil_monthHadis = civil_yearHadis = hadisNotif_id = 0;
                persian_month_nameHadis = "";
            }

            // The weekday comes from the decoded value, not from the event item.
            int dayOfWeek = hm.getDayOfWeek();
            // A lambda can only capture effectively final locals, so the current field values are
            // copied here first.
            int notifIdHadis = hadisNotif_id;
            Boolean dailyHadis = hadisDaily, weeklyHadis = hadisWeekly, monthlyHadis = hadisMonthly, multiHadis = hadisMultiSelected;
            String title;
            if(dayOfWeek == 7){
                title = "شنبه";
                // hour, mins, the flags and the notification id are copied into locals per item,
                // so the runnable that runs 100 ms later uses this item's values.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    // The alarm's title and text are the fixed "hadis" strings, not the event
                    // title. The notification id is the one decoded from the days model, so it is
                    // 0 when the item has none.
                    Notification.setExactNotificationNew(getApplicationContext(),hour, mins,"hadis","hadis",1,
                            notifIdHadis, 7, dailyHadis, weeklyHadis, monthlyHadis, multiHadis, "hadis","oldVersion");
                },100);

            }else if(dayOfWeek == 1){
                title = "یکشنبه";
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    Notification.setExactNotificationNew(getApplicationContext(),hour, mins,"hadis","hadis",1,
                            notifIdHadis, 1,dailyHadis, weeklyHadis, monthlyHadis, multiHadis, "hadis","oldVersion");
                },100);

            }else if(dayOfWeek == 2){
                title = "دوشنبه";
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    Notification.setExactNotificationNew(getApplicationContext(),hour, mins,"hadis","hadis",1,
                            notifIdHadis, 2,dailyHadis, weeklyHadis, monthlyHadis, multiHadis, "hadis","oldVersion");
                },100);

            }else if(dayOfWeek == 3){
                title = "سه شنبه";
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    Notification.setExactNotificationNew(getApplicationContext(),hour, mins,"hadis","hadis",1,
                            notifIdHadis, 3,dailyHadis, weeklyHadis, monthlyHadis, multiHadis,"hadis","oldVersion");
                },100);

            }else if(dayOfWeek == 4){
                title = "چهارشنبه";
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    Notification.setExactNotificationNew(getApplicationContext(),hour, mins,"hadis","hadis",1,
                            notifIdHadis, 4,dailyHadis, weeklyHadis, monthlyHadis, multiHadis,"hadis","oldVersion");
                },100);

            }else if(dayOfWeek == 5){
                title = "پنجشنبه";
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    Notification.setExactNotificationNew(getApplicationContext(),hour, mins,"hadis","hadis",1,
                            notifIdHadis, 5,dailyHadis, weeklyHadis, monthlyHadis, multiHadis,"hadis","oldVersion");
                },100);

            }else if(dayOfWeek == 6){
                title = "جمعه";
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    Notification.setExactNotificationNew(getApplicationContext(),hour, mins,"hadis","hadis",1,
                            notifIdHadis, 6,dailyHadis, weeklyHadis, monthlyHadis, multiHadis,"hadis","oldVersion");
                },100);

            } else {
                // Outside 1 to 7 no alarm is posted. The row is still written, with an empty
                // weekday name.
                title = "";
            }

            // Built from the field values, which at this point equal the locals the posted alarm
            // captured for this item.
            hd = new HadisDaysModel(hour, mins, title, dayOfWeek, sameDaysOfEachMonth_amountHadis,
                    startDayHadis, endDayHadis, persian_month_nameHadis,
                    persian_day_of_monthHadis, persian_monthHadis, persian_yearHadis,
                    civil_day_of_monthHadis, civil_monthHadis, civil_yearHadis, hadisNotif_id,
                    hadisDaily, hadisWeekly, hadisMonthly, hadisMultiSelected, json, id);
            dbHadisDays.hadisDaysDao().insertDays(hd);
            // Links the server id to the decoded notification id. This pairing is what the alarm
            // above used.
            HadisUpdateIdDbModel hadisUpdateIdDbModel = new HadisUpdateIdDbModel(id, hadisNotif_id);
            dbHadisUpdateId.hadisUpdateIdDao().insertAll(hadisUpdateIdDbModel);
        }
    }

    /**
     * Holds the last ZekrModel built by setZekrData. Each pass replaces it before inserting.
     */
    ZekrModel zekrModel;
    /**
     * Stores each non-zero namaz entry and schedules an alarm for it. Like the other setters,
     * it clears its table first.
     */
    private void setNamazData(EventModelNew emn) {
        // Unlike the other two setters, no link table is cleared or filled here, only the namaz
        // table.
        dbNamaz.namazDao().clearDB();
        for (int i = 0; i < emn.data.size(); i++) {
            String id = emn.data.get(i).id;
            int hour = emn.data.get(i).hour;
            int mins = emn.data.get(i).min;

            // The seven counts, the civil date and the active flag come from the decoded value,
            // while hour and minute come from the item.
            NamazModel n = new Gson().fromJson(emn.data.get(i).value, NamazModel.class);

            int morning = n.getMorning();
            int zohr = n.getZohr();
            int asr = n.getAsr();
            int maghreb = n.getMaghreb();
            int esha = n.getEsha();
            int ayat = n.getAyat();
            int rooze = n.getRooze();
            int civil_year = n.getCivil_year();
            int civil_month = n.getCivil_month();
            int civil_day = n.getCivil_day();
            Boolean namazIsActive = n.getNamazIsActive();

            NamazModel NamazModelNew = new NamazModel();
            {
                NamazModelNew.setMorning(morning);
                NamazModelNew.setZohr(zohr);
                NamazModelNew.setAsr(asr);
                NamazModelNew.setMaghreb(maghreb);
                NamazModelNew.setEsha(esha);
                NamazModelNew.setAyat(ayat);
                NamazModelNew.setRooze(rooze);
                NamazModelNew.setDay_of_week(n.getDay_of_week());
                NamazModelNew.setHour(hour);
                NamazModelNew.setMinute(mins);
                NamazModelNew.setCivil_year(civil_year);
                NamazModelNew.setCivil_month(civil_month);
                NamazModelNew.setCivil_day(civil_day);
                NamazModelNew.setSetting_type("تنظیم دستی");
                NamazModelNew.setNotif_id(1455874588);
            }

            dbNamaz.namazDao().getAllNamazObject();
            // An entry whose seven counts are all zero is skipped, with only a log line. Example:
            // morning 2 with the other six at 0 fails this test, so it is scheduled and stored.
            if (morning == 0 && zohr == 0 && asr == 0 && maghreb == 0 && esha == 0 && ayat == 0 && rooze == 0) {
                Log.i("namaz ===>", "تمامی نوبت ها صفر می باشد");
            } else {
                int dayOfWeek = n.getDay_of_week();
                // Every namaz alarm passes the same fixed notification id and is flagged daily
                // only, with the decoded weekday, the "namaz" kind and the "oldVersion" tag.
                Notification.setExactNotificationNew(getApplicationContext(), hour, mins, "namaz title"
                            , "namaz content", 1, 1455874588, dayOfWeek,true,false,false,false,
                            "namaz","oldVersion");
                // The row stores the same fixed setting-type text and notification id used for the
                // alarm, together with the server id and the active flag.
                NamazModel namaz = new NamazModel(morning, zohr, asr, maghreb, esha, ayat,
                            rooze, "تنظیم دستی", hour, mins, 1455874588, dayOfWeek,
                            civil_year, civil_month, civil_day, id, namazIsActive);
                dbNamaz.namazDao().insertAll(namaz);
                // Each stored entry overwrites namazEventId, so after the loop it holds the id of
                // the last entry that had a non-zero count.
                SharedPrefManager.setString(OldVersionGetDataService.this, "namazEventId", id);
            }
        }
    }
}
