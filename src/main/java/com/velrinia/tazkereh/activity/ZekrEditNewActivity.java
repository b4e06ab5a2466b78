/*
 * Lets the user create or edit a recurring dhikr reminder and saves it. A popup picks one of three
 * kinds, a TimePicker sets the time, and a day strip plus a month pager set the date together with
 * a daily, weekly, monthly or multi-select mode. The mode is kept in static Constants flags, which
 * the calendar adapters read and which onDestroy resets, and in local broadcasts to the month
 * pages. A save goes through a past-time check, then an overlay-permission gate on Android 10 and
 * up, then setDb for validation, then setNotification, which schedules the alarm or alarms, writes
 * a ZekrModel row to Room and hands it to sendData. For signed-in users, sendData posts the
 * reminder as a server event and records the returned event id against the notification id so that
 * a later edit can delete it.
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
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
import com.velrinia.tazkereh.dbroom.AppDatabase;
import com.velrinia.tazkereh.dbroom.models.ZekrModel;
import com.velrinia.tazkereh.dbroom.models.zekr.ZekrUpdateIdDbModel;
import com.velrinia.tazkereh.enums.CalendarTypeEnum;
import com.velrinia.tazkereh.model.AddEventModel;
import com.velrinia.tazkereh.model.eventmodel.EventModelData;
import com.velrinia.tazkereh.model.eventmodel.Pattern;
import com.velrinia.tazkereh.model.hadis_reminder.HadisReminderModel;
import com.velrinia.tazkereh.model.zekr_reminder.ZekrSendModel;
import com.velrinia.tazkereh.notification.Notification;
import com.velrinia.tazkereh.service.RetrofitClientNew;
import com.velrinia.tazkereh.util.Constants;
import com.velrinia.tazkereh.util.ConverterEnDigitToFa;
import com.velrinia.tazkereh.util.FontUtilNumber;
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
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own click listener for every chip and button, and its own page listener for
 * the month pager, so both onClick and onPageSelected route by view id or page position.
 */
