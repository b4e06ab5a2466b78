/*
 * Lets the user create or edit a recurring Quran reading reminder: the time, how many verses or
 * pages to read, the snooze interval, the reading order and which surahs to read. onCreate chooses
 * add or update mode from the "select_activity" extra and, when updating, loads the stored record
 * into the widgets. The popups write their choices into shared fields (snoozeTime, namyeshQuran,
 * chooseSooreh), and saveData or updateData read those fields later. Saving schedules an exact
 * AlarmManager broadcast keyed by the alarm id and writes the reminder and its surah rows to the
 * local database. For signed-in users it then sends the reminder to the server, or sets a sync
 * flag when offline. flagChanging and flagExit decide whether leaving the screen asks to save
 * first.
 */
package com.velrinia.tazkereh.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;

import com.velrinia.tazkereh.App;
import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.adapter.ListSoorehAdapter;
import com.velrinia.tazkereh.db.MyDatabaseHelper;
import com.velrinia.tazkereh.model.AddEventModel;
import com.velrinia.tazkereh.model.EventRecurringPattern;
import com.velrinia.tazkereh.model.NotificationID;
import com.velrinia.tazkereh.model.quran.QuranReminderTable;
import com.velrinia.tazkereh.model.quran.QuranSoorehReminderTable;
import com.velrinia.tazkereh.notificationSami.ReminderAlarmManagerBroadcast;
import com.velrinia.tazkereh.service.BaseApiService;
import com.velrinia.tazkereh.service.RetrofitClientNew;
import com.velrinia.tazkereh.util.Constants;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.velrinia.tazkereh.util.Util;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own listener for view clicks, the surah search box and the number picker.
 * onClick dispatches on the view id, and onQueryTextChange forwards to whichever ListSoorehAdapter
 * the last opened settings popup created.
 */
public class AddQuranReminderActivity extends BaseActivity implements View.OnClickListener, SearchView.OnQueryTextListener, NumberPicker.OnValueChangeListener {
    private static final String TAG = "AddQuranActivity";
    private TimePicker timePicker;
    private ImageView background;
    private TextView safhe;
    private TextView aye;
    private TextView txt;
    private TextView reminderText;
    private ImageView menu;
    private NumberPicker numberOfAyehPage;
    private TextView save;
    private ImageView spinner;
    private ImageView switchForSnooze;
    private AlarmManager alarmManager;
    private PendingIntent pendingIntent;
    private MyDatabaseHelper myUser;
    private FirebaseAnalytics mFirebaseAnalytics;
    private ListView list;
    private SearchView editsearch;
    private ListSoorehAdapter adapter;
    /**
     * Surah names copied from R.array.sooreh in onCreate. List position p corresponds to surah
     * number p + 1, which is the value saveSooreh stores.
     */
    private ArrayList<String> some_Array = new ArrayList<String>();
    /**
     * Surah rows for this reminder. A row with number 0 stands for the whole Quran. A first row
     * with a non-zero number means specific surahs were picked, which is the test used in onCreate
     * and in both settings popups. An empty list also means the whole Quran, and saving then
     * writes the number-0 row.
     */
    private ArrayList<QuranSoorehReminderTable> chooseSooreh = new ArrayList<QuranSoorehReminderTable>();
    /**
     * Reading order: "T" when the random option is chosen, "M" otherwise. Every reader treats any
     * value other than "T" as "M" and normalizes the field to "M".
     */
    private String namyeshQuran = "M";
    private boolean switchSnooze = false;
    /**
     * Snooze minutes saved with the reminder: 0 when snooze is off, otherwise 5, 10 or 15 as set
     * by the snooze popup's done button.
     */
    private int snoozeTime = 0;
    private int hour;
    private int minute;
    /**
     * -1 means add mode. Any other value is the position passed in the update intent, and it makes
     * the save paths call updateData instead of saveData.
     */
    private int updateEventQuranPosition = -1;
    private String updateId = "";
    private int updateidAlarm = -1;
    private BaseApiService mApiService;
    String activity = "";
    /**
     * Alarm id of the reminder being edited. It serves as the local record id, the PendingIntent
     * request code and the parent id of newly picked surah rows. onCreate gives it a random value
     * for a new reminder and replaces it with the stored id in update mode.
     */
    int alarm = -1;
    /**
     * Stays true unless the reading order is changed in popupDisplaySetting or done is pressed in
     * popupDisplaySetting2. While it is true, updateData keeps the stored last-read position; once
     * it is false, reading restarts at 0.
     */
    boolean flag = true;
    /**
     * Set just before a save or a confirmed discard, so that onBackPressed finishes the activity
     * instead of asking again.
     */
    boolean flagExit = false;
    /**
     * Set by every user edit. While flagExit is still false, it makes onBackPressed show the save
     * prompt.
     */
    boolean flagChanging = false;

