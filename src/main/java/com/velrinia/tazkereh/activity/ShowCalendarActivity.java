/*
 * Shows a month calendar pager and, for one selected day, that day's Persian, Gregorian and
 * Islamic dates, a time-sorted list of the user's reminders for that day and a horizontal snapping
 * slider of occasion titles. onCreate builds the views and calls selectDay with today's Julian day
 * number. selectDay fills the date texts and the Gregorian fields year, month and day, then calls
 * showEvent, which merges rows from the MyDatabaseHelper tables and three Room databases.
 * getEventEvent, getEventFatehe and getEventSadaghe read the dayOfWeek text and those fields, so
 * they are correct only after selectDay has set them for the same day, and each replaces the
 * shared dailyMyEvent field with its own table's rows. Changing the month page sends a local
 * broadcast with the page's offset, and pausing the activity finishes it.
 */
package com.velrinia.tazkereh.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import androidx.viewpager.widget.ViewPager;

import calendar.CivilDate;
import calendar.DateConverter;
import calendar.IslamicDate;
import calendar.PersianDate;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.adapter.CalendarAdapter;
import com.velrinia.tazkereh.adapter.RooydadHomePAgeAdapter;
import com.velrinia.tazkereh.adapter.myEventDailyAdapter;
import com.velrinia.tazkereh.db.MyDatabaseHelper;
import com.velrinia.tazkereh.dbroom.AppDatabase;
import com.velrinia.tazkereh.dbroom.models.NamazModel;
import com.velrinia.tazkereh.dbroom.models.ZekrModel;
import com.velrinia.tazkereh.dbroom.models.hadismodel.HadisDaysModel;
import com.velrinia.tazkereh.entity.AbstractEvent;
import com.velrinia.tazkereh.model.EventTable;
import com.velrinia.tazkereh.model.SampleShowEvent;
import com.velrinia.tazkereh.model.fateheh.FatehehReminderTable;
import com.velrinia.tazkereh.model.quran.QuranReminderTable;
import com.velrinia.tazkereh.util.Constants;
import com.velrinia.tazkereh.util.Util;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.relex.circleindicator.CircleIndicator2;

/**
 * Screen that puts the calendar pager into the drawer layout inherited from BaseActivity and
 * listens to its own pager, so that each newly selected month page is announced through
 * onPageSelected.
 */
