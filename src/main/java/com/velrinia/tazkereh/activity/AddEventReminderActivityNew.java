/*
 * Runs the screen that creates or edits a timed reminder. The user types a title, sets a 24-hour
 * time, picks a date from a horizontal day strip or an expandable month pager, and toggles repeat
 * modes: every day, weekly, monthly, a set of picked days, and some combinations. onCreate reads
 * the mode from the intent, binds the views, resets the static switches in Constants and, in
 * update mode, restores them from the stored row. Click handlers then flip those switches, while
 * selectDay and getlastClickJdn keep the date fields that saving reads. Saving picks a branch from
 * the switches, schedules AlarmManager broadcasts to ReminderAlarmManagerBroadcast, writes rows
 * through MyDatabaseHelper, and either sends the event through Retrofit or raises the sync flag.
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
import android.text.format.DateUtils;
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
 * The activity is its own click listener for every tag, toggle and save view, so onClick
 * dispatches on the view id. It is also the page listener that setTaghvim adds to the month pager,
 * so onPageSelected broadcasts the offset of each newly shown month.
 */
public class AddEventReminderActivityNew extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Time read from the picker at save time. ConvertToSimpleDate and every alarm setter read
     * these fields instead of taking parameters, so both must be set before any of those calls.
     */
    int hour;
    int minute;
    private TextView save;
    /**
     * Row key passed to getMyEventEventByIdAlarm in update mode; it is -1 when the intent carries
     * no "position" extra.
     */
    int pos;
    /**
     * Civil (Gregorian) date of the chosen day, with the month 1-based. selectDay and
     * getlastClickJdn both write these, and the save paths read whichever set them last. Calendar
     * months are 0-based, hence the monthCivil - 1 wherever they feed a Calendar.
     */
    private int yearCivil;
    private int monthCivil;
    private int dayCivil;
    /**
     * Mode taken from the "select_activity" extra. Only "add" and "update" are tested: the toolbar
     * title, the save path, the notification text and the pager adapter all branch on it. It must
     * be set before BaseActivitySetting runs.
     */
    String chooseAct;

    private ViewPager monthViewPager;
    /**
     * Distance in months of the shown pager month from today's month in the main calendar. 0 is
     * the current month, and a past month gives a positive value. getViewPagerPosition, bringDate
     * and bringDateShortcut compute it.
     */
    public int viewPagerPosition;

    RelativeLayout expandable, unexpandable, backTaghvim;

    /**
     * Julian day number last passed to selectDay; 0 until the first call. The weekly alarm setters
     * and turnOnWeek take their weekday from it.
     */
    public long lastSelectedJdn = 0;

    EditText titleName;
    TimePicker timePicker;
    private MyDatabaseHelper myUser;
    RecyclerView recyclerView;
    /**
     * Julian day numbers picked while multi-select is on. selectDay appends every pick, a repeated
     * day included, and empties the list on any call made while multi-select is off.
     */
    ArrayList<Long> MultiSelectJdn = new ArrayList<>();

    private TextView gregorianDateE, shamsiDateE, islamicDateE, dayOfWeekE, gregorianDateDayE, shamsiDateDayE, islamicDateDayE, multiSelect,
            chooseDayE, selectdayE, UnselectE, everymonthE, everyweekE;
    private TextView shamsiDateDay, shamsiDate, islamicDateDay, islamicDate, dayOfWeek, gregorianDate, gregorianDateDay, chooseDay, Unselect;
    private TextView everymonth, everyweek, everyday, everydayE, selectday, multiSelectE;
    /**
     * Persian (Shamsi) date of the chosen day, kept in step with the civil fields. The weekly save
     * paths rebuild the start date and the end-day search from these.
     */
    private int dayShamsi, monthShamsi, yearShamsi;

    NewDayAdapter newDayAdapter;
    /**
     * Month number, in the main calendar, of the date last shown through bringDate or
     * bringDateShortcut. It is -1 before either runs, and getMonth returns it.
     */
    int monthweel = -1;
    /**
     * Julian day number last shown through getlastClickJdn; 0 means no such call yet. onClick,
     * setTaghvim and unexpandLayout use it in place of lastSelectedJdn whenever it is non-zero.
     */
    long LastClickedJdn = 0;
    /**
     * Result of the current save attempt, set inside each save branch. In the multi-select check
     * loop it ends as the result for the last pick only. The closing blocks use it to decide
     * whether to sync, close the screen or show the past-time toast.
     */
    Boolean isSaved = true;
    private String monthNameShamsi = "";

    private FirebaseAnalytics mFirebaseAnalytics;
    BaseApiService mApiService;
    /**
     * Most recent PendingIntent built by an alarm setter; each setter overwrites it.
     */
    private PendingIntent pendingIntent;
    /**
     * Text put in the "CONTENT" extra. Each alarm setter sets it before building its intent: add
     * mode puts a fixed phrase in front of the title, and update mode uses the title as typed.
     */
    String ContentNoti = " ";

    AlarmManager alarmManager;

    /**
     * flagExit goes true only around a save and after the dialog's discard choice, so the
     * onBackPressed calls made inside the save paths finish the activity. flagChanging records
     * edits; while flagExit is false it makes onBackPressed open the save dialog.
     */
    boolean flagExit = false;
    boolean flagChanging = false;

    /**
     * Adapts the toolbar inherited from BaseActivity: it hides search and the title icon, puts the
     * save icon in the back slot and sets the title for add or edit. chooseAct must already be
     * set. Pressing the back slot saves instead of leaving.
     */
    public void BaseActivitySetting() {
        navigation_menu.setImageResource(R.drawable.menu_white2);
        back.setImageResource(R.drawable.save_white);
        search.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);
        iconTitle.setVisibility(View.GONE);
        title.setTextColor(getResources().getColor(R.color.white));
        if (chooseAct.equals("add")) {
            title.setText("افزودن رویداد جدید ");
        } else {
            title.setText("ویرایش رویداد");
        }
        backClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // flagChanging is forced on so that if the save fails validation, a later back
                // press still offers the dialog even when nothing was edited. flagExit lets the
                // save path's own onBackPressed close the screen.
                flagExit = true;
                flagChanging = true;
                if (chooseAct.equals("update")) {
                    saveUpdateEvent();
                } else {
                    saveAddEvent();
                    // Constants.flagHuawi is raised after every add attempt, whether or not the
                    // save succeeded.
                    Constants.flagHuawi = true;
                }
                flagExit = false;
            }
        });
    }

    /**
     * Resets the static selection switches to their no-repeat defaults: every switch off, the
     * weekday and day values to -1, and isFirst back to true. onDestroy performs the same resets.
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
     * The call order matters. getIntentString supplies chooseAct to BaseActivitySetting and to the
     * branches below, and initView binds the views that clearData's callers and selectDay write
     * to. The update branch restores the switches only after clearData has reset them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The screen layout is inflated without a parent and inserted as the first child of the
        // drawer layout supplied by BaseActivity.
        View activityView = inflater.inflate(R.layout.new_layout_event, null, false);
        mDrawer_layout.addView(activityView, 0);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putInt("counter", 1);
        mFirebaseAnalytics.logEvent("AddEventReminderActivityNew", bundle);

        Util.setStatusBarTranslucent(this);

        getIntentString();
        initView();
        clearData();
        BaseActivitySetting();

        // Add mode starts on today: dayOfSelected holds today's Persian day of month, and the
        // labels and the day strip are built for today.
        if (chooseAct.equals("add")) {
            Constants.dayOfSelected = DateConverter.jdnToPersian(Util.getTodayJdn()).getDayOfMonth();
            selectDay(Util.getTodayJdn());
            setDayList(Util.getTodayJdn());
        } else if (chooseAct.equals("update")) {
            // Update mode reloads the stored row. Its year, month and day are civil, so they are
            // converted to a Julian day number n and then to a Persian date for dayOfSelected and
            // the labels.
            EventTable myEventEventByIdAlarm = myUser.getMyEventEventByIdAlarm(pos);
            long n = DateConverter.civilToJdn(myEventEventByIdAlarm.getYear(), myEventEventByIdAlarm.getMonth(), myEventEventByIdAlarm.getDay());

            PersianDate t = DateConverter.jdnToPersian(n);

            Constants.dayOfSelected = t.getDayOfMonth();

            setDayList(n);

            titleName.setText(myEventEventByIdAlarm.getTitle());

            // setHour and setMinute exist only from API 23; older releases use setCurrentHour and
            // setCurrentMinute. Either call fires the time listener attached in initView.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                timePicker.setHour(myEventEventByIdAlarm.getHour());
                timePicker.setMinute(myEventEventByIdAlarm.getMinute());

            } else {
                timePicker.setCurrentHour(myEventEventByIdAlarm.getHour());
                timePicker.setCurrentMinute(myEventEventByIdAlarm.getMinute());

            }
            flagChanging = false;

            // A weekly value of "0" turns weekly off, "1" turns on a weekly repeat on the stored
            // date's weekday, and "2" (handled below) marks a multi-select event. Any other value
            // leaves the weekly tag as it is.
            if (myEventEventByIdAlarm.getWeekly().equals("0")) {
                everyweek.setBackgroundResource(R.drawable.tag_white);
                everyweek.setTextColor(getResources().getColor(R.color.color_text));
                Constants.switchWeekOn = false;
            } else if (myEventEventByIdAlarm.getWeekly().equals("1")) {
                everyweek.setBackgroundResource(R.drawable.tag_green);
                everyweek.setTextColor(getResources().getColor(R.color.white));

                everyweekE.setBackgroundResource(R.drawable.tag_green);
                everyweekE.setTextColor(getResources().getColor(R.color.white));
                Constants.switchWeekOn = true;
                Constants.SELECT_WEEKLY_REMINDER = true;
                // The current and the last weekday index both come from the stored date, so
                // textWeekly can label the tag with that weekday.
                Constants.lastselecWeekly = Util.getDayOfWeekFromJdn(n);
                Constants.selecWeekly = Util.getDayOfWeekFromJdn(n);
                textWeekly();
            }

            // Any monthly value other than "0" counts as on.
            if (myEventEventByIdAlarm.getMonthly().equals("0")) {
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
            // Resetting the offset to 0 makes bringDate below compare against the current month.
            // An event in this month rebuilds the adapter; an event in any other month only moves
            // the pager.
            viewPagerPosition = 0;

            // Multi-select is switched on before the stored days are loaded. Because the monthly
            // value is handled separately above, a multi-select row can also come back with
            // monthly on.
            if (myEventEventByIdAlarm.getWeekly().equals("2")) {
                Constants.switchMultiSelect = true;
                multiSelect.setBackgroundResource(R.drawable.tag_green);
                multiSelect.setTextColor(getResources().getColor(R.color.white));

                multiSelectE.setBackgroundResource(R.drawable.tag_green);
                multiSelectE.setTextColor(getResources().getColor(R.color.white));


                // Day rows hold jdn values as int, widened back to long here. bringDate below runs
                // selectDay with multi-select on, so the event's own date is appended to the list;
                // it is taken off again right after bringDate.
                ArrayList<FatehehReminderTable> sp = myUser.getSpecailDayListE(myEventEventByIdAlarm.getId());
                Log.e("saamm", "" + myEventEventByIdAlarm.getId());

                for (int i = 0; i < sp.size(); i++) {
                    Log.e("saamm", "" + sp.get(i).getDays());
                    MultiSelectJdn.add((long) sp.get(i).getDays());
                }
            }
            // Only "1" turns every-day on; other values need no action because clearData has
            // already cleared it.
            if (myEventEventByIdAlarm.getDaily().equals("1")) {
                Constants.switchEveryDayOn = true;
                everyday.setBackgroundResource(R.drawable.tag_green);
                everyday.setTextColor(getResources().getColor(R.color.white));

                everydayE.setBackgroundResource(R.drawable.tag_green);
                everydayE.setTextColor(getResources().getColor(R.color.white));

            }
            bringDate(DateConverter.persianToJdn(t));
            if (Constants.switchMultiSelect)
                MultiSelectJdn.remove(MultiSelectJdn.size() - 1);
        }
    }

    /**
     * Binds every view, attaches the listeners and defaults, and selects today. It needs no stored
     * data, so onCreate runs it in both modes before restoring anything.
     */
    public void initView() {

        HorizontalScrollView hor = findViewById(R.id.hor);
        // fullScroll is posted so that it runs after the scroll view has been laid out; before
        // layout the content has no width and nothing would scroll.
        hor.post(new Runnable() {
            @Override
            public void run() {
                hor.fullScroll(View.FOCUS_RIGHT);
            }
        });

        HorizontalScrollView horE = findViewById(R.id.horE);
        horE.post(new Runnable() {
            @Override
            public void run() {
                horE.fullScroll(View.FOCUS_RIGHT);
            }
        });


        // The database helper and the API service are created here and used by every save path, so
        // initView must run before any save.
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
        timePicker.setIs24HourView(true);
        // The picker starts one minute ahead of now, so a one-time reminder for today saved within
        // that minute still passes setAlarm's check that the trigger lies after now. The time
        // listener is attached further down, so these calls do not set flagChanging.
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

        // The screen opens collapsed. The compact date row is visible, and the month pager block
        // and its back button stay hidden until chooseDay expands them.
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
        // multiSelect and multiSelectE are bound to the selectday and selectdayE views, the same
        // views held by selectday and selectdayE. onClick matches those ids to toggle
        // multi-select.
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

        // Today is selected in both modes; in update mode onCreate then overwrites dayOfSelected
        // and the labels from the stored row.
        Constants.dayOfSelected = DateConverter.jdnToPersian(Util.getTodayJdn()).getDayOfMonth();
        selectDay(Util.getTodayJdn());

        // flagChanging is set by any non-empty text. onCreate's update branch clears it again
        // after loading the title and time, so a loaded reminder does not count as a change.
        // Clearing the field does not set it.
        titleName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0)
                    flagChanging = true;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Any time change counts as an edit, including changes set by code. That is why onCreate
        // clears flagChanging after loading a stored time.
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hour, int minute) {
                flagChanging = true;
            }
        });
    }

    /**
     * Computes the offset of jdn's month from today's month, counting months as year * 12 + month.
     * It stores the offset in viewPagerPosition, moves the pager there and returns it. Today in
     * year 10, month 2, and jdn in year 9, month 11, give 122 - 119 = 3.
     */
    public int getViewPagerPosition(long jdn) {
        CalendarTypeEnum calendar = Util.getMainCalendar();
        AbstractDate todayAbstractDate = Util.getTodayOfCalendar(calendar);
        AbstractDate d = Util.getDateFromJdnOfCalendar(calendar, jdn);

        viewPagerPosition = todayAbstractDate.getYear() * 12 + todayAbstractDate.getMonth() - (d.getYear() * 12 + d.getMonth());
        CalendarAdapterReminder.gotoOffset(monthViewPager, viewPagerPosition);
        return viewPagerPosition;
    }

    /**
     * Shows jdn in the pager. If its month offset differs from the one in viewPagerPosition, the
     * pager is only moved. If it is the same, the adapter is rebuilt first so the pages are
     * redrawn for the current switches, and then the pager is moved. The month is then recorded,
     * and selectDay updates the labels and date fields and, with multi-select on, appends jdn.
     */
    public void bringDate(long jdn) {
        int oldViewPagerPosition = viewPagerPosition;
        CalendarTypeEnum calendar = Util.getMainCalendar();
        AbstractDate todayAbstractDate = Util.getTodayOfCalendar(calendar);
        AbstractDate d = Util.getDateFromJdnOfCalendar(calendar, jdn);

        viewPagerPosition = todayAbstractDate.getYear() * 12 + todayAbstractDate.getMonth() - (d.getYear() * 12 + d.getMonth());
        if (oldViewPagerPosition != viewPagerPosition)
            CalendarAdapterReminder.gotoOffset(monthViewPager, viewPagerPosition);
        else {
            if (chooseAct.equals("add")) {
                monthViewPager.setAdapter(new CalendarAdapterReminder(getApplicationContext(), getSupportFragmentManager(), "Event", "add"));
            } else {
                monthViewPager.setAdapter(new CalendarAdapterReminder(getApplicationContext(), getSupportFragmentManager(), "Event", "update"));
            }
            CalendarAdapterReminder.gotoOffset(monthViewPager, viewPagerPosition);
        }
        monthweel = d.getMonth();
        selectDay(jdn);
    }

    /**
     * Runs the same steps as bringDate; clickUnSelect uses this one.
     */
    public void bringDateShortcut(long jdn) {
        int oldViewPagerPosition = viewPagerPosition;
        CalendarTypeEnum calendar = Util.getMainCalendar();
        AbstractDate todayAbstractDate = Util.getTodayOfCalendar(calendar);
        AbstractDate d = Util.getDateFromJdnOfCalendar(calendar, jdn);

        viewPagerPosition = todayAbstractDate.getYear() * 12 + todayAbstractDate.getMonth() - (d.getYear() * 12 + d.getMonth());
        if (oldViewPagerPosition != viewPagerPosition)
            CalendarAdapterReminder.gotoOffset(monthViewPager, viewPagerPosition);
        else {
            if (chooseAct.equals("add")) {
                monthViewPager.setAdapter(new CalendarAdapterReminder(getApplicationContext(), getSupportFragmentManager(), "Event", "add"));
            } else {
                monthViewPager.setAdapter(new CalendarAdapterReminder(getApplicationContext(), getSupportFragmentManager(), "Event", "update"));
            }
            CalendarAdapterReminder.gotoOffset(monthViewPager, viewPagerPosition);
        }
        monthweel = d.getMonth();
        selectDay(jdn);
    }

    /**
     * Month recorded by the last bringDate or bringDateShortcut, or -1 if neither has run.
     */
    public int getMonth() {
        return monthweel;
    }

    /**
     * Persian day of month of each multi-select pick, in pick order. Days from different months
     * can share a number: picks on the 5th of two months both give 5, and repeated picks stay in
     * the list.
     */
    public ArrayList<Integer> getMySelectedJdn() {
        ArrayList<Integer> s = new ArrayList<>();
        for (int i = 0; i < MultiSelectJdn.size(); i++) {
            s.add(DateConverter.jdnToPersian(MultiSelectJdn.get(i)).getDayOfMonth());
        }
        return s;
    }

    /**
     * Empties the pick list without changing the multi-select switch.
     */
    public void ClearMultiSelectJdn() {
        MultiSelectJdn.clear();
    }

    /**
     * Makes jdn the selected day. It records jdn, refreshes the weekday and the three calendar
     * labels in both the collapsed and the expanded rows, and copies the civil and Persian parts
     * into the fields the save paths read. The Islamic date applies Util.getIslamicOffset().
     */
    public void selectDay(long jdn) {
        lastSelectedJdn = jdn;
        PersianDate a = DateConverter.jdnToPersian(lastSelectedJdn);
        textWeekly();

        dayOfWeek.setText(Util.getWeekDayName(a));
        dayOfWeekE.setText(Util.getWeekDayName(a));

        CivilDate c = DateConverter.persianToCivil(a);
        IslamicDate h = DateConverter.civilToIslamic(c, Util.getIslamicOffset());

        shamsiDateDayE.setText(a.getDayOfMonth() + "");
        shamsiDateE.setText(Util.getMonthName(a) + " " + a.getYear());

        gregorianDateDayE.setText(c.getDayOfMonth() + "");
        gregorianDateE.setText(Util.getMonthName(c) + " " + c.getYear());

        islamicDateDayE.setText(h.getDayOfMonth() + "");
        islamicDateE.setText(Util.getMonthName(h) + " " + h.getYear());

        shamsiDateDay.setText(a.getDayOfMonth() + "");
        shamsiDate.setText(Util.getMonthName(a) + " " + a.getYear());

        gregorianDateDay.setText(c.getDayOfMonth() + "");
        gregorianDate.setText(Util.getMonthName(c) + " " + c.getYear());

        islamicDateDay.setText(h.getDayOfMonth() + "");
        islamicDate.setText(Util.getMonthName(h) + " " + h.getYear());

        yearCivil = c.getYear();
        monthCivil = c.getMonth();
        dayCivil = c.getDayOfMonth();

        yearShamsi = a.getYear();
        monthShamsi = a.getMonth();
        dayShamsi = a.getDayOfMonth();

        monthNameShamsi = Util.getMonthName(a);

        // The list follows the switch at call time. With multi-select on, every call appends, even
        // for a day already present; with it off, the list is emptied. A caller that turns
        // multi-select off before calling therefore drops the old picks.
        if (Constants.switchMultiSelect) {
            MultiSelectJdn.add(lastSelectedJdn);
        } else {
            MultiSelectJdn.clear();
        }
    }

    /**
     * Builds the horizontal day strip for jdn. The layout is reversed, so the first item sits at
     * the right edge. Each cell is (screen width - 150) / 7 pixels, using integer division: a
     * 1080-pixel-wide screen gives 930 / 7 = 132.
     */
    private void setDayList(long jdn) {
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(llm);

        llm.setReverseLayout(true);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        int dayWidth = (metrics.widthPixels - 150) / 7;

        newDayAdapter = new NewDayAdapter(this, jdn, "Event", dayWidth);
        recyclerView.setAdapter(newDayAdapter);
    }

    /**
     * Builds the month pager when the block is expanded. Add mode goes to the month of the last
     * clicked day when there is one, refreshing the labels from it, and otherwise to
     * lastSelectedJdn's month. Update mode goes to the offset already held in viewPagerPosition.
     * The activity is added as page listener on every call.
     */
    public void setTaghvim() {
        if (chooseAct.equals("add")) {
            monthViewPager.setAdapter(new CalendarAdapterReminder(getApplicationContext(), getSupportFragmentManager(), "Event", "add"));
            if (LastClickedJdn != 0) {
                CalendarAdapterReminder.gotoOffset(monthViewPager, getViewPagerPosition(LastClickedJdn));
                getlastClickJdn(LastClickedJdn);
            } else
                CalendarAdapterReminder.gotoOffset(monthViewPager, getViewPagerPosition(lastSelectedJdn));

            monthViewPager.addOnPageChangeListener(this);
        } else {
            monthViewPager.setAdapter(new CalendarAdapterReminder(getApplicationContext(), getSupportFragmentManager(), "Event", "update"));
            CalendarAdapterReminder.gotoOffset(monthViewPager, this.viewPagerPosition);
            monthViewPager.addOnPageChangeListener(this);
        }
    }

    /**
     * Clears every repeat choice and returns the selection to today, leaving switchMultiSelect
     * unchanged. The pick list is emptied first, so with multi-select still on, bringDateShortcut
     * makes today the only entry.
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

        // Today's Persian day and a zero selectedOffset are set before the pager moves. The day
        // strip and the labels are then rebuilt for today, and getlastClickJdn records today as
        // the last clicked day.
        Constants.dayOfSelected = DateConverter.jdnToPersian(Util.getTodayJdn()).getDayOfMonth();

        Constants.selectedOffset = 0;
        bringDateShortcut(Util.getTodayJdn());
        setDayList(Util.getTodayJdn());
        getlastClickJdn(Util.getTodayJdn());


    }

    /**
     * Each tag exists twice, once in the collapsed row and once, with an E suffix, in the expanded
     * block. Both copies of a toggle do the same work apart from the differences noted below, and
     * every toggle marks the screen as changed.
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
            // Turning multi-select off also clears weekly and every-day and drops the picks, but
            // keeps the monthly switch. The switch is already off when bringDate runs, so
            // selectDay empties the list instead of appending. The day then shown is the last
            // clicked one if any, otherwise the last selected one.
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
                // Turning multi-select on clears weekly and every-day but keeps monthly, which
                // leads to the multi-select-plus-monthly save path. Nothing is added to the list
                // here; only days picked afterwards are appended by selectDay.
                Constants.switchMultiSelect = true;
                turnOnMultiSelect();
                turnOfWeek();
                turnOfEveryDay();
            }
        } else if (v.getId() == R.id.selectdayE) {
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
            // chooseDay opens the pager block, and chooseDayE, inside that block, closes it again.
            expandLayout();
        } else if (v.getId() == R.id.chooseDayE) {
            unexpandLayout();
        } else if (v.getId() == R.id.everymonth) {
            flagChanging = true;
            // Monthly excludes every-day and weekly but not multi-select. textWeekly puts back the
            // generic weekly label once weekly is off.
            if (Constants.switchMonthOn) {
                turnOfMonth();
            } else {
                turnOnMonth();
                turnOfEveryDay();
                turnOfWeek();
            }
            textWeekly();
        } else if (v.getId() == R.id.everymonthE) {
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
            // Turning weekly on clears every-day, monthly and multi-select first. This collapsed
            // copy also rebuilds the day strip for the current day before turnOnWeek; the expanded
            // copy below does not.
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
            // Every-day excludes all other modes. turnOnEveryDay already switches monthly and
            // weekly off, and the calls after it repeat that.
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
            if (chooseAct.equals("update"))
                saveUpdateEvent();
            else {
                saveAddEvent();
                Constants.flagHuawi = true;
            }
            flagExit = false;
        }
    }

    /**
     * Switches weekly on for the weekday of lastSelectedJdn and rebuilds the pager.
     * dayOfWeeklySelected becomes the earliest day of the month with the same weekday as
     * dayOfSelected, found by subtracting 7 while the result stays above 0. For example, 23 gives
     * 16, 9 and then 2, and 14 gives 7. Five passes are enough, since 31 reaches 3 in four.
     */
    public void turnOnWeek() {
        Constants.SELECT_WEEKLY_REMINDER = true;
        Constants.lastselecWeekly = Util.getDayOfWeekFromJdn(lastSelectedJdn);
        Constants.selecWeekly = Constants.lastselecWeekly;
        Constants.dayOfWeeklySelected = Constants.dayOfSelected;
        for (int i = 0; i < 5; i++) {
            if (Constants.dayOfWeeklySelected - 7 > 0) {
                Constants.dayOfWeeklySelected -= 7;
            }
        }

        Constants.switchWeekOn = true;

        everyweek.setBackgroundResource(R.drawable.tag_green);
        everyweek.setTextColor(getResources().getColor(R.color.white));
        everyweekE.setBackgroundResource(R.drawable.tag_green);
        everyweekE.setTextColor(getResources().getColor(R.color.white));

        turnOfEveryDay();

        monthViewPager.setAdapter(new CalendarAdapterReminder(getApplicationContext(), getSupportFragmentManager(), "Event", chooseAct));
        CalendarAdapterReminder.gotoOffset(monthViewPager, getViewPagerPosition(lastSelectedJdn));
    }

    /**
     * Clears both weekly switches and rebuilds the pager at lastSelectedJdn's month. selecWeekly
     * keeps its value, which textWeekly ignores while switchWeekOn is false.
     */
    public void turnOfWeek() {
        Constants.SELECT_WEEKLY_REMINDER = false;
        Constants.switchWeekOn = false;
        monthViewPager.setAdapter(new CalendarAdapterReminder(getApplicationContext(), getSupportFragmentManager(), "Event", chooseAct));
        CalendarAdapterReminder.gotoOffset(monthViewPager, getViewPagerPosition(lastSelectedJdn));

        everyweek.setBackgroundResource(R.drawable.tag_white);
        everyweek.setTextColor(getResources().getColor(R.color.color_text));

        everyweekE.setBackgroundResource(R.drawable.tag_white);
        everyweekE.setTextColor(getResources().getColor(R.color.color_text));
    }

    /**
     * Sets the monthly switch and colours both copies. It then sends the local broadcast
     * "BROADCAST_INTENT_TO_MONTH_FRAGMENTR" with the offset of positionViewpager and -1 as the
     * selected day, and clears every-day.
     */
    public void turnOnMonth() {
        Constants.switchMonthOn = true;

        everymonth.setBackgroundResource(R.drawable.tag_green);
        everymonth.setTextColor(getResources().getColor(R.color.white));

        everymonthE.setBackgroundResource(R.drawable.tag_green);
        everymonthE.setTextColor(getResources().getColor(R.color.white));


        Intent intent1 = new Intent("BROADCAST_INTENT_TO_MONTH_FRAGMENTR");
        intent1.putExtra("BROADCAST_FIELD_TO_MONTH_FRAGMENTR", CalendarAdapterReminder.positionToOffset(positionViewpager));
        intent1.putExtra("BROADCAST_FIELD_SELECT_DAYR", -1);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent1);

        turnOfEveryDay();
    }

    /**
     * Counterpart of turnOnMonth: it clears the switch and sends the same broadcast, but leaves
     * every-day alone.
     */
    public void turnOfMonth() {
        everymonth.setBackgroundResource(R.drawable.tag_white);
        everymonth.setTextColor(getResources().getColor(R.color.color_text));

        everymonthE.setBackgroundResource(R.drawable.tag_white);
        everymonthE.setTextColor(getResources().getColor(R.color.color_text));


        Constants.switchMonthOn = false;
        Intent intent1 = new Intent("BROADCAST_INTENT_TO_MONTH_FRAGMENTR");
        intent1.putExtra("BROADCAST_FIELD_TO_MONTH_FRAGMENTR", CalendarAdapterReminder.positionToOffset(positionViewpager));
        intent1.putExtra("BROADCAST_FIELD_SELECT_DAYR", -1);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent1);
    }

    /**
     * Also calls turnOfMonth and turnOfWeek, so switching every-day on sends the month broadcast
     * and rebuilds the pager.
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
     * Clears only the flag and the colours; the pager is not rebuilt.
     */
    public void turnOfEveryDay() {
        Constants.switchEveryDayOn = false;

        everyday.setBackgroundResource(R.drawable.tag_white);
        everyday.setTextColor(getResources().getColor(R.color.color_text));

        everydayE.setBackgroundResource(R.drawable.tag_white);
        everydayE.setTextColor(getResources().getColor(R.color.color_text));
    }

    /**
     * This method and turnOnMultiSelect change only the switch and the colours; the pick list is
     * left as it is.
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
     * Writes the weekday label on both weekly tags. With weekly on, selecWeekly 0 to 6 picks one
     * of seven labels, and any other value, such as -1, leaves the text unchanged. With weekly
     * off, the generic label comes back.
     */
    public void textWeekly() {
        PersianDate a = DateConverter.jdnToPersian(lastSelectedJdn);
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
     * Shows the month pager block and builds its adapter through setTaghvim.
     */
    public void expandLayout() {
        expandable.setVisibility(View.VISIBLE);
        backTaghvim.setVisibility(View.VISIBLE);
        unexpandable.setVisibility(View.INVISIBLE);
        setTaghvim();
    }

    /**
     * Collapses the block and rebuilds the day strip and labels for the last clicked day, or for
     * lastSelectedJdn if there is none. getlastClickJdn then records that day, so LastClickedJdn
     * is non-zero from here on.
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
     * Does the same label and field refresh as selectDay, but leaves lastSelectedJdn, the weekly
     * label and the pick list untouched and records jdn in LastClickedJdn instead. The save paths
     * read whichever date fields this method or selectDay set last.
     */
    public void getlastClickJdn(long jdn) {
        PersianDate a = DateConverter.jdnToPersian(jdn);
        CivilDate c = DateConverter.persianToCivil(a);
        IslamicDate h = DateConverter.civilToIslamic(c, Util.getIslamicOffset());
        shamsiDateDay.setText(a.getDayOfMonth() + "");
        shamsiDate.setText(Util.getMonthName(a) + " " + a.getYear());

        gregorianDateDay.setText(c.getDayOfMonth() + "");
        gregorianDate.setText(Util.getMonthName(c) + " " + c.getYear());

        islamicDateDay.setText(h.getDayOfMonth() + "");
        islamicDate.setText(Util.getMonthName(h) + " " + h.getYear());

        shamsiDateDayE.setText(a.getDayOfMonth() + "");
        shamsiDateE.setText(Util.getMonthName(a) + " " + a.getYear());

        gregorianDateDayE.setText(c.getDayOfMonth() + "");
        gregorianDateE.setText(Util.getMonthName(c) + " " + c.getYear());

        islamicDateDayE.setText(h.getDayOfMonth() + "");
        islamicDateE.setText(Util.getMonthName(h) + " " + h.getYear());

        LastClickedJdn = jdn;

        yearCivil = c.getYear();
        monthCivil = c.getMonth();
        dayCivil = c.getDayOfMonth();

        yearShamsi = a.getYear();
        monthShamsi = a.getMonth();
        dayShamsi = a.getDayOfMonth();

        monthNameShamsi = Util.getMonthName(a);
    }

    /**
     * Sets switchWeekOn and the tag colours only. SELECT_WEEKLY_REMINDER, selecWeekly and the
     * pager stay as they were, so the weekly save branch is not affected.
     */
    public void changeSwitchWeek(boolean ch) {
        if (ch) {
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
        Constants.switchWeekOn = ch;
    }

    /**
     * Repeats clearData's resets before handing over to the base class.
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

    /**
     * Index of the page last reported by onPageSelected, 0 until then. The monthly toggles send
     * its offset in their broadcasts.
     */
    int positionViewpager;

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    /**
     * Records the page and broadcasts its offset with -1 as the selected day, the same message the
     * monthly toggles send.
     */
    @Override
    public void onPageSelected(int arg0) {
        positionViewpager = arg0;
        Intent intent1 = new Intent("BROADCAST_INTENT_TO_MONTH_FRAGMENTR");
        intent1.putExtra("BROADCAST_FIELD_TO_MONTH_FRAGMENTR", CalendarAdapterReminder.positionToOffset(arg0));
        intent1.putExtra("BROADCAST_FIELD_SELECT_DAYR", -1);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent1);
    }

    /**
     * Reads the mode and the row key. onCreate calls this first because BaseActivitySetting and
     * both of onCreate's branches depend on chooseAct.
     */
    public void getIntentString() {
        Intent intent = getIntent();
        chooseAct = intent.getStringExtra("select_activity");
        pos = intent.getIntExtra("position", -1);
    }

    /**
     * Overwrites dayOfWeeklySelected directly, without the subtraction that turnOnWeek applies.
     */
    public void ChangeDayofweeklySelected(int s) {
        Constants.dayOfWeeklySelected = s;
    }

    /**
     * After the title check, takes the first matching branch: every-day, multi-select (with or
     * without monthly), or else one-time, monthly, weekly, or weekly plus monthly. Each branch
     * schedules its alarms, inserts the local row keyed by notificationId with rand_int1 as its
     * alarm id, fills addEventModel, and then syncs or raises the sync flag.
     */
    private void saveAddEvent() {

        // The alarm id is NotificationID.getID() plus a random value from 0 to 999999. It serves
        // as the PendingIntent request code, so two alarms built with the same id would replace
        // each other.
        Random rand = new Random();

        int rand_int1 = rand.nextInt(1000000);

        rand_int1 = NotificationID.getID() + rand_int1;

        AddEventModel addEventModel = new AddEventModel();
        ArrayList<EventRecurringPattern> EventRecurringPatternList = new ArrayList<>();
        EventRecurringPattern day = new EventRecurringPattern();

        // notificationId is the local key of the new row and its day rows; requestAddEvent later
        // replaces it with the server id.
        String notificationId = String.valueOf(SharedPrefManager.getCountReminder(getApplicationContext()));

        if (titleName.getText().toString().equals("")) {
            // An empty title ends the save here with a message; getCountDecreaseReminder is called
            // on this path only.
            SharedPrefManager.getCountDecreaseReminder(getApplicationContext());
            Util.customLayout(App.myContext, findViewById(R.id.mDrawer_layout), getResources().getString(R.string.please_enter_title_event));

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

            // The stored and sent title carries a fixed prefix in add mode; update mode stores the
            // title as typed.
            addEventModel.setTitle("یادآوری " + titleName.getText().toString());
            addEventModel.setEventTypeId(9);
            addEventModel.setHour(hour);
            addEventModel.setMinute(minute);

            // Every day: setAlarmEveryDay schedules the next occurrence and returns it, and that
            // date, not the selected one, is stored (Calendar.MONTH is 0-based, hence + 1). The
            // loop leaves the pattern's day of week at 7, its last value. This branch closes the
            // screen without any date check.
            if (Constants.switchEveryDayOn) {
                addEventModel.setStartDate(ConvertToSimpleDate(yearCivil, monthCivil, dayCivil));
                Calendar CalendarEvery = setAlarmEveryDay(rand_int1);
                for (int j = 1; j <= 7; j++)
                    day.setDayOfWeek(j);

                myUser.insertEventEvent(notificationId, rand_int1, "یادآوری " + titleName.getText().toString(), CalendarEvery.get(Calendar.YEAR), CalendarEvery.get(Calendar.MONTH) + 1, CalendarEvery.get(Calendar.DAY_OF_MONTH), hour, minute, "0", "0", "1");
                EventTable eventTable = new EventTable(notificationId, rand_int1, "یادآوری " + titleName.getText().toString(), CalendarEvery.get(Calendar.YEAR), CalendarEvery.get(Calendar.MONTH) + 1, CalendarEvery.get(Calendar.DAY_OF_MONTH), hour, minute, "0", "0", "1");
                addEventModel.setValue(new Gson().toJson(eventTable));
                addEventModel.setIsRecurring(true);

                isSaved = true;
                if (!SharedPrefManager.isGuest(getApplicationContext())) {
                    if (Util.isConnected()) {
                        // requestAddEvent replaces the recurrence flag and the pattern list, so
                        // the pattern added here is not what reaches the server.
                        if (addEventModel.getIsRecurring()) {
                            EventRecurringPatternList.add(day);
                            addEventModel.setEventRecurringPattern(EventRecurringPatternList);
                        }
                        requestAddEvent(addEventModel, notificationId);
                    } else SharedPrefManager.setFlagSynch(getApplicationContext(), true);
                }


                mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                Bundle bundle = new Bundle();
                bundle.putString("counter", "" + myUser.getPhone());
                mFirebaseAnalytics.logEvent("AddEventReminderActivityNewAction", bundle);
                onBackPressed();
            } else if (Constants.switchMultiSelect) {

                addEventModel.setStartDate(ConvertToSimpleDate(yearCivil, monthCivil, dayCivil));

                // Multi-select with monthly: an empty pick list falls back to today. The header
                // row stores the first pick's civil date, and each pick gets its own alarm id, a
                // repeating alarm from setAlarmMonth(int, long) and a day row. No past-date check
                // runs, because setAlarmMonth moves a past day forward month by month.
                if (Constants.switchMonthOn) {
                    if (MultiSelectJdn.size() == 0) {
                        MultiSelectJdn.add(Util.getTodayJdn());
                    }

                    myUser.insertEventEvent(notificationId, rand_int1, "یادآوری " + titleName.getText().toString(), DateConverter.jdnToCivil(MultiSelectJdn.get(0)).getYear(), DateConverter.jdnToCivil(MultiSelectJdn.get(0)).getMonth(), DateConverter.jdnToCivil(MultiSelectJdn.get(0)).getDayOfMonth(), hour, minute, "2", "1", "0");

                    for (int i = 0; i < MultiSelectJdn.size(); i++) {

                        Random rand_ = new Random();
                        int rand_int12 = rand_.nextInt(1000000);
                        rand_int12 = NotificationID.getID() + rand_int12;
                        setAlarmMonth(rand_int12, MultiSelectJdn.get(i));

                        // Math.toIntExact throws ArithmeticException if a day number does not fit
                        // in an int.
                        myUser.insertDataDayE(rand_int12, notificationId, Math.toIntExact(MultiSelectJdn.get(i)));
                    }
                    addEventModel.setIsRecurring(true);
                    day.setDayOfMonth(dayCivil);
                    day.setHourOfDay(hour);
                    day.setMonthOfYear(monthCivil);

                    // The day rows just inserted are read back and embedded in the JSON value, so
                    // the sent event carries them.
                    ArrayList<FatehehReminderTable> sp = myUser.getSpecailDayListE(notificationId);
                    EventTable eventTable = new EventTable(notificationId, rand_int1, "یادآوری " + titleName.getText().toString(), yearCivil, monthCivil, dayCivil, hour, minute, "2", "1", "0");
                    eventTable.setDaySel(sp);
                    addEventModel.setValue(new Gson().toJson(eventTable));
                    if (!SharedPrefManager.isGuest(getApplicationContext())) {
                        if (Util.isConnected()) {
                            requestAddEvent(addEventModel, notificationId);
                        } else SharedPrefManager.setFlagSynch(getApplicationContext(), true);
                    }

                    mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                    Bundle bundle = new Bundle();
                    bundle.putString("counter", "" + myUser.getPhone());
                    mFirebaseAnalytics.logEvent("AddEventReminderActivityNewAction", bundle);
                    onBackPressed();
                } else {
                    // Multi-select without monthly: every pick, at the chosen time, must lie after
                    // now according to checkDate. If even one is past, nothing is saved and a
                    // message is shown; an empty list gets a different message.
                    if (MultiSelectJdn.size() > 0) {
                        int conter = 0;

                        EventTable eventTable = new EventTable();
                        for (int j = 0; j < MultiSelectJdn.size(); j++) {
                            Calendar calendar = Calendar.getInstance();
                            Calendar cal = Calendar.getInstance();
                            cal.set(Calendar.MONTH, DateConverter.jdnToCivil(MultiSelectJdn.get(j)).getMonth() - 1);
                            cal.set(Calendar.YEAR, DateConverter.jdnToCivil(MultiSelectJdn.get(j)).getYear());
                            cal.set(Calendar.DAY_OF_MONTH, DateConverter.jdnToCivil(MultiSelectJdn.get(j)).getDayOfMonth());
                            cal.set(Calendar.HOUR_OF_DAY, hour);
                            cal.set(Calendar.MINUTE, minute);
                            cal.set(Calendar.SECOND, 0);

                            isSaved = checkDate(cal, calendar);

                            if (isSaved) {
                                conter++;
                            }
                        }

                        // All picks passed: the header row takes the first pick's date, and each
                        // pick gets a day row and a one-shot alarm. The end date comes from the
                        // last selected civil date fields.
                        if (conter == MultiSelectJdn.size()) {

                            myUser.insertEventEvent(notificationId, rand_int1, " یادآوری " + titleName.getText().toString(), DateConverter.jdnToCivil(MultiSelectJdn.get(0)).getYear(), DateConverter.jdnToCivil(MultiSelectJdn.get(0)).getMonth(), DateConverter.jdnToCivil(MultiSelectJdn.get(0)).getDayOfMonth(), hour, minute, "2", "0", "0");
                            eventTable = new EventTable(notificationId, rand_int1, " یادآوری " + titleName.getText().toString(), DateConverter.jdnToCivil(MultiSelectJdn.get(0)).getYear(), DateConverter.jdnToCivil(MultiSelectJdn.get(0)).getMonth(), DateConverter.jdnToCivil(MultiSelectJdn.get(0)).getDayOfMonth(), hour, minute, "2", "0", "0");
                            for (int i = 0; i < MultiSelectJdn.size(); i++) {
                                Random rand_ = new Random();
                                int rand_int12 = rand_.nextInt(1000000);
                                rand_int12 = NotificationID.getID() + rand_int12;

                                myUser.insertDataDayE(rand_int12, notificationId, Math.toIntExact(MultiSelectJdn.get(i)));

                                setAlarmMultiSelect(rand_int12, "0", "0", DateConverter.jdnToCivil(MultiSelectJdn.get(i)).getYear(), DateConverter.jdnToCivil(MultiSelectJdn.get(i)).getMonth(), DateConverter.jdnToCivil(MultiSelectJdn.get(i)).getDayOfMonth());
                            }
                            addEventModel.setEndDate(ConvertToSimpleDate(yearCivil, monthCivil, dayCivil));
                            eventTable.setDaySel(myUser.getSpecailDayListE(notificationId));
                            addEventModel.setValue(new Gson().toJson(eventTable));
                            addEventModel.setIsRecurring(false);
                            if (!SharedPrefManager.isGuest(getApplicationContext())) {
                                if (Util.isConnected()) {
                                    if (addEventModel.getIsRecurring()) {
                                        EventRecurringPatternList.add(day);
                                        addEventModel.setEventRecurringPattern(EventRecurringPatternList);
                                    }
                                    requestAddEvent(addEventModel, notificationId);
                                } else SharedPrefManager.setFlagSynch(getApplicationContext(), true);
                            }

                            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                            Bundle bundle = new Bundle();
                            bundle.putString("counter", "" + myUser.getPhone());
                            mFirebaseAnalytics.logEvent("AddEventReminderActivityNewAction", bundle);
                            onBackPressed();
                        } else
                            Util.customLayout(App.myContext, findViewById(R.id.mDrawer_layout), "روز و ساعت مناسب برای یادآوری انتخاب کنید...");
                    } else
                        Util.customLayout(App.myContext, findViewById(R.id.mDrawer_layout), "روزهای خود را انتخاب کنید...");
                }
            } else {
                // Neither every-day nor multi-select: SELECT_WEEKLY_REMINDER chooses between the
                // weekly and the plain paths, and switchMonthOn chooses monthly within each.
                if (!Constants.SELECT_WEEKLY_REMINDER) {
                    addEventModel.setStartDate(ConvertToSimpleDate(yearCivil, monthCivil, dayCivil));

                    // Monthly: setAlarmMonth moves a past date forward, so this path always counts
                    // as saved.
                    if (Constants.switchMonthOn) {
                        setAlarmMonth(rand_int1);
                        isSaved = true;
                        myUser.insertEventEvent(notificationId, rand_int1, "یادآوری " + titleName.getText().toString(), yearCivil, monthCivil, dayCivil, hour, minute, "0", "1", "0");
                        addEventModel.setIsRecurring(true);
                        day.setDayOfMonth(dayCivil);
                        day.setHourOfDay(hour);
                        day.setMonthOfYear(monthCivil);
                        EventTable eventTable = new EventTable(notificationId, rand_int1, "یادآوری " + titleName.getText().toString(), yearCivil, monthCivil, dayCivil, hour, minute, "0", "1", "0");
                        addEventModel.setValue(new Gson().toJson(eventTable));

                    } else {
                        // One-time: setAlarm returns false for a moment that is not after now,
                        // which skips the insert and leads to the toast below.
                        isSaved = setAlarm(rand_int1, "0", "0");
                        if (isSaved) {
                            myUser.insertEventEvent(notificationId, rand_int1, "یادآوری " + titleName.getText().toString(), yearCivil, monthCivil, dayCivil, hour, minute, "0", "0", "0");
                            addEventModel.setIsRecurring(false);
                            EventTable eventTable = new EventTable(notificationId, rand_int1, "یادآوری " + titleName.getText().toString(), yearCivil, monthCivil, dayCivil, hour, minute, "0", "0", "0");
                            addEventModel.setValue(new Gson().toJson(eventTable));
                        }
                    }
                } else {
                    // Weekly: the start date is rebuilt from the Persian fields, which hold the
                    // same day as the civil fields.
                    CivilDate civil = DateConverter.jdnToCivil(DateConverter.persianToJdn(yearShamsi, monthShamsi, dayShamsi));
                    addEventModel.setStartDate(ConvertToSimpleDate(civil.getYear(), civil.getMonth(), civil.getDayOfMonth()));

                    // Weekly plus monthly: one exact alarm on the next matching weekday at the
                    // chosen time, with weekOfDay() stored as the pattern's week of month.
                    if (Constants.switchMonthOn) {
                        setAlarmWeeklyMonthly(rand_int1);
                        isSaved = true;
                        if (isSaved) {
                            myUser.insertEventEvent(notificationId, rand_int1, "یادآوری " + titleName.getText().toString(), civil.getYear(), civil.getMonth(), civil.getDayOfMonth(), hour, minute, "1", "1", "0");
                            addEventModel.setIsRecurring(true);
                            day.setWeekOfMonth(weekOfDay());
                            day.setHourOfDay(hour);
                            EventTable eventTable = new EventTable(notificationId, rand_int1, "یادآوری " + titleName.getText().toString(), civil.getYear(), civil.getMonth(), civil.getDayOfMonth(), hour, minute, "1", "1", "0");
                            addEventModel.setValue(new Gson().toJson(eventTable));
                        }
                    } else {
                        addEventModel.setStartDate(ConvertToSimpleDate(civil.getYear(), civil.getMonth(), civil.getDayOfMonth()));

                        int dayPlus = Constants.dayOfSelected;

                        // dayPlus ends as the last day of the Persian month on the same weekday as
                        // dayOfSelected: seven days are added while the sum still fits. The limit
                        // is 31 for months 1 to 6 and 30 for every later month. With dayOfSelected
                        // 7 in month 3 the value goes 7, 14, 21, 28 and stops, since 7 + 28 = 35
                        // exceeds 31. With 3 it reaches 31. With 26 the first addition would give
                        // 33, so it stays 26. The result is the end date, in the same Persian month
                        // as the start.
                        for (int i = 1; i < 6; i++) {
                            if (monthShamsi < 7) {
                                if (7 + dayPlus > 31) {
                                    continue;
                                } else
                                    dayPlus += 7;
                            } else {
                                if (7 + dayPlus > 30) {
                                    continue;
                                } else
                                    dayPlus += 7;
                            }
                        }

                        CivilDate civil2 = DateConverter.jdnToCivil(DateConverter.persianToJdn(yearShamsi, monthShamsi, dayPlus));
                        addEventModel.setEndDate(ConvertToSimpleDate(civil2.getYear(), civil2.getMonth(), civil2.getDayOfMonth()));

                        // setAlarmThisWeek always returns true, so this path always saves.
                        isSaved = setAlarmThisWeek(rand_int1);
                        if (isSaved) {
                            myUser.insertEventEvent(notificationId, rand_int1, "یادآوری " + titleName.getText().toString(), civil.getYear(), civil.getMonth(), civil.getDayOfMonth(), hour, minute, "1", "0", "0");
                            EventTable eventTable = new EventTable(notificationId, rand_int1, "یادآوری " + titleName.getText().toString(), civil.getYear(), civil.getMonth(), civil.getDayOfMonth(), hour, minute, "1", "0", "0");
                            addEventModel.setValue(new Gson().toJson(eventTable));
                            addEventModel.setIsRecurring(true);
                            day.setHourOfDay(hour);
                            day.setDayOfWeek(weekOfDay());
                        }
                    }
                }
                // Sync runs only after a successful save. Guests are never synced, and users who
                // are offline get the sync flag instead.
                if (isSaved) {
                    if (!SharedPrefManager.isGuest(getApplicationContext())) {
                        if (Util.isConnected()) {
                            if (addEventModel.getIsRecurring()) {
                                EventRecurringPatternList.add(day);
                                addEventModel.setEventRecurringPattern(EventRecurringPatternList);
                            }
                            requestAddEvent(addEventModel, notificationId);
                        } else SharedPrefManager.setFlagSynch(getApplicationContext(), true);
                    }
                }

                // Analytics is logged for every attempt that reaches this point, whether it was
                // saved or not.
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                Bundle bundle = new Bundle();
                bundle.putString("counter", "" + myUser.getPhone());
                mFirebaseAnalytics.logEvent("AddEventReminderActivityNewAction", bundle);

                // The screen closes only after a successful save. Otherwise it stays open with the
                // toast, and the caller clears flagExit again.
                if (isSaved)
                    onBackPressed();
                else
                    Toast.makeText(getApplicationContext(), "زمان انتخابی گذشته است...", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Cancels the alarm stored under the row's alarm id. The intent has the same class and action
     * as the one the setters build, and PendingIntent matching ignores extras, so the same request
     * code finds it. FLAG_NO_CREATE returns null when no such alarm exists, and then nothing is
     * done.
     */
    public void cancelAlarm(EventTable ev) {
        Intent my_intent = new Intent(getApplicationContext(), ReminderAlarmManagerBroadcast.class);
        my_intent.setAction("Event");
        PendingIntent pending_intent = PendingIntent.getBroadcast(getApplicationContext(),
                ev.getIdAlarm(), my_intent, PendingIntent.FLAG_NO_CREATE);
        AlarmManager alarm_manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (pending_intent != null) {
            alarm_manager.cancel(pending_intent);
        }
    }

    /**
     * Same lookup and cancel as cancelAlarm, for a bare alarm id such as the one held by a day
     * row.
     */
    public void cancelAlarmUpdte(int i) {
        Intent my_intent = new Intent(getApplicationContext(), ReminderAlarmManagerBroadcast.class);
        my_intent.setAction("Event");
        PendingIntent pending_intent = PendingIntent.getBroadcast(getApplicationContext(),
                i, my_intent, PendingIntent.FLAG_NO_CREATE);
        AlarmManager alarm_manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (pending_intent != null) {
            alarm_manager.cancel(pending_intent);
        }
    }

    /**
     * Cancels the per-day alarms of the event and deletes its day rows.
     */
    private void removeDayAlarms(String id) {
        ArrayList<FatehehReminderTable> sp = myUser.getSpecailDayListE(id);
        for (int i = 0; i < sp.size(); i++) {
            cancelAlarmUpdte(sp.get(i).getIdAlarm());
        }
        // The alarms are cancelled before the rows are deleted, since their ids are read from
        // those rows.
        myUser.deleteDAyE(id);
    }

    /**
     * Follows saveAddEvent for an existing row, with the same branch order. It keeps the row's id
     * and alarm id, calls updateEventEvent instead of inserting, and sends the id as userEventId
     * through requestUpdateEvent. It also removes the day rows and alarms left from an earlier
     * multi-select setup. The title is stored as typed.
     */
    private void saveUpdateEvent() {

        EventTable myEventEventByIdAlarm = myUser.getMyEventEventByIdAlarm(pos);

        AddEventModel addEventModel = new AddEventModel();
        ArrayList<EventRecurringPattern> EventRecurringPatternList = new ArrayList<>();
        EventRecurringPattern day = new EventRecurringPattern();

        String id = myEventEventByIdAlarm.getId();
        int IDAlarm = myEventEventByIdAlarm.getIdAlarm();

        // Paths below that reuse IDAlarm replace its stored alarm under the same request code;
        // the multi-select path cancels it.

        if (titleName.getText().toString().equals("")) {
            Util.customLayout(App.myContext, findViewById(R.id.mDrawer_layout), getResources().getString(R.string.please_enter_title_event));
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

            addEventModel.setHour(hour);
            addEventModel.setMinute(minute);
            addEventModel.setTitle(titleName.getText().toString());
            addEventModel.setEventTypeId(9);
            addEventModel.setUserEventId(myEventEventByIdAlarm.getId());
            // Every day: the row's alarm id is reused and the per-day alarms of an earlier
            // multi-select setup are removed. The isRecurring false set below is overridden by
            // requestUpdateEvent.
            if (Constants.switchEveryDayOn) {
                addEventModel.setStartDate(ConvertToSimpleDate(yearCivil, monthCivil, dayCivil));
                Calendar CalendarEvery = setAlarmEveryDay(IDAlarm);
                for (int j = 1; j <= 7; j++)
                    day.setDayOfWeek(j);

                myUser.updateEventEvent(id, IDAlarm, titleName.getText().toString(), CalendarEvery.get(Calendar.YEAR), CalendarEvery.get(Calendar.MONTH) + 1, CalendarEvery.get(Calendar.DAY_OF_MONTH), hour, minute, "0", "0", "1");
                removeDayAlarms(id);
                EventTable eventTable = new EventTable(id, IDAlarm, titleName.getText().toString(), CalendarEvery.get(Calendar.YEAR), CalendarEvery.get(Calendar.MONTH) + 1, CalendarEvery.get(Calendar.DAY_OF_MONTH), hour, minute, "0", "0", "1");
                addEventModel.setValue(new Gson().toJson(eventTable));

                addEventModel.setIsRecurring(false);

                isSaved = true;
                if (isSaved)
                    if (!SharedPrefManager.isGuest(getApplicationContext())) {
                        if (Util.isConnected()) {
                            if (addEventModel.getIsRecurring()) {
                                EventRecurringPatternList.add(day);
                                addEventModel.setEventRecurringPattern(EventRecurringPatternList);
                            }
                            requestUpdateEvent(addEventModel);
                        } else SharedPrefManager.setFlagSynch(getApplicationContext(), true);

                    }
                onBackPressed();
            } else if (Constants.switchMultiSelect) {

                addEventModel.setStartDate(ConvertToSimpleDate(yearCivil, monthCivil, dayCivil));

                // All per-day alarms and day rows of this event are removed once the new days
                // are accepted, then rebuilt from MultiSelectJdn with fresh ids. The day table
                // then matches the current selection exactly.

                if (Constants.switchMonthOn) {
                    // Multi-select with monthly: the old day alarms, the day rows and the row's
                    // own alarm go first. Then every pick gets a fresh id, a monthly repeating
                    // alarm and a day row. With an empty list the row is updated and no day rows
                    // are written.
                    removeDayAlarms(id);
                    cancelAlarm(myEventEventByIdAlarm);
                    myUser.updateEventEvent(id, IDAlarm, titleName.getText().toString(), yearCivil, monthCivil, dayCivil, hour, minute, "2", "1", "0");

                    for (int i = 0; i < MultiSelectJdn.size(); i++) {

                        Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.MONTH, DateConverter.jdnToCivil(MultiSelectJdn.get(i)).getMonth() - 1);
                        cal.set(Calendar.YEAR, DateConverter.jdnToCivil(MultiSelectJdn.get(i)).getYear());
                        cal.set(Calendar.DAY_OF_MONTH, DateConverter.jdnToCivil(MultiSelectJdn.get(i)).getDayOfMonth());
                        cal.set(Calendar.HOUR_OF_DAY, hour);
                        cal.set(Calendar.MINUTE, minute);
                        cal.set(Calendar.SECOND, 0);

                        Random rand_ = new Random();
                        int rand_int12 = rand_.nextInt(1000000);
                        rand_int12 = NotificationID.getID() + rand_int12;

                        setAlarmMonth(rand_int12, MultiSelectJdn.get(i));
                        myUser.insertDataDayE(rand_int12, id, Math.toIntExact(MultiSelectJdn.get(i)));
                    }

                    addEventModel.setIsRecurring(true);
                    day.setDayOfMonth(dayCivil);
                    day.setHourOfDay(hour);
                    day.setMonthOfYear(monthCivil);

                    ArrayList<FatehehReminderTable> spE = myUser.getSpecailDayListE(id);
                    EventTable eventTable = new EventTable(id, IDAlarm, titleName.getText().toString(), yearCivil, monthCivil, dayCivil, hour, minute, "2", "1", "0");
                    eventTable.setDaySel(spE);
                    addEventModel.setValue(new Gson().toJson(eventTable));
                    if (!SharedPrefManager.isGuest(getApplicationContext())) {
                        if (Util.isConnected()) {
                            requestUpdateEvent(addEventModel);
                        } else SharedPrefManager.setFlagSynch(getApplicationContext(), true);
                    }
                    onBackPressed();
                } else {
                    // Uses the same rule as saveAddEvent: every pick must lie after now. The old
                    // day rows and alarms are removed and rebuilt only when all picks pass, so a
                    // rejected update leaves the stored setup untouched.
                    if (MultiSelectJdn.size() > 0) {

                        int conter = 0;

                        EventTable eventTable1 = new EventTable();
                        for (int j = 0; j < MultiSelectJdn.size(); j++) {
                            Calendar calendar = Calendar.getInstance();
                            Calendar cal = Calendar.getInstance();
                            cal.set(Calendar.MONTH, DateConverter.jdnToCivil(MultiSelectJdn.get(j)).getMonth() - 1);
                            cal.set(Calendar.YEAR, DateConverter.jdnToCivil(MultiSelectJdn.get(j)).getYear());
                            cal.set(Calendar.DAY_OF_MONTH, DateConverter.jdnToCivil(MultiSelectJdn.get(j)).getDayOfMonth());
                            cal.set(Calendar.HOUR_OF_DAY, hour);
                            cal.set(Calendar.MINUTE, minute);
                            cal.set(Calendar.SECOND, 0);

                            isSaved = checkDate(cal, calendar);
                            if (isSaved) {
                                conter++;
                            }
                        }

                        if (conter == MultiSelectJdn.size()) {
                            removeDayAlarms(id);
                            cancelAlarm(myEventEventByIdAlarm);

                            myUser.updateEventEvent(id, IDAlarm, titleName.getText().toString(), DateConverter.jdnToCivil(MultiSelectJdn.get(0)).getYear(), DateConverter.jdnToCivil(MultiSelectJdn.get(0)).getMonth(), DateConverter.jdnToCivil(MultiSelectJdn.get(0)).getDayOfMonth(), hour, minute, "2", "0", "0");
                            eventTable1 = new EventTable(id, IDAlarm, titleName.getText().toString(), DateConverter.jdnToCivil(MultiSelectJdn.get(0)).getYear(), DateConverter.jdnToCivil(MultiSelectJdn.get(0)).getMonth(), DateConverter.jdnToCivil(MultiSelectJdn.get(0)).getDayOfMonth(), hour, minute, "2", "0", "0");

                            for (int i = 0; i < MultiSelectJdn.size(); i++) {
                                Random rand_ = new Random();
                                int rand_int12 = rand_.nextInt(1000000);
                                rand_int12 = NotificationID.getID() + rand_int12;
                                myUser.insertDataDayE(rand_int12, id, Math.toIntExact(MultiSelectJdn.get(i)));

                                setAlarmMultiSelect(rand_int12, "0", "0", DateConverter.jdnToCivil(MultiSelectJdn.get(i)).getYear(), DateConverter.jdnToCivil(MultiSelectJdn.get(i)).getMonth(), DateConverter.jdnToCivil(MultiSelectJdn.get(i)).getDayOfMonth());
                            }
                            addEventModel.setEndDate(ConvertToSimpleDate(yearCivil, monthCivil, dayCivil));
                            eventTable1.setDaySel(myUser.getSpecailDayListE(id));
                            addEventModel.setValue(new Gson().toJson(eventTable1));
                            addEventModel.setIsRecurring(false);
                            if (!SharedPrefManager.isGuest(getApplicationContext())) {
                                if (Util.isConnected()) {
                                    if (addEventModel.getIsRecurring()) {
                                        EventRecurringPatternList.add(day);
                                        addEventModel.setEventRecurringPattern(EventRecurringPatternList);
                                    }
                                    requestUpdateEvent(addEventModel);
                                } else SharedPrefManager.setFlagSynch(getApplicationContext(), true);

                            }
                            onBackPressed();
                        } else
                            Util.customLayout(App.myContext, findViewById(R.id.mDrawer_layout), "روز و ساعت مناسب برای یادآوری انتخاب کنید...");
                    } else
                        Util.customLayout(App.myContext, findViewById(R.id.mDrawer_layout), "روزهای خود را انتخاب کنید...");
                }
            } else {
                if (!Constants.SELECT_WEEKLY_REMINDER) {
                    addEventModel.setStartDate(ConvertToSimpleDate(yearCivil, monthCivil, dayCivil));

                    // Monthly: always counts as saved, since setAlarmMonth moves a past date
                    // forward.
                    if (Constants.switchMonthOn) {
                        setAlarmMonth(IDAlarm);
                        isSaved = true;
                        myUser.updateEventEvent(id, IDAlarm, titleName.getText().toString(), yearCivil, monthCivil, dayCivil, hour, minute, "0", "1", "0");
                        EventTable eventTable = new EventTable(id, IDAlarm, titleName.getText().toString(), yearCivil, monthCivil, dayCivil, hour, minute, "0", "1", "0");
                        addEventModel.setValue(new Gson().toJson(eventTable));
                        addEventModel.setIsRecurring(true);
                        day.setDayOfMonth(dayCivil);
                        day.setHourOfDay(hour);
                        day.setMonthOfYear(monthCivil);
                    } else {
                        // One-time: a time that is not after now returns false. Nothing is
                        // updated, the old alarm stays scheduled and the toast below is shown.
                        isSaved = setAlarm(IDAlarm, "0", "0");
                        if (isSaved) {
                            myUser.updateEventEvent(id, IDAlarm, titleName.getText().toString(), yearCivil, monthCivil, dayCivil, hour, minute, "0", "0", "0");
                            addEventModel.setIsRecurring(false);
                            EventTable eventTable = new EventTable(id, IDAlarm, titleName.getText().toString(), yearCivil, monthCivil, dayCivil, hour, minute, "0", "0", "0");
                            addEventModel.setValue(new Gson().toJson(eventTable));
                        }
                    }
                } else {
                    // Weekly: the start date is rebuilt from the Persian fields, as in
                    // saveAddEvent.
                    CivilDate c = DateConverter.jdnToCivil(DateConverter.persianToJdn(yearShamsi, monthShamsi, dayShamsi));
                    addEventModel.setStartDate(ConvertToSimpleDate(c.getYear(), c.getMonth(), c.getDayOfMonth()));

                    if (Constants.switchMonthOn) {
                        setAlarmWeeklyMonthly(IDAlarm);
                        isSaved = true;
                        if (isSaved) {
                            myUser.updateEventEvent(id, IDAlarm, titleName.getText().toString(), c.getYear(), c.getMonth(), c.getDayOfMonth(), hour, minute, "1", "1", "0");
                            EventTable eventTable = new EventTable(id, IDAlarm, titleName.getText().toString(), c.getYear(), c.getMonth(), c.getDayOfMonth(), hour, minute, "1", "1", "0");
                            addEventModel.setValue(new Gson().toJson(eventTable));
                            addEventModel.setIsRecurring(true);
                            day.setWeekOfMonth(weekOfDay());
                            day.setHourOfDay(hour);
                        }
                    } else {
                        addEventModel.setStartDate(ConvertToSimpleDate(c.getYear(), c.getMonth(), c.getDayOfMonth()));

                        int dayPlus = Constants.dayOfSelected;

                        // Same end-day rule as in saveAddEvent. With dayOfSelected 10 in month 8
                        // the value goes 10, 17, 24 and stops, because 7 + 24 = 31 exceeds 30.
                        for (int i = 1; i < 6; i++) {
                            if (monthShamsi < 7) {
                                if (7 + dayPlus > 31) {
                                    continue;
                                } else
                                    dayPlus += 7;
                            } else {
                                if (7 + dayPlus > 30) {
                                    continue;
                                } else
                                    dayPlus += 7;
                            }
                        }

                        CivilDate c1 = DateConverter.jdnToCivil(DateConverter.persianToJdn(yearShamsi, monthShamsi, dayPlus));
                        addEventModel.setEndDate(ConvertToSimpleDate(c1.getYear(), c1.getMonth(), c1.getDayOfMonth()));

                        // setAlarmThisWeek always returns true, so this path always updates the
                        // row.
                        isSaved = setAlarmThisWeek(IDAlarm);
                        if (isSaved) {
                            myUser.updateEventEvent(id, IDAlarm, titleName.getText().toString(), c.getYear(), c.getMonth(), c.getDayOfMonth(), hour, minute, "1", "0", "0");
                            EventTable eventTable = new EventTable(id, IDAlarm, titleName.getText().toString(), c.getYear(), c.getMonth(), c.getDayOfMonth(), hour, minute, "1", "0", "0");
                            addEventModel.setValue(new Gson().toJson(eventTable));
                            addEventModel.setIsRecurring(false);
                            day.setHourOfDay(hour);
                            day.setDayOfWeek(weekOfDay());
                        }
                    }
                }
                if (isSaved)
                    if (!SharedPrefManager.isGuest(getApplicationContext())) {
                        if (Util.isConnected()) {
                            if (addEventModel.getIsRecurring()) {
                                EventRecurringPatternList.add(day);
                                addEventModel.setEventRecurringPattern(EventRecurringPatternList);
                            }
                            requestUpdateEvent(addEventModel);
                        } else SharedPrefManager.setFlagSynch(getApplicationContext(), true);

                    }
                // In these branches the day rows of a former multi-select setup are removed only
                // after a successful save; a failed one-time save keeps the screen open and leaves
                // the rows.
                if (isSaved) {
                    removeDayAlarms(id);
                    onBackPressed();
                } else
                    Toast.makeText(getApplicationContext(), "زمان انتخابی گذشته است...", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Schedules a one-shot alarm at the selected civil date and the picker time, with seconds and
     * milliseconds zeroed, and returns whether that moment is after now. The two flags form a key
     * that selects a Constants.REPEAT entry: "00" gives index 0, "10" index 1, "01" index 2, "11"
     * index 3, and any other key index 0. Both callers pass "0" and "0", so the entry is
     * REPEAT[0], the only one StartAlarm schedules.
     */
    public boolean setAlarm(int idAlarm, String weeklyFlag, String monthlyFlag) {
        if (chooseAct.equals("add"))
            ContentNoti = "یادآوری برای " + titleName.getText().toString();
        else
            ContentNoti = titleName.getText().toString();

        boolean isSaved0 = true;
        String repeatKey = weeklyFlag + monthlyFlag;

        String repeat = "";
        switch (repeatKey) {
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
            default:
                repeat = Constants.REPEAT[0];
                break;
        }

        if (repeat == null || repeat.isEmpty()) {
            repeat = Constants.REPEAT[0];
        }

        // The Alarm is built from the title, the long Persian date and the current time, but
        // StartAlarm reads only its repeat value.
        Alarm ala = new Alarm(titleName.getText().toString(), getPersianLongDate(), getFormattedTimeSimple(Calendar.getInstance().getTimeInMillis()), repeat, Constants.REPORT_AS[0], 1);

        Calendar cal = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        cal.set(Calendar.MONTH, monthCivil - 1);
        cal.set(Calendar.YEAR, yearCivil);
        cal.set(Calendar.DAY_OF_MONTH, dayCivil);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        // A moment that is not after now schedules nothing and returns false.
        isSaved0 = checkDate(cal, calendar);
        if (isSaved0)
            StartAlarm(idAlarm, ala, cal.getTimeInMillis(), hour, minute);

        return isSaved0;
    }

    /**
     * Works like setAlarm for an explicit civil date. The date parameters shadow the fields of the
     * same names, while hour and minute still come from the fields. It returns false and schedules
     * nothing for a moment that is not after now.
     */
    public boolean setAlarmMultiSelect(int idAlarm, String weeklyFlag, String monthlyFlag, int yearCivil, int monthCivil, int dayCivil) {
        if (chooseAct.equals("add"))
            ContentNoti = "یادآوری برای " + titleName.getText().toString();
        else
            ContentNoti = titleName.getText().toString();

        boolean isSaved0 = true;
        String repeatKey = weeklyFlag + monthlyFlag;

        String repeat = "";
        switch (repeatKey) {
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
            default:
                repeat = Constants.REPEAT[0];
                break;
        }

        if (repeat == null || repeat.isEmpty()) {
            repeat = Constants.REPEAT[0];
        }

        Alarm ala = new Alarm(titleName.getText().toString(), getPersianLongDate(), getFormattedTimeSimple(Calendar.getInstance().getTimeInMillis()), repeat, Constants.REPORT_AS[0], 1);

        Calendar cal = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        cal.set(Calendar.MONTH, monthCivil - 1);
        cal.set(Calendar.YEAR, yearCivil);
        cal.set(Calendar.DAY_OF_MONTH, dayCivil);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        isSaved0 = checkDate(cal, calendar);
        if (isSaved0)
            StartAlarm(idAlarm, ala, cal.getTimeInMillis(), hour, minute);

        return isSaved0;
    }

    /**
     * Schedules one exact alarm on the weekday of lastSelectedJdn at the picker time, and always
     * returns true. Index 0 becomes 7, because Calendar.DAY_OF_WEEK runs from 1 (SUNDAY) to 7
     * (SATURDAY) and has no 0; values 1 to 6 pass through unchanged. Setting DAY_OF_WEEK moves cal
     * within the current week.
     */
    public boolean setAlarmWeeklyMonthly(int idAlarm) {
        if (chooseAct.equals("add"))
            ContentNoti = "یادآوری برای " + titleName.getText().toString();
        else
            ContentNoti = titleName.getText().toString();

        Boolean isSaved0 = true;
        int week = 0;

        int a = Util.getDayOfWeekFromJdn(lastSelectedJdn);

        if (a == 0)
            a = 7;

        week = a;

        Calendar cal = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set((Calendar.SECOND), 0);
        cal.set(Calendar.MILLISECOND, 0);

        cal.set(Calendar.DAY_OF_WEEK, week);

        // A moment before now is moved on a week. If this week's moment was two days ago at 09:00,
        // adding 7 days gives 09:00 five days from now.
        if (calendar.getTimeInMillis() > cal.getTimeInMillis()) {
            cal.add(Calendar.DATE, 7);
        }

        Intent myIntent = new Intent(getApplicationContext(), ReminderAlarmManagerBroadcast.class);
        myIntent.setAction("Event");
        myIntent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);

        // Extras sent to ReminderAlarmManagerBroadcast: the alarm id, "mab" -1, the title string
        // resource, the text and the trigger time.
        Bundle b = new Bundle();
        b.putInt("ALARM_ID_", idAlarm);
        b.putInt("mab", -1);
        b.putString("ALARM_TITLE", getString(R.string.event_reminder));
        b.putString("CONTENT", ContentNoti);
        b.putLong("Trigger", cal.getTimeInMillis());
        myIntent.putExtras(b);

        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), idAlarm, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarm_manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // All three SDK branches make the same setExact call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            alarm_manager.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            alarm_manager.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
        else
            alarm_manager.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);

        return isSaved0;
    }

    /**
     * Builds the same schedule as setAlarmWeeklyMonthly, step for step: one exact alarm on the
     * next matching weekday, always returning true.
     */
    public boolean setAlarmThisWeek(int idAlarm) {
        if (chooseAct.equals("add"))
            ContentNoti = "یادآوری برای " + titleName.getText().toString();
        else
            ContentNoti = titleName.getText().toString();

        Boolean isSaved0 = true;
        int week = 0;

        int a = Util.getDayOfWeekFromJdn(lastSelectedJdn);

        if (a == 0)
            a = 7;

        week = a;

        Calendar cal = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set((Calendar.SECOND), 0);
        cal.set(Calendar.MILLISECOND, 0);

        cal.set(Calendar.DAY_OF_WEEK, week);

        if (calendar.getTimeInMillis() > cal.getTimeInMillis()) {
            cal.add(Calendar.DATE, 7);
        }

        Intent myIntent = new Intent(getApplicationContext(), ReminderAlarmManagerBroadcast.class);
        myIntent.setAction("Event");
        myIntent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);

        Bundle b = new Bundle();
        b.putInt("ALARM_ID_", idAlarm);
        b.putInt("mab", -1);
        b.putString("ALARM_TITLE", getString(R.string.event_reminder));
        b.putString("CONTENT", ContentNoti);
        b.putLong("Trigger", cal.getTimeInMillis());
        myIntent.putExtras(b);

        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), idAlarm, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarm_manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            alarm_manager.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            alarm_manager.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
        else
            alarm_manager.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
        return isSaved0;
    }

    /**
     * Schedules one exact alarm for today at the picker time, or for tomorrow if that time has
     * passed, and returns the calendar so that callers can store its date. Now 18:30 with 08:00
     * chosen gives tomorrow at 08:00; with 20:00 chosen it gives today at 20:00. The extras carry
     * no "mab".
     */
    public Calendar setAlarmEveryDay(int idAlarm) {
        if (chooseAct.equals("add"))
            ContentNoti = "یادآوری برای " + titleName.getText().toString();
        else
            ContentNoti = titleName.getText().toString();

        Calendar cal = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        cal.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
        cal.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        cal.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        if (calendar.getTimeInMillis() > cal.getTimeInMillis()) {
            cal.add(Calendar.DATE, 1);
        }

        Calendar.getInstance();

        Intent myIntent = new Intent(getApplicationContext(), ReminderAlarmManagerBroadcast.class);
        myIntent.setAction("Event");
        myIntent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);

        Bundle b = new Bundle();
        b.putInt("ALARM_ID_", idAlarm);
        b.putString("ALARM_TITLE", getString(R.string.event_reminder));
        b.putString("CONTENT", ContentNoti);
        b.putLong("Trigger", cal.getTimeInMillis());
        myIntent.putExtras(b);

        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), idAlarm, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarm_manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            alarm_manager.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            alarm_manager.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
        else
            alarm_manager.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);

        return cal;
    }

    /**
     * Monthly alarm for the selected civil date at the picker time, scheduled once with setExact.
     * The extras carry the id under both "ALARM_ID" and "ALARM_ID_" and include no "mab".
     */
    public void setAlarmMonth(int idAlarm) {
        if (chooseAct.equals("add"))
            ContentNoti = "یادآوری برای " + titleName.getText().toString();
        else
            ContentNoti = titleName.getText().toString();


        // The year, the day, the month and the time come from the selected civil date. While that
        // moment is before calendar1, which is now with seconds cleared, it is pushed forward one
        // calendar month at a time. Now 20 March with a choice of 5 January 09:00 gives 5 April.
        Calendar cal = Calendar.getInstance(TimeZone.getDefault());

        int X = dayCivil;
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set((Calendar.SECOND), 0);
        cal.set(Calendar.MILLISECOND, 0);

        cal.set((Calendar.DAY_OF_MONTH), X);
        cal.set(Calendar.MONTH, monthCivil - 1);
        cal.set(Calendar.YEAR, yearCivil);

        Calendar calendar1 = Calendar.getInstance();

        calendar1.set((Calendar.SECOND), 0);
        calendar1.set(Calendar.MILLISECOND, 0);

        while (cal.before(calendar1)) {
            cal.add(Calendar.MONTH, 1);
        }

        Intent myIntent = new Intent(getApplicationContext(), ReminderAlarmManagerBroadcast.class);
        myIntent.setAction("Event");
        myIntent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);

        Bundle b = new Bundle();
        b.putInt("ALARM_ID", idAlarm);
        b.putInt("ALARM_ID_", idAlarm);
        b.putString("ALARM_TITLE", getString(R.string.event_reminder));
        b.putString("CONTENT", ContentNoti);
        b.putLong("Trigger", cal.getTimeInMillis());
        myIntent.putExtras(b);

        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), idAlarm, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarm_manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), idAlarm, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            alarm_manager.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            alarm_manager.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
        else
            alarm_manager.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
    }

    /**
     * Per-day variant used by multi-select with monthly repeat. Day, month and year come from
     * jdn, the alarm is set with setRepeating, and the extras carry "mab" -1. setAlarmMonth(int)
     * leaves "mab" out.
     */
    public void setAlarmMonth(int idAlarm, long jdn) {
        if (chooseAct.equals("add"))
            ContentNoti = "یادآوری برای " + titleName.getText().toString();
        else
            ContentNoti = titleName.getText().toString();


        Calendar cal = Calendar.getInstance(TimeZone.getDefault());

        int X = DateConverter.jdnToCivil(jdn).getDayOfMonth();
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set((Calendar.SECOND), 0);
        cal.set(Calendar.MILLISECOND, 0);

        cal.set((Calendar.DAY_OF_MONTH), X);
        cal.set(Calendar.MONTH, DateConverter.jdnToCivil(jdn).getMonth() - 1);
        cal.set(Calendar.YEAR, DateConverter.jdnToCivil(jdn).getYear());

        Calendar calendar1 = Calendar.getInstance();

        calendar1.set((Calendar.SECOND), 0);
        calendar1.set(Calendar.MILLISECOND, 0);

        // A past day moves forward one month at a time, as in setAlarmMonth(int).
        while (cal.before(calendar1)) {
            cal.add(Calendar.MONTH, 1);
        }

        Intent myIntent = new Intent(getApplicationContext(), ReminderAlarmManagerBroadcast.class);
        myIntent.setAction("Event");
        myIntent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);

        Bundle b = new Bundle();
        b.putInt("ALARM_ID_", idAlarm);
        b.putInt("mab", -1);
        b.putString("ALARM_TITLE", getString(R.string.event_reminder));
        b.putString("CONTENT", ContentNoti);
        b.putLong("Trigger", cal.getTimeInMillis());
        myIntent.putExtras(b);

        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), idAlarm, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarm_manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        // Flags 0 return the PendingIntent built on the line above, with its extras, because it
        // matches on request code, class and action.
        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), idAlarm, myIntent, 0);
        // The repeat interval is the length of the trigger's month times one day, fixed at
        // scheduling time: a trigger in a 31-day month repeats every 31 days.
        alarm_manager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), cal.getActualMaximum(Calendar.DAY_OF_MONTH) * DateUtils.DAY_IN_MILLIS, pendingIntent);
    }

    /**
     * Builds the broadcast for idAlarm with the text and trigger time in its extras. The alarm is
     * scheduled only when the Alarm's repeat value equals REPEAT[0]; for any other value the
     * PendingIntent is built but no alarm is set. Before Lollipop the inexact set call is used.
     */
    public void StartAlarm(int idAlarm, Alarm a, Long time, int HOUR, int MINUTE) {
        Intent myIntent = new Intent(getApplicationContext(), ReminderAlarmManagerBroadcast.class);
        myIntent.setAction("Event");
        myIntent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);

        Bundle b = new Bundle();
        b.putInt("ALARM_ID_", idAlarm);
        b.putInt("mab", -1);
        b.putString("ALARM_TITLE", getString(R.string.event_reminder));
        b.putString("CONTENT", ContentNoti);
        b.putLong("Trigger", time);
        myIntent.putExtras(b);

        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), idAlarm, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarm_manager = (AlarmManager) getSystemService(ALARM_SERVICE);

        if (Constants.REPEAT[0].equals(a.getRepeat())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarm_manager.setExact(AlarmManager.RTC_WAKEUP, time, pendingIntent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                alarm_manager.setExact(AlarmManager.RTC_WAKEUP, time, pendingIntent);
            } else {
                alarm_manager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
            }
        }
    }

    /**
     * Formats the given civil date together with the picker time held in the fields. The parts are
     * zero-padded into yyyyMMddHHmm plus "00", parsed, and reformatted as "dd MMM yyyy hh:mm" in
     * the default locale. Month 3, day 5, hour 14 and minute 7 give a string ending 0305140700,
     * then "05", the month name, the year and "02:07", because hh is the 12-hour field and the
     * pattern has no AM/PM part.
     */
    public String ConvertToSimpleDate(int year, int month, int day) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = null;
        try {
            String res = "";
            res = res + year;

            if (month < 10)
                res = res + "0" + month;
            else
                res = res + month;

            if (day < 10)
                res = res + "0" + day;
            else
                res = res + day;

            if (hour < 10)
                res = res + "0" + hour;
            else res = res + hour;

            if (minute < 10)
                res = res + "0" + minute;
            else res = res + minute;

            date = simpleDateFormat.parse(res + "00");

            simpleDateFormat.applyPattern("dd MMM yyyy hh:mm");
        } catch (ParseException e) {
            Log.v("Exception", e.getLocalizedMessage());
        }
        return simpleDateFormat.format(date);
    }

    /**
     * Joins the weekday label, dayOfWeeklySelected, the Persian month name and the year with two
     * spaces. dayOfWeeklySelected is -1 from clearData until turnOnWeek or
     * ChangeDayofweeklySelected sets it.
     */
    public String getPersianLongDate() {
        return dayOfWeek.getText().toString() + "  " + Constants.dayOfWeeklySelected + "  " + monthNameShamsi + "  " + yearShamsi;
    }

    // 1-based position of the shown weekday in the WeekDays list, 0 if not found
    public int weekOfDay() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(Util.readRawResource(getApplicationContext(), R.raw.messages_fa));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray jsonArray = null;
        try {
            jsonArray = jsonObject.getJSONArray("WeekDays");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        int daypos = 0;
        // Compares the weekday label now on screen with the first seven entries of "WeekDays" in
        // the raw messages_fa resource.
        for (int i = 0; i < 7; i++) {
            try {
                String day1 = dayOfWeek.getText().toString();
                if (day1.equals(jsonArray.getString(i))) {
                    return i + 1;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return daypos;
    }

    /**
     * Time of day in 12-hour form with the AM/PM marker, in the default locale.
     */
    public String getFormattedTimeSimple(Long time) {
        return (new SimpleDateFormat("hh:mm aa")).format(new Date(time));
    }

    /**
     * True only if strictly later: a moment equal to now counts as past.
     */
    public boolean checkDate(Calendar cal, Calendar calNow) {
        return cal.getTimeInMillis() > calNow.getTimeInMillis();
    }

    /**
     * Sends the new event with a bearer token. Whatever the caller set, the event goes out as
     * recurring with seven patterns built from 0 to 6. On success the server's data.userEventId
     * replaces notificationId on the event row and its day rows; any other response or a network
     * failure raises the sync flag. Toasts use App.myContext because the save path usually closes
     * the activity right after enqueueing.
     */
    public void requestAddEvent(AddEventModel addEventModel, String notificationId) {

        List<EventRecurringPattern> EventRecurringPatternList = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            EventRecurringPatternList.add(new EventRecurringPattern(i));
        }
        addEventModel.setIsRecurring(true);
        addEventModel.setEventRecurringPattern(EventRecurringPatternList);

        mApiService.AddEvent("bearer " + SharedPrefManager.getTokenAuthorization(getApplicationContext()), addEventModel).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.isSuccessful()) {
                    JSONObject jObj = null;
                    try {
                        // A JSON error here is only logged: the success toast still shows, and the
                        // rows keep notificationId as their key.
                        jObj = new JSONObject(new Gson().toJson(response.body().get("data")));

                        String userEventId = (String) jObj.get("userEventId");
                        myUser.updateIdEvent(notificationId, userEventId);
                        myUser.updateIdDayE(notificationId, userEventId);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(App.myContext, "یادآور شما با موفقیت ذخیره شد...", Toast.LENGTH_LONG).show();
                } else SharedPrefManager.setFlagSynch(App.myContext, true);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                SharedPrefManager.setFlagSynch(App.myContext, true);
            }
        });

    }

    /**
     * Also forces recurring, with one pattern for each setDayOfWeek value 1 through 7.
     */
    public void requestUpdateEvent(AddEventModel addEventModel) {
        addEventModel.setIsRecurring(true);

        ArrayList<EventRecurringPattern> EventRecurringPatternList = new ArrayList<>();

        for (int j = 1; j <= 7; j++) {
            EventRecurringPattern day = new EventRecurringPattern();
            day.setDayOfWeek(j);
            EventRecurringPatternList.add(day);
        }
        addEventModel.setEventRecurringPattern(EventRecurringPatternList);

        mApiService.UpdateEvent("bearer " + SharedPrefManager.getTokenAuthorization(getApplicationContext()), addEventModel).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A successful response shows a toast; any other response code or a failure raises
                // the sync flag. No id is read back from the response.
                Log.e("sammm", "" + response.code());
                if (response.isSuccessful())
                    Toast.makeText(App.myContext, "یادآور شما با موفقیت به روز رسانی شد...", Toast.LENGTH_LONG).show();
                else SharedPrefManager.setFlagSynch(App.myContext, true);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                SharedPrefManager.setFlagSynch(App.myContext, true);
            }
        });
    }

    /**
     * The dialog appears only when something changed and neither save nor discard has been chosen.
     * A save attempt that fails validation clears flagExit again, so the next back press still
     * asks.
     */
    @Override
    public void onBackPressed() {
        if (!flagExit && flagChanging) {
            new ViewDialogSaveSettng().showDialog(AddEventReminderActivityNew.this);
        } else super.onBackPressed();
    }

    /**
     * Dialog asking whether to save before leaving. It reads and writes the activity's flagExit
     * and chooseAct directly.
     */
    public class ViewDialogSaveSettng {

        public void showDialog(Activity activity) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The dialog is cancelable, so a back press dismisses it and the screen stays open.
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_quran_dlt_belrotro);

            TextView txt = dialog.findViewById(R.id.txt);
            TextView accept = dialog.findViewById(R.id.accept);

            accept.setText("بله");
            txt.setText("آیا تمایل به ذخیره تغییرات دارید؟");

            RelativeLayout rl_btn_yes = dialog.findViewById(R.id.rl_btn_yes);
            RelativeLayout rl_btn_no = dialog.findViewById(R.id.rl_btn_no);

            rl_btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Yes saves with flagExit up, so a successful save finishes the activity
                    // through onBackPressed. A failed save shows its message, the dialog is
                    // dismissed and the screen stays open.
                    flagExit = true;
                    if (chooseAct.equals("update"))
                        saveUpdateEvent();
                    else {
                        saveAddEvent();
                        Constants.flagHuawi = true;
                    }
                    dialog.dismiss();
                    flagExit = false;

                }
            });

            rl_btn_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No sets flagExit and calls onBackPressed again, which now skips the dialog
                    // and leaves without saving.
                    dialog.dismiss();
                    flagExit = true;
                    onBackPressed();

                }
            });


            dialog.show();
        }
    }
}
