/*
 * Edits seven counters (morning, zohr, asr, maghreb, esha, ayat, rooze), a reminder mode and a
 * time of day, and keeps them as the single NamazModel row of a Room database. onCreate binds the
 * views, opens the database (seeding a zeroed row if the table is empty), then copies the row into
 * the counter fields and onto the screen. Plus and minus taps change only those in-memory fields.
 * A register tap passes through registerNamaz's overlay-permission and power-manager checks. setDb
 * then replaces the row, calls setReminder to schedule or cancel the local alarm, and posts the
 * event to the server. The "type" intent extra ("new" or "update") steers setReminder and the
 * sync, and network outcomes are recorded through SharedPrefManager.
 */
package com.velrinia.tazkereh.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.room.Room;

import calendar.CivilDate;
import calendar.DateConverter;

import com.velrinia.tazkereh.App;
import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.dbroom.AppDatabase;
import com.velrinia.tazkereh.dbroom.models.NamazModel;
import com.velrinia.tazkereh.dialog.HuawDialog;
import com.velrinia.tazkereh.model.AddEventModel;
import com.velrinia.tazkereh.model.eventmodel.EventModelData;
import com.velrinia.tazkereh.model.hadis_reminder.HadisReminderModel;
import com.velrinia.tazkereh.notification.Notification;
import com.velrinia.tazkereh.notification.ReminderAlarmManagerBroadcast;
import com.velrinia.tazkereh.service.BaseApiService;
import com.velrinia.tazkereh.service.RetrofitClientNew;
import com.velrinia.tazkereh.util.Constants;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.velrinia.tazkereh.util.Util;
import com.velrinia.tazkereh.util.UtilsApi;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The content is placed inside the drawer inherited from BaseActivity, and the activity itself is
 * the click listener for every button registered in initView, so onClick dispatches on view id.
 */
public class NamazEditActivity extends BaseActivity implements View.OnClickListener {

    RelativeLayout rl_plus_morning, rl_plus_zohr, rl_plus_ayat, rl_plus_asr, rl_plus_esha, rl_plus_maqreb, rl_plus_rooze;
    RelativeLayout rl_minus_morning, rl_minus_zohr, rl_minus_asr, rl_minus_esha, rl_minus_maqreb, rl_minus_rooze, rl_minus_ayat;
    RelativeLayout rl_register_namaz;
    TimePicker tp_namaz;
    BaseApiService mApiService;
    AppDatabase dbNamaz;
    NamazModel namazModel;
    TextView txt_morning, txt_zohr, txt_asr, txt_maqreb, txt_esha, txt_rooze, txt_ayat;
    TextView txt_reminder_header;
    /**
     * Working copies of the seven counters. setCount loads them and onClick changes them, but they
     * reach the database only when setDb runs, so leaving the screen without registering discards
     * the edits.
     */
    int zohr, morning, rooze, asr, esha, maghreb, ayat;
    RelativeLayout rl_popup_namaz;
    private FirebaseAnalytics mFirebaseAnalytics;
    PopupWindow popup;
    /**
     * One fixed id used for the stored row, the scheduled notification, the "namaz_notif_id"
     * preference and the request code and NOTIF_ID extra of the PendingIntent that
     * deleteNotification cancels.
     */
    int notif_id = 1455874588;
    /**
     * this request code is used to redirect user to setting page to allow this app to use display over other apps
     */
    private final static int ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE = 1010;
    /**
     * Filled from the TimePicker in initializeDb (only on API 23+, otherwise left at 0) and again
     * in setReminder just before scheduling.
     */
    int hour, minute;
    /**
     * Reminder mode string. It is compared with literals in setTexts, setDb, setReminder and
     * showPopup, and is replaced with a resource string when an option is picked in the popup.
     */
    String setting_type;
    ScrollView namazScrollView;
    /**
     * Replaced by the "type" intent extra at the end of onCreate. setReminder calls equals on it,
     * so callers are expected to pass "new" or "update".
     */
    String type="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View contentView = inflater.inflate(R.layout.activity_namaz_edit2, null, false);
        // Index 0 puts this screen's content first among the drawer layout's children, ahead of
        // what BaseActivity already added.
        mDrawer_layout.addView(contentView, 0);

