/*
 * Builds the screen that creates or edits a reminder carrying a title, an amount, a time, a day
 * and one of several repeat choices, then turns that choice into AlarmManager broadcasts, local
 * database rows and, for non-guest users who are connected, a server request. The
 * "select_activity" extra picks "add" or "update" mode, and the "position" extra gives the alarm
 * id of the row to edit. Day picks arrive through selectDay, bringDate and getlastClickJdn, which
 * fill the civil and Persian date fields that the save and alarm methods read later. Repeat
 * switches live in static Constants fields, reset in clearData and onDestroy and toggled by the
 * turnOn/turnOf methods, which also recolour the tag views. Saving runs saveAddEvent or
 * saveUpdateEvent, which pick a branch from the switches, schedule, store, sync and then leave
 * through onBackPressed while flagExit is true.
 */
package com.velrinia.tazkereh.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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
import com.velrinia.tazkereh.db.MyDatabaseHelper;
import com.velrinia.tazkereh.enums.CalendarTypeEnum;
import com.velrinia.tazkereh.model.AddEventModel;
import com.velrinia.tazkereh.model.Alarm;
import com.velrinia.tazkereh.model.EventRecurringPattern;
import com.velrinia.tazkereh.model.EventTable;
import com.velrinia.tazkereh.model.NotificationID;
import com.velrinia.tazkereh.model.fateheh.FatehehReminderTable;
import com.velrinia.tazkereh.notificationSami.ReminderAlarmManagerBroadcast;
import com.velrinia.tazkereh.service.BaseApiService;
import com.velrinia.tazkereh.service.RetrofitClientNew;
import com.velrinia.tazkereh.util.Constants;
import com.velrinia.tazkereh.util.FontUtil;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.velrinia.tazkereh.util.Util;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity listens to its own month pager for page changes and handles clicks on every tag,
 * toggle and save view through the single onClick below. Many views come in pairs, one plain and
 * one with an E suffix, one in each of the two layouts that expandLayout and unexpandLayout swap,
 * so each state change updates both.
 */
