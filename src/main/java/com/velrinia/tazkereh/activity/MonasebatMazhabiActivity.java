/*
 * Lets the user pick which listed religious occasions get a reminder, how many days ahead (0, 1, 2
 * or 7) and at what hour and minute, then stores and schedules those reminders. Each save path
 * first clears the stored reminders, their alarms and, for non-guests, the server copy. It then
 * shifts each chosen date back by the delay in the Persian calendar, converts it to a civil date,
 * and stores it and sets its alarm unless the alarm helper refuses that time. A successful server
 * delete re-uploads the local table in batches of 20 and writes the returned server ids back into
 * it. The flags flagChanging and flagExit decide whether pressing back asks to save, discards, or
 * simply leaves.
 */
package com.velrinia.tazkereh.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import calendar.CivilDate;
import calendar.DateConverter;

import com.velrinia.tazkereh.App;
import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.adapter.MonasebatMazhabiAdapter;
import com.velrinia.tazkereh.db.MyDatabaseHelper;
import com.velrinia.tazkereh.model.AddEventModel;
import com.velrinia.tazkereh.model.EventTable;
import com.velrinia.tazkereh.model.MonasebatMazhabi;
import com.velrinia.tazkereh.model.NotificationID;
import com.velrinia.tazkereh.model.SimpleMyDate;
import com.velrinia.tazkereh.model.synchModel;
import com.velrinia.tazkereh.notificationSami.Notificationsam;
import com.velrinia.tazkereh.notificationSami.ReminderAlarmManagerBroadcast;
import com.velrinia.tazkereh.service.BaseApiService;
import com.velrinia.tazkereh.service.RetrofitClientNew;
import com.velrinia.tazkereh.util.FontUtil;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.velrinia.tazkereh.util.Util;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also acts as the adapter's IMethodCaller, so row toggles in the list come back through
 * SaveReminder and edit the same list the adapter shows.
 */
public class MonasebatMazhabiActivity extends BaseActivity implements MonasebatMazhabiAdapter.IMethodCaller {

    /**
     * Reminder time read from the time picker just before a save; SaveDataBase and the alarm calls
     * read these fields, so they must be set before SaveSetting runs.
     */
    private int hour, minute;
    private MyDatabaseHelper myUser;
    private TimePicker timePicker;
    /**
     * When true, every listed occasion is saved regardless of its own reminder flag; mirrored in
     * SharedPrefManager's all-monasebat setting once a save runs.
     */
    private boolean switchAllEvent = false;
    /**
     * Number of days the reminder fires before the occasion, set by saveChangesTime from
     * reminderChoose: 7, 2, 1 or 0.
     */
    private int delay = 0;
    private SimpleMyDate dates;
    private TextView save, reminderText;
    private ImageView reminderTime, switchEvent;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Current ahead-of-time choice key ("weekAgo", "twoDaysAgo", "oneDayAgo" or "today"), written
     * to preferences as soon as it changes.
     */
    private String reminderChoose;
    /**
     * Choice found in preferences when the screen opened, written back when the user discards
     * changes, because the popup already persisted the new choice.
     */
    private String savedReminderChoose;
    private RecyclerView myRecyclerView;
    private MonasebatMazhabiAdapter mAdapter;
    private PendingIntent pendingIntent;
    private BaseApiService mApiService;
    private ArrayList<MonasebatMazhabi> monasebatMazhabis = new ArrayList<>();
    /**
     * Delete endpoint for user events; deleteFromServer appends event type 7, the same type id
     * given to every uploaded event.
     */
    String myurl = SharedPrefManager.getUrl(App.myContext) + "api/UserEvents/Event?eventType=";
    /**
     * flag allows one retry of a failed server delete per activity instance; flagExit lets
     * onBackPressed leave without asking; flagChanging marks unsaved edits so back shows the save
     * prompt.
     */
    boolean flag = false, flag_synch = true, flagExit = false, flagChanging = false;

