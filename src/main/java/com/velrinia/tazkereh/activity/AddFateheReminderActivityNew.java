/*
 * Screen that adds or edits a titled reminder, stores it in the local database, schedules its
 * notifications through AlarmManager and, when the user is not a guest, sends it to a server. The
 * select_activity extra picks add or update mode. The user picks a day in a horizontal day strip
 * or a month calendar, a time, and a repeat mode: once, every day, weekly, monthly, weekly plus
 * monthly, or several chosen days with or without a monthly repeat. The repeat switches and
 * derived day numbers are static fields of Constants, so clearData and onDestroy reset them.
 * selectDay and getlastClickJdn cache the date parts that saveAddEvent and saveUpdateEvent read;
 * these branch on the switches, schedule alarms under request codes, write rows, then call
 * requestAddEvent or requestUpdateEvent or set a sync flag, while flagChanging and flagExit decide
 * whether leaving asks to save.
 */
package com.velrinia.tazkereh.activity;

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
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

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
 * Implements the pager listener to follow which month page is shown and the click listener for
 * every form control. It extends BaseActivity, whose drawer layout and toolbar views it fills and
 * adapts in onCreate and BaseActivitySetting.
 */
public class AddFateheReminderActivityNew extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Month calendar in the expandable part of the form. Its adapter is replaced whenever the
     * weekly switch changes or bringDate stays on the same month, and page positions are turned
     * into month offsets through CalendarAdapterReminder.
     */
    private ViewPager monthViewPager;
    /**
     * Each repeat control has a twin with an E suffix. Every handler below styles both the same
     * way, green with white text when on and white with the normal text colour when off, so the
     * two always show the same state.
     */
    private TextView everyday, everyweek, everymonth, everydayE, everyweekE, everymonthE;
    private TextView selectday, selectdayE, multiSelect, multiSelectE;
    private TextView save, Unselect, chooseDay, chooseDayE, UnselectE;
    RelativeLayout backTaghvim;
    private TextView islamicDate, gregorianDate, shamsiDate, dayOfWeek;
    private TextView islamicDateE, gregorianDateE, shamsiDateE, dayOfWeekE;
    private TextView islamicDateDay, gregorianDateDay, shamsiDateDay;
    private TextView islamicDateDayE, gregorianDateDayE, shamsiDateDayE;
    EditText titleName;
    RelativeLayout expandable, unexpandable;
    /**
     * Julian day number last passed to selectDay. turnOnWeek, textWeekly and the weekly alarm
     * methods take their weekday from it, so it must hold a day before any of them run; initView
     * sets it to today.
     */
    public long lastSelectedJdn = 0;
    /**
     * Julian day numbers chosen in multi-day mode, in click order. selectDay appends while
     * Constants.switchMultiSelect is on and clears the list otherwise; the save methods turn each
     * entry into its own alarm and day row.
     */
    ArrayList<Long> MultiSelectJdn = new ArrayList<>();
    /**
     * Civil and Persian parts of the most recently picked day, written by both selectDay and
     * getlastClickJdn. The save paths use the civil parts for the stored date and the alarm time,
     * and the Persian parts for weekly dates and end dates.
     */
    private int yearShamsi, yearCivil, monthShamsi, monthCivil, dayCivil,
            dayShamsi;
    /**
     * Month of the date last passed to bringDate, in the main calendar's numbering; it stays -1
     * until bringDate first runs.
     */
    int monthweel = -1;
    private MyDatabaseHelper myUser;
    BaseApiService mApiService;
    /**
     * Last page index reported by onPageSelected. turnOnMonth and turnOfMonth convert it to an
     * offset for their broadcast, so until a page is selected they send the offset of page 0.
     */
    int positionViewpager;
    /**
     * Month offset from today's month to the shown month, as computed in getViewPagerPosition and
     * bringDate. Update-mode setTaghvim jumps straight to it, and bringDate compares against it to
     * decide whether to rebuild the adapter.
     */
    public int viewPagerPosition;
    /**
     * Last PendingIntent built by an alarm method. Each call overwrites it, so it only ever refers
     * to the most recent schedule.
     */
    private PendingIntent pendingIntent;
    private String monthNameShamsi = "";
    TimePicker timePicker;
    /**
     * Notification body put into every alarm's extras. Each alarm method refreshes it from the
     * title field first, adding the fixed prefix only in add mode.
     */
    String ContentNoti = "";
    /**
     * Time read from the picker at save time. The alarm methods and ConvertToSimpleDate read these
     * fields rather than the picker, so a save method must fill them before calling any of them.
     */
    int hour, minute;
    RecyclerView recyclerView;
    NewDayAdapter newDayAdapter;
    /**
     * Value of the position extra, -1 when it is missing. Update mode looks the stored event up by
     * this value through getMyEventFateheByIdAlarm, in both onCreate and saveUpdateEvent.
     */
    int pos;
    AlarmManager alarmManager;
    /**
     * Mode from the select_activity extra. Only add and update have their own branches; any other
     * value gets the edit title and the add save path. It must not be null, since onCreate
     * compares it with equals.
     */
    String chooseAct;
    /**
     * Outcome of the last alarm attempt or future-date check inside a save method. True means the
     * chosen time was accepted and the screen may close; false keeps it open with a message.
     */
    Boolean saveOk = true;
    /**
     * Day recorded by getlastClickJdn, 0 until then. Several handlers prefer it over
     * lastSelectedJdn when it is non-zero, treating 0 as not set.
     */
    long LastClickedJdn;
    /**
     * Set to true around a save so that the onBackPressed call inside the save method closes the
     * screen at once instead of asking to save again; reset to false afterwards.
     */
    boolean flagExit = false;
    /**
     * True once the user has edited something after the form was filled; onBackPressed then shows
     * the save dialog instead of leaving.
     */
    boolean flagChanging = false;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Inflates the form into the drawer layout from BaseActivity, logs an analytics event, then
     * builds the screen. getIntentString must run first because BaseActivitySetting and both
     * branches read chooseAct. clearData runs after initView, so the two branches start from reset
     * static switches even though initView has already selected today.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View sub = inflater.inflate(R.layout.new_layout_fatehe, null, false);
        // Index 0 makes the form the first child of mDrawer_layout, ahead of the views
        // BaseActivity already placed there.
        mDrawer_layout.addView(sub, 0);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putInt("counter",1);
        mFirebaseAnalytics.logEvent("AddFateheReminderActivityNew", params);
        Util.setStatusBarTranslucent(this);
        getIntentString();
        initView();
        clearData();
        BaseActivitySetting();

        // A new reminder starts in weekly mode for today's weekday: the weekly switch is turned on
        // and styled, the weekday and the first matching day of the Persian month are stored, and
        // then today is selected and the day strip built around it.
        if (chooseAct.equals("add")) {
            Constants.dayOfSelected = DateConverter.jdnToPersian(Util.getTodayJdn()).getDayOfMonth();
            Constants.switchWeekOn = true;
            everyweek.setBackgroundResource(R.drawable.tag_green);

            everyweek.setTextColor(getResources().getColor(R.color.white));
            everyweekE.setBackgroundResource(R.drawable.tag_green);

            everyweekE.setTextColor(getResources().getColor(R.color.white));
            Constants.switchWeekOn = true;
            Constants.SELECT_WEEKLY_REMINDER = true;
            Constants.lastselecWeekly = Util.getDayOfWeekFromJdn(Util.getTodayJdn());
            Constants.selecWeekly = Constants.lastselecWeekly;
            Constants.dayOfWeeklySelected = Constants.dayOfSelected;
            // Subtracting 7 while the result stays above 7 leaves the first day of the Persian
            // month with the same weekday, in the range 1 to 7. Example: day 23 becomes 16, 9,
            // then 2; five passes are enough, since day 31 needs only four.
            for (int i = 0; i < 5; i++) {
                if ((Constants.dayOfWeeklySelected - 7) > 0)
                    Constants.dayOfWeeklySelected = Constants.dayOfWeeklySelected - 7;
            }
            // selectDay runs before setDayList so the labels, the cached date parts and the strip
            // all start from the same day.
            selectDay(Util.getTodayJdn());
            setDayList(Util.getTodayJdn());

        } else if (chooseAct.equals("update")) {
            // Loads the stored event and restores title, time, switches and chosen days from it.
            // The row's civil date is converted to a Julian day, which then drives the day strip,
            // the calendar page and the Persian day kept in Constants.dayOfSelected.
            EventTable eventTable = myUser.getMyEventFateheByIdAlarm(pos);
            long jdn = DateConverter.civilToJdn(eventTable.getYear(), eventTable.getMonth(), eventTable.getDay());
            PersianDate persianDate = DateConverter.jdnToPersian(jdn);
            Constants.dayOfSelected = persianDate.getDayOfMonth();
            setDayList(jdn);
            titleName.setText(eventTable.getTitle());

            // setHour and setMinute exist from API 23; older devices use the deprecated setters,
            // which have the same effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                timePicker.setHour(eventTable.getHour());
                timePicker.setMinute(eventTable.getMinute());
            } else {
                timePicker.setCurrentHour(eventTable.getHour());
                timePicker.setCurrentMinute(eventTable.getMinute());
            }
            // Filling the title and the picker above fires the listeners attached in initView,
            // which set flagChanging; clearing it here makes a freshly loaded event count as
            // unchanged until the user edits it.
            flagChanging = false;
            // The weekly field holds 0 for none, 1 for a weekly reminder and 2 for a multi-day
            // one. Only 1 restores a weekday, taken from the event's own date, and relabels the
            // weekly buttons.
            if (eventTable.getWeekly().equals("0")) {
                everyweek.setBackgroundResource(R.drawable.tag_white);
                everyweek.setTextColor(getResources().getColor(R.color.color_text));
                Constants.switchWeekOn = false;
            } else if (eventTable.getWeekly().equals("1")) {
                everyweek.setBackgroundResource(R.drawable.tag_green);

                everyweek.setTextColor(getResources().getColor(R.color.white));
                everyweekE.setBackgroundResource(R.drawable.tag_green);

                everyweekE.setTextColor(getResources().getColor(R.color.white));
                Constants.switchWeekOn = true;
                Constants.SELECT_WEEKLY_REMINDER = true;
                Constants.lastselecWeekly = Util.getDayOfWeekFromJdn(jdn);
                Constants.selecWeekly = Util.getDayOfWeekFromJdn(jdn);
                Constants.dayOfWeeklySelected = Constants.dayOfSelected;
                for (int i = 0; i < 5; i++) {
                    if ((Constants.dayOfWeeklySelected - 7) > 0)
                        Constants.dayOfWeeklySelected = Constants.dayOfWeeklySelected - 7;
                }
                textWeekly();
            }
            // Any monthly value other than 0 turns the monthly switch on, whatever the other
            // fields say.
            if (eventTable.getMonthly().equals("0")) {
                everymonth.setBackgroundResource(R.drawable.tag_white);
                everymonth.setTextColor(getResources().getColor(R.color.color_text));
                Constants.switchMonthOn = false;
            } else {
                everymonth.setBackgroundResource(R.drawable.tag_green);

                everymonth.setTextColor(getResources().getColor(R.color.white));
                everymonthE.setBackgroundResource(R.drawable.tag_green);

                everymonthE.setTextColor(getResources().getColor(R.color.white));
                Constants.switchMonthOn = true;
            }
            // Resetting the offset makes bringDate compare against month 0; when the event lies in
            // today's month the two match and bringDate installs a fresh adapter instead of only
            // moving the pager.
            viewPagerPosition = 0;

            if (eventTable.getWeekly().equals("2")) {
                Constants.switchMultiSelect = true;
                multiSelect.setBackgroundResource(R.drawable.tag_green);

                multiSelect.setTextColor(getResources().getColor(R.color.white));
                multiSelectE.setBackgroundResource(R.drawable.tag_green);

                multiSelectE.setTextColor(getResources().getColor(R.color.white));
                // Day rows store Julian day numbers as strings; they are parsed back with
                // Long.valueOf and appended in stored order, rebuilding the multi-day list for
                // this edit.
                ArrayList<FatehehReminderTable> specailDayList = myUser.getSpecailDayListF(eventTable.getId());
                for (int i = 0; i < specailDayList.size(); i++) {
                    MultiSelectJdn.add(Long.valueOf(specailDayList.get(i).getDays()));
                }

            }
            // Only a daily value of 1 turns every-day mode on; otherwise it stays off from
            // clearData.
            if (eventTable.getDaily().equals("1")) {
                Constants.switchEveryDayOn = true;
                everyday.setBackgroundResource(R.drawable.tag_green);
                everyday.setTextColor(getResources().getColor(R.color.white));
                everydayE.setBackgroundResource(R.drawable.tag_green);
                everydayE.setTextColor(getResources().getColor(R.color.white));
            }

            // bringDate ends in selectDay. With multi-select on, that appends the event's own date
            // to the list restored above, so that entry is dropped again.
            bringDate(DateConverter.persianToJdn(persianDate));
            if (Constants.switchMultiSelect)
                MultiSelectJdn.remove(MultiSelectJdn.size() - 1);
        }
    }

    /**
     * Adapts the toolbar inherited from BaseActivity: the back icon becomes a save icon, search is
     * hidden and the title depends on the mode. The toolbar click sets flagChanging as well as
     * flagExit, so it saves exactly like the save button, and the save method's own onBackPressed
     * call closes the screen when the input is accepted.
     */
    public void BaseActivitySetting() {
        navigation_menu.setImageResource(R.drawable.menu_white2);
        back.setImageResource(R.drawable.save_white);
        search.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);
        iconTitle.setVisibility(View.GONE);
        title.setTextColor(getResources().getColor(R.color.white));
        if (chooseAct.equals("add")) {
            title.setText("افزودن فاتحه جدید");
        } else
            title.setText("ویرایش فاتحه");
        backClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flagExit = true;
                flagChanging = true;
                if (chooseAct.equals("update")) {
                    saveUpdateEvent();
                } else {
                    Constants.flagHuawi = true;
                    saveAddEvent();
                }
                flagExit = false;
            }
        });

    }

    /**
     * Binds the views, opens the database helper and API service, and sets defaults. It ends by
     * selecting today so lastSelectedJdn and the cached date parts hold a valid day before any
     * handler runs, and it attaches the listeners that set flagChanging.
     */
    public void initView() {
        final HorizontalScrollView hor = findViewById(R.id.hor);
        // The scroll is posted so it runs after layout, when the strip's full width is known, and
        // leaves the strip at its right end.
        hor.post(new Runnable() {
            @Override
            public void run() {
                hor.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
        });
        final HorizontalScrollView horE = findViewById(R.id.horE);
        horE.post(new Runnable() {
            @Override
            public void run() {
                horE.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
        });
        // One helper serves every database read and write on this screen; mApiService is the
        // Retrofit service used by requestAddEvent and requestUpdateEvent.
        myUser = new MyDatabaseHelper(getApplicationContext());
        mApiService = new RetrofitClientNew(getApplicationContext()).getmService();

        titleName = findViewById(R.id.titleName);
        titleName.setTypeface(FontUtil.getInstance(getApplicationContext()).getRegularFont());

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
        // The picker starts at the current time and is moved one minute ahead. Example: 14:59
        // becomes 15:00, and 23:59 wraps to 00:00 without any change to the selected day.
        timePicker.setIs24HourView(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (timePicker.getMinute() == 59) {
                timePicker.setHour((timePicker.getHour() + 1) % 24);
                timePicker.setMinute(0);
            } else
                timePicker.setMinute(timePicker.getCurrentMinute() + 1);
        } else {
            if (timePicker.getCurrentMinute() == 59) {
                timePicker.setCurrentHour((timePicker.getCurrentHour() + 1) % 24);
                timePicker.setCurrentMinute(0);
            } else
                timePicker.setCurrentMinute(timePicker.getCurrentMinute() + 1);
        }


        save = findViewById(R.id.save);
        save.setOnClickListener(this);

        expandable = findViewById(R.id.expandableLayout);
        unexpandable = findViewById(R.id.unexpandable);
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
        // multiSelect and multiSelectE are bound to the same two views as selectday and
        // selectdayE, so both field pairs style those same views.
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

        // Today is selected here so the labels and cached date parts are filled before onCreate's
        // branches adjust them.
        Constants.dayOfSelected = DateConverter.jdnToPersian(Util.getTodayJdn()).getDayOfMonth();
        selectDay(Util.getTodayJdn());

        titleName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Only an edit that leaves text in the field marks the form as changed; deleting the
            // last character does not.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    flagChanging = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Any time change marks the form as changed, including one made in code such as the
        // restore in onCreate, which is why onCreate clears the flag afterwards.
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                flagChanging = true;
            }
        });
    }

    /**
     * Computes how many months jdn lies before today's month in the user's main calendar, moves
     * the pager there and stores and returns that offset. Example: today in month 3 and the day in
     * month 11 of the previous year gives (1 × 12) + 3 − 11 = 4; days in later months give
     * negative offsets.
     */
    public int getViewPagerPosition(long jdn) {
        CalendarTypeEnum calendarType = Util.getMainCalendar();
        AbstractDate nowDate = Util.getTodayOfCalendar(calendarType);
        AbstractDate mDate = Util.getDateFromJdnOfCalendar(calendarType, jdn);
        viewPagerPosition = ((nowDate.getYear() - mDate.getYear()) * 12) + nowDate.getMonth() - mDate.getMonth();
        CalendarAdapterReminder.gotoOffset(monthViewPager, viewPagerPosition);

        return viewPagerPosition;
    }

    /**
     * Shows the month holding jdn and selects that day. When the new offset equals the stored one
     * the pager would not move, so a new adapter is installed first to rebuild the pages with the
     * current switches; otherwise gotoOffset alone is used. It ends in selectDay, so in multi-day
     * mode it also appends jdn to the list.
     */
    public void bringDate(long jdn) {
        int tempViewPagerPosition = viewPagerPosition;

        CalendarTypeEnum calendarType = Util.getMainCalendar();
        AbstractDate nowDate = Util.getTodayOfCalendar(calendarType);
        AbstractDate mDate = Util.getDateFromJdnOfCalendar(calendarType, jdn);
        viewPagerPosition = ((nowDate.getYear() - mDate.getYear()) * 12) + nowDate.getMonth() - mDate.getMonth();

        if (tempViewPagerPosition == viewPagerPosition) {
            if (chooseAct.equals("add")) {
                monthViewPager.setAdapter(new CalendarAdapterReminder(AddFateheReminderActivityNew.this.getApplicationContext(),
                        getSupportFragmentManager(), "Fatehe", "add"));
            } else {
                monthViewPager.setAdapter(new CalendarAdapterReminder(AddFateheReminderActivityNew.this.getApplicationContext(),
                        getSupportFragmentManager(), "Fatehe", "update"));
            }

            CalendarAdapterReminder.gotoOffset(monthViewPager, viewPagerPosition);
        } else {
            CalendarAdapterReminder.gotoOffset(monthViewPager, viewPagerPosition);

        }
        // The month number comes from the main calendar's date for jdn, the same date used for the
        // offset above.
        monthweel = mDate.getMonth();

        selectDay(jdn);
    }

    /**
     * Month recorded by bringDate, or -1 before its first call.
     */
    public int getMonth() {
        return monthweel;
    }

    /**
     * Converts each selected day to its Persian day of the month, keeping order. Month and year
     * are dropped, so days from different months with the same number give equal entries.
     */
    public ArrayList<Integer> getMySelectedJdn() {
        ArrayList<Integer> mySelectedJdn = new ArrayList<>();
        for (int i = 0; i < MultiSelectJdn.size(); i++) {
            mySelectedJdn.add(DateConverter.jdnToPersian(MultiSelectJdn.get(i)).getDayOfMonth());
        }
        return mySelectedJdn;
    }
    /**
     * Empties the multi-day list without touching the switch, the labels or the stored day rows.
     */
    public void ClearMultiSelectJdn(){
        MultiSelectJdn.clear();
    }
    /**
     * Makes jdn the selected day: stores it, refreshes the weekly label, writes the weekday,
     * Persian, civil and Islamic labels in both layouts, and caches the date parts the save
     * methods read. The Islamic date is shifted by Util.getIslamicOffset. In multi-day mode the
     * day is appended with no duplicate check, so choosing it twice stores it twice; outside that
     * mode the list is cleared.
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
        this.islamicDate.setText(Util.getMonthName(islamicDate) + " " + islamicDate.getYear());

        // These cached parts are what the save paths store and schedule, so the last call to this
        // method or to getlastClickJdn decides the saved date.
        yearCivil = civilDate.getYear();
        monthCivil = civilDate.getMonth();
        dayCivil = civilDate.getDayOfMonth();
        yearShamsi = persianDate.getYear();
        monthShamsi = persianDate.getMonth();
        dayShamsi = persianDate.getDayOfMonth();
        monthNameShamsi = Util.getMonthName(persianDate);
        if (Constants.switchMultiSelect)
            MultiSelectJdn.add(lastSelectedJdn);
        else
            MultiSelectJdn.clear();
    }

    /**
     * Rebuilds the horizontal day strip around jdn. Reverse layout puts the first item at the
     * right edge, and the adapter receives this activity, the day, the mode string and a cell
     * width. Example: a 1080-pixel-wide screen gives (1080 − 150) / 7 = 132 pixels per cell after
     * integer division.
     */
    private void setDayList(long jdn) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setReverseLayout(true);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        // each of the seven day cells shares the screen width minus a fixed margin
        int width = (displayMetrics.widthPixels - 150) / 7;
        newDayAdapter = new NewDayAdapter(this, jdn, "Fatehe", width);
        recyclerView.setAdapter(newDayAdapter);
    }

    /**
     * Prepares the month calendar when the form is expanded. In add mode it jumps to the last
     * clicked day when there is one, also refreshing labels through getlastClickJdn, or else to
     * lastSelectedJdn; getViewPagerPosition already moves the pager, so the outer gotoOffset
     * repeats that move. Update mode reuses the stored viewPagerPosition. This activity is added
     * as page listener on each call.
     */
    public void setTaghvim() {
        if (chooseAct.equals("add")) {
            monthViewPager.setAdapter(new CalendarAdapterReminder(AddFateheReminderActivityNew.this.getApplicationContext(), getSupportFragmentManager(),
                    "Fatehe", "add"));
            if (LastClickedJdn != 0) {
                CalendarAdapterReminder.gotoOffset(monthViewPager, getViewPagerPosition(LastClickedJdn));
                getlastClickJdn(LastClickedJdn);
            } else {
                CalendarAdapterReminder.gotoOffset(monthViewPager, getViewPagerPosition(lastSelectedJdn));
            }
            monthViewPager.addOnPageChangeListener(this);
        } else {
            monthViewPager.setAdapter(new CalendarAdapterReminder(AddFateheReminderActivityNew.this.getApplicationContext(), getSupportFragmentManager(),
                    "Fatehe", "update"));
            CalendarAdapterReminder.gotoOffset(monthViewPager, viewPagerPosition);
            monthViewPager.addOnPageChangeListener(this);
        }
    }

    /**
     * Clears every repeat mode, the weekday and the multi-day list, and returns the form to today:
     * day, offset, calendar page, strip and labels all reset. Constants.switchMultiSelect keeps
     * its value, so in multi-day mode bringDate then appends today to the emptied list.
     */
    public void clickUnSelect() {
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
        getlastClickJdn(Util.getTodayJdn());

    }

    /**
     * Routes every control. Toggles that change what gets saved set flagChanging first. Turning a
     * repeat mode on switches off the modes it cannot combine with: every day excludes all others,
     * weekly excludes every day, monthly and multi-day, monthly excludes every day and weekly, and
     * multi-day excludes weekly and every day but may keep monthly.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.Unselect) {
            flagChanging = true;
            clickUnSelect();
        } else if (v.getId() == R.id.UnselectE) {

            flagChanging = true;
            clickUnSelect();
        } else if (v.getId() == R.id.backTaghvim) {
            unexpandLayout();
        } else if (v.getId() == R.id.selectday) {

            flagChanging = true;
            // Leaving multi-day mode also drops weekly and every-day, leaves monthly as it is, and
            // reselects a single day, the last clicked one when set, so the form falls back to a
            // one-day reminder on that day.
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
                // dayOfSelected must follow the reselected day because turnOnWeek and the weekly
                // save paths derive the first matching day of the month from it.
                Constants.dayOfSelected = DateConverter.jdnToPersian(LastClickedJdn != 0 ? LastClickedJdn : lastSelectedJdn).getDayOfMonth();
                if (LastClickedJdn != 0) {
                    bringDate(LastClickedJdn);
                    setDayList(LastClickedJdn);
                } else {
                    bringDate(lastSelectedJdn);
                    setDayList(lastSelectedJdn);

                }
            } else {
                // Entering multi-day mode turns weekly and every-day off; from now on each day
                // passed to selectDay is appended to MultiSelectJdn.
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
                MultiSelectJdn.clear();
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
        } else if (v.getId() == R.id.chooseDay) {
            // chooseDay opens the month calendar and chooseDayE closes it again, carrying any day
            // tapped there back into the strip.
            expandLayout();
        } else if (v.getId() == R.id.chooseDayE) {

            unexpandLayout();
        } else if (v.getId() == R.id.everymonth) {

            flagChanging = true;
            // Monthly may stay on together with multi-day; turning it on switches off only
            // every-day and weekly, and textWeekly then shows the generic weekly label.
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
        } else if (v.getId() == R.id.everyweek) {
            flagChanging = true;
            // Turning weekly on first clears every-day, monthly and multi-day, because turnOnWeek
            // takes its weekday from lastSelectedJdn and its first day from
            // Constants.dayOfSelected as they stand at that moment.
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
        } else if (v.getId() == R.id.everyday) {
            flagChanging = true;
            // Turning every-day on clears multi-day, monthly and weekly, so the save methods reach
            // their every-day branch with no other switch set.
            if (Constants.switchEveryDayOn) {
                turnOfEveryDay();
            } else {
                turnOnEveryDay();
                turnOfMultiSelect();
                turnOfMonth();
                turnOfWeek();
            }

        } else if (v.getId() == R.id.everydayE) {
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

        } else if (v.getId() == R.id.save) {
            flagExit = true;
            if (chooseAct.equals("update")) {
                saveUpdateEvent();
            } else {
                Constants.flagHuawi = true;
                saveAddEvent();
            }
            flagExit = false;
        }
    }

    /**
     * Switches weekly mode on for the weekday of lastSelectedJdn, storing that weekday as 0 for
     * Saturday to 6 for Friday and the first day of the Persian month with it. The calendar
     * adapter is then recreated and moved back to the selected month.
     */
    public void turnOnWeek() {
        Constants.SELECT_WEEKLY_REMINDER = true;
        Constants.lastselecWeekly = Util.getDayOfWeekFromJdn(lastSelectedJdn);
        Constants.selecWeekly = Constants.lastselecWeekly;
        Constants.dayOfWeeklySelected = Constants.dayOfSelected;
        for (int i = 0; i < 5; i++) {
            if ((Constants.dayOfWeeklySelected - 7) > 0)
                Constants.dayOfWeeklySelected = Constants.dayOfWeeklySelected - 7;
        }
        Constants.switchWeekOn = true;
        everyweek.setBackgroundResource(R.drawable.tag_green);
        everyweek.setTextColor(getResources().getColor(R.color.white));
        everyweekE.setBackgroundResource(R.drawable.tag_green);
        everyweekE.setTextColor(getResources().getColor(R.color.white));
        turnOfEveryDay();
        monthViewPager.setAdapter(new CalendarAdapterReminder(AddFateheReminderActivityNew.this.getApplicationContext(), getSupportFragmentManager(),
                "Fatehe", chooseAct));
        CalendarAdapterReminder.gotoOffset(monthViewPager, getViewPagerPosition(lastSelectedJdn));
    }

    /**
     * Clears both weekly flags but keeps Constants.selecWeekly, so the weekday number survives
     * until clickUnSelect or leaving multi-day mode sets it to -1. The calendar adapter is
     * recreated as in turnOnWeek.
     */
    public void turnOfWeek() {
        Constants.SELECT_WEEKLY_REMINDER = false;
        Constants.switchWeekOn = false;
        monthViewPager.setAdapter(new CalendarAdapterReminder(AddFateheReminderActivityNew.this.getApplicationContext(), getSupportFragmentManager(),
                "Fatehe", chooseAct));
        CalendarAdapterReminder.gotoOffset(monthViewPager, getViewPagerPosition(lastSelectedJdn));
        everyweek.setBackgroundResource(R.drawable.tag_white);
        everyweek.setTextColor(getResources().getColor(R.color.color_text));
        everyweekE.setBackgroundResource(R.drawable.tag_white);
        everyweekE.setTextColor(getResources().getColor(R.color.color_text));
    }

    /**
     * Marks monthly mode and sends a local broadcast with action
     * BROADCAST_INTENT_TO_MONTH_FRAGMENTR, carrying the offset of the current page and -1 in the
     * select-day field, to whatever is registered for that action. It also turns every-day off.
     */
    public void turnOnMonth() {
        Constants.switchMonthOn = true;

        everymonth.setBackgroundResource(R.drawable.tag_green);

        everymonth.setTextColor(getResources().getColor(R.color.white));
        everymonthE.setBackgroundResource(R.drawable.tag_green);

        everymonthE.setTextColor(getResources().getColor(R.color.white));
        Intent intent = new Intent("BROADCAST_INTENT_TO_MONTH_FRAGMENTR");
        intent.putExtra("BROADCAST_FIELD_TO_MONTH_FRAGMENTR", CalendarAdapterReminder.positionToOffset(positionViewpager));
        intent.putExtra("BROADCAST_FIELD_SELECT_DAYR", -1);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        turnOfEveryDay();
    }

    /**
     * Clears monthly mode and sends the same broadcast as turnOnMonth, with the current page's
     * offset and -1 as the selected day.
     */
    public void turnOfMonth() {
        everymonth.setBackgroundResource(R.drawable.tag_white);
        everymonth.setTextColor(getResources().getColor(R.color.color_text));
        everymonthE.setBackgroundResource(R.drawable.tag_white);

        everymonthE.setTextColor(getResources().getColor(R.color.color_text));
        Constants.switchMonthOn = false;
        Intent intent = new Intent("BROADCAST_INTENT_TO_MONTH_FRAGMENTR");
        intent.putExtra("BROADCAST_FIELD_TO_MONTH_FRAGMENTR", CalendarAdapterReminder.positionToOffset(positionViewpager));
        intent.putExtra("BROADCAST_FIELD_SELECT_DAYR", -1);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

    }

    /**
     * Every-day mode excludes the other repeats, so month and week are switched off here too;
     * turnOfWeek also rebuilds the calendar adapter.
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
     * Only clears the every-day flag and styling; it does not touch the other modes or the
     * calendar.
     */
    public void turnOfEveryDay() {
        Constants.switchEveryDayOn = false;

        everyday.setBackgroundResource(R.drawable.tag_white);
        everyday.setTextColor(getResources().getColor(R.color.color_text));
        everydayE.setBackgroundResource(R.drawable.tag_white);
        everydayE.setTextColor(getResources().getColor(R.color.color_text));
    }

    /**
     * Clears the multi-day flag and styling but leaves MultiSelectJdn as it is.
     */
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
     * Labels the weekly buttons. With weekly on, Constants.selecWeekly picks the weekday name, 0
     * for Saturday through 6 for Friday, the same numbering the weekly alarm methods convert to
     * Calendar constants; a value outside 0 to 6 leaves the previous text. With weekly off both
     * show the generic weekly label.
     */
    public void textWeekly() {
        PersianDate persianDate = DateConverter.jdnToPersian(lastSelectedJdn);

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
     * Shows the month calendar and its back control over the collapsed form, then prepares the
     * pager through setTaghvim.
     */
    public void expandLayout() {
        expandable.setVisibility(View.VISIBLE);
        backTaghvim.setVisibility(View.VISIBLE);
        unexpandable.setVisibility(View.INVISIBLE);
        setTaghvim();
    }

    /**
     * Returns to the collapsed form and rebuilds the strip and labels around the last clicked day
     * when set, else around lastSelectedJdn, so a day tapped in the calendar carries over.
     */
    public void unexpandLayout() {

        unexpandable.setVisibility(View.VISIBLE);
        expandable.setVisibility(View.INVISIBLE);
        backTaghvim.setVisibility(View.INVISIBLE);
        if (LastClickedJdn != 0) {
            setDayList(LastClickedJdn);
            getlastClickJdn(LastClickedJdn);
        } else {
            setDayList(lastSelectedJdn);
            getlastClickJdn(lastSelectedJdn);

        }

    }

    /**
     * Records jdn as the last clicked day and refreshes the date labels and cached date parts as
     * selectDay does, but leaves lastSelectedJdn, the weekday label and the multi-day list alone.
     * Saves therefore use the date of whichever of the two methods ran last, while weekday logic
     * still follows lastSelectedJdn.
     */
    public void getlastClickJdn(long jdn) {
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
        LastClickedJdn = jdn;
        yearCivil = civilDate.getYear();
        monthCivil = civilDate.getMonth();
        dayCivil = civilDate.getDayOfMonth();
        yearShamsi = persianDate.getYear();
        monthShamsi = persianDate.getMonth();
        dayShamsi = persianDate.getDayOfMonth();
        monthNameShamsi = Util.getMonthName(persianDate);
    }

    /**
     * Resets the static switches in Constants to idle values: switches off, weekday and day
     * numbers -1, isFirst true. Being static, they keep their values between instances of this
     * screen until reset here or in onDestroy.
     */
    public void clearData() {
        Constants.switchMonthOn = false;
        Constants.switchWeekOn = false;
        Constants.SELECT_WEEKLY_REMINDER = false;
        Constants.selecWeekly = -1;

        Constants.lastselecWeekly = -1;
        Constants.dayOfSelected = -1;
        Constants.dayOfWeeklySelected = -1;
        Constants.isFirst = true;
        Constants.switchEveryDayOn = false;
        Constants.switchMultiSelect = false;
    }

    /**
     * Sets the weekly switch and its styling from the caller's value without touching
     * SELECT_WEEKLY_REMINDER, the weekday or the calendar.
     */
    public void changeSwitchWeek(boolean switchWeek) {
        if (switchWeek) {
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
        Constants.switchWeekOn = switchWeek;
    }

    /**
     * Puts the same static fields as clearData back to idle before the activity goes away, so the
     * next reader of Constants starts from idle values.
     */
    @Override
    public void onDestroy() {
        Constants.switchMonthOn = false;
        Constants.switchWeekOn = false;
        Constants.SELECT_WEEKLY_REMINDER = false;
        Constants.selecWeekly = -1;
        Constants.lastselecWeekly = -1;
        Constants.dayOfSelected = -1;
        Constants.dayOfWeeklySelected = -1;
        Constants.isFirst = true;
        Constants.switchEveryDayOn = false;
        Constants.switchMultiSelect = false;
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Keeps the current page and broadcasts its month offset with -1 as the selected day, the same
     * message turnOnMonth and turnOfMonth send.
     */
    @Override
    public void onPageSelected(int position) {
        positionViewpager = position;
        Intent intent = new Intent("BROADCAST_INTENT_TO_MONTH_FRAGMENTR");
        intent.putExtra("BROADCAST_FIELD_TO_MONTH_FRAGMENTR", CalendarAdapterReminder.positionToOffset(positionViewpager));
        intent.putExtra("BROADCAST_FIELD_SELECT_DAYR", -1);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Reads the mode and the stored event's lookup value; position defaults to -1 when absent.
     */
    public void getIntentString() {
        Intent intent = this.getIntent();
        chooseAct = intent.getStringExtra("select_activity");
        pos = intent.getIntExtra("position", -1);
    }

    /**
     * Validates the title, reads the time, then follows one branch: every day, multi-day with or
     * without monthly, or else once, monthly, weekly, or weekly plus monthly. Each branch
     * schedules alarms, inserts a local row keyed by LastId, puts a Gson copy of an EventTable
     * into the request, and for non-guests sends it or, offline, sets the sync flag. Accepted
     * input ends in onBackPressed; a past time or empty day list only shows a message.
     */
    private void saveAddEvent() {
        // The main alarm's request code is NotificationID.getID() plus a random value from 0 to
        // 999,999; cancelAlarm later finds the alarm by this code alone.
        int rand = new Random().nextInt(1000000);
        int FatehehCode = NotificationID.getID() + rand;

        AddEventModel addEvent = new AddEventModel();
        List<EventRecurringPattern> list = new ArrayList<EventRecurringPattern>();
        EventRecurringPattern eventRecurringPattern = new EventRecurringPattern();
        // LastId is a local id from SharedPrefManager.getCountReminder; after a successful
        // request, requestAddEvent replaces it in the stored rows with the server's userEventId.
        String LastId = String.valueOf(SharedPrefManager.getCountReminder(AddFateheReminderActivityNew.this.getApplicationContext()));
        // With an empty title, getCountDecreaseReminder is called to pair with the
        // getCountReminder call above, a message is shown, and nothing is saved.
        if (titleName.getText().toString().equals("")) {
            SharedPrefManager.getCountDecreaseReminder(AddFateheReminderActivityNew.this.getApplicationContext());
            Util.customLayout(App.myContext, this.findViewById(R.id.mDrawer_layout), this.getResources().getString(R.string.please_enter_title_event));
        } else {
            // Fills the hour and minute fields, which every alarm method and ConvertToSimpleDate
            // read.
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
            // The server copy's title carries the fixed prefix plus the entered name, matching the
            // local row.
            addEvent.setTitle("فاتحه برای " + titleName.getText().toString());
            addEvent.setEventTypeId(2);
            addEvent.setHour(hour);
            addEvent.setMinute(minute);

            // The first alarm is the next occurrence of the chosen time, today or tomorrow, and
            // its date is the one stored. The loop leaves the pattern with day of week 7 only, and
            // requestAddEvent later replaces the pattern list with its own.
            if (Constants.switchEveryDayOn == true) {
                Calendar yourCalendar = setAlarmEveryDay(FatehehCode);

                for (int i = 1; i <= 7; i++) {
                    eventRecurringPattern.setDayOfWeek(i);

                }

                // The three trailing strings are the weekly, monthly and daily codes that onCreate
                // reads back; 0, 0, 1 marks an every-day event.
                myUser.insertEventFatehe(LastId, FatehehCode, "فاتحه" + " " + "برای " + titleName.getText().toString(), yourCalendar.get(Calendar.YEAR), yourCalendar.get(Calendar.MONTH) + 1, yourCalendar.get(Calendar.DAY_OF_MONTH),
                        hour, minute, "0", "0", "1");
                EventTable eventTable = new EventTable(LastId, FatehehCode, "فاتحه برای " + titleName.getText().toString(), yourCalendar.get(Calendar.YEAR), yourCalendar.get(Calendar.MONTH) + 1, yourCalendar.get(Calendar.DAY_OF_MONTH), hour, minute, "0", "0", "1");
                addEvent.setValue(new Gson().toJson(eventTable));
                addEvent.setIsRecurring(true);
                saveOk = true;
                // Guests keep the reminder only locally. For other users, being offline sets the
                // sync flag instead of sending.
                if (!SharedPrefManager.isGuest(AddFateheReminderActivityNew.this.getApplicationContext())) {
                    if (Util.isConnected()) {


                        if (addEvent.getIsRecurring()) {
                            list.add(eventRecurringPattern);
                            addEvent.setEventRecurringPattern(list);
                        }
                        requestAddEvent(addEvent, LastId);

                    } else {
                        SharedPrefManager.setFlagSynch(AddFateheReminderActivityNew.this.getApplicationContext(), true);
                    }
                }
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                Bundle params = new Bundle();
                params.putString("counter",myUser.getPhone()+"");
                mFirebaseAnalytics.logEvent("AddFateheReminderActivityNewAction", params);

                // The caller set flagExit, so this leaves the screen without the save dialog.
                onBackPressed();
            } else if (Constants.switchMultiSelect == true) {


                // Every chosen day gets its own monthly repeating alarm under a fresh random code,
                // plus a day row linking that code and the day to LastId. No future check is made,
                // since setAlarmMonth moves a past day forward by whole months. The main row uses
                // the cached date of the last picked day. Math.toIntExact throws
                // ArithmeticException for a day number outside the int range.
                if (Constants.switchMonthOn) {
                    myUser.insertEventFatehe(LastId, FatehehCode, "فاتحه" + " " + "برای " + titleName.getText().toString(), yearCivil, monthCivil, dayCivil,
                            hour, minute, "2", "1", "0");
                    for (int i = 0; i < MultiSelectJdn.size(); i++) {
                        Calendar my = Calendar.getInstance();
                        my.set(Calendar.MONTH, DateConverter.jdnToCivil(MultiSelectJdn.get(i)).getMonth() - 1);
                        my.set(Calendar.YEAR, DateConverter.jdnToCivil(MultiSelectJdn.get(i)).getYear());
                        my.set(Calendar.DAY_OF_MONTH, DateConverter.jdnToCivil(MultiSelectJdn.get(i)).getDayOfMonth());
                        my.set(Calendar.HOUR_OF_DAY, hour);
                        my.set(Calendar.MINUTE, minute);
                        my.set(Calendar.SECOND, 0);
                        int rand2 = new Random().nextInt(1000000);
                        int FatehehCode2 = NotificationID.getID() + rand2;
                        setAlarmMonth(FatehehCode2, MultiSelectJdn.get(i));
                        myUser.insertDataDayF(FatehehCode2, LastId, Math.toIntExact(MultiSelectJdn.get(i)));


                    }
                    addEvent.setIsRecurring(true);
                    eventRecurringPattern.setDayOfMonth(dayCivil);
                    eventRecurringPattern.setHourOfDay(hour);
                    eventRecurringPattern.setMonthOfYear(monthCivil);
                    // The day rows just inserted are read back and attached to the serialised
                    // event, so the server copy lists every chosen day with its alarm code.
                    ArrayList<FatehehReminderTable> specailDayList = myUser.getSpecailDayListF(LastId);
                    EventTable eventTable = new EventTable(LastId, FatehehCode, "فاتحه برای " + titleName.getText().toString(), yearCivil, monthCivil, dayCivil, hour, minute, "2", "1", "0");
                    eventTable.setDaySel(specailDayList);
                    addEvent.setValue(new Gson().toJson(eventTable));
                    if (!SharedPrefManager.isGuest(AddFateheReminderActivityNew.this.getApplicationContext())) {
                        if (Util.isConnected()) {
                            requestAddEvent(addEvent, LastId);
                        } else {
                            SharedPrefManager.setFlagSynch(AddFateheReminderActivityNew.this.getApplicationContext(), true);
                        }
                    }
                    mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                    Bundle params = new Bundle();
                    params.putString("counter",myUser.getPhone()+"");
                    mFirebaseAnalytics.logEvent("AddFateheReminderActivityNewAction", params);

                    onBackPressed();


                } else {
                    // An empty selection only shows a prompt. Otherwise each day at the chosen
                    // time is compared with the current time, and the event is saved only when all
                    // of them lie ahead.
                    if (MultiSelectJdn.size() > 0) {
                        EventTable eventTable = new EventTable();
                        int futureCount = 0;
                        for (int i = 0; i < MultiSelectJdn.size(); i++) {
                            Calendar my = Calendar.getInstance();
                            Calendar calNow = Calendar.getInstance();
                            calNow.set(Calendar.MONTH, DateConverter.jdnToCivil(MultiSelectJdn.get(i)).getMonth() - 1);
                            calNow.set(Calendar.YEAR, DateConverter.jdnToCivil(MultiSelectJdn.get(i)).getYear());
                            calNow.set(Calendar.DAY_OF_MONTH, DateConverter.jdnToCivil(MultiSelectJdn.get(i)).getDayOfMonth());
                            calNow.set(Calendar.HOUR_OF_DAY, hour);
                            calNow.set(Calendar.MINUTE, minute);
                            calNow.set(Calendar.SECOND, 0);
                            saveOk = checkDate(calNow, my);
                            if (saveOk)
                                futureCount++;
                        }
                        // every selected day has to be in the future
                        if (futureCount == MultiSelectJdn.size()) {
                            // The main row takes its date from the first entry in the list, the
                            // first day picked, with codes 2, 0, 0 for a multi-day event without
                            // monthly repeat.
                            myUser.insertEventFatehe(LastId, FatehehCode, " فاتحه برای " + titleName.getText().toString(),
                                    DateConverter.jdnToCivil(MultiSelectJdn.get(0)).getYear(),
                                    DateConverter.jdnToCivil(MultiSelectJdn.get(0)).getMonth(),
                                    DateConverter.jdnToCivil(MultiSelectJdn.get(0)).getDayOfMonth(),
                                    hour, minute, "2", "0", "0");
                            eventTable = new EventTable(LastId, FatehehCode, " فاتحه برای " + titleName.getText().toString(),
                                    DateConverter.jdnToCivil(MultiSelectJdn.get(0)).getYear(),
                                    DateConverter.jdnToCivil(MultiSelectJdn.get(0)).getMonth(),
                                    DateConverter.jdnToCivil(MultiSelectJdn.get(0)).getDayOfMonth(),
                                    hour, minute, "2", "0", "0");
                            // Each day gets its own one-time exact alarm; the flags 0 and 0 make
                            // setAlarmMultiSelect choose REPEAT[0], the only repeat StartAlarm
                            // schedules.
                            for (int i = 0; i < MultiSelectJdn.size(); i++) {
                                int rand3 = new Random().nextInt(1000000);
                                int FatehehCode3 = NotificationID.getID() + rand3;
                                myUser.insertDataDayF(FatehehCode3, LastId, Math.toIntExact(MultiSelectJdn.get(i)));
                                setAlarmMultiSelect(FatehehCode3, "0", "0", DateConverter.jdnToCivil(MultiSelectJdn.get(i)).getYear(), DateConverter.jdnToCivil(MultiSelectJdn.get(i)).getMonth(), DateConverter.jdnToCivil(MultiSelectJdn.get(i)).getDayOfMonth());
                            }
                            // The end date is built from the cached date parts, which belong to
                            // the last day passed to selectDay or getlastClickJdn.
                            addEvent.setEndDate(ConvertToSimpleDate(yearCivil, monthCivil, dayCivil));
                            eventTable.setDaySel(myUser.getSpecailDayListF(LastId));
                            addEvent.setValue(new Gson().toJson(eventTable));
                            // With isRecurring false no pattern is attached below, but
                            // requestAddEvent then sets it to true with its own list before
                            // sending.
                            addEvent.setIsRecurring(false);

                            if (!SharedPrefManager.isGuest(AddFateheReminderActivityNew.this.getApplicationContext())) {
                                if (Util.isConnected()) {


                                    if (addEvent.getIsRecurring()) {
                                        list.add(eventRecurringPattern);
                                        addEvent.setEventRecurringPattern(list);
                                    }
                                    requestAddEvent(addEvent, LastId);

                                } else {
                                    SharedPrefManager.setFlagSynch(AddFateheReminderActivityNew.this.getApplicationContext(), true);
                                }
                            }
                            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                            Bundle params = new Bundle();
                            params.putString("counter",myUser.getPhone()+"");
                            mFirebaseAnalytics.logEvent("AddFateheReminderActivityNewAction", params);

                            onBackPressed();

                        } else {
                            Util.customLayout(App.myContext, this.findViewById(R.id.mDrawer_layout), "روز و ساعت مناسب برای یادآوری انتخاب کنید...");

                        }


                    } else {
                        Util.customLayout(App.myContext, this.findViewById(R.id.mDrawer_layout), "روزهای خود را انتخاب کنید...");
                    }
                }


            } else {

                // Remaining modes: without weekly, a monthly repeat or a one-time alarm; with
                // weekly, weekly plus monthly or weekly for the current month.
                if (!Constants.SELECT_WEEKLY_REMINDER) {
                    if (Constants.switchMonthOn) {
                        // setAlarmMonth always schedules, moving a past date forward by whole
                        // months, so saveOk is set to true without a check.
                        setAlarmMonth(FatehehCode);
                        saveOk = true;
                        myUser.insertEventFatehe(LastId, FatehehCode, "فاتحه" + " " + "برای " + titleName.getText().toString(), yearCivil, monthCivil, dayCivil,
                                hour, minute, "0", "1", "0");
                        addEvent.setIsRecurring(true);
                        eventRecurringPattern.setDayOfMonth(dayCivil);
                        eventRecurringPattern.setHourOfDay(hour);
                        eventRecurringPattern.setMonthOfYear(monthCivil);
                        EventTable eventTable = new EventTable(LastId, FatehehCode, "فاتحه برای " + titleName.getText().toString(), yearCivil, monthCivil, dayCivil, hour, minute, "0", "1", "0");
                        addEvent.setValue(new Gson().toJson(eventTable));
                    } else {
                        // A one-time alarm is refused when its moment is not after now, and the
                        // row is written only when the alarm was set.
                        saveOk = setAlarm(FatehehCode,"0","0");
                        if (saveOk) {
                            myUser.insertEventFatehe(LastId, FatehehCode, "فاتحه" + " " + "برای " + titleName.getText().toString(), yearCivil, monthCivil, dayCivil, hour, minute, "0", "0", "0");
                            addEvent.setIsRecurring(false);
                            EventTable eventTable = new EventTable(LastId, FatehehCode, "فاتحه برای " + titleName.getText().toString(), yearCivil, monthCivil, dayCivil, hour, minute, "0", "0", "0");
                            addEvent.setValue(new Gson().toJson(eventTable));
                        }
                    }
                } else {
                    // d is the first day of the selected Persian month with the chosen weekday,
                    // taken from Constants.dayOfWeeklySelected; both weekly paths store it as the
                    // event's date. Example: with 2 as that day, d is the civil date of the 2nd of
                    // the Persian month.
                    CivilDate d = DateConverter.jdnToCivil(DateConverter.persianToJdn(yearShamsi, monthShamsi, Constants.dayOfWeeklySelected));

                    if (Constants.switchMonthOn) {
                        setAlarmWeeklyMonthly(FatehehCode);

                        if (saveOk = true) {
                            myUser.insertEventFatehe(LastId, FatehehCode, "فاتحه" + " " + "برای " + titleName.getText().toString(), d.getYear(), d.getMonth(), d.getDayOfMonth(),
                                    hour, minute, "1", "1", "0");
                            addEvent.setIsRecurring(true);
                            // weekOfDay returns the position of the weekday label in the
                            // resource's WeekDays list, 1 to 7, or 0 when nothing matches.
                            eventRecurringPattern.setWeekOfMonth(weekOfDay());
                            eventRecurringPattern.setHourOfDay(hour);
                            EventTable eventTable = new EventTable(LastId, FatehehCode, "فاتحه برای " + titleName.getText().toString(), d.getYear(), d.getMonth(), d.getDayOfMonth(), hour, minute, "1", "1", "0");
                            addEvent.setValue(new Gson().toJson(eventTable));
                        }
                    } else {
                        int dayOfmonth = Constants.dayOfSelected;
                        CivilDate pp;
                        // This loop computes the end date of a weekly reminder by adding seven
                        // days to dayOfSelected while the sum still fits the Persian month.
                        // Months 1 to 6 have 31 days and the rest are capped at 30 here. Example:
                        // dayOfSelected 5 in month 3 gives 12, 19, 26. With 12, the result
                        // is 26, because 33 is over 31.
                        for (int l = 1; l < 6; l++) {
                            if (monthShamsi < 7) {
                                if (((7 + dayOfmonth) > 31)) {
                                    continue;
                                }
                                dayOfmonth = dayOfmonth + 7;

                            } else {
                                if (((7 + dayOfmonth) > 30)) {
                                    continue;
                                }

                                dayOfmonth = dayOfmonth + 7;

                            }
                        }
                        // pp is the civil form of the last same-weekday day of the Persian month
                        // found by the loop above, sent as the end date.
                        pp = DateConverter.jdnToCivil(DateConverter.persianToJdn(yearShamsi, monthShamsi, dayOfmonth));
                        addEvent.setEndDate(ConvertToSimpleDate(pp.getYear(), pp.getMonth(), pp.getDayOfMonth()));
                        // setAlarmThisWeek schedules the next occurrence of the weekday at the
                        // chosen time and reports true.
                        saveOk = setAlarmThisWeek(FatehehCode);
                        if (saveOk) {
                            myUser.insertEventFatehe(LastId, FatehehCode, "فاتحه" + " " + "برای " + titleName.getText().toString(), d.getYear(), d.getMonth(), d.getDayOfMonth(), hour, minute, "1", "0", "0");
                            EventTable eventTable = new EventTable(LastId, FatehehCode, "فاتحه برای " + titleName.getText().toString(), d.getYear(), d.getMonth(), d.getDayOfMonth(), hour, minute, "1", "0", "0");
                            addEvent.setValue(new Gson().toJson(eventTable));
                            addEvent.setIsRecurring(true);
                            eventRecurringPattern.setHourOfDay(hour);
                            eventRecurringPattern.setDayOfWeek(weekOfDay());
                        }
                    }
                }
                // Syncing and leaving both depend on saveOk; when it is false only the toast
                // appears and the form stays open for another time.
                if (saveOk)
                    if (!SharedPrefManager.isGuest(AddFateheReminderActivityNew.this.getApplicationContext())) {
                        if (Util.isConnected()) {


                            if (addEvent.getIsRecurring()) {
                                list.add(eventRecurringPattern);
                                addEvent.setEventRecurringPattern(list);
                            }

                            requestAddEvent(addEvent, LastId);
                        } else {
                            SharedPrefManager.setFlagSynch(AddFateheReminderActivityNew.this.getApplicationContext(), true);
                        }
                    }
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                Bundle params = new Bundle();
                params.putString("counter",myUser.getPhone()+"");
                mFirebaseAnalytics.logEvent("AddFateheReminderActivityNewAction", params);
                if (saveOk)

                    onBackPressed();
                else
                    Toast.makeText(getApplicationContext(), "زمان انتخابی گذشته است...", Toast.LENGTH_LONG).show();

            }
        }
    }

    /**
     * Same flow as saveAddEvent for an existing event: it reuses the event's id and alarm code,
     * updates the row instead of inserting, sends requestUpdateEvent with userEventId set, and
     * uses the bare title without the prefix. Old day rows and their alarms are removed through
     * cancelSpecialDays; the once and weekly paths do this only after their alarm was accepted.
     */
    private void saveUpdateEvent() {
        // pos must match a stored event; its id becomes LastId and its alarm code becomes
        // FatehehCode for every branch below.
        EventTable eventTable = myUser.getMyEventFateheByIdAlarm(pos);
        AddEventModel addEvent = new AddEventModel();
        List<EventRecurringPattern> list = new ArrayList<EventRecurringPattern>();
        EventRecurringPattern eventRecurringPattern = new EventRecurringPattern();
        String LastId = eventTable.getId();
        int FatehehCode = eventTable.getIdAlarm();
        // The new schedule reuses the same alarm id as the stored event, which replaces the old
        // alarm. The multi-day paths cancel it once their input is accepted.
        if (titleName.getText().toString().equals("")) {


            Util.customLayout(App.myContext, this.findViewById(R.id.mDrawer_layout), this.getResources().getString(R.string.please_enter_title_event));

        } else {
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
            addEvent.setHour(hour);
            addEvent.setMinute(minute);

            addEvent.setTitle(titleName.getText().toString());


            addEvent.setEventTypeId(2);
            // userEventId tells the server which event to change; it holds the local id until
            // requestAddEvent has replaced it with the server's.
            addEvent.setUserEventId(eventTable.getId());


            if (Constants.switchEveryDayOn == true) {
                Calendar yourCalendar = setAlarmEveryDay(FatehehCode);

                for (int i = 1; i <= 7; i++) {
                    eventRecurringPattern.setDayOfWeek(i);

                }

                // The every-day row keeps the stored id and code, and the day rows of any earlier
                // multi-day version are removed right after it is updated.
                myUser.updateEventFatehe(LastId, FatehehCode, titleName.getText().toString(), yourCalendar.get(Calendar.YEAR), yourCalendar.get(Calendar.MONTH) + 1, yourCalendar.get(Calendar.DAY_OF_MONTH),
                        hour, minute, "0", "0", "1");
                cancelSpecialDays(LastId);
                EventTable eventTable2 = new EventTable(LastId, FatehehCode, titleName.getText().toString(), yourCalendar.get(Calendar.YEAR), yourCalendar.get(Calendar.MONTH) + 1, yourCalendar.get(Calendar.DAY_OF_MONTH), hour, minute, "0", "0", "1");
                addEvent.setValue(new Gson().toJson(eventTable2));
                addEvent.setIsRecurring(true);
                saveOk = true;
                if (!SharedPrefManager.isGuest(AddFateheReminderActivityNew.this.getApplicationContext())) {
                    if (Util.isConnected()) {


                        if (addEvent.getIsRecurring()) {
                            list.add(eventRecurringPattern);
                            addEvent.setEventRecurringPattern(list);
                        }
                        requestUpdateEvent(addEvent);

                    } else {
                        SharedPrefManager.setFlagSynch(AddFateheReminderActivityNew.this.getApplicationContext(), true);
                    }
                }
                onBackPressed();
            } else if (Constants.switchMultiSelect == true) {
                // The per-day alarms and rows of the previous multi-day selection are removed
                // once the new days are accepted, then recreated from MultiSelectJdn with fresh codes.

                if (Constants.switchMonthOn) {
                    // cancelAlarm removes the alarm under the stored main code before the new
                    // per-day alarms are created under fresh codes of their own.
                    cancelAlarm(eventTable);
                    cancelSpecialDays(LastId);
                    myUser.updateEventFatehe(LastId, FatehehCode, titleName.getText().toString(), yearCivil, monthCivil, dayCivil,
                            hour, minute, "2", "1", "0");
                    for (int i = 0; i < MultiSelectJdn.size(); i++) {
                        Calendar my = Calendar.getInstance();
                        my.set(Calendar.MONTH, DateConverter.jdnToCivil(MultiSelectJdn.get(i)).getMonth() - 1);
                        my.set(Calendar.YEAR, DateConverter.jdnToCivil(MultiSelectJdn.get(i)).getYear());
                        my.set(Calendar.DAY_OF_MONTH, DateConverter.jdnToCivil(MultiSelectJdn.get(i)).getDayOfMonth());
                        my.set(Calendar.HOUR_OF_DAY, hour);
                        my.set(Calendar.MINUTE, minute);
                        my.set(Calendar.SECOND, 0);
                        int rand = new Random().nextInt(1000000);
                        int FatehehCode2 = NotificationID.getID() + rand;
                        setAlarmMonth(FatehehCode2, MultiSelectJdn.get(i));
                        myUser.insertDataDayF(FatehehCode2, LastId, Math.toIntExact(MultiSelectJdn.get(i)));


                    }
                    addEvent.setIsRecurring(true);
                    eventRecurringPattern.setDayOfMonth(dayCivil);
                    eventRecurringPattern.setHourOfDay(hour);
                    eventRecurringPattern.setMonthOfYear(monthCivil);
                    ArrayList<FatehehReminderTable> specailDayList2 = myUser.getSpecailDayListF(LastId);
                    EventTable eventTable2 = new EventTable(LastId, FatehehCode, titleName.getText().toString(), yearCivil, monthCivil, dayCivil, hour, minute, "2", "1", "0");
                    eventTable2.setDaySel(specailDayList2);
                    addEvent.setValue(new Gson().toJson(eventTable2));
                    if (!SharedPrefManager.isGuest(AddFateheReminderActivityNew.this.getApplicationContext())) {
                        if (Util.isConnected()) {
                            requestUpdateEvent(addEvent);
                        } else {
                            SharedPrefManager.setFlagSynch(AddFateheReminderActivityNew.this.getApplicationContext(), true);
                        }
                    }
                    onBackPressed();


                } else {
                    // As in the add path, an empty list only prompts and every day must lie ahead
                    // before anything changes.
                    if (MultiSelectJdn.size() > 0) {
                        EventTable eventTable2 = new EventTable();
                        int futureCount = 0;
                        for (int i = 0; i < MultiSelectJdn.size(); i++) {
                            Calendar my = Calendar.getInstance();
                            Calendar calNow = Calendar.getInstance();
                            calNow.set(Calendar.MONTH, DateConverter.jdnToCivil(MultiSelectJdn.get(i)).getMonth() - 1);
                            calNow.set(Calendar.YEAR, DateConverter.jdnToCivil(MultiSelectJdn.get(i)).getYear());
                            calNow.set(Calendar.DAY_OF_MONTH, DateConverter.jdnToCivil(MultiSelectJdn.get(i)).getDayOfMonth());
                            calNow.set(Calendar.HOUR_OF_DAY, hour);
                            calNow.set(Calendar.MINUTE, minute);
                            calNow.set(Calendar.SECOND, 0);
                            saveOk = checkDate(calNow, my);
                            if (saveOk)
                                futureCount++;
                        }
                        // every selected day has to be in the future
                        if (futureCount == MultiSelectJdn.size()) {
                            // The old alarms and rows are removed only after every new day passed
                            // the check, so a rejected update leaves the previous schedule in
                            // place.
                            cancelAlarm(eventTable);
                            cancelSpecialDays(LastId);
                            myUser.updateEventFatehe(LastId, FatehehCode, titleName.getText().toString(),
                                    DateConverter.jdnToCivil(MultiSelectJdn.get(0)).getYear(),
                                    DateConverter.jdnToCivil(MultiSelectJdn.get(0)).getMonth(),
                                    DateConverter.jdnToCivil(MultiSelectJdn.get(0)).getDayOfMonth(),
                                    hour, minute, "2", "0", "0");
                            eventTable2 = new EventTable(LastId, FatehehCode, titleName.getText().toString(),
                                    DateConverter.jdnToCivil(MultiSelectJdn.get(0)).getYear(),
                                    DateConverter.jdnToCivil(MultiSelectJdn.get(0)).getMonth(),
                                    DateConverter.jdnToCivil(MultiSelectJdn.get(0)).getDayOfMonth(),
                                    hour, minute, "2", "0", "0");
                            for (int i = 0; i < MultiSelectJdn.size(); i++) {
                                int rand3 = new Random().nextInt(1000000);
                                int FatehehCode3 = NotificationID.getID() + rand3;
                                myUser.insertDataDayF(FatehehCode3, LastId, Math.toIntExact(MultiSelectJdn.get(i)));
                                setAlarmMultiSelect(FatehehCode3, "0", "0", DateConverter.jdnToCivil(MultiSelectJdn.get(i)).getYear(), DateConverter.jdnToCivil(MultiSelectJdn.get(i)).getMonth(), DateConverter.jdnToCivil(MultiSelectJdn.get(i)).getDayOfMonth());
                            }
                            addEvent.setEndDate(ConvertToSimpleDate(yearCivil, monthCivil, dayCivil));
                            eventTable2.setDaySel(myUser.getSpecailDayListF(LastId));
                            addEvent.setValue(new Gson().toJson(eventTable2));
                            addEvent.setIsRecurring(false);

                            if (!SharedPrefManager.isGuest(AddFateheReminderActivityNew.this.getApplicationContext())) {
                                if (Util.isConnected()) {


                                    if (addEvent.getIsRecurring()) {
                                        list.add(eventRecurringPattern);
                                        addEvent.setEventRecurringPattern(list);
                                    }
                                    requestUpdateEvent(addEvent);

                                } else {
                                    SharedPrefManager.setFlagSynch(AddFateheReminderActivityNew.this.getApplicationContext(), true);
                                }
                            }

                            onBackPressed();

                        } else {
                            Util.customLayout(App.myContext, this.findViewById(R.id.mDrawer_layout), "روز و ساعت مناسب برای یادآوری انتخاب کنید...");
                        }


                    } else {
                        Util.customLayout(App.myContext, this.findViewById(R.id.mDrawer_layout), "روزهای خود را انتخاب کنید...");
                    }
                }
            } else {

                if (!Constants.SELECT_WEEKLY_REMINDER) {
                    if (Constants.switchMonthOn) {
                        // Reusing the stored code lets the new monthly alarm take over the
                        // PendingIntent of the old one.
                        setAlarmMonth(FatehehCode);
                        saveOk = true;
                        myUser.updateEventFatehe(LastId, FatehehCode, titleName.getText().toString(), yearCivil, monthCivil, dayCivil, hour, minute, "0", "1", "0");
                        addEvent.setIsRecurring(true);
                        eventRecurringPattern.setDayOfMonth(dayCivil);
                        eventRecurringPattern.setHourOfDay(hour);
                        eventRecurringPattern.setMonthOfYear(monthCivil);
                        EventTable eventTable2 = new EventTable(LastId, FatehehCode, titleName.getText().toString(), yearCivil, monthCivil, dayCivil, hour, minute, "0", "1", "0");
                        addEvent.setValue(new Gson().toJson(eventTable2));
                    } else {
                        saveOk = setAlarm(FatehehCode,"0","0");
                        if (saveOk) {
                            myUser.updateEventFatehe(LastId, FatehehCode, titleName.getText().toString(), yearCivil, monthCivil, dayCivil, hour, minute, "0", "0", "0");
                            addEvent.setIsRecurring(false);
                            EventTable eventTable2 = new EventTable(LastId, FatehehCode, titleName.getText().toString(), yearCivil, monthCivil, dayCivil, hour, minute, "0", "0", "0");
                            addEvent.setValue(new Gson().toJson(eventTable2));
                        }
                    }
                } else {
                    // Same first-matching-weekday date as in saveAddEvent, stored as the updated
                    // event's date.
                    CivilDate d = DateConverter.jdnToCivil(DateConverter.persianToJdn(yearShamsi, monthShamsi, Constants.dayOfWeeklySelected));
                    if (Constants.switchMonthOn) {
                        setAlarmWeeklyMonthly(FatehehCode);
                        if (saveOk = true) {
                            myUser.updateEventFatehe(LastId, FatehehCode, titleName.getText().toString(), d.getYear(), d.getMonth(), d.getDayOfMonth(),
                                    hour, minute, "1", "1", "0");
                            EventTable eventTable2 = new EventTable(LastId, FatehehCode, titleName.getText().toString(), d.getYear(), d.getMonth(), d.getDayOfMonth(), hour, minute, "1", "1", "0");
                            addEvent.setValue(new Gson().toJson(eventTable2));
                            addEvent.setIsRecurring(true);
                            eventRecurringPattern.setWeekOfMonth(weekOfDay());
                            eventRecurringPattern.setHourOfDay(hour);
                        }
                    } else {
                        int dayOfmonth = Constants.dayOfSelected;
                        CivilDate pp;
                        for (int l = 1; l < 6; l++) {
                            if (monthShamsi < 7) {
                                if (((7 + dayOfmonth) > 31)) {
                                    continue;
                                }
                                dayOfmonth = dayOfmonth + 7;

                            } else {
                                if (((7 + dayOfmonth) > 30)) {
                                    continue;
                                }

                                dayOfmonth = dayOfmonth + 7;

                            }
                        }
                        pp = DateConverter.jdnToCivil(DateConverter.persianToJdn(yearShamsi, monthShamsi, dayOfmonth));
                        addEvent.setEndDate(ConvertToSimpleDate(pp.getYear(), pp.getMonth(), pp.getDayOfMonth()));
                        saveOk = setAlarmThisWeek(FatehehCode);
                        if (saveOk) {
                            myUser.updateEventFatehe(LastId, FatehehCode, titleName.getText().toString(), d.getYear(), d.getMonth(), d.getDayOfMonth(), hour, minute, "1", "0", "0");
                            EventTable eventTable2 = new EventTable(LastId, FatehehCode, titleName.getText().toString(), d.getYear(), d.getMonth(), d.getDayOfMonth(), hour, minute, "1", "0", "0");
                            addEvent.setValue(new Gson().toJson(eventTable2));
                            addEvent.setIsRecurring(true);
                            eventRecurringPattern.setHourOfDay(hour);
                            eventRecurringPattern.setDayOfWeek(weekOfDay());
                        }
                    }
                }
                // Syncing, cleanup and leaving all depend on saveOk, so a refused time leaves the
                // old row state and day rows untouched.
                if (saveOk)
                    if (!SharedPrefManager.isGuest(AddFateheReminderActivityNew.this.getApplicationContext())) {
                        if (Util.isConnected()) {


                            if (addEvent.getIsRecurring()) {
                                list.add(eventRecurringPattern);
                                addEvent.setEventRecurringPattern(list);
                            }

                            requestUpdateEvent(addEvent);
                        } else {
                            SharedPrefManager.setFlagSynch(AddFateheReminderActivityNew.this.getApplicationContext(), true);
                        }
                    }
                // Day rows from an earlier multi-day version are dropped only when the new once or
                // weekly alarm was accepted.
                if (saveOk)
                    cancelSpecialDays(LastId);
                if (saveOk)
                    onBackPressed();
                else
                    Toast.makeText(getApplicationContext(), "زمان انتخابی گذشته است...", Toast.LENGTH_LONG).show();

            }
        }
    }

    /**
     * Cancels the alarm registered under a per-day code. The intent needs the same component and
     * action as when it was scheduled; extras and flags take no part in PendingIntent matching.
     * FLAG_NO_CREATE returns null when no such PendingIntent exists, making a missing alarm a
     * no-op.
     */
    public void cancelAlarmUpdte(int id) {
        Intent alarmIntent = new Intent(this.getApplicationContext(), ReminderAlarmManagerBroadcast.class);
        alarmIntent.setAction("Fatehe");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this.getApplicationContext(), id, alarmIntent, PendingIntent.FLAG_NO_CREATE);
        AlarmManager alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        if (pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * Cancels the alarm of each day row belonging to LastId, then deletes those rows; the rows are
     * read first because their codes are needed for the cancels.
     */
    private void cancelSpecialDays(String LastId) {
        ArrayList<FatehehReminderTable> specailDayList = myUser.getSpecailDayListF(LastId);
        for (int i = 0; i < specailDayList.size(); i++) {
            cancelAlarmUpdte(specailDayList.get(i).getIdAlarm());
        }
        myUser.deleteDAyF(LastId);
    }

    /**
     * Schedules a one-time exact alarm at the cached civil date and hour:minute, returning false
     * and scheduling nothing when that moment is not strictly after now. The flag pair picks the
     * repeat text: 00 gives REPEAT[0], 10 gives REPEAT[1], 01 gives REPEAT[2], 11 gives REPEAT[3];
     * StartAlarm schedules only for REPEAT[0].
     */
    public boolean setAlarm(int FatehehCode, String flag, String flagTag) {
        if (chooseAct.equals("add")) {
            ContentNoti = "فاتحه برای " + titleName.getText().toString();

        } else {
            ContentNoti = titleName.getText().toString();

        }

        Boolean isSet = true;

        String Title = titleName.getText().toString();

        String dateText = getPersianLongDate();


        String REPORT_AS = Constants.REPORT_AS[0];


        String repeatKey=flag+flagTag;
        String REPEAT;
        switch (repeatKey) {
            case "00":
                REPEAT = Constants.REPEAT[0];
                break;
            case "01":
                REPEAT = Constants.REPEAT[2];
                break;
            case "10":
                REPEAT = Constants.REPEAT[1];
                break;
            case "11":
                REPEAT = Constants.REPEAT[3];
                break;
            default:
                REPEAT = Constants.REPEAT[0];
                break;
        }
        // A null or empty entry in Constants.REPEAT falls back to REPEAT[0].
        if (REPEAT == null || REPEAT.isEmpty()) {
            REPEAT = Constants.REPEAT[0];
        }
        // timeText is the current clock time, not the alarm time; it only goes into the Alarm
        // item.
        String timeText = getFormattedTimeSimple(Calendar.getInstance().getTimeInMillis());

        Calendar my = Calendar.getInstance();

        Calendar calNow = Calendar.getInstance();

        // Month, year and day are all set before any read, so Calendar resolves them together in
        // getTimeInMillis; the month is converted from 1-based to Calendar's 0-based numbering.
        my.set(Calendar.MONTH, monthCivil - 1);
        my.set(Calendar.YEAR, yearCivil);
        my.set(Calendar.DAY_OF_MONTH, dayCivil);
        my.set(Calendar.HOUR_OF_DAY, hour);
        my.set(Calendar.MINUTE, minute);
        my.set(Calendar.SECOND, 0);
        my.set(Calendar.MILLISECOND, 0);
        Alarm myItem = new Alarm(Title, dateText, timeText, REPEAT, REPORT_AS, 1);
        if (checkDate(my, calNow)) {
            StartAlarm(FatehehCode, myItem, my.getTimeInMillis(), hour, minute);
        } else
            isSet = false;

        return isSet;
    }

    /**
     * Same as setAlarm, but the civil year, 1-based month and day come from the arguments, so each
     * selected day can be scheduled without touching the cached date fields.
     */
    public boolean setAlarmMultiSelect(int FatehehCode, String flag, String flagTag, int year, int month, int dayOfMonth) {
        if (chooseAct.equals("add")) {
            ContentNoti = "فاتحه برای " + titleName.getText().toString();

        } else {
            ContentNoti = titleName.getText().toString();

        }

        Boolean isSet = true;

        String Title = titleName.getText().toString();

        String dateText = getPersianLongDate();


        String REPORT_AS = Constants.REPORT_AS[0];


        String repeatKey=flag+flagTag;
        String REPEAT;
        switch (repeatKey) {
            case "00":
                REPEAT = Constants.REPEAT[0];
                break;
            case "01":
                REPEAT = Constants.REPEAT[2];
                break;
            case "10":
                REPEAT = Constants.REPEAT[1];
                break;
            case "11":
                REPEAT = Constants.REPEAT[3];
                break;
            default:
                REPEAT = Constants.REPEAT[0];
                break;
        }
        if (REPEAT == null || REPEAT.isEmpty()) {
            REPEAT = Constants.REPEAT[0];
        }
        String timeText = getFormattedTimeSimple(Calendar.getInstance().getTimeInMillis());

        Calendar my = Calendar.getInstance();

        Calendar calNow = Calendar.getInstance();

        my.set(Calendar.MONTH, month - 1);
        my.set(Calendar.YEAR, year);
        my.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        my.set(Calendar.HOUR_OF_DAY, hour);
        my.set(Calendar.MINUTE, minute);
        my.set(Calendar.SECOND, 0);
        my.set(Calendar.MILLISECOND, 0);
        Alarm myItem = new Alarm(Title, dateText, timeText, REPEAT, REPORT_AS, 1);
        if (checkDate(my, calNow)) {
            StartAlarm(FatehehCode, myItem, my.getTimeInMillis(), hour, minute);
        } else
            isSet = false;

        return isSet;
    }

    /**
     * Schedules one exact alarm at the next occurrence of lastSelectedJdn's weekday at hour:minute
     * and returns true in every case. DAY_OF_WEEK moves within the current week as the default
     * locale defines it, and a result before now is pushed seven days. Example: now Wednesday
     * 10:00 with Monday 09:00 chosen; this week's Monday is past, so the alarm goes to next
     * Monday.
     */
    public boolean setAlarmWeeklyMonthly(int FatehehCode) {
        if (chooseAct.equals("add")) {
            ContentNoti = "فاتحه برای " + titleName.getText().toString();

        } else {
            ContentNoti = titleName.getText().toString();

        }

        Boolean session = true;
        int dayOfWeek = Util.getDayOfWeekFromJdn(lastSelectedJdn);
        Calendar afterSelectedWeek;
        // day 0 (Saturday) maps to Calendar.SATURDAY
        if (dayOfWeek == 0) {
            dayOfWeek = 7;
        }

        Calendar t1 = Calendar.getInstance();
        Calendar calNow = Calendar.getInstance();
        t1.set(Calendar.HOUR_OF_DAY, hour);
        t1.set(Calendar.MINUTE, minute);
        t1.set(Calendar.SECOND, 0);
        t1.set(Calendar.MILLISECOND, 0);
        t1.set(Calendar.DAY_OF_WEEK, dayOfWeek);


        afterSelectedWeek = t1;


        if (calNow.getTimeInMillis() > afterSelectedWeek.getTimeInMillis()) {
            afterSelectedWeek.add(Calendar.DAY_OF_MONTH, 7);
        }
        Intent alarmIntent = new Intent(this.getApplicationContext(), ReminderAlarmManagerBroadcast.class);
        alarmIntent.setAction("Fatehe");
        alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The extras carry the code under ALARM_ID_, the title, the body, -1 under mab and the
        // trigger time for ReminderAlarmManagerBroadcast, which receives them with the Fatehe
        // action.
        Bundle bundle1 = new Bundle();
        bundle1.putInt("ALARM_ID_", FatehehCode);
        bundle1.putString("ALARM_TITLE", this.getString(R.string.fatehe_reminder));
        bundle1.putString("CONTENT", ContentNoti);
        bundle1.putInt("mab", -1);
        bundle1.putLong("Trigger", afterSelectedWeek.getTimeInMillis());
        alarmIntent.putExtras(bundle1);
        // FLAG_UPDATE_CURRENT keeps one PendingIntent per request code and replaces its extras, so
        // scheduling again under the same code moves the alarm instead of adding a second one.
        pendingIntent = PendingIntent.getBroadcast(this.getApplicationContext(), FatehehCode, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager manager2 = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            manager2.setExact(AlarmManager.RTC_WAKEUP, afterSelectedWeek.getTimeInMillis(), pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            manager2.setExact(AlarmManager.RTC_WAKEUP, afterSelectedWeek.getTimeInMillis(), pendingIntent);
        } else {
            manager2.setExact(AlarmManager.RTC_WAKEUP, afterSelectedWeek.getTimeInMillis(), pendingIntent);
        }

        return session;


    }

    /**
     * Builds the same alarm as setAlarmWeeklyMonthly: one exact alarm at the next occurrence of
     * the selected weekday, seven days on when this week's is past, with true as the result.
     */
    public boolean setAlarmThisWeek(int FatehehCode) {
        if (chooseAct.equals("add")) {
            ContentNoti = "فاتحه برای " + titleName.getText().toString();

        } else {
            ContentNoti = titleName.getText().toString();

        }
        Boolean session = true;
        int dayOfWeek = Util.getDayOfWeekFromJdn(lastSelectedJdn);
        Calendar afterSelectedWeek;
        // day 0 (Saturday) maps to Calendar.SATURDAY
        if (dayOfWeek == 0) {
            dayOfWeek = 7;
        }

        Calendar t1 = Calendar.getInstance();
        Calendar calNow = Calendar.getInstance();
        t1.set(Calendar.HOUR_OF_DAY, hour);
        t1.set(Calendar.MINUTE, minute);
        t1.set(Calendar.SECOND, 0);
        t1.set(Calendar.MILLISECOND, 0);
        t1.set(Calendar.DAY_OF_WEEK, dayOfWeek);


        afterSelectedWeek = t1;


        if (calNow.getTimeInMillis() > afterSelectedWeek.getTimeInMillis()) {
            afterSelectedWeek.add(Calendar.DAY_OF_MONTH, 7);
        }
        Intent alarmIntent = new Intent(this.getApplicationContext(), ReminderAlarmManagerBroadcast.class);
        alarmIntent.setAction("Fatehe");
        alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Bundle bundle1 = new Bundle();
        bundle1.putInt("ALARM_ID_", FatehehCode);
        bundle1.putInt("mab", -1);
        bundle1.putString("ALARM_TITLE", this.getString(R.string.fatehe_reminder));
        bundle1.putString("CONTENT", ContentNoti);
        bundle1.putLong("Trigger", afterSelectedWeek.getTimeInMillis());
        alarmIntent.putExtras(bundle1);
        pendingIntent = PendingIntent.getBroadcast(this.getApplicationContext(), FatehehCode, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager manager2 = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            manager2.setExact(AlarmManager.RTC_WAKEUP, afterSelectedWeek.getTimeInMillis(), pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            manager2.setExact(AlarmManager.RTC_WAKEUP, afterSelectedWeek.getTimeInMillis(), pendingIntent);
        } else {
            manager2.setExact(AlarmManager.RTC_WAKEUP, afterSelectedWeek.getTimeInMillis(), pendingIntent);
        }
        return session;

    }

    /**
     * Schedules one exact alarm for the chosen time today, or tomorrow when today's is not after
     * now, and returns that Calendar so the caller stores its date. Example: at 18:00 a 07:30
     * choice lands on tomorrow at 07:30, while 21:00 stays today.
     */
    public Calendar setAlarmEveryDay(int FatehehCode) {
        if (chooseAct.equals("add")) {
            ContentNoti = "فاتحه برای " + titleName.getText().toString();

        } else {
            ContentNoti = titleName.getText().toString();

        }

        Calendar afterSelectedWeek;


        Calendar t1 = Calendar.getInstance();

        t1.set(Calendar.HOUR_OF_DAY, hour);
        t1.set(Calendar.MINUTE, minute);
        t1.set(Calendar.SECOND, 0);
        t1.set(Calendar.MILLISECOND, 0);


        afterSelectedWeek = t1;
        Calendar calNow = Calendar.getInstance();


        if (calNow.getTimeInMillis() > afterSelectedWeek.getTimeInMillis()) {
            afterSelectedWeek.add(Calendar.DAY_OF_MONTH, 1);
        }
        Intent alarmIntent = new Intent(this.getApplicationContext(), ReminderAlarmManagerBroadcast.class);
        alarmIntent.setAction("Fatehe");
        alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Bundle bundle1 = new Bundle();
        bundle1.putInt("ALARM_ID_", FatehehCode);
        bundle1.putString("ALARM_TITLE", this.getString(R.string.fatehe_reminder));
        bundle1.putString("CONTENT", ContentNoti);
        bundle1.putInt("mab", -1);
        bundle1.putLong("Trigger", afterSelectedWeek.getTimeInMillis());
        alarmIntent.putExtras(bundle1);
        pendingIntent = PendingIntent.getBroadcast(this.getApplicationContext(), FatehehCode, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager manager2 = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            manager2.setExact(AlarmManager.RTC_WAKEUP, afterSelectedWeek.getTimeInMillis(), pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            manager2.setExact(AlarmManager.RTC_WAKEUP, afterSelectedWeek.getTimeInMillis(), pendingIntent);
        } else {
            manager2.setExact(AlarmManager.RTC_WAKEUP, afterSelectedWeek.getTimeInMillis(), pendingIntent);
        }

        return afterSelectedWeek;

    }

    /**
     * Sets the picked civil day, month and year at hour:minute, then repeats every
     * month-length interval.
     */
    public void setAlarmMonth(int FatehehCode) {
        if (chooseAct.equals("add")) {
            ContentNoti = "فاتحه برای " + titleName.getText().toString();

        } else {
            ContentNoti = titleName.getText().toString();

        }
        // The target starts from the cached civil date at hour:minute in the default time zone.
        Calendar t = Calendar.getInstance(TimeZone.getDefault());

        int dayCivilnew = dayCivil;
        t.set(Calendar.HOUR_OF_DAY, hour);
        t.set(Calendar.MINUTE, minute);
        t.set(Calendar.SECOND, 0);
        t.set(Calendar.MILLISECOND, 0);
        t.set(Calendar.DAY_OF_MONTH, dayCivilnew);
        t.set(Calendar.MONTH, monthCivil - 1);
        t.set(Calendar.YEAR, yearCivil);

        Calendar mycalNew = t;
        Calendar calNow = Calendar.getInstance();
        calNow.set(Calendar.SECOND, 0);
        calNow.set(Calendar.MILLISECOND, 0);
        while (mycalNew.before(calNow)) {
            // While the target is past, it is pushed forward one calendar month. Example: now is
            // the 20th and the target is the 10th of two months back, so it becomes the 10th of
            // the next month at the same time.
            mycalNew.add(Calendar.MONTH, 1);
        }
        Intent alarmIntent = new Intent(this.getApplicationContext(), ReminderAlarmManagerBroadcast.class);
        alarmIntent.setAction("Fatehe");
        alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Bundle bundle1 = new Bundle();
        // This method also puts the code under ALARM_ID, next to the ALARM_ID_ key that every
        // alarm method here uses.
        bundle1.putInt("ALARM_ID", FatehehCode);
        bundle1.putInt("ALARM_ID_", FatehehCode);
        bundle1.putString("ALARM_TITLE", this.getString(R.string.fatehe_reminder));
        bundle1.putString("CONTENT", ContentNoti);
        bundle1.putInt("mab", -1);
        bundle1.putLong("Trigger", mycalNew.getTimeInMillis());
        alarmIntent.putExtras(bundle1);
        pendingIntent = PendingIntent.getBroadcast(this.getApplicationContext(), FatehehCode, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        // A second lookup with flags 0 returns the PendingIntent that FLAG_UPDATE_CURRENT just
        // refreshed, since intent and code match.
        pendingIntent = PendingIntent.getBroadcast(this.getApplicationContext(), FatehehCode, alarmIntent, 0);
        // The repeat interval is the length of the first trigger's month in milliseconds and stays
        // fixed after that. Example: a first trigger in a 30-day month gives 30 × 86,400 × 1,000 =
        // 2,592,000,000 ms between alarms.
        int numOfDaysNew = mycalNew.getActualMaximum(Calendar.DAY_OF_MONTH);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, mycalNew.getTimeInMillis(), (long) numOfDaysNew * 86400 * 1000, pendingIntent);
    }

    /**
     * Cancels the alarm registered under the event's stored code, matching by component, action
     * and code; when none exists nothing happens.
     */
    public void cancelAlarm(EventTable eventTable) {
        Intent alarmIntent = new Intent(this.getApplicationContext(), ReminderAlarmManagerBroadcast.class);
        alarmIntent.setAction("Fatehe");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this.getApplicationContext(), eventTable.getIdAlarm(), alarmIntent, PendingIntent.FLAG_NO_CREATE);
        AlarmManager alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        if (pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * Variant for one chosen day: the civil date comes from jdn rather than the cached fields, is
     * moved forward by whole months until it is not before now, and gets its own repeating alarm
     * under the given code. The local dayCivil hides the field, which stays unchanged.
     */
    public void setAlarmMonth(int FatehehCode, long jdn) {
        if (chooseAct.equals("add")) {
            ContentNoti = "فاتحه برای " + titleName.getText().toString();

        } else {
            ContentNoti = titleName.getText().toString();

        }
        Calendar t = Calendar.getInstance(TimeZone.getDefault());

        int dayCivil = DateConverter.jdnToCivil(jdn).getDayOfMonth();
        t.set(Calendar.HOUR_OF_DAY, hour);
        t.set(Calendar.MINUTE, minute);
        t.set(Calendar.SECOND, 0);
        t.set(Calendar.MILLISECOND, 0);
        t.set(Calendar.DAY_OF_MONTH, dayCivil);
        t.set(Calendar.MONTH, DateConverter.jdnToCivil(jdn).getMonth() - 1);
        t.set(Calendar.YEAR, DateConverter.jdnToCivil(jdn).getYear());

        Calendar mycalNew = t;
        Calendar calNow = Calendar.getInstance();
        calNow.set(Calendar.SECOND, 0);
        calNow.set(Calendar.MILLISECOND, 0);
        while (mycalNew.before(calNow)) {
            mycalNew.add(Calendar.MONTH, 1);
        }
        Intent alarmIntent = new Intent(this.getApplicationContext(), ReminderAlarmManagerBroadcast.class);
        alarmIntent.setAction("Fatehe");
        alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Bundle bundle1 = new Bundle();
        bundle1.putInt("ALARM_ID_", FatehehCode);
        bundle1.putString("ALARM_TITLE", this.getString(R.string.fatehe_reminder));
        bundle1.putString("CONTENT", ContentNoti);
        bundle1.putInt("mab", -1);
        bundle1.putLong("Trigger", mycalNew.getTimeInMillis());
        alarmIntent.putExtras(bundle1);
        pendingIntent = PendingIntent.getBroadcast(this.getApplicationContext(), FatehehCode, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        pendingIntent = PendingIntent.getBroadcast(this.getApplicationContext(), FatehehCode, alarmIntent, 0);
        int numOfDaysNew = mycalNew.getActualMaximum(Calendar.DAY_OF_MONTH);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, mycalNew.getTimeInMillis(), (long) numOfDaysNew * 86400 * 1000, pendingIntent);
    }

    /**
     * Registers the broadcast alarm for a precomputed trigger time. Only items whose repeat equals
     * REPEAT[0] are scheduled, exactly on API 21 and up and with set below that; other repeat
     * values schedule nothing here.
     */
    public void StartAlarm(int FatehehCode, Alarm item, Long triggerAtMillis, int hor, int min) {

        Intent alarmIntent = new Intent(this.getApplicationContext(), ReminderAlarmManagerBroadcast.class);
        alarmIntent.setAction("Fatehe");
        alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Bundle bundle1 = new Bundle();
        bundle1.putInt("ALARM_ID_", FatehehCode);
        bundle1.putInt("mab", -1);
        bundle1.putString("ALARM_TITLE", this.getString(R.string.fatehe_reminder));
        bundle1.putString("CONTENT", ContentNoti);
        bundle1.putLong("Trigger", triggerAtMillis);
        alarmIntent.putExtras(bundle1);
        pendingIntent = PendingIntent.getBroadcast(this.getApplicationContext(), FatehehCode, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager manager2 = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        if (Constants.REPEAT[0].equals(item.getRepeat())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                manager2.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                manager2.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
            } else {
                manager2.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
            }
        }


    }

    /**
     * Builds a yyyyMMddHHmmss string from the arguments and the hour and minute fields,
     * zero-padding each part and adding 00 seconds, parses it and formats it again as dd MMM yyyy
     * hh:mm in the default locale. Example: month 3, day 7, hour 21, minute 5 add 03072105 and 00
     * after the year, and hh prints the hour as 09. A parse failure is logged.
     */
    public String ConvertToSimpleDate(int year, int month, int day) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Date c = null;

        try {
            String simpleTime = "";

            simpleTime = year + "";
            if (month < 10)
                simpleTime = simpleTime + "0" + month;
            else simpleTime = simpleTime + month;
            if (day < 10)
                simpleTime = simpleTime + "0" + day;
            else
                simpleTime = simpleTime + day;
            if (hour < 10)
                simpleTime = simpleTime + "0" + hour;
            else
                simpleTime = simpleTime + hour;
            if (minute < 10)
                simpleTime = simpleTime + "0" + minute;
            else
                simpleTime = simpleTime + minute;
            simpleTime += "00";
            c = sdf.parse(simpleTime);
            sdf.applyPattern("dd MMM yyyy hh:mm");


        } catch (ParseException e) {
            Log.v(
                    "Exception",
                    e.getLocalizedMessage()
            );

        }

        String formattedTime = sdf.format(c);
        return formattedTime;
    }

    /**
     * Joins the weekday label, the first same-weekday day from Constants.dayOfWeeklySelected, the
     * Persian month name and the year, each separated by two spaces; the result is the Alarm
     * item's date text.
     */
    public String getPersianLongDate() {
        return dayOfWeek.getText().toString() + "  " + Constants.dayOfWeeklySelected + "  " + monthNameShamsi + "  " + yearShamsi;
    }

    /**
     * Finds the weekday label's position in the WeekDays array of the raw messages_fa JSON and
     * returns it plus one, so the first entry gives 1; 0 means no match among the first seven
     * entries. The resource is read and parsed on each call.
     */
    public int weekOfDay() {
        JSONArray reas = null;
        JSONObject json = null;
        String jsonString = null;
        try {
            jsonString = Util.readRawResource(this.getApplicationContext(), R.raw.messages_fa);
            json = new JSONObject(jsonString);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            reas = json.getJSONArray("WeekDays");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        int w = 0;
        for (int i = 0; i < 7; i++) {
            try {
                if (dayOfWeek.getText().toString().equals(reas.getString(i))) {
                    w = i + 1;
                    return w;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return w;
    }

    /**
     * Formats a millisecond time as a 12-hour clock with an AM/PM marker in the default locale and
     * time zone.
     */
    public String getFormattedTimeSimple(Long time) {
        String TIME_FORMAT = "hh:mm aa";
        SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT);
        Date date = new Date(time);
        String formattedDate = sdf.format(date);
        return formattedDate;
    }

    /**
     * True only when alarm is strictly later than now; an equal time counts as past.
     */
    public boolean checkDate(Calendar alarm, Calendar now) {
        boolean ret = false;
        if (alarm.getTimeInMillis() > now.getTimeInMillis()) {
            ret = true;
        }

        return ret;
    }

    /**
     * Sends the event with the stored bearer token. Before sending it replaces the pattern list
     * with seven patterns built from 0 to 6 and marks the event recurring, whatever the caller
     * set. On success the server's userEventId replaces LastId in the event row and its day rows;
     * an HTTP error or a network failure sets the sync flag. The screen usually closes right after
     * enqueue, and the callbacks use App.myContext rather than the activity.
     */
    public void requestAddEvent(AddEventModel addEvent, String LastId) {
        List<EventRecurringPattern> lista = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            EventRecurringPattern pattern = new EventRecurringPattern(i);
            lista.add(pattern);
        }
        addEvent.setIsRecurring(true);
        addEvent.setEventRecurringPattern(lista);
        mApiService.AddEvent("bearer " + SharedPrefManager.getTokenAuthorization(getApplicationContext()), addEvent).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JSONObject jsonObject = null;
                    try {

                        // The data member is serialised again with Gson and parsed with org.json
                        // so userEventId can be read as a string.
                        jsonObject = new JSONObject(new Gson().toJson(response.body().get("data")));
                        myUser.updateIdFatehe(LastId, (String) jsonObject.get("userEventId"));
                        myUser.updateIdDayF(LastId, (String) jsonObject.get("userEventId"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Toast.makeText(App.myContext, "یادآور شما با موفقیت ذخیره شد...", Toast.LENGTH_LONG).show();

                } else {
                    SharedPrefManager.setFlagSynch(App.myContext, true);

                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                SharedPrefManager.setFlagSynch(App.myContext, true);


            }
        });
    }

    /**
     * Sends the changed event with the same token scheme. The pattern list and recurring flag are
     * overwritten as in requestAddEvent; on success only a toast appears and no local id changes,
     * while an HTTP error or a failure sets the sync flag.
     */
    public void requestUpdateEvent(AddEventModel addEventModel) {

        addEventModel.setIsRecurring(true);
        ArrayList<EventRecurringPattern> list = new ArrayList<EventRecurringPattern>();
        for (int i = 1; i <= 7; i++) {
            EventRecurringPattern eventRecurringPattern = new EventRecurringPattern();
            eventRecurringPattern.setDayOfWeek(i);
            list.add(eventRecurringPattern);
        }
        // The list sent holds seven pattern objects, with days of week 1 to 7.
        addEventModel.setEventRecurringPattern(list);
        mApiService.UpdateEvent("bearer " + SharedPrefManager.getTokenAuthorization(getApplicationContext()), addEventModel).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {


                    Toast.makeText(App.myContext, "یادآور شما با موفقیت به روز رسانی شد...", Toast.LENGTH_LONG).show();

                } else {
                    SharedPrefManager.setFlagSynch(App.myContext, true);

                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                SharedPrefManager.setFlagSynch(App.myContext, true);


            }
        });
    }

    /**
     * Leaves directly when a save is running, shown by flagExit, or nothing changed since the form
     * was filled; otherwise ViewDialogSaveSettng asks whether to save first.
     */
    @Override
    public void onBackPressed() {
        if (flagExit || !flagChanging) {

            super.onBackPressed();

        } else {

            new ViewDialogSaveSettng().showDialog(this);

        }
    }

    /**
     * Inner class, so its buttons can reach the activity's flags, mode and save methods.
     */
    public class ViewDialogSaveSettng {

        /**
         * Shows the save-changes question. Yes saves with flagExit set, so an accepted save closes
         * the screen through onBackPressed, while a refused one leaves the form open with its
         * message. No sets flagExit and goes back without saving. The dialog is cancellable, and
         * cancelling keeps the form open.
         */
        public void showDialog(final Activity activity) {


            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);

            dialog.setContentView(R.layout.dialog_quran_dlt_belrotro);
            TextView txt = dialog.findViewById(R.id.txt);
            TextView accept = dialog.findViewById(R.id.accept);
            accept.setText("بله");
            txt.setText("آیا تمایل به ذخیره تغییرات دارید؟");

            RelativeLayout yesButton = dialog.findViewById(R.id.rl_btn_yes);
            RelativeLayout noButton = dialog.findViewById(R.id.rl_btn_no);
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    flagExit = true;

                    if (chooseAct.equals("update")) {

                        saveUpdateEvent();
                    } else {
                        Constants.flagHuawi = true;
                        saveAddEvent();
                    }
                    // The dialog is dismissed whether or not the save was accepted, and flagExit
                    // is reset so a later back press checks for changes again.
                    dialog.dismiss();
                    flagExit = false;
                }
            });
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // flagExit must be set before onBackPressed; with flagChanging still true the
                    // same dialog would otherwise open again.
                    flagExit = true;
                    onBackPressed();
                }
            });
            dialog.show();

        }
    }
}
