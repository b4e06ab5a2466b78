/*
 * Builds and edits a single hadis reminder. The user picks imams and subjects in two drop-down
 * popups, a time in the TimePicker, and a day in a horizontal day strip or an expandable month
 * calendar. A repeat mode is chosen among daily, weekly, monthly and multi-select and kept in
 * static Constants flags; these outlive the activity, so onDestroy resets them. Saving runs
 * registerHadis: setData copies the popup choices into Room, a one-off time is checked against
 * now, setReminder checks the choices, and setNotification schedules the notification, writes
 * HadisDaysModel rows and calls sendData to post each row to the server. Editing needs the static
 * updateModel set and the "type" extra equal to "update"; update() then loads that row into the
 * screen.
 */
package com.velrinia.tazkereh.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import androidx.viewpager.widget.ViewPager;

import calendar.AbstractDate;
import calendar.CivilDate;
import calendar.DateConverter;
import calendar.IslamicDate;
import calendar.PersianDate;

import com.velrinia.tazkereh.App;
import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.adapter.CalendarAdapterReminder;
import com.velrinia.tazkereh.adapter.NewDayAdapter;
import com.velrinia.tazkereh.controllers.adapters.hadis.HadisEmamAdapter;
import com.velrinia.tazkereh.controllers.adapters.hadis.HadisSubjectAdapter;
import com.velrinia.tazkereh.controllers.interfaces.hadis.HadisEmamItemInteraction;
import com.velrinia.tazkereh.controllers.interfaces.hadis.HadisSubjectItemInteraction;
import com.velrinia.tazkereh.dbroom.AppDatabase;
import com.velrinia.tazkereh.dbroom.models.hadismodel.HadisDaysModel;
import com.velrinia.tazkereh.dbroom.models.hadismodel.HadisEmamModel;
import com.velrinia.tazkereh.dbroom.models.hadismodel.HadisSubjectModel;
import com.velrinia.tazkereh.dbroom.models.hadismodel.HadisUpdateIdDbModel;
import com.velrinia.tazkereh.enums.CalendarTypeEnum;
import com.velrinia.tazkereh.model.AddEventModel;
import com.velrinia.tazkereh.model.eventmodel.EventModelData;
import com.velrinia.tazkereh.model.eventmodel.Pattern;
import com.velrinia.tazkereh.model.hadis_reminder.HadisEmamModel2;
import com.velrinia.tazkereh.model.hadis_reminder.HadisFrom;
import com.velrinia.tazkereh.model.hadis_reminder.HadisReminderModel;
import com.velrinia.tazkereh.model.hadis_reminder.HadisSendEmamModel;
import com.velrinia.tazkereh.model.hadis_reminder.HadisSendModel;
import com.velrinia.tazkereh.model.hadis_reminder.HadisSendSubjectModel;
import com.velrinia.tazkereh.model.hadis_reminder.HadisSubject;
import com.velrinia.tazkereh.model.hadis_reminder.HadisSubjectModel2;
import com.velrinia.tazkereh.notification.Notification;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener for the tags and buttons, as the item callback for both popup
 * adapters, and as page listener of the month pager, so all these events land in methods of this
 * class.
 */
public class HadisReminderNewActivity extends BaseActivity implements View.OnClickListener, HadisEmamItemInteraction, HadisSubjectItemInteraction, ViewPager.OnPageChangeListener {
    private ViewPager monthViewPager;

    /**
     * Each date label and repeat tag exists twice, once without and once with an E suffix; the
     * setters below write both copies so they stay in step.
     */
    private TextView Unselect;
    private TextView shamsiDate;
    private TextView shamsiDateDay;
    private TextView gregorianDate;
    private TextView gregorianDateDay;
    private TextView islamicDate;
    private TextView islamicDateDay;
    private TextView dayOfWeek;
    private TextView everyweek;
    private TextView everymonth;
    private TextView everyday;
    private TextView everydayE;
    private TextView multiSelect;
    private TextView selectday;
    private TextView chooseDay;

    private TextView shamsiDateE;
    private TextView shamsiDateDayE;
    private TextView gregorianDateE;
    private TextView gregorianDateDayE;
    private TextView islamicDateE;
    private TextView islamicDateDayE;
    private TextView dayOfWeekE;
    private TextView everyweekE;
    private TextView everymonthE;
    private TextView multiSelectE;
    private TextView selectdayE;
    private TextView chooseDayE;
    private TextView UnselectE;


    /**
     * Date the reminder is for, in both Persian and civil form, with 1-based months, as the
     * monthCivil - 1 handed to Calendar shows. selectDay and getlastClickJdn set them, and the
     * multi-select loop in setNotification overwrites them for each picked day.
     */
    private int dayShamsi;
    private int monthShamsi;
    private int yearShamsi;
    private int dayCivil;
    private int monthCivil;
    private int yearCivil;
    /**
     * Weekday name of the chosen date from Util.getWeekDayName; setNotification turns it into
     * dayofweek by exact string comparison.
     */
    String day_name;
    RelativeLayout expandable;
    RelativeLayout unexpandable;
    RelativeLayout backTaghvim;

    private PendingIntent pendingIntent;
    /**
     * Written only by getlastClickJdn, which onCreate calls with today and which setTaghvim and
     * unexpandLayout call again later.
     */
    long LastClickedJdn;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Request code that ties the overlay-permission screen started by ViewDialog to the retry in
     * onActivityResult.
     */
    private static final int ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE = 1020;

    AlarmManager alarmManager;
    int hour,minute;
    RecyclerView recyclerView;
    NewDayAdapter newDayAdapter;
    /**
     * Month of the date last passed to bringDate, returned by getMonth; -1 until bringDate first
     * runs.
     */
    int monthweel = -1;

    RelativeLayout rl_register;
    List<HadisEmamModel2> hadisEmamList2 = new ArrayList<>();
    HadisSubjectAdapter hadisSubjectAdapter;
    List<HadisSubjectModel2> hadisSubjectList2 = new ArrayList<>();
    HadisEmamAdapter hadisEmamAdapter;
    PopupWindow popupEmam, popupSubject;
    /**
     * True while the matching popup is shown; tapping a header row either dismisses the open popup
     * or builds a new one, depending on these flags.
     */
    boolean ememPopupOpen = false, subjectPopupOpen = false;
    /**
     * updateId is the Room row id being edited; notif_id is the notification id written into every
     * row saved in one pass.
     */
    int pos,updateId,notif_id;
    String chooseAct;
    TextView txt_from, txt_subject;
    private TextView txt_header;
    Boolean s = true;
    /**
     * Last page index reported by onPageSelected; turnOnMonth and turnOfMonth broadcast its
     * offset. It is 0 until a page is selected.
     */
    int positionViewpager;
    /**
     * Weekday number stored in rows: Sunday 1 through Friday 6 and Saturday 7, as the mappings in
     * setNotification assign it; it starts at 0.
     */
    int dayofweek = 0;
    /**
     * Recomputed for each picked day inside the multi-select time check in registerHadis.
     */
    boolean allowSetReminder = true;
    EditText titleName;
    /**
     * Month offset of the pager: today's month minus the shown month, so 0 is the current month
     * and 1 the month before it.
     */
    public int viewPagerPosition;

    private String monthNameShamsi = "";
    BaseApiService mApiService;
    /**
     * Four separate Room database files built from the same AppDatabase class, one per DAO used
     * here; setDb opens them and onDestroy closes them.
     */
    AppDatabase dbEmam;
    AppDatabase dbSubject;
    AppDatabase dbHadisDays;
    AppDatabase dbHadisUpdateId;
    HorizontalScrollView hor;
    HorizontalScrollView horE;
    LinearLayout rl_popup_from;
    LinearLayout rl_popup_subject;
    HadisEmamModel hadisEmamModel;
    HadisSubjectModel hadisSubjectModel;
    HadisDaysModel hadisDaysModel;
    /**
     * Selected imam and subject ids, rebuilt by setData from the Room state flags; setReminder
     * refuses to save when either list is empty. setNotification and sendData declare locals with
     * the same names and work on those instead.
     */
    List<HadisSendEmamModel> hadisSendEmamList;
    List<HadisSendSubjectModel> hadisSendSubjectList;
    /**
     * JSON of the selected ids, stored in each saved row and read back by update() when the row is
     * edited.
     */
    String strEmamSubjectJson;
    List<HadisEmamModel> hadisEmamList = new ArrayList<>();
    List<HadisSubjectModel> hadisSubjectList = new ArrayList<>();
    List<HadisDaysModel> hadisDayList = new ArrayList<>();
    List<String> daysList = new ArrayList<>();
    List<HadisFrom> emamList = new ArrayList<>();
    List<HadisSubject> subjectList = new ArrayList<>();
    /**
     * Row to edit; the caller sets it before starting this activity with type "update", and
     * update() reads it directly.
     */
    public static HadisDaysModel updateModel;
    /**
     * Value of the "type" extra, either "add" or "update"; setNotification branches on it again
     * when choosing the notification id and insert versus update.
     */
    String type = "";
    TimePicker timePicker;
    /**
     * JDN last passed to selectDay; the weekly day, the pager position and the week label are
     * derived from it.
     */
    public long lastSelectedJdn = 0;
    /**
     * Full JDNs picked while multi-select is on. selectDay appends on each call without looking
     * for an existing entry, so picking a day twice stores it twice; whenever multi-select is off,
     * selectDay clears the list.
     */
    ArrayList<Long> MultiSelectJdn = new ArrayList<>();
    /**
     * Set by edits to time, day, repeat tag or popup; onBackPressed then asks whether to save
     * instead of closing.
     */
    boolean isChange = false;