public class ShowCalendarActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Static pager position exposed through getViewPagerPosition; within this class only onCreate
     * assigns it, resetting it to 0 each time the screen is created.
     */
    public static int viewPagerPosition;
    /**
     * Analytics instance obtained in onCreate and used once there to log the screen-open event.
     */
    FirebaseAnalytics mFirebaseAnalytics;
    private static final String TAG = ShowCalendarActivity.class.getName();
    /**
     * Month pager backed by CalendarAdapter; its page changes are reported through this activity's
     * OnPageChangeListener methods.
     */
    private ViewPager monthViewPager;
    private TextView gregorianDate, gregorianDateDay;
    private TextView islamicDate, islamicDateDay;
    private TextView shamsiDate, shamsiDateDay;
    private TextView today;
    /**
     * Holds the Persian weekday name of the selected day. Besides being displayed, its text is
     * read back by getEventEvent, getEventFatehe and getEventSadaghe to match weekly reminders, so
     * selectDay must set it before showEvent runs.
     */
    private TextView dayOfWeek;
    /**
     * Card around the reminder list; a tap opens ReminderActivity, and showEvent sets its
     * clickability from whether the selected day has reminders.
     */
    private LinearLayout myEvent;
    /**
     * Vertical list of the day's reminders; onCreate gives it a one-column grid, and showEvent
     * sets a fresh adapter whenever reminders exist.
     */
    RecyclerView EventRecycler;
    AVLoadingIndicatorView loading;
    /**
     * Adapter for EventRecycler, rebuilt by showEvent from the sorted reminder list and the past,
     * today or future flag.
     */
    myEventDailyAdapter mAdapter;
    private Calendar calendar_2 = Calendar.getInstance();
    /**
     * Julian day number last passed to selectDay; -1 until the first selection in onCreate.
     */
    private long lastSelectedJdn = -1;
    /**
     * Shared working list of reminder rows. onCreate fills it from getEventsEvent, and each of
     * getEventEvent, getEventFatehe and getEventSadaghe clears it and replaces it with its own
     * table's rows, so after showEvent it holds the rows from getEventsSadaghe.
     */
    ArrayList<EventTable> dailyMyEvent = new ArrayList<>();
    /**
     * Empty-state message beside the reminder card; showEvent shows it when the day has no
     * reminder and hides it otherwise.
     */
    private TextView emptyRooydad;
    /**
     * SQLite helper that supplies the rows read through getEventsEvent, getEventsFatehe,
     * getEventsSadaghe and getQuranReminderList, plus the special-day lists looked up by a row's
     * id.
     */
    MyDatabaseHelper myUser;
    /**
     * Gregorian year, month and day of the selected day, written by selectDay. The getEvent
     * methods compare stored reminder dates with them for one-time reminders; inside those methods
     * the parameter day shadows this field, which is why they read this.day.
     */
    int year, month, day;
    /**
     * Dot indicator under the occasion slider; showEvent shows it for two or more titles and hides
     * it otherwise.
     */
    CircleIndicator2 indicator;
    /**
     * Horizontal slider of the selected day's occasion titles, rebound on every showEvent call.
     */
    private RecyclerView rooydad;
    /**
     * Slider adapter; showEvent creates a new one each time from the title count and the titles.
     */
    private RooydadHomePAgeAdapter mAdapters;
    /**
     * Number of occasion titles in the slider. The slider indicator is created with this many
     * dots.
     */
    int size;
    /**
     * One snap helper kept for the activity's lifetime, so showEvent detaches it before attaching
     * it to the slider again; the scroll listener also asks it for the centred item.
     */
    PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
    /**
     * Page index shown by the slider indicator. The scroll listener keeps it between 0 and size - 1.
     */
    int count = 0;

    /**
     * Finishing here means that leaving this screen ends it; the next visit goes through onCreate
     * again and starts from today.
     */
    @Override
    protected void onPause() {
        super.onPause();
        finish();
    }

    /**
     * Sets up the toolbar views inherited from BaseActivity for this screen: white menu and back
     * icons, search hidden, and a fixed title in white. onCreate calls it after super.onCreate.
     */
    public void BaseActivitySetting() {
        navigation_menu.setImageResource(R.drawable.menu_white2);
        back.setImageResource(R.drawable.back_white);
        search.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);
        iconTitle.setVisibility(View.GONE);
        title.setText("تقویم");
        title.setTextColor(getResources().getColor(R.color.white));

        // A tap on the back area goes through onBackPressed, which finishes this activity as well.
        backClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        choosePosition = 5;

    }

    /**
     * Builds the screen in a fixed order: inflate the content into the drawer, log analytics, set
     * up the toolbar, look up views, attach the month pager, then select today. selectDay must
     * come after the view lookups because it writes the date views and showEvent reads dayOfWeek.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        // The content is inflated without a parent and added at index 0, so it comes before the
        // views already in mDrawer_layout, and those are drawn on top of it.
        View fullView = inflater.inflate(R.layout.activity_fragments, null, false);
        mDrawer_layout.addView(fullView, 0);
        Util.setStatusBarTranslucent(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The bundle carries one integer parameter, showcalendar = 1, logged under the event name
        // ShowCalendarActivity.
        Bundle bundle = new Bundle();
        bundle.putInt("showcalendar", 1);
        mFirebaseAnalytics.logEvent("ShowCalendarActivity", bundle);
        BaseActivitySetting();
        viewPagerPosition = 0;
        myUser = new MyDatabaseHelper(getApplicationContext());
        gregorianDate = findViewById(R.id.gregorian_date);
        gregorianDateDay = findViewById(R.id.gregorian_date_day);
        islamicDate = findViewById(R.id.islamic_date);
        islamicDateDay = findViewById(R.id.islamic_date_day);
        shamsiDate = findViewById(R.id.shamsi_date);
        loading = findViewById(R.id.loading);
        shamsiDateDay = findViewById(R.id.shamsi_date_day);
        dayOfWeek = findViewById(R.id.dayOfWeek);
        myEvent = findViewById(R.id.cardMyEvent);
        EventRecycler = findViewById(R.id.eventRecycler);
        // A GridLayoutManager with a span count of 1 lays the reminders out as a single vertical
        // column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        EventRecycler.setLayoutManager(gridLayoutManager);
        emptyRooydad = findViewById(R.id.emptyRooydad);
        monthViewPager = findViewById(R.id.calendar_pager);
        CalendarAdapter mCalendarAdapter = new CalendarAdapter(getSupportFragmentManager(), "ShaowCalendarFragment", false, false);
        monthViewPager.setAdapter(mCalendarAdapter);
        CalendarAdapter.gotoOffset(monthViewPager, 0);
        // Registered after gotoOffset, so the initial move to offset 0 does not reach
        // onPageSelected and sends no broadcast; later pages are reported through
        // CalendarAdapter.positionToOffset.
        monthViewPager.addOnPageChangeListener(this);
        dailyMyEvent = myUser.getEventsEvent();
        Util.getTodayOfCalendar(Util.getMainCalendar());
        // Today is selected first, which fills every date view, both lists and the fields year,
        // month and day.
        selectDay(Util.getTodayJdn());
        // Records today's Persian day of month in the shared Constants.dayOfSelected, after
        // selectDay has run.
        Constants.dayOfSelected = DateConverter.jdnToPersian(Util.getTodayJdn()).getDayOfMonth();
        myEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), ReminderActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Calls finish after super; the toolbar back button also ends up here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Gives the Persian weekday name for a Gregorian year, month and day by way of its Julian day
     * number. Weekly matching compares this name with the dayOfWeek text, which selectDay fills
     * through the same Util.getWeekDayName, so equal names mean the two days fall on the same
     * weekday.
     */
    public String returnDayOfWeek(int year, int month, int day) {
        String dayOfWeek = Util.getWeekDayName(DateConverter.jdnToPersian(DateConverter.civilToJdn(year, month, day)));
        return dayOfWeek;

    }

    /**
     * Makes jdn the selected day: shows its Persian, Gregorian and Islamic dates and its weekday,
     * stores its Gregorian parts in year, month and day, and only then calls showEvent, because
     * the reminder matching reads those fields and the dayOfWeek text.
     */
    public void selectDay(long jdn) {

        lastSelectedJdn = jdn;

        PersianDate persianDate = DateConverter.jdnToPersian(jdn);

        dayOfWeek.setText(Util.getWeekDayName(persianDate));

        // The Gregorian date is derived from the Persian date rather than straight from jdn; both
        // describe the same day, and the Islamic date is then computed from it with the offset
        // from Util.getIslamicOffset.
        CivilDate civilDate = DateConverter.persianToCivil(persianDate);
        IslamicDate islamicDate = DateConverter.civilToIslamic(civilDate, Util.getIslamicOffset());

        // Appending "" turns the number into text; TextView.setText with a plain int would treat
        // it as a string resource id.
        shamsiDateDay.setText(persianDate.getDayOfMonth() + "");
        shamsiDate.setText(Util.getMonthName(persianDate) + " " + persianDate.getYear());

        gregorianDateDay.setText(civilDate.getDayOfMonth() + "");
        gregorianDate.setText(Util.getMonthName(civilDate) + " " + civilDate.getYear());

        islamicDateDay.setText(islamicDate.getDayOfMonth() + "");
        this.islamicDate.setText(Util.getMonthName(islamicDate) + " " + islamicDate.getYear());

        // These Gregorian parts are what the exact-date branch of the getEvent methods compares
        // against.
        year = civilDate.getYear();
        month = civilDate.getMonth();
        day = civilDate.getDayOfMonth();
        if (Util.getTodayJdn() == jdn && Util.isIranTime()) {
            dayOfWeek.setText(dayOfWeek.getText() + "");
        }
        showEvent(jdn);

    }

    /**
     * Collects everything shown for one day. Results of getEventEvent, getEventFatehe and
     * getEventSadaghe, every Quran reminder row, and matching rows from the zekrmodel,
     * hadisdaysmodel and namazmodel Room databases are merged into one list, sorted by hour and
     * minute and bound to EventRecycler; then the holiday preference keys are checked and the
     * occasion slider is rebuilt from Util.getEvents. It expects selectDay to have set year,
     * month, day and dayOfWeek for the same jdn.
     */
    public void showEvent(long jdn) {
        List<AbstractEvent> monthEvents = Util.getEvents(jdn);


        Util.getEventsTitle(monthEvents, true, false, false, false);
        Util.getEventsTitle(monthEvents, false, false, false, false);
        ArrayList<SampleShowEvent> dailyCalendarEvent = new ArrayList<>();
        int day = DateConverter.jdnToPersian(jdn).getDayOfMonth();
        // This local list shadows the field of the same name, but the getEvent calls below still
        // read and overwrite the field itself.
        ArrayList<SampleShowEvent> dailyMyEvent = new ArrayList<>();
        ArrayList<SampleShowEvent> dailyMyEventFatehe = new ArrayList<>();
        ArrayList<SampleShowEvent> dailyMyEventSadaghe = new ArrayList<>();
        // Each call reloads its own table into the shared field, so their results do not depend on
        // one another; the order here fixes only the merge order.
        dailyMyEvent = getEventEvent(jdn);
        dailyMyEventFatehe = getEventFatehe(jdn);
        dailyMyEventSadaghe = getEventSadaghe(jdn);


        // Merge order is the getEventEvent results, then getEventFatehe, then getEventSadaghe;
        // Collections.sort is stable, so reminders with the same hour and minute keep this order
        // after sorting.
        for (int i = 0; i < dailyMyEvent.size(); i++) {
            dailyCalendarEvent.add(dailyMyEvent.get(i));
        }
        for (int i = 0; i < dailyMyEventFatehe.size(); i++) {
            dailyCalendarEvent.add(dailyMyEventFatehe.get(i));
        }
        for (int i = 0; i < dailyMyEventSadaghe.size(); i++) {
            dailyCalendarEvent.add(dailyMyEventSadaghe.get(i));
        }

        PersianDate persianDate = DateConverter.jdnToPersian(jdn);
        // Persian weekday number of the selected day; the zekr and hadis weekly rules compare
        // their stored day_of_week with it. Inside this method it shadows the dayOfWeek TextView
        // field.
        int dayOfWeek = persianDate.getDayOfWeek();


       //quran
        ArrayList<QuranReminderTable> QuranReminder_list = myUser.getQuranReminderList();
        PersianDate todayFromClass = DateConverter.jdnToPersian(Util.getTodayJdn());
        // Every row from getQuranReminderList is added with its title and time; no date test is
        // applied, so each one appears on every selected day.
        for (int i = 0; i < QuranReminder_list.size(); i++) {
                dailyCalendarEvent.add(new SampleShowEvent(QuranReminder_list.get(i).getTit(), QuranReminder_list.get(i).getHour(), QuranReminder_list.get(i).getMinute()));
        }
        //zekrmodel
        AppDatabase dbZekr = Room.databaseBuilder(this.getApplicationContext(), AppDatabase.class, "zekrmodel").allowMainThreadQueries().fallbackToDestructiveMigration().build();
        List<ZekrModel> zekrModelList = new ArrayList<>();
        // A null or empty result skips the zekr rows entirely; otherwise the list is queried again
        // and kept for the loop.
        if (dbZekr.zekrDaysDao().getAllZekrList() != null && dbZekr.zekrDaysDao().getAllZekrList().size() > 0) {
            zekrModelList = dbZekr.zekrDaysDao().getAllZekrList();
            for (int i = 0; i < zekrModelList.size(); i++) {
                // The selected day's Gregorian parts are the same for every row; they matter only
                // for the one-time test in the else branch.
                CivilDate todayCivilDate = DateConverter.jdnToCivil(jdn);
                int todayCivilYear = todayCivilDate.getYear();
                int todayCivilMonth = todayCivilDate.getMonth();
                int todayCivilDay = todayCivilDate.getDayOfMonth();
                int year_civil = zekrModelList.get(i).getCivil_year();
                int month_civil = zekrModelList.get(i).getCivil_month();
                int Day_of_month_civil = zekrModelList.get(i).getCivil_day_of_month();
                //daily, weekly on its weekday or monthly on its Persian day of the month
                if (zekrModelList.get(i).isDailySwitch() || (zekrModelList.get(i).isWeeklySwitch() && zekrModelList.get(i).getDay_of_week() == dayOfWeek) || (zekrModelList.get(i).isMonthlySwitch() && zekrModelList.get(i).getPersian_day_of_month() == persianDate.getDayOfMonth())) {
                    //روزهای هفته
                    if (zekrModelList.get(i).getDay_of_week() == 7) {
                        // Within a matching repeat rule, a row is still listed only when its
                        // day_of_week is 1 to 7, and every branch adds the same name and time. For
                        // example, a weekly row with day_of_week 3 is listed on a selected day
                        // whose Persian weekday number is 3, while a daily row whose day_of_week
                        // is 0 is listed on no day.
                        dailyCalendarEvent.add(new SampleShowEvent(zekrModelList.get(i).getName(), zekrModelList.get(i).getHour(), zekrModelList.get(i).getMinute()));

                    } else if (zekrModelList.get(i).getDay_of_week() == 1) {
                        dailyCalendarEvent.add(new SampleShowEvent(zekrModelList.get(i).getName(), zekrModelList.get(i).getHour(), zekrModelList.get(i).getMinute()));
                    } else if (zekrModelList.get(i).getDay_of_week() == 2) {
                        dailyCalendarEvent.add(new SampleShowEvent(zekrModelList.get(i).getName(), zekrModelList.get(i).getHour(), zekrModelList.get(i).getMinute()));
                    } else if (zekrModelList.get(i).getDay_of_week() == 3) {
                        dailyCalendarEvent.add(new SampleShowEvent(zekrModelList.get(i).getName(), zekrModelList.get(i).getHour(), zekrModelList.get(i).getMinute()));
                    } else if (zekrModelList.get(i).getDay_of_week() == 4) {
                        dailyCalendarEvent.add(new SampleShowEvent(zekrModelList.get(i).getName(), zekrModelList.get(i).getHour(), zekrModelList.get(i).getMinute()));
                    } else if (zekrModelList.get(i).getDay_of_week() == 5) {
                        dailyCalendarEvent.add(new SampleShowEvent(zekrModelList.get(i).getName(), zekrModelList.get(i).getHour(), zekrModelList.get(i).getMinute()));
                    } else if (zekrModelList.get(i).getDay_of_week() == 6) {
                        dailyCalendarEvent.add(new SampleShowEvent(zekrModelList.get(i).getName(), zekrModelList.get(i).getHour(), zekrModelList.get(i).getMinute()));
                    }

                } else {
                    //only on the stored date
                    if (zekrModelList.get(i).getDay_of_week() == 7 && todayCivilYear == year_civil && todayCivilMonth == month_civil && todayCivilDay == Day_of_month_civil) {
                        // Rows with no matching repeat rule are listed only when their stored
                        // Gregorian year, month and day equal the selected day's and their
                        // day_of_week is 1 to 7.
                        dailyCalendarEvent.add(new SampleShowEvent(zekrModelList.get(i).getName(), zekrModelList.get(i).getHour(), zekrModelList.get(i).getMinute()));
                    } else if (zekrModelList.get(i).getDay_of_week() == 1 && todayCivilYear == year_civil && todayCivilMonth == month_civil && todayCivilDay == Day_of_month_civil) {
                        dailyCalendarEvent.add(new SampleShowEvent(zekrModelList.get(i).getName(), zekrModelList.get(i).getHour(), zekrModelList.get(i).getMinute()));
                    } else if (zekrModelList.get(i).getDay_of_week() == 2 && todayCivilYear == year_civil && todayCivilMonth == month_civil && todayCivilDay == Day_of_month_civil) {
                        dailyCalendarEvent.add(new SampleShowEvent(zekrModelList.get(i).getName(), zekrModelList.get(i).getHour(), zekrModelList.get(i).getMinute()));
                    } else if (zekrModelList.get(i).getDay_of_week() == 3 && todayCivilYear == year_civil && todayCivilMonth == month_civil && todayCivilDay == Day_of_month_civil) {
                        dailyCalendarEvent.add(new SampleShowEvent(zekrModelList.get(i).getName(), zekrModelList.get(i).getHour(), zekrModelList.get(i).getMinute()));
                    } else if (zekrModelList.get(i).getDay_of_week() == 4 && todayCivilYear == year_civil && todayCivilMonth == month_civil && todayCivilDay == Day_of_month_civil) {
                        dailyCalendarEvent.add(new SampleShowEvent(zekrModelList.get(i).getName(), zekrModelList.get(i).getHour(), zekrModelList.get(i).getMinute()));
                    } else if (zekrModelList.get(i).getDay_of_week() == 5 && todayCivilYear == year_civil && todayCivilMonth == month_civil && todayCivilDay == Day_of_month_civil) {
                        dailyCalendarEvent.add(new SampleShowEvent(zekrModelList.get(i).getName(), zekrModelList.get(i).getHour(), zekrModelList.get(i).getMinute()));
                    } else if (zekrModelList.get(i).getDay_of_week() == 6 && todayCivilYear == year_civil && todayCivilMonth == month_civil && todayCivilDay == Day_of_month_civil) {
                        dailyCalendarEvent.add(new SampleShowEvent(zekrModelList.get(i).getName(), zekrModelList.get(i).getHour(), zekrModelList.get(i).getMinute()));
                    }
                }
            }
        }
        // Closes this call's Room instance before the next database is opened.
        dbZekr.close();
//hadis
        AppDatabase dbHadis = Room.databaseBuilder(this.getApplicationContext(), AppDatabase.class, "hadisdaysmodel").allowMainThreadQueries().fallbackToDestructiveMigration().build();
        List<HadisDaysModel> hadisModelList = dbHadis.hadisDaysDao().getAllDays();
        for (int i = 0; i < hadisModelList.size(); i++) {
            CivilDate todayCivilDate = DateConverter.jdnToCivil(jdn);
            int todayCivilYear = todayCivilDate.getYear();
            int todayCivilMonth = todayCivilDate.getMonth();
            int todayCivilDay = todayCivilDate.getDayOfMonth();
            int year_civil = hadisModelList.get(i).getCivil_year();
            int month_civil = hadisModelList.get(i).getCivil_month();
            int Day_of_month_civil = hadisModelList.get(i).getCivil_day_of_month();
            int hour = hadisModelList.get(i).getHour();
            int minute = hadisModelList.get(i).getMinute();
            //daily, weekly on its weekday or monthly on its Persian day of the month
            if (hadisModelList.get(i).isDailySwitch() || (hadisModelList.get(i).isWeeklySwitch() && hadisModelList.get(i).getDay_of_week() == dayOfWeek) || (hadisModelList.get(i).isMonthlySwitch() && hadisModelList.get(i).getPersian_day_of_month() == persianDate.getDayOfMonth())) {
                //روزهای هفته
                if (hadisModelList.get(i).getDay_of_week() == 6) {
                    // Matching follows the zekr rules: daily, weekly on the stored weekday number,
                    // or monthly on the stored Persian day of month, and then only for day_of_week
                    // values 1 to 7; checking 6 down to 1 and then 7 gives the same result, since
                    // every branch adds the same entry.
                    dailyCalendarEvent.add(new SampleShowEvent("حدیث روز", hour, minute));
                } else if (hadisModelList.get(i).getDay_of_week() == 5) {
                    dailyCalendarEvent.add(new SampleShowEvent("حدیث روز", hour, minute));
                } else if (hadisModelList.get(i).getDay_of_week() == 4) {
                    dailyCalendarEvent.add(new SampleShowEvent("حدیث روز", hour, minute));
                } else if (hadisModelList.get(i).getDay_of_week() == 3) {
                    dailyCalendarEvent.add(new SampleShowEvent("حدیث روز", hour, minute));
                } else if (hadisModelList.get(i).getDay_of_week() == 2) {
                    dailyCalendarEvent.add(new SampleShowEvent("حدیث روز", hour, minute));
                } else if (hadisModelList.get(i).getDay_of_week() == 1) {
                    dailyCalendarEvent.add(new SampleShowEvent("حدیث روز", hour, minute));
                } else if (hadisModelList.get(i).getDay_of_week() == 7) {
                    dailyCalendarEvent.add(new SampleShowEvent("حدیث روز", hour, minute));
                }
            } else {
                //only on the stored date
                if (hadisModelList.get(i).getDay_of_week() == 6 && todayCivilYear == year_civil && todayCivilMonth == month_civil && todayCivilDay == Day_of_month_civil) {
                    // One-time hadis rows need the selected day's Gregorian year, month and day
                    // and a day_of_week from 1 to 7. For example, a row stored for the selected
                    // day with day_of_week 7 is listed, and the same row is not listed on the
                    // following day.
                    dailyCalendarEvent.add(new SampleShowEvent("حدیث روز", hour, minute));
                }
                else if (hadisModelList.get(i).getDay_of_week() == 5 && todayCivilYear == year_civil && todayCivilMonth == month_civil && todayCivilDay == Day_of_month_civil) {
                    dailyCalendarEvent.add(new SampleShowEvent("حدیث روز", hour, minute));
                }
                else if (hadisModelList.get(i).getDay_of_week() == 4 && todayCivilYear == year_civil && todayCivilMonth == month_civil && todayCivilDay == Day_of_month_civil) {
                    dailyCalendarEvent.add(new SampleShowEvent("حدیث روز", hour, minute));
                }
                else if (hadisModelList.get(i).getDay_of_week() == 3 && todayCivilYear == year_civil && todayCivilMonth == month_civil && todayCivilDay == Day_of_month_civil) {
                    dailyCalendarEvent.add(new SampleShowEvent("حدیث روز", hour, minute));
                }
                else if (hadisModelList.get(i).getDay_of_week() == 2 && todayCivilYear == year_civil && todayCivilMonth == month_civil && todayCivilDay == Day_of_month_civil) {
                    dailyCalendarEvent.add(new SampleShowEvent("حدیث روز", hour, minute));
                }
                else if (hadisModelList.get(i).getDay_of_week() == 1 && todayCivilYear == year_civil && todayCivilMonth == month_civil && todayCivilDay == Day_of_month_civil) {
                    dailyCalendarEvent.add(new SampleShowEvent("حدیث روز", hour, minute));
                }
                else if (hadisModelList.get(i).getDay_of_week() == 7 && todayCivilYear == year_civil && todayCivilMonth == month_civil && todayCivilDay == Day_of_month_civil) {
                    dailyCalendarEvent.add(new SampleShowEvent("حدیث روز", hour, minute));
                }
            }
        }
        dbHadis.close();
        //نماز
        AppDatabase dbNamaz = Room.databaseBuilder(this.getApplicationContext(), AppDatabase.class, "namazmodel").allowMainThreadQueries().fallbackToDestructiveMigration().build();
        List<NamazModel> NamazModelList = dbNamaz.namazDao().getAllNamazList();
        // Namaz rows have no repeat option here. Each is listed only when its stored Gregorian
        // date is the selected day and day_of_week is from 1 to 7.
        for (int i = 0; i < NamazModelList.size(); i++) {
            CivilDate todayCivilDate = DateConverter.jdnToCivil(jdn);
            int todayCivilYear = todayCivilDate.getYear();
            int todayCivilMonth = todayCivilDate.getMonth();
            int todayCivilDay = todayCivilDate.getDayOfMonth();
            int year_civil = NamazModelList.get(i).getCivil_year();
            int month_civil = NamazModelList.get(i).getCivil_month();
            int Day_of_month_civil = NamazModelList.get(i).getCivil_day();
            int hour = NamazModelList.get(i).getHour();
            int minute = NamazModelList.get(i).getMinute();
                if (NamazModelList.get(i).getDay_of_week() == 6 && todayCivilYear == year_civil && todayCivilMonth == month_civil && todayCivilDay == Day_of_month_civil) {
                    // A row whose stored Gregorian date matches but whose day_of_week is 0 or 8
                    // adds nothing.
                    dailyCalendarEvent.add(new SampleShowEvent("نماز و روزه قضا", hour, minute));
                } else if (NamazModelList.get(i).getDay_of_week() == 5 && todayCivilYear == year_civil && todayCivilMonth == month_civil && todayCivilDay == Day_of_month_civil) {
                    dailyCalendarEvent.add(new SampleShowEvent("نماز و روزه قضا", hour, minute));
                } else if (NamazModelList.get(i).getDay_of_week() == 4 && todayCivilYear == year_civil && todayCivilMonth == month_civil && todayCivilDay == Day_of_month_civil) {
                    dailyCalendarEvent.add(new SampleShowEvent("نماز و روزه قضا", hour, minute));
                } else if (NamazModelList.get(i).getDay_of_week() == 3 && todayCivilYear == year_civil && todayCivilMonth == month_civil && todayCivilDay == Day_of_month_civil) {
                    dailyCalendarEvent.add(new SampleShowEvent("نماز و روزه قضا", hour, minute));
                } else if (NamazModelList.get(i).getDay_of_week() == 2 && todayCivilYear == year_civil && todayCivilMonth == month_civil && todayCivilDay == Day_of_month_civil) {
                    dailyCalendarEvent.add(new SampleShowEvent("نماز و روزه قضا", hour, minute));
                } else if (NamazModelList.get(i).getDay_of_week() == 1 && todayCivilYear == year_civil && todayCivilMonth == month_civil && todayCivilDay == Day_of_month_civil) {
                    dailyCalendarEvent.add(new SampleShowEvent("نماز و روزه قضا", hour, minute));
                } else if (NamazModelList.get(i).getDay_of_week() == 7 && todayCivilYear == year_civil && todayCivilMonth == month_civil && todayCivilDay == Day_of_month_civil) {
                    dailyCalendarEvent.add(new SampleShowEvent("نماز و روزه قضا", hour, minute));
                }

        }
        // Closed before sorting, so no Room instance stays open past this method.
        dbNamaz.close();
        //sorting
        int Comparison = 0;
        if (dailyCalendarEvent.size() > 0) {
            //calender jdn > todayjdn
            if (jdn > Util.getTodayJdn())
                Comparison = 1;
                //equal
            else if (jdn == Util.getTodayJdn())
                Comparison = 0;
            else
                Comparison = -1;
        }
        // Sorts by hour, then minute, ascending. For example, entries at 9:30, 8:45 and 9:05 end
        // up as 8:45, 9:05, 9:30, and entries with equal times keep their merge order.
        Collections.sort(dailyCalendarEvent, Comparator.comparing(SampleShowEvent::getHour).thenComparing(SampleShowEvent::getMinute));
        // With reminders, a new adapter is bound, the card is shown and set not clickable, and the
        // empty message is hidden; with none, the card is set clickable so a tap opens
        // ReminderActivity, and the empty message is shown.
        if (dailyCalendarEvent.size() > 0) {
            mAdapter = new myEventDailyAdapter(getApplicationContext(), dailyCalendarEvent, Comparison);
            EventRecycler.setAdapter(mAdapter);
            myEvent.setVisibility(View.VISIBLE);
            myEvent.setClickable(false);
            emptyRooydad.setVisibility(View.GONE);
        } else {
            myEvent.setClickable(true);
            emptyRooydad.setVisibility(View.VISIBLE);
        }
        SpannableStringBuilder holidaysText = new SpannableStringBuilder();

        Context context = getApplicationContext();
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // Holiday types start from the holiday_types string set, or an empty set when that key is
        // absent.
        Set<String> holidayType = sharedPref.getStringSet("holiday_types", new HashSet<>());

        // Keys Hol0 to Hol4 map in order to iran_holidays, iran_islamic, iran_ancient, iran_others
        // and international; a type is added only when its key holds 0, and an absent key reads as
        // -1. For example, Hol1 = 0 and Hol4 = 0 add iran_islamic and international.
        for (int i = 0; i < 5; i++) {
            int holidayValue = sharedPref.getInt("Hol" + i, -1);
            if (holidayValue == 0) {

                if (i == 0)
                    holidayType.add("iran_holidays");
                if (i == 1)
                    holidayType.add("iran_islamic");
                if (i == 2)
                    holidayType.add("iran_ancient");
                if (i == 3)
                    holidayType.add("iran_others");
                if (i == 4)
                    holidayType.add("international");
            }
        }
        // When no type was found, Hol0 is written as 0 with apply, so the next pass through the
        // loop above adds iran_holidays.
        if (holidayType.isEmpty()) {
            Set<String> holidaySet = new HashSet<>(Arrays.asList("iran_holidays"));
            sharedPref.edit().putInt("Hol0", 0).apply();
        }



        //rooydad
        rooydad = findViewById(R.id.rooydad);
        indicator = findViewById(R.id.indicator);
        // Horizontal and not reversed, so adapter index 0 is the first item and matches dot 0 of
        // the indicator.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(),
                LinearLayoutManager.HORIZONTAL, false);

        rooydad.setLayoutManager(layoutManager);
        ArrayList<String> rooydadEvents = new ArrayList<>();

        // Titles of the selected day's occasions, in the order Util.getEvents returns them.
        rooydadEvents = getEvents(jdn);
        size = rooydadEvents.size();
        // size is saved in the field before the adapter is built; the indicator dots and the
        // scroll listener's index range both rest on it.
        mAdapters = new RooydadHomePAgeAdapter(size, rooydadEvents);
        RelativeLayout sliderlay = findViewById(R.id.sliderlay);
        TextView emptymes = findViewById(R.id.emptymes);
        // With no titles only the empty message shows, and the indicator is hidden as well, since
        // size is below 2.
        if (size == 0) {
            emptymes.setVisibility(View.VISIBLE);
        } else {
            emptymes.setVisibility(View.GONE);
        }
        // Dots appear only from two titles up; createIndicators selects dot 0 first, which matches
        // count being reset to 0 below.
        if (size > 1) {
            indicator.createIndicators(size, 0);
            indicator.setVisibility(View.VISIBLE);

        } else {
            indicator.setVisibility(View.GONE);
        }

        rooydad.setAdapter(mAdapters);
        // The indicator's data observer is registered on each new adapter, so the indicator can
        // react to item changes that mAdapters reports.
        mAdapters.registerAdapterDataObserver(indicator.getAdapterDataObserver());
        // The helper is detached and old scroll listeners cleared first, so repeated showEvent
        // calls leave one snap behaviour and one indicator listener in place.
        pagerSnapHelper.attachToRecyclerView(null);
        rooydad.clearOnScrollListeners();
        // Reset here so that count matches the dot createIndicators selected for the new list.
        count = 0;
        pagerSnapHelper.attachToRecyclerView(rooydad);
        rooydad.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The indicator follows the item the snap helper currently centres, so count
                // stays between 0 and size - 1.
                View snapView = pagerSnapHelper.findSnapView(recyclerView.getLayoutManager());
                // findSnapView returns null when the layout manager has no laid-out children, as
                // with an empty title list, so nothing is animated then.
                if (snapView != null) {
                    int position = recyclerView.getLayoutManager().getPosition(snapView);
                    // onScrolled fires many times during one swipe; comparing with count makes the
                    // dot animate once per change of centred item. For example, swiping from item
                    // 0 to item 1 calls animatePageSelected(1) once, when item 1 becomes the
                    // centred one, and count becomes 1.
                    if (position != count) {
                        indicator.animatePageSelected(position);
                        count = position;
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

    }

    /**
     * Turns Util.getEvents for the given day into a list of titles in the same order; an empty
     * event list gives an empty list. The parameter shadows the field of the same name and may be
     * any day's Julian day number.
     */
    private ArrayList<String> getEvents(long lastSelectedJdn) {
        List<AbstractEvent> monthEvents = Util.getEvents(lastSelectedJdn);
        ArrayList<String> dailyCalendarEvent = new ArrayList<>();

        for (int i = 0; i < monthEvents.size(); i++) {
            dailyCalendarEvent.add(monthEvents.get(i).getTitle());

        }
        return dailyCalendarEvent;


    }

    /**
     * Returns the getEventsEvent rows that fall on the Julian day number day. Each row's stored
     * Gregorian start date is converted to Persian, and its flags are tested in a fixed order:
     * daily "1", weekly "2" with special days, weekly "1" with monthly "0", weekly "1" with
     * monthly "1", the exact Gregorian date, and last monthly "1" with weekly "0". The first
     * branch whose test passes decides, even if it then adds nothing. Flags are compared with
     * String.equals, so a null flag reached by these tests throws a NullPointerException.
     */
    public ArrayList<SampleShowEvent> getEventEvent(long day) {
        ArrayList<SampleShowEvent> dailyMyEvent_pre = new ArrayList<>();
        // The shared field is cleared and then replaced by a freshly loaded list, so rows from an
        // earlier call never carry into this one.
        dailyMyEvent.clear();
        dailyMyEvent = myUser.getEventsEvent();
        int today = DateConverter.jdnToPersian(day).getDayOfMonth();
        PersianDate persianDateEventDaily=null;
        PersianDate todayFromClass = DateConverter.jdnToPersian(day);
        for (int i = 0; i < dailyMyEvent.size(); i++) {
            int years = dailyMyEvent.get(i).getYear();
            int months = dailyMyEvent.get(i).getMonth();
            int days = dailyMyEvent.get(i).getDay();
            //convert to persian
            long dailyDate = DateConverter.civilToJdn(years, months, days);
            persianDateEventDaily = DateConverter.jdnToPersian(dailyDate);
            // A daily row is listed from its start day onward. Together the nested tests mean: an
            // earlier Persian year, or the same year with an earlier month, or the same year and
            // month with a day of month at or after the start day. For example, a row starting on
            // day 10 of month 3 shows on days 10 and 11 of month 3 and on every day of month 4,
            // but not on day 9 of month 3 or in an earlier year.
            if (dailyMyEvent.get(i).getDaily().equals("1")) {

                if (persianDateEventDaily.getYear() == todayFromClass.getYear()) {
                    if (persianDateEventDaily.getMonth() <= todayFromClass.getMonth()) {

                        if (persianDateEventDaily.getMonth() == todayFromClass.getMonth()) {
                            if (todayFromClass.getDayOfMonth() == persianDateEventDaily.getDayOfMonth()) {
                                dailyMyEvent_pre.add(new SampleShowEvent(
                                        dailyMyEvent.get(i).getTitle(),
                                        dailyMyEvent.get(i).getHour(),
                                        dailyMyEvent.get(i).getMinute()));
                            } else if (todayFromClass.getDayOfMonth() >= persianDateEventDaily.getDayOfMonth()) {
                                if (todayFromClass.getDayOfMonth() > persianDateEventDaily.getDayOfMonth()) {
                                    dailyMyEvent_pre.add(new SampleShowEvent(
                                            dailyMyEvent.get(i).getTitle(),
                                            dailyMyEvent.get(i).getHour(),
                                            dailyMyEvent.get(i).getMinute()));
                                }
                            }
                        } else if (persianDateEventDaily.getMonth() < todayFromClass.getMonth()) {
                            dailyMyEvent_pre.add(new SampleShowEvent(
                                    dailyMyEvent.get(i).getTitle(),
                                    dailyMyEvent.get(i).getHour(),
                                    dailyMyEvent.get(i).getMinute()));
                        }
                    }
                } else if (persianDateEventDaily.getYear() < todayFromClass.getYear()) {
                    dailyMyEvent_pre.add(new SampleShowEvent(
                            dailyMyEvent.get(i).getTitle(),
                            dailyMyEvent.get(i).getHour(),
                            dailyMyEvent.get(i).getMinute()));
                }
            } else if (dailyMyEvent.get(i).getWeekly().equals("2")) {
                // Weekly "2" rows have a list of special days from getSpecailDayListE, looked up
                // by the row's id, whose getDays values are used as Julian day numbers. Each
                // matching special day adds one entry, so two special days that both match the
                // selected day list the row twice. No start-date test applies in this branch.
                if (dailyMyEvent.get(i).getMonthly().equals("1")) {
                    // With monthly on, the special days repeat each month on the same Persian
                    // day of the month.
                    ArrayList<FatehehReminderTable> specailDaylist = myUser.getSpecailDayListE(dailyMyEvent.get(i).getId());
                    for (int j = 0; j < specailDaylist.size(); j++) {
                        PersianDate persianDateSpecial = DateConverter.jdnToPersian(specailDaylist.get(j).getDays());
                        PersianDate todayFromJdn = DateConverter.jdnToPersian(day);
                        if (persianDateSpecial.getDayOfMonth() == todayFromJdn.getDayOfMonth()) {
                            dailyMyEvent_pre.add(new SampleShowEvent(
                                    dailyMyEvent.get(i).getTitle(),
                                    dailyMyEvent.get(i).getHour(),
                                    dailyMyEvent.get(i).getMinute()));
                        }
                    }
                } else {
                    // Without monthly, a special day matches only when its Julian day number
                    // equals day exactly, so each special day shows on one calendar day.
                    ArrayList<FatehehReminderTable> specailDaylist = myUser.getSpecailDayListE(dailyMyEvent.get(i).getId());
                    for (int j = 0; j < specailDaylist.size(); j++) {
                        if (specailDaylist.get(j).getDays() == day) {
                            dailyMyEvent_pre.add(new SampleShowEvent(
                                    dailyMyEvent.get(i).getTitle(),
                                    dailyMyEvent.get(i).getHour(),
                                    dailyMyEvent.get(i).getMinute()));
                        }
                    }
                }
            } else if (dailyMyEvent.get(i).getMonthly().equals("0") && dailyMyEvent.get(i).getWeekly().equals("1")) {
                // Weekly reminders match when the stored start date's Persian weekday name equals
                // the weekday shown in the dayOfWeek view. They also require the start year and
                // month to be no later than the selected Persian year and month.
                if (dayOfWeek.getText().toString().equals(returnDayOfWeek(dailyMyEvent.get(i).getYear(), dailyMyEvent.get(i).getMonth(), dailyMyEvent.get(i).getDay()))) {
                    // Example: for a start in month 5 of some Persian year, a selected day in
                    // month 4 of that year fails this test, while any month of a later year
                    // passes.
                    if (persianDateEventDaily.getYear() < todayFromClass.getYear() || (persianDateEventDaily.getYear() == todayFromClass.getYear() && persianDateEventDaily.getMonth() <= todayFromClass.getMonth())) {
                        dailyMyEvent_pre.add(new SampleShowEvent(
                                dailyMyEvent.get(i).getTitle(),
                                dailyMyEvent.get(i).getHour(),
                                dailyMyEvent.get(i).getMinute()));
                    }
                }
            } else if (dailyMyEvent.get(i).getMonthly().equals("1") && dailyMyEvent.get(i).getWeekly().equals("1")) {
                // This branch applies the same weekday and start-month tests as the weekly-only
                // branch above; the monthly flag does not narrow it further.
                if (dayOfWeek.getText().toString().equals(returnDayOfWeek(dailyMyEvent.get(i).getYear(), dailyMyEvent.get(i).getMonth(), dailyMyEvent.get(i).getDay()))) {
                    if (persianDateEventDaily.getYear() < todayFromClass.getYear() || (persianDateEventDaily.getYear() == todayFromClass.getYear() && persianDateEventDaily.getMonth() <= todayFromClass.getMonth())) {
                        dailyMyEvent_pre.add(new SampleShowEvent(
                                dailyMyEvent.get(i).getTitle(),
                                dailyMyEvent.get(i).getHour(),
                                dailyMyEvent.get(i).getMinute()));
                    }
                }
            } else if ((dailyMyEvent.get(i).getYear() == year) && (dailyMyEvent.get(i).getMonth() == month) && (dailyMyEvent.get(i).getDay() == this.day)) {
                // Any row not caught by a repeat branch is listed when its stored Gregorian year,
                // month and day equal the fields set by selectDay; a row with daily not "1",
                // weekly "0" and monthly "0" can be listed only through this test. this.day is
                // needed because the parameter day holds the Julian day number.
                dailyMyEvent_pre.add(new SampleShowEvent(
                        dailyMyEvent.get(i).getTitle(),
                        dailyMyEvent.get(i).getHour(),
                        dailyMyEvent.get(i).getMinute()));
            } else {
                // Monthly reminders match the same Persian day-of-month, with the start year and
                // month no later than the selected ones. For example, a start of 1402/03/15 matches
                // 1402/03/15 and 1402/07/15, but not 1402/02/15.
                if (dailyMyEvent.get(i).getMonthly().equals("1") && dailyMyEvent.get(i).getWeekly().equals("0")) {
                    // Only the Persian day of month must match, so a row starting on day 31
                    // appears only in months that have a day 31, which in the Persian calendar are
                    // the first six.
                    if (persianDateEventDaily.getDayOfMonth() == todayFromClass.getDayOfMonth()) {
                        if (persianDateEventDaily.getYear() < todayFromClass.getYear() || (persianDateEventDaily.getYear() == todayFromClass.getYear() && persianDateEventDaily.getMonth() <= todayFromClass.getMonth())) {
                            dailyMyEvent_pre.add(new SampleShowEvent(
                                    dailyMyEvent.get(i).getTitle(),
                                    dailyMyEvent.get(i).getHour(),
                                    dailyMyEvent.get(i).getMinute()));
                        }
                    }
                }
            }
        }

        // The result keeps the row order of getEventsEvent; sorting happens in showEvent.
        return dailyMyEvent_pre;

    }

    /**
     * Same selection rules as getEventEvent, applied to the rows of getEventsFatehe, with special
     * days from getSpecailDayListF. It also replaces the shared dailyMyEvent field and reads the
     * dayOfWeek text and the year, month and day fields set by selectDay.
     */
    public ArrayList<SampleShowEvent> getEventFatehe(long day) {
        ArrayList<SampleShowEvent> dailyMyEvent_pre = new ArrayList<>();
        dailyMyEvent.clear();
        dailyMyEvent = myUser.getEventsFatehe();
        int today = DateConverter.jdnToPersian(day).getDayOfMonth();
        PersianDate persianDateEventDaily=null;
        PersianDate todayFromClass = DateConverter.jdnToPersian(day);
        for (int i = 0; i < dailyMyEvent.size(); i++) {
            int years = dailyMyEvent.get(i).getYear();
            int months = dailyMyEvent.get(i).getMonth();
            int days = dailyMyEvent.get(i).getDay();
            //convert to persian
            long dailyDate = DateConverter.civilToJdn(years, months, days);
            persianDateEventDaily = DateConverter.jdnToPersian(dailyDate);
            // As in getEventEvent, a daily row counts from its start day on; for instance, a start
            // in month 8 of the previous Persian year is listed on every day of the selected year.
            if (dailyMyEvent.get(i).getDaily().equals("1")) {

                if (persianDateEventDaily.getYear() == todayFromClass.getYear()) {
                    if (persianDateEventDaily.getMonth() <= todayFromClass.getMonth()) {

                        if (persianDateEventDaily.getMonth() == todayFromClass.getMonth()) {
                            if (todayFromClass.getDayOfMonth() == persianDateEventDaily.getDayOfMonth()) {
                                dailyMyEvent_pre.add(new SampleShowEvent(
                                        dailyMyEvent.get(i).getTitle(),
                                        dailyMyEvent.get(i).getHour(),
                                        dailyMyEvent.get(i).getMinute()));
                            } else if (todayFromClass.getDayOfMonth() >= persianDateEventDaily.getDayOfMonth()) {
                                if (todayFromClass.getDayOfMonth() > persianDateEventDaily.getDayOfMonth()) {
                                    dailyMyEvent_pre.add(new SampleShowEvent(
                                            dailyMyEvent.get(i).getTitle(),
                                            dailyMyEvent.get(i).getHour(),
                                            dailyMyEvent.get(i).getMinute()));
                                }
                            }
                        } else if (persianDateEventDaily.getMonth() < todayFromClass.getMonth()) {
                            dailyMyEvent_pre.add(new SampleShowEvent(
                                    dailyMyEvent.get(i).getTitle(),
                                    dailyMyEvent.get(i).getHour(),
                                    dailyMyEvent.get(i).getMinute()));
                        }
                    }
                } else if (persianDateEventDaily.getYear() < todayFromClass.getYear()) {
                    dailyMyEvent_pre.add(new SampleShowEvent(
                            dailyMyEvent.get(i).getTitle(),
                            dailyMyEvent.get(i).getHour(),
                            dailyMyEvent.get(i).getMinute()));
                }
            } else if (dailyMyEvent.get(i).getWeekly().equals("2")) {
                if (dailyMyEvent.get(i).getMonthly().equals("1")) {
                    // Monthly special days match on the Persian day of month alone, so a special
                    // day that falls on day 5 is listed on day 5 of every month.
                    ArrayList<FatehehReminderTable> specailDaylist = myUser.getSpecailDayListF(dailyMyEvent.get(i).getId());
                    for (int j = 0; j < specailDaylist.size(); j++) {
                        PersianDate persianDateSpecial = DateConverter.jdnToPersian(specailDaylist.get(j).getDays());
                        PersianDate todayFromJdn = DateConverter.jdnToPersian(day);
                        if (persianDateSpecial.getDayOfMonth() == todayFromJdn.getDayOfMonth()) {
                            dailyMyEvent_pre.add(new SampleShowEvent(
                                    dailyMyEvent.get(i).getTitle(),
                                    dailyMyEvent.get(i).getHour(),
                                    dailyMyEvent.get(i).getMinute()));
                        }
                    }
                } else {
                    ArrayList<FatehehReminderTable> specailDaylist = myUser.getSpecailDayListF(dailyMyEvent.get(i).getId());
                    for (int j = 0; j < specailDaylist.size(); j++) {
                        // Exact Julian day number match: a special day one day away from day is
                        // not listed.
                        if (specailDaylist.get(j).getDays() == day) {
                            dailyMyEvent_pre.add(new SampleShowEvent(
                                    dailyMyEvent.get(i).getTitle(),
                                    dailyMyEvent.get(i).getHour(),
                                    dailyMyEvent.get(i).getMinute()));
                        }
                    }
                }
            } else if (dailyMyEvent.get(i).getMonthly().equals("0") && dailyMyEvent.get(i).getWeekly().equals("1")) {
                // The weekly match uses the weekday name shown in dayOfWeek, so selectDay must
                // have run for the same Julian day number before this method.
                if (dayOfWeek.getText().toString().equals(returnDayOfWeek(dailyMyEvent.get(i).getYear(), dailyMyEvent.get(i).getMonth(), dailyMyEvent.get(i).getDay()))) {
                    if (persianDateEventDaily.getYear() < todayFromClass.getYear() || (persianDateEventDaily.getYear() == todayFromClass.getYear() && persianDateEventDaily.getMonth() <= todayFromClass.getMonth())) {
                        dailyMyEvent_pre.add(new SampleShowEvent(
                                dailyMyEvent.get(i).getTitle(),
                                dailyMyEvent.get(i).getHour(),
                                dailyMyEvent.get(i).getMinute()));
                    }
                }
            } else if (dailyMyEvent.get(i).getMonthly().equals("1") && dailyMyEvent.get(i).getWeekly().equals("1")) {
                if (dayOfWeek.getText().toString().equals(returnDayOfWeek(dailyMyEvent.get(i).getYear(), dailyMyEvent.get(i).getMonth(), dailyMyEvent.get(i).getDay()))) {
                    if (persianDateEventDaily.getYear() < todayFromClass.getYear() || (persianDateEventDaily.getYear() == todayFromClass.getYear() && persianDateEventDaily.getMonth() <= todayFromClass.getMonth())) {
                        dailyMyEvent_pre.add(new SampleShowEvent(
                                dailyMyEvent.get(i).getTitle(),
                                dailyMyEvent.get(i).getHour(),
                                dailyMyEvent.get(i).getMinute()));
                    }
                }
            } else if ((dailyMyEvent.get(i).getYear() == year) && (dailyMyEvent.get(i).getMonth() == month) && (dailyMyEvent.get(i).getDay() == this.day)) {
                // Exact Gregorian match against year, month and this.day, which selectDay set for
                // the selected day.
                dailyMyEvent_pre.add(new SampleShowEvent(
                        dailyMyEvent.get(i).getTitle(),
                        dailyMyEvent.get(i).getHour(),
                        dailyMyEvent.get(i).getMinute()));
            } else {
                // Monthly rows need the same Persian day of month and a start year and month no
                // later than the selected ones.
                if (dailyMyEvent.get(i).getMonthly().equals("1") && dailyMyEvent.get(i).getWeekly().equals("0")) {
                    if (persianDateEventDaily.getDayOfMonth() == todayFromClass.getDayOfMonth()) {
                        if (persianDateEventDaily.getYear() < todayFromClass.getYear() || (persianDateEventDaily.getYear() == todayFromClass.getYear() && persianDateEventDaily.getMonth() <= todayFromClass.getMonth())) {
                            dailyMyEvent_pre.add(new SampleShowEvent(
                                    dailyMyEvent.get(i).getTitle(),
                                    dailyMyEvent.get(i).getHour(),
                                    dailyMyEvent.get(i).getMinute()));
                        }
                    }
                }
            }
        }

        // Entries keep the row order of getEventsFatehe.
        return dailyMyEvent_pre;

    }

    /**
     * Same rules again for the rows of getEventsSadaghe, with special days from
     * getSpecailDayListS. It runs last in showEvent, so the shared dailyMyEvent field ends up
     * holding these rows.
     */
    public ArrayList<SampleShowEvent> getEventSadaghe(long day) {
        ArrayList<SampleShowEvent> dailyMyEvent_pre = new ArrayList<>();
        dailyMyEvent.clear();
        dailyMyEvent = myUser.getEventsSadaghe();
        int today = DateConverter.jdnToPersian(day).getDayOfMonth();
        PersianDate persianDateEventDaily=null;
        PersianDate todayFromClass = DateConverter.jdnToPersian(day);
        for (int i = 0; i < dailyMyEvent.size(); i++) {
            int years = dailyMyEvent.get(i).getYear();
            int months = dailyMyEvent.get(i).getMonth();
            int days = dailyMyEvent.get(i).getDay();
            //convert to persian
            long dailyDate = DateConverter.civilToJdn(years, months, days);
            persianDateEventDaily = DateConverter.jdnToPersian(dailyDate);
            // For instance, a daily row starting on day 20 of the selected month is listed from
            // day 20 to the end of that month, and on every day of later months in that year.
            if (dailyMyEvent.get(i).getDaily().equals("1")) {

                if (persianDateEventDaily.getYear() == todayFromClass.getYear()) {
                    if (persianDateEventDaily.getMonth() <= todayFromClass.getMonth()) {

                        if (persianDateEventDaily.getMonth() == todayFromClass.getMonth()) {
                            if (todayFromClass.getDayOfMonth() == persianDateEventDaily.getDayOfMonth()) {
                                dailyMyEvent_pre.add(new SampleShowEvent(
                                        dailyMyEvent.get(i).getTitle(),
                                        dailyMyEvent.get(i).getHour(),
                                        dailyMyEvent.get(i).getMinute()));
                            } else if (todayFromClass.getDayOfMonth() >= persianDateEventDaily.getDayOfMonth()) {
                                if (todayFromClass.getDayOfMonth() > persianDateEventDaily.getDayOfMonth()) {
                                    dailyMyEvent_pre.add(new SampleShowEvent(
                                            dailyMyEvent.get(i).getTitle(),
                                            dailyMyEvent.get(i).getHour(),
                                            dailyMyEvent.get(i).getMinute()));
                                }
                            }
                        } else if (persianDateEventDaily.getMonth() < todayFromClass.getMonth()) {
                            dailyMyEvent_pre.add(new SampleShowEvent(
                                    dailyMyEvent.get(i).getTitle(),
                                    dailyMyEvent.get(i).getHour(),
                                    dailyMyEvent.get(i).getMinute()));
                        }
                    }
                } else if (persianDateEventDaily.getYear() < todayFromClass.getYear()) {
                    dailyMyEvent_pre.add(new SampleShowEvent(
                            dailyMyEvent.get(i).getTitle(),
                            dailyMyEvent.get(i).getHour(),
                            dailyMyEvent.get(i).getMinute()));
                }
            } else if (dailyMyEvent.get(i).getWeekly().equals("2")) {
                if (dailyMyEvent.get(i).getMonthly().equals("1")) {
                    // Monthly special days compare only the Persian day of month of each special
                    // day with that of day.
                    ArrayList<FatehehReminderTable> specailDaylist = myUser.getSpecailDayListS(dailyMyEvent.get(i).getId());
                    for (int j = 0; j < specailDaylist.size(); j++) {
                        PersianDate persianDateSpecial = DateConverter.jdnToPersian(specailDaylist.get(j).getDays());
                        PersianDate todayFromJdn = DateConverter.jdnToPersian(day);
                        if (persianDateSpecial.getDayOfMonth() == todayFromJdn.getDayOfMonth()) {
                            dailyMyEvent_pre.add(new SampleShowEvent(
                                    dailyMyEvent.get(i).getTitle(),
                                    dailyMyEvent.get(i).getHour(),
                                    dailyMyEvent.get(i).getMinute()));
                        }
                    }
                } else {
                    ArrayList<FatehehReminderTable> specailDaylist = myUser.getSpecailDayListS(dailyMyEvent.get(i).getId());
                    for (int j = 0; j < specailDaylist.size(); j++) {
                        // Non-monthly special days must equal day as a Julian day number.
                        if (specailDaylist.get(j).getDays() == day) {
                            dailyMyEvent_pre.add(new SampleShowEvent(
                                    dailyMyEvent.get(i).getTitle(),
                                    dailyMyEvent.get(i).getHour(),
                                    dailyMyEvent.get(i).getMinute()));
                        }
                    }
                }
            } else if (dailyMyEvent.get(i).getMonthly().equals("0") && dailyMyEvent.get(i).getWeekly().equals("1")) {
                // Weekday names are compared as text, and both come from Util.getWeekDayName.
                if (dayOfWeek.getText().toString().equals(returnDayOfWeek(dailyMyEvent.get(i).getYear(), dailyMyEvent.get(i).getMonth(), dailyMyEvent.get(i).getDay()))) {
                    if (persianDateEventDaily.getYear() < todayFromClass.getYear() || (persianDateEventDaily.getYear() == todayFromClass.getYear() && persianDateEventDaily.getMonth() <= todayFromClass.getMonth())) {
                        dailyMyEvent_pre.add(new SampleShowEvent(
                                dailyMyEvent.get(i).getTitle(),
                                dailyMyEvent.get(i).getHour(),
                                dailyMyEvent.get(i).getMinute()));
                    }
                }
            } else if (dailyMyEvent.get(i).getMonthly().equals("1") && dailyMyEvent.get(i).getWeekly().equals("1")) {
                if (dayOfWeek.getText().toString().equals(returnDayOfWeek(dailyMyEvent.get(i).getYear(), dailyMyEvent.get(i).getMonth(), dailyMyEvent.get(i).getDay()))) {
                    if (persianDateEventDaily.getYear() < todayFromClass.getYear() || (persianDateEventDaily.getYear() == todayFromClass.getYear() && persianDateEventDaily.getMonth() <= todayFromClass.getMonth())) {
                        dailyMyEvent_pre.add(new SampleShowEvent(
                                dailyMyEvent.get(i).getTitle(),
                                dailyMyEvent.get(i).getHour(),
                                dailyMyEvent.get(i).getMinute()));
                    }
                }
            } else if ((dailyMyEvent.get(i).getYear() == year) && (dailyMyEvent.get(i).getMonth() == month) && (dailyMyEvent.get(i).getDay() == this.day)) {
                // Exact-date entries use the Gregorian fields set by selectDay.
                dailyMyEvent_pre.add(new SampleShowEvent(
                        dailyMyEvent.get(i).getTitle(),
                        dailyMyEvent.get(i).getHour(),
                        dailyMyEvent.get(i).getMinute()));
            } else {
                if (dailyMyEvent.get(i).getMonthly().equals("1") && dailyMyEvent.get(i).getWeekly().equals("0")) {
                    // Example: a monthly row starting on day 12 of month 2 is listed on day 12 of
                    // month 2 and of every later month in that year, and on day 12 of every month
                    // in later years.
                    if (persianDateEventDaily.getDayOfMonth() == todayFromClass.getDayOfMonth()) {
                        if (persianDateEventDaily.getYear() < todayFromClass.getYear() || (persianDateEventDaily.getYear() == todayFromClass.getYear() && persianDateEventDaily.getMonth() <= todayFromClass.getMonth())) {
                            dailyMyEvent_pre.add(new SampleShowEvent(
                                    dailyMyEvent.get(i).getTitle(),
                                    dailyMyEvent.get(i).getHour(),
                                    dailyMyEvent.get(i).getMinute()));
                        }
                    }
                }
            }
        }

        return dailyMyEvent_pre;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Scroll progress is not used; only onPageSelected reacts to paging.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Sends a local broadcast with the action BROADCAST_INTENT_TO_MONTH_FRAGMENT, carrying the new
     * page's offset from CalendarAdapter.positionToOffset and -1 as the select-day extra.
     * LocalBroadcastManager delivers it only to receivers registered for that action within this
     * app's process.
     */
    @Override
    public void onPageSelected(int position) {
        Intent intent = new Intent("BROADCAST_INTENT_TO_MONTH_FRAGMENT");
        intent.putExtra("BROADCAST_FIELD_TO_MONTH_FRAGMENT", CalendarAdapter.positionToOffset(position));
        intent.putExtra("BROADCAST_FIELD_SELECT_DAY", -1);

        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Returns the static position; within this class only onCreate assigns it, setting it to 0.
     */
    public static int getViewPagerPosition() {
        return viewPagerPosition;
    }

}