public class ZekrEditNewActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Views ending in E are twins shown in the expanded calendar layout; most handlers update both
     * copies so the two layouts stay in step.
     */
    RelativeLayout rl_popup_zekr, unexpandable, backTaghvim;
    LinearLayout rl_register;
    HorizontalScrollView hor, horE;
    RelativeLayout expandable;
    EditText edt_name, edt_amount, titleName;
    RelativeLayout ll_amount;
    LinearLayout ll_name;
    ImageView img_underline_name, img_underline_amount;
    TextView txt_subject_popup, txt_editZekrHeader;
    private TextView everyday, everydayE, Unselect, UnselectE;
    TimePicker tp;
    /**
     * hour and minute hold the stored time while editing, and notif_id is the alarm id shared by
     * every alarm this reminder schedules and by its server id mapping.
     */
    int minute, hour, notif_id;
    private PendingIntent pendingIntent;
    AlarmManager alarmManager;
    /**
     * Static, so whoever starts the screen with type "update" must fill it before launch; update()
     * and the popup handlers read the stored reminder from here.
     */
    public static ZekrModel updateModel;
    /**
     * type comes from the "type" extra and picks insert or update, chooseAct from the "state"
     * extra and picks the calendar adapter mode, and day_name holds the weekday label of the
     * current date.
     */
    String type, chooseAct, day_name;
    String alarmTitle = "";
    /**
     * Read from the "position" extra with -1 as the default.
     */
    int pos;
    /**
     * Last page reported by onPageSelected, used to compute the offset that the month toggles
     * broadcast.
     */
    int positionViewpager;
    private TextView selectday, selectdayE, multiSelect, multiSelectE, everymonth, everymonthE, everyweek, everyweekE, save;
    RecyclerView recyclerView;
    private ViewPager monthViewPager;
    private TextView shamsiDate, gregorianDate, islamicDate, shamsiDateDay, gregorianDateDay, islamicDateDay, shamsiDateE, gregorianDateE, islamicDateE;
    private TextView shamsiDateDayE, gregorianDateDayE, islamicDateDayE;
    private TextView dayOfWeek, dayOfWeekE, chooseDay, chooseDayE;
    NewDayAdapter newDayAdapter;
    /**
     * Date last confirmed through getlastClickJdn; 0 means none yet, and several fallbacks then
     * use lastSelectedJdn.
     */
    long LastClickedJdn;
    /**
     * Set by every selectDay call, including the calls the calendar makes, so it follows the date
     * the user is browsing.
     */
    public long lastSelectedJdn = 0L;
    /**
     * Civil and Persian parts of the current date, overwritten by selectDay, by getlastClickJdn
     * and, for each picked day, by the multi-select save loop.
     */
    private int yearCivil, monthCivil, dayCivil, yearShamsi, monthShamsi, dayShamsi;
    ZekrModel zekrModel;
    /**
     * Two separate Room files built from the same database class: one holds the reminders, the
     * other maps server event ids to notification ids.
     */
    AppDatabase dbDays;
    AppDatabase dbZekrUpdateId;

    String name = "";
    String amount = "";
    String notif_title = "";
    String notif_content = "";
    /**
     * Julian day numbers added by selectDay while multi-select is on; the same day can appear
     * twice until setNotification removes duplicates.
     */
    ArrayList<Long> MultiSelectJdn = new ArrayList<>();
    /**
     * Month of the page that bringDate last moved to, -1 before the first call; exposed through
     * getMonth.
     */
    int monthweel = -1;
    Boolean reminderEnabled = true;
    private String monthNameShamsi = "";
    /**
     * Result of the last day checked in the multi-select past-time loops; register() decides from
     * it.
     */
    boolean allowSetReminder = true;

    private FirebaseAnalytics mFirebaseAnalytics;
    private static final int ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE = 1011;
    /**
     * Which of the three kinds is chosen. It drives field visibility, validation in setDb and the
     * alarm title, and the code compares it against these exact strings.
     */
    String str_header_popup = "صلوات";

    /**
     * Set by any edit to time, kind or mode; onBackPressed asks to save only when it is true.
     */
    boolean isChange = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated into the drawer that BaseActivity provides, at index 0 so it sits
        // under the drawer's other children.
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View contentView = inflater.inflate(R.layout.activity_zekr_edit_new2, null, false);
        mDrawer_layout.addView(contentView, 0);

        Util.setStatusBarWhite(this);
        BaseActivitySetting();
        initView();
        // Must run before the chooseAct check below, because chooseAct is read from the intent
        // here; a missing "state" extra leaves it null and the equals call throws.
        getIntentString();
        // Fills the date labels and the date fields from today and sets LastClickedJdn, so later
        // code has a non-zero last click to fall back on.
        getlastClickJdn(Util.getTodayJdn());
        // In add mode, weekly on today's weekday is preselected: chips turn green and the static
        // weekly selection is filled before the strip and calendar are built.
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
            // Moves the day of month back to the first day of the month with the same weekday by
            // subtracting 7 while the result stays positive, at most five times. For example, day
            // 23 becomes 16, then 9, then 2, and stops because 2 - 7 is not positive.
            for (int i = 0; i < 5; i++) {
                if (Constants.dayOfWeeklySelected - 7 > 0) {
                    Constants.dayOfWeeklySelected = Constants.dayOfWeeklySelected - 7;
                }
            }
            selectDay(Util.getTodayJdn());
            setDayList(Util.getTodayJdn());

        } else if (chooseAct.equals("update")) {

        }

        initializeDb();

        txt_subject_popup.setText(str_header_popup);

        // Separate from chooseAct: "update" loads updateModel into the form, any other value
        // starts a blank form. turnOnEveryDay also calls turnOfWeek, so a new reminder starts as
        // daily even after the weekly preselect above.
        type = getIntent().getStringExtra("type");
        if (type.equals("update")) {
            update();
        } else {
            ll_name.setVisibility(View.GONE);
            img_underline_name.setVisibility(View.GONE);
            turnOnEveryDay();
            // Replaces any model left in the static field by an earlier edit with an empty one.
            updateModel = new ZekrModel();
        }

        // Pressing Done on the keyboard calls register(), not registerZekr(); in multi-select mode
        // register() refuses the whole save if any picked day is already past.
        edt_amount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    register();
                }
                // Returning false leaves the event unconsumed, so the keyboard's default Done
                // handling still runs after the save attempt.
                return false;
            }
        });

        edt_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    register();
                }
                return false;
            }
        });

    }

    /**
     * Adjusts the toolbar views inherited from BaseActivity for this screen: white icons, no
     * search, no title icon and no back arrow in the bar.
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
     * Loads updateModel into the form. The stored civil date becomes a Julian day, which then
     * drives the day strip, the weekly anchor, the date fields and the month pager.
     */
    private void update() {

        long jdn = DateConverter.civilToJdn(updateModel.getCivil_year(), updateModel.getCivil_month(), updateModel.getCivil_day_of_month());
        PersianDate pDate = DateConverter.jdnToPersian(jdn);
        // The calendar adapters read this static day of month to mark the stored date.
        Constants.dayOfSelected = pDate.getDayOfMonth();
        setDayList(jdn);

        txt_editZekrHeader.setText("ویرایش ذکر");

        notif_id = updateModel.getNotif_id();
        hour = updateModel.getHour();
        minute = updateModel.getMinute();
        name = updateModel.getName();
        amount = updateModel.getAmount();
        // Room primary key of the row being edited; setNotification writes it back so updateZekr
        // replaces that row and does not add a new one.
        updateId = updateModel.getId();
        tp.setCurrentHour(hour);
        tp.setCurrentMinute(minute);
        // Each turnOn or turnOf helper also writes its Constants flag and may switch other modes
        // off; for example, turnOnWeek calls turnOfEveryDay, so the order of these blocks decides
        // which chips end up green.
        if (updateModel.isDailySwitch()) {
            turnOnEveryDay();
            Constants.switchEveryDayOn = true;
        } else {
            turnOfEveryDay();
            Constants.switchEveryDayOn = false;
        }
        if (updateModel.isWeeklySwitch()) {
            turnOnWeek();
            Constants.switchWeekOn = true;
            // turnOnWeek took its weekday from lastSelectedJdn, which initView set to today; this
            // puts the stored date's weekday back in its place.
            Constants.lastselecWeekly = Util.getDayOfWeekFromJdn(jdn);
        } else {
            turnOfWeek();
            Constants.switchWeekOn = false;
        }
        if (updateModel.isMonthlySwitch()) {
            turnOnMonth();
            Constants.switchMonthOn = true;
        } else {
            turnOfMonth();
            Constants.switchMonthOn = false;
        }
        if (updateModel.isMultiSelectSwitch()) {
            turnOnMultiSelect();
            Constants.switchMultiSelect = true;
        } else {
            turnOfMultiSelect();
            Constants.switchMultiSelect = false;
        }

        // The kind is inferred from the stored name: the two fixed names map to their kinds, and
        // any other name is treated as a custom dhikr with both fields shown.
        if (updateModel.getName().equals("صلوات") || updateModel.getName().equals("اذکار هفته")) {

            if (updateModel.getName().equals("صلوات")) {
                ll_amount.setVisibility(View.VISIBLE);
                edt_amount.setVisibility(View.VISIBLE);
                edt_name.setVisibility(View.GONE);
                txt_subject_popup.setText("صلوات");
                str_header_popup = "صلوات";
                ll_name.setVisibility(View.GONE);
                edt_name.setText("");
                notif_title = "صلوات";
            } else if (updateModel.getName().equals("اذکار هفته")) {
                notif_title = "اذکار هفته";
                // A weekly-dhikr reminder has no user amount; setDb later substitutes its fixed
                // amount.
                amount = "";
                txt_subject_popup.setText("اذکار هفته");
                str_header_popup = "اذکار هفته";
                edt_name.setText("");
                edt_amount.setText("");

                ll_name.setVisibility(View.GONE);
                ll_amount.setVisibility(View.GONE);
                edt_amount.setVisibility(View.GONE);
                edt_name.setVisibility(View.GONE);

            }
        } else {
            txt_subject_popup.setText("ذکر دلخواه");
            str_header_popup = "ذکر دلخواه";

            ll_name.setVisibility(View.VISIBLE);
            ll_amount.setVisibility(View.VISIBLE);
            edt_amount.setVisibility(View.VISIBLE);
            edt_name.setVisibility(View.VISIBLE);

        }
        // Written after the branches above, so the stored name and amount fill the fields even
        // when a branch cleared them.
        edt_name.setText(name);
        edt_amount.setText(amount);
        // Resetting the pager offset makes bringDate's comparison work: when the stored date is in
        // the current month its offset is 0, equal to this, so bringDate rebuilds the adapter
        // instead of only moving the page.
        this.viewPagerPosition = 0;
        // Converting the Persian date back to a Julian day gives the same day computed above, so
        // the calendar selects the stored date.
        bringDate(DateConverter.persianToJdn(pDate));

    }

    private void initializeDb() {
        // Main-thread queries are allowed, so every DAO call in this class runs at once on the UI
        // thread; a schema change wipes the file rather than migrating it.
        dbDays = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "zekrmodel")
                .allowMainThreadQueries().fallbackToDestructiveMigration()
                .build();

        dbZekrUpdateId = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "zekrupdateiddbmodel")
                .allowMainThreadQueries().fallbackToDestructiveMigration()
                .build();

    }

    private void initView() {
        rl_popup_zekr = findViewById(R.id.rl_popup_zekr);
        rl_register = findViewById(R.id.rl_register_zekr);
        txt_subject_popup = findViewById(R.id.txt_subject_popup);

        tp = findViewById(R.id.timePicker_zekr);
        edt_name = findViewById(R.id.edt_name_zekr);
        img_underline_name = findViewById(R.id.img_underline_name);
        img_underline_amount = findViewById(R.id.img_underline_amount);
        edt_name.setTypeface(FontUtilNumber.getInstance(this).getRegularFont());

        edt_amount = findViewById(R.id.edt_amount_zekr);
        edt_amount.setTypeface(FontUtilNumber.getInstance(this).getRegularFont());

        txt_editZekrHeader = findViewById(R.id.txt_editZekrHeader);
        ll_name = findViewById(R.id.ll_name);
        ll_amount = findViewById(R.id.ll_amount);

        hor = findViewById(R.id.hor);
        horE = findViewById(R.id.horE);

        // The scroll is posted with a 2 ms delay so it runs after layout, when the chip row has a
        // width; it starts the row at its right end.
        hor.postDelayed(new Runnable() {
            @Override
            public void run() {
                hor.fullScroll(View.FOCUS_RIGHT);
            }
        }, 2);

        horE.postDelayed(new Runnable() {
            @Override
            public void run() {
                horE.fullScroll(View.FOCUS_RIGHT);
            }
        }, 2);

        // 24-hour mode means getCurrentHour returns 0 to 23, the range the Calendar and
        // notification code below expect.
        tp.setIs24HourView(true);

        rl_popup_zekr.setOnClickListener(this);
        rl_register.setOnClickListener(this);
        back.setOnClickListener(this);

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
        expandable = findViewById(R.id.expandableLayout);
        unexpandable = findViewById(R.id.unexpandable);

        // The screen opens with the compact date row; the full month pager appears only after
        // chooseDay is tapped.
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
        // the selectday fields refer to the same two views, and their clicks arrive under the
        // selectday ids.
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
        // Seeds lastSelectedJdn, the date labels and the date fields with today before any other
        // code reads them; at this point multi-select is off, so MultiSelectJdn is only cleared.
        Constants.dayOfSelected = DateConverter.jdnToPersian(Util.getTodayJdn()).getDayOfMonth();
        selectDay(Util.getTodayJdn());

        // Only the dirty flag changes here; the saving code reads the time straight from the
        // picker.
        tp.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int hour, int minute) {
                isChange = true;
            }
        });

    }

    @Override
    public void onClick(View v) {

        // Back, save and the kind popup are handled first; the if-chain below covers the mode
        // chips, and no id matches both parts.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_register_zekr:

                registerZekr();
                break;
            case R.id.rl_popup_zekr:
                showPopup();
                break;
        }

        // Clears every mode and every picked day, then moves the calendar and day strip to today,
        // leaving a single one-off date.
        if (v.getId() == R.id.Unselect) {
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

            // Resets the static page offset that the calendar code keeps.
            Constants.selectedOffset = 0;

            // bringDate also calls selectDay, which refreshes the date fields from today's date.
            bringDate(Util.getTodayJdn());
            setDayList(Util.getTodayJdn());

        } else if (v.getId() == R.id.UnselectE) {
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

        } else if (v.getId() == R.id.backTaghvim) {
            unexpandLayout();

        } else if (v.getId() == R.id.selectday) {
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
                // LastClickedJdn is non-zero here because onCreate already called getlastClickJdn
                // with today.
                Constants.dayOfSelected = DateConverter.jdnToPersian(LastClickedJdn).getDayOfMonth();

                bringDate(LastClickedJdn);

            } else {
                Constants.switchMultiSelect = true;
                turnOnMultiSelect();

                turnOfWeek();
                turnOfEveryDay();
            }

        } else if (v.getId() == R.id.selectdayE) {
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

        } else if (v.getId() == R.id.chooseDay) {
            // chooseDay opens the month pager and chooseDayE, in the expanded layout, closes it
            // again.
            expandLayout();

        } else if (v.getId() == R.id.chooseDayE) {
            unexpandLayout();

        } else if (v.getId() == R.id.everymonth) {
            // Turning monthly on switches daily and weekly off; textWeekly then resets the weekly
            // label, since the weekly flag may have changed.
            isChange = true;
            if (Constants.switchMonthOn) {
                turnOfMonth();

            } else {
                turnOnMonth();
                turnOfEveryDay();
                turnOfWeek();
            }
            textWeekly();
        } else if (v.getId() == R.id.everymonthE) {
            isChange = true;
            if (Constants.switchMonthOn) {
                turnOfMonth();

            } else {
                turnOnMonth();
                turnOfEveryDay();
                turnOfWeek();
            }
            textWeekly();

        } else if (v.getId() == R.id.everyweek) {
            isChange = true;
            // Turning weekly off also turns multi-select off; turning it on rebuilds the day strip
            // around the last confirmed date, or the browsed date when none exists.
            if (Constants.switchWeekOn) {
                turnOfWeek();
                turnOfMultiSelect();

            } else {
                turnOfEveryDay();
                turnOfMultiSelect();
                turnOnWeek();
                turnOfMonth();

                if (LastClickedJdn != 0) {
                    setDayList(LastClickedJdn);
                } else {
                    setDayList(lastSelectedJdn);
                }

            }
        } else if (v.getId() == R.id.everyweekE) {
            // Same toggle as everyweek except that the day strip is not rebuilt.
            isChange = true;
            if (Constants.switchWeekOn) {
                turnOfWeek();
                turnOfMultiSelect();

            } else {
                turnOfEveryDay();
                turnOfMultiSelect();
                turnOnWeek();
                turnOfMonth();
            }

        } else if (v.getId() == R.id.everyday) {
            // Turning daily on clears the other three modes.
            isChange = true;
            if (Constants.switchEveryDayOn) {
                turnOfEveryDay();

            } else {
                turnOnEveryDay();
                turnOfMultiSelect();
                turnOfMonth();
                turnOfWeek();
            }
        } else if (v.getId() == R.id.everydayE) {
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
     * The save path used by the save button and the unsaved-changes dialog. A one-off date must
     * still be ahead; with multi-select, at least one picked day must be ahead; recurring modes
     * skip the time check. Each path then goes through the overlay-permission gate.
     */
    private void registerZekr() {

        if (Constants.switchMultiSelect == false && Constants.switchMonthOn == false && Constants.switchWeekOn == false && Constants.switchEveryDayOn == false) {
            // Calendar months are zero-based, so civil month 3 becomes 2. Seconds are zeroed, but
            // milliseconds keep the current value.
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.MONTH, monthCivil - 1);
            cal.set(Calendar.YEAR, yearCivil);
            cal.set(Calendar.DAY_OF_MONTH, dayCivil);
            cal.set(Calendar.HOUR_OF_DAY, tp.getCurrentHour());
            cal.set(Calendar.MINUTE, tp.getCurrentMinute());
            cal.set(Calendar.SECOND, 0);

            // checkDate is true when now is later than the target; equal times count as not past.
            if (checkDate(Calendar.getInstance(), cal)) {
                Util.customLayout(App.myContext, findViewById(R.id.mDrawer_layout), "زمان انتخابی شما گذشته است!");
            } else {
                // From Android 10 (Q) on, saving waits for the overlay permission; the dialog
                // opens the system settings page, and onActivityResult resumes the save once
                // permission is granted.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    setDb(type);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (!Settings.canDrawOverlays(this)) {
                        ViewDialog alert = new ViewDialog();
                        alert.showDialog(this);
                    } else {
                        setDb(type);
                    }
                }
            }
        } else {
            // In multi-select mode, the JDN of each picked day is compared with today's, so month
            // and year count too. A day counts as past when it is
            // earlier than today, or is today at an earlier hour or minute. Saving goes ahead if
            // at least one day is still ahead. Example: today 15, picked {10, 20}: one is past,
            // two are picked, so it proceeds.
            if (Constants.switchMultiSelect == true && Constants.switchMonthOn == false && Constants.switchWeekOn == false && Constants.switchEveryDayOn == false) {
                Calendar cal = Calendar.getInstance();
                // Current hour and minute, compared with the picker when a picked day is today.
                int currentHour = cal.getTime().getHours();
                int currentMinute = cal.getTime().getMinutes();
                // number of selected days that have already passed
                int passedDaysCount = 0;

                // Only the size is used; getMySelectedJdn returns one entry per MultiSelectJdn
                // element, so j indexes MultiSelectJdn within bounds.
                ArrayList<Integer> myDays = getMySelectedJdn();
                for (int j = 0; j < myDays.size(); j++) {
                    allowSetReminder = true;
                    long today = Util.getTodayJdn();
                    if (MultiSelectJdn.get(j) < today) {
                        allowSetReminder = false;
                        passedDaysCount = passedDaysCount + 1;
                    } else if (MultiSelectJdn.get(j) == today) {
                        if (tp.getCurrentHour() < currentHour) {
                            allowSetReminder = false;
                            passedDaysCount = passedDaysCount + 1;
                        } else if (MultiSelectJdn.get(j) == today && tp.getCurrentHour() == currentHour && tp.getCurrentMinute() < currentMinute) {
                            allowSetReminder = false;
                            passedDaysCount = passedDaysCount + 1;
                        }
                    }
                }
                // Example: three picked days with two already past gives 3 > 2, so the save goes
                // on.
                if (myDays.size() > passedDaysCount) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (!Settings.canDrawOverlays(this)) {
                            ViewDialog alert = new ViewDialog();
                            alert.showDialog(this);
                        } else {
                            setDb(type);
                        }
                    } else {
                        setDb(type);
                    }


                } else {
                    Util.customLayout(App.myContext, findViewById(R.id.mDrawer_layout), "زمان انتخابی شما گذشته است!");

                }
            } else {
                // Daily, weekly and monthly modes, and multi-select combined with any of them,
                // save without a past-time check.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    setDb(type);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (!Settings.canDrawOverlays(this)) {
                        ViewDialog alert = new ViewDialog();
                        alert.showDialog(this);
                    } else {
                        setDb(type);
                    }
                }
            }
        }
    }

    /**
     * Same gates as registerZekr except in multi-select mode: the loop stops at the first past
     * day, shows the message and leaves allowSetReminder false, so one past day blocks the whole
     * save.
     */
    private void register() {
        if (Constants.switchMultiSelect == false && Constants.switchMonthOn == false && Constants.switchWeekOn == false && Constants.switchEveryDayOn == false) {
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.MONTH, monthCivil - 1);
            cal.set(Calendar.YEAR, yearCivil);
            cal.set(Calendar.DAY_OF_MONTH, dayCivil);
            cal.set(Calendar.HOUR_OF_DAY, tp.getCurrentHour());
            cal.set(Calendar.MINUTE, tp.getCurrentMinute());
            cal.set(Calendar.SECOND, 0);

            if (checkDate(Calendar.getInstance(), cal)) {
                Util.customLayout(App.myContext, findViewById(R.id.mDrawer_layout), "زمان انتخابی شما گذشته است!");
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (!Settings.canDrawOverlays(this)) {
                        ViewDialog alert = new ViewDialog();
                        alert.showDialog(this);
                    } else {
                        setDb(type);
                    }
                } else {
                    setDb(type);
                }
            }
        } else {
            if (Constants.switchMultiSelect == true && Constants.switchMonthOn == false && Constants.switchWeekOn == false && Constants.switchEveryDayOn == false) {
                Calendar cal = Calendar.getInstance();
                int currentHour = cal.getTime().getHours();
                int currentMinute = cal.getTime().getMinutes();

                ArrayList<Integer> myDays = getMySelectedJdn();
                // With an empty MultiSelectJdn the loop never runs, and allowSetReminder keeps
                // whatever value it last had.
                for (int j = 0; j < myDays.size(); j++) {
                    allowSetReminder = true;
                    long today = Util.getTodayJdn();
                    if (MultiSelectJdn.get(j) < today) {
                        allowSetReminder = false;
                        Util.customLayout(App.myContext, findViewById(R.id.mDrawer_layout), "زمان انتخابی شما گذشته است!");
                        break;
                    } else if (MultiSelectJdn.get(j) == today) {
                        if (tp.getCurrentHour() < currentHour) {
                            Util.customLayout(App.myContext, findViewById(R.id.mDrawer_layout), "زمان انتخابی شما گذشته است!");
                            allowSetReminder = false;
                            break;

                        } else if (MultiSelectJdn.get(j) == today && tp.getCurrentHour() == currentHour && tp.getCurrentMinute() < currentMinute) {
                            Util.customLayout(App.myContext, findViewById(R.id.mDrawer_layout), "زمان انتخابی شما گذشته است!");

                            allowSetReminder = false;
                            break;

                        }
                    }
                }
                // True only if the loop finished without finding a past day, because each failure
                // breaks out right after setting it to false.
                if (allowSetReminder) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (!Settings.canDrawOverlays(this)) {
                            ViewDialog alert = new ViewDialog();
                            alert.showDialog(this);
                        } else {
                            setDb(type);
                        }
                    } else {
                        setDb(type);
                    }

                }
            } else {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (!Settings.canDrawOverlays(this)) {
                        ViewDialog alert = new ViewDialog();
                        alert.showDialog(this);
                    } else {
                        setDb(type);
                    }
                } else {
                    setDb(type);
                }
            }
        }
    }

    /**
     * Room id of the reminder being edited, set by update() and used by setNotification.
     */
    int updateId;

    /**
     * The parameter receives the "type" extra, not the "state" one. The method fills name and
     * amount, chooses the notification id, validates for the current kind and, when the input is
     * accepted, continues into setNotification.
     */
    private void setDb(String chooseAct) {
        // Only an empty name is read from the field here; when editing, update() already filled
        // name, and setNotification rereads the field for custom reminders.
        if (name.equals("")) {
            name = edt_name.getText().toString();
        }
        // Amounts are stored with Persian digits; the weekly-dhikr kind always gets the fixed
        // amount set on the next line.
        amount = ConverterEnDigitToFa.convert(edt_amount.getText().toString());
        if (str_header_popup.equals("اذکار هفته")) {
            amount = "۱۰۰";
        }

        if (chooseAct.equals("new")) {
            // A new reminder takes its id from the clock; the long is cast to int, so only the low
            // 32 bits remain and the id can be negative. Any type other than "new" or "update"
            // keeps the current notif_id.
            notif_id = (int) System.currentTimeMillis();
        } else if (chooseAct.equals("update")) {
            notif_id = updateModel.getNotif_id();
        }

        // Salavat needs a non-empty, non-zero amount (a Latin or a Persian zero is refused); a
        // custom dhikr also needs a name. Only an exact "0" is refused, so "00" passes. If the
        // header matches none of the three kinds, nothing is saved.
        if (str_header_popup.equals("اذکار هفته")) {
            setNotification(notif_id);
        } else {
            if (str_header_popup.equals("صلوات")) {
                if (edt_amount.getText().toString().equals("") || edt_amount.getText().toString().equals("0") || edt_amount.getText().toString().equals("۰")) {
                    Util.customLayout(App.myContext, findViewById(R.id.mDrawer_layout), "تعداد را وارد نمایید!");
                } else {
                    setNotification(notif_id);
                }

            } else if (str_header_popup.equals("ذکر دلخواه")) {

                if (edt_name.getText().toString().equals("")) {
                    Util.customLayout(App.myContext, findViewById(R.id.mDrawer_layout), "تعداد را وارد نمایید!");
                } else {
                    if (edt_amount.getText().toString().equals("") || edt_amount.getText().toString().equals("0") || edt_amount.getText().toString().equals("۰")) {
                        Util.customLayout(App.myContext, findViewById(R.id.mDrawer_layout), "تعداد را وارد نمایید!");

                    } else {
                        setNotification(notif_id);
                    }
                }
            }
        }
    }

    int dayofweek;

    /**
     * Schedules the alarm or alarms and saves the Room row. Single-date and recurring modes take
     * the first branch with one date; multi-select takes the second and loops over the picked
     * days. Both end by opening ZekrActivity and finishing.
     */
    private void setNotification(int notif_id) {
        // Both capitalisations of the hour key are written, so readers of either key see the
        // latest time.
        SharedPrefManager.setInt(this, "zekrHour", tp.getCurrentHour());
        SharedPrefManager.setInt(this, "zekrMinute", tp.getCurrentMinute());

        if (str_header_popup.equals("ذکر دلخواه")) {
            name = edt_name.getText().toString().trim();
        }
        if (str_header_popup.equals("اذکار هفته")) {
            notif_content = "۱۰۰";
        } else {
            // The notification body is the amount in Persian digits; the weekly kind uses the
            // fixed amount.
            notif_content = ConverterEnDigitToFa.convert(edt_amount.getText().toString().trim());
        }
        SharedPrefManager.setInt(this, "ZekrHour", tp.getCurrentHour());
        SharedPrefManager.setInt(this, "zekrMinute", tp.getCurrentMinute());
        if (Constants.switchMultiSelect == false) {
            // Maps the weekday label to the number passed to the alarm: Sunday 1 through Friday 6,
            // with Saturday 7. day_name must match these strings exactly, including the zero-width
            // joiners, or dayofweek keeps its previous value.
            if (day_name.equals("شنبه")) {
                dayofweek = 7;
                if (str_header_popup.equals("اذکار هفته")) {
                    alarmTitle = "اذکار هفته";
                }
            } else if (day_name.equals("یک‌شنبه")) {
                dayofweek = 1;
                if (str_header_popup.equals("اذکار هفته")) {
                    alarmTitle = "اذکار هفته";
                }

            } else if (day_name.equals("دوشنبه")) {
                dayofweek = 2;
                if (str_header_popup.equals("اذکار هفته")) {
                    alarmTitle = "اذکار هفته";
                }
            } else if (day_name.equals("سه‌شنبه")) {
                dayofweek = 3;
                if (str_header_popup.equals("اذکار هفته")) {
                    alarmTitle = "اذکار هفته";
                }
            } else if (day_name.equals("چهارشنبه")) {
                dayofweek = 4;
                if (str_header_popup.equals("اذکار هفته")) {
                    alarmTitle = "اذکار هفته";
                }
            } else if (day_name.equals("پنج‌شنبه")) {
                dayofweek = 5;
                if (str_header_popup.equals("اذکار هفته")) {
                    alarmTitle = "اذکار هفته";
                }
            } else if (day_name.equals("جمعه")) {
                dayofweek = 6;
                if (str_header_popup.equals("اذکار هفته")) {
                    alarmTitle = "اذکار هفته";
                }
            }

            // Counts how many times the start weekday falls in the rest of the month by adding 7
            // up to four times while staying within the month length: 31 for months 1 to 6, 30 for
            // 7 to 11, 29 for 12. Example: start 3 in month 2 gives 10, 17, 24, 31, so a count of
            // 5 with end 31; start 9 in month 8 stops at 30 with a count of 4.
            int sameDaysCount = 1;
            int start_day = dayShamsi;
            int end = start_day;
            if (monthShamsi == 1 || monthShamsi == 2 || monthShamsi == 3 || monthShamsi == 4 || monthShamsi == 5 || monthShamsi == 6) {
                for (int i = 0; i < 4; i++) {
                    if ((end + 7) <= 31) {
                        sameDaysCount = sameDaysCount + 1;
                        end = end + 7;
                    }
                }
            }
            if (monthShamsi == 7 || monthShamsi == 8 || monthShamsi == 9 || monthShamsi == 10 || monthShamsi == 11) {
                for (int i = 0; i < 4; i++) {
                    if ((end + 7) <= 30) {
                        sameDaysCount = sameDaysCount + 1;
                        end = end + 7;
                    }
                }
            }
            if (monthShamsi == 12) {
                for (int i = 0; i < 4; i++) {
                    if ((end + 7) <= 29) {
                        sameDaysCount = sameDaysCount + 1;
                        end = end + 7;
                    }
                }
            }
            if (str_header_popup.equals("ذکر دلخواه")) {
                alarmTitle = "یادآوری ذکر " + edt_name.getText().toString().trim();
            }
            if (str_header_popup.equals("صلوات")) {
                alarmTitle = "یادآوری ذکر صلوات";
            }
            // The four mode flags are passed as they stand, so the notification code learns the
            // recurrence from them and dayofweek tells it which weekday to use.
            Notification.setExactNotificationNew(ZekrEditNewActivity.this, tp.getCurrentHour(), tp.getCurrentMinute(), alarmTitle, notif_content, 1, notif_id, dayofweek, Constants.switchEveryDayOn, Constants.switchWeekOn
                    , Constants.switchMonthOn, Constants.switchMultiSelect, "zekr", "zekr");

            Toast.makeText(ZekrEditNewActivity.this, "یادآور با موفقیت ذخیره شد.", Toast.LENGTH_SHORT).show();

            // The stored name for the two fixed kinds is the kind itself, so update() can tell the
            // kind from the name later.
            if (str_header_popup.equals("اذکار هفته")) {
                name = "اذکار هفته";
            }
            if (str_header_popup.equals("صلوات")) {
                name = "صلوات";
            }
            if (type.equals("new")) {
                zekrModel = new ZekrModel(tp.getCurrentHour(), tp.getCurrentMinute(), name, amount,
                        day_name, dayofweek, sameDaysCount, start_day, end, monthNameShamsi,
                        dayShamsi, monthShamsi, yearShamsi, dayCivil, monthCivil, yearCivil,
                        notif_id, Constants.switchEveryDayOn, Constants.switchWeekOn, Constants.switchMonthOn, Constants.switchMultiSelect, "");

                // Synchronous insert, since main-thread queries are enabled.
                dbDays.zekrDaysDao().insertAll(zekrModel);

                mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                Bundle bundle = new Bundle();
                bundle.putInt("counter", 1);
                mFirebaseAnalytics.logEvent("ZekrEditNewActivityAction", bundle);
            } else if (type.equals("update")) {

                // Builds a full row with the old primary key so updateZekr overwrites every column
                // of the edited reminder.
                zekrModel = new ZekrModel();
                zekrModel.setId(updateId);
                zekrModel.setHour(tp.getCurrentHour());
                zekrModel.setMinute(tp.getCurrentMinute());
                zekrModel.setName(name);
                zekrModel.setAmount(amount);
                zekrModel.setDay_name(day_name);
                zekrModel.setDay_of_week(dayofweek);

                zekrModel.setSameDaysOfEachMonth_amount(sameDaysCount);
                zekrModel.setStart_day(start_day);
                zekrModel.setEnd_day(end);
                zekrModel.setPersian_month_name(monthNameShamsi);

                zekrModel.setPersian_day_of_month(dayShamsi);
                zekrModel.setPersian_month(monthShamsi);
                zekrModel.setPersian_year(yearShamsi);
                zekrModel.setCivil_day_of_month(dayCivil);
                zekrModel.setCivil_month(monthCivil);
                zekrModel.setCivil_year(yearCivil);
                zekrModel.setNotif_id(notif_id);

                zekrModel.setDailySwitch(Constants.switchEveryDayOn);
                zekrModel.setWeeklySwitch(Constants.switchWeekOn);
                zekrModel.setMonthlySwitch(Constants.switchMonthOn);
                zekrModel.setMultiSelectSwitch(Constants.switchMultiSelect);
                // The old server event id is copied so the row stays linked to it while
                // deleteFromServer removes that event.
                zekrModel.setEventId(updateModel.getEventId());


                dbDays.zekrDaysDao().updateZekr(zekrModel);
                deleteFromServer(updateModel.getEventId());
            }

            // The list screen is opened before this one finishes.
            Intent intent = new Intent(ZekrEditNewActivity.this, ZekrActivity.class);
            intent.putExtra("source", "ZekrEditNewActivity");
            startActivity(intent);

            finish();
            // Runs after finish(); the network callbacks started there still use this activity as
            // their context and database holder.
            sendData(zekrModel);
        } else {
            if (Constants.switchMultiSelect) {
                // alarmTitle was set only in the branch above; here it stayed empty.
                if (str_header_popup.equals("ذکر دلخواه")) {
                    alarmTitle = "یادآوری ذکر " + edt_name.getText().toString().trim();
                }
                if (str_header_popup.equals("صلوات")) {
                    alarmTitle = "یادآوری ذکر صلوات";
                }
                if (str_header_popup.equals("اذکار هفته")) {
                    alarmTitle = "اذکار هفته";
                }

                // Removes duplicate picks; the HashSet does not keep click order, so which day
                // comes first after this is not defined.
                HashSet<Long> hashSet = new HashSet<Long>();
                hashSet.addAll(MultiSelectJdn);
                MultiSelectJdn.clear();
                MultiSelectJdn.addAll(hashSet);

                // For each distinct day, the date fields are overwritten from that day and an
                // alarm is scheduled with the same notif_id.
                for (int i = 0; i < MultiSelectJdn.size(); i++) {
                    PersianDate pDate = DateConverter.jdnToPersian(MultiSelectJdn.get(i));
                    CivilDate cDate = DateConverter.jdnToCivil(MultiSelectJdn.get(i));
                    // Here the weekday number comes straight from the Persian date, not from the
                    // label, using the same numbering as the single-date path, with 7 for
                    // Saturday.
                    int days = pDate.getDayOfWeek();
                    monthNameShamsi = Util.getMonthName(pDate);
                    monthShamsi = pDate.getMonth();
                    yearShamsi = pDate.getYear();
                    dayShamsi = pDate.getDayOfMonth();
                    dayCivil = cDate.getDayOfMonth();
                    monthCivil = cDate.getMonth();
                    yearCivil = cDate.getYear();

                    int weekDay = 0;
                    if (days == 7) {
                        day_name = "شنبه";
                        weekDay = 7;
                        if (str_header_popup.equals("اذکار هفته")) {
                            name = "اذکار هفته";
                        }

                    } else if (days == 1) {
                        day_name = "یک‌شنبه";
                        weekDay = 1;
                        if (str_header_popup.equals("اذکار هفته")) {
                            name = "اذکار هفته";
                        }

                    } else if (days == 2) {
                        day_name = "دوشنبه";
                        weekDay = 2;
                        if (str_header_popup.equals("اذکار هفته")) {
                            name = "اذکار هفته";
                        }

                    } else if (days == 3) {
                        day_name = "سه‌شنبه";
                        weekDay = 3;
                        if (str_header_popup.equals("اذکار هفته")) {
                            name = "اذکار هفته";
                        }

                    } else if (days == 4) {
                        day_name = "چهارشنبه";
                        weekDay = 4;
                        if (str_header_popup.equals("اذکار هفته")) {
                            name = "اذکار هفته";
                        }

                    } else if (days == 5) {
                        day_name = "پنج‌شنبه";
                        weekDay = 5;
                        if (str_header_popup.equals("اذکار هفته")) {
                            name = "اذکار هفته";
                        }

                    } else if (days == 6) {
                        day_name = "جمعه";
                        weekDay = 6;
                        if (str_header_popup.equals("اذکار هفته")) {
                            name = "اذکار هفته";
                        }

                    }

                    // Same occurrence count as in the single-date branch, recomputed for each
                    // picked day's own month.
                    int sameDaysCount = 1;
                    int start_day = dayShamsi;
                    int end = start_day;
                    if (monthShamsi == 1 || monthShamsi == 2 || monthShamsi == 3 || monthShamsi == 4 || monthShamsi == 5 || monthShamsi == 6) {
                        for (int week = 0; week < 4; week++) {
                            if ((end + 7) <= 31) {
                                sameDaysCount = sameDaysCount + 1;
                                end = end + 7;
                            }
                        }
                    }
                    if (monthShamsi == 7 || monthShamsi == 8 || monthShamsi == 9 || monthShamsi == 10 || monthShamsi == 11) {
                        for (int week = 0; week < 4; week++) {
                            if ((end + 7) <= 30) {
                                sameDaysCount = sameDaysCount + 1;
                                end = end + 7;
                            }
                        }
                    }
                    if (monthShamsi == 12) {
                        for (int week = 0; week < 4; week++) {
                            if ((end + 7) <= 29) {
                                sameDaysCount = sameDaysCount + 1;
                                end = end + 7;
                            }
                        }
                    }
                    Notification.setExactNotificationNew(this, tp.getCurrentHour(), tp.getCurrentMinute()
                            , alarmTitle, notif_content, 1, notif_id, weekDay, Constants.switchEveryDayOn, Constants.switchWeekOn
                            , Constants.switchMonthOn,
                            Constants.switchMultiSelect, "zekr", "zekr");

                    if (str_header_popup.equals("اذکار هفته")) {
                        name = "اذکار هفته";
                    }
                    if (str_header_popup.equals("صلوات")) {
                        name = "صلوات";
                    }

                    // Only the first day after de-duplication is written to Room and sent to the
                    // server, so the stored row records a single date while an alarm was set for
                    // every day.
                    if (i == 0) {
                        if (type.equals("new")) {
                            zekrModel = new ZekrModel(tp.getCurrentHour(), tp.getCurrentMinute(), name, amount,
                                    day_name, weekDay, sameDaysCount, start_day, end, monthNameShamsi,
                                    dayShamsi, monthShamsi, yearShamsi, dayCivil, monthCivil, yearCivil,
                                    notif_id, Constants.switchEveryDayOn, Constants.switchWeekOn, Constants.switchMonthOn, Constants.switchMultiSelect, "");

                            dbDays.zekrDaysDao().insertAll(zekrModel);

                            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                            Bundle bundle = new Bundle();
                            bundle.putInt("counter", 1);
                            mFirebaseAnalytics.logEvent("ZekrEditNewActivityAction", bundle);
                        } else if (type.equals("update")) {

                            zekrModel = new ZekrModel();
                            zekrModel.setId(updateId);
                            zekrModel.setHour(tp.getCurrentHour());
                            zekrModel.setMinute(tp.getCurrentMinute());
                            zekrModel.setName(name);
                            zekrModel.setAmount(amount);
                            zekrModel.setDay_name(day_name);
                            zekrModel.setDay_of_week(weekDay);

                            zekrModel.setSameDaysOfEachMonth_amount(sameDaysCount);
                            zekrModel.setStart_day(start_day);
                            zekrModel.setEnd_day(end);
                            zekrModel.setPersian_month_name(monthNameShamsi);

                            zekrModel.setPersian_day_of_month(dayShamsi);
                            zekrModel.setPersian_month(monthShamsi);
                            zekrModel.setPersian_year(yearShamsi);
                            zekrModel.setCivil_day_of_month(dayCivil);
                            zekrModel.setCivil_month(monthCivil);
                            zekrModel.setCivil_year(yearCivil);
                            zekrModel.setNotif_id(notif_id);

                            zekrModel.setDailySwitch(Constants.switchEveryDayOn);
                            zekrModel.setWeeklySwitch(Constants.switchWeekOn);
                            zekrModel.setMonthlySwitch(Constants.switchMonthOn);
                            zekrModel.setMultiSelectSwitch(Constants.switchMultiSelect);
                            zekrModel.setEventId(updateModel.getEventId());

                            dbDays.zekrDaysDao().updateZekr(zekrModel);
                            deleteFromServer(updateModel.getEventId());

                        }
                        sendData(zekrModel);
                    }
                }

                Toast.makeText(this, "یادآور با موفقیت ذخیره شد.", Toast.LENGTH_SHORT).show();

                Intent intent = new Intent(this, ZekrActivity.class);
                intent.putExtra("source", "ZekrEditNewActivity");
                startActivity(intent);
                finish();

            }
        }
    }

    /**
     * Deletes a server event with a bearer token. On HTTP 204 it also removes every local mapping
     * row carrying that event id; other responses and failures are only logged, so those rows
     * remain.
     */
    private void deleteFromServer(String eventId) {
        new RetrofitClientNew(this).getmService().DeleteEvent("bearer " + SharedPrefManager.getTokenAuthorization(this), eventId).enqueue(new Callback<AddEventModel>() {
            @Override
            public void onResponse(Call<AddEventModel> call, Response<AddEventModel> response) {
                if (response.code() == 204) {
                    Log.i("", "");
                    List<ZekrUpdateIdDbModel> list = dbZekrUpdateId.zekrUpdateIdDao().getAllUpdateIdList();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getZekrEventId().equals(eventId)) {
                            dbZekrUpdateId.zekrUpdateIdDao().deleteZekrUpdateId(list.get(i));
                        }
                    }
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
     * Guests are skipped. Otherwise, on an update, the server events mapped to the old
     * notification id are deleted first; then the model is turned into an event whose recurrence
     * pattern and date range depend on the mode flags, and posted.
     */
    private void sendData(ZekrModel model) {
        if (!SharedPrefManager.isGuest(this)) {
            ZekrSendModel zekrSendModel = new ZekrSendModel();
            if (type.equals("update")) {
                // list.remove only edits this in-memory list, and i-- keeps the index on the
                // element that moved into the freed slot; the database rows go only when
                // deleteFromServer gets a 204, not in deleteFromserver.
                List<ZekrUpdateIdDbModel> list = dbZekrUpdateId.zekrUpdateIdDao().getAllUpdateIdList();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getZekrNotiftId() == updateModel.getNotif_id()) {
                        String eventId = list.get(i).getZekrEventId();
                        list.remove(i);
                        i--;
                        deleteFromserver(eventId);
                    }
                }
            }
            zekrSendModel.setValue(model.getAmount());
            zekrSendModel.setSameDaysOfEachMonth_amount(model.getSameDaysOfEachMonth_amount());
            zekrSendModel.setPersian_month_name(model.getPersian_month_name());
            zekrSendModel.setPersian_day_of_month(model.getPersian_day_of_month());
            zekrSendModel.setPersian_month(model.getPersian_month());
            zekrSendModel.setPersian_year(model.getPersian_year());
            zekrSendModel.setCivil_day_of_month(model.getCivil_day_of_month());
            zekrSendModel.setCivil_month(model.getCivil_month());
            zekrSendModel.setCivil_year(model.getCivil_year());
            zekrSendModel.setStartDay(model.getStart_day());
            zekrSendModel.setEndDay(model.getEnd_day());
            zekrSendModel.setDay_of_week(model.getDay_of_week());

            EventModelData eventModelData = new EventModelData();
            // Event type 5 is sent for every dhikr reminder.
            eventModelData.setTypeId(5);
            eventModelData.setTitle(model.getName());
            eventModelData.setHour(model.getHour());
            eventModelData.setMin(model.getMinute());

            List<Pattern> pattern = new ArrayList<>();

            // Non-recurring is the default; each mode block below may turn it on.
            eventModelData.setRec(false);

            //weekly = true, monthly = false
            if (model.isWeeklySwitch() == true && model.isMonthlySwitch() == false) {
                // The Pattern's third argument carries the weekday for weekly reminders, and the
                // fifth carries the civil day of month for monthly and multi-select ones.
                pattern.add(new Pattern(0, 0, model.getDay_of_week(), 0, 0, 0));
                // Start and end days are turned into full dates through a Julian-day round trip
                // and formatted by ConvertToSimpleDate; for weekly, the end is the last same
                // weekday in the month found by setNotification.
                PersianDate persianSDate = DateConverter.jdnToPersian(DateConverter.persianToJdn(model.getPersian_year(), model.getPersian_month(), model.getStart_day()));
                CivilDate CivilSDate = DateConverter.persianToCivil(persianSDate);
                eventModelData.setsDate(ConvertToSimpleDate(CivilSDate.getYear(), CivilSDate.getMonth(), CivilSDate.getDayOfMonth(), model.getHour(), model.getMinute()));

                PersianDate persianEDate = DateConverter.jdnToPersian(DateConverter.persianToJdn(model.getPersian_year(), model.getPersian_month(), model.getEnd_day()));
                CivilDate CivilEDate = DateConverter.persianToCivil(persianEDate);
                eventModelData.seteDate(ConvertToSimpleDate(CivilEDate.getYear(), CivilEDate.getMonth(), CivilEDate.getDayOfMonth(), model.getHour(), model.getMinute()));

                eventModelData.setRec(true);
                zekrSendModel.setEveryWeek(true);
            }
            //weekly = false, monthly = true
            if (model.isWeeklySwitch() == false && model.isMonthlySwitch() == true) {
                pattern.add(new Pattern(0, 0, 0, 0, model.getCivil_day_of_month(), 0));

                PersianDate persianSDate = DateConverter.jdnToPersian(DateConverter.persianToJdn(model.getPersian_year(), model.getPersian_month(), model.getStart_day()));
                CivilDate CivilSDate = DateConverter.persianToCivil(persianSDate);
                eventModelData.setsDate(ConvertToSimpleDate(CivilSDate.getYear(), CivilSDate.getMonth(), CivilSDate.getDayOfMonth(), model.getHour(), model.getMinute()));

                eventModelData.seteDate(null);
                eventModelData.setRec(true);
                zekrSendModel.setEveryMonth(true);
            }
            //weekly = true, monthly = true
            if (model.isWeeklySwitch() == true && model.isMonthlySwitch() == true) {
                pattern.add(new Pattern(0, 0, model.getDay_of_week(), 0, 0, 0));
                PersianDate persianSDate = DateConverter.jdnToPersian(DateConverter.persianToJdn(model.getPersian_year(), model.getPersian_month(), model.getStart_day()));
                CivilDate CivilSDate = DateConverter.persianToCivil(persianSDate);
                eventModelData.setsDate(ConvertToSimpleDate(CivilSDate.getYear(), CivilSDate.getMonth(), CivilSDate.getDayOfMonth(), model.getHour(), model.getMinute()));

                eventModelData.seteDate(null);
                eventModelData.setRec(true);
                zekrSendModel.setEveryWeek(true);
                zekrSendModel.setEveryMonth(true);
            }
            //daily
            if (model.isDailySwitch() == true) {
                pattern.add(new Pattern(0, 0, 0, 0, 0, 0));
                PersianDate persianSDate = DateConverter.jdnToPersian(DateConverter.persianToJdn(model.getPersian_year(), model.getPersian_month(), model.getStart_day()));
                CivilDate CivilSDate = DateConverter.persianToCivil(persianSDate);
                eventModelData.setsDate(ConvertToSimpleDate(CivilSDate.getYear(), CivilSDate.getMonth(), CivilSDate.getDayOfMonth(), model.getHour(), model.getMinute()));

                eventModelData.seteDate(null);
                eventModelData.setRec(true);
                zekrSendModel.setEveryDay(true);
            }
            //multiselect
            if (model.isMultiSelectSwitch() == true) {
                pattern.add(new Pattern(0, 0, 0, 0, model.getCivil_day_of_month(), 0));
                PersianDate persianSDate = DateConverter.jdnToPersian(DateConverter.persianToJdn(model.getPersian_year(), model.getPersian_month(), model.getStart_day()));
                CivilDate CivilSDate = DateConverter.persianToCivil(persianSDate);
                eventModelData.setsDate(ConvertToSimpleDate(CivilSDate.getYear(), CivilSDate.getMonth(), CivilSDate.getDayOfMonth(), model.getHour(), model.getMinute()));

                PersianDate persianEDate = DateConverter.jdnToPersian(DateConverter.persianToJdn(model.getPersian_year(), model.getPersian_month(), model.getEnd_day()));
                CivilDate CivilEDate = DateConverter.persianToCivil(persianEDate);
                eventModelData.seteDate(ConvertToSimpleDate(CivilEDate.getYear(), CivilEDate.getMonth(), CivilEDate.getDayOfMonth(), model.getHour(), model.getMinute()));

                eventModelData.setRec(false);
                zekrSendModel.setMultlSelect(true);
            }
            //multiselect and monthly choosen
            if (model.isMultiSelectSwitch() == true && model.isMonthlySwitch() == true) {
                pattern.add(new Pattern(0, 0, 0, 0, model.getCivil_day_of_month(), 0));
                PersianDate persianSDate = DateConverter.jdnToPersian(DateConverter.persianToJdn(model.getPersian_year(), model.getPersian_month(), model.getStart_day()));
                CivilDate CivilSDate = DateConverter.persianToCivil(persianSDate);
                eventModelData.setsDate(ConvertToSimpleDate(CivilSDate.getYear(), CivilSDate.getMonth(), CivilSDate.getDayOfMonth(), model.getHour(), model.getMinute()));

                eventModelData.seteDate(null);
                eventModelData.setRec(true);
                zekrSendModel.setMultlSelect(true);
                zekrSendModel.setEveryMonth(true);
            }
            // The mode details travel as a JSON string inside the event's value field.
            eventModelData.setValue(new Gson().toJson(zekrSendModel));

            eventModelData.setPattern(pattern);
            // Offline, or when the post fails or returns anything but 200, only the sync flag in
            // preferences is set.
            if (internectConection()) {
                new RetrofitClientNew(this).getmService().AddEventModel("bearer " + SharedPrefManager.getTokenAuthorization(this), eventModelData).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.code() == 200) {

                            // The response body is read with the HadisReminderModel shape, and
                            // only data.userEventId is used from it.
                            Type type = new TypeToken<HadisReminderModel>() {
                            }.getType();
                            HadisReminderModel post = new Gson().fromJson(response.body(), type);


                            String zekrId = post.data.userEventId;
                            // Records the new server id against the notification id, which is what
                            // the update branch above looks up on the next edit.
                            ZekrUpdateIdDbModel zekrUpdateIdDbModel = new ZekrUpdateIdDbModel(zekrId,model.getNotif_id());
                            dbZekrUpdateId.zekrUpdateIdDao().insertAll(zekrUpdateIdDbModel);
                            SharedPrefManager.setString(ZekrEditNewActivity.this, "zekrId", zekrId);

                        } else {
                            Log.i("", "");
                            SharedPrefManager.setFlagSynch(ZekrEditNewActivity.this, true);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Log.i("", "");
                        SharedPrefManager.setFlagSynch(ZekrEditNewActivity.this, true);

                    }
                });
            } else {
                SharedPrefManager.setFlagSynch(ZekrEditNewActivity.this, true);

            }
        }
    }

    /**
     * Counts the device as online whenever some active network info exists, without checking
     * whether it is actually connected.
     */
    private boolean internectConection() {
        boolean connect = false;
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = connectivityManager.getActiveNetworkInfo() != null;

        if (isConnected) {
            connect = true;
        }
        return connect;
    }

    /**
     * Deletes one server event by id and only logs the outcome; unlike deleteFromServer, it does
     * not touch the local mapping table.
     */
    private void deleteFromserver(String zekrEventId) {
        new RetrofitClientNew(this).getmService().DeleteEvent("bearer " + SharedPrefManager.getTokenAuthorization(this), zekrEventId).enqueue(new Callback<AddEventModel>() {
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
     * Shows the kind picker under the subject row. Each option sets str_header_popup, the subject
     * text, the notification title and field visibility, refills the fields from updateModel when
     * editing, then dismisses the popup and marks the form changed.
     */
    private void showPopup() {
        LayoutInflater inflater = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.zekr_popup_window, null);
        int width = LinearLayout.LayoutParams.MATCH_PARENT;
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;

        RelativeLayout rl_week_zekr = popupView.findViewById(R.id.rl_week_zekr);
        RelativeLayout rl_salavat = popupView.findViewById(R.id.rl_salavat);
        RelativeLayout rl_others = popupView.findViewById(R.id.rl_others);

        ImageView img_week_zekr = popupView.findViewById(R.id.img_week_zekr);
        ImageView img_salavat = popupView.findViewById(R.id.img_salavat);
        ImageView img_others = popupView.findViewById(R.id.img_others);

        // The current kind is highlighted when the popup opens.
        if (str_header_popup.equals("اذکار هفته")) {
            img_week_zekr.setBackground(getResources().getDrawable(R.drawable.namaz_select_popup));
            img_salavat.setBackground(getResources().getDrawable(R.drawable.namaz_unselect_popup));
            img_others.setBackground(getResources().getDrawable(R.drawable.namaz_unselect_popup));

            edt_amount.setVisibility(View.GONE);
            edt_name.setVisibility(View.GONE);

            notif_title = "";

        } else if (str_header_popup.equals("صلوات")) {
            img_week_zekr.setBackground(getResources().getDrawable(R.drawable.namaz_unselect_popup));
            img_salavat.setBackground(getResources().getDrawable(R.drawable.namaz_select_popup));
            img_others.setBackground(getResources().getDrawable(R.drawable.namaz_unselect_popup));
            edt_amount.setVisibility(View.VISIBLE);
            edt_name.setVisibility(View.GONE);

            notif_title = "صلوات";

        } else if (str_header_popup.equals("ذکر دلخواه")) {
            img_week_zekr.setBackground(getResources().getDrawable(R.drawable.namaz_unselect_popup));
            img_salavat.setBackground(getResources().getDrawable(R.drawable.namaz_unselect_popup));
            img_others.setBackground(getResources().getDrawable(R.drawable.namaz_select_popup));
            edt_amount.setVisibility(View.VISIBLE);
            edt_name.setVisibility(View.VISIBLE);

        }

        // The handlers read the popup field, which is assigned below before the popup is shown, so
        // it is set by the time any click arrives.
        rl_week_zekr.setOnClickListener(v -> {
            img_week_zekr.setBackground(getResources().getDrawable(R.drawable.namaz_select_popup));
            img_salavat.setBackground(getResources().getDrawable(R.drawable.namaz_unselect_popup));
            img_others.setBackground(getResources().getDrawable(R.drawable.namaz_unselect_popup));
            ll_name.setVisibility(View.GONE);
            ll_amount.setVisibility(View.GONE);
            name = "اذکار هفته";
            notif_title = "اذکار هفته";
            str_header_popup = "اذکار هفته";
            txt_subject_popup.setText("اذکار هفته");

            edt_amount.setVisibility(View.GONE);
            edt_name.setVisibility(View.GONE);

            popup.dismiss();
            isChange = true;

        });

        rl_salavat.setOnClickListener(v -> {
            img_week_zekr.setBackground(getResources().getDrawable(R.drawable.namaz_unselect_popup));
            img_salavat.setBackground(getResources().getDrawable(R.drawable.namaz_select_popup));
            img_others.setBackground(getResources().getDrawable(R.drawable.namaz_unselect_popup));
            ll_name.setVisibility(View.GONE);
            name = "صلوات";
            str_header_popup = "صلوات";
            txt_subject_popup.setText("صلوات");

            notif_title = name;
            // When editing, the stored amount is restored only if the stored reminder was salavat;
            // otherwise the field starts empty.
            if (type.equals("update")) {
                if (updateModel.getName().equals("صلوات")) {
                    edt_amount.setText(updateModel.getAmount());
                } else {
                    edt_amount.setText("");
                }
            } else {
                edt_amount.setText("");
            }

            edt_name.setVisibility(View.GONE);
            edt_amount.setVisibility(View.VISIBLE);
            ll_amount.setVisibility(View.VISIBLE);
            popup.dismiss();
            isChange = true;
        });

        rl_others.setOnClickListener(v -> {
            img_week_zekr.setBackground(getResources().getDrawable(R.drawable.namaz_unselect_popup));
            img_salavat.setBackground(getResources().getDrawable(R.drawable.namaz_unselect_popup));
            img_others.setBackground(getResources().getDrawable(R.drawable.namaz_select_popup));
            ll_name.setVisibility(View.VISIBLE);
            ll_amount.setVisibility(View.VISIBLE);
            name = "ذکر دلخواه";
            str_header_popup = "ذکر دلخواه";
            txt_subject_popup.setText("ذکر دلخواه");
            notif_title = "";

            // When editing, any stored reminder that is not salavat, including a weekly-dhikr one,
            // has its name and amount copied into the fields.
            if (type.equals("update")) {
                if (!updateModel.getName().equals("صلوات")) {
                    edt_name.setText(updateModel.getName());
                    edt_amount.setText(updateModel.getAmount());

                } else {
                    edt_name.setText("");
                    edt_amount.setText("");
                }
            } else {
                edt_name.setText("");
                edt_amount.setText("");
            }
            edt_name.setVisibility(View.VISIBLE);
            edt_amount.setVisibility(View.VISIBLE);
            popup.dismiss();
            isChange = true;
        });

        popup = new PopupWindow(popupView);
        popup.setFocusable(true);
        popup.setWidth(width);
        popup.setHeight(height);
        // A background drawable is set so the focusable popup closes on touches outside it.
        popup.setBackgroundDrawable(new ColorDrawable());
        popup.showAsDropDown(rl_popup_zekr, 0, 0);

    }

    /**
     * Asks for the overlay permission on Android 10 and up. It is an inner class, so the settings
     * intent uses this activity's package, and the result returns to this activity's
     * onActivityResult whatever activity is passed in.
     */
    public class ViewDialog {
        public void showDialog(Activity activity) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_quran_dlt_belrotro);

            TextView txt = dialog.findViewById(R.id.txt);
            TextView accept = dialog.findViewById(R.id.accept);
            accept.setText("قبول");
            txt.setText("دستگاه شما اندروید 10 است، برای مشاهده صفحه اجازه دسترسی لازم است");
            RelativeLayout toDelete = dialog.findViewById(R.id.rl_btn_yes);
            RelativeLayout toCancel = dialog.findViewById(R.id.rl_btn_no);

            // The cancel button is hidden, so the dialog closes only through the accept button or
            // the back key.
            toCancel.setVisibility(View.GONE);

            toDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE);
                    dialog.dismiss();
                }
            });

            toCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();

        }
    }

    PopupWindow popup;

    /**
     * With unsaved edits, back asks whether to save; otherwise the screen just closes.
     */
    @Override
    public void onBackPressed() {
        if (isChange) {
            showChangeDialog();
        } else {
            finish();
        }
    }

    /**
     * Uses the activity reference held by BaseActivity as the dialog's context.
     */
    private void showChangeDialog() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_quran_dlt_belrotro);

        TextView txt = dialog.findViewById(R.id.txt);
        TextView accept = dialog.findViewById(R.id.accept);
        accept.setText("بله");
        txt.setText("آیا تمایل به ذخیره تغییرات دارید؟");
        RelativeLayout toDelete = dialog.findViewById(R.id.rl_btn_yes);
        RelativeLayout toCancel = dialog.findViewById(R.id.rl_btn_no);

        // Yes closes this dialog and runs the full save path, including its validation messages.
        toDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                registerZekr();
            }
        });
        // No closes the dialog and leaves without saving.
        toCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        dialog.show();
    }

    /**
     * Offset in months from the requested date back to today in the main calendar: (nowYear -
     * reqYear) * 12 + nowMonth - reqMonth. Example: now month 2 and requested month 11 of the
     * previous year gives 12 + 2 - 11 = 3. The offset is stored, the pager jumps to it, and the
     * offset is returned.
     */
    public int getViewPagerPosition(long reqDateJalaliDate) {
        int resultViewPagerPosition;

        CalendarTypeEnum mainCalendar = Util.getMainCalendar();
        AbstractDate now = Util.getTodayOfCalendar(mainCalendar);

        AbstractDate reqDate = Util.getDateFromJdnOfCalendar(mainCalendar, reqDateJalaliDate);
        resultViewPagerPosition = ((now.getYear() - reqDate.getYear()) * 12 + now.getMonth() - reqDate.getMonth());
        viewPagerPosition = resultViewPagerPosition;
        CalendarAdapterReminder.gotoOffset(monthViewPager, resultViewPagerPosition);

        return viewPagerPosition;
    }

    public int viewPagerPosition;

    /**
     * Moves the pager to the requested day's month and selects the day. When the month offset has
     * not changed, the adapter is rebuilt in "add" mode and the pager moves, so the pages are
     * recreated even without a page change.
     */
    public void bringDate(long reqDateJalaliDate) {
        int oldOffset = viewPagerPosition;
        CalendarTypeEnum mainCalendar = Util.getMainCalendar();
        AbstractDate now = Util.getTodayOfCalendar(mainCalendar);
        AbstractDate reqDate = Util.getDateFromJdnOfCalendar(mainCalendar, reqDateJalaliDate);
        viewPagerPosition = ((now.getYear() - reqDate.getYear()) * 12 + now.getMonth() - reqDate.getMonth());
        if (oldOffset != viewPagerPosition) {
            CalendarAdapterReminder.gotoOffset(monthViewPager, viewPagerPosition);
        } else {
            monthViewPager.setAdapter(new CalendarAdapterReminder(getApplicationContext(), getSupportFragmentManager(), "zekr", "add"));
            CalendarAdapterReminder.gotoOffset(monthViewPager, viewPagerPosition);
        }
        // Remembered so the calendar pages can ask which month is shown, through getMonth.
        monthweel = reqDate.getMonth();

        selectDay(reqDateJalaliDate);

    }

    public int getMonth() {
        return monthweel;
    }

    /**
     * Returns Persian day-of-month numbers, not Julian days, one for each entry of MultiSelectJdn,
     * duplicates included.
     */
    public ArrayList<Integer> getMySelectedJdn() {
        ArrayList<Integer> myDays = new ArrayList<>();
        for (int i = 0; i < MultiSelectJdn.size(); i++) {
            PersianDate pDate = DateConverter.jdnToPersian(MultiSelectJdn.get(i));
            myDays.add(pDate.getDayOfMonth());
        }
        return myDays;
    }

    /**
     * Empties the picked-day list; MultiSelectJdn is package-private, and this is its public way
     * to be cleared.
     */
    public void ClearMultiSelectJdn() {
        MultiSelectJdn.clear();
    }

    /**
     * Called for each browsed or tapped day. It sets lastSelectedJdn, fills both sets of date
     * labels and the date fields, and then either appends the day to MultiSelectJdn in
     * multi-select mode or clears that list.
     */
    public void selectDay(long j) {
        this.lastSelectedJdn = j;
        PersianDate jalaliDate = DateConverter.jdnToPersian(j);
        // textWeekly runs before the fields change; it reads only the weekly flags.
        textWeekly();

        dayOfWeek.setText(Util.getWeekDayName(jalaliDate));
        dayOfWeekE.setText(Util.getWeekDayName(jalaliDate));

        CivilDate civilDate = DateConverter.persianToCivil(jalaliDate);
        // The Hijri date is shifted by the user's Islamic offset, so it can differ by a day from a
        // plain conversion.
        IslamicDate hijriDate = DateConverter.civilToIslamic(civilDate, Util.getIslamicOffset());

        shamsiDateDayE.setText(jalaliDate.getDayOfMonth() + "");
        shamsiDateE.setText(Util.getMonthName(jalaliDate) + " " + jalaliDate.getYear());

        gregorianDateDayE.setText(civilDate.getDayOfMonth() + "");
        gregorianDateE.setText(Util.getMonthName(civilDate) + " " + civilDate.getYear());

        islamicDateDayE.setText(hijriDate.getDayOfMonth() + "");
        islamicDateE.setText(Util.getMonthName(hijriDate) + " " + hijriDate.getYear());

        shamsiDateDay.setText(jalaliDate.getDayOfMonth() + "");
        shamsiDate.setText(Util.getMonthName(jalaliDate) + " " + jalaliDate.getYear());

        gregorianDateDay.setText(civilDate.getDayOfMonth() + "");
        gregorianDate.setText(Util.getMonthName(civilDate) + " " + civilDate.getYear());

        islamicDateDay.setText(hijriDate.getDayOfMonth() + "");
        islamicDate.setText(Util.getMonthName(hijriDate) + " " + hijriDate.getYear());

        // The weekday label that setNotification later maps to a number is taken from the civil
        // date.
        day_name = Util.getWeekDayName(civilDate);
        yearCivil = civilDate.getYear();
        monthCivil = civilDate.getMonth();
        dayCivil = civilDate.getDayOfMonth();

        yearShamsi = jalaliDate.getYear();
        monthShamsi = jalaliDate.getMonth();
        dayShamsi = jalaliDate.getDayOfMonth();

        monthNameShamsi = Util.getMonthName(jalaliDate);

        if (Constants.switchMultiSelect == true) {
            MultiSelectJdn.add(this.lastSelectedJdn);
        } else {
            MultiSelectJdn.clear();
        }

    }

    /**
     * Rebuilds the day strip around the given Julian day. The layout is horizontal and reversed,
     * so it reads right to left. Each cell is a seventh of the screen width after a 150 px margin;
     * for example, 1080 px gives 930 / 7 = 132 px.
     */
    private void setDayList(long j) {
        LinearLayoutManager llm = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(llm);
        llm.setReverseLayout(true);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = (displayMetrics.widthPixels - 150) / 7;

        newDayAdapter = new NewDayAdapter(this, j, "zekr", width);
        recyclerView.setAdapter(newDayAdapter);
    }

    /**
     * Builds the month pager when the calendar expands. In add mode it opens on the last confirmed
     * date, or on the browsed date when none exists; in other modes it opens at the stored offset.
     * A page listener is registered on each call.
     */
    public void setTaghvim() {
        if (chooseAct.equals("add")) {
            monthViewPager.setAdapter(new CalendarAdapterReminder(getApplicationContext(), getSupportFragmentManager(), "zekr", "add"));
            if (LastClickedJdn != 0) {
                // getViewPagerPosition already moves the pager; the outer gotoOffset moves it
                // again to the same page.
                CalendarAdapterReminder.gotoOffset(monthViewPager, getViewPagerPosition(LastClickedJdn));
                getlastClickJdn(LastClickedJdn);
            } else {
                CalendarAdapterReminder.gotoOffset(monthViewPager, getViewPagerPosition(lastSelectedJdn));
            }

            monthViewPager.addOnPageChangeListener(this);
        } else {
            monthViewPager.setAdapter(new CalendarAdapterReminder(getApplicationContext(), getSupportFragmentManager(), "zekr", "update"));
            CalendarAdapterReminder.gotoOffset(monthViewPager, viewPagerPosition);
            monthViewPager.addOnPageChangeListener(this);

        }
    }

    /**
     * Weekly is anchored on the browsed date: its weekday becomes the static weekly selection, and
     * dayOfWeeklySelected is reduced to that weekday's first day in the month with the same
     * subtract-7 loop as onCreate (23 gives 2). Daily is turned off, and the pager is rebuilt so
     * the pages are created again under the new flags.
     */
    public void turnOnWeek() {
        Constants.SELECT_WEEKLY_REMINDER = true;

        Constants.lastselecWeekly = Util.getDayOfWeekFromJdn(lastSelectedJdn);
        Constants.selecWeekly = Constants.lastselecWeekly;

        Constants.dayOfWeeklySelected = Constants.dayOfSelected;
        for (int i = 0; i < 5; i++) {
            if (Constants.dayOfWeeklySelected - 7 > 0) {
                Constants.dayOfWeeklySelected = Constants.dayOfWeeklySelected - 7;
            }
        }
        Constants.switchWeekOn = true;
        everyweek.setBackgroundResource(R.drawable.tag_green);
        everyweek.setTextColor(getResources().getColor(R.color.white));
        everyweekE.setBackgroundResource(R.drawable.tag_green);
        everyweekE.setTextColor(getResources().getColor(R.color.white));
        turnOfEveryDay();
        monthViewPager.setAdapter(new CalendarAdapterReminder(getApplicationContext(), getSupportFragmentManager(), "zekr", chooseAct));
        CalendarAdapterReminder.gotoOffset(monthViewPager, getViewPagerPosition(lastSelectedJdn));
    }

    public void turnOfWeek() {
        Constants.SELECT_WEEKLY_REMINDER = false;

        Constants.switchWeekOn = false;
        // The pager is rebuilt and returned to the browsed month so the pages are created again
        // with weekly off.
        monthViewPager.setAdapter(new CalendarAdapterReminder(getApplicationContext(), getSupportFragmentManager(), "zekr", chooseAct));
        CalendarAdapterReminder.gotoOffset(monthViewPager, getViewPagerPosition(lastSelectedJdn));

        everyweek.setBackgroundResource(R.drawable.tag_white);
        everyweek.setTextColor(getResources().getColor(R.color.color_text));
        everyweekE.setBackgroundResource(R.drawable.tag_white);
        everyweekE.setTextColor(getResources().getColor(R.color.color_text));
    }

    /**
     * After the flag flips, the pages listening for this broadcast get the offset of the current
     * page and -1 for the selected day; daily is then turned off.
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
     * turnOfWeek rebuilds the pager, so turning daily on also recreates the month pages.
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
     * Sets the weekly chip label from the static weekday index: 0 shows Saturday, up to 6 for
     * Friday. Any other index, such as -1, leaves the text unchanged. With weekly off, the generic
     * every-week label is shown.
     */
    public void textWeekly() {

        PersianDate pdate = DateConverter.jdnToPersian(lastSelectedJdn);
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
     * Showing the expanded layout also rebuilds the month pager through setTaghvim.
     */
    public void expandLayout() {
        expandable.setVisibility(View.VISIBLE);
        backTaghvim.setVisibility(View.VISIBLE);
        unexpandable.setVisibility(View.GONE);
        setTaghvim();
    }

    /**
     * Collapsing confirms the date: the strip and labels follow the last confirmed date, or the
     * browsed one when none exists, and getlastClickJdn makes that date the confirmed one.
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
     * Like selectDay for the labels and date fields, but it also records LastClickedJdn, and it
     * changes neither lastSelectedJdn nor MultiSelectJdn.
     */
    public void getlastClickJdn(long j) {
        PersianDate pDate = DateConverter.jdnToPersian(j);
        CivilDate cDate = DateConverter.persianToCivil(pDate);
        IslamicDate iDate = DateConverter.civilToIslamic(cDate, Util.getIslamicOffset());
        shamsiDateDay.setText(pDate.getDayOfMonth() + "");
        shamsiDate.setText(Util.getMonthName(pDate) + " " + pDate.getYear());

        gregorianDateDay.setText(cDate.getDayOfMonth() + "");
        gregorianDate.setText(Util.getMonthName(cDate) + " " + cDate.getYear());

        islamicDateDay.setText(iDate.getDayOfMonth() + "");
        islamicDate.setText(Util.getMonthName(iDate) + " " + iDate.getYear());

        shamsiDateDayE.setText(pDate.getDayOfMonth() + "");
        shamsiDateE.setText(Util.getMonthName(pDate) + " " + pDate.getYear());

        gregorianDateDayE.setText(cDate.getDayOfMonth() + "");
        gregorianDateE.setText(Util.getMonthName(cDate) + " " + cDate.getYear());

        islamicDateDayE.setText(iDate.getDayOfMonth() + "");
        islamicDateE.setText(Util.getMonthName(iDate) + " " + iDate.getYear());

        LastClickedJdn = j;

        day_name = Util.getWeekDayName(cDate);
        yearCivil = cDate.getYear();
        monthCivil = cDate.getMonth();
        dayCivil = cDate.getDayOfMonth();

        yearShamsi = pDate.getYear();
        monthShamsi = pDate.getMonth();
        dayShamsi = pDate.getDayOfMonth();

        monthNameShamsi = Util.getMonthName(pDate);
    }

    /**
     * Sets the weekly flag and chip colours only; the weekly selection and SELECT_WEEKLY_REMINDER
     * stay as they are.
     */
    public void changeSwitchWeek(boolean agreeToday) {
        if (agreeToday) {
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
        Constants.switchWeekOn = agreeToday;
    }

    /**
     * The mode flags are static and would otherwise carry over into the next reminder screen, so
     * they are reset to their off and unselected values here.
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
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * The page is remembered for the month toggles, and its offset is broadcast to the month pages
     * with no selected day.
     */
    @Override
    public void onPageSelected(int position) {
        this.positionViewpager = position;
        Intent intent = new Intent("BROADCAST_INTENT_TO_MONTH_FRAGMENTR");
        intent.putExtra("BROADCAST_FIELD_TO_MONTH_FRAGMENTR", CalendarAdapterReminder.positionToOffset(position));
        intent.putExtra("BROADCAST_FIELD_SELECT_DAYR", -1);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * chooseAct must be read before onCreate tests it; position defaults to -1 when the extra is
     * absent.
     */
    public void getIntentString() {

        Intent intent = getIntent();
        chooseAct = intent.getStringExtra("state");
        pos = intent.getIntExtra("position", -1);
    }

    /**
     * Uses dayOfWeeklySelected, the first day in the month with the weekly weekday, not the picked
     * day; for example, a weekly anchor on day 23 prints 2.
     */
    public String getPersianLongDate() {
        return dayOfWeek.getText().toString() + "  " + Constants.dayOfWeeklySelected + "  " + monthNameShamsi + "  " + yearShamsi;
    }

    /**
     * Finds the weekday label in the WeekDays array of the raw Persian messages file and returns
     * its index plus one, 1 to 7, or 0 when no entry matches.
     */
    public int weekOfDay() {

        JSONArray jsonArray = null;
        JSONObject object = null;
        try {
            object = new JSONObject(Util.readRawResource(getApplicationContext(), R.raw.messages_fa));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            jsonArray = object.getJSONArray("WeekDays");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int day = 0;
        for (int i = 0; i < 7; i++) {
            try {
                if (dayOfWeek.getText().toString().equals(jsonArray.getString(i))) {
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
     * Formats a millisecond time as a 12-hour clock with an AM or PM marker in the default locale.
     */
    public String getFormattedTimeSimple(Long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("hh:mm aa");
        return formatter.format(new Date(time));
    }

    /**
     * True only when the target is strictly earlier than the reference time.
     */
    public boolean checkDate(Calendar today, Calendar target) {

        if (today.getTimeInMillis() > target.getTimeInMillis()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Zero-pads each part to build a yyyyMMddHHmmss string, parses it, and formats the result as
     * day, short month name, year and 12-hour time without an AM or PM marker. For example, month
     * 3 and minute 7 become "03" and "07", and hour 14 prints as 02.
     */
    public String ConvertToSimpleDate(int year, int month, int day, int hour, int Min) {
        SimpleDateFormat formatIn = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = null;
        try {
            String YYYY = year + "";
            String MM = month < 10 ? ("0" + month) : month + "";
            String DD = day < 10 ? ("0" + day) : day + "";
            String HH = hour < 10 ? ("0" + hour) : hour + "";
            String mm = Min < 10 ? ("0" + Min) : Min + "";
            String sss = "00";
            date = formatIn.parse(YYYY + MM + DD + HH + mm + sss);
            // The same formatter is reused: after parsing, its pattern is switched to the output
            // format used for the return value.
            formatIn.applyPattern("dd MMM yyyy hh:mm");

        } catch (ParseException e) {
            Log.v("Exception", e.getLocalizedMessage());
        }

        return formatIn.format(date);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // check if user has enabled setting of drawOverly
        super.onActivityResult(requestCode, resultCode, data);
        // Resumes the save only for this request code and only once the overlay permission is
        // granted; if it is refused, the save is dropped and the event is logged.
        if (requestCode == ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (!Settings.canDrawOverlays(this)) {
                    Log.i("TAG", "onActivityResult: ");
                } else {
                    setDb(type);
                }
            }
        }
    }
}