    /**
     * Sets up the screen in a fixed order: inflate into the drawer, style the toolbar, find views,
     * read extras, fill date labels with today, open the databases, then load either a blank
     * reminder or the row to edit. Views must exist before getlastClickJdn writes labels, and the
     * databases before any DAO read.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater mInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mContentView = mInflater.inflate(R.layout.activity_hadis_reminder_new2, null, false);
        // The content goes in at index 0 of the BaseActivity drawer layout, beneath the views
        // already there.
        mDrawer_layout.addView(mContentView, 0);

        Util.setStatusBarWhite(this);
        BaseActivitySetting();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putInt("hadis", 1);
        mFirebaseAnalytics.logEvent("HadisReminderActivity", bundle);
        mApiService = UtilsApi.getAPIService();

        initView();
        // Sets chooseAct from the "state" extra; the type branch below overwrites it for "add" and
        // "update".
        getIntentString();
        getlastClickJdn(Util.getTodayJdn());
        setDb();
        type = getIntent().getStringExtra("type");
        // A new reminder starts from the imam and subject rows in Room with their stored state
        // flags, so the selection last written by setData is checked again.
        if (type.equals("add")) {
            chooseAct = "add";
            hadisEmamList = dbEmam.hadisEmamDao().getAllEmams();
            for (int i = 0; i < hadisEmamList.size(); i++) {
                hadisEmamList2.add(new HadisEmamModel2(hadisEmamList.get(i).getTitle(), hadisEmamList.get(i).getEmamId(), hadisEmamList.get(i).isState()));
            }
            hadisSubjectList = dbSubject.hadisSubjectDao().getAllSubjects();
            for (int i = 0; i < hadisSubjectList.size(); i++) {
                hadisSubjectList2.add(new HadisSubjectModel2(hadisSubjectList.get(i).getTitle(), hadisSubjectList.get(i).getSubjectId(), hadisSubjectList.get(i).isState()));
            }
            txt_from.setText("از همه ی اهل بیت (علیهم السلام)");
            txt_subject.setText("از همه ی موضوعات");
            txt_header.setText("افزودن حدیث");
            // New reminders start as daily; turnOnEveryDay also switches monthly and weekly off.
            turnOnEveryDay();
        } else if (type.equals("update")) {
            chooseAct = "update";
            update();
        }
        // Update mode already positioned the day strip and the calendar inside update(), so only
        // add mode does it here.
        if (chooseAct.equals("add")) {
            // dayOfSelected is set before selectDay so the shared Constants value matches the day
            // being shown.
            Constants.dayOfSelected = DateConverter.jdnToPersian(Util.getTodayJdn()).getDayOfMonth();
            selectDay(Util.getTodayJdn());
            setDayList(Util.getTodayJdn());
        } else if (chooseAct.equals("update")) {
        }
    }


    /**
     * Loads the static updateModel into the screen, so it must be set before this activity starts
     * with type "update". The popups start from the database state flags. Each imam or subject is
     * then checked or unchecked by whether the saved JSON contains it.
     */
    private void update() {
        txt_header.setText("ویرایش حدیث");
        updateId = updateModel.getId();
        notif_id = updateModel.getNotif_id();
        hour = updateModel.getHour();
        minute = updateModel.getMinute();
        timePicker.setCurrentHour(hour);
        timePicker.setCurrentMinute(minute);
        String e_s_json = updateModel.getEmam_subject_json();
        // The saved JSON is parsed with Gson into HadisSendModel; only its imam and subject id
        // lists are used below.
        Type type = new TypeToken<HadisSendModel>() {
        }.getType();
        Gson gson = new Gson();
        HadisSendModel hadisSendModel = gson.fromJson(e_s_json, type);
        List<HadisSendEmamModel> hadisSendEmamList = hadisSendModel.getEmamSendList();
        // Starts a new list so the checked states come from the saved JSON and not from the Room
        // flags copied in the next loop.
        hadisEmamList2 = new ArrayList<>();
        hadisEmamList = dbEmam.hadisEmamDao().getAllEmams();
        for (int i = 0; i < hadisEmamList.size(); i++) {
            hadisEmamList2.add(new HadisEmamModel2(hadisEmamList.get(i).getTitle(), hadisEmamList.get(i).getEmamId(), hadisEmamList.get(i).isState()));

        }
        // Every imam in Room is compared with every saved id. Example: saved ids 2 and 5, Room
        // imams 1 to 4: only imam 2 ends checked, and id 5, having no row, is dropped.
        for (int i = 0; i < hadisEmamList2.size(); i++) {
            int id = hadisEmamList2.get(i).getEmamId();
            boolean isContain = false;
            for (int j = 0; j < hadisSendEmamList.size(); j++) {
                if (id == hadisSendEmamList.get(j).getEID()) {
                    isContain = true;
                }
            }
            hadisEmamList2.get(i).setState(isContain);


        }
        hadisSubjectList2 = new ArrayList<>();
        hadisSubjectList = dbSubject.hadisSubjectDao().getAllSubjects();

        for (int i = 0; i < hadisSubjectList.size(); i++) {
            hadisSubjectList2.add(new HadisSubjectModel2(hadisSubjectList.get(i).getTitle(), hadisSubjectList.get(i).getSubjectId(), hadisSubjectList.get(i).isState()));
        }

        List<HadisSendSubjectModel> hadisSendSubjectList = hadisSendModel.getSubjectSendList();
        for (int i = 0; i < hadisSubjectList2.size(); i++) {
            int id = hadisSubjectList2.get(i).getSubjectId();
            boolean isContain = false;
            for (int j = 0; j < hadisSendSubjectList.size(); j++) {
                if (id == hadisSendSubjectList.get(j).getSID()) {
                    isContain = true;
                }
            }
            hadisSubjectList2.get(i).setState(isContain);
        }


        // Names are collected in the order of the saved ids, so the label follows the saved order
        // rather than the Room order.
        List<HadisEmamModel> dbEmamList = dbEmam.hadisEmamDao().getAllEmams();
        List<String> emamsName = new ArrayList<>();

        for (int j = 0; j < hadisSendEmamList.size(); j++) {
            int eID = hadisSendEmamList.get(j).getEID();
            for (int i = 0; i < dbEmamList.size(); i++) {
                if (eID == dbEmamList.get(i).getEmamId()) {
                    emamsName.add(dbEmamList.get(i).getTitle());
                }
            }
        }
        List<HadisSubjectModel> dbSubjectList = dbSubject.hadisSubjectDao().getAllSubjects();
        List<String> subjectsName = new ArrayList<>();
        for (int j = 0; j < hadisSendSubjectList.size(); j++) {
            int sID = hadisSendSubjectList.get(j).getSID();
            for (int i = 0; i < dbSubjectList.size(); i++) {
                if (sID == dbSubjectList.get(i).getSubjectId()) {
                    subjectsName.add(dbSubjectList.get(i).getTitle());
                }
            }
        }


        // Joined with a bare comma, while the popup confirm button joins with " , ".
        StringBuilder builder = new StringBuilder();
        String delim = "";
        for (String name : emamsName) {
            builder.append(delim).append(name);
            delim = ",";
        }
        if (emamsName.size() > 0) {
            txt_from.setSelected(true);
            txt_from.setText(builder.toString());
        }
        // The "all" label is chosen by count alone; with no imams in Room and none saved, 0 equals
        // 0 and it is shown as well.
        if (emamsName.size() == dbEmamList.size())
            txt_from.setText("از همه ی اهل بیت (علیهم السلام)");

        StringBuilder subjectBuilder = new StringBuilder();
        String subjectDelim = "";
        for (String name : subjectsName) {
            subjectBuilder.append(subjectDelim).append(name);
            subjectDelim = ",";
        }
        if (subjectsName.size() > 0) {
            txt_subject.setSelected(true);
            txt_subject.setText(subjectBuilder.toString());
        }
        if (subjectsName.size() == dbSubjectList.size())
            txt_subject.setText("از همه ی موضوعات");
        // Each saved repeat flag is replayed through its turn-on or turn-off method. Order
        // matters: turnOnWeek and turnOnMonth both call turnOfEveryDay, so a row saved with daily
        // plus weekly or monthly ends with daily off.
        if (updateModel.isDailySwitch()) {
            turnOnEveryDay();
            Constants.switchEveryDayOn = true;
        }
        else
        {
            turnOfEveryDay();
            Constants.switchEveryDayOn =false;
        }

        if (updateModel.isWeeklySwitch())
        {
            turnOnWeek();
            Constants.switchWeekOn = true;
            // turnOnWeek took its weekday from lastSelectedJdn, which is still today here, so this
            // line replaces it with the weekday of the saved civil date.
            Constants.lastselecWeekly = Util.getDayOfWeekFromJdn(DateConverter.civilToJdn(updateModel.getCivil_year(), updateModel.getCivil_month(), updateModel.getCivil_day_of_month()));
        }
        else
        {
            turnOfWeek();
            Constants.switchWeekOn =false;
        }
        if (updateModel.isMonthlySwitch())
        {
            turnOnMonth();
            Constants.switchMonthOn = true;
        }
        else
        {
            turnOfMonth();
            Constants.switchMonthOn =false;
        }
        if (updateModel.isMultiSelectSwitch())
        {
            turnOnMultiSelect();
            Constants.switchMultiSelect = true;
        }
        else
        {
            turnOfMultiSelect();
            Constants.switchMultiSelect =false;
        }


        // The saved civil date becomes a JDN; dayOfSelected is set first so the day strip and
        // calendar built next see the saved day.
        long jdn = DateConverter.civilToJdn(updateModel.getCivil_year(), updateModel.getCivil_month(), updateModel.getCivil_day_of_month());
        PersianDate persianDate = DateConverter.jdnToPersian(jdn);
        Constants.dayOfSelected = persianDate.getDayOfMonth();
        setDayList(jdn);

        // With the previous position forced to 0, bringDate rebuilds the pager adapter only when
        // the saved date lies in the current month and otherwise just moves the pager.
        viewPagerPosition = 0;
        // The Persian round trip gives back the same jdn; bringDate then runs selectDay, which
        // fills the date fields setNotification saves.
        bringDate(DateConverter.persianToJdn(persianDate));



    }

    /**
     * allowMainThreadQueries lets every DAO call in this class run synchronously on the UI thread,
     * and fallbackToDestructiveMigration lets Room drop and recreate a database whose schema
     * version changed without a migration.
     */
    private void setDb() {
        dbEmam = Room.databaseBuilder(getApplicationContext(),
                AppDatabase.class, "hadisemammodel").allowMainThreadQueries().fallbackToDestructiveMigration().build();
        dbSubject = Room.databaseBuilder(getApplicationContext(),
                AppDatabase.class, "hadissubjectmodel").allowMainThreadQueries().fallbackToDestructiveMigration().build();
        dbHadisDays = Room.databaseBuilder(getApplicationContext(),
                AppDatabase.class, "hadisdaysmodel").allowMainThreadQueries().fallbackToDestructiveMigration().build();
        dbHadisUpdateId = Room.databaseBuilder(getApplicationContext(),
                AppDatabase.class, "hadisupdateiddbmodel").allowMainThreadQueries().fallbackToDestructiveMigration().build();
        Log.i("TAG", "setDb: ");
    }

    /**
     * Finds the views, wires their clicks and selects today; onCreate calls it before anything
     * that touches a view.
     */
    private void initView() {
        timePicker = findViewById(R.id.timePicker);
        rl_popup_from = findViewById(R.id.rl_popup_from);
        rl_popup_subject = findViewById(R.id.rl_popup_subject);
        rl_register = findViewById(R.id.rl_register);
        txt_header = findViewById(R.id.txt_header);
        txt_from = findViewById(R.id.txt_from);
        txt_subject = findViewById(R.id.txt_subject);
        hor = findViewById(R.id.hor);
        horE = findViewById(R.id.horE);
        // Posted to the message queue so fullScroll runs after layout, when the rows have a width;
        // both tag rows start scrolled to their right end.
        hor.postDelayed(() -> hor.fullScroll(View.FOCUS_RIGHT), 0L);
        horE.postDelayed(() -> horE.fullScroll(View.FOCUS_RIGHT), 0L);
        rl_popup_from.setOnClickListener(this);
        rl_popup_subject.setOnClickListener(this);
        rl_register.setOnClickListener(this);
        timePicker.setIs24HourView(true);
        back.setOnClickListener(this);
        // Only marks the change; the hour and minute are read from the picker at save time.
        timePicker.setOnTimeChangedListener((timePicker1, hour, minute) -> {
            isChange = true;

        });

        titleName = findViewById(R.id.titleName);
        everyday = findViewById(R.id.everyday);
        everydayE = findViewById(R.id.everydayE);
        everymonth = findViewById(R.id.everymonth);
        everymonthE = findViewById(R.id.everymonthE);
        everyweek = findViewById(R.id.everyweek);
        everyweekE = findViewById(R.id.everyweekE);
        everyday = findViewById(R.id.everyday);
        everydayE = findViewById(R.id.everydayE);
        selectday = findViewById(R.id.selectday);
        selectdayE = findViewById(R.id.selectdayE);

        Unselect = findViewById(R.id.Unselect);
        UnselectE = findViewById(R.id.UnselectE);
        backTaghvim = findViewById(R.id.backTaghvim);
        monthViewPager = findViewById(R.id.calendar_pager);
        recyclerView = findViewById(R.id.rv_days);
        timePicker = findViewById(R.id.timePicker);
        expandable = findViewById(R.id.expandableLayout);
        unexpandable = findViewById(R.id.unexpandable);
        // The month calendar starts hidden, with the compact day-strip layout shown.
        expandable.setVisibility(View.GONE);
        backTaghvim.setVisibility(View.GONE);
        unexpandable.setVisibility(View.VISIBLE);
        gregorianDate = findViewById(R.id.gregorian_date);
        gregorianDateE = findViewById(R.id.gregorian_dateE);
        gregorianDateDayE = findViewById(R.id.gregorian_date_dayE);
        gregorianDateDay = findViewById(R.id.gregorian_date_day);
        islamicDate = findViewById(R.id.islamic_date);
        islamicDateDay = findViewById(R.id.islamic_date_day);
        islamicDateE = findViewById(R.id.islamic_dateE);
        islamicDateDayE = findViewById(R.id.islamic_date_dayE);
        shamsiDate = findViewById(R.id.shamsi_date);
        shamsiDateDay = findViewById(R.id.shamsi_date_day);
        shamsiDateE = findViewById(R.id.shamsi_dateE);
        shamsiDateDayE = findViewById(R.id.shamsi_date_dayE);
        dayOfWeek = findViewById(R.id.dayOfWeek);
        dayOfWeekE = findViewById(R.id.dayOfWeekE);
        chooseDay = findViewById(R.id.chooseDay);
        chooseDayE = findViewById(R.id.chooseDayE);
        // These look up the same ids as selectday and selectdayE, so the multi-select fields and
        // the select-day fields name the same two views, and their clicks arrive under
        // R.id.selectday.
        multiSelectE = findViewById(R.id.selectdayE);
        multiSelect = findViewById(R.id.selectday);
        chooseDay.setOnClickListener(this);
        chooseDayE.setOnClickListener(this);
        everyweek.setOnClickListener(this);
        everymonth.setOnClickListener(this);
        everyweekE.setOnClickListener(this);
        everymonthE.setOnClickListener(this);
        everyday.setOnClickListener(this);
        everydayE.setOnClickListener(this);
        Unselect.setOnClickListener(this);
        UnselectE.setOnClickListener(this);
        multiSelect.setOnClickListener(this);
        multiSelectE.setOnClickListener(this);
        backTaghvim.setOnClickListener(this);
        // Today is selected here as well, so the labels and lastSelectedJdn are filled before the
        // intent is handled.
        Constants.dayOfSelected = DateConverter.jdnToPersian(Util.getTodayJdn()).getDayOfMonth();
        selectDay(Util.getTodayJdn());
    }