    /**
     * Reuses the base screen's toolbar: hides search, sets the title, and turns the back button
     * into a save button whose click runs the same save sequence as the on-screen save button.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void BaseActivitySetting() {
        navigation_menu.setImageResource(R.drawable.menu_white2);
        back.setImageResource(R.drawable.save_white);
        search.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);
        iconTitle.setVisibility(View.GONE);
        title.setText(getResources().getString(R.string.monasebat));
        title.setTextColor(getResources().getColor(R.color.white));
        backClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both flags are set first so the onBackPressed reached at the end of saving
                // finishes the screen instead of reopening the save prompt.
                flagExit = true;
                flagChanging = true;

                // getHour and getMinute exist only from API 23; older devices use the deprecated
                // getters that return the same values.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    hour = timePicker.getHour();
                else
                    hour = timePicker.getCurrentHour();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    minute = timePicker.getMinute();
                else
                    minute = timePicker.getCurrentMinute();

                // With the all-events switch on, every occasion is scheduled whatever its row
                // toggle says.
                if (switchAllEvent) {

                    SharedPrefManager.setAllMonasebat(getApplicationContext(), true);
                    DeleteOldSetting();
                    SaveSetting(monasebatMazhabis);

                } else {

                    // Otherwise only occasions whose reminder flag is set are collected; for
                    // example three ticked rows out of twenty give a three-element list.
                    ArrayList<MonasebatMazhabi> myArray = new ArrayList<>();
                    for (int i = 0; i < monasebatMazhabis.size(); i++) {
                        if (monasebatMazhabis.get(i).getReminder())
                            myArray.add(monasebatMazhabis.get(i));
                    }
                    if (myArray.size() > 0) {
                        DeleteOldSetting();
                        SaveSetting(myArray);
                        SharedPrefManager.setAllMonasebat(getApplicationContext(), false);
                    } else {
                        // With nothing ticked, the old reminders are still wiped and the screen
                        // closes, so saving an empty selection clears everything.
                        DeleteOldSetting();
                        onBackPressed();
                    }
                }

            }
        });
    }

    /**
     * Called by the adapter when a row is toggled; position indexes the same list passed to the
     * adapter, so the change is read by the next save.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void SaveReminder(int position, boolean change) {
        flagChanging = true;
        monasebatMazhabis.get(position).setReminder(change);
    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen layout is inserted at index 0 of the base activity's drawer layout so the
        // drawer's other children stay after it.
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.activity_monasebat_mazhabi, null, false);
        mDrawer_layout.addView(contentView, 0);
        // Runs before initView; the toolbar listener only touches timePicker on click, by which
        // time initView has assigned it.
        BaseActivitySetting();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Bundle bundle1 = new Bundle();
        bundle1.putInt("monasebat", 1);
        mFirebaseAnalytics.logEvent("MonasebatMazhabiActivity", bundle1);

        NotificationManager nManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // When opened from a notification, that notification is cancelled; -1 is the fallback id
        // when the extra is absent.
        int extra = getIntent().getIntExtra("NOTIFICATION_ID", -1);
        nManager.cancel(extra);

        initView();
        clickListener();
    }

    /**
     * Loads saved settings and the occasion list, marks the occasions that already have a stored
     * reminder, and binds the list and time picker.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initView() {

        reminderChoose = SharedPrefManager.getRemindeChooseForMonasebat(getApplicationContext());
        // Snapshot kept so a discard in ViewDialogSaveSettng can undo choices the popup already
        // wrote to preferences.
        savedReminderChoose = reminderChoose;
        myUser = new MyDatabaseHelper(getApplicationContext());
        mApiService = new RetrofitClientNew(getApplicationContext()).getmService();

        myRecyclerView = findViewById(R.id.myRecyclerView);
        reminderTime = findViewById(R.id.spinner);
        switchEvent = findViewById(R.id.switchEvent);
        save = findViewById(R.id.save);
        reminderText = findViewById(R.id.reminderText);
        timePicker = findViewById(R.id.timePicker);
        timePicker.setIs24HourView(true);

        // The switch image reflects the saved all-events setting; the adapter is told the same
        // flag below.
        switchAllEvent = SharedPrefManager.getAllMonasebat(getApplicationContext());
        if (switchAllEvent)
            switchEvent.setImageResource(R.drawable.switch_on);
        else
            switchEvent.setImageResource(R.drawable.switch_of);


        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        myRecyclerView.setLayoutManager(gridLayoutManager);

        // Occasion list comes from Util; stored rows are matched to it by title only, so two
        // occasions with the same title would both be ticked by one stored row.
        monasebatMazhabis = Util.getEventsMazhabi();
        ArrayList<EventTable> monasebats = myUser.getMonasebats();

        // Skipped when all events are on, because then every occasion is scheduled anyway and
        // per-row flags are not used by the save.
        if (!switchAllEvent)
            for (int i = 0; i < monasebatMazhabis.size(); i++) {
                for (int j = 0; j < monasebats.size(); j++) {
                    if (monasebatMazhabis.get(i).getTitle().equals(monasebats.get(j).getTitle())) {
                        monasebatMazhabis.get(i).setReminder(true);
                        break;
                    }
                }
            }

        // The adapter gets the activity's own list object, which is what lets SaveReminder edit it
        // by position.
        mAdapter = new MonasebatMazhabiAdapter(this, monasebatMazhabis, switchAllEvent);
        myRecyclerView.setAdapter(mAdapter);

        // Sets delay and the label from the stored choice; an unknown or missing key falls to the
        // default of 0 days.
        saveChangesTime();

        // Any time change counts as an unsaved edit, so leaving with back will ask whether to
        // save.
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minuteOfHour) {
                flagChanging = true;
            }
        });

    }

    /**
     * Wires the reminder-choice popup, the all-events switch and the save button.
     */
    private void clickListener() {

        RelativeLayout spinnerReminder = findViewById(R.id.show);

        spinnerReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh popup is built on each opening, but only when none is currently showing,
                // so repeated taps do not stack popups.
                if (popupWindow == null) {
                    popupDisplay().showAsDropDown(v, 0, 0);
                } else {
                    if (!popupWindow.isShowing()) {
                        popupDisplay().showAsDropDown(v, 0, 0);
                    }
                }
            }
        });

        // Toggling the switch is an edit; the adapter is rebuilt so rows redraw with the new
        // all-events flag.
        switchEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                flagChanging = true;
                if (switchAllEvent) {

                    // Turning the switch off also clears every row's reminder flag, so the user
                    // starts from an empty selection rather than the previous ticks.
                    for (int i = 0; i < monasebatMazhabis.size(); i++)
                        monasebatMazhabis.get(i).setReminder(false);

                    switchAllEvent = false;
                    switchEvent.setImageResource(R.drawable.switch_of);

                    mAdapter = new MonasebatMazhabiAdapter(MonasebatMazhabiActivity.this, monasebatMazhabis, switchAllEvent);
                    myRecyclerView.setAdapter(mAdapter);

                } else {

                    // Turning it on leaves the row flags as they are; they are ignored while the
                    // switch is on.
                    switchAllEvent = true;
                    switchEvent.setImageResource(R.drawable.switch_on);
                    mAdapter = new MonasebatMazhabiAdapter(MonasebatMazhabiActivity.this, monasebatMazhabis, switchAllEvent);
                    myRecyclerView.setAdapter(mAdapter);

                }

            }
        });

        // Same save sequence as the toolbar button, except flagChanging is not touched here;
        // flagExit alone lets the final back press finish.
        save.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onClick(View view) {

                flagExit = true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    hour = timePicker.getHour();
                else
                    hour = timePicker.getCurrentHour();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    minute = timePicker.getMinute();
                else
                    minute = timePicker.getCurrentMinute();

                if (switchAllEvent) {
                    SharedPrefManager.setAllMonasebat(getApplicationContext(), true);
                    DeleteOldSetting();
                    SaveSetting(monasebatMazhabis);

                } else {

                    ArrayList<MonasebatMazhabi> myArray = new ArrayList<>();
                    for (int i = 0; i < monasebatMazhabis.size(); i++) {
                        if (monasebatMazhabis.get(i).getReminder())
                            myArray.add(monasebatMazhabis.get(i));
                    }
                    if (myArray.size() > 0) {
                        DeleteOldSetting();
                        SaveSetting(myArray);
                        SharedPrefManager.setAllMonasebat(getApplicationContext(), false);
                    } else {
                        DeleteOldSetting();
                        onBackPressed();
                    }
                }

            }
        });

    }

    /**
     * Cancels a previously set reminder alarm by rebuilding the same broadcast PendingIntent: same
     * receiver class, same action and the stored alarm id as request code.
     */
    private void deleteAlarm(int id) {
        Intent notifyIntent = new Intent(getApplicationContext(), ReminderAlarmManagerBroadcast.class);
        notifyIntent.setAction("com.velrinia.tazkereh");
        // FLAG_NO_CREATE returns null instead of creating a PendingIntent when no matching one
        // exists, so ids with no live alarm are skipped.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), id, notifyIntent, PendingIntent.FLAG_NO_CREATE);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (pendingIntent != null)
            alarmManager.cancel(pendingIntent);
    }

    /**
     * Schedules each given occasion: the Persian date is moved back by delay days, converted to a
     * civil date, then stored and given an alarm if the helper accepts that time; rejected ones
     * are listed in a dialog.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void SaveSetting(ArrayList<MonasebatMazhabi> myArray) {

        ArrayList<MonasebatMazhabi> myReminders = new ArrayList<>();

        for (int i = 0; i < myArray.size(); i++) {

            // The occasion id travels with the date; the year, month and day are Persian values
            // shifted here by the current delay.
            SimpleMyDate simpleMyDate = CalculateTime(myArray.get(i).getId(), myArray.get(i).getDate().getYear(), myArray.get(i).getDate().getMonth(), myArray.get(i).getDate().getDay(), delay);
            // Stored and scheduled dates are civil, so everything downstream, including the server
            // upload, works with civil year, month and day.
            SimpleMyDate newDate = ConvertPersianToCivil(simpleMyDate.getYear(), simpleMyDate.getMonth(), simpleMyDate.getDay(), myArray.get(i).getId());

            // The row is inserted before setAlarm runs, because setAlarm looks up the alarm id
            // from the stored row by title, month and day.
            if (CansetAlarm(newDate, myArray.get(i))) {
                SaveDataBase(newDate, myArray.get(i).getTitle());
                setAlarm(newDate, myArray.get(i));
            } else {
                myReminders.add(myArray.get(i));
            }

        }

        // If any reminder time was rejected, the dialog lists those titles and its button leaves
        // the screen; otherwise a toast is shown and the screen closes.
        if (myReminders.size() > 0) {
            new MonasebatMazhabiActivity.ViewDialog().showDialog(this, myReminders);
        } else {
            Toast.makeText(getApplicationContext(), "تغییرات با موفقیت ذخیره شد", Toast.LENGTH_LONG).show();
            onBackPressed();
        }

    }

    /**
     * Wraps an id and date into a SimpleMyDate with no shift; deleteFromServer uses it for stored
     * civil dates.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public SimpleMyDate CalculateTime(String id, int mYear, int mMonth, int mDay) {
        dates = new SimpleMyDate();
        dates = new SimpleMyDate(id, mYear, mMonth, mDay);
        return dates;
    }

    /**
     * Removes every stored reminder: reads the rows first so their alarm ids are still known,
     * deletes them, starts the server delete for non-guests, then cancels each alarm.
     */
    private void DeleteOldSetting() {
        // Must be read before deleteAllMonasebat, otherwise the alarm ids needed below would
        // already be gone.
        ArrayList<EventTable> oldEvent = myUser.getMonasebats();
        myUser.deleteAllMonasebat();

        // The server call is asynchronous; its success callback reads the table when the response
        // arrives, by which time the SaveSetting that follows in each save path has inserted the
        // new rows.
        if (!SharedPrefManager.isGuest(getApplicationContext()))
            deleteFromServer();

        for (int i = 0; i < oldEvent.size(); i++)
            deleteAlarm(oldEvent.get(i).getIdAlarm());

    }

    /**
     * Inserts one reminder row with a new alarm id and the hour and minute read from the picker at
     * save time.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void SaveDataBase(SimpleMyDate newDate, String title) {

        // Alarm id is a random value below 1,000,000 added to NotificationID.getID(); setAlarm
        // later reads it back by title, month and day.
        int idAlarm = new Random().nextInt(1000000) + NotificationID.getID();
        myUser.insertMonasebat(String.valueOf(newDate.getId()), idAlarm, title, newDate.getYear(), newDate.getMonth(), newDate.getDay(), hour, minute);

    }

    /**
     * Converts a Persian year, month and day to a civil date via a Julian day number, keeping the
     * given id as the table id.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public SimpleMyDate ConvertPersianToCivil(int mYear, int mMonth, int mDay, String id) {
        SimpleMyDate newDate = new SimpleMyDate();
        CivilDate civilDate = DateConverter.jdnToCivil(DateConverter.persianToJdn(mYear, mMonth, mDay));
        newDate.setDay(civilDate.getDayOfMonth());
        newDate.setMonth(civilDate.getMonth());
        newDate.setYear(civilDate.getYear());
        newDate.setTableId(id);
        return newDate;
    }

    /**
     * Deletes this event type on the server, then re-uploads the local reminder table in batches
     * and stores the server ids returned for each row.
     */
    public void deleteFromServer() {

        // On an unsuccessful response the delete is retried once; on a second failure or a network
        // failure the sync flag is set in preferences instead.
        mApiService.deleteEventsForUpdateMonasebat("bearer " + SharedPrefManager.getTokenAuthorization(getApplicationContext()), myurl + "7").enqueue(new Callback<JSONObject>() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                Log.e("SERVERRR", response.code() + "");
                if (response.isSuccessful()) {

                    // Rows are split into sublists of at most 20; for 45 rows that gives slices
                    // 0-19, 20-39 and 40-44, each sent as its own request.
                    int chunkSize = 20;
                    List<List<EventTable>> chunkedMonaseb = new ArrayList<>();

                    // Read at response time, so this is the table as it stands after the save path
                    // has refilled it.
                    List<EventTable> eventTables = myUser.getMonasebats();

                    // upload the stored events again in batches of chunkSize
                    for (int i = 0; i < eventTables.size(); i += chunkSize)
                        chunkedMonaseb.add(eventTables.subList(i, Math.min(i + chunkSize, eventTables.size())));

                    for (List<EventTable> monaseb : chunkedMonaseb) {

                        SimpleMyDate newDate;
                        List<AddEventModel> addEvent = new ArrayList<>();
                        addEvent.clear();

                        for (int i = 0; i < monaseb.size(); i++) {

                            // Stored dates are already civil, so the no-shift CalculateTime only
                            // repackages them; the id here is the index inside the batch.
                            newDate = CalculateTime(i + "", monaseb.get(i).getYear(), monaseb.get(i).getMonth(), monaseb.get(i).getDay());

                            AddEventModel model = new AddEventModel();
                            model.setTitle(monaseb.get(i).getTitle());
                            model.setEventTypeId(7);
                            model.setHour(monaseb.get(i).getHour());
                            model.setMinute(monaseb.get(i).getMinute());
                            // Start date is built from the stored civil date and time, and the
                            // value field is the same date as year/month/day without zero padding.
                            model.setStartDate(ConvertToSimpleDate(newDate.getYear(), newDate.getMonth(), newDate.getDay(), monaseb.get(i).getHour(), monaseb.get(i).getMinute()));
                            model.setValue(newDate.getYear() + "/" + newDate.getMonth() + "/" + newDate.getDay());
                            model.setIsRecurring((false));
                            addEvent.add(model);

                        }

                        // A new API service is built for each batch request.
                        mApiService = new RetrofitClientNew(getApplicationContext()).getmService();
                        mApiService.AddEventBatchqq("bearer " + SharedPrefManager.getTokenAuthorization(getApplicationContext()), addEvent).enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                                Log.e("SERVERRR", "-mona-" + response.code());
                                // Cleared once any batch response arrives, whether or not it
                                // succeeded.
                                flag_synch = false;
                                if (response.isSuccessful()) {

                                    JSONObject responseJson = null;
                                    try {
                                        responseJson = new JSONObject(new Gson().toJson(response.body()));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        // The response's data array is mapped to synchModel
                                        // entries in the order the batch was sent.
                                        JSONArray mypost = responseJson.getJSONArray("data");
                                        final Type type = new TypeToken<ArrayList<synchModel>>() {
                                        }.getType();
                                        ArrayList<synchModel> syncedEvents = new Gson().fromJson(String.valueOf(mypost), type);

                                        // The i-th returned entry is paired with the i-th row of
                                        // this batch, so local rows get server ids purely by
                                        // position.
                                        for (int i = 0; i < monaseb.size(); i++)
                                            myUser.updateIdMonasebat(monaseb.get(i).getId(), syncedEvents.get(i).getUserEventId());

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                } else
                                    SharedPrefManager.setFlagSynch(getApplicationContext(), true);

                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                // A failed batch request sets the sync flag in preferences.
                                SharedPrefManager.setFlagSynch(getApplicationContext(), true);
                            }
                        });

                    }

                } else {
                    // First unsuccessful delete retries the whole call; flag is never reset, so
                    // later failures in this activity set the sync flag instead.
                    if (!flag)
                        deleteFromServer();
                    else
                        SharedPrefManager.setFlagSynch(getApplicationContext(), true);
                    flag = true;
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // A network failure on the delete sets the sync flag and uploads nothing.
                SharedPrefManager.setFlagSynch(getApplicationContext(), true);
            }
        });

        // Logged right after enqueue, before any callback, so it shows the flag as it was before
        // this request.
        Log.e("SERVERRR", "-mona-" + flag_synch);

    }

    /**
     * Moves a Persian date back by delayDays, assuming delayDays is at most the previous month's
     * length; month lengths are 31 for months 1-6, 30 for 7-11 and 29 for 12.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public SimpleMyDate CalculateTime(String id, int mYear, int mMonth, int mDay, int delayDays) {
        dates = new SimpleMyDate();
        // A zero delay keeps the date unchanged.
        if (delayDays == 0)
            dates = new SimpleMyDate(id, mYear, mMonth, mDay);
        else if (mDay <= delayDays) {
            // Month 1 rolls back into month 12 of the previous year; day 3 with delay 7 gives
            // 29-7+3 = day 25 of month 12.
            if (mMonth < 2)
                dates = new SimpleMyDate(id, mYear - 1, 12, 29 - delayDays + mDay);
            else if (mMonth > 7) {
                dates = new SimpleMyDate(id, mYear, mMonth - 1, 30 - delayDays + mDay);
            } else
                dates = new SimpleMyDate(id, mYear, mMonth - 1, 31 - delayDays + mDay);
        } else {
            // Day larger than the delay stays in the same month; day 20 with delay 7 gives day 13.
            dates = new SimpleMyDate(id, mYear, mMonth, mDay - delayDays);
        }
        return dates;
    }

    /**
     * Builds a yyyyMMddHHmmss string with zero padding, parses it, then formats the parsed date as
     * "dd MMM yyyy hh:mm".
     */
    public String ConvertToSimpleDate(int mYear, int mMonth, int mDay, int hour, int minute) {
        Date date = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            String setTodayDate = "";
            setTodayDate = setTodayDate + mYear;

            // Padding keeps each field fixed width; month 3, day 5, hour 9, minute 7 become "03",
            // "05", "09", "07", followed by "00" seconds.
            if (mMonth < 10)
                setTodayDate = setTodayDate + "0" + mMonth;
            else
                setTodayDate = setTodayDate + mMonth;

            if (mDay < 10)
                setTodayDate = setTodayDate + "0" + mDay;
            else
                setTodayDate = setTodayDate + mDay;

            if (hour < 10)
                setTodayDate = setTodayDate + "0" + hour;
            else
                setTodayDate = setTodayDate + hour;

            if (minute < 10)
                setTodayDate = setTodayDate + "0" + minute;
            else
                setTodayDate = setTodayDate + minute;

            setTodayDate = setTodayDate + "00";
            date = simpleDateFormat.parse(setTodayDate);
            // The output pattern is applied only after a successful parse; hh is the 12-hour clock
            // with no AM/PM marker, so hour 14 prints as 02.
            simpleDateFormat.applyPattern("dd MMM yyyy hh:mm");
        } catch (ParseException e) {
            Log.v("Exception", e.getLocalizedMessage());
        }
        return simpleDateFormat.format(date);
    }

    /**
     * Asks Notificationsam to schedule the reminder for the civil date at the picked hour and
     * minute, using the alarm id stored for this title, month and day.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public boolean setAlarm(SimpleMyDate simpleMyDate, MonasebatMazhabi myMonaseb) {
        return Notificationsam.setNotificationMonasebat(getApplicationContext(), simpleMyDate.getYear(),
                simpleMyDate.getMonth(), simpleMyDate.getDay(), hour, minute,
                myUser.getMyMonasebatIdAlarm(myMonaseb.getTitle(), simpleMyDate.getMonth(), simpleMyDate.getDay()),
                myMonaseb.getTitle(), myMonaseb.getTime(), getString(R.string.monasebat));
    }

    /**
     * Same arguments as setAlarm, but only asks Notificationsam whether that reminder can be set;
     * SaveSetting calls it before the row is inserted.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public boolean CansetAlarm(SimpleMyDate simpleMyDate, MonasebatMazhabi myMonaseb) {
        return Notificationsam.cansetNotificationMonasebat(getApplicationContext(), simpleMyDate.getYear(),
                simpleMyDate.getMonth(), simpleMyDate.getDay(), hour, minute,
                myUser.getMyMonasebatIdAlarm(myMonaseb.getTitle(), simpleMyDate.getMonth(), simpleMyDate.getDay()),
                myMonaseb.getTitle(), myMonaseb.getTime(), getString(R.string.monasebat));
    }

    /**
     * Formats milliseconds as a 12-hour time with an AM/PM marker.
     */
    public static String getFormattedTimeSimple(Long timeInMilliseconds) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm aa");
        return simpleDateFormat.format(new Date(timeInMilliseconds));
    }

    /**
     * True only when date1 is strictly later than date2; equal times give false.
     */
    public boolean checkDate(Calendar date1, Calendar date2) {
        if (date1.getTimeInMillis() > date2.getTimeInMillis())
            return true;
        else
            return false;
    }

    /**
     * Last popup built; null until the first opening, and onBackPressed checks it to dismiss an
     * open popup first.
     */
    PopupWindow popupWindow;

    /**
     * Builds the reminder-choice popup with four radio buttons preselected from the stored choice;
     * picking one saves it, updates delay and the label, and closes the popup.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private PopupWindow popupDisplay() {

        popupWindow = new PopupWindow(this);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.popup_layout_monasebat_mazhabi, null);
        final RadioButton week = view.findViewById(R.id.weekAgo);
        final RadioButton twoday = view.findViewById(R.id.twodaysago);
        final RadioButton oneday = view.findViewById(R.id.onedayage);
        final RadioButton today = view.findViewById(R.id.today);
        final RadioGroup radioGroup = view.findViewById(R.id.radioGroup);

        // Re-read from preferences, which saveChangesTime updates on every pick, so the popup
        // opens on the latest choice.
        reminderChoose = SharedPrefManager.getRemindeChooseForMonasebat(getApplicationContext());

        // The listener is attached before the preselection below, so that initial setChecked also
        // runs it: it sets flagChanging and saves the same choice again.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {

                flagChanging = true;
                // The checked button decides the key; anything not week, two days or one day is
                // taken as the same day.
                if (week.isChecked()) {
                    reminderChoose = "weekAgo";
                    saveChangesTime();
                } else if (twoday.isChecked()) {
                    reminderChoose = "twoDaysAgo";
                    saveChangesTime();
                } else if (oneday.isChecked()) {
                    reminderChoose = "oneDayAgo";
                    saveChangesTime();
                } else {
                    reminderChoose = "today";
                    saveChangesTime();
                }

                // Each pick closes the popup; during the preselection the popup is not yet shown.
                popupWindow.dismiss();

            }
        });


        // An unknown stored key leaves all buttons unchecked.
        switch (reminderChoose) {
            case "weekAgo":
                week.setChecked(true);
                break;
            case "twoDaysAgo":
                twoday.setChecked(true);
                break;
            case "oneDayAgo":
                oneday.setChecked(true);
                break;
            case "today":
                today.setChecked(true);
                break;
        }

        // Non-focusable, outside-touchable, with a background drawable so a touch outside the
        // popup closes it.
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setContentView(view);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(false);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        return popupWindow;

    }

    /**
     * Saves the current choice to preferences and sets delay and the label from it; any other key,
     * including an empty one, gives a delay of 0.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void saveChangesTime() {

        SharedPrefManager.setRemindeChooseForMonasebat(getApplicationContext(), reminderChoose);

        switch (reminderChoose) {
            case "weekAgo":
                delay = 7;
                reminderText.setText(getResources().getString(R.string.weekAgo));
                break;
            case "twoDaysAgo":
                delay = 2;
                reminderText.setText(getResources().getString(R.string.twoDaysAgo));
                break;
            case "oneDayAgo":
                delay = 1;
                reminderText.setText(getResources().getString(R.string.oneDayAgo));
                break;
            case "today":
                delay = 0;
                reminderText.setText(getResources().getString(R.string.thisDay));
                break;
            default:
                delay = 0;
                reminderText.setText(getResources().getString(R.string.thisDay));
                break;
        }

    }

    /**
     * Back first closes an open popup, then asks to save if there are unsaved edits and no save or
     * discard is underway, and otherwise leaves.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onBackPressed() {

        // The popup check comes first so a back press while the choice popup is open only closes
        // it.
        if (popupWindow != null) {
            if (popupWindow.isShowing())
                popupWindow.dismiss();
            else if (!flagExit && flagChanging)
                new MonasebatMazhabiActivity.ViewDialogSaveSettng().showDialog(MonasebatMazhabiActivity.this);
            else
                super.onBackPressed();
        } else if (!flagExit && flagChanging) {
            new MonasebatMazhabiActivity.ViewDialogSaveSettng().showDialog(MonasebatMazhabiActivity.this);
        } else
            super.onBackPressed();
    }

    /**
     * Prompt shown on back with unsaved edits: yes runs the usual save sequence, no restores the
     * reminder choice and leaves.
     */
    public class ViewDialogSaveSettng {

        @RequiresApi(api = Build.VERSION_CODES.O)
        public void showDialog(Activity activity) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);

            dialog.setContentView(R.layout.dialog_quran_dlt_belrotro);

            TextView txt = dialog.findViewById(R.id.txt);
            TextView accept = dialog.findViewById(R.id.accept);
            accept.setText("بله");
            txt.setText("آیا تمایل به ذخیره تغییرات دارید؟");

            RelativeLayout dialogYes = dialog.findViewById(R.id.rl_btn_yes);
            RelativeLayout dialogNo = dialog.findViewById(R.id.rl_btn_no);

            // Yes repeats the save sequence of the save button; flagExit is set first so the back
            // press at its end finishes the screen.
            dialogYes.setOnClickListener(new View.OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.O)
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                    flagExit = true;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        hour = timePicker.getHour();
                    else
                        hour = timePicker.getCurrentHour();

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        minute = timePicker.getMinute();
                    else
                        minute = timePicker.getCurrentMinute();

                    // All-events mode saves every occasion; otherwise only ticked ones, and an
                    // empty selection just clears old reminders and leaves.
                    if (switchAllEvent) {
                        SharedPrefManager.setAllMonasebat(getApplicationContext(), true);
                        DeleteOldSetting();
                        SaveSetting(monasebatMazhabis);
                    } else {
                        ArrayList<MonasebatMazhabi> myArray = new ArrayList<>();
                        for (int i = 0; i < monasebatMazhabis.size(); i++) {
                            if (monasebatMazhabis.get(i).getReminder())
                                myArray.add(monasebatMazhabis.get(i));
                        }
                        if (myArray.size() > 0) {
                            DeleteOldSetting();
                            SaveSetting(myArray);
                            SharedPrefManager.setAllMonasebat(getApplicationContext(), false);
                        } else {
                            DeleteOldSetting();
                            onBackPressed();
                        }
                    }
                }
            });

            // Discard leaves stored reminders untouched and only undoes the preference write made
            // by the popup.
            dialogNo.setOnClickListener(new View.OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.O)
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Restores the choice from screen open, since the popup saved each pick
                    // immediately.
                    SharedPrefManager.setRemindeChooseForMonasebat(getApplicationContext(), savedReminderChoose);
                    flagExit = true;
                    onBackPressed();
                }
            });

            dialog.show();
        }
    }

    /**
     * Dialog listing occasions whose reminder time was rejected by CansetAlarm; the others were
     * already saved and scheduled.
     */
    public class ViewDialog {
        public void showDialog(Activity activity, ArrayList<MonasebatMazhabi> myEvents) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);

            dialog.setContentView(R.layout.popup_privacy);

            TextView txt = dialog.findViewById(R.id.txtPri);
            TextView title = dialog.findViewById(R.id.titlee);

            TextView s = dialog.findViewById(R.id.s);
            TextView t = dialog.findViewById(R.id.t);
            s.setVisibility(View.GONE);
            t.setVisibility(View.GONE);

            Button dialogButton = dialog.findViewById(R.id.accept);
            dialogButton.setText("ادامه");
            title.setText("توجه");

            // Rejected titles are appended one per line with a dash, followed by a closing line
            // after a blank line.
            String text = "زمان تنظیم شده برای یادآوری مناسبت های زیر گذشته است.";
            for (int i = 0; i < myEvents.size(); i++)
                text = text + "\n- " + myEvents.get(i).getTitle();
            text = text + "\n\nدیگر یادآورها با موفقیت تنظیم شد.";
            txt.setText(text);

            txt.setTypeface(FontUtil.getInstance(getApplicationContext()).getRegularFont());
            dialogButton.setTypeface(FontUtil.getInstance(getApplicationContext()).getRegularFont());

            // Continue closes the dialog and goes back; the save paths set flagExit before
            // reaching here, so this back press leaves the screen.
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.O)
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    onBackPressed();
                }
            });
            dialog.show();
        }
    }

}