        search.setVisibility(View.GONE);
        iconTitle.setVisibility(View.GONE);
        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.drawable.back_white);
        searchView.setVisibility(View.GONE);
        navigation_menu.setImageResource(R.drawable.menu_white2);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putInt("namazEditActivity", 1);
        mFirebaseAnalytics.logEvent("NamazEditActivity", bundle);

        // initView has to run before initializeDb, which reads the TimePicker when it seeds the
        // first row, and before setTexts, which writes into the bound views.
        initView();

        mApiService = UtilsApi.getAPIService();
        // The database must be open and hold a row before setCount and setTexts, because both read
        // that row through getAllNamazObject.
        initializeDb();
        setCount();
        setTexts();
        // Read last, but no tap can reach setReminder before onCreate returns, so the value is in
        // place in time.
        type =getIntent().getStringExtra("type");
    }

    /**
     * Copies the stored row into the working fields, calling getAllNamazObject once per field.
     * Only a null list selects the else branch, which zeroes every counter and takes the mode from
     * the manual_setting string resource.
     */
    private void setCount() {
        if (dbNamaz.namazDao().getAllNamazList() != null) {
            morning = dbNamaz.namazDao().getAllNamazObject().getMorning();
            zohr = dbNamaz.namazDao().getAllNamazObject().getZohr();
            asr = dbNamaz.namazDao().getAllNamazObject().getAsr();
            maghreb = dbNamaz.namazDao().getAllNamazObject().getMaghreb();
            esha = dbNamaz.namazDao().getAllNamazObject().getEsha();
            ayat = dbNamaz.namazDao().getAllNamazObject().getAyat();
            rooze = dbNamaz.namazDao().getAllNamazObject().getRooze();
            setting_type = dbNamaz.namazDao().getAllNamazObject().getSetting_type();
        } else {
            morning = 0;
            zohr = 0;
            asr = 0;
            maghreb = 0;
            esha = 0;
            ayat = 0;
            rooze = 0;
            setting_type = getResources().getString(R.string.manual_setting);
        }
    }

    /**
     * Fills the screen from the stored row rather than from the working fields. The picker is set
     * only on API 23+, where setHour and setMinute exist. It stays visible only when the stored
     * mode equals the literal initializeDb uses for a new row, and is hidden for any other mode.
     */
    private void setTexts() {
        txt_morning.setText(String.valueOf(dbNamaz.namazDao().getAllNamazObject().getMorning()));
        txt_zohr.setText(String.valueOf(dbNamaz.namazDao().getAllNamazObject().getZohr()));
        txt_asr.setText(String.valueOf(dbNamaz.namazDao().getAllNamazObject().getAsr()));
        txt_maqreb.setText(String.valueOf(dbNamaz.namazDao().getAllNamazObject().getMaghreb()));
        txt_esha.setText(String.valueOf(dbNamaz.namazDao().getAllNamazObject().getEsha()));
        txt_ayat.setText(String.valueOf(dbNamaz.namazDao().getAllNamazObject().getAyat()));
        txt_rooze.setText(String.valueOf(dbNamaz.namazDao().getAllNamazObject().getRooze()));
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            tp_namaz.setHour(dbNamaz.namazDao().getAllNamazObject().getHour());
            tp_namaz.setMinute(dbNamaz.namazDao().getAllNamazObject().getMinute());
        }
        txt_reminder_header.setText(dbNamaz.namazDao().getAllNamazObject().getSetting_type());
        if (dbNamaz.namazDao().getAllNamazObject().getSetting_type().equals("تنظیم دستی")) {
            tp_namaz.setVisibility(View.VISIBLE);
        } else {
            tp_namaz.setVisibility(View.GONE);
        }
    }

    /**
     * allowMainThreadQueries lets every DAO call in this class run synchronously on the UI thread.
     * fallbackToDestructiveMigration drops the stored data when the schema version changes without
     * a migration.
     */
    private void initializeDb() {
        dbNamaz = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "namazmodel").allowMainThreadQueries().fallbackToDestructiveMigration().build();
        // Seeds one row when the table is missing or empty: seven zero counts, the literal mode,
        // the picker's current time (0:00 below API 23), notif_id, Calendar's weekday (1 = Sunday
        // to 7 = Saturday) and today's civil date derived from the Julian day number.
        if (dbNamaz.namazDao().getAllNamazList() == null || dbNamaz.namazDao().getAllNamazList().size() == 0) {
            setting_type = "تنظیم دستی";

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                hour = tp_namaz.getHour();
                minute = tp_namaz.getMinute();
            }
            CivilDate civilDate = DateConverter.jdnToCivil(Util.getTodayJdn());
            int current_year = civilDate.getYear();
            int current_month = civilDate.getMonth();
            int current_day = civilDate.getDayOfMonth();
            int day_of_week = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
            namazModel = new NamazModel(0, 0, 0, 0, 0, 0, 0, setting_type, hour, minute, notif_id, day_of_week, current_year, current_month, current_day, "", true);
            dbNamaz.namazDao().insertAll(namazModel);
        }
    }

    private void initView() {

        rl_plus_morning = findViewById(R.id.rl_plus_morning);
        rl_plus_zohr = findViewById(R.id.rl_plus_zohr);
        rl_plus_asr = findViewById(R.id.rl_plus_asr);
        rl_plus_maqreb = findViewById(R.id.rl_plus_maqreb);
        rl_plus_esha = findViewById(R.id.rl_plus_esha);
        rl_plus_ayat = findViewById(R.id.rl_plus_ayat);
        rl_plus_rooze = findViewById(R.id.rl_plus_rooze);

        rl_minus_morning = findViewById(R.id.rl_minus_morning);
        rl_minus_zohr = findViewById(R.id.rl_minus_zohr);
        rl_minus_asr = findViewById(R.id.rl_minus_asr);
        rl_minus_maqreb = findViewById(R.id.rl_minus_maqreb);
        rl_minus_esha = findViewById(R.id.rl_minus_esha);
        rl_minus_ayat = findViewById(R.id.rl_minus_ayat);
        rl_minus_rooze = findViewById(R.id.rl_minus_rooze);

        rl_register_namaz = findViewById(R.id.rl_register_namaz);
        rl_popup_namaz = findViewById(R.id.rl_popup_namaz);
        tp_namaz = findViewById(R.id.tp_namaz);
        // In 24-hour view getHour returns 0 to 23, for example 18 for six in the evening, which is
        // the value stored and scheduled.
        tp_namaz.setIs24HourView(true);

        txt_morning = findViewById(R.id.txt_morning_count_namaz);
        txt_zohr = findViewById(R.id.txt_zohr_count_namaz);
        txt_asr = findViewById(R.id.txt_asr_count_namaz);
        txt_maqreb = findViewById(R.id.txt_maqreb_count_namaz);
        txt_esha = findViewById(R.id.txt_esha_count_namaz);
        txt_ayat = findViewById(R.id.txt_ayat_count_namaz);
        txt_rooze = findViewById(R.id.txt_rooze_count_namaz);

        txt_zohr = findViewById(R.id.txt_zohr_count_namaz);

        txt_reminder_header = findViewById(R.id.txt_reminder_header);

        namazScrollView = findViewById(R.id.namazScrollView);
        // Starts the scroll view at its top, so the counters are the first thing visible.
        namazScrollView.fullScroll(ScrollView.FOCUS_UP);

        rl_plus_morning.setOnClickListener(this);
        rl_plus_zohr.setOnClickListener(this);
        rl_plus_asr.setOnClickListener(this);
        rl_plus_maqreb.setOnClickListener(this);
        rl_plus_esha.setOnClickListener(this);
        rl_plus_ayat.setOnClickListener(this);
        rl_plus_rooze.setOnClickListener(this);

        rl_minus_morning.setOnClickListener(this);
        rl_minus_zohr.setOnClickListener(this);
        rl_minus_asr.setOnClickListener(this);
        rl_minus_maqreb.setOnClickListener(this);
        rl_minus_esha.setOnClickListener(this);
        rl_minus_ayat.setOnClickListener(this);
        rl_minus_rooze.setOnClickListener(this);

        rl_register_namaz.setOnClickListener(this);
        rl_popup_namaz.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    /**
     * Each plus button raises its counter only while it is below 99999, and each minus button
     * lowers it only while it is above 0, so counts stay in 0..99999. For example, minus at 0
     * changes neither the field nor its text. Edits live only in the fields until register is
     * tapped.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_popup_namaz:
                showPopup();
                break;
            case R.id.rl_plus_morning:
                if (morning < 99999) {
                    morning++;
                    txt_morning.setText(String.valueOf(morning));
                }
                break;
            case R.id.rl_plus_zohr:
                if (zohr < 99999) {
                    zohr++;
                    txt_zohr.setText(String.valueOf(zohr));
                }
                break;
            case R.id.rl_plus_asr:
                if (asr < 99999) {
                    asr++;
                    txt_asr.setText(String.valueOf(asr));
                }
                break;
            case R.id.rl_plus_maqreb:
                if (maghreb < 99999) {
                    maghreb++;
                    txt_maqreb.setText(String.valueOf(maghreb));
                }
                break;
            case R.id.rl_plus_esha:
                if (esha < 99999) {
                    esha++;
                    txt_esha.setText(String.valueOf(esha));
                }
                break;
            case R.id.rl_plus_ayat:
                if (ayat < 99999) {
                    ayat++;
                    txt_ayat.setText(String.valueOf(ayat));
                }
                break;
            case R.id.rl_plus_rooze:
                if (rooze < 99999) {
                    rooze++;
                    txt_rooze.setText(String.valueOf(rooze));
                }
                break;
            case R.id.rl_minus_morning:
                if (morning > 0) {
                    morning--;
                    txt_morning.setText(String.valueOf(morning));
                }
                break;
            case R.id.rl_minus_zohr:
                if (zohr > 0) {
                    zohr--;
                    txt_zohr.setText(String.valueOf(zohr));
                }
                break;
            case R.id.rl_minus_asr:
                if (asr > 0) {
                    asr--;
                    txt_asr.setText(String.valueOf(asr));
                }
                break;
            case R.id.rl_minus_maqreb:
                if (maghreb > 0) {
                    maghreb--;
                    txt_maqreb.setText(String.valueOf(maghreb));
                }
                break;
            case R.id.rl_minus_esha:
                if (esha > 0) {
                    esha--;
                    txt_esha.setText(String.valueOf(esha));
                }
                break;
            case R.id.rl_minus_ayat:
                if (ayat > 0) {
                    ayat--;
                    txt_ayat.setText(String.valueOf(ayat));
                }
                break;
            case R.id.rl_minus_rooze:
                if (rooze > 0) {
                    rooze--;
                    txt_rooze.setText(String.valueOf(rooze));
                }
                break;
            case R.id.rl_register_namaz:
                registerNamaz();
                break;
        }
    }


    /**
     * From Android 10 (API 29) on, saving first needs the draw-over-other-apps permission. Without
     * it, ViewDialog sends the user to the settings page and onActivityResult calls this method
     * again once the permission is granted. Below API 29 only the power-manager check runs.
     */
    private void registerNamaz() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            if (!Settings.canDrawOverlays(this)) {
                NamazEditActivity.ViewDialog alert = new NamazEditActivity.ViewDialog();
                alert.showDialog(this);
            } else {
                // While the app-launch flag is unset, a save happens on this tap only if no intent
                // in Constants.POWERMANAGER_INTENTS resolves. If one resolves, HuawDialog is shown
                // and the flag is left unset. If none resolves, the flag is set and setDb runs.
                if (!SharedPrefManager.getAppLaunch(getApplicationContext())) {
                    boolean successful = false;
                    // Stops at the first intent that resolves, so at most one HuawDialog is shown
                    // per tap.
                    for (Intent intent : Constants.POWERMANAGER_INTENTS) {
                        if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                            successful = true;
                            new HuawDialog().showDialog(this);
                            break;
                        }
                    }
                    if (!successful) {
                        SharedPrefManager.setAppLaunch(this, true);
                        setDb();
                    }
                } else {
                    setDb();
                }
            }
        } else {
            if (!SharedPrefManager.getAppLaunch(getApplicationContext())) {
                boolean successful = false;
                for (Intent intent : Constants.POWERMANAGER_INTENTS) {
                    if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        successful = true;
                        new HuawDialog().showDialog(this);
                        break;
                    }
                }
                if (!successful) {
                    SharedPrefManager.setAppLaunch(this, true);
                    setDb();
                }
            } else {
                setDb();
            }
        }
    }

    /**
     * Replaces the stored row by calling clearDB and then insertAll, so the table keeps a single
     * row. The date fields come from today's civil date, and here the weekday comes from
     * CivilDate, not from Calendar as in initializeDb.
     */
    private void setDb() {
        CivilDate civilDate = DateConverter.jdnToCivil(Util.getTodayJdn());
        int current_year = civilDate.getYear();
        int current_month = civilDate.getMonth();
        int current_day = civilDate.getDayOfMonth();
        int day_of_week = civilDate.getDayOfWeek();
        dbNamaz.namazDao().clearDB();
        NamazModel model = new NamazModel();
        model.setMorning(morning);
        model.setZohr(zohr);
        model.setAsr(asr);
        model.setMaghreb(maghreb);
        model.setEsha(esha);
        model.setAyat(ayat);
        model.setRooze(rooze);
        model.setSetting_type(setting_type);
        // getCurrentHour and getCurrentMinute work on every API level. On API 23+ the block below
        // overwrites them, storing 0:00 when the mode is not the manual literal.
        model.setHour(tp_namaz.getCurrentHour());
        model.setMinute(tp_namaz.getCurrentMinute());
        model.setNotif_id(notif_id);
        model.setDay_of_week(day_of_week);

        model.setCivil_year(current_year);
        model.setCivil_month(current_month);
        model.setCivil_day(current_day);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (setting_type.equals("تنظیم دستی")) {
                model.setHour(tp_namaz.getHour());
                model.setMinute(tp_namaz.getMinute());
            } else {
                model.setHour(0);
                model.setMinute(0);
            }
        }
        model.setNotif_id(notif_id);
        // The insert has to come before setReminder, because that method reads the counts from the
        // stored row, not from the fields.
        dbNamaz.namazDao().insertAll(model);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putInt("counter", 1);
        mFirebaseAnalytics.logEvent("NamazEditActivityAction", bundle);

        // setReminder may open NamazActivity, but this method still continues afterwards with the
        // network sync.
        setReminder();


        Gson gson = new Gson();
        // The whole model is serialized and sent as the event value. Hour and minute are read back
        // from the row just saved, so the 0:00 rule above also reaches the server.
        String data = gson.toJson(model);

        int hour = dbNamaz.namazDao().getAllNamazObject().getHour();
        int min = dbNamaz.namazDao().getAllNamazObject().getMinute();

        EventModelData eventModelData =new EventModelData();
        // Type id 3 is the same value deleteFromServer passes to DeleteEventType.
        eventModelData.setTypeId(3);
        eventModelData.setHour(hour);
        eventModelData.setMin(min);
        eventModelData.setValue(data);
        eventModelData.setRec(false);
        eventModelData.setTitle("namaz");

        // Guests never sync, and no flag is set for them. When offline, the sync flag is set so a
        // pending sync is recorded. A manual update with every count at zero was already removed
        // on the server by setReminder, so nothing is sent and the stored event id is cleared.
        boolean clearedOnServer = "update".equals(type) && "تنظیم دستی".equals(setting_type)
                && morning == 0 && zohr == 0 && asr == 0 && maghreb == 0 && esha == 0 && ayat == 0 && rooze == 0;
        if (internectConection()) {
            if (clearedOnServer) {
                SharedPrefManager.setString(this, "namazEventId", "");
            } else if (!SharedPrefManager.isGuest(App.myContext)) {
                RetrofitClientNew retrofitClientNew = new RetrofitClientNew(this);
                Call<JsonObject> addEventModel = retrofitClientNew.getmService().AddEventModel("bearer " + SharedPrefManager.getTokenAuthorization(this), eventModelData);
                addEventModel.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        // On 200, any previously stored event id is sent for deletion, and the
                        // userEventId from the response body then replaces it in preferences. Any
                        // other status sets the sync flag and leaves the old id stored.
                        if (response.code() == 200) {
                            String oldId = SharedPrefManager.getString(NamazEditActivity.this, "namazEventId");
                            if (oldId != null && !oldId.equals("")) {
                                deleteNamazEventId(oldId);
                            }
                            Type type = new TypeToken<HadisReminderModel>() {
                            }.getType();
                            // The JsonObject body is converted to HadisReminderModel only to reach
                            // data.userEventId.
                            HadisReminderModel responseRegister = new Gson().fromJson(response.body(), type);

                            String userEventId = responseRegister.data.userEventId;
                            SharedPrefManager.setString(NamazEditActivity.this, "namazEventId", userEventId);
                            Log.i("", "");
                        } else {
                            Log.i("", "");
                            SharedPrefManager.setFlagSynch(NamazEditActivity.this, true);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        Log.i("", "");
                        SharedPrefManager.setFlagSynch(NamazEditActivity.this, true);
                    }
                });
            }
        } else {
            SharedPrefManager.setFlagSynch(this, true);
        }


    }

    /**
     * Reports only whether an active network exists, not whether the server can be reached. A null
     * active network counts as offline.
     */
    private boolean internectConection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null)
            return true;
        else return false;
    }

    /**
     * Requests deletion of one server event by id, and treats only a 204 reply as success.
     */
    private void deleteNamazEventId(String id) {
        RetrofitClientNew retrofitClientNew = new RetrofitClientNew(this);
        retrofitClientNew.getmService().DeleteEvent("bearer " + SharedPrefManager.getTokenAuthorization(this), id).enqueue(new Callback<AddEventModel>() {
            @Override
            public void onResponse(Call<AddEventModel> call, Response<AddEventModel> response) {
                // The stored "namazEventId" is not cleared here. A failed delete sets the sync flag.
                if (response.code() == 204) {
                    Log.i("", "");
                } else {
                    SharedPrefManager.setFlagSynch(NamazEditActivity.this, true);
                }
            }

            @Override
            public void onFailure(Call<AddEventModel> call, Throwable t) {
                Log.i("", "");
                SharedPrefManager.setFlagSynch(NamazEditActivity.this, true);
            }
        });
    }

    /**
     * Reads the counts back from the stored row and compares each with "0". If type is "new" and
     * all seven are zero, it only shows a message and stays on this screen. Otherwise, in the
     * manual-literal mode, "new" schedules the notification, "update" with all zeros cancels it on
     * the server and locally, and "update" with any non-zero count reschedules it. Any other mode
     * schedules nothing. Every path except the message stores notif_id and opens NamazActivity.
     */
    private void setReminder() {
        String morningStr = String.valueOf(dbNamaz.namazDao().getAllNamazObject().getMorning());
        String zohrStr = String.valueOf(dbNamaz.namazDao().getAllNamazObject().getZohr());
        String asrStr = String.valueOf(dbNamaz.namazDao().getAllNamazObject().getAsr());
        String maghrebStr = String.valueOf(dbNamaz.namazDao().getAllNamazObject().getMaghreb());
        String eshaStr = String.valueOf(dbNamaz.namazDao().getAllNamazObject().getEsha());
        String ayatStr = String.valueOf(dbNamaz.namazDao().getAllNamazObject().getAyat());
        String roozeStr = String.valueOf(dbNamaz.namazDao().getAllNamazObject().getRooze());

        // type.equals is the last operand, so it is evaluated only when all seven counts are "0".
        if (morningStr.equals("0") && zohrStr.equals("0") && asrStr.equals("0") && maghrebStr.equals("0") && eshaStr.equals("0") && ayatStr.equals("0") && roozeStr.equals("0") && type.equals("new")) {
            Util.customLayout(App.myContext, findViewById(R.id.mDrawer_layout),
                    "تمامی نوبت ها صفر می باشد");
        } else {
            if (setting_type.equals("تنظیم دستی")) {
                // Calendar weekday, 1 (Sunday) to 7 (Saturday), handed to the scheduler along with
                // the picker time.
                int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
                hour = tp_namaz.getCurrentHour();
                minute = tp_namaz.getCurrentMinute();
                if (type.equals("new")) {
                    Notification.setExactNotificationNew(this, hour, minute,
                            "namaz title", "namaz content", 1, notif_id, dayOfWeek, true, false, false, false, "namaz", "namaz");

                    Bundle bundle = new Bundle();
                    bundle.putString("namazEditActivity", SharedPrefManager.getPhone(this));
                    mFirebaseAnalytics.logEvent("NamazEditActivityAction", bundle);
                    Toast.makeText(this, "یادآور نماز با موفقیت ذخیره شد.", Toast.LENGTH_SHORT).show();
                }
                else if (type.equals("update")) {
                    // Example: an update in manual mode with all counters tapped down to 0 calls
                    // deleteFromServer and deleteNotification, then still opens NamazActivity
                    // below. setDb then skips the POST for this case.
                    if (morningStr.equals("0") && zohrStr.equals("0") && asrStr.equals("0") && maghrebStr.equals("0") && eshaStr.equals("0") && ayatStr.equals("0") && roozeStr.equals("0")) {
                        deleteFromServer();
                        deleteNotification();
                        Log.i("TAG", "setReminder: ");
                    } else {
                        Notification.setExactNotificationNew(this, hour, minute,
                                "namaz title", "namaz content", 1, notif_id, dayOfWeek, true, false, false, false, "namaz", "namaz");
                        Toast.makeText(this, "یادآور نماز با موفقیت ذخیره شد.", Toast.LENGTH_SHORT).show();
                        Bundle bundle = new Bundle();
                        bundle.putString("namazEditActivity", SharedPrefManager.getPhone(this));
                        mFirebaseAnalytics.logEvent("NamazEditActivityAction", bundle);
                    }
                }
            }
            SharedPrefManager.setInt(this, "namaz_notif_id", notif_id);
            Intent intent = new Intent(this, NamazActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Deletes by event type 3 rather than by a stored id. The outcome is only logged, so a failure
     * here sets no sync flag.
     */
    private void deleteFromServer() {
        RetrofitClientNew retrofitClientNew = new RetrofitClientNew(this);
        retrofitClientNew.getmService().DeleteEventType("bearer " + SharedPrefManager.getTokenAuthorization(this), 3).enqueue(new Callback<AddEventModel>() {
            @Override
            public void onResponse(Call<AddEventModel> call, Response<AddEventModel> response) {
                if (response.code() == 204) {
                    Log.i("", "");
                } else {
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
     * Rebuilds a broadcast PendingIntent to ReminderAlarmManagerBroadcast with request code
     * notif_id and cancels it. AlarmManager matches on request code and Intent equality, and
     * Intent equality ignores extras, so NOTIF_ID does not affect the match.
     */
    private void deleteNotification() {
        Intent intent = new Intent(this, ReminderAlarmManagerBroadcast.class);
        intent.putExtra("NOTIF_ID", notif_id);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, notif_id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    /**
     * Builds a new popup each time. Only the literal compared below counts as the second option,
     * and any other mode is shown as manual. Picking an option updates setting_type, the header
     * and the picker's visibility but saves nothing until register. The manual option also resets
     * the picker to the current time on API 23+.
     */
    private void showPopup() {
        //inflate popup_window layout
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View popupView = inflater.inflate(R.layout.namaz_popup_window, null);
        ImageView img_azansync, img_manual_setting;
        img_azansync = popupView.findViewById(R.id.img_azansync);
        img_manual_setting = popupView.findViewById(R.id.img_manual_setting);
        RelativeLayout rl_azansync, rl_manual_setting;
        rl_azansync = popupView.findViewById(R.id.rl_azansync);
        rl_manual_setting = popupView.findViewById(R.id.rl_setting_manual);
        if (setting_type.equals("همزمان با اذان")) {
            img_azansync.setBackground(getResources().getDrawable(R.drawable.namaz_select_popup));
            img_manual_setting.setBackground(getResources().getDrawable(R.drawable.namaz_unselect_popup));
            tp_namaz.setVisibility(View.GONE);
        } else {
            img_azansync.setBackground(getResources().getDrawable(R.drawable.namaz_unselect_popup));
            img_manual_setting.setBackground(getResources().getDrawable(R.drawable.namaz_select_popup));
            tp_namaz.setVisibility(View.VISIBLE);
        }
        rl_azansync.setOnClickListener(view -> {
            img_azansync.setBackground(getResources().getDrawable(R.drawable.namaz_select_popup));
            img_manual_setting.setBackground(getResources().getDrawable(R.drawable.namaz_unselect_popup));
            setting_type = getResources().getString(R.string.azan_syncing);
            tp_namaz.setVisibility(View.GONE);
            txt_reminder_header.setText(setting_type);
            popup.dismiss();
        });
        rl_manual_setting.setOnClickListener(view -> {
            img_azansync.setBackground(getResources().getDrawable(R.drawable.namaz_unselect_popup));
            img_manual_setting.setBackground(getResources().getDrawable(R.drawable.namaz_select_popup));
            setting_type = getResources().getString(R.string.manual_setting);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                Calendar calendar = Calendar.getInstance();
                tp_namaz.setHour(calendar.get(Calendar.HOUR_OF_DAY));
                tp_namaz.setMinute(calendar.get(Calendar.MINUTE));
            }
            tp_namaz.setVisibility(View.VISIBLE);
            txt_reminder_header.setText(setting_type);
            popup.dismiss();
        });
        // Assigned after the listeners are attached. The lambdas read this field only when tapped,
        // by which point it refers to this popup.
        popup = new PopupWindow(popupView);
        //setup height and width
        popup.setFocusable(true);
        popup.setWidth(ActionBar.LayoutParams.MATCH_PARENT);
        popup.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable());
        // Shown directly below the mode selector row, at full width.
        popup.showAsDropDown(rl_popup_namaz, 0, 0);
    }

    /**
     * dbNamaz is null only if onCreate never reached initializeDb, so the check keeps close from
     * being called on nothing.
     */
    @Override
    protected void onDestroy() {
        if (dbNamaz != null) {
            dbNamaz.close();
        }
        super.onDestroy();
    }

    /**
     * Finishes straight away, the same as the toolbar back button handled in onClick.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Inner, non-static class, so its listener can call the activity's getPackageName and
     * startActivityForResult. The activity argument is used only to build the Dialog.
     */
    public class ViewDialog {
        public void showDialog(Activity activity) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_quran_dlt_belrotro);

            TextView txt;
            txt = dialog.findViewById(R.id.txt);
            TextView accept = dialog.findViewById(R.id.accept);
            accept.setText("قبول");
            txt.setText("دستگاه شما اندروید 10 است، برای مشاهده صفحه اجازه دسترسی لازم است");
            RelativeLayout rl_btn_yes, rl_btn_no;

            rl_btn_yes = dialog.findViewById(R.id.rl_btn_yes);
            rl_btn_no = dialog.findViewById(R.id.rl_btn_no);

            // Only the accept button is shown, so apart from cancelling, the user's only way
            // forward is the settings page.
            rl_btn_no.setVisibility(View.GONE);

            rl_btn_yes.setOnClickListener(new View.OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.M)
                @Override
                public void onClick(View view) {
                    // Opens this package's overlay-permission settings page. The result comes back
                    // to onActivityResult under request code 1010.
                    final Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE);
                    dialog.dismiss();
                }
            });
            rl_btn_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * resultCode is not used; the permission itself is checked again. If it is now granted,
     * registerNamaz runs again, so the save resumes without another tap. If it is still denied,
     * nothing happens until the next register tap.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                if (!Settings.canDrawOverlays(this)) {
                    Log.i("TAG", "onActivityResult: ");
                } else {
                    registerNamaz();
                }
            }
        }
    }
}