    /**
     * Adapts the BaseActivity toolbar: white menu and back icons, no search, no icon title, and
     * the back button hidden.
     */
    public void BaseActivitySetting() {
        navigation_menu.setImageResource(R.drawable.menu_white2);
        back.setImageResource(R.drawable.back_white);
        search.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);
        iconTitle.setVisibility(View.GONE);
        title.setTextColor(getResources().getColor(R.color.white));
        back.setVisibility(View.GONE);
    }

    /**
     * Save entry point, reached from the register button, the overlay-permission result and the
     * save dialog. setData must run first because setReminder checks the id lists it fills.
     */
    public void registerHadis() {
        setData();


        // With no repeat mode the reminder fires once, so its date and time must still lie ahead.
        if (!Constants.switchMultiSelect && !Constants.switchMonthOn && !Constants.switchWeekOn && !Constants.switchEveryDayOn) {

            // Calendar months are 0-based, hence monthCivil - 1; seconds are zeroed so whole
            // minutes are compared.
            Calendar c = Calendar.getInstance();
            c.set(Calendar.MONTH, monthCivil - 1);
            c.set(Calendar.YEAR, yearCivil);
            c.set(Calendar.DAY_OF_MONTH, dayCivil);
            c.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
            c.set(Calendar.MINUTE, timePicker.getCurrentMinute());
            c.set(Calendar.SECOND, 0);

            // Now is rebuilt from today's JDN with seconds zeroed, so an equal minute passes.
            // Example: at 09:15 a picker time of 09:15 today is not earlier and is saved, while
            // 09:14 shows the past-time message.
            CivilDate today = DateConverter.jdnToCivil(Util.getTodayJdn());
            Date d = Calendar.getInstance().getTime();
            int hourr = d.getHours();
            int minut = d.getMinutes();
            Calendar todayNow = Calendar.getInstance();
            todayNow.set(Calendar.MONTH, today.getMonth() - 1);
            todayNow.set(Calendar.YEAR, today.getYear());
            todayNow.set(Calendar.DAY_OF_MONTH, today.getDayOfMonth());
            todayNow.set(Calendar.HOUR_OF_DAY, hourr);
            todayNow.set(Calendar.MINUTE, minut);
            todayNow.set(Calendar.SECOND, 0);
            if (todayNow.getTimeInMillis() > c.getTimeInMillis()) {
                Util.customLayout(App.myContext, findViewById(R.id.mDrawer_layout), "زمان انتخابی شما گذشته است!");
            } else {
                setReminder();
            }
        } else if (Constants.switchMultiSelect && !Constants.switchMonthOn && !Constants.switchWeekOn && !Constants.switchEveryDayOn) {
            Calendar cNow = Calendar.getInstance();
            int hourr = cNow.getTime().getHours();
            int minut = cNow.getTime().getMinutes();
            // Holds Persian day numbers and is used only for its size, which equals the size of
            // MultiSelectJdn, so the index walks the real JDNs.
            ArrayList<Integer> mySelectedJdn = getMySelectedJdn();
            // counts the selected days whose time has already passed
            int pastDays = 0;
            for (int i = 0; i < mySelectedJdn.size(); i++) {
                allowSetReminder = true;
                long todayJdn = Util.getTodayJdn();
                long selectedJdn = MultiSelectJdn.get(i);
                // Days are compared by their full JDN, taken from MultiSelectJdn.
                if (selectedJdn < todayJdn)// selected day is before today
                    allowSetReminder = false;
                else if (selectedJdn == todayJdn && timePicker.getCurrentHour() < hourr)// today, but an earlier hour
                    allowSetReminder = false;
                else if (selectedJdn == todayJdn && timePicker.getCurrentHour() == hourr && timePicker.getCurrentMinute() < minut)// today and this hour, but an earlier minute
                    allowSetReminder = false;
                if (!allowSetReminder)
                    pastDays++;
            }
            // At least one selected day must still be ahead. Example: today is the 10th at 14:30,
            // the picker says 14:00, and days 8, 10 and 12 are selected. Days 8 and 10 count as
            // past, so pastDays is 2 of 3 and the reminder is saved.
            if (mySelectedJdn.size() > pastDays) {
                setReminder();
            } else {
                Util.customLayout(App.myContext, findViewById(R.id.mDrawer_layout), "زمان انتخابی شما گذشته است!");
            }
        } else {
            // A daily, weekly or monthly repeat recurs, so no past-time check is made.
            setReminder();
        }


    }

    /**
     * The first four checks are separate ifs and the rest form an else-if chain; a view id matches
     * at most one of them.
     */
    @Override
    public void onClick(View view) {

        // From API 29 on, saving needs overlay permission; without it ViewDialog sends the user to
        // system settings and onActivityResult retries the save.
        if (view.getId() == R.id.rl_register) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (!Settings.canDrawOverlays(this)) {
                    new HadisReminderNewActivity.ViewDialog().showDialog(this);
                } else {
                    registerHadis();
                }
            } else {
                registerHadis();
            }

        }
        if (view.getId() == R.id.rl_popup_from) {
            if (ememPopupOpen) {
                popupEmam.dismiss();
                ememPopupOpen = false;
            } else {
                popupEmam();
            }
        }
        if (view.getId() == R.id.rl_popup_subject) {
            if (subjectPopupOpen) {
                popupSubject.dismiss();
                subjectPopupOpen = false;
            } else {
                popupSubject();
            }
        }
        // The toolbar back opens the reminder list and closes this screen without saving.
        if (view.getId() == R.id.back) {
            startActivity(new Intent(HadisReminderNewActivity.this, HadisListActivity.class));
            finish();
        }
        // Clears every repeat mode and picked day and returns to today; turnOfMultiSelect runs
        // before bringDate, so the selectDay inside bringDate clears the list instead of
        // appending.
        if (view.getId() == R.id.Unselect) {
            isChange = true;
            turnOfMultiSelect();

            Constants.switchMonthOn = false;
            Constants.switchWeekOn = false;
            Constants.SELECT_WEEKLY_REMINDER = false;
            Constants.selecWeekly = -1;
            Constants.switchEveryDayOn = false;
            MultiSelectJdn.clear();
            turnOfEveryDay();
            everymonth.setBackgroundResource(R.drawable.tag_white);
            everymonth.setTextColor(getResources().getColor(R.color.color_text));
            everymonthE.setBackgroundResource(R.drawable.tag_white);
            everymonthE.setTextColor(getResources().getColor(R.color.color_text));
            everyweek.setBackgroundResource(R.drawable.tag_white);
            everyweek.setTextColor(getResources().getColor(R.color.color_text));
            everyweekE.setBackgroundResource(R.drawable.tag_white);
            everyweekE.setTextColor(getResources().getColor(R.color.color_text));

            Constants.dayOfSelected = DateConverter.jdnToPersian(Util.getTodayJdn()).getDayOfMonth();
            Constants.selectedOffset = 0;
            bringDate(Util.getTodayJdn());
            setDayList(Util.getTodayJdn());
        } else if (view.getId() == R.id.UnselectE) {
            isChange = true;
            turnOfMultiSelect();
            turnOfEveryDay();
            everymonth.setBackgroundResource(R.drawable.tag_white);
            everymonth.setTextColor(getResources().getColor(R.color.color_text));
            everymonthE.setBackgroundResource(R.drawable.tag_white);
            everymonthE.setTextColor(getResources().getColor(R.color.color_text));
            everyweek.setBackgroundResource(R.drawable.tag_white);
            everyweek.setTextColor(getResources().getColor(R.color.color_text));
            everyweekE.setBackgroundResource(R.drawable.tag_white);
            everyweekE.setTextColor(getResources().getColor(R.color.color_text));
            Constants.dayOfSelected = DateConverter.jdnToPersian(Util.getTodayJdn()).getDayOfMonth();
            Constants.switchMonthOn = false;
            Constants.switchWeekOn = false;
            Constants.SELECT_WEEKLY_REMINDER = false;
            Constants.selecWeekly = -1;
            Constants.switchEveryDayOn = false;
            Constants.selectedOffset = 0;
            MultiSelectJdn.clear();
            bringDate(Util.getTodayJdn());
            setDayList(Util.getTodayJdn());
        } else if (view.getId() == R.id.backTaghvim) {
            unexpandLayout();
        }
        else if (view.getId() == R.id.selectday) {
            isChange = true;
            if (Constants.switchMultiSelect) {
                Constants.switchMultiSelect = false;
                turnOfMultiSelect();
                Constants.switchWeekOn = false;
                Constants.SELECT_WEEKLY_REMINDER = false;
                Constants.selecWeekly = -1;
                Constants.switchEveryDayOn = false;
                MultiSelectJdn.clear();
                turnOfEveryDay();
                everyweek.setBackgroundResource(R.drawable.tag_white);
                everyweek.setTextColor(getResources().getColor(R.color.color_text));
                everyweekE.setBackgroundResource(R.drawable.tag_white);
                everyweekE.setTextColor(getResources().getColor(R.color.color_text));
                Constants.dayOfSelected = DateConverter.jdnToPersian(LastClickedJdn).getDayOfMonth();
                bringDate(LastClickedJdn);
            } else {
                Constants.switchMultiSelect = true;
                turnOnMultiSelect();
                turnOfWeek();
                turnOfEveryDay();
            }

        } else if (view.getId() == R.id.selectdayE) {
            isChange = true;
            if (Constants.switchMultiSelect) {
                Constants.switchMultiSelect = false;
                turnOfMultiSelect();
                Constants.switchWeekOn = false;
                Constants.SELECT_WEEKLY_REMINDER = false;
                Constants.selecWeekly = -1;
                Constants.switchEveryDayOn = false;
                MultiSelectJdn.clear();
                turnOfEveryDay();
                everyweek.setBackgroundResource(R.drawable.tag_white);
                everyweek.setTextColor(getResources().getColor(R.color.color_text));
                everyweekE.setBackgroundResource(R.drawable.tag_white);
                everyweekE.setTextColor(getResources().getColor(R.color.color_text));
                Constants.dayOfSelected = DateConverter.jdnToPersian(LastClickedJdn).getDayOfMonth();
                bringDate(LastClickedJdn);
            } else {
                Constants.switchMultiSelect = true;
                turnOnMultiSelect();
                turnOfWeek();
                turnOfEveryDay();
            }
        } else if (view.getId() == R.id.chooseDay) {
            expandLayout();//show taghvim

        } else if (view.getId() == R.id.chooseDayE) {
            unexpandLayout();

        } else if (view.getId() == R.id.everymonth) {
            isChange = true;
            if (Constants.switchMonthOn)
                turnOfMonth();
            else {
                turnOnMonth();
                turnOfEveryDay();
                turnOfWeek();
            }
            textWeekly();

        } else if (view.getId() == R.id.everymonthE) {
            isChange = true;
            if (Constants.switchMonthOn)
                turnOfMonth();
            else {
                turnOnMonth();
                turnOfEveryDay();
                turnOfWeek();
            }
            textWeekly();

        } else if (view.getId() == R.id.everyweek) {
            isChange = true;
            if (Constants.switchWeekOn) {
                turnOfWeek();//off
                turnOfMultiSelect();
            } else {
                turnOfEveryDay();//off
                turnOfMultiSelect();
                turnOnWeek();
                turnOfMonth();
                if (LastClickedJdn != 0)
                    setDayList(LastClickedJdn);//set current selected day
                else
                    setDayList(lastSelectedJdn);//set current selected day
            }
        } else if (view.getId() == R.id.everyweekE) {
            isChange = true;
            if (Constants.switchWeekOn) {
                turnOfWeek();//off
                turnOfMultiSelect();
            } else {
                turnOfEveryDay();//off
                turnOfMultiSelect();
                turnOnWeek();
                turnOfMonth();
            }
        } else if (view.getId() == R.id.everyday) {
            isChange = true;
            if (Constants.switchEveryDayOn) {
                turnOfMultiSelect();
                turnOfEveryDay();
            } else {
                turnOnEveryDay();
                turnOfMultiSelect();
                turnOfMonth();
                turnOfWeek();
            }
        } else if (view.getId() == R.id.everydayE) {
            isChange = true;
            if (Constants.switchEveryDayOn) {
                Constants.switchEveryDayOn = false;
                turnOfMultiSelect();
                turnOfEveryDay();
            } else {
                turnOnEveryDay();
                turnOfMultiSelect();
                turnOfMonth();
                turnOfWeek();
            }
        }
    }

    /**
     * Needs at least one imam and one subject, checked both by setData's lists and by the label
     * text; imams are checked first, so with neither chosen only the imam message shows.
     */
    private void setReminder() {
        String toEmam = txt_from.getText().toString();
        String toSubject = txt_subject.getText().toString();
        if (!(hadisSendEmamList.size() == 0) && !toEmam.equals("از")) {
            if (!(hadisSendSubjectList.size() == 0) && !toSubject.equals("موضوع")) {
                setNotification();
            } else {
                Util.customLayout(App.myContext, findViewById(R.id.mDrawer_layout), "موضوع مورد نظر را انتخاب کنید!");
            }
        } else {
            Util.customLayout(App.myContext, findViewById(R.id.mDrawer_layout), "نام امام مورد نظر را انتخاب کنید!");
        }

    }


    /**
     * Schedules and stores the reminder. Without multi-select one row is written from the date
     * fields; with multi-select one row per picked day. Afterwards it shows a toast, opens the
     * list screen, finishes and posts the rows to the server.
     */
    private void setNotification() {

        if (type.equals("add")) {
            // The current time in milliseconds is cast to int, which keeps its low 32 bits, so the
            // id can be negative. Editing keeps the old id so the new schedule reuses it.
            notif_id = (int) System.currentTimeMillis();

        } else if (type.equals("update")) {
            notif_id = updateModel.getNotif_id();
        }

        if (!Constants.switchMultiSelect) {
            // If day_name matches none of the seven names, dayofweek keeps its previous value.
            if (day_name.equals("شنبه")) {
                dayofweek = 7;
            } else if (day_name.equals("یک‌شنبه")) {
                dayofweek = 1;
            } else if (day_name.equals("دوشنبه")) {
                dayofweek = 2;
            } else if (day_name.equals("سه‌شنبه")) {
                dayofweek = 3;
            } else if (day_name.equals("چهارشنبه")) {
                dayofweek = 4;
            } else if (day_name.equals("پنج‌شنبه")) {
                dayofweek = 5;
            } else if (day_name.equals("جمعه")) {
                dayofweek = 6;
            }
            // The notification is scheduled before the row is stored.
            Notification.setExactNotificationNew(this, timePicker.getCurrentHour(), timePicker.getCurrentMinute(), "hadis", "hadis", 1, notif_id, dayofweek, Constants.switchEveryDayOn, Constants.switchWeekOn, Constants.switchMonthOn, Constants.switchMultiSelect, "hadis", "hadis");

            // start is the chosen day of month and end moves forward by 7 up to four times while
            // staying within 31 for months 1 to 6, 30 for 7 to 11 and 29 for month 12; inc counts
            // the days, so it is at most 5. Example: day 10 of month 8 gives 17 and 24, then 31 is
            // over 30, so end is 24 and inc 3. Day 3 of month 1 reaches end 31 with inc 5.
            int start = 0, end = 0, inc;
            start = dayShamsi;
            end = start;
            inc = 1;
            if (monthShamsi == 1 || monthShamsi == 2 || monthShamsi == 3 || monthShamsi == 4 || monthShamsi == 5 || monthShamsi == 6) {
                for (int i = 0; i < 4; i++) {
                    if (end + 7 <= 31) {
                        end += 7;
                        inc++;
                    }
                }
            }
            if (monthShamsi == 7 || monthShamsi == 8 || monthShamsi == 9 || monthShamsi == 10 || monthShamsi == 11) {
                for (int i = 0; i < 4; i++) {
                    if (end + 7 <= 30) {
                        end += 7;
                        inc++;
                    }
                }
            }
            if (monthShamsi == 12) {
                for (int i = 0; i < 4; i++) {
                    if (end + 7 <= 29) {
                        end += 7;
                        inc++;
                    }
                }
            }
            // The id JSON comes from the popup lists, which setData has just written into Room, so
            // both sources agree.
            HadisSendModel hadisSendModel = new HadisSendModel();
            List<HadisSendEmamModel> hadisSendEmamList = new ArrayList<>();
            for (int i = 0; i < hadisEmamList2.size(); i++) {
                if (hadisEmamList2.get(i).isState())
                    hadisSendEmamList.add(new HadisSendEmamModel(hadisEmamList2.get(i).getEmamId()));
            }
            hadisSendModel.setEmamSendList(hadisSendEmamList);
            List<HadisSendSubjectModel> hadisSendSubjectList = new ArrayList<>();
            for (int i = 0; i < hadisSubjectList2.size(); i++) {
                if (hadisSubjectList2.get(i).isState())
                    hadisSendSubjectList.add(new HadisSendSubjectModel(hadisSubjectList2.get(i).getSubjectId()));
            }
            hadisSendModel.setSubjectSendList(hadisSendSubjectList);
            Gson gson = new Gson();
            strEmamSubjectJson = gson.toJson(hadisSendModel);

            if (type.equals("add")) {
                hadisDaysModel = new HadisDaysModel(timePicker.getCurrentHour(), timePicker.getCurrentMinute(), day_name, dayofweek, inc, start, end, monthNameShamsi, dayShamsi, monthShamsi, yearShamsi, dayCivil, monthCivil, yearCivil, notif_id, Constants.switchEveryDayOn, Constants.switchWeekOn, Constants.switchMonthOn, Constants.switchMultiSelect, strEmamSubjectJson, "");

                dbHadisDays.hadisDaysDao().insertDays(hadisDaysModel);
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                Bundle bundle = new Bundle();
                bundle.putInt("counter", 1);
                mFirebaseAnalytics.logEvent("HadisReminderNewActivityAction", bundle);

            } else {
                // The row is rebuilt field by field with setId(updateId) so updateDay overwrites
                // the edited row. It keeps the old server event id, deletes that event on the
                // server, and sendData below posts a new one.
                hadisDaysModel = new HadisDaysModel();
                hadisDaysModel.setId(updateId);
                hadisDaysModel.setHour(timePicker.getCurrentHour());
                hadisDaysModel.setMinute(timePicker.getCurrentMinute());
                hadisDaysModel.setDay_name(day_name);
                hadisDaysModel.setDay_of_week(dayofweek);
                hadisDaysModel.setSameDaysOfEachMonth_amount(inc);
                hadisDaysModel.setStart_day(start);
                hadisDaysModel.setEnd_day(end);
                hadisDaysModel.setPersian_month_name(monthNameShamsi);
                hadisDaysModel.setPersian_day_of_month(dayShamsi);
                hadisDaysModel.setPersian_month(monthShamsi);
                hadisDaysModel.setPersian_year(yearShamsi);
                hadisDaysModel.setCivil_day_of_month(dayCivil);
                hadisDaysModel.setCivil_month(monthCivil);
                hadisDaysModel.setCivil_year(yearCivil);
                hadisDaysModel.setNotif_id(notif_id);
                hadisDaysModel.setDailySwitch(Constants.switchEveryDayOn);
                hadisDaysModel.setWeeklySwitch(Constants.switchWeekOn);
                hadisDaysModel.setMonthlySwitch(Constants.switchMonthOn);
                hadisDaysModel.setMultiSelectSwitch(Constants.switchMultiSelect);
                hadisDaysModel.setEmam_subject_json(strEmamSubjectJson);
                hadisDaysModel.setHadisEventId(updateModel.getHadisEventId());
                dbHadisDays.hadisDaysDao().updateDay(hadisDaysModel);
                deleteFromServer(updateModel.getHadisEventId());
            }
            // finish only schedules the close; the rest of this method still runs, so sendData
            // executes and its callbacks arrive later.
            Toast.makeText(HadisReminderNewActivity.this, "یادآور با موفقیت ذخیره شد.", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(HadisReminderNewActivity.this, HadisListActivity.class);
            intent.putExtra("source", "HadisReminderNewActivity");
            startActivity(intent);
            finish();
            sendData(hadisDaysModel);
        } else if (Constants.switchMultiSelect) {
            HadisSendModel hadisSendModel = new HadisSendModel();
            List<HadisSendEmamModel> hadisSendEmamList = new ArrayList<>();
            for (int i = 0; i < hadisEmamList2.size(); i++) {
                if (hadisEmamList2.get(i).isState()) {
                    hadisSendEmamList.add(new HadisSendEmamModel(hadisEmamList2.get(i).getEmamId()));
                }
            }
            hadisSendModel.setEmamSendList(hadisSendEmamList);
            List<HadisSendSubjectModel> hadisSendSubjectList = new ArrayList<>();
            for (int i = 0; i < hadisSubjectList2.size(); i++) {
                if (hadisSubjectList2.get(i).isState()) {
                    hadisSendSubjectList.add(new HadisSendSubjectModel(hadisSubjectList2.get(i).getSubjectId()));
                }
            }
            hadisSendModel.setSubjectSendList(hadisSendSubjectList);
            Gson gson = new Gson();
            strEmamSubjectJson = gson.toJson(hadisSendModel);

            // Turning multi-select on by its tag adds no day, so an empty list shows a message and
            // nothing is saved.
            if (MultiSelectJdn.size() == 0) {
                Util.customLayout(App.myContext, findViewById(R.id.mDrawer_layout), "روز مورد نظر را مشخص نمایید!");
            } else {
                // Each selected day gets its own row, notification call and server event, all
                // sharing one notif_id. In update mode the first pass rewrites row updateId and
                // later passes insert new rows.
                for (int i = 0; i < MultiSelectJdn.size(); i++) {

                    // The date fields are overwritten for each day; after the loop they hold the
                    // last picked day.
                    PersianDate persianDate = DateConverter.jdnToPersian(MultiSelectJdn.get(i));
                    int weekOfDay = persianDate.getDayOfWeek();
                    this.dayShamsi = persianDate.getDayOfMonth();
                    this.monthShamsi = persianDate.getMonth();
                    yearShamsi = persianDate.getYear();
                    CivilDate civilDate = DateConverter.jdnToCivil(MultiSelectJdn.get(i));
                    dayCivil = civilDate.getDayOfMonth();
                    monthCivil = civilDate.getMonth();
                    yearCivil = civilDate.getYear();

                    // PersianDate's weekday is mapped to the same numbering and name as above; a
                    // value outside 1 to 7 keeps the values from the previous day.
                    if (weekOfDay == 7) {
                        dayofweek = 7;
                        day_name = "شنبه";
                    } else if (weekOfDay == 1) {
                        dayofweek = 1;
                        day_name = "یک‌شنبه";
                    } else if (weekOfDay == 2) {
                        dayofweek = 2;
                        day_name = "دوشنبه";
                    } else if (weekOfDay == 3) {
                        dayofweek = 3;
                        day_name = "سه‌شنبه";
                    } else if (weekOfDay == 4) {
                        dayofweek = 4;
                        day_name = "چهارشنبه";
                    } else if (weekOfDay == 5) {
                        dayofweek = 5;
                        day_name = "پنج‌شنبه";
                    } else if (weekOfDay == 6) {
                        dayofweek = 6;
                        day_name = "جمعه";
                    }
                    // Scheduled once for each picked day, each time with the same notif_id.
                    Notification.setExactNotificationNew(this, timePicker.getCurrentHour(), timePicker.getCurrentMinute(), "hadis", "hadis", 1, notif_id, dayofweek, Constants.switchEveryDayOn, Constants.switchWeekOn, Constants.switchMonthOn, Constants.switchMultiSelect, "hadis", "hadis");
                    int start, end, inc;
                    start = persianDate.getDayOfMonth();
                    end = start;
                    inc = 1;
                    if (persianDate.getMonth() == 1 || persianDate.getMonth() == 2 || persianDate.getMonth() == 3 || persianDate.getMonth() == 4 || persianDate.getMonth() == 5 || persianDate.getMonth() == 6) {
                        for (int i2 = 0; i2 < 4; i2++) {
                            if (end + 7 <= 31) {
                                end += 7;
                                inc++;
                            }
                        }
                    }
                    if (persianDate.getMonth() == 7 || persianDate.getMonth() == 8 || persianDate.getMonth() == 9 || persianDate.getMonth() == 10 || persianDate.getMonth() == 11) {
                        for (int i2 = 0; i2 < 4; i2++) {
                            if (end + 7 <= 30) {
                                end += 7;
                                inc++;
                            }
                        }
                    }
                    if (persianDate.getMonth() == 12) {
                        for (int i2 = 0; i2 < 4; i2++) {
                            if (end + 7 <= 29) {
                                end += 7;
                                inc++;
                            }
                        }
                    }


                    if (type.equals("add") || i > 0) {
                        hadisDaysModel = new HadisDaysModel(timePicker.getCurrentHour(), timePicker.getCurrentMinute(), day_name, dayofweek, inc, start, end, monthNameShamsi, dayShamsi, monthShamsi, yearShamsi, dayCivil, monthCivil, yearCivil, notif_id, Constants.switchEveryDayOn, Constants.switchWeekOn, Constants.switchMonthOn, Constants.switchMultiSelect, strEmamSubjectJson, "");
                        dbHadisDays.hadisDaysDao().insertDays(hadisDaysModel);
                        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                        Bundle bundle = new Bundle();
                        bundle.putInt("counter", 1);
                        mFirebaseAnalytics.logEvent("HadisReminderNewActivityAction", bundle);

                    } else {
                        hadisDaysModel = new HadisDaysModel();
                        hadisDaysModel.setId(updateId);
                        hadisDaysModel.setHour(timePicker.getCurrentHour());
                        hadisDaysModel.setMinute(timePicker.getCurrentMinute());
                        hadisDaysModel.setDay_name(day_name);
                        hadisDaysModel.setDay_of_week(dayofweek);
                        hadisDaysModel.setSameDaysOfEachMonth_amount(inc);
                        hadisDaysModel.setStart_day(start);
                        hadisDaysModel.setEnd_day(end);
                        hadisDaysModel.setPersian_month_name(monthNameShamsi);
                        hadisDaysModel.setPersian_day_of_month(dayShamsi);
                        hadisDaysModel.setPersian_month(monthShamsi);
                        hadisDaysModel.setPersian_year(yearShamsi);
                        hadisDaysModel.setCivil_day_of_month(dayCivil);
                        hadisDaysModel.setCivil_month(monthCivil);
                        hadisDaysModel.setCivil_year(yearCivil);
                        hadisDaysModel.setNotif_id(notif_id);
                        hadisDaysModel.setDailySwitch(Constants.switchEveryDayOn);
                        hadisDaysModel.setWeeklySwitch(Constants.switchWeekOn);
                        hadisDaysModel.setMonthlySwitch(Constants.switchMonthOn);
                        hadisDaysModel.setMultiSelectSwitch(Constants.switchMultiSelect);
                        hadisDaysModel.setEmam_subject_json(strEmamSubjectJson);
                        hadisDaysModel.setHadisEventId(updateModel.getHadisEventId());
                        dbHadisDays.hadisDaysDao().updateDay(hadisDaysModel);
                        // Only the first pass of an edit reaches this, so the old server event is
                        // deleted once.
                        deleteFromServer(updateModel.getHadisEventId());
                    }
                    // sendData clears the JSON on the in-memory model after Room has already
                    // stored the row, so the saved row keeps its JSON.
                    sendData(hadisDaysModel);
                }
                Toast.makeText(HadisReminderNewActivity.this, "یادآور با موفقیت ذخیره شد.", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(HadisReminderNewActivity.this, HadisListActivity.class);
                intent.putExtra("source", "HadisReminderNewActivity");
                startActivity(intent);
                finish();
            }

        }
    }


    /**
     * Deletes an event on the server. Only a 204 reply removes the local id mappings with that
     * server id. Any other reply, or a failure, leaves them in place and, when there was an event
     * to delete, sets the sync flag.
     */
    private void deleteFromServer(String heventId) {
        String token = SharedPrefManager.getTokenAuthorization(this);
        RetrofitClientNew retrofitClientNew = new RetrofitClientNew(this);
        // The token from shared preferences is sent as "bearer " plus token; the call is queued
        // and its reply handled in the callback.
        retrofitClientNew.getmService().DeleteEvent("bearer " + token, heventId).enqueue(new Callback<AddEventModel>() {
            @Override
            public void onResponse(Call<AddEventModel> call, Response<AddEventModel> response) {
                if (response.code() == 204) {
                    // Every stored mapping whose server id equals heventId is removed, duplicates
                    // included.
                    List<HadisUpdateIdDbModel> dbList = dbHadisUpdateId.hadisUpdateIdDao().getAllUpdateIdList();
                    for (int i = 0; i < dbList.size(); i++) {
                        if (dbList.get(i).getHadisEventId().equals(heventId)) {
                            dbHadisUpdateId.hadisUpdateIdDao().deleteHadisEventId(dbList.get(i));
                        }
                    }
                } else if (!heventId.isEmpty()) {
                    Log.i("", "");
                    SharedPrefManager.setFlagSynch(HadisReminderNewActivity.this, true);
                }
            }

            @Override
            public void onFailure(Call<AddEventModel> call, Throwable t) {
                Log.i("", "");
                if (!heventId.isEmpty())
                    SharedPrefManager.setFlagSynch(HadisReminderNewActivity.this, true);
            }
        });
    }

    /**
     * Posts one saved row as a server event. Guest users skip the whole method, so for them
     * neither a post nor a sync flag happens.
     */
    private void sendData(HadisDaysModel hadisDay) {
        if (!SharedPrefManager.isGuest(App.myContext)) {
            hadisDay.setEmam_subject_json("");//delete json for send to server
            // The payload carries the row, its weekday and the selected ids again, taken from the
            // popup lists.
            HadisSendModel hadisSendModel = new HadisSendModel();
            hadisSendModel.setDayOfWeek(hadisDay.getDay_of_week());
            hadisSendModel.setHadisDaysModel(hadisDay);

            List<HadisSendEmamModel> hadisSendEmamList = new ArrayList<>();
            for (int j = 0; j < hadisEmamList2.size(); j++) {
                if (hadisEmamList2.get(j).isState()) {
                    hadisSendEmamList.add(new HadisSendEmamModel(hadisEmamList2.get(j).getEmamId()));
                }
            }
            hadisSendModel.setEmamSendList(hadisSendEmamList);

            List<HadisSendSubjectModel> hadisSendSubjectList = new ArrayList<>();
            for (int j = 0; j < hadisSubjectList2.size(); j++) {
                if (hadisSubjectList2.get(j).isState()) {
                    hadisSendSubjectList.add(new HadisSendSubjectModel(hadisSubjectList2.get(j).getSubjectId()));
                }
            }
            hadisSendModel.setSubjectSendList(hadisSendSubjectList);

            // Pattern and date range follow the repeat flags. The blocks below are not exclusive,
            // so a combination can add more than one Pattern, and later blocks overwrite sDate,
            // eDate and rec set by earlier ones.
            EventModelData eventModelData = new EventModelData();
            eventModelData.setRec(false);
            List<Pattern> patternList = new ArrayList<>();


            // Weekly alone: one Pattern with the weekday as its third argument, running from
            // start_day to end_day of the saved Persian month, converted to civil dates.
            if (hadisDay.isWeeklySwitch() && !hadisDay.isMonthlySwitch()) {
                patternList.add(new Pattern(0, 0, hadisDay.getDay_of_week(), 0, 0, 0));
                CivilDate start = DateConverter.persianToCivil(DateConverter.jdnToPersian(DateConverter.persianToJdn(hadisDay.getPersian_year(), hadisDay.getPersian_month(), hadisDay.getStart_day())));
                eventModelData.setsDate(ConvertToSimpleDate(start.getYear(), start.getMonth(), start.getDayOfMonth(), hadisDay.getHour(), hadisDay.getMinute()));
                CivilDate end = DateConverter.persianToCivil(DateConverter.jdnToPersian(DateConverter.persianToJdn(hadisDay.getPersian_year(), hadisDay.getPersian_month(), hadisDay.getEnd_day())));
                eventModelData.seteDate(ConvertToSimpleDate(end.getYear(), end.getMonth(), end.getDayOfMonth(), hadisDay.getHour(), hadisDay.getMinute()));
                eventModelData.setRec(true);
                hadisSendModel.setEveryWeek(true);
            }
            // Monthly alone: the civil day of month goes in the fifth argument and there is no end
            // date.
            if (!hadisDay.isWeeklySwitch() && hadisDay.isMonthlySwitch()) {
                patternList.add(new Pattern(0, 0, 0, 0, hadisDay.getCivil_day_of_month(), 0));
                CivilDate start = DateConverter.persianToCivil(DateConverter.jdnToPersian(DateConverter.persianToJdn(hadisDay.getPersian_year(), hadisDay.getPersian_month(), hadisDay.getStart_day())));
                eventModelData.setsDate(ConvertToSimpleDate(start.getYear(), start.getMonth(), start.getDayOfMonth(), hadisDay.getHour(), hadisDay.getMinute()));
                eventModelData.seteDate(null);
                eventModelData.setRec(true);
                hadisSendModel.setEveryMonth(true);
            }

            // Weekly with monthly: a weekday Pattern with no end date.
            if (hadisDay.isWeeklySwitch() && hadisDay.isMonthlySwitch()) {
                patternList.add(new Pattern(0, 0, hadisDay.getDay_of_week(), 0, 0, 0));
                CivilDate start = DateConverter.persianToCivil(DateConverter.jdnToPersian(DateConverter.persianToJdn(hadisDay.getPersian_year(), hadisDay.getPersian_month(), hadisDay.getStart_day())));
                // At every call site in this class, hadisDay and hadisDaysModel are the same object, so
                // reading either gives the same values.
                eventModelData.setsDate(ConvertToSimpleDate(start.getYear(), start.getMonth(), start.getDayOfMonth(), hadisDaysModel.getHour(), hadisDaysModel.getMinute()));
                eventModelData.seteDate(null);
                eventModelData.setRec(true);
                hadisSendModel.setEveryWeek(true);
                hadisSendModel.setEveryMonth(true);
            }
            // Daily: an all-zero Pattern starting at start_day with no end date.
            if (hadisDaysModel.isDailySwitch()) {
                patternList.add(new Pattern(0, 0, 0, 0, 0, 0));
                CivilDate start = DateConverter.persianToCivil(DateConverter.jdnToPersian(DateConverter.persianToJdn(hadisDaysModel.getPersian_year(), hadisDaysModel.getPersian_month(), hadisDaysModel.getStart_day())));
                eventModelData.setsDate(ConvertToSimpleDate(start.getYear(), start.getMonth(), start.getDayOfMonth(), hadisDaysModel.getHour(), hadisDaysModel.getMinute()));
                eventModelData.seteDate(null);
                eventModelData.setRec(true);
                hadisSendModel.setEveryDay(true);
            }
            // Multi-select: a day-of-month Pattern limited to start_day through end_day and sent
            // with rec false.
            if (hadisDaysModel.isMultiSelectSwitch()) {
                patternList.add(new Pattern(0, 0, 0, 0, hadisDaysModel.getCivil_day_of_month(), 0));
                CivilDate start = DateConverter.persianToCivil(DateConverter.jdnToPersian(DateConverter.persianToJdn(hadisDaysModel.getPersian_year(), hadisDaysModel.getPersian_month(), hadisDaysModel.getStart_day())));
                eventModelData.setsDate(ConvertToSimpleDate(start.getYear(), start.getMonth(), start.getDayOfMonth(), hadisDaysModel.getHour(), hadisDaysModel.getMinute()));
                CivilDate end = DateConverter.persianToCivil(DateConverter.jdnToPersian(DateConverter.persianToJdn(hadisDaysModel.getPersian_year(), hadisDaysModel.getPersian_month(), hadisDaysModel.getEnd_day())));
                eventModelData.seteDate(ConvertToSimpleDate(end.getYear(), end.getMonth(), end.getDayOfMonth(), hadisDaysModel.getHour(), hadisDaysModel.getMinute()));
                eventModelData.setRec(false);
                hadisSendModel.setMultlSelect(true);
            }
            // Multi-select with monthly: this block runs after the one above, so the list holds
            // two equal Patterns and this block's null end date and rec true win.
            if (hadisDaysModel.isMultiSelectSwitch() && hadisDaysModel.isMonthlySwitch()) {
                patternList.add(new Pattern(0, 0, 0, 0, hadisDaysModel.getCivil_day_of_month(), 0));
                CivilDate start = DateConverter.persianToCivil(DateConverter.jdnToPersian(DateConverter.persianToJdn(hadisDaysModel.getPersian_year(), hadisDaysModel.getPersian_month(), hadisDaysModel.getStart_day())));
                eventModelData.setsDate(ConvertToSimpleDate(start.getYear(), start.getMonth(), start.getDayOfMonth(), hadisDaysModel.getHour(), hadisDaysModel.getMinute()));
                eventModelData.seteDate(null);
                eventModelData.setRec(true);
                hadisSendModel.setMultlSelect(true);
                hadisSendModel.setEveryMonth(true);
            }

            Gson gson = new Gson();
            // The whole HadisSendModel, row included, travels as a JSON string in the value field.
            String jsonValue = gson.toJson(hadisSendModel);
            eventModelData.setTypeId(6);
            eventModelData.setHour(hadisDay.getHour());
            eventModelData.setMin(hadisDay.getMinute());
            eventModelData.setValue(jsonValue);
            eventModelData.setTitle("hadis");
            eventModelData.setPattern(patternList);
            String token = SharedPrefManager.getTokenAuthorization(this);
            // Without a network the event is not sent and the sync flag is set instead.
            if (internectConection()) {
                RetrofitClientNew retrofitClientNew = new RetrofitClientNew(this);
                retrofitClientNew.getmService().AddEventModel("bearer " + token, eventModelData).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Only a 200 reply is parsed, and its userEventId is stored against
                        // notif_id. notif_id is read when the reply arrives; every row from one
                        // save shares it, so each returned id maps to the same local id.
                        if (response.code() == 200) {
                            Type type = new TypeToken<HadisReminderModel>() {
                            }.getType();
                            HadisReminderModel hadisEventModel = new Gson().fromJson(response.body(), type);
                            //save
                            String hadisEventId = hadisEventModel.data.userEventId;
                            addHadisEventId(hadisEventId, notif_id);
                        } else {
                            Log.i("", "");
                            SharedPrefManager.setFlagSynch(HadisReminderNewActivity.this, true);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Log.i("", "");
                        SharedPrefManager.setFlagSynch(HadisReminderNewActivity.this, true);
                    }
                });
            } else {
                SharedPrefManager.setFlagSynch(HadisReminderNewActivity.this, true);
            }
        }
    }

    /**
     * True whenever the system reports an active network, without checking whether that network is
     * connected.
     */
    private boolean internectConection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null;
        return isConnected;
    }

    /**
     * Stores the server id next to the local notification id; deleteFromServer later removes these
     * rows by server id.
     */
    private void addHadisEventId(String serverEventId, int idLocal) {
        HadisUpdateIdDbModel hadisUpdateIdDbModel = new HadisUpdateIdDbModel(serverEventId, idLocal);
        dbHadisUpdateId.hadisUpdateIdDao().insertAll(hadisUpdateIdDbModel);
    }

    private void setData() {
        // The popups' choice was kept only in hadisEmamList2/hadisSubjectList2, while this check,
        // the alarm receiver and the sync read the state flags in Room: store it there first.
        for (HadisEmamModel e : dbEmam.hadisEmamDao().getAllEmams())
            for (HadisEmamModel2 m : hadisEmamList2)
                if (m.getEmamId() == e.getEmamId()) {
                    // Imams are written back with updateEmam, subjects below with insertAll.
                    e.setState(m.isState());
                    dbEmam.hadisEmamDao().updateEmam(e);
                }
        for (HadisSubjectModel s : dbSubject.hadisSubjectDao().getAllSubjects())
            for (HadisSubjectModel2 m : hadisSubjectList2)
                if (m.getSubjectId() == s.getSubjectId()) {
                    s.setState(m.isState());
                    dbSubject.hadisSubjectDao().insertAll(s);
                }
        HadisSendModel hadisSendModel = new HadisSendModel();
        // The lists are rebuilt from Room after the writes above, so they match the popups; each
        // index queries the DAO two or three times.
        hadisSendEmamList = new ArrayList<>();
        for (int j = 0; j < dbEmam.hadisEmamDao().getAllEmams().size(); j++) {
            if (dbEmam.hadisEmamDao().getAllEmams().get(j).isState()) {
                hadisSendEmamList.add(new HadisSendEmamModel(dbEmam.hadisEmamDao().getAllEmams().get(j).getEmamId()));
            }
        }
        hadisSendModel.setEmamSendList(hadisSendEmamList);
        hadisSendSubjectList = new ArrayList<>();
        for (int j = 0; j < dbSubject.hadisSubjectDao().getAllSubjects().size(); j++) {
            if (dbSubject.hadisSubjectDao().getAllSubjects().get(j).isState()) {
                hadisSendSubjectList.add(new HadisSendSubjectModel(dbSubject.hadisSubjectDao().getAllSubjects().get(j).getSubjectId()));
            }
        }
        hadisSendModel.setSubjectSendList(hadisSendSubjectList);
    }


    /**
     * Opening counts as a change. The adapter gets hadisEmamList2 itself, and
     * hadisEmamListItemOnClick changes that same list, so ticks persist between openings for the
     * life of the activity.
     */
    private void popupEmam() {
        isChange = true;

        ememPopupOpen = true;
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.hadis_popup_window, null);
        RecyclerView rv_emam = view.findViewById(R.id.rv_hadis);
        RelativeLayout rl_register = view.findViewById(R.id.rl_register_rv);
        hadisEmamAdapter = new HadisEmamAdapter(hadisEmamList2, getApplicationContext());
        rv_emam.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        hadisEmamAdapter.setListener(HadisReminderNewActivity.this);
        rv_emam.setAdapter(hadisEmamAdapter);
        // Confirm writes the label: checked titles joined with " , ", the prompt when none is
        // checked, and the "all" label when the checked count equals the list size, which an empty
        // list also satisfies.
        rl_register.setOnClickListener(view1 -> {
            List<String> emam = new ArrayList<>();
            for (int i = 0; i < hadisEmamList2.size(); i++) {
                if (hadisEmamList2.get(i).isState())
                    emam.add(hadisEmamList2.get(i).getTitle());
            }

            StringBuilder builder = new StringBuilder();
            String delim = "";
            for (String i : emam) {
                builder.append(delim).append(i);
                delim = " , ";
            }
            if (emam.size() > 0) {
                txt_from.setSelected(true);
                txt_from.setText(builder.toString());
            } else {
                txt_from.setSelected(true);
                txt_from.setText("از:");
            }
            popupEmam.dismiss();
            ememPopupOpen = false;
            rl_popup_from.setClickable(true);
            if (hadisEmamList2.size() == emam.size())
                txt_from.setText("از همه ی اهل بیت (علیهم السلام)");

        });
        popupEmam = new PopupWindow(view);
        popupEmam.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupEmam.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupEmam.setBackgroundDrawable(new ColorDrawable());
        // Shown full width under the header row; it is set neither focusable nor closed by outside
        // touches, so it is closed through confirm or the header toggle.
        popupEmam.showAsDropDown(rl_popup_from, 0, 0);//height offset
        popupEmam.setOutsideTouchable(false);
        popupEmam.setFocusable(false);
    }

    /**
     * Same behaviour as popupEmam for subjects; the adapter works on hadisSubjectList2 and
     * hadisSubjectListItemOnClick keeps that list in step.
     */
    private void popupSubject() {
        isChange = true;

        subjectPopupOpen = true;
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.hadis_popup_window, null);
        RecyclerView rv_emam = view.findViewById(R.id.rv_hadis);
        RelativeLayout rl_register = view.findViewById(R.id.rl_register_rv);
        hadisSubjectList = new ArrayList<>();
        hadisSubjectList = dbSubject.hadisSubjectDao().getAllSubjects();

        hadisSubjectAdapter = new HadisSubjectAdapter(hadisSubjectList2, getApplicationContext());
        rv_emam.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        hadisSubjectAdapter.setListener(HadisReminderNewActivity.this);
        rv_emam.setAdapter(hadisSubjectAdapter);
        rl_register.setOnClickListener(view1 -> {
            List<String> subject = new ArrayList<>();
            for (int i = 0; i < hadisSubjectList2.size(); i++) {
                if (hadisSubjectList2.get(i).isState())
                    subject.add(hadisSubjectList2.get(i).getTitle());
            }

            StringBuilder builder = new StringBuilder();
            String delim = "";
            for (String i : subject) {
                builder.append(delim).append(i);
                delim = " , ";
            }
            if (subject.size() > 0) {
                txt_subject.setSelected(true);
                txt_subject.setText(builder.toString());
            } else {
                txt_subject.setSelected(true);
                txt_subject.setText("موضوع:");
            }
            popupSubject.dismiss();
            subjectPopupOpen = false;
            rl_popup_subject.setClickable(true);
            if (hadisSubjectList2.size() == subject.size())
                txt_subject.setText("از همه ی موضوعات");

        });
        popupSubject = new PopupWindow(view);
        popupSubject.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupSubject.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupSubject.setBackgroundDrawable(new ColorDrawable());
        popupSubject.showAsDropDown(rl_popup_subject, 0, 0);
        popupSubject.setOutsideTouchable(false);
        popupSubject.setFocusable(false);
    }

    /**
     * Sets the state of each entry with the clicked id; states other than "check" and "uncheck"
     * change nothing.
     */
    @Override
    public void hadisEmamListItemOnClick(HadisEmamModel2 hadisEmamModel2, String state, int pos) {
        if (state.equals("uncheck")) {
            for (int i = 0; i < hadisEmamList2.size(); i++) {
                if (hadisEmamModel2.getEmamId() == hadisEmamList2.get(i).getEmamId()) {
                    hadisEmamList2.get(i).setState(false);
                }
            }
        } else if (state.equals("check")) {
            for (int i = 0; i < hadisEmamList2.size(); i++) {
                if (hadisEmamModel2.getEmamId() == hadisEmamList2.get(i).getEmamId()) {
                    hadisEmamList2.get(i).setState(true);
                }
            }
        }
    }

    @Override
    public void hadisSubjectListItemOnClick(HadisSubjectModel2 hadisSubjectModel2, String state, int pos) {
        if (state.equals("uncheck")) {
            for (int i = 0; i < hadisSubjectList2.size(); i++) {
                if (hadisSubjectModel2.getSubjectId() == hadisSubjectList2.get(i).getSubjectId()) {
                    hadisSubjectList2.get(i).setState(false);
                }
            }
        } else if (state.equals("check")) {
            for (int i = 0; i < hadisSubjectList2.size(); i++) {
                if (hadisSubjectModel2.getSubjectId() == hadisSubjectList2.get(i).getSubjectId()) {
                    hadisSubjectList2.get(i).setState(true);
                }
            }
        }
    }

    /**
     * With unsaved changes a dialog asks whether to save; otherwise the screen closes. Unlike the
     * toolbar back, this does not open the list screen.
     */
    @Override
    public void onBackPressed() {
        if (isChange) {
            showChangeDialog();
        } else
            finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Offset in months from the jdn's month back to today's in the main calendar, also moving the
     * pager there. Example: today in month 5 of year Y and jdn in month 11 of year Y-1 give 12 + 5
     * - 11 = 6; future months give negative values.
     */
    public int getViewPagerPosition(long jdn) {
        CalendarTypeEnum calendarTypeEnum = Util.getMainCalendar();
        AbstractDate today = Util.getTodayOfCalendar(calendarTypeEnum);
        AbstractDate selected = Util.getDateFromJdnOfCalendar(calendarTypeEnum, jdn);

        viewPagerPosition = (today.getYear() - selected.getYear()) * 12 + today.getMonth() - selected.getMonth();
        CalendarAdapterReminder.gotoOffset(this.monthViewPager, viewPagerPosition);
        return viewPagerPosition;
    }


    /**
     * Moves the pager to the jdn's month and selects the day. When the month is unchanged the
     * adapter is rebuilt in "add" mode so the page redraws with the current state; then selectDay
     * runs, which appends to MultiSelectJdn when multi-select is on.
     */
    public void bringDate(long jdn) {

        int prevViewPagerPosition = viewPagerPosition;
        CalendarTypeEnum calendarTypeEnum = Util.getMainCalendar();
        AbstractDate today = Util.getTodayOfCalendar(calendarTypeEnum);
        AbstractDate selected = Util.getDateFromJdnOfCalendar(calendarTypeEnum, jdn);
        int newViewPagerPosition = (today.getYear() - selected.getYear()) * 12 + today.getMonth() - selected.getMonth();

        viewPagerPosition = newViewPagerPosition;
        if (prevViewPagerPosition != viewPagerPosition)
            CalendarAdapterReminder.gotoOffset(this.monthViewPager, viewPagerPosition);
        else {
            monthViewPager.setAdapter(new CalendarAdapterReminder(getApplicationContext(), getSupportFragmentManager(), "hadis",
                    "add"));
            CalendarAdapterReminder.gotoOffset(this.monthViewPager, viewPagerPosition);
        }
        monthweel = selected.getMonth();
        selectDay(jdn);
    }

    public int getMonth() {
        return monthweel;
    }

    /**
     * Returns the Persian day-of-month numbers of the picked days, not JDNs; days from different
     * months can give the same number.
     */
    public ArrayList<Integer> getMySelectedJdn() {
        ArrayList<Integer> myNewSelectedDay = new ArrayList<>();
        for (int i = 0; i < MultiSelectJdn.size(); i++) {
            myNewSelectedDay.add(DateConverter.jdnToPersian(MultiSelectJdn.get(i)).getDayOfMonth());
        }
        return myNewSelectedDay;
    }

    /**
     * Empties the picked days without touching the multi-select flag.
     */
    public void ClearMultiSelectJdn() {
        MultiSelectJdn.clear();
    }

    /**
     * Central day setter: stores lastSelectedJdn, refreshes both label sets and the date fields
     * setNotification saves, then appends to or clears MultiSelectJdn according to the
     * multi-select flag. Unlike getlastClickJdn it leaves LastClickedJdn alone.
     */
    public void selectDay(long jdn) {
        lastSelectedJdn = jdn;
        PersianDate pdate = DateConverter.jdnToPersian(jdn);
        textWeekly();
        dayOfWeek.setText(Util.getWeekDayName(pdate));
        dayOfWeekE.setText(Util.getWeekDayName(pdate));
        CivilDate cdate = DateConverter.persianToCivil(pdate);
        IslamicDate idate = DateConverter.civilToIslamic(cdate, Util.getIslamicOffset());
        shamsiDateDayE.setText(pdate.getDayOfMonth() + "");
        shamsiDateE.setText(Util.getMonthName(pdate) + " " + pdate.getYear());
        gregorianDateDayE.setText(cdate.getDayOfMonth() + "");
        gregorianDateE.setText(Util.getMonthName(cdate) + " " + cdate.getYear());
        islamicDateDayE.setText(idate.getDayOfMonth() + "");
        islamicDateE.setText(Util.getMonthName(idate) + " " + idate.getYear());

        shamsiDateDay.setText(pdate.getDayOfMonth() + "");
        shamsiDate.setText(Util.getMonthName(pdate) + " " + pdate.getYear());
        gregorianDateDay.setText(cdate.getDayOfMonth() + "");
        gregorianDate.setText(Util.getMonthName(cdate) + " " + cdate.getYear());
        islamicDateDay.setText(idate.getDayOfMonth() + "");
        islamicDate.setText(Util.getMonthName(idate) + " " + idate.getYear());
        day_name = Util.getWeekDayName(cdate);
        yearCivil = cdate.getYear();
        monthCivil = cdate.getMonth();
        dayCivil = cdate.getDayOfMonth();

        yearShamsi = pdate.getYear();
        monthShamsi = pdate.getMonth();
        dayShamsi = pdate.getDayOfMonth();
        monthNameShamsi = Util.getMonthName(pdate);
        if (Constants.switchMultiSelect)
            MultiSelectJdn.add(lastSelectedJdn);
        else
            MultiSelectJdn.clear();
    }

    /**
     * Rebuilds the day strip around chosenDay. The horizontal list is reversed so it runs right to
     * left, and each cell is a seventh of the screen width after 150 pixels are taken off: a
     * 1080-pixel screen gives 930 / 7 = 132 by integer division.
     */
    private void setDayList(long chosenDay) {
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager2);
        linearLayoutManager2.setReverseLayout(true);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = (displayMetrics.widthPixels - 150) / 7;
        newDayAdapter = new NewDayAdapter(this, chosenDay, "hadis", width);
        recyclerView.setAdapter(newDayAdapter);
    }

    /**
     * Runs when the calendar expands. Add mode rebuilds the adapter, goes to the last clicked
     * day's month and refreshes the labels from it; update mode reuses the viewPagerPosition that
     * update() and bringDate left. This activity is added as page listener on each call.
     */
    public void setTaghvim() {
        if (chooseAct.equals("add")) {
            monthViewPager.setAdapter(new CalendarAdapterReminder(getApplicationContext(), getSupportFragmentManager(), "hadis",
                    "add"));
            if (LastClickedJdn != 0) {
                CalendarAdapterReminder.gotoOffset(this.monthViewPager, getViewPagerPosition(LastClickedJdn));
                getlastClickJdn(LastClickedJdn);
            } else {
                CalendarAdapterReminder.gotoOffset(this.monthViewPager, getViewPagerPosition(lastSelectedJdn));
            }
            this.monthViewPager.addOnPageChangeListener(this);
        } else {
            monthViewPager.setAdapter(new CalendarAdapterReminder(getApplicationContext(), getSupportFragmentManager(), "hadis",
                    "update"));
            CalendarAdapterReminder.gotoOffset(this.monthViewPager, viewPagerPosition);
            this.monthViewPager.addOnPageChangeListener(this);
        }
    }




    /**
     * Takes the weekday of lastSelectedJdn and stores in dayOfWeeklySelected the first day of the
     * month on that weekday, subtracting 7 while the result stays positive: 23 becomes 16, 9, then
     * 2; 7 stays 7 because 0 is not positive. It then rebuilds the pager adapter so the calendar
     * redraws.
     */
    public void turnOnWeek() {
        Constants.SELECT_WEEKLY_REMINDER = true;
        Constants.lastselecWeekly = Util.getDayOfWeekFromJdn(lastSelectedJdn);
        Constants.selecWeekly = Constants.lastselecWeekly;
        Constants.dayOfWeeklySelected = Constants.dayOfSelected;
        for (int i = 0; i < 5; i++) {
            if (Constants.dayOfWeeklySelected - 7 > 0)
                Constants.dayOfWeeklySelected = Constants.dayOfWeeklySelected - 7;
        }
        Constants.switchWeekOn = true;
        everyweek.setBackgroundResource(R.drawable.tag_green);
        everyweek.setTextColor(getResources().getColor(R.color.white));
        everyweekE.setBackgroundResource(R.drawable.tag_green);
        everyweekE.setTextColor(getResources().getColor(R.color.white));
        turnOfEveryDay();
        monthViewPager.setAdapter(new CalendarAdapterReminder(getApplicationContext(), getSupportFragmentManager(), "hadis", chooseAct));
        CalendarAdapterReminder.gotoOffset(this.monthViewPager, getViewPagerPosition(lastSelectedJdn));
    }

    /**
     * Clears the weekly flags and rebuilds the adapter at the month of lastSelectedJdn.
     */
    public void turnOfWeek() {
        Constants.SELECT_WEEKLY_REMINDER = false;
        Constants.switchWeekOn = false;
        monthViewPager.setAdapter(new CalendarAdapterReminder(getApplicationContext(), getSupportFragmentManager(), "hadis", chooseAct));
        CalendarAdapterReminder.gotoOffset(monthViewPager, getViewPagerPosition(lastSelectedJdn));
        everyweek.setBackgroundResource(R.drawable.tag_white);
        everyweek.setTextColor(getResources().getColor(R.color.color_text));
        everyweekE.setBackgroundResource(R.drawable.tag_white);
        everyweekE.setTextColor(getResources().getColor(R.color.color_text));
    }

    /**
     * Sends a local broadcast with the current page offset and -1 as selected day to receivers of
     * this action, then turns daily off.
     */
    public void turnOnMonth() {
        Constants.switchMonthOn = true;
        everymonth.setBackgroundResource(R.drawable.tag_green);
        everymonth.setTextColor(getResources().getColor(R.color.white));
        everymonthE.setBackgroundResource(R.drawable.tag_green);
        everymonthE.setTextColor(getResources().getColor(R.color.white));

        Intent broadcastIntent = new Intent("BROADCAST_INTENT_TO_MONTH_FRAGMENTR");
        broadcastIntent.putExtra("BROADCAST_FIELD_TO_MONTH_FRAGMENTR", CalendarAdapterReminder.positionToOffset(positionViewpager));
        broadcastIntent.putExtra("BROADCAST_FIELD_SELECT_DAYR", -1);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(broadcastIntent);
        turnOfEveryDay();
    }

    public void turnOfMonth() {
        everymonth.setBackgroundResource(R.drawable.tag_white);
        everymonth.setTextColor(getResources().getColor(R.color.color_text));
        everymonthE.setBackgroundResource(R.drawable.tag_white);
        everymonthE.setTextColor(getResources().getColor(R.color.color_text));
        Constants.switchMonthOn = false;
        Intent broadcastIntent = new Intent("BROADCAST_INTENT_TO_MONTH_FRAGMENTR");
        broadcastIntent.putExtra("BROADCAST_FIELD_TO_MONTH_FRAGMENTR", CalendarAdapterReminder.positionToOffset(positionViewpager));
        broadcastIntent.putExtra("BROADCAST_FIELD_SELECT_DAYR", -1);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(broadcastIntent);
    }

    /**
     * Also runs turnOfMonth and turnOfWeek, so it sends a broadcast and rebuilds the pager
     * adapter.
     */
    public void turnOnEveryDay() {
        Constants.switchEveryDayOn = true;
        everyday.setBackgroundResource(R.drawable.tag_green);
        everyday.setTextColor(getResources().getColor(R.color.white));
        everydayE.setBackgroundResource(R.drawable.tag_green);
        everydayE.setTextColor(getResources().getColor(R.color.white));
        turnOfMonth();
        turnOfWeek();
    }

    public void turnOfEveryDay() {

        Constants.switchEveryDayOn = false;
        everyday.setBackgroundResource(R.drawable.tag_white);
        everyday.setTextColor(getResources().getColor(R.color.color_text));
        everydayE.setBackgroundResource(R.drawable.tag_white);
        everydayE.setTextColor(getResources().getColor(R.color.color_text));
    }

    public void turnOfMultiSelect() {
        Constants.switchMultiSelect = false;
        multiSelect.setBackgroundResource(R.drawable.tag_white);
        multiSelect.setTextColor(getResources().getColor(R.color.color_text));
        multiSelectE.setBackgroundResource(R.drawable.tag_white);
        multiSelectE.setTextColor(getResources().getColor(R.color.color_text));
    }

    public void turnOnMultiSelect() {
        Constants.switchMultiSelect = true;
        multiSelect.setBackgroundResource(R.drawable.tag_green);
        multiSelect.setTextColor(getResources().getColor(R.color.white));
        multiSelectE.setBackgroundResource(R.drawable.tag_green);
        multiSelectE.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * With weekly on, selecWeekly from 0 to 6 picks the label, and any other value leaves the
     * previous text; with weekly off both tags show the plain label.
     */
    public void textWeekly() {
        PersianDate pDate = DateConverter.jdnToPersian(lastSelectedJdn);
        if (Constants.switchWeekOn) {
            switch (Constants.selecWeekly) {
                case 0:
                    everyweek.setText("هرشنبه");
                    everyweekE.setText("هرشنبه");
                    break;
                case 1:
                    everyweek.setText("هریکشنبه");
                    everyweekE.setText("هریکشنبه");
                    break;
                case 2:
                    everyweek.setText("هردوشنبه");
                    everyweekE.setText("هردوشنبه");
                    break;
                case 3:
                    everyweek.setText("هرسه شنبه");
                    everyweekE.setText("هرسه شنبه");
                    break;
                case 4:
                    everyweek.setText("هرچهارشنبه");
                    everyweekE.setText("هرچهارشنبه");
                    break;
                case 5:
                    everyweek.setText("هرپنج شنبه");
                    everyweekE.setText("هرپنج شنبه");
                    break;
                case 6:
                    everyweek.setText("هرجمعه");
                    everyweekE.setText("هرجمعه");
                    break;
            }
        } else {
            everyweek.setText("هر هفته");
            everyweekE.setText("هرهفته");
        }
    }

    /**
     * The calendar layout is made visible before setTaghvim builds its pages.
     */
    public void expandLayout() {
        expandable.setVisibility(View.VISIBLE);
        backTaghvim.setVisibility(View.VISIBLE);
        unexpandable.setVisibility(View.GONE);
        setTaghvim();
    }

    /**
     * Collapsing redraws the day strip and labels at the last clicked day, or at lastSelectedJdn
     * when none was recorded.
     */
    public void unexpandLayout() {
        unexpandable.setVisibility(View.VISIBLE);
        expandable.setVisibility(View.GONE);
        backTaghvim.setVisibility(View.GONE);
        if (LastClickedJdn != 0) {
            setDayList(LastClickedJdn);
            getlastClickJdn(LastClickedJdn);
        } else {
            setDayList(lastSelectedJdn);
            getlastClickJdn(lastSelectedJdn);
        }
    }

    /**
     * Returns nothing: it records jdn as LastClickedJdn and fills both label sets and the date
     * fields, leaving lastSelectedJdn and MultiSelectJdn untouched.
     */
    public void getlastClickJdn(long jdn) {
        PersianDate pdate = DateConverter.jdnToPersian(jdn);
        CivilDate cdate = DateConverter.persianToCivil(pdate);
        IslamicDate idate = DateConverter.civilToIslamic(cdate, Util.getIslamicOffset());
        shamsiDateDay.setText(pdate.getDayOfMonth() + "");
        shamsiDate.setText(Util.getMonthName(pdate) + " " + pdate.getYear());
        gregorianDateDay.setText(cdate.getDayOfMonth() + "");
        gregorianDate.setText(Util.getMonthName(cdate) + " " + cdate.getYear());
        islamicDateDay.setText(idate.getDayOfMonth() + "");
        islamicDate.setText(Util.getMonthName(idate) + " " + idate.getYear());
        shamsiDateDayE.setText(pdate.getDayOfMonth() + "");
        shamsiDateE.setText(Util.getMonthName(pdate) + " " + pdate.getYear());
        gregorianDateDayE.setText(cdate.getDayOfMonth() + "");
        gregorianDateE.setText(Util.getMonthName(cdate) + " " + cdate.getYear());
        islamicDateDayE.setText(idate.getDayOfMonth() + "");
        islamicDateE.setText(Util.getMonthName(idate) + " " + idate.getYear());
        LastClickedJdn = jdn;
        day_name = Util.getWeekDayName(cdate);
        yearCivil = cdate.getYear();
        monthCivil = cdate.getMonth();
        dayCivil = cdate.getDayOfMonth();

        yearShamsi = pdate.getYear();
        monthShamsi = pdate.getMonth();
        dayShamsi = pdate.getDayOfMonth();
        monthNameShamsi = Util.getMonthName(pdate);
    }

    /**
     * Sets the weekly colours and switchWeekOn only, leaving SELECT_WEEKLY_REMINDER and
     * selecWeekly as they are.
     */
    public void changeSwitchWeek(boolean x) {
        if (x) {
            everyweek.setBackgroundResource(R.drawable.tag_green);
            everyweek.setTextColor(getResources().getColor(R.color.white));
            everyweekE.setBackgroundResource(R.drawable.tag_green);
            everyweekE.setTextColor(getResources().getColor(R.color.white));
        } else {
            everyweek.setBackgroundResource(R.drawable.tag_white);
            everyweek.setTextColor(getResources().getColor(R.color.color_text));
            everyweekE.setBackgroundResource(R.drawable.tag_white);
            everyweekE.setTextColor(getResources().getColor(R.color.color_text));
        }
        Constants.switchWeekOn = x;
    }


    /**
     * The Constants flags are static and outlive this activity, so they go back to defaults before
     * the next reminder screen opens; the four databases are closed here.
     */
    @Override
    public void onDestroy() {
        Constants.switchMonthOn = false;
        Constants.switchWeekOn = false;
        Constants.SELECT_WEEKLY_REMINDER = false;
        Constants.selecWeekly = -1;
        Constants.lastselecWeekly = -1;
        Constants.dayOfSelected = -1;
        Constants.isFirst = true;
        Constants.switchEveryDayOn = false;
        Constants.switchMultiSelect = false;
        dbEmam.close();
        dbSubject.close();
        dbHadisDays.close();
        dbHadisUpdateId.close();
        super.onDestroy();
    }

    /**
     * Records the page and broadcasts its offset with -1 as selected day, in the same form the
     * month toggles use.
     */
    @Override
    public void onPageSelected(int saveItem) {
        positionViewpager = saveItem;
        Intent i = new Intent("BROADCAST_INTENT_TO_MONTH_FRAGMENTR");
        i.putExtra("BROADCAST_FIELD_TO_MONTH_FRAGMENTR", CalendarAdapterReminder.positionToOffset(saveItem));
        i.putExtra("BROADCAST_FIELD_SELECT_DAYR", -1);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(i);
    }


    /**
     * Inner class so it can call the activity's getPackageName and startActivityForResult. The no
     * button is hidden; cancelling with back leaves the reminder unsaved.
     */
    public class ViewDialog {
        public void showDialog(Activity activity) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_quran_dlt_belrotro);

            TextView text = dialog.findViewById(R.id.txt);
            TextView tv_accept = dialog.findViewById(R.id.accept);

            tv_accept.setText("قبول");

            text.setText("دستگاه شما اندروید 10 است، برای مشاهده صفحه اجازه دسترسی لازم است");


            RelativeLayout rl_yes = dialog.findViewById(R.id.rl_btn_yes);
            RelativeLayout rl_no = dialog.findViewById(R.id.rl_btn_no);
            rl_no.setVisibility(View.GONE);
            rl_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the overlay-permission page for this package; the result comes back
                    // with the request code to onActivityResult.
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE);
                    dialog.dismiss();
                }
            });
            rl_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    /**
     * Saves only if the permission was granted meanwhile; otherwise nothing happens and the user
     * can tap register again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (Settings.canDrawOverlays(this)) {
                    registerHadis();
                }
            }
        }
    }

    /**
     * Reads the "state" extra into chooseAct and "position" into pos, with -1 when absent.
     */
    public void getIntentString() {
        Intent intent = getIntent();
        chooseAct = intent.getStringExtra("state");
        pos = intent.getIntExtra("position", -1);

    }

    /**
     * Uses dayOfWeeklySelected, the first day of the month on the weekly weekday, rather than
     * dayShamsi.
     */
    public String getPersianLongDate() {
        return dayOfWeek.getText().toString() + "  " + Constants.dayOfWeeklySelected + "  " + monthNameShamsi + "  " + yearShamsi;
    }

    /**
     * Finds the weekday label in the WeekDays array of the raw messages_fa JSON and returns its
     * 1-based index, or 0 when no entry matches.
     */
    public int weekOfDay() {
        JSONObject reader = null;
        try {
            reader = new JSONObject(Util.readRawResource(getApplicationContext(), R.raw.messages_fa));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray weekStrings = null;
        try {
            weekStrings = reader.getJSONArray("WeekDays");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int rDay = 0;
        for (int i = 0; i < 7; i++) {
            try {
                if (dayOfWeek.getText().toString().equals(weekStrings.getString(i))) {
                    return i + 1;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return rDay;
    }

    /**
     * Formats on a 12-hour clock with an AM/PM marker in the default locale.
     */
    public String getFormattedTimeSimple(Long mTime) {
        return new SimpleDateFormat("hh:mm aa").format(new Date(mTime));
    }

    /**
     * True only when c1 is strictly later than c2.
     */
    public boolean checkDate(Calendar c1, Calendar c2) {
        if (c1.getTimeInMillis() > c2.getTimeInMillis()) {
            return true;
        }
        return false;

    }

    /**
     * Builds a zero-padded yyyyMMddHHmmss string, parses it and reformats it as "dd MMM yyyy
     * hh:mm". Example: month 3, day 5, hour 14, minute 7 become 03, 05, 14, 07 plus 00 seconds,
     * and the output shows 02:07 because hh is 12-hour with no AM/PM marker; the month name
     * follows the default locale.
     */
    public String ConvertToSimpleDate(int y, int month, int day, int hour, int minute) {
        Date date = null;
        SimpleDateFormat sdf = null;
        sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            String s = "";
            s = s + y;
            if (month < 10)
                s = s + "0" + month;
            else
                s = s + "" + month;
            if (day < 10)
                s = s + "0" + day;
            else
                s = s + "" + day;
            if (hour < 10)
                s = s + "0" + hour;
            else
                s = s + "" + hour;
            if (minute < 10)
                s = s + "0" + minute;
            else
                s = s + "" + minute;
            s = s + "00";

            date = sdf.parse(s);
            sdf.applyPattern("dd MMM yyyy hh:mm");
        } catch (ParseException pe) {
            Log.v("Exception", pe.getLocalizedMessage());
        }

        return sdf.format(date);
    }

    /**
     * Yes goes through the same overlay check as the register button, and if saving then fails a
     * check the activity stays open; no closes without saving. activity comes from BaseActivity.
     */
    private void showChangeDialog() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_quran_dlt_belrotro);

        TextView text = dialog.findViewById(R.id.txt);
        TextView tv_accept = dialog.findViewById(R.id.accept);

        tv_accept.setText("بله");

        text.setText("آیا تمایل به ذخیره تغییرات دارید؟");


        RelativeLayout rl_yes = dialog.findViewById(R.id.rl_btn_yes);
        RelativeLayout rl_no = dialog.findViewById(R.id.rl_btn_no);
        rl_yes.setOnClickListener(view -> {
            dialog.dismiss();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (!Settings.canDrawOverlays(this)) {
                    new HadisReminderNewActivity.ViewDialog().showDialog(this);
                } else {
                    registerHadis();
                }
            } else {
                registerHadis();
            }
        });
        rl_no.setOnClickListener(view -> {
            dialog.dismiss();
            finish();
        });

        dialog.show();
    }

}