public class AddSadagheReminderActivityNew extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Julian day number last passed to selectDay. textWeekly, turnOnWeek, turnOfWeek and the
     * weekly alarm methods read the weekday and month from it.
     */
    public long lastSelectedJdn = 0;
    /**
     * Month distance of the shown pager page from today's month, set by getViewPagerPosition and
     * bringDate; months in the past give positive values. Update mode sets it to 0 before calling
     * bringDate so that method has a value to compare against.
     */
    public int viewPagerPosition;
    /**
     * Day last shown by getlastClickJdn; 0 means none yet, and callers then fall back to
     * lastSelectedJdn.
     */
    long LastClickedJdn, LastSelectedJdn;
    NewDayAdapter newDayAdapter;
    /**
     * Intent "position" extra, -1 when absent; in update mode it is the alarm id used to load the
     * row, both in onCreate and again in saveUpdateEvent.
     */
    int pos;
    /**
     * Mode string from the "select_activity" extra, compared against "add" and "update" by calling
     * equals on it, so getIntentString must set it before BaseActivitySetting, onCreate's branch
     * or any alarm method runs.
     */
    String chooseAct;

    TimePicker timePicker;
    private ViewPager monthViewPager;
    RecyclerView recyclerView;
    private TextView selectday;
    private TextView Unselect, UnselectE;
    private TextView save;
    RelativeLayout backTaghvim;
    /**
     * Julian days picked while multi-select is on, in pick order. selectDay appends to it while
     * Constants.switchMultiSelect is true and empties it otherwise; update mode refills it from
     * the stored day rows.
     */
    ArrayList<Long> MultiSelectJdn = new ArrayList<>();
    /**
     * Month number, in the main calendar, of the last date given to bringDate; -1 until then.
     * getMonth returns it.
     */
    int monthweel = -1;
    EditText titleName, titleMablagh;
    RelativeLayout expandable, unexpandable;
    private TextView gregorianDate, gregorianDateE, gregorianDateDayE, selectdayE, multiSelectE, multiSelect;
    private TextView gregorianDateDay, islamicDate, islamicDateDay, islamicDateE, islamicDateDayE;
    private TextView shamsiDate, shamsiDateDay, shamsiDateE, shamsiDateDayE;
    private TextView dayOfWeek, dayOfWeekE, chooseDay, chooseDayE, everyday, everydayE, everymonth, everymonthE, everyweek, everyweekE;
    private FirebaseAnalytics mFirebaseAnalytics;
    private MyDatabaseHelper myUser;
    BaseApiService mApiService;
    /**
     * Result of the latest alarm or date check in the save methods; it decides whether the request
     * is synced and whether the screen closes or shows the time-passed toast.
     */
    Boolean saveOk =true;
    /**
     * Parts of the chosen day, written together by selectDay and getlastClickJdn and read at save
     * time for the stored date, the start date and the alarm time. The civil month is 1-based, so
     * the alarm code subtracts 1 before setting Calendar.MONTH.
     */
    private int yearCivil;
    private int monthCivil;
    int positionViewpager;
    private String monthNameShamsi = "";
    private int dayCivil,
            yearShamsi,
            monthShamsi,
            dayShamsi;

    /**
     * Holds the PendingIntent built by the latest alarm method; each call overwrites it.
     */
    private PendingIntent pendingIntent;
    /**
     * Notification text put in each alarm intent; every alarm method sets it first, with a fixed
     * Persian prefix before the title in add mode and the bare title in update mode.
     */
    String ContentNoti=" ";
    /**
     * Picked time, copied from the TimePicker at the start of each save; the alarm methods and
     * ConvertToSimpleDate read these fields, so they must be set before any of those run.
     */
    private int hour;
    private int minute;


    /**
     * Sets up the toolbar views inherited from BaseActivity: the back icon becomes a save icon and
     * the title text depends on the mode, so chooseAct must already be known.
     */
    @SuppressLint("SetTextI18n")
    public void BaseActivitySetting() {

        navigation_menu.setImageResource(R.drawable.menu_white2);

        back.setImageResource(R.drawable.save_white);
        search.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);
        iconTitle.setVisibility(View.GONE);

        title.setTextColor(getResources().getColor(R.color.white));
        if (chooseAct.equals("add"))
            title.setText("افزودن صدقه جدید");
        else
            title.setText("ویرایش صدقه");

        // The toolbar icon acts like the save view: flagExit is raised so the onBackPressed call
        // at the end of a successful save closes the screen instead of opening the unsaved-changes
        // dialog, then lowered again so a failed validation leaves normal back handling in place.
        backClick.setOnClickListener(view -> {
            flagExit = true;
            flagChanging = true;
            if(chooseAct.equals("update"))
            {
                saveUpdateEvent();
            }
            else {
                Constants.flagHuawi = true;
                saveAddEvent();
            }
            flagExit = false;
        });
    }

    /**
     * Order matters here: the layout is added first so findViewById works in initView,
     * getIntentString runs before anything reads chooseAct, and clearData resets the shared
     * switches before the mode branch turns on the ones it needs.
     */
    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.new_layout_sadaghe, null, false);
        // Inserts the content as the first child of the drawer layout provided by BaseActivity.
        mDrawer_layout.addView(contentView, 0);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("counter", "1");
        // Logs one analytics event per screen open, with a fixed "counter" of "1".
        mFirebaseAnalytics.logEvent("AddSadagheReminderActivityNew", bundle);

        Util.setStatusBarTranslucent(this);
        getIntentString();
        initView();

        clearData();
        BaseActivitySetting();
        // Add mode starts on today with the every-day option switched on and shown green in both
        // layouts.
        if(chooseAct.equals("add")) {
            Constants.dayOfSelected = DateConverter.jdnToPersian(Util.getTodayJdn()).getDayOfMonth();
            Constants.switchEveryDayOn=true;
            everyday.setBackgroundResource(R.drawable.tag_green);
            everyday.setTextColor(getResources().getColor(R.color.white));
            everydayE.setBackgroundResource(R.drawable.tag_green);
            everydayE.setTextColor(getResources().getColor(R.color.white));
            // selectDay fills the date labels and fields; setDayList builds the horizontal day
            // strip around the same day.
            selectDay(Util.getTodayJdn());
            setDayList(Util.getTodayJdn());

        }
        else if(chooseAct.equals("update"))
        {


            // Update mode reloads the stored row; its year, month and day are civil values and are
            // turned into a Julian day for the date helpers.
            EventTable temp = myUser.getMyEventSadagheByIdAlarm(pos);
            long jdn = DateConverter.civilToJdn(temp.getYear(), temp.getMonth(), temp.getDay());
            // Concatenating with an empty string turns the stored amount into text for the field.
            titleMablagh.setText(""+temp.getmab());
            PersianDate persianDate = DateConverter.jdnToPersian(jdn);
            Constants.dayOfSelected = persianDate.getDayOfMonth();
            setDayList(jdn);
            titleName.setText(temp.getTitle());
            // TimePicker gained setHour and setMinute in API 23; older devices use the deprecated
            // setCurrentHour and setCurrentMinute.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                timePicker.setHour(temp.getHour());
                timePicker.setMinute(temp.getMinute());
            } else {
                timePicker.setCurrentHour(temp.getHour());
                timePicker.setCurrentMinute(temp.getMinute());
            }
            // The weekly code is "0" for none, "1" for weekly on the stored date's weekday and "2"
            // for a multi-select day list, which is handled after bringDate below.
            if(temp.getWeekly().equals("0"))
            {
                everyweek.setBackgroundResource(R.drawable.tag_white);
                everyweek.setTextColor(getResources().getColor(R.color.color_text));
                Constants.switchWeekOn = false;
            }
            else if(temp.getWeekly().equals("1"))
            {
                everyweek.setBackgroundResource(R.drawable.tag_green);
                everyweek.setTextColor(getResources().getColor(R.color.white));
                everyweekE.setBackgroundResource(R.drawable.tag_green);
                everyweekE.setTextColor(getResources().getColor(R.color.white));
                Constants.switchWeekOn = true;
                Constants.SELECT_WEEKLY_REMINDER = true;
                // Both weekday constants come from the stored date, so textWeekly shows the
                // matching weekday label.
                Constants.lastselecWeekly = Util.getDayOfWeekFromJdn(jdn);
                Constants.selecWeekly = Util.getDayOfWeekFromJdn(jdn);
                textWeekly();

            }

            // Any monthly code other than "0" turns the monthly option on.
            if(temp.getMonthly().equals("0"))
            {
                everymonth.setBackgroundResource(R.drawable.tag_white);
                everymonth.setTextColor(getResources().getColor(R.color.color_text));
                Constants.switchMonthOn = false;
            }
            else
            {
                everymonth.setBackgroundResource(R.drawable.tag_green);
                everymonth.setTextColor(getResources().getColor(R.color.white));
                everymonthE.setBackgroundResource(R.drawable.tag_green);
                everymonthE.setTextColor(getResources().getColor(R.color.white));
                Constants.switchMonthOn = true;

            }

            // With viewPagerPosition at 0, bringDate rebuilds the pager adapter when the stored
            // date is in today's month and otherwise only moves to that month's page.
            viewPagerPosition=0;
            // Converting the Persian date back gives the same Julian day. bringDate calls
            // selectDay, which empties MultiSelectJdn while multi-select is still off, so the
            // multi-select switch and the stored days must be applied only after this call.
            bringDate(DateConverter.persianToJdn(persianDate));
            if(temp.getWeekly().equals("2"))
            {
                Constants.switchMultiSelect = true;
                multiSelect.setBackgroundResource(R.drawable.tag_green);
                multiSelect.setTextColor(getResources().getColor(R.color.white));
                multiSelectE.setBackgroundResource(R.drawable.tag_green);
                multiSelectE.setTextColor(getResources().getColor(R.color.white));
                // Each stored day row holds a Julian day, written by insertDataDayS at save time,
                // and is turned back into a Long for the list.
                ArrayList<FatehehReminderTable> listDays = myUser.getSpecailDayListS(temp.getId());
                for (int i=0;i<listDays.size();i++)
                {

                    MultiSelectJdn.add(Long.valueOf(listDays.get(i).getDays()));

                }
            }
            // Daily code "1" turns the every-day option on; it is checked last, after the weekly
            // and monthly codes.
            if(temp.getDaily().equals("1"))
            {
                Constants.switchEveryDayOn=true;
                everyday.setBackgroundResource(R.drawable.tag_green);
                everyday.setTextColor(getResources().getColor(R.color.white));
                everydayE.setBackgroundResource(R.drawable.tag_green);
                everydayE.setTextColor(getResources().getColor(R.color.white));
            }
            // The setText and time setter calls above fire the text and time listeners, which set
            // flagChanging; clearing it here keeps the loaded values from counting as unsaved
            // edits.
            flagChanging = false;


        }



    }




    /**
     * Looks up views, creates the database helper and API service used by every save, sets the
     * picker's default time, wires all click listeners and shows today. It must run before any
     * code that touches these fields.
     */
    public void initView() {

        HorizontalScrollView hor= findViewById(R.id.hor);
        HorizontalScrollView horE= findViewById(R.id.horE);
        // post delays the scroll until the row has been laid out; fullScroll(FOCUS_RIGHT) then
        // shows its right-hand end first.
        hor.post(new Runnable() {
            public void run() {
                hor.fullScroll(View.FOCUS_RIGHT);
            }
        });
        horE.post(new Runnable() {
            public void run() {
                horE.fullScroll(View.FOCUS_RIGHT);
            }
        });
        titleMablagh = findViewById(R.id.titlemablagh);
        titleMablagh.setTypeface(FontUtil.getInstance(getApplicationContext()).getRegularFont());
        // Created once here and used by onCreate's update branch, both save methods and the server
        // requests.
        myUser = new MyDatabaseHelper(getApplicationContext());
        mApiService= new RetrofitClientNew(getApplicationContext()).getmService();
        titleName = findViewById(R.id.titleName);
        titleName.setTypeface(FontUtil.getInstance(getApplicationContext()).getRegularFont());
        everyday =  findViewById(R.id.everyday);
        everydayE =  findViewById(R.id.everydayE);
        everymonth =  findViewById(R.id.everymonth);
        everymonthE =  findViewById(R.id.everymonthE);
        everyweek =  findViewById(R.id.everyweek);
        everyweekE =  findViewById(R.id.everyweekE);
        everyday =  findViewById(R.id.everyday);
        everydayE =  findViewById(R.id.everydayE);
        selectday =  findViewById(R.id.selectday);
        selectdayE =  findViewById(R.id.selectdayE);
        Unselect =  findViewById(R.id.Unselect);
        UnselectE =  findViewById(R.id.UnselectE);
        backTaghvim =  findViewById(R.id.backTaghvim);

        monthViewPager = findViewById(R.id.calendar_pager);
        recyclerView =  findViewById(R.id.rv_days);
        timePicker = findViewById(R.id.timePicker);
        // The 24-hour picker is preset to one minute from now, so an unchanged one-off reminder
        // for today passes the strictly-later test in checkDate if saved before that minute
        // begins. Example: at 14:59:30 the picker shows 15:00.
        timePicker.setIs24HourView(true);
        Calendar nextMinute = Calendar.getInstance();
        nextMinute.add(Calendar.MINUTE, 1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            timePicker.setHour(nextMinute.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(nextMinute.get(Calendar.MINUTE));
        } else {
            timePicker.setCurrentHour(nextMinute.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(nextMinute.get(Calendar.MINUTE));
        }


        save = findViewById(R.id.save);
        save.setOnClickListener(this);

        expandable = findViewById(R.id.expandableLayout);
        unexpandable = findViewById(R.id.unexpandable);
        // Starts collapsed: the calendar pager and its back view are hidden and the day strip row
        // is shown.
        expandable.setVisibility(View.INVISIBLE);
        backTaghvim.setVisibility(View.INVISIBLE);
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
        // These ids are the same as selectday and selectdayE above, so the multi-select tag and
        // the select-day view are the same objects.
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
        // Sets today as the chosen day; onCreate's clearData then resets dayOfSelected to -1, and
        // the mode branch sets it again.
        Constants.dayOfSelected = DateConverter.jdnToPersian(Util.getTodayJdn()).getDayOfMonth();
        selectDay(Util.getTodayJdn());

        // Marks the form changed when the title is non-empty after an edit; an edit that leaves
        // the field empty does not.
        titleName.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0)
                    flagChanging = true;
            }
        });

        // Any change of hour or minute counts as an unsaved edit.
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker v, int hourOfDay, int mins) {
                flagChanging = true;
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Records the page for turnOnMonth and turnOfMonth, then broadcasts the page's month offset,
     * with -1 as the selected day, to local receivers of the "BROADCAST_INTENT_TO_MONTH_FRAGMENTR"
     * action.
     */
    @Override
    public void onPageSelected(int position) {

        positionViewpager= position;

        Intent intentMTM = new Intent("BROADCAST_INTENT_TO_MONTH_FRAGMENTR");
        intentMTM.putExtra("BROADCAST_FIELD_TO_MONTH_FRAGMENTR", CalendarAdapterReminder.positionToOffset(position));
        intentMTM.putExtra("BROADCAST_FIELD_SELECT_DAYR", -1);

        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intentMTM);

    }
    /**
     * Counts whole months from the given day's month to today's month in the user's main calendar,
     * stores that as the page, moves the pager there and returns it. Example: today in year 1402
     * month 3 and a day in 1401 month 11 give (1402 − 1401) × 12 + 3 − 11 = 4.
     */
    public int getViewPagerPosition(long jdn) {
        CalendarTypeEnum calendarType = Util.getMainCalendar();
        AbstractDate today = Util.getTodayOfCalendar(calendarType);
        AbstractDate date = Util.getDateFromJdnOfCalendar(calendarType, jdn);
        viewPagerPosition = ((today.getYear() - date.getYear()) * 12) + today.getMonth() - date.getMonth();
        CalendarAdapterReminder.gotoOffset(monthViewPager, viewPagerPosition);
        return viewPagerPosition;
    }
    /**
     * Shows the month of the given day and selects it. When the computed month equals the one
     * stored before, a fresh adapter, always in "add" mode, rebuilds the pages before moving;
     * otherwise the pager only moves to the new offset. It ends by storing the month number and
     * calling selectDay.
     */
    public void bringDate(long jdn) {
        int last = viewPagerPosition;

        CalendarTypeEnum calendarType = Util.getMainCalendar();
        AbstractDate today = Util.getTodayOfCalendar(calendarType);
        AbstractDate date = Util.getDateFromJdnOfCalendar(calendarType, jdn);

        viewPagerPosition = ((today.getYear() - date.getYear()) * 12) + today.getMonth() - date.getMonth();
        if (last != viewPagerPosition) {
            CalendarAdapterReminder.gotoOffset(monthViewPager, viewPagerPosition);
        } else {
            monthViewPager.setAdapter(new CalendarAdapterReminder(getApplicationContext(), getSupportFragmentManager(), "Sadaghe", "add"));
            CalendarAdapterReminder.gotoOffset(monthViewPager, viewPagerPosition);

        }
        monthweel = date.getMonth();
        selectDay(jdn);
    }

    public int getMonth() {
        return monthweel;
    }
    /**
     * Makes the given Julian day the selected one. It refreshes the weekly label, the weekday
     * label and the Persian, civil and Islamic labels in both layouts, and sets the date fields
     * used at save time. It then adds the day to MultiSelectJdn when multi-select is on, or
     * empties that list when it is off.
     */
    public void selectDay(long jdn) {

        lastSelectedJdn = jdn;

        PersianDate persianDate = DateConverter.jdnToPersian(jdn);

        textWeekly();

        dayOfWeek.setText(Util.getWeekDayName(persianDate));
        dayOfWeekE.setText(Util.getWeekDayName(persianDate));
        CivilDate civilDate = DateConverter.persianToCivil(persianDate);
        IslamicDate islamicDate = DateConverter.civilToIslamic(civilDate, Util.getIslamicOffset());




        shamsiDateDayE.setText(persianDate.getDayOfMonth() + "");
        shamsiDateE.setText(Util.getMonthName(persianDate) + " " + persianDate.getYear());

        gregorianDateDayE.setText(civilDate.getDayOfMonth() + "");
        gregorianDateE.setText(Util.getMonthName(civilDate) + " " + civilDate.getYear());

        islamicDateDayE.setText(islamicDate.getDayOfMonth() + "");
        islamicDateE.setText(Util.getMonthName(islamicDate) + " " + islamicDate.getYear());

        shamsiDateDay.setText(persianDate.getDayOfMonth() + "");
        shamsiDate.setText(Util.getMonthName(persianDate) + " " + persianDate.getYear());

        gregorianDateDay.setText(civilDate.getDayOfMonth() + "");
        gregorianDate.setText(Util.getMonthName(civilDate) + " " + civilDate.getYear());

        islamicDateDay.setText(islamicDate.getDayOfMonth() + "");
        // this. is needed because the local IslamicDate variable hides the TextView field of the
        // same name.
        this.islamicDate.setText(Util.getMonthName(islamicDate) + " " + islamicDate.getYear());

        yearCivil = civilDate.getYear();
        monthCivil = civilDate.getMonth();
        dayCivil = civilDate.getDayOfMonth();
        yearShamsi = persianDate.getYear();
        monthShamsi = persianDate.getMonth();
        dayShamsi = persianDate.getDayOfMonth();
        monthNameShamsi = Util.getMonthName(persianDate);

        // Each call while multi-select is on appends, so picking the same day twice stores it
        // twice.
        if(Constants.switchMultiSelect)
            MultiSelectJdn.add(lastSelectedJdn);
        else
            MultiSelectJdn.clear();
    }
    public void ClearMultiSelectJdn() {
        MultiSelectJdn.clear();
    }

    // Persian day of month of every multi-selected day
    public ArrayList<Integer> getMySelectedJdn() {
        // Example: day 5 of month 1 and day 5 of month 2 both give 5, so the result can repeat
        // numbers.
        ArrayList<Integer> days = new ArrayList<>();
        for (int i = 0; i < MultiSelectJdn.size(); i++) {
            days.add(DateConverter.jdnToPersian(MultiSelectJdn.get(i)).getDayOfMonth());
        }
        return days;
    }

    /**
     * Horizontal list laid out in reverse, so the first adapter item sits at the right edge. Each
     * item gets one seventh of the screen width less 150 pixels, with integer division: a
     * 1080-pixel screen gives (1080 − 150) / 7 = 132.
     */
    private void setDayList(long jdn) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setReverseLayout(true);


        int height, width, itemWidth;
        DisplayMetrics displaymetrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;
        width = width - 150;
        itemWidth = width / 7;
        newDayAdapter = new NewDayAdapter(this, jdn, "Sadaghe", itemWidth);
        recyclerView.setAdapter(newDayAdapter);
    }
    /**
     * Builds the month pager when the calendar expands. In add mode it opens on the last clicked
     * day if there is one, otherwise on the selected day; in update mode it opens on
     * viewPagerPosition from bringDate. The activity also registers itself for page changes on
     * each call.
     */
    public void setTaghvim() {


        if(chooseAct.equals("add")) {

            monthViewPager.setAdapter(new CalendarAdapterReminder(getApplicationContext(), getSupportFragmentManager(), "Sadaghe", "add"));

            if (LastClickedJdn != 0) {
                CalendarAdapterReminder.gotoOffset(monthViewPager, getViewPagerPosition(LastClickedJdn));
                // Refreshes labels and date fields to the clicked day, so expanding the calendar
                // keeps showing it.
                getlastClickJdn(LastClickedJdn);

            } else {
                CalendarAdapterReminder.gotoOffset(monthViewPager, getViewPagerPosition(lastSelectedJdn));
            }


            monthViewPager.addOnPageChangeListener(this);

        }
        else
        {
            monthViewPager.setAdapter(new CalendarAdapterReminder(getApplicationContext(), getSupportFragmentManager(), "Sadaghe", "update"));
            CalendarAdapterReminder.gotoOffset(monthViewPager, viewPagerPosition);
            monthViewPager.addOnPageChangeListener(this);
        }


    }
    /**
     * Records a clicked day and refreshes the Persian, civil and Islamic labels and the date
     * fields like selectDay does, but leaves lastSelectedJdn, the weekday labels, the weekly label
     * and MultiSelectJdn untouched.
     */
    public void getlastClickJdn(long jdn) {

        LastClickedJdn = jdn;
        PersianDate persianDate = DateConverter.jdnToPersian(jdn);
        CivilDate civilDate = DateConverter.persianToCivil(persianDate);
        IslamicDate islamicDate = DateConverter.civilToIslamic(civilDate, Util.getIslamicOffset());

        shamsiDateDay.setText(persianDate.getDayOfMonth() + "");
        shamsiDate.setText(Util.getMonthName(persianDate) + " " + persianDate.getYear());

        gregorianDateDay.setText(civilDate.getDayOfMonth() + "");
        gregorianDate.setText(Util.getMonthName(civilDate) + " " + civilDate.getYear());

        islamicDateDay.setText(islamicDate.getDayOfMonth() + "");
        this.islamicDate.setText(Util.getMonthName(islamicDate) + " " + islamicDate.getYear());
        shamsiDateDayE.setText(persianDate.getDayOfMonth() + "");
        shamsiDateE.setText(Util.getMonthName(persianDate) + " " + persianDate.getYear());

        gregorianDateDayE.setText(civilDate.getDayOfMonth() + "");
        gregorianDateE.setText(Util.getMonthName(civilDate) + " " + civilDate.getYear());

        islamicDateDayE.setText(islamicDate.getDayOfMonth() + "");
        islamicDateE.setText(Util.getMonthName(islamicDate) + " " + islamicDate.getYear());
        yearCivil = civilDate.getYear();
        monthCivil = civilDate.getMonth();
        dayCivil = civilDate.getDayOfMonth();
        yearShamsi = persianDate.getYear();
        monthShamsi = persianDate.getMonth();
        dayShamsi = persianDate.getDayOfMonth();
        monthNameShamsi = Util.getMonthName(persianDate);

    }
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The Constants fields are static and outlive the screen, so they are reset here to off, -1
     * and isFirst true, the same values onDestroy writes.
     */
    public void clearData()
    {
        Constants.switchMonthOn=false;
        Constants.switchWeekOn=false;
        Constants.SELECT_WEEKLY_REMINDER=false;
        Constants.selecWeekly=-1;
        Constants.lastselecWeekly=-1;
        Constants.dayOfSelected = -1;
        Constants.dayOfWeeklySelected = -1;
        Constants.isFirst=true;
        Constants.switchEveryDayOn=false;
        Constants.switchMultiSelect=false;
    }

    /**
     * Each click is told apart by view id; each branch that changes a choice sets flagChanging, so
     * leaving afterwards asks about saving.
     */
    @Override
    public void onClick(View v) {

        if(v.getId() == R.id.Unselect)
        {
            flagChanging = true;
            clickUnSelect();
        }
        else if(v.getId() == R.id.UnselectE)
        {
            flagChanging = true;
            clickUnSelect();
        }
        else if(v.getId() == R.id.backTaghvim)
        {
            unexpandLayout();
        }
        else if (v.getId() == R.id.selectday) {
            flagChanging = true;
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
                // dayOfSelected takes the Persian day of the same day that is reloaded below.
                Constants.dayOfSelected = DateConverter.jdnToPersian(LastClickedJdn != 0 ? LastClickedJdn : lastSelectedJdn).getDayOfMonth();
                if (LastClickedJdn != 0) {
                    // bringDate runs selectDay with multi-select already off, so MultiSelectJdn
                    // stays empty.
                    bringDate(LastClickedJdn);
                    setDayList(LastClickedJdn);
                } else {
                    bringDate(lastSelectedJdn);
                    setDayList(lastSelectedJdn);
                }
            } else {
                Constants.switchMultiSelect = true;
                turnOnMultiSelect();
                turnOfWeek();
                turnOfEveryDay();

            }
        }
        else if (v.getId() == R.id.selectdayE) {
            flagChanging = true;
            if (Constants.switchMultiSelect) {
                Constants.switchMultiSelect = false;
                turnOfMultiSelect();
                Constants.switchWeekOn = false;
                Constants.SELECT_WEEKLY_REMINDER = false;
                Constants.selecWeekly = -1;
                Constants.switchEveryDayOn = false;
                MultiSelectJdn .clear();
                turnOfEveryDay();
                everyweek.setBackgroundResource(R.drawable.tag_white);
                everyweek.setTextColor(getResources().getColor(R.color.color_text));
                everyweekE.setBackgroundResource(R.drawable.tag_white);
                everyweekE.setTextColor(getResources().getColor(R.color.color_text));
                Constants.dayOfSelected = DateConverter.jdnToPersian(LastClickedJdn != 0 ? LastClickedJdn : lastSelectedJdn).getDayOfMonth();
                if (LastClickedJdn != 0) {
                    bringDate(LastClickedJdn);
                    setDayList(LastClickedJdn);
                } else {
                    bringDate(lastSelectedJdn);
                    setDayList(lastSelectedJdn);
                }
            } else {
                Constants.switchMultiSelect = true;
                turnOnMultiSelect();
                turnOfWeek();
                turnOfEveryDay();

            }
        }
        else if (v.getId() == R.id.chooseDay) {

            expandLayout();
        }
        else if (v.getId() == R.id.chooseDayE) {

            unexpandLayout();
        }
        else if (v.getId() == R.id.everymonth) {
            flagChanging = true;
            if (Constants.switchMonthOn) {
                turnOfMonth();

            } else {
                turnOnMonth();
                turnOfEveryDay();
                turnOfWeek();

            }

            textWeekly();
        }
        else if (v.getId() == R.id.everymonthE) {
            flagChanging = true;
            if (Constants.switchMonthOn) {
                turnOfMonth();

            } else {
                turnOnMonth();
                turnOfEveryDay();
                turnOfWeek();

            }

            textWeekly();
        }
        else if (v.getId() == R.id.everyweek) {
            flagChanging = true;
            if (Constants.switchWeekOn) {
                turnOfWeek();
            } else {

                turnOfEveryDay();
                turnOfMonth();
                turnOfMultiSelect();
                if (LastClickedJdn != 0) {
                    setDayList(LastClickedJdn);
                } else {
                    setDayList(lastSelectedJdn);
                }
                turnOnWeek();


            }

            textWeekly();

        } else if (v.getId() == R.id.everyweekE) {
            flagChanging = true;
            if (Constants.switchWeekOn) {
                turnOfWeek();
            } else {
                turnOfEveryDay();
                turnOfMultiSelect();
                turnOfMonth();
                turnOnWeek();
            }

            textWeekly();
        }
        else if (v.getId() == R.id.everyday) {
            flagChanging = true;
            if (Constants.switchEveryDayOn) {
                turnOfEveryDay();
            } else {
                turnOnEveryDay();
                turnOfMultiSelect();
                turnOfMonth();
                turnOfWeek();

            }

        }
        else if (v.getId() == R.id.everydayE) {
            flagChanging = true;
            if (Constants.switchEveryDayOn) {
                Constants.switchEveryDayOn = false;
                turnOfEveryDay();
            } else {
                turnOnEveryDay();
                turnOfMultiSelect();
                turnOfMonth();
                turnOfWeek();

            }


        }
        else if (v.getId() == R.id.save) {
            flagExit = true;

            if(chooseAct.equals("update"))
            {
                saveUpdateEvent();
            }
            else {
                Constants.flagHuawi = true;
                saveAddEvent();
            }
            flagExit = false;
        }
    }

    /**
     * Turns on weekly repeat on the weekday of the selected day. dayOfWeeklySelected becomes the
     * first day of the month on that weekday: 7 is taken off while the result stays above 0, at
     * most five times. Example: day 26 gives 19, 12, then 5, and stops since 5 − 7 is not above 0.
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

        // A new adapter in the current mode rebuilds the month pages after the switch changes,
        // then the pager returns to the selected day's month.
        monthViewPager.setAdapter(new CalendarAdapterReminder(getApplicationContext(), getSupportFragmentManager(), "Sadaghe", chooseAct));
        CalendarAdapterReminder.gotoOffset(monthViewPager, getViewPagerPosition(lastSelectedJdn));
    }
    /**
     * Switches weekly off and rebuilds the month pages. selecWeekly and lastselecWeekly keep their
     * values; textWeekly ignores them while switchWeekOn is false.
     */
    public void turnOfWeek() {
        Constants.SELECT_WEEKLY_REMINDER = false;
        Constants.switchWeekOn = false;
        monthViewPager.setAdapter(new CalendarAdapterReminder(getApplicationContext(), getSupportFragmentManager(), "Sadaghe", chooseAct));
        CalendarAdapterReminder.gotoOffset(monthViewPager, getViewPagerPosition(lastSelectedJdn));
        everyweek.setBackgroundResource(R.drawable.tag_white);
        everyweek.setTextColor(getResources().getColor(R.color.color_text));
        everyweekE.setBackgroundResource(R.drawable.tag_white);
        everyweekE.setTextColor(getResources().getColor(R.color.color_text));
    }
    /**
     * Switches monthly on and sends the month pages the same broadcast as onPageSelected, for the
     * page recorded in positionViewpager, which stays 0 until a page has been selected.
     */
    public void turnOnMonth() {

        Constants.switchMonthOn = true;


        everymonth.setBackgroundResource(R.drawable.tag_green);
        everymonth.setTextColor(getResources().getColor(R.color.white));
        everymonthE.setBackgroundResource(R.drawable.tag_green);
        everymonthE.setTextColor(getResources().getColor(R.color.white));
        Intent intentMTM = new Intent("BROADCAST_INTENT_TO_MONTH_FRAGMENTR");
        intentMTM.putExtra("BROADCAST_FIELD_TO_MONTH_FRAGMENTR", CalendarAdapterReminder.positionToOffset(positionViewpager));
        intentMTM.putExtra("BROADCAST_FIELD_SELECT_DAYR", -1);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intentMTM);

        turnOfEveryDay();
    }
    public void turnOfMonth() {
        everymonth.setBackgroundResource(R.drawable.tag_white);
        everymonth.setTextColor(getResources().getColor(R.color.color_text));
        everymonthE.setBackgroundResource(R.drawable.tag_white);
        everymonthE.setTextColor(getResources().getColor(R.color.color_text));
        Constants.switchMonthOn = false;
        Intent intentMTM = new Intent("BROADCAST_INTENT_TO_MONTH_FRAGMENTR");
        intentMTM.putExtra("BROADCAST_FIELD_TO_MONTH_FRAGMENTR", CalendarAdapterReminder.positionToOffset(positionViewpager));
        intentMTM.putExtra("BROADCAST_FIELD_SELECT_DAYR", -1);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intentMTM);
    }
    /**
     * Switching every day on also switches monthly and weekly off through their own methods, which
     * send the month broadcast and rebuild the pager.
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
    /**
     * Only the flag and the two tag colours change; other options are left alone.
     */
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
     * Labels the weekly tag. With weekly on, selecWeekly values 0 to 6 pick a Persian label for
     * each weekday, in order from Saturday to Friday, and any other value leaves the text as it
     * was; with weekly off both tags get the generic weekly label.
     */
    public void textWeekly()
    {
        PersianDate date = DateConverter.jdnToPersian(lastSelectedJdn);
        if(Constants.switchWeekOn)
        {
            switch (Constants.selecWeekly)
            {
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
        }
        else
        {
            everyweek.setText("هر هفته");
            everyweekE.setText("هرهفته");

        }

    }

    /**
     * Shows the calendar and rebuilds its pager on every expansion.
     */
    public void expandLayout() {
        expandable.setVisibility(View.VISIBLE);
        backTaghvim.setVisibility(View.VISIBLE);
        unexpandable.setVisibility(View.INVISIBLE);
        setTaghvim();
    }
    /**
     * Collapses the calendar and rebuilds the day strip and labels on the last clicked day, or on
     * the selected day if none. In the second case getlastClickJdn stores that day, so
     * LastClickedJdn is non-zero from then on.
     */
    public void unexpandLayout() {

        unexpandable.setVisibility(View.VISIBLE);
        expandable.setVisibility(View.INVISIBLE);
        backTaghvim.setVisibility(View.INVISIBLE);
        if(LastClickedJdn !=0) {
            setDayList(LastClickedJdn);
            getlastClickJdn(LastClickedJdn);
        }


        else {
            setDayList(lastSelectedJdn);
            getlastClickJdn(lastSelectedJdn);
        }


    }
    /**
     * Resets weekly, monthly, daily and the picked days, and goes back to today. The multi-select
     * switch is left as it is, so when it is on, bringDate's selectDay adds today back to the
     * emptied list.
     */
    public void clickUnSelect() {

        Constants.switchMonthOn = false;
        Constants.switchWeekOn=false;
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
        getlastClickJdn(Util.getTodayJdn());

    }
    /**
     * Sets the weekly switch and both tag colours from the argument, without touching
     * SELECT_WEEKLY_REMINDER, the weekday constants or the pager.
     */
    public void changeSwitchWeek(boolean weeklySwitchOn) {
        if (weeklySwitchOn) {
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
        Constants.switchWeekOn = weeklySwitchOn;
    }

    /**
     * Leaves at once during a save, when flagExit is set, or when nothing was edited; otherwise
     * asks whether to save first.
     */
    @Override
    public void onBackPressed() {

        if (flagExit || !flagChanging)
            super.onBackPressed();
        else
            new ViewDialogSaveSettng().showDialog(AddSadagheReminderActivityNew.this);
    }

    // Asks whether unsaved changes should be saved before leaving
    public class ViewDialogSaveSettng {

        /**
         * Shows the question with a yes and a no button. Yes saves like the save view; a
         * successful save leaves through onBackPressed while flagExit is true, and a failed
         * validation keeps the screen open. No raises flagExit and calls onBackPressed, which then
         * leaves without saving.
         */
        public void showDialog(Activity activity) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Pressing back while the dialog shows dismisses it and keeps the screen open.
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_quran_dlt_belrotro);
            TextView txt = dialog.findViewById(R.id.txt);
            TextView txtYes = dialog.findViewById(R.id.accept);
            txtYes.setText("بله");
            txt.setText("آیا تمایل به ذخیره تغییرات دارید؟");

            RelativeLayout confirmLayout = dialog.findViewById(R.id.rl_btn_yes);
            RelativeLayout cancelButton = dialog.findViewById(R.id.rl_btn_no);

            confirmLayout.setOnClickListener (new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {

                    flagExit = true;
                    if(chooseAct.equals("update"))
                    {
                        saveUpdateEvent();
                    }
                    else
                    {
                        Constants.flagHuawi = true;
                        saveAddEvent();

                    }

                    dialog.dismiss();
                    flagExit = false;
                }
            });
            cancelButton.setOnClickListener (new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {

                    dialog.dismiss();
                    flagExit = true;
                    onBackPressed();
                }
            });

            dialog.show();

        }
    }


    /**
     * flagExit lets onBackPressed skip the dialog and is true only while a save runs or after the
     * dialog's no; flagChanging records an edit since the screen opened or since update mode
     * loaded its row.
     */
    boolean flagExit = false;
    boolean flagChanging = false;


    /**
     * Resets the static switches so the next reminder screen does not start with this one's
     * choices.
     */
    @Override
    public void onDestroy() {
        Constants.switchMonthOn=false;
        Constants.switchWeekOn=false;
        Constants.SELECT_WEEKLY_REMINDER=false;
        Constants.selecWeekly=-1;
        Constants.lastselecWeekly=-1;
        Constants.dayOfSelected = -1;
        Constants.dayOfWeeklySelected = -1;
        Constants.isFirst=true;
        Constants.switchEveryDayOn=false;
        Constants.switchMultiSelect=false;
        super.onDestroy();
    }

    /**
     * Reads the mode and the row's alarm id; this must run before anything reads chooseAct or pos.
     */
    public void getIntentString()
    {
        Intent intent = getIntent();
        chooseAct=intent.getStringExtra("select_activity");
        pos=intent.getIntExtra("position",-1);

    }

    /**
     * Rebuilds an intent with the same receiver and "Sadaghe" action used when scheduling.
     * FLAG_NO_CREATE returns the PendingIntent already registered for that request code and
     * intent, or null if there is none, and only an existing one is cancelled. Intent extras play
     * no part in the match.
     */
    public void cancelAlarmUpdte(int idAlarm) {

        Intent intent = new Intent(getApplicationContext(), ReminderAlarmManagerBroadcast.class);
        intent.setAction("Sadaghe");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), idAlarm, intent, PendingIntent.FLAG_NO_CREATE);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * Validates the form and creates a new reminder. It requires an amount of at least 20000 and a
     * non-empty title, then takes one branch: every day, multi-select with or without monthly, or
     * a single day as one-off, monthly, weekly, or weekly with monthly. Branches schedule alarms,
     * write the row and day rows, post the event when the user is not a guest and is connected or
     * set the sync flag when offline, log analytics and leave.
     */
    private void saveAddEvent() {
        // The alarm id is a random number below 1000000 plus NotificationID.getID(); it is both
        // the PendingIntent request code and the row's alarm id.
        int idAlarm = new Random().nextInt(1000000) + NotificationID.getID();
        AddEventModel msgRequest = new AddEventModel();
        ArrayList<EventRecurringPattern> eventRecurringPatternList = new ArrayList<>();
        EventRecurringPattern eventRecurringPattern = new EventRecurringPattern();
        // An empty field counts as 0; other text goes to Integer.parseInt, which throws
        // NumberFormatException for text that is not a whole number in int range.
        int mablagh=titleMablagh.getText().toString().equals("") ? Integer.parseInt(0+"") : Integer.parseInt(titleMablagh.getText().toString());
        // Local event id from the reminder counter; after a successful add, requestAddEvent moves
        // the row and its day rows to the id the server returns.
        String idevent= String.valueOf(SharedPrefManager.getCountReminder(getApplicationContext()));
        // Amounts under 20000 stop here with the message from R.string.mess_charity: 19999 is
        // rejected and 20000 goes on. Nothing is stored or scheduled.
        if(mablagh<20000)
        {
            Util.customLayout(App.myContext,findViewById(R.id.lay),getString(R.string.mess_charity));
        }

        else{
            if(mablagh>=20000)
            {

            if(titleName.getText().toString().equals("")){
                // With an empty title the counter helper getCountDecreaseReminder is called and a
                // message is shown; nothing is stored or scheduled.
                SharedPrefManager.getCountDecreaseReminder(getApplicationContext());
                Util.customLayout(App.myContext,findViewById(R.id.mDrawer_layout),getResources().getString(R.string.please_enter_title_event));
            }

            else
            {
                // The time is read here, before any alarm method or ConvertToSimpleDate, since
                // they read the hour and minute fields.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    hour = timePicker.getHour();
                } else {
                    hour = timePicker.getCurrentHour();
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    minute = timePicker.getMinute();
                } else {
                    minute = timePicker.getCurrentMinute();
                }


                // In add mode the server title and the stored title carry a fixed Persian prefix
                // before the typed text; saveUpdateEvent sends the bare text.
                msgRequest.setTitle( "صدقه به نیت "+ titleName.getText().toString());
                msgRequest.setEventTypeId(1);
                msgRequest.setHour(hour);
                msgRequest.setMinute(minute);
                // Every day is checked first, then multi-select, then the single-day choices, so
                // it wins if other switches are also on.
                if(Constants.switchEveryDayOn){
                    msgRequest.setStartDate(ConvertToSimpleDate(yearCivil,monthCivil,dayCivil));

                    // Schedules today at the picked time, or tomorrow if that moment has passed;
                    // the returned Calendar gives the date stored in the row.
                    Calendar alarmCal=setAlarmEveryDay(idAlarm,  mablagh );
                    EventRecurringPattern recurringPattern = eventRecurringPattern;
                    // All seven calls set the same object, which ends with day of week 7;
                    // requestAddEvent replaces the pattern list before sending.
                    for(int i=1;i<=7;i++)
                    {
                        recurringPattern.setDayOfWeek(i);
                    }
                    // Calendar months are 0-based, so 1 is added for the stored month; the codes
                    // are "0" weekly, "0" monthly and "1" daily.
                    myUser.insertEventSadaghe(idevent, idAlarm, "صدقه به نیت "+ titleName.getText().toString(), alarmCal.get(Calendar.YEAR), alarmCal.get(Calendar.MONTH)+1, alarmCal.get(Calendar.DATE), hour, minute, "0", "0", mablagh+"", "1");

                    EventTable event = new EventTable(idevent, idAlarm, "صدقه به نیت "+ titleName.getText().toString(), alarmCal.get(Calendar.YEAR), alarmCal.get(Calendar.MONTH)+1, alarmCal.get(Calendar.DATE), hour, minute, "0", "0", mablagh+"", "1");

                    // The event is sent as its Gson JSON string inside the request's value.
                    msgRequest.setValue(new Gson().toJson(event));
                    msgRequest.setIsRecurring(true);
                    saveOk = true;


                    // Guests are never synced; when offline, the sync flag is set instead of
                    // sending.
                    if (!SharedPrefManager.isGuest(getApplicationContext())) {
                        if (Util.isConnected()) {
                            if (msgRequest.getIsRecurring()) {
                                eventRecurringPatternList.add(recurringPattern);
                                msgRequest.setEventRecurringPattern(eventRecurringPatternList);
                            }

                            requestAddEvent(msgRequest,idevent);
                        } else {
                            SharedPrefManager.setFlagSynch(getApplicationContext(), true);
                        }
                    }



                    // The analytics counter here is the phone value read from the database.
                    mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                    Bundle bundle = new Bundle();
                    bundle.putString("counter", myUser.getPhone()+"");
                    mFirebaseAnalytics.logEvent("AddSadagheReminderActivityNewAction", bundle);
                    // flagExit was raised by the caller, so this closes the screen.
                    onBackPressed();

                }
                else if (Constants.switchMultiSelect) {
                    msgRequest.setStartDate(ConvertToSimpleDate(yearCivil,monthCivil,dayCivil));

                    // Multi-select with monthly: each picked day gets its own monthly repeating
                    // alarm and day row under a new random id, and no date is checked because
                    // setAlarmMonth moves past dates forward. The row uses codes "2" and "1".
                    if (Constants.switchMonthOn) {
                        myUser.insertEventSadaghe(idevent, idAlarm, "صدقه به نیت "+ titleName.getText().toString(), yearCivil, monthCivil, dayCivil, hour, minute, "2", "1", "" + mablagh, "0");

                        for (int i = 0; i < MultiSelectJdn.size(); i++) {
                            Calendar cal = Calendar.getInstance();
                            cal.set(Calendar.MONTH,   DateConverter.jdnToCivil(MultiSelectJdn.get(i)).getMonth() -1);
                            cal.set(Calendar.YEAR,    DateConverter.jdnToCivil(MultiSelectJdn.get(i)).getYear());
                            cal.set(Calendar.DATE,     DateConverter.jdnToCivil(MultiSelectJdn.get(i)).getDayOfMonth());
                            cal.set(Calendar.HOUR_OF_DAY, hour);
                            cal.set(Calendar.MINUTE, minute);
                            cal.set(Calendar.SECOND, 00);
                            int idAlarmMulti = new Random().nextInt(1000000) + NotificationID.getID();
                            setAlarmMonth(idAlarmMulti, MultiSelectJdn.get(i), mablagh);
                            // Julian day numbers for present dates are around 2.4 million, well
                            // inside int, so Math.toIntExact does not throw for them.
                            myUser.insertDataDayS(idAlarmMulti, idevent, Math.toIntExact(MultiSelectJdn.get(i)));
                        }

                        msgRequest.setIsRecurring(true);
                        eventRecurringPattern.setDayOfMonth(dayCivil);
                        eventRecurringPattern.setHourOfDay(hour);
                        eventRecurringPattern.setMonthOfYear(monthCivil);


                        // Day rows are read back after insertion so the JSON carries them.
                        ArrayList<FatehehReminderTable> listDays = myUser.getSpecailDayListS(idevent);


                        EventTable event = new EventTable(idevent, idAlarm, "صدقه به نیت "+ titleName.getText().toString(), yearCivil, monthCivil, dayCivil, hour, minute, "2", "1", "" + mablagh, "0");
                        event.setDaySel(listDays);
                        msgRequest.setValue(new Gson().toJson(event));
                        if (!SharedPrefManager.isGuest(getApplicationContext())) {
                            if (Util.isConnected()) {
                                requestAddEvent(msgRequest,idevent);
                            } else {
                                SharedPrefManager.setFlagSynch(getApplicationContext(), true);
                            }
                        }

                        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                        Bundle bundle = new Bundle();
                        bundle.putString("counter", myUser.getPhone()+"");
                        mFirebaseAnalytics.logEvent("AddSadagheReminderActivityNewAction", bundle);
                        onBackPressed();
                    }
                    else {
                        // Multi-select without monthly: one one-off alarm per picked day. An empty
                        // list shows a prompt to choose days and nothing is saved.
                        if (MultiSelectJdn.size() > 0) {
                            EventTable event = new EventTable();

                            // Every picked day at the chosen time must be strictly after now, or
                            // nothing is saved. Example: two picks, one of them yesterday, give
                            // countAlarm 1 against a size of 2, so the prompt to choose a suitable
                            // day and time appears.
                            int countAlarm = 0;
                            for (int i = 0; i < MultiSelectJdn.size(); i++) {
                                Calendar now = Calendar.getInstance();
                                Calendar alarmCal = Calendar.getInstance();

                                alarmCal.set(Calendar.MONTH,   DateConverter.jdnToCivil(MultiSelectJdn.get(i)).getMonth() -1);
                                alarmCal.set(Calendar.YEAR,    DateConverter.jdnToCivil(MultiSelectJdn.get(i)).getYear());
                                alarmCal.set(Calendar.DATE,     DateConverter.jdnToCivil(MultiSelectJdn.get(i)).getDayOfMonth());
                                alarmCal.set(Calendar.HOUR_OF_DAY, hour);
                                alarmCal.set(Calendar.MINUTE, minute);
                                alarmCal.set(Calendar.SECOND, 00);
                                saveOk=checkDate(alarmCal,now);


                                if(saveOk)
                                    countAlarm++;
                            }
                            if (countAlarm == MultiSelectJdn.size()) {
                                // The row stores the date of the first pick in list order, which
                                // need not be the earliest day, with codes "2" and "0".
                                myUser.insertEventSadaghe(idevent, idAlarm, "صدقه به نیت "+ titleName.getText().toString(), DateConverter.jdnToCivil(MultiSelectJdn.get(0)).getYear(), DateConverter.jdnToCivil(MultiSelectJdn.get(0)).getMonth(), DateConverter.jdnToCivil(MultiSelectJdn.get(0)).getDayOfMonth(), hour, minute, "2", "0", "" + mablagh, "0");

                                event = new EventTable(idevent, idAlarm,  "صدقه به نیت "+ titleName.getText().toString(), DateConverter.jdnToCivil(MultiSelectJdn.get(0)).getYear(), DateConverter.jdnToCivil(MultiSelectJdn.get(0)).getMonth(), DateConverter.jdnToCivil(MultiSelectJdn.get(0)).getDayOfMonth(), hour, minute, "2", "0", "" + mablagh, "0");

                                for (int i = 0; i <MultiSelectJdn.size(); i++) {
                                    int idAlarmMulti = new Random().nextInt(1000000) + NotificationID.getID();
                                    myUser.insertDataDayS(idAlarmMulti, idevent, Math.toIntExact(MultiSelectJdn.get(i)));
                                    // setAlarmMultiSelect checks each date again; all passed the
                                    // loop above, unless the clock has crossed one of them in
                                    // between.
                                    setAlarmMultiSelect(idAlarmMulti, "0", "0",DateConverter.jdnToCivil(MultiSelectJdn.get(i)).getYear(),DateConverter.jdnToCivil(MultiSelectJdn.get(i)).getMonth(),  DateConverter.jdnToCivil(MultiSelectJdn.get(i)).getDayOfMonth(), mablagh);


                                }

                                // The end date comes from the chosen day in the date fields, not
                                // from one of the picks.
                                msgRequest.setEndDate(ConvertToSimpleDate(yearCivil,monthCivil,dayCivil));
                                event.setDaySel(myUser.getSpecailDayListS(idevent));
                                msgRequest.setValue(new Gson().toJson(event));

                                // requestAddEvent sets isRecurring back to true and replaces the
                                // pattern list before sending.
                                msgRequest.setIsRecurring(false);


                                if (!SharedPrefManager.isGuest(getApplicationContext())) {
                                    if (Util.isConnected()) {
                                        if (msgRequest.getIsRecurring()) {
                                            eventRecurringPatternList.add(eventRecurringPattern);
                                            msgRequest.setEventRecurringPattern(eventRecurringPatternList);
                                        }

                                        requestAddEvent(msgRequest,idevent);
                                    } else {
                                        SharedPrefManager.setFlagSynch(getApplicationContext(), true);
                                    }
                                }


                                mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                                Bundle bundle = new Bundle();
                                bundle.putString("counter", myUser.getPhone()+"");
                                mFirebaseAnalytics.logEvent("AddSadagheReminderActivityNewAction", bundle);
                                onBackPressed();
                            } else {

                                Util.customLayout(App.myContext,findViewById(R.id.mDrawer_layout),"روز و ساعت مناسب برای یادآوری انتخاب کنید...");
                            }
                        }
                        else
                        {
                            Util.customLayout(App.myContext,findViewById(R.id.mDrawer_layout),"روزهای خود را انتخاب کنید...");
                        }
                    }
                }
                else {

                    // Single-day branch: without weekly, the reminder is monthly or one-off on the
                    // chosen civil date.
                    if (!Constants.SELECT_WEEKLY_REMINDER) {
                        msgRequest.setStartDate(ConvertToSimpleDate(yearCivil,monthCivil,dayCivil));

                        if (Constants.switchMonthOn) {
                            // setAlarmMonth moves a past date forward by months, so saveOk is set
                            // true without a date check. The row uses codes "0" and "1".
                            setAlarmMonth(idAlarm,  mablagh );
                            saveOk = true;
                            myUser.insertEventSadaghe(idevent, idAlarm, "صدقه به نیت "+ titleName.getText().toString(), yearCivil, monthCivil, dayCivil, hour, minute, "0", "1", "" + mablagh, "0");
                            msgRequest.setIsRecurring(true);
                            eventRecurringPattern.setDayOfMonth(dayCivil);
                            eventRecurringPattern.setHourOfDay(hour);
                            eventRecurringPattern.setMonthOfYear(monthCivil);
                            EventTable event = new EventTable(idevent, idAlarm,  "صدقه به نیت "+ titleName.getText().toString(), yearCivil, monthCivil, dayCivil, hour, minute, "0", "1", "" + mablagh, "0");
                            msgRequest.setValue(new Gson().toJson(event));
                        }
                        else {
                            // One-off: setAlarm returns false when the chosen date and time are
                            // not after now; then nothing is stored and the time-passed toast
                            // shows below.
                            saveOk=setAlarm(idAlarm, "0", "0" , mablagh);
                            if (saveOk) {
                                myUser.insertEventSadaghe(idevent, idAlarm, "صدقه به نیت "+ titleName.getText().toString(), yearCivil, monthCivil, dayCivil, hour, minute, "0", "0", "" + mablagh, "0");
                                msgRequest.setIsRecurring(false);
                                EventTable event = new EventTable(idevent, idAlarm, "صدقه به نیت "+ titleName.getText().toString(), yearCivil, monthCivil, dayCivil, hour, minute, "0", "0", "" + mablagh, "0");

                                msgRequest.setValue(new Gson().toJson(event));
                            }
                        }

                    } else {
                        // Weekly: the start date is rebuilt from the Persian fields, which name
                        // the same day as the civil fields since both are written together.
                        CivilDate civil = DateConverter.jdnToCivil(DateConverter.persianToJdn(yearShamsi, monthShamsi, dayShamsi));
                        msgRequest.setStartDate(ConvertToSimpleDate(civil.getYear(),civil.getMonth(),civil.getDayOfMonth()));


                        if (Constants.switchMonthOn) {
                            // Weekly with monthly: one exact alarm on the next occurrence of the
                            // chosen day's weekday; the row uses codes "1" and "1", and the
                            // pattern's week of month comes from weekOfDay.
                            setAlarmWeeklyMonthly(idAlarm,  mablagh );
                            saveOk = true;
                            if (saveOk) {
                                myUser.insertEventSadaghe(idevent, idAlarm, "صدقه به نیت "+ titleName.getText().toString(), civil.getYear(), civil.getMonth(), civil.getDayOfMonth(), hour, minute, "1", "1", "" + mablagh, "0");
                                msgRequest.setIsRecurring(true);
                                eventRecurringPattern.setWeekOfMonth(weekOfDay());
                                eventRecurringPattern.setHourOfDay(hour);
                                EventTable event = new EventTable(idevent, idAlarm,  "صدقه به نیت "+ titleName.getText().toString(), civil.getYear(), civil.getMonth(), civil.getDayOfMonth(), hour, minute, "1", "1", "" + mablagh, "0");
                                msgRequest.setValue(new Gson().toJson(event));
                            }
                        } else {
                            msgRequest.setStartDate(ConvertToSimpleDate(civil.getYear(),civil.getMonth(),civil.getDayOfMonth()));

                            // The end day is the last day on the weekday of dayOfSelected that fits
                            // the Persian month, seven days at a time: 31 days for months 1–6,
                            // else 30. Example: day 5 in month 3 gives 5, 12, 19, 26; day 12
                            // gives 26.
                            int selectDay = Constants.dayOfSelected;
                            for (int i = 1; i < 6; i++) {
                                if (monthShamsi < 7) {
                                    if (7 + selectDay <= 31) {
                                        selectDay = selectDay + 7;
                                    }
                                } else if (7 + selectDay <= 30) {
                                    selectDay = selectDay + 7;
                                }
                            }

                            // The end day is turned back into a civil date for the request's end
                            // date.
                            CivilDate civilEnd = DateConverter.jdnToCivil(DateConverter.persianToJdn(yearShamsi, monthShamsi, selectDay));
                            msgRequest.setEndDate(ConvertToSimpleDate(civilEnd.getYear(),civilEnd.getMonth(),civilEnd.getDayOfMonth()));

                            // setAlarmThisWeek returns true in every case, so this branch always
                            // stores the row, with codes "1" and "0".
                            saveOk= setAlarmThisWeek( idAlarm,  mablagh );
                            if (saveOk) {
                                myUser.insertEventSadaghe(idevent, idAlarm, "صدقه به نیت "+ titleName.getText().toString(), civil.getYear(), civil.getMonth(), civil.getDayOfMonth(), hour, minute, "1", "0", "" + mablagh, "0");
                                EventTable event = new EventTable(idevent, idAlarm,  "صدقه به نیت "+ titleName.getText().toString(), civil.getYear(), civil.getMonth(), civil.getDayOfMonth(), hour, minute, "1", "0", "" + mablagh, "0");
                                msgRequest.setValue(new Gson().toJson(event));
                                msgRequest.setIsRecurring(true);
                                eventRecurringPattern.setHourOfDay(hour);
                                eventRecurringPattern.setDayOfWeek(weekOfDay());
                            }
                        }

                    }
                    // Only a successful branch is synced and closes the screen; otherwise the
                    // time-passed toast shows and the form stays open.
                    if (saveOk) {
                        if (!SharedPrefManager.isGuest(getApplicationContext())) {
                            if (Util.isConnected()) {
                                if (msgRequest.getIsRecurring()) {
                                    eventRecurringPatternList.add(eventRecurringPattern);
                                    msgRequest.setEventRecurringPattern(eventRecurringPatternList);
                                }

                                requestAddEvent(msgRequest,idevent);
                            } else {
                                SharedPrefManager.setFlagSynch(getApplicationContext(), true);

                            }
                        }
                    }

                    mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                    Bundle bundle = new Bundle();
                    bundle.putString("counter", myUser.getPhone()+"");
                    mFirebaseAnalytics.logEvent("AddSadagheReminderActivityNewAction", bundle);

                    if (saveOk) {
                        onBackPressed();
                    } else {
                        Toast.makeText(getApplicationContext(), "زمان انتخابی گذشته است...", Toast.LENGTH_LONG).show();
                    }

                }}}}}

    /**
     * Edits the row loaded by alarm id pos, keeping its event id and alarm id. Unlike saveAddEvent
     * it has no amount minimum, stores and sends the bare title, cancels the main alarm before
     * rescheduling, replaces or drops the old day rows and their alarms, and sends through
     * requestUpdateEvent with the stored event id.
     */
    private void saveUpdateEvent() {

        EventTable temp = myUser.getMyEventSadagheByIdAlarm(pos);

        AddEventModel msgRequest = new AddEventModel();
        ArrayList<EventRecurringPattern> eventRecurringPatternList = new ArrayList<>();
        EventRecurringPattern eventRecurringPattern = new EventRecurringPattern();
        int mablagh= titleMablagh.getText().toString().equals("") ? Integer.parseInt(0+"") : Integer.parseInt(titleMablagh.getText().toString());
        String idevent= temp.getId();
        int idAlarm = temp.getIdAlarm();

        if (titleName.getText().toString().equals("")) {

            Util.customLayout(App.myContext,findViewById(R.id.mDrawer_layout),getResources().getString(R.string.please_enter_title_event));
        } else {
            // Cancelled once the title check passes and before any branch reschedules under the
            // same id.
            cancelAlarm(temp);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                hour = timePicker.getHour();
            } else {
                hour = timePicker.getCurrentHour();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                minute = timePicker.getMinute();
            } else {
                minute = timePicker.getCurrentMinute();
            }

            msgRequest.setTitle(titleName.getText().toString());
            msgRequest.setEventTypeId(1);
            msgRequest.setUserEventId( temp.getId());
            msgRequest.setHour(hour);
            msgRequest.setMinute(minute);

            if(Constants.switchEveryDayOn){
                msgRequest.setStartDate(ConvertToSimpleDate(yearCivil,monthCivil,dayCivil));

                // Switching to every day: each old per-day alarm is cancelled and the day rows
                // deleted before the daily alarm is set.
                ArrayList<FatehehReminderTable> listDays = myUser.getSpecailDayListS(idevent);
                for(int i=0 ;i<listDays.size();i++)
                {
                    cancelAlarmUpdte(listDays.get(i).getIdAlarm());
                }
                myUser.deleteDAyS(idevent);
                setAlarmEveryDay(idAlarm,  mablagh );
                EventRecurringPattern recurringPattern = eventRecurringPattern;
                for(int i=1;i<=7;i++)
                {
                    recurringPattern.setDayOfWeek(i);
                }
                // Unlike the add branch, the stored date is the chosen date, not the first firing
                // date returned by setAlarmEveryDay.
                myUser.updateEventSadaghe(idevent, idAlarm, titleName.getText().toString(), yearCivil, monthCivil, dayCivil, hour, minute, "0", "0", mablagh+"", "1");

                EventTable event = new EventTable(idevent, idAlarm, titleName.getText().toString(), yearCivil, monthCivil, dayCivil, hour, minute, "0", "0", mablagh+"", "1");

                msgRequest.setValue(new Gson().toJson(event));
                msgRequest.setIsRecurring(true);
                saveOk = true;


                if (!SharedPrefManager.isGuest(getApplicationContext())) {
                    if (Util.isConnected()) {
                        if (msgRequest.getIsRecurring()) {
                            eventRecurringPatternList.add(recurringPattern);
                            msgRequest.setEventRecurringPattern(eventRecurringPatternList);
                        }

                        requestUpdateEvent(msgRequest);
                    } else {
                        SharedPrefManager.setFlagSynch(getApplicationContext(), true);
                    }
                }

                onBackPressed();
            }
            else if (Constants.switchMultiSelect) {

                // Old day rows are read before any delete so their alarms can be cancelled.
                ArrayList<FatehehReminderTable> listDays = myUser.getSpecailDayListS(idevent);
                msgRequest.setStartDate(ConvertToSimpleDate(yearCivil,monthCivil,dayCivil));

                if (Constants.switchMonthOn) {
                    // Multi-select with monthly: old per-day alarms and rows go first, then each
                    // pick gets a new monthly alarm and a row under a fresh random id.
                    for(int i=0 ;i<listDays.size();i++)
                    {
                        cancelAlarmUpdte(listDays.get(i).getIdAlarm());
                    }

                    myUser.deleteDAyS(idevent);
                    myUser.updateEventSadaghe(idevent, idAlarm, titleName.getText().toString(), yearCivil, monthCivil, dayCivil, hour, minute, "2", "1", "" + mablagh, "0");

                    for (int i = 0; i < MultiSelectJdn.size(); i++) {
                        Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.MONTH,   DateConverter.jdnToCivil(MultiSelectJdn.get(i)).getMonth() -1);
                        cal.set(Calendar.YEAR,    DateConverter.jdnToCivil(MultiSelectJdn.get(i)).getYear());
                        cal.set(Calendar.DATE,     DateConverter.jdnToCivil(MultiSelectJdn.get(i)).getDayOfMonth());
                        cal.set(Calendar.HOUR_OF_DAY, hour);
                        cal.set(Calendar.MINUTE, minute);
                        cal.set(Calendar.SECOND, 00);
                        int idAlarmMulti = new Random().nextInt(1000000) + NotificationID.getID();
                        setAlarmMonth(idAlarmMulti, MultiSelectJdn.get(i), mablagh);
                        myUser.insertDataDayS(idAlarmMulti, idevent, Math.toIntExact(MultiSelectJdn.get(i)));

                    }

                    msgRequest.setIsRecurring(true);
                    eventRecurringPattern.setDayOfMonth(dayCivil);
                    eventRecurringPattern.setHourOfDay(hour);
                    eventRecurringPattern.setMonthOfYear(monthCivil);



                    listDays = myUser.getSpecailDayListS(idevent);


                    EventTable event = new EventTable(idevent, idAlarm, titleName.getText().toString(), yearCivil, monthCivil, dayCivil, hour, minute, "2", "1", "" + mablagh, "0");
                    event.setDaySel(listDays);
                    msgRequest.setValue(new Gson().toJson(event));
                    if (!SharedPrefManager.isGuest(getApplicationContext())) {
                        if (Util.isConnected()) {
                            requestUpdateEvent(msgRequest);
                        } else {
                            SharedPrefManager.setFlagSynch(getApplicationContext(), true);
                        }
                    }
                    onBackPressed();


                }
                else {
                    // Without monthly, old per-day alarms are cancelled only when all new picks
                    // are in the future; when the check fails they stay, while the main alarm was
                    // already cancelled above.
                    if (MultiSelectJdn.size() > 0) {
                        EventTable event = new EventTable();

                        int countAlarm = 0;
                        for (int i = 0; i < MultiSelectJdn.size(); i++) {
                            Calendar now = Calendar.getInstance();
                            Calendar alarmCal = Calendar.getInstance();

                            alarmCal.set(Calendar.MONTH,   DateConverter.jdnToCivil(MultiSelectJdn.get(i)).getMonth() -1);
                            alarmCal.set(Calendar.YEAR,    DateConverter.jdnToCivil(MultiSelectJdn.get(i)).getYear());
                            alarmCal.set(Calendar.DATE,     DateConverter.jdnToCivil(MultiSelectJdn.get(i)).getDayOfMonth());
                            alarmCal.set(Calendar.HOUR_OF_DAY, hour);
                            alarmCal.set(Calendar.MINUTE, minute);
                            alarmCal.set(Calendar.SECOND, 00);
                            saveOk=checkDate(alarmCal,now);


                            if(saveOk)
                                countAlarm++;
                        }
                        if (countAlarm == MultiSelectJdn.size()) {
                            for(int i=0 ;i<listDays.size();i++)
                            {
                                cancelAlarmUpdte(listDays.get(i).getIdAlarm());
                            }

                            myUser.deleteDAyS(idevent);
                            myUser.updateEventSadaghe(idevent, idAlarm, titleName.getText().toString(), DateConverter.jdnToCivil(MultiSelectJdn.get(0)).getYear(), DateConverter.jdnToCivil(MultiSelectJdn.get(0)).getMonth(), DateConverter.jdnToCivil(MultiSelectJdn.get(0)).getDayOfMonth(), hour, minute, "2", "0", "" + mablagh, "0");

                            event = new EventTable(idevent, idAlarm,  titleName.getText().toString(), DateConverter.jdnToCivil(MultiSelectJdn.get(0)).getYear(), DateConverter.jdnToCivil(MultiSelectJdn.get(0)).getMonth(), DateConverter.jdnToCivil(MultiSelectJdn.get(0)).getDayOfMonth(), hour, minute, "2", "0", "" + mablagh, "0");

                            for (int i = 0; i <MultiSelectJdn.size(); i++) {
                                int idAlarmMulti = new Random().nextInt(1000000) + NotificationID.getID();
                                myUser.insertDataDayS(idAlarmMulti, idevent, Math.toIntExact(MultiSelectJdn.get(i)));
                                setAlarmMultiSelect(idAlarmMulti, "0", "0",DateConverter.jdnToCivil(MultiSelectJdn.get(i)).getYear(),DateConverter.jdnToCivil(MultiSelectJdn.get(i)).getMonth(),  DateConverter.jdnToCivil(MultiSelectJdn.get(i)).getDayOfMonth(),mablagh);

                            }

                            msgRequest.setEndDate(ConvertToSimpleDate(yearCivil,monthCivil,dayCivil));
                            event.setDaySel(myUser.getSpecailDayListS(idevent));
                            msgRequest.setValue(new Gson().toJson(event));
                            msgRequest.setIsRecurring(false);

                            if (!SharedPrefManager.isGuest(getApplicationContext())) {
                                if (Util.isConnected()) {
                                    if (msgRequest.getIsRecurring()) {
                                        eventRecurringPatternList.add(eventRecurringPattern);
                                        msgRequest.setEventRecurringPattern(eventRecurringPatternList);
                                    }

                                    requestUpdateEvent(msgRequest);
                                } else {
                                    SharedPrefManager.setFlagSynch(getApplicationContext(), true);
                                }
                            }


                            onBackPressed();
                        } else {

                            Util.customLayout(App.myContext,findViewById(R.id.mDrawer_layout),"روز و ساعت مناسب برای یادآوری انتخاب کنید...");
                        }
                    }
                    else
                    {
                        Util.customLayout(App.myContext,findViewById(R.id.mDrawer_layout),"روزهای خود را انتخاب کنید...");
                    }
                }
            }
            else {

                // The single-day branches match saveAddEvent's, writing with updateEventSadaghe
                // instead of inserting.
                if (!Constants.SELECT_WEEKLY_REMINDER) {
                    msgRequest.setStartDate(ConvertToSimpleDate(yearCivil,monthCivil,dayCivil));

                    if (Constants.switchMonthOn) {
                        setAlarmMonth(idAlarm,  mablagh );
                        saveOk = true;
                        myUser.updateEventSadaghe(idevent, idAlarm, titleName.getText().toString(), yearCivil, monthCivil, dayCivil, hour, minute, "0", "1", "" + mablagh, "0");
                        msgRequest.setIsRecurring(true);
                        eventRecurringPattern.setDayOfMonth(dayCivil);
                        eventRecurringPattern.setHourOfDay(hour);
                        eventRecurringPattern.setMonthOfYear(monthCivil);
                        EventTable event = new EventTable(idevent, idAlarm,  titleName.getText().toString(), yearCivil, monthCivil, dayCivil, hour, minute, "0", "1", "" + mablagh, "0");
                        msgRequest.setValue(new Gson().toJson(event));
                    }
                    else {
                        saveOk=setAlarm(idAlarm, "0", "0" , mablagh);
                        if (saveOk) {
                            myUser.updateEventSadaghe(idevent, idAlarm,  titleName.getText().toString(), yearCivil, monthCivil, dayCivil, hour, minute, "0", "0", "" + mablagh, "0");
                            msgRequest.setIsRecurring(false);
                            EventTable event = new EventTable(idevent, idAlarm,  titleName.getText().toString(), yearCivil, monthCivil, dayCivil, hour, minute, "0", "0", "" + mablagh, "0");
                            msgRequest.setValue(new Gson().toJson(event));

                        }
                    }

                } else {
                    CivilDate civil = DateConverter.jdnToCivil(DateConverter.persianToJdn(yearShamsi, monthShamsi, dayShamsi));
                    msgRequest.setStartDate(ConvertToSimpleDate(civil.getYear(),civil.getMonth(),civil.getDayOfMonth()));


                    if (Constants.switchMonthOn) {
                        setAlarmWeeklyMonthly(idAlarm,  mablagh );
                        saveOk = true;
                        if (saveOk) {
                            myUser.updateEventSadaghe(idevent, idAlarm,  titleName.getText().toString(), civil.getYear(), civil.getMonth(), civil.getDayOfMonth(), hour, minute, "1", "1", "" + mablagh, "0");
                            msgRequest.setIsRecurring(true);
                            eventRecurringPattern.setWeekOfMonth(weekOfDay());
                            eventRecurringPattern.setHourOfDay(hour);
                            EventTable event = new EventTable(idevent, idAlarm,  titleName.getText().toString(), civil.getYear(), civil.getMonth(), civil.getDayOfMonth(), hour, minute, "1", "1", "" + mablagh, "0");
                            msgRequest.setValue(new Gson().toJson(event));
                        }
                    } else {
                        msgRequest.setStartDate(ConvertToSimpleDate(civil.getYear(),civil.getMonth(),civil.getDayOfMonth()));

                        // End day computed as in saveAddEvent: the last day on the same weekday
                        // within 31 or 30 days.
                        int selectDay = Constants.dayOfSelected;
                        for (int i = 1; i < 6; i++) {
                            if (monthShamsi < 7) {
                                if (7 + selectDay <= 31) {
                                    selectDay = selectDay + 7;
                                }
                            } else if (7 + selectDay <= 30) {
                                selectDay = selectDay + 7;
                            }
                        }

                        CivilDate civilEnd = DateConverter.jdnToCivil(DateConverter.persianToJdn(yearShamsi, monthShamsi, selectDay));
                        msgRequest.setEndDate(ConvertToSimpleDate(civilEnd.getYear(),civilEnd.getMonth(),civilEnd.getDayOfMonth()));
                        saveOk = setAlarmThisWeek(idAlarm,  mablagh );
                        if (saveOk) {
                            myUser.updateEventSadaghe(idevent, idAlarm, titleName.getText().toString(), civil.getYear(), civil.getMonth(), civil.getDayOfMonth(), hour, minute, "1", "0", "" + mablagh, "0");

                            EventTable event = new EventTable(idevent, idAlarm,  titleName.getText().toString(), civil.getYear(), civil.getMonth(), civil.getDayOfMonth(), hour, minute, "1", "0", "" + mablagh, "0");
                            msgRequest.setValue(new Gson().toJson(event));
                            msgRequest.setIsRecurring(true);
                            eventRecurringPattern.setHourOfDay(hour);
                            eventRecurringPattern.setDayOfWeek(weekOfDay());

                        }
                    }

                }
                if (saveOk) {
                    if (!SharedPrefManager.isGuest(getApplicationContext())) {
                        if (Util.isConnected()) {
                            if (msgRequest.getIsRecurring()) {
                                eventRecurringPatternList.add(eventRecurringPattern);
                                msgRequest.setEventRecurringPattern(eventRecurringPatternList);
                            }

                            requestUpdateEvent(msgRequest);
                        } else {
                            SharedPrefManager.setFlagSynch(getApplicationContext(), true);

                        }
                    }
                }


                // After a successful single-day save the old per-day alarms and rows are removed,
                // since these branches store no day list.
                if (saveOk) {
                    ArrayList<FatehehReminderTable> listDays = myUser.getSpecailDayListS(idevent);
                    for(int i=0 ;i<listDays.size();i++)
                    {
                        cancelAlarmUpdte(listDays.get(i).getIdAlarm());
                    }
                    myUser.deleteDAyS(idevent);
                    onBackPressed();
                } else {
                    Toast.makeText(getApplicationContext(), "زمان انتخابی گذشته است...", Toast.LENGTH_LONG).show();
                }

            }
        }
    }
    /**
     * Cancels the row's main alarm by rebuilding the matching "Sadaghe" intent for its alarm id;
     * nothing is cancelled when none is registered.
     */
    public void cancelAlarm(EventTable temp) {

        Intent intent = new Intent(getApplicationContext(), ReminderAlarmManagerBroadcast.class);
        intent.setAction("Sadaghe");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), temp.getIdAlarm(), intent, PendingIntent.FLAG_NO_CREATE);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * One-off alarm on the chosen civil date at the picked time. The two code strings pick a
     * repeat label from Constants.REPEAT; callers here pass "0" and "0", giving REPEAT[0], the
     * only label for which StartAlarm schedules anything. Returns false, without scheduling, when
     * that moment is not strictly after now.
     */
    public boolean setAlarm(int idAlarm, String Weekly, String Monthly,int mablagh) {
        if(chooseAct.equals("add"))
            ContentNoti="صدقه به نیت "+ titleName.getText().toString();
        else
            ContentNoti=titleName.getText().toString();


        Boolean ok =true;
        // The Alarm holds the bare title, the Persian long date and the current time string;
        // StartAlarm reads only its repeat label, and the notification text comes from
        // ContentNoti.
        String title =titleName.getText().toString();
        String jdate = getPersianLongDate() ;
        String kind = Constants.REPORT_AS[0];
        String repeat = "";
        switch (Weekly + Monthly) {
            case "00":
                repeat = Constants.REPEAT[0];
                break;
            case "01":
                repeat = Constants.REPEAT[2];
                break;
            case "10":
                repeat = Constants.REPEAT[1];
                break;
            case "11":
                repeat = Constants.REPEAT[3];
                break;
        }


        String desc = repeat;


        // A code pair outside the four cases leaves repeat empty, and the one-off label is used.
        if(desc == null || desc.isEmpty()){
            desc = Constants.REPEAT[0];
        }
        String date = getFormattedTimeSimple(Calendar.getInstance().getTimeInMillis());
        Calendar alarmCal=  Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        alarmCal.set(Calendar.MONTH, monthCivil - 1);
        alarmCal.set(Calendar.YEAR, yearCivil);
        alarmCal.set(Calendar.DAY_OF_MONTH, dayCivil);
        alarmCal.set(Calendar.HOUR_OF_DAY, hour);
        alarmCal.set(Calendar.MINUTE, minute);
        alarmCal.set(Calendar.SECOND, 00);
        // Seconds and milliseconds are zeroed so the alarm falls on the start of the picked
        // minute.
        alarmCal.set(Calendar.MILLISECOND, 0);

        final Alarm alarm = new Alarm(title, jdate, date, desc, kind, 1);


        if (!checkDate(alarmCal, now)) {
            ok=false;
        }
        else{
            StartAlarm(idAlarm, alarm,alarmCal.getTimeInMillis(),hour, minute,mablagh);
        }
        return  ok;

    }

    /**
     * Same as setAlarm but for an explicit civil year, 1-based month and day, and the Alarm
     * carries ContentNoti as its title.
     */
    public boolean setAlarmMultiSelect(int idAlarm, String Weekly, String Monthly,int yera,int month,int day,int mablagh) {
        if(chooseAct.equals("add"))
            ContentNoti="صدقه به نیت "+ titleName.getText().toString();
        else
            ContentNoti=titleName.getText().toString();


        Boolean ok =true;
        String jdate = getPersianLongDate() ;
        String kind = Constants.REPORT_AS[0];
        String repeat = "";
        switch (Weekly + Monthly) {
            case "00":
                repeat = Constants.REPEAT[0];
                break;
            case "01":
                repeat = Constants.REPEAT[2];
                break;
            case "10":
                repeat = Constants.REPEAT[1];
                break;
            case "11":
                repeat = Constants.REPEAT[3];
                break;
        }


        String desc = repeat;


        if(desc == null || desc.isEmpty()){
            desc = Constants.REPEAT[0];
        }
        String date = getFormattedTimeSimple(Calendar.getInstance().getTimeInMillis());
        Calendar alarmCal=  Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        alarmCal.set(Calendar.MONTH, month - 1);
        alarmCal.set(Calendar.YEAR, yera);
        alarmCal.set(Calendar.DAY_OF_MONTH, day);
        alarmCal.set(Calendar.HOUR_OF_DAY, hour);
        alarmCal.set(Calendar.MINUTE, minute);
        alarmCal.set(Calendar.SECOND, 00);
        alarmCal.set(Calendar.MILLISECOND, 0);

        final Alarm alarm = new Alarm(ContentNoti, jdate, date, desc, kind, 1);


        if (!checkDate(alarmCal, now)) {
            ok=false;
        }
        else{
            StartAlarm(idAlarm, alarm,alarmCal.getTimeInMillis(),hour, minute,mablagh);
        }
        return  ok;


    }


    /**
     * Schedules one exact alarm on the next occurrence, at the picked time, of the selected day's
     * weekday. Util's weekday 0 becomes 7, which is Calendar.SATURDAY; 1 to 6 map straight to
     * Calendar.SUNDAY through Calendar.FRIDAY, matching textWeekly's Saturday-first labels.
     * Returns true in every case.
     */
    public boolean setAlarmWeeklyMonthly(int idAlarm,int mablagh) {
        if(chooseAct.equals("add"))
            ContentNoti="صدقه به نیت "+ titleName.getText().toString();
        else
            ContentNoti=titleName.getText().toString();



        Boolean ok =true;
        Calendar triggerTime;


        int weekDay = Util.getDayOfWeekFromJdn(lastSelectedJdn);

        if (weekDay == 0)
            weekDay = 7;

        Calendar alarmCal = Calendar.getInstance();
        Calendar now = Calendar.getInstance();

        alarmCal.set(Calendar.HOUR_OF_DAY, hour);
        alarmCal.set(Calendar.MINUTE, minute);
        alarmCal.set(Calendar.SECOND, 00);
        alarmCal.set(Calendar.MILLISECOND, 0);
        // Setting DAY_OF_WEEK moves the date within the current week; if that moment is already
        // past, one week is added. Example: on a Wednesday at 10:00, Monday at 09:00 becomes next
        // Monday at 09:00.
        alarmCal.set(Calendar.DAY_OF_WEEK, weekDay);

        if (now.getTimeInMillis() > alarmCal.getTimeInMillis()) {

            alarmCal.add(Calendar.DATE, 7);
        }

        triggerTime =  alarmCal;

        // The extras carry the alarm id, a title from resources, ContentNoti, the amount and the
        // trigger time for the receiver.
        Intent intent = new Intent(getApplicationContext(), ReminderAlarmManagerBroadcast.class);
        intent.setAction("Sadaghe");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Bundle bundle = new Bundle();
        bundle.putInt("ALARM_ID_", idAlarm);
        bundle.putString("ALARM_TITLE", getString(R.string.sadaghe_reminder));
        bundle.putString("CONTENT", ContentNoti);
        bundle.putInt("mab", mablagh);
        bundle.putLong("Trigger", triggerTime.getTimeInMillis());
        intent.putExtras(bundle);

        // FLAG_UPDATE_CURRENT replaces the extras of a PendingIntent already registered under this
        // id, so rescheduling an edited row updates its text and amount.
        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), idAlarm, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        // Every branch uses RTC_WAKEUP, so the alarm wakes the device.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only a single firing is scheduled; nothing in this method repeats it.
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerTime.getTimeInMillis(), pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerTime.getTimeInMillis(), pendingIntent);
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerTime.getTimeInMillis(), pendingIntent);
        }
        return  ok;

    }


    /**
     * Same computation and intent as setAlarmWeeklyMonthly: a single exact alarm on the next
     * occurrence of the selected weekday. Returns true in every case.
     */
    public boolean setAlarmThisWeek(int idAlarm,int mablagh) {
        if(chooseAct.equals("add"))
            ContentNoti="صدقه به نیت "+ titleName.getText().toString();
        else
            ContentNoti=titleName.getText().toString();

        Boolean okAlarm =true;
        Calendar triggerTime;


        int weekDay = Util.getDayOfWeekFromJdn(lastSelectedJdn);

        if (weekDay == 0)
            weekDay = 7;

        Calendar alarmCal = Calendar.getInstance();

        Calendar now = Calendar.getInstance();

        alarmCal.set(Calendar.HOUR_OF_DAY, hour);
        alarmCal.set(Calendar.MINUTE, minute);
        alarmCal.set(Calendar.SECOND, 00);
        alarmCal.set(Calendar.MILLISECOND, 0);
        alarmCal.set(Calendar.DAY_OF_WEEK, weekDay);

        if (now.getTimeInMillis() > alarmCal.getTimeInMillis()) {

            alarmCal.add(Calendar.DATE, 7);
        }

        triggerTime = alarmCal;

        Intent intent = new Intent(getApplicationContext(), ReminderAlarmManagerBroadcast.class);
        intent.setAction("Sadaghe");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putInt("ALARM_ID_", idAlarm);
        bundle.putString("ALARM_TITLE", getString(R.string.sadaghe_reminder));
        bundle.putString("CONTENT", ContentNoti);
        bundle.putLong("Trigger", triggerTime.getTimeInMillis());
        bundle.putInt("mab", mablagh);
        intent.putExtras(bundle);
        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), idAlarm, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerTime.getTimeInMillis(), pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerTime.getTimeInMillis(), pendingIntent);
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerTime.getTimeInMillis(), pendingIntent);
        }
        return  okAlarm;

    }

    /**
     * Alarm today at the picked time, or tomorrow when that moment has passed; returns the
     * Calendar so the caller can store the first firing date. Example: at 18:00 with 07:30 picked,
     * it fires tomorrow at 07:30.
     */
    public Calendar setAlarmEveryDay(int idAlarm,int mablagh) {

        if(chooseAct.equals("add"))
            ContentNoti="صدقه به نیت "+ titleName.getText().toString();
        else
            ContentNoti=titleName.getText().toString();


        Calendar triggerTime;

        Calendar alarmCal = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        alarmCal.set(Calendar.MONTH,   now.get(Calendar.MONTH));
        alarmCal.set(Calendar.YEAR,   now.get(Calendar.YEAR));
        alarmCal.set(Calendar.DATE,   now.get(Calendar.DATE));
        alarmCal.set(Calendar.HOUR_OF_DAY, hour);
        alarmCal.set(Calendar.MINUTE, minute);
        alarmCal.set(Calendar.SECOND, 00);
        alarmCal.set(Calendar.MILLISECOND, 0);



        // Strict comparison: a time equal to now to the millisecond stays today.
        if (now.getTimeInMillis() > alarmCal.getTimeInMillis())
            alarmCal.add(Calendar.DATE, 1);

        triggerTime =alarmCal;


        Intent intent = new Intent(getApplicationContext(), ReminderAlarmManagerBroadcast.class);
        intent.setAction("Sadaghe");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putInt("ALARM_ID_", idAlarm);
        bundle.putString("ALARM_TITLE", getString(R.string.sadaghe_reminder));
        bundle.putString("CONTENT", ContentNoti);
        bundle.putInt("mab", mablagh);
        bundle.putLong("Trigger", triggerTime.getTimeInMillis());
        intent.putExtras(bundle);
        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), idAlarm, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerTime.getTimeInMillis(), pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerTime.getTimeInMillis(), pendingIntent);
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerTime.getTimeInMillis(), pendingIntent);
        }

        // Only one exact firing is scheduled here, not a daily repeat.
        return alarmCal;

    }

    /**
     * Repeats monthly on dayCivil of monthCivil, in yearCivil, at the picked time. While that
     * is before now, one calendar month is added: on day 20, day 5 of two months back moves
     * ahead to day 5 of the next month. The repeat interval is the
     * length of the trigger's month times one day, fixed at scheduling time.
     */
    public void setAlarmMonth(int idAlarm,int mablagh) {

        if(chooseAct.equals("add"))
            ContentNoti="صدقه به نیت "+ titleName.getText().toString();
        else
            ContentNoti=titleName.getText().toString();


        Calendar triggerTime;
        Calendar alarmCal = Calendar.getInstance(TimeZone.getDefault());

        // The variable holds the chosen civil day of month, not milliseconds.
        int tempTimeMillis = dayCivil;
        alarmCal.set(Calendar.HOUR_OF_DAY, hour);
        alarmCal.set(Calendar.MINUTE, minute);
        alarmCal.set(Calendar.SECOND, 00);
        alarmCal.set(Calendar.MILLISECOND, 0);
        alarmCal.set(Calendar.DATE, tempTimeMillis);
        alarmCal.set(Calendar.MONTH, monthCivil -1);
        alarmCal.set(Calendar.YEAR, yearCivil);


        Calendar now = Calendar.getInstance();
        // now is cut to the start of its minute. Example: with 10:15 picked, at 10:15:40 now
        // becomes 10:15:00, the alarm is not before it and stays today.
        now.set(Calendar.SECOND, 00);
        now.set(Calendar.MILLISECOND, 0);

        while (alarmCal.before(now)) {
            alarmCal.add(Calendar.MONTH, 1);
        }


        triggerTime = alarmCal;

        Intent intent = new Intent(getApplicationContext(), ReminderAlarmManagerBroadcast.class);
        intent.setAction("Sadaghe");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle args = new Bundle();
        // This overload puts the id under both "ALARM_ID" and "ALARM_ID_"; the other alarm methods
        // use only "ALARM_ID_".
        args.putInt("ALARM_ID", idAlarm);
        args.putInt("ALARM_ID_", idAlarm);
        args.putString("ALARM_TITLE", getString(R.string.sadaghe_reminder));
        args.putString("CONTENT", ContentNoti);
        args.putInt("mab", mablagh);
        args.putLong("Trigger", triggerTime.getTimeInMillis());
        intent.putExtras(args);
        // This first call stores the new extras on the matching PendingIntent; the second call
        // below, with flags 0, returns that same registered PendingIntent, carrying those extras,
        // for setRepeating.
        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), idAlarm, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);


        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), idAlarm, intent, 0);
        // The interval is the number of days in the trigger's month times one day. Example: a
        // first firing on 5 April, a 30-day month, repeats every 30 days: 5 May, then 4 June.
        // Since API 19 the platform treats repeating alarms as inexact.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerTime.getTimeInMillis(),
                alarmCal.getActualMaximum(Calendar.DAY_OF_MONTH) * AlarmManager.INTERVAL_DAY, pendingIntent);




    }


    /**
     * Overload for a given Julian day. It takes that day's Gregorian day, month and year.
     */
    public void setAlarmMonth(int idAlarm,long jdn,int mablagh) {

        // Each picked day gets its own request code, so these alarms do not replace one another;
        // only the "ALARM_ID_" extra is set.
        if(chooseAct.equals("add"))
            ContentNoti="صدقه به نیت "+ titleName.getText().toString();
        else
            ContentNoti=titleName.getText().toString();

        Calendar triggerTime;
        Calendar alarmCal = Calendar.getInstance(TimeZone.getDefault());

        int tempTimeMillis = DateConverter.jdnToCivil(jdn).getDayOfMonth();
        alarmCal.set(Calendar.HOUR_OF_DAY, hour);
        alarmCal.set(Calendar.MINUTE, minute);
        alarmCal.set(Calendar.SECOND, 00);
        alarmCal.set(Calendar.MILLISECOND, 0);
        alarmCal.set(Calendar.DATE, tempTimeMillis);
        alarmCal.set(Calendar.MONTH, DateConverter.jdnToCivil(jdn).getMonth() -1);
        alarmCal.set(Calendar.YEAR, DateConverter.jdnToCivil(jdn).getYear());


        Calendar now = Calendar.getInstance();
        now.set(Calendar.SECOND, 00);
        now.set(Calendar.MILLISECOND, 0);

        while (alarmCal.before(now)) {
            alarmCal.add(Calendar.MONTH, 1);
        }


        triggerTime = alarmCal;

        Intent intent = new Intent(getApplicationContext(), ReminderAlarmManagerBroadcast.class);
        intent.setAction("Sadaghe");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle args = new Bundle();
        args.putInt("ALARM_ID_", idAlarm);
        args.putString("ALARM_TITLE", getString(R.string.sadaghe_reminder));
        args.putString("CONTENT", ContentNoti);
        args.putInt("mab", mablagh);
        args.putLong("Trigger", triggerTime.getTimeInMillis());
        intent.putExtras(args);
        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), idAlarm, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);


        // As above, the FLAG_UPDATE_CURRENT call stores the extras and this call hands the same
        // PendingIntent to setRepeating, repeating by the day count of the trigger's month.
        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), idAlarm, intent, 0);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerTime.getTimeInMillis(),
                alarmCal.getActualMaximum(Calendar.DAY_OF_MONTH) * AlarmManager.INTERVAL_DAY, pendingIntent);




    }

    /**
     * Builds the broadcast with id, title, ContentNoti, amount and trigger, and schedules it only
     * when the Alarm's repeat label equals REPEAT[0]. API 21 and up use setExact with RTC_WAKEUP,
     * older devices plain set.
     */
    public void StartAlarm(int idAlarm, Alarm alarm, Long triggerTime, int tempHour, int tempMinute,int mablagh) {
        Intent intent = new Intent(getApplicationContext(), ReminderAlarmManagerBroadcast.class);
        intent.setAction("Sadaghe");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putInt("ALARM_ID_", idAlarm);
        bundle.putString("ALARM_TITLE", getString(R.string.sadaghe_reminder));
        bundle.putString("CONTENT", ContentNoti);
        bundle.putInt("mab", mablagh);
        bundle.putLong("Trigger", triggerTime);
        intent.putExtras(bundle);
        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), idAlarm, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        if (Constants.REPEAT[0].equals(alarm.getRepeat())) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
            }
        }


    }



    /**
     * Finds the current weekday label in the "WeekDays" array of the messages_fa raw JSON and
     * returns its position plus one, 1 to 7, or 0 when no entry matches. Parse errors are only
     * printed.
     */
    public int weekOfDay() {
        int day = 0;

        String json = null;
        try {
            JSONObject object = new JSONObject(Util.readRawResource(getApplicationContext(), R.raw.messages_fa));
            json = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }


        JSONArray daysArray = null;
        try {
            daysArray = new JSONObject(json).getJSONArray("WeekDays");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        for (int i = 0; i < 7; i++) {
            try {
                // Compares the visible dayOfWeek text, so the result follows what selectDay last
                // wrote there.
                if (dayOfWeek.getText().toString().equals(daysArray.getString(i))) {
                    day = i + 1;
                    break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        return day;


    }
    /**
     * Weekday label, dayOfWeeklySelected, month name and year, joined by two spaces.
     * dayOfWeeklySelected is -1 unless turnOnWeek has set it since the last reset.
     */
    public String getPersianLongDate(){
        return dayOfWeek.getText().toString() +"  "+Constants.dayOfWeeklySelected+"  "+monthNameShamsi+"  "+yearShamsi;
    }

    /**
     * 12-hour time with an AM/PM marker in the default locale, for example 21:05 gives "09:05 PM".
     */
    public String getFormattedTimeSimple(Long milliseconds) {
        String dateFormat = "hh:mm aa";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        return sdf.format(new Date(milliseconds));
    }

    /**
     * True only when time is strictly later than now, to the millisecond.
     */
    public boolean checkDate(Calendar time, Calendar  _now) {

        return time.getTimeInMillis() > _now.getTimeInMillis();
    }

    /**
     * Formats the given civil date with the picked hour and minute as "dd MMM yyyy hh:mm". The
     * parts are joined into a yyyyMMddHHmmss string, parsed, then printed with the second pattern.
     * Example: 2024, 3, 7 at 21:05 gives "20240307210500" and then "07 Mar 2024 09:05" with an
     * English default locale, since hh is the 12-hour field and the pattern has no AM/PM marker.
     */
    public String ConvertToSimpleDate(int _year, int _month, int _day) {
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyyMMddHHmmss");

        Date date = null;
        try {
            String year = "", month = "", day = "", hor = "", min = "";

            year = _year + "";

            // Single-digit parts get a leading zero: month 3 becomes "03"; day, hour and minute
            // are padded the same way.
            if (_month < 10)
                month = month + 0 + _month;
            else
                month = month + _month;

            if (_day < 10)
                day = day + 0 + _day;
            else
                day = day + _day;


            if (hour < 10)
                hor = hor + 0 + hour;
            else
                hor = hor + hour;

            if (minute < 10)
                min = min + 0 + minute;
            else
                min = min + minute;


            date = simpleDate.parse(year + month + day + hor + min + "00");
            simpleDate.applyPattern("dd MMM yyyy hh:mm");


        } catch (ParseException e) {
            Log.v("Exception", e.getLocalizedMessage());

        }

        return simpleDate.format(date);
    }

    /**
     * Sends a new event. Whatever the caller set, isRecurring becomes true and the pattern list
     * becomes seven patterns built from 0 to 6. On success the server's data.userEventId replaces
     * the local id in the event row and its day rows; a non-success reply or a network failure
     * sets the sync flag.
     */
    public void requestAddEvent(AddEventModel msgRequest,String idevent) {


        List<EventRecurringPattern> eventRecurringPatternList = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            eventRecurringPatternList.add(new EventRecurringPattern(i));
        }
        msgRequest.setIsRecurring(true);
        msgRequest.setEventRecurringPattern(eventRecurringPatternList);
        // The token from SharedPrefManager is sent prefixed with "bearer "; enqueue runs the call
        // off the main thread, and on Android Retrofit delivers the callbacks on the main thread.
        mApiService.AddEvent("bearer " + SharedPrefManager.getTokenAuthorization(getApplicationContext()), msgRequest).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                Log.e("SAMMMMM","---"+response.code());
                if (response.isSuccessful()) {

                    try {
                        // The "data" member is written to JSON text with Gson and parsed again as
                        // a JSONObject.
                        JSONObject jsonObjectTemp = new JSONObject(new Gson().toJson(response.body().get("data")));
                        // get throws JSONException when "userEventId" is absent, which skips both
                        // id updates; the success toast still shows.
                        jsonObjectTemp.get("userEventId");
                        myUser.updateIdSadaghe(idevent,(String) jsonObjectTemp.get("userEventId"));

                        myUser.updateIdDayS(idevent,(String) jsonObjectTemp.get("userEventId"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    Toast.makeText(App.myContext, "یادآور شما با موفقیت ذخیره شد...", Toast.LENGTH_LONG).show();
                } else {
                    SharedPrefManager.setFlagSynch(App.myContext, true);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {

                SharedPrefManager.setFlagSynch(App.myContext, true);
            }
        });
    }
    /**
     * Sends an edit. Whatever the caller set, isRecurring becomes true and the pattern list holds
     * seven patterns, with days of week 1 to 7. Failures set the sync flag.
     */
    public void requestUpdateEvent(AddEventModel msgRequest) {

        msgRequest.setIsRecurring(true);
        ArrayList<EventRecurringPattern> eventRecurringPatternList = new ArrayList<>();
        for(int i=1;i<=7;i++)
        {
            EventRecurringPattern recurringPattern = new EventRecurringPattern();
            recurringPattern.setDayOfWeek(i);
            eventRecurringPatternList.add(recurringPattern);
        }
        msgRequest.setEventRecurringPattern(eventRecurringPatternList);


        mApiService.UpdateEvent("bearer " + SharedPrefManager.getTokenAuthorization(getApplicationContext()), msgRequest).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {

                // A successful reply only shows a toast; no ids change on update.
                if (response.isSuccessful()) {

                    Toast.makeText(App.myContext, "یادآور شما با موفقیت به روز رسانی شد...", Toast.LENGTH_LONG).show();
                } else {
                    SharedPrefManager.setFlagSynch(App.myContext, true);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                SharedPrefManager.setFlagSynch(App.myContext, true);

            }
        });
    }


}