    /**
     * Adjusts toolbar views inherited from BaseActivity. It reads the activity field, so onCreate
     * must set that field first. The back button becomes a save button that makes the same
     * add-or-update choice as the save view in onClick.
     */
    public void BaseActivitySetting() {
        navigation_menu.setImageResource(R.drawable.menu_white2);
        back.setImageResource(R.drawable.save_white);
        search.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);
        iconTitle.setVisibility(View.GONE);
        // Only "add" gets the add title; "update" and any other value get the edit wording.
        if (activity.equals("add")) {
            title.setText("افزودن " + getResources().getString(R.string.quran));
        } else {
            title.setText("ویرایش " + getResources().getString(R.string.quran));
        }
        title.setTextColor(getResources().getColor(R.color.white));
        backClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // flagExit is set before saving because saveData and updateData end with
                // onBackPressed, which would otherwise reopen the save prompt.
                flagExit = true;
                flagChanging = true;
                if (updateEventQuranPosition == -1) {
                    Constants.flagHuawi = true;
                    saveData();
                } else {
                    updateData();
                }
            }
        });
    }

    /**
     * Appends surah number p + 1 under the current alarm id. The row id is the list size at the
     * moment of adding, so three picks in a row get ids "0", "1" and "2". flagChanging marks the
     * edit for the exit prompt.
     */
    public void saveSooreh(int p) {
        flagChanging = true;
        chooseSooreh.add(new QuranSoorehReminderTable(String.valueOf(chooseSooreh.size()), alarm, p + 1));
    }

    /**
     * Removes the sooreh that saveSooreh(p) added; the remaining rows keep their earlier ids.
     */
    public void rempveSooreh(int p) {
        // Only the first row whose number equals p + 1 is removed; if no row matches, the list is
        // left unchanged.
        for (int i = 0; i < chooseSooreh.size(); i++) {
            if (chooseSooreh.get(i).getNum() == p + 1) {
                chooseSooreh.remove(i);
                break;
            }
        }
    }

    /**
     * Rows in the main layout that show the surah scope and the reading order. They are looked up
     * in onCreate after initView and open popupDisplaySetting2 and popupDisplaySetting.
     */
    RelativeLayout allquran;
    RelativeLayout tasadof;
    TextView allqurantxt;
    TextView tasadoftxt;
    /**
     * Record loaded in update mode. updateData reads its last-read position from it while flag is
     * true. It stays null in add mode.
     */
    QuranReminderTable quranReminderTableUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = inflater.inflate(R.layout.activity_add_quran_reminder, null, false);
        // The inflated screen is inserted at index 0 of the drawer layout from BaseActivity, so it
        // sits beneath any views already in that layout.
        mDrawer_layout.addView(convertView, 0);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundl = new Bundle();
        bundl.putInt("quran", 1);
        mFirebaseAnalytics.logEvent("AddQuranReminderActivity", bundl);
        Random random = new Random();
        // New reminders get a random id in 0..999999 plus NotificationID.getID(). Update mode
        // overwrites this value further down.
        alarm = random.nextInt(1000000) + NotificationID.getID();
        Intent intent = getIntent();
        // The activity extra must be read before BaseActivitySetting, which picks the title from
        // it.
        if (intent.getStringExtra("select_activity") != null) {
            activity = intent.getStringExtra("select_activity");
        }
        BaseActivitySetting();
        // initView creates myUser and binds timePicker and switchForSnooze. The update branch
        // below uses all of them, so initView must run first.
        initView();
        allquran = findViewById(R.id.allquran);
        tasadof = findViewById(R.id.tasadof);
        allqurantxt = findViewById(R.id.allqurantxt);
        tasadoftxt = findViewById(R.id.tasadoftxt);
        String[] strings = getResources().getStringArray(R.array.sooreh);
        for (int i = 0; i < strings.length; i++) {
            some_Array.add(strings[i]);
        }
        if (activity.equals("add")) {
            // In add mode only the snooze switch state is restored from preferences. snoozeTime
            // stays 0 until the snooze popup sets it.
            switchSnooze = SharedPrefManager.getQuranReminderSnooze(getApplicationContext());
            updateEventQuranPosition = -1;
        } else if (activity.equals("update")) {
            // A missing extra defaults to 0, and the same position is passed to both getMyQuran
            // and getSpecailSoorehList. Keeping the fetched id and idAlarm lets updateData rewrite
            // the same row and cancel the same alarm.
            updateEventQuranPosition = getIntent().getIntExtra("position", 0);
            quranReminderTableUpdate = myUser.getMyQuran(updateEventQuranPosition);
            updateId = quranReminderTableUpdate.getId();
            updateidAlarm = quranReminderTableUpdate.getIdAlarm();
            alarm = updateidAlarm;
            snoozeTime = quranReminderTableUpdate.getSnooze();
            // Any stored snooze above 0 counts as on.
            if (snoozeTime > 0) {
                switchSnooze = true;
            } else {
                switchSnooze = false;
            }
            if (switchSnooze == true) {
                switchForSnooze.setImageResource(R.drawable.switch_quran_on);
            } else {
                switchForSnooze.setImageResource(R.drawable.switch_quran_of);
            }
            namyeshQuran = quranReminderTableUpdate.getNamayesh();
            // setHour and setMinute need API 23; older versions use the deprecated setCurrentHour
            // and setCurrentMinute.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                timePicker.setHour(quranReminderTableUpdate.getHour());
            } else {
                timePicker.setCurrentHour(quranReminderTableUpdate.getHour());
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                timePicker.setMinute(quranReminderTableUpdate.getMinute());
            } else {
                timePicker.setCurrentMinute(quranReminderTableUpdate.getMinute());
            }
            // Setting the picker above fires onTimeChanged, which sets flagChanging. Resetting the
            // flag here keeps the loaded values from counting as user edits.
            flagChanging = false;
            // The stored type picks the txt label, and saveData and updateData read that label
            // back to decide between "Page" and "Aye".
            if (quranReminderTableUpdate.getType().equals("Page")) {
                txt.setText(getResources().getString(R.string.page));
                background.setImageResource(R.drawable.safhe);
            } else {
                txt.setText(getResources().getString(R.string.aye));
                background.setImageResource(R.drawable.aye);
            }
            numberOfAyehPage.setValue(quranReminderTableUpdate.getNum());
            chooseSooreh = myUser.getSpecailSoorehList(updateEventQuranPosition);
            // The first stored row shows the scope: number 0 is the whole-Quran row written on
            // save, and any other number means chosen surahs.
            if (chooseSooreh.size() != 0 && chooseSooreh.get(0).getNum() != 0) {
                allqurantxt.setText("سوره ها");
            } else {
                allqurantxt.setText("کل قرآن");
            }
            // Any value other than "T" is shown as sequential and normalized to "M".
            if (namyeshQuran.equals("T")) {
                tasadoftxt.setText("تصادفی");
            } else {
                tasadoftxt.setText("متوالی");
                namyeshQuran = "M";
            }
        }
        allquran.setOnClickListener(this);
        tasadof.setOnClickListener(this);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filters the adapter built by the most recently opened settings popup, whose search box
        // is the only one wired to this listener.
        adapter.filter(newText);
        return false;
    }

    public void initView() {
        mApiService = new RetrofitClientNew(getApplicationContext()).getmService();
        myUser = new MyDatabaseHelper(getApplicationContext());
        timePicker = findViewById(R.id.timePicker);
        timePicker.setIs24HourView(true);
        timePicker.setIs24HourView(true);
        // The default time is one minute from now, so an untouched new reminder fires shortly
        // instead of rolling over to the next day in setAlarm. Calendar.add carries the minute
        // into the hour and day, so at 23:59 the picker shows 00:00.
        Calendar nextMinute = Calendar.getInstance();
        nextMinute.add(Calendar.MINUTE, 1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            timePicker.setHour(nextMinute.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(nextMinute.get(Calendar.MINUTE));
        } else {
            timePicker.setCurrentHour(nextMinute.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(nextMinute.get(Calendar.MINUTE));
        }
        // Any time change marks the form as edited. onCreate clears the flag again after loading a
        // record for update.
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                flagChanging = true;
            }
        });
        background = findViewById(R.id.background);
        aye = findViewById(R.id.aye);
        safhe = findViewById(R.id.safhe);
        menu = findViewById(R.id.menu);
        spinner = findViewById(R.id.spinner);
        switchForSnooze = findViewById(R.id.switchSnooze);
        txt = findViewById(R.id.txt);
        save = findViewById(R.id.save);
        reminderText = findViewById(R.id.reminderText);
        numberOfAyehPage = findViewById(R.id.numberPicker);
        // The picker allows 1 to 20 verses or pages. The chosen value becomes the reminder's num
        // and part of its title.
        numberOfAyehPage.setMinValue(1);
        numberOfAyehPage.setMaxValue(20);
        numberOfAyehPage.setOnValueChangedListener(this);
        aye.setOnClickListener(this);
        menu.setOnClickListener(this);
        safhe.setOnClickListener(this);
        spinner.setOnClickListener(this);
        switchForSnooze.setOnClickListener(this);
        reminderText.setOnClickListener(this);
        save.setOnClickListener(this);
    }

    /**
     * Id of the radio button currently selected in the snooze popup. It is set when the popup is
     * built and on every change, and done reads it.
     */
    int checkId;

    /**
     * Builds the snooze-interval popup. Preselection follows snoozeTime: 0 or 5 checks the first
     * option, 10 the second, and any other value the third. reminderText is updated for every case
     * except 0. Outside touches do not dismiss this popup; done dismisses it after writing
     * snoozeTime.
     */
    private PopupWindow popupDisplay() {
        final PopupWindow popupWindow = new PopupWindow(this);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.popup_layout_snooz_quran, null);
        TextView done = view.findViewById(R.id.done);
        final RadioGroup rgroup = view.findViewById(R.id.radioGroup);
        final RadioButton rb = rgroup.findViewById(R.id.radioButton1);
        final RadioButton rb2 = rgroup.findViewById(R.id.radioButton2);
        final RadioButton rb3 = rgroup.findViewById(R.id.radioButton3);
        if (snoozeTime == 5 || snoozeTime == 0) {
            rb.setChecked(true);
            if (snoozeTime == 5)
                reminderText.setText(rb.getText().toString());
        } else if (snoozeTime == 10) {
            reminderText.setText(rb2.getText().toString());
            rb2.setChecked(true);
        } else {
            rb3.setChecked(true);
            reminderText.setText(rb3.getText().toString());
        }
        // checkId is read after preselection, so done still works when the user never touches the
        // radio group.
        checkId = rgroup.getCheckedRadioButtonId();
        rgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                checkId = checkedId;
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pressing done always turns snooze on. If the selection was not changed in this
                // popup, checkId holds the preselected option.
                switchSnooze = true;
                switchForSnooze.setImageResource(R.drawable.switch_on);
                if (checkId == rb.getId()) {
                    reminderText.setText(rb.getText().toString());
                    snoozeTime = 5;
                } else if (checkId == rb2.getId()) {
                    snoozeTime = 10;
                    reminderText.setText(rb2.getText().toString());
                } else if (checkId == rb3.getId()) {
                    snoozeTime = 15;
                    reminderText.setText(rb3.getText().toString());
                }
                popupWindow.dismiss();
            }
        });
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        return popupWindow;
    }

    /**
     * Builds the full settings popup, opened from the menu icon and the order row, with the surah
     * scope, a searchable surah list and the reading order. Each call creates a new
     * ListSoorehAdapter from the current position and alarm id and stores it, with the list and
     * search view, in the shared fields. Choices are written to chooseSooreh and namyeshQuran as
     * they are made; done only dismisses.
     */
    private PopupWindow popupDisplaySetting() {
        final PopupWindow popupWindow = new PopupWindow(this);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.popup_layout_quran, null);
        TextView done = view.findViewById(R.id.done);
        final RadioGroup rgroup = view.findViewById(R.id.radioGroup);
        final RadioGroup rgroup2 = view.findViewById(R.id.namayesh);
        list = view.findViewById(R.id.listview);
        final CardView cardSearch = view.findViewById(R.id.cardSearch);
        LinearLayout layTop = view.findViewById(R.id.layTop);
        layTop.setVisibility(View.GONE);
        adapter = new ListSoorehAdapter(this, some_Array, updateEventQuranPosition, alarm);
        list.setAdapter(adapter);
        editsearch = view.findViewById(R.id.search);
        editsearch.setOnQueryTextListener(this);
        final RadioButton allQuran = view.findViewById(R.id.radioButton1);
        RadioButton sooreh = view.findViewById(R.id.radioButton2);
        // Preselection happens before the listener is attached, so it neither marks the form as
        // changed nor clears chooseSooreh.
        if (chooseSooreh.size() != 0 && chooseSooreh.get(0).getNum() != 0) {
            sooreh.setChecked(true);
        } else {
            allQuran.setChecked(true);
        }
        if (allQuran.isChecked()) {
            list.setVisibility(View.GONE);
            cardSearch.setVisibility(View.GONE);
        } else {
            list.setVisibility(View.VISIBLE);
            cardSearch.setVisibility(View.VISIBLE);
        }
        rgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching to whole Quran discards every chosen surah. Switching to surahs clears
                // only the whole-Quran row. For example, [(0, id, 0)] loaded from the database
                // becomes empty so picking starts fresh, while [(0, id, 3)] is kept.
                if (allQuran.isChecked()) {
                    flagChanging = true;
                    list.setVisibility(View.GONE);
                    cardSearch.setVisibility(View.GONE);
                    chooseSooreh.clear();
                } else {
                    flagChanging = true;
                    if (chooseSooreh.size() != 0 && chooseSooreh.get(0).getNum() == 0) {
                        chooseSooreh.clear();
                    }
                    list.setVisibility(View.VISIBLE);
                    cardSearch.setVisibility(View.VISIBLE);
                }
            }
        });
        RadioButton motavali = view.findViewById(R.id.motavali);
        RadioButton tasadof = view.findViewById(R.id.tasadof);
        // As in onCreate, any value other than "T" selects sequential and is normalized to "M".
        if (namyeshQuran.equals("T")) {
            tasadof.setChecked(true);
        } else {
            motavali.setChecked(true);
            namyeshQuran = "M";
        }
        rgroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A cleared group reports -1, for which findViewById returns null, hence the null
                // check.
                RadioButton radioButton = group.findViewById(checkedId);
                if (radioButton != null) {
                    flagChanging = true;
                    flag = false;
                    tasadoftxt.setText(radioButton.getText().toString());
                    // The order is recognized by comparing the button text with R.string.tasadofi,
                    // so the layout text must match that resource. Clearing flag above makes
                    // updateData restart the last-read position, because the order changed.
                    if (radioButton.getText().toString().equals(getResources().getString(R.string.tasadofi))) {
                        namyeshQuran = "T";
                    } else
                        namyeshQuran = "M";
                }
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        popupWindow.setTouchable(true);
        // The popup is focusable and outside-touchable, so touching outside it closes it and keeps
        // every choice already written.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        return popupWindow;
    }

    /**
     * Uses the same layout as popupDisplaySetting but is opened from the scope row, with the
     * reading-order header, divider and group hidden. It also mirrors the scope in allqurantxt.
     * Pressing done clears flag, so a later update restarts the last-read position even if nothing
     * changed; closing by an outside touch leaves flag alone.
     */
    private PopupWindow popupDisplaySetting2() {
        final PopupWindow popupWindow = new PopupWindow(this);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.popup_layout_quran, null);
        ImageView line = view.findViewById(R.id.line);
        TextView showtxt = view.findViewById(R.id.showtxt);
        line.setVisibility(View.GONE);
        showtxt.setVisibility(View.GONE);
        TextView done = view.findViewById(R.id.done);
        final RadioGroup rgroup = view.findViewById(R.id.radioGroup);
        final RadioGroup rgroup2 = view.findViewById(R.id.namayesh);
        rgroup2.setVisibility(View.GONE);
        list = view.findViewById(R.id.listview);
        final CardView cardSearch = view.findViewById(R.id.cardSearch);

        adapter = new ListSoorehAdapter(this, some_Array, updateEventQuranPosition, alarm);
        list.setAdapter(adapter);
        editsearch = view.findViewById(R.id.search);
        editsearch.setOnQueryTextListener(this);
        final RadioButton allQuran = view.findViewById(R.id.radioButton1);
        RadioButton sooreh = view.findViewById(R.id.radioButton2);
        if (chooseSooreh.size() != 0 && chooseSooreh.get(0).getNum() != 0) {
            sooreh.setChecked(true);
        } else {
            allQuran.setChecked(true);
        }
        if (allQuran.isChecked()) {
            list.setVisibility(View.GONE);
            cardSearch.setVisibility(View.GONE);
        } else {
            list.setVisibility(View.VISIBLE);
            cardSearch.setVisibility(View.VISIBLE);
        }
        rgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any scope change marks the form edited. The clearing rules are the same as in
                // popupDisplaySetting.
                flagChanging = true;
                if (allQuran.isChecked()) {
                    allqurantxt.setText("کل قرآن");
                    list.setVisibility(View.GONE);
                    cardSearch.setVisibility(View.GONE);
                    chooseSooreh.clear();
                } else {
                    allqurantxt.setText("سوره ها");
                    if (chooseSooreh.size() != 0 && chooseSooreh.get(0).getNum() == 0) {
                        chooseSooreh.clear();
                    }
                    list.setVisibility(View.VISIBLE);
                    cardSearch.setVisibility(View.VISIBLE);
                }
            }
        });
        RadioButton motavali = view.findViewById(R.id.motavali);
        RadioButton tasadof = view.findViewById(R.id.tasadof);
        if (namyeshQuran.equals("T")) {
            tasadof.setChecked(true);
        } else {
            motavali.setChecked(true);
            namyeshQuran = "M";
        }
        rgroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = group.findViewById(checkedId);
                if (radioButton != null) {
                    flagChanging = true;
                    if (radioButton.getText().toString().equals(getResources().getString(R.string.tasadofi))) {
                        namyeshQuran = "T";
                    } else
                        namyeshQuran = "M";
                }
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = false;
                popupWindow.dismiss();
            }
        });
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        return popupWindow;
    }

    /**
     * Builds a new record from the widgets and shared fields and saves it. The order matters: the
     * hour and minute fields must be read from the picker before setAlarm, which uses those fields
     * rather than the model. setSooreh must also run before SaveServer, because the whole model,
     * surah list included, is serialized as the event value.
     */
    private void saveData() {
        QuranReminderTable userModel = new QuranReminderTable();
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
        // The local id is the reminder's alarm id. For signed-in users, SaveServer later
        // replaces it with the server's userEventId.
        userModel.setId(String.valueOf(alarm));
        userModel.setIdAlarm(alarm);
        userModel.setNum(numberOfAyehPage.getValue());
        // The title combines the picker value and the current txt label, so a value of 5 with the
        // page label yields a title containing "5" followed by that label.
        userModel.setTit("قرائت " + numberOfAyehPage.getValue() + " " + txt.getText().toString() + " قرآن کریم ");
        userModel.setHour(hour);
        userModel.setMinute(minute);
        userModel.setSnooze(snoozeTime);
        userModel.setNamayesh(namyeshQuran);
        // New reminders start reading from the beginning.
        userModel.setLastAyePAgeRead(0);
        userModel.setLastSoorehRead(0);
        // The type follows the visible txt label, which the aye and safhe buttons and the update
        // branch of onCreate set.
        if (txt.getText().toString().equals(getResources().getString(R.string.page))) {
            userModel.setType("Page");
        } else {
            userModel.setType("Aye");
        }
        // Only the switch state is remembered for the next new reminder; the interval itself goes
        // into the record as snooze.
        SharedPrefManager.setQuranReminderSnooze(getApplicationContext(), switchSnooze);
        setAlarm(userModel);
        myUser.insertDataQuran(userModel);
        ArrayList<QuranSoorehReminderTable> list = new ArrayList<>();
        // When no surah is picked, a single row with id "0" and number 0 marks the whole Quran
        // under this alarm id.
        if (chooseSooreh.size() == 0) {
            myUser.insertDataSooreh("0", userModel.getIdAlarm(), 0);
            list.add(new QuranSoorehReminderTable("0", userModel.getIdAlarm(), 0));
        }
        // Picked rows already carry the alarm id from saveSooreh, so they attach to this reminder.
        for (int i = 0; i < chooseSooreh.size(); i++) {
            myUser.insertDataSooreh(chooseSooreh.get(i).getId(), chooseSooreh.get(i).getIdq(), chooseSooreh.get(i).getNum());
            list.add(new QuranSoorehReminderTable(chooseSooreh.get(i).getId(), chooseSooreh.get(i).getIdq(), chooseSooreh.get(i).getNum()));
        }
        userModel.setSooreh(list);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundl = new Bundle();
        bundl.putInt("counter", 1);
        mFirebaseAnalytics.logEvent("AddQuranReminderActivityNewAction", bundl);
        // Guests keep the reminder only locally. Signed-in users without a connection get the sync
        // flag set so the record can be sent later. onBackPressed finishes at once because every
        // caller sets flagExit, while the server request keeps running asynchronously.
        if (SharedPrefManager.isGuest(getApplicationContext())) {
            onBackPressed();
            return;
        } else {
            if (Util.isConnected()) {
                SaveServer(userModel);
            } else {
                SharedPrefManager.setFlagSynch(App.myContext, true);
            }
            onBackPressed();
        }
    }

    /**
     * Rewrites the existing record under its stored id and alarm id. The old alarm is cancelled
     * and rescheduled at the new time. The surah rows are replaced: every row for the alarm id is
     * deleted, then chooseSooreh, which holds the loaded rows plus any edits, is written back.
     */
    private void updateData() {
        QuranReminderTable userModel = new QuranReminderTable();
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
        userModel.setId(updateId);
        userModel.setIdAlarm(updateidAlarm);
        userModel.setNum(numberOfAyehPage.getValue());
        userModel.setTit("قرائت " + numberOfAyehPage.getValue() + " " + txt.getText().toString() + " قرآن کریم ");
        userModel.setHour(hour);
        userModel.setMinute(minute);
        userModel.setSnooze(snoozeTime);
        userModel.setNamayesh(namyeshQuran);
        // Last-read progress is kept unless flag was cleared, for example by changing the reading
        // order.
        if (flag) {
            userModel.setLastAyePAgeRead(quranReminderTableUpdate.getLastAyePAgeRead());
            userModel.setLastSoorehRead(quranReminderTableUpdate.getLastSoorehRead());
        } else {
            userModel.setLastAyePAgeRead(0);
            userModel.setLastSoorehRead(0);
        }
        if (txt.getText().toString().equals(getResources().getString(R.string.page))) {
            userModel.setType("Page");
        } else {
            userModel.setType("Aye");
        }
        SharedPrefManager.setQuranReminderSnooze(getApplicationContext(), switchSnooze);
        // cancelAlarm rebuilds the same component, action and request code, so it matches the
        // PendingIntent made by setAlarm; extras are not part of that match.
        cancelAlarm(userModel);
        setAlarm(userModel);
        myUser.updateDataQuran(userModel);
        myUser.deleteSooreh(updateidAlarm);
        ArrayList<QuranSoorehReminderTable> list = new ArrayList<>();
        if (chooseSooreh.size() == 0) {
            myUser.insertDataSooreh("0", userModel.getIdAlarm(), 0);
            list.add(new QuranSoorehReminderTable("0", userModel.getIdAlarm(), 0));
        }
        for (int i = 0; i < chooseSooreh.size(); i++) {
            myUser.insertDataSooreh(chooseSooreh.get(i).getId(), chooseSooreh.get(i).getIdq(), chooseSooreh.get(i).getNum());
            list.add(new QuranSoorehReminderTable(chooseSooreh.get(i).getId(), chooseSooreh.get(i).getIdq(), chooseSooreh.get(i).getNum()));
        }
        userModel.setSooreh(list);
        // As in saveData, guests stop after the local write, and an offline update only sets the
        // sync flag.
        if (SharedPrefManager.isGuest(getApplicationContext())) {
            onBackPressed();
            return;
        }
        if (Util.isConnected()) {
            updateServer(userModel);
        } else {
            SharedPrefManager.setFlagSynch(App.myContext, true);
        }

        onBackPressed();
    }

    /**
     * Sends the edited reminder as a recurring event of type 4, with one EventRecurringPattern for
     * each value 0 through 6. userEventId is the local id, which is the server's id once
     * SaveServer has stored the response. The full model goes into value as Gson JSON. A non-2xx
     * response or a network failure sets the sync flag instead of retrying here.
     */
    private void updateServer(QuranReminderTable userModel) {
        List<EventRecurringPattern> recurringPatterns = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            recurringPatterns.add(new EventRecurringPattern(i));
        }
        AddEventModel request = new AddEventModel();
        request.setEventTypeId(4);
        request.setUserEventId(userModel.getId());
        request.setHour(userModel.getHour());
        request.setMinute(userModel.getMinute());
        request.setIsRecurring(true);
        request.setTitle(userModel.getTit());
        request.setEventRecurringPattern(recurringPatterns);
        Gson gson = new Gson();
        String json = gson.toJson(userModel);
        request.setValue(json);
        // The stored authorization token is sent with a "bearer " prefix.
        String token = "bearer " + SharedPrefManager.getTokenAuthorization(getApplicationContext());
        mApiService.UpdateEvent(token, request).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    Toast.makeText(getApplicationContext(), "یادآور شما با موفقیت به روز رسانی شد...", Toast.LENGTH_LONG).show();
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
     * Creates the event on the server with the same fields as updateServer, minus userEventId,
     * after checking connectivity again. On success, the "userEventId" from the response's data
     * object replaces the local id through updateIdQuran(old, new). A JSONException while reading
     * it is only printed, and the success toast still shows.
     */
    private void SaveServer(QuranReminderTable userModel) {
        if (Util.isConnected()) {
            List<EventRecurringPattern> recurringPatterns = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                recurringPatterns.add(new EventRecurringPattern(i));
            }
            AddEventModel request = new AddEventModel();
            request.setEventTypeId(4);
            request.setHour(userModel.getHour());
            request.setMinute(userModel.getMinute());
            request.setIsRecurring(true);
            request.setTitle(userModel.getTit());
            Gson gson = new Gson();
            String json = gson.toJson(userModel);
            request.setValue(json);
            request.setEventRecurringPattern(recurringPatterns);
            String token = "bearer " + SharedPrefManager.getTokenAuthorization(getApplicationContext());
            mApiService.AddEvent(token, request).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Log.e("SERVERR", response.code() + "");
                    if (response.isSuccessful()) {
                        String number = "";
                        try {
                            // The data element is turned back into a JSON string by Gson and
                            // parsed with org.json, then userEventId is read as a String.
                            JSONObject object = new JSONObject(new Gson().toJson(response.body().get("data")));
                            number = (String) object.get("userEventId");
                            myUser.updateIdQuran(userModel.getId(), number);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(getApplicationContext(), "یادآور قرآن شما با موفقیت ذخیره شد...", Toast.LENGTH_LONG).show();
                    } else {
                        SharedPrefManager.setFlagSynch(App.myContext, true);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    SharedPrefManager.setFlagSynch(App.myContext, true);
                }
            });
        } else {
            SharedPrefManager.setFlagSynch(App.myContext, true);
        }
    }

    public void fetchQuran() {
    }

    /**
     * Schedules one exact wake-up broadcast to ReminderAlarmManagerBroadcast with action "qurann",
     * at the hour and minute fields. At 14:30, a pick of 09:15 has already passed today, so it
     * fires tomorrow at 09:15. A pick of 14:30 made at 14:30:20 also rolls over, because seconds
     * are zeroed. The trigger time is returned, though the callers here ignore it.
     */
    public Calendar setAlarm(QuranReminderTable userModel) {
        Calendar calendar = Calendar.getInstance();
        Calendar cur_cal = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (cur_cal.getTimeInMillis() > calendar.getTimeInMillis()) {               // add 1 day
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        Intent myIntent = new Intent(getApplicationContext(), ReminderAlarmManagerBroadcast.class);
        myIntent.setAction("qurann");
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle notificationBundle = new Bundle();
        // Both id keys carry the alarm id, and ALARM_TIME and Trigger carry the same trigger
        // millis.
        notificationBundle.putInt("ALARM_ID", userModel.getIdAlarm()); // notification id
        notificationBundle.putInt("ALARM_ID_", userModel.getIdAlarm()); // notification id
        notificationBundle.putString("ALARM_TITLE", getString(R.string.quran_reminder)); // notification title
        notificationBundle.putString("CONTENT", userModel.getTit());
        notificationBundle.putLong("ALARM_TIME", calendar.getTimeInMillis());
        notificationBundle.putInt("ALARM_Hour", hour);
        notificationBundle.putLong("Trigger", calendar.getTimeInMillis());
        notificationBundle.putInt("mab", -1);
        notificationBundle.putInt("ALARM_Minute", minute);
        myIntent.putExtras(notificationBundle);
        // Using the alarm id as the request code gives each reminder its own PendingIntent.
        // FLAG_UPDATE_CURRENT replaces the extras when one already exists for that id and action.
        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), userModel.getIdAlarm(), myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Every branch uses RTC_WAKEUP, so the alarm wakes the device.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }
        return calendar;
    }

    public void cancelAlarm(QuranReminderTable userModel) {
        Intent intent = new Intent(getApplicationContext(), ReminderAlarmManagerBroadcast.class);
        intent.setAction("qurann");
        // FLAG_NO_CREATE returns null when no matching PendingIntent exists, so nothing is
        // cancelled for a reminder that was never scheduled.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), userModel.getIdAlarm(), intent, PendingIntent.FLAG_NO_CREATE);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (pendingIntent != null)
            alarmManager.cancel(pendingIntent);
    }

    /**
     * Thin wrappers over the two snooze calculations below; together they give the time that lies
     * snooz minutes before hour:minute.
     */
    public int checkHour(int hour, int minute, int snooz) {
        return calculateTimeSnoozeHour(hour, minute, snooz);
    }

    public int checkMinute(int hour, int minute, int snooz) {
        return calculateTimeSnoozeMinute(hour, minute, snooz);
    }


    /**
     * Returns insertDataQuran's result directly; saveData calls myUser itself rather than this
     * method.
     */
    public boolean insertDataToDB(QuranReminderTable userModel) {
        return myUser.insertDataQuran(userModel);
    }

    @Override
    public void onClick(View view) {
        // The menu icon and the order row both open popupDisplaySetting, while the scope row opens
        // popupDisplaySetting2. The offsets place each popup relative to its anchor view.
        if (view.getId() == R.id.menu) {
            final PopupWindow popWindow;
            popWindow = popupDisplaySetting();
            popWindow.showAsDropDown(view, 0, -50);
        } else if (view.getId() == R.id.aye) {
            // The aye and safhe buttons act as a two-way toggle. Each highlights itself, clears
            // the other and sets txt, which later decides the saved type and title.
            flagChanging = true;
            aye.setBackgroundResource(R.drawable.frame_new_10radius_quran);
            aye.setTextColor(getResources().getColor(R.color.white));
            safhe.setBackgroundResource(0);
            safhe.setTextColor(getResources().getColor(R.color.color_text));
            txt.setText(getResources().getString(R.string.aye));
        } else if (view.getId() == R.id.safhe) {
            flagChanging = true;
            safhe.setBackgroundResource(R.drawable.frame_new_10radius_quran);
            safhe.setTextColor(getResources().getColor(R.color.white));
            aye.setBackgroundResource(0);
            aye.setTextColor(getResources().getColor(R.color.color_text));
            txt.setText(getResources().getString(R.string.page));
        } else if (view.getId() == R.id.spinner) {
            // spinner and reminderText open the same snooze popup.
            final PopupWindow popWindow;
            popWindow = popupDisplay();
            popWindow.showAsDropDown(view, 0, -200);
        } else if (view.getId() == R.id.reminderText) {
            final PopupWindow popWindow;
            popWindow = popupDisplay();
            popWindow.showAsDropDown(view, 0, -200);
        } else if (view.getId() == R.id.save) {
            // Save follows the same rule as the toolbar save: position -1 inserts, and anything
            // else updates.
            flagExit = true;
            if (updateEventQuranPosition == -1) {
                Constants.flagHuawi = true;
                saveData();
            } else {
                updateData();
            }
        } else if (view.getId() == R.id.switchSnooze) {
            // Turning snooze off resets snoozeTime to 0. Turning it on does not choose a time:
            // snoozeTime keeps its value until done in the snooze popup sets 5, 10 or 15.
            if (switchSnooze) {
                switchForSnooze.setImageResource(R.drawable.switch_quran_of);
                switchSnooze = false;
                snoozeTime = 0;
            } else {
                switchForSnooze.setImageResource(R.drawable.switch_quran_on);
                switchSnooze = true;
            }
        } else if (view.getId() == R.id.tasadof) {
            final PopupWindow popWindow;
            popWindow = popupDisplaySetting();
            popWindow.showAsDropDown(view, -60, 0);
        } else if (view.getId() == R.id.allquran) {
            final PopupWindow popWindow;
            popWindow = popupDisplaySetting2();
            popWindow.showAsDropDown(view, -60, 0);
        }
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Any picker change marks the form as edited.
        flagChanging = true;
    }

    /**
     * Inner class, so its buttons can reach this activity's fields. Yes saves or updates exactly
     * like the save button, and the save method's own onBackPressed then finishes. No sets
     * flagExit before calling onBackPressed; without that order the same dialog would open again.
     */
    public class ViewDialogSaveSettng {
        public void showDialog(final Activity activity) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_quran_dlt_belrotro);
            TextView textView = dialog.findViewById(R.id.txt);
            TextView accept = dialog.findViewById(R.id.accept);
            accept.setText("بله");
            textView.setText("آیا تمایل به ذخیره تغییرات دارید؟");
            RelativeLayout btnYes = dialog.findViewById(R.id.rl_btn_yes);
            RelativeLayout btnNo = dialog.findViewById(R.id.rl_btn_no);
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    flagExit = true;
                    if (updateEventQuranPosition == -1) {
                        Constants.flagHuawi = true;
                        saveData();
                    } else {
                        updateData();
                    }
                    dialog.dismiss();
                }
            });
            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    flagExit = true;
                    onBackPressed();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // The prompt appears only for unsaved edits. Changing the number picker and pressing back
        // shows it. Pressing back right after opening a new reminder finishes directly, because
        // nothing has set flagChanging yet.
        if (!flagExit && flagChanging)
            new ViewDialogSaveSettng().showDialog(this);
        else
            super.onBackPressed();
    }


    /**
     * Hour of the time that lies requestSnoozeMinute minutes before requestHour:requestMinute. One
     * hour is borrowed when the minute would go below zero, and hour 0 wraps to 23. For 00:03 with
     * 5 this gives 23, and the minute method gives 3 + 55 = 58, so 23:58. At most one hour is
     * borrowed, which covers the 5, 10 and 15 minute intervals.
     */
    public int calculateTimeSnoozeHour(int requestHour, int requestMinute, int requestSnoozeMinute) {
        int result = 0;
        if (requestMinute < requestSnoozeMinute) {
            if ((requestHour - 1) < 0) {
                result = 23;
            } else {
                result = requestHour - 1;
            }
        } else {
            result = requestHour;
        }
        return result;
    }

    /**
     * Minute part of the same calculation: 10:20 with 15 gives 5, and 10:05 with 10 gives 5 + 50 =
     * 55, paired with hour 9.
     */
    public int calculateTimeSnoozeMinute(int requestHour, int requestMinute, int requestSnoozeMinute) {
        int result = 0;
        if (requestMinute >= requestSnoozeMinute) {
            result = requestMinute - requestSnoozeMinute;

        } else {
            result = requestMinute + (60 - requestSnoozeMinute);
        }
        return result;
    }
}
