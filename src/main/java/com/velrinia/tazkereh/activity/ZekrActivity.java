/*
 * Shows the user's saved reminders from a local Room database as two lists, active and expired.
 * From here the user can open one in ZekrEditNewActivity for editing, or enter a multi-select mode
 * that deletes rows locally, cancels their AlarmManager alarms and asks a server to delete the
 * matching events. setLists is the central refresh: it reads every row, classifies each one
 * against the current Persian date and time, and rebuilds both RecyclerView adapters. The click
 * handlers share the selection state: zekrDeleteList, the two select-all checkboxes and
 * selectDeleteVisible, with checkClickable keeping the delete button in step. A second Room
 * database maps notification ids to server event ids, so deletes and edits can find the server
 * event for a row.
 */
package com.velrinia.tazkereh.activity;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import calendar.DateConverter;
import calendar.PersianDate;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.adapters.zekr.ZekrActiveAdapter;
import com.velrinia.tazkereh.controllers.adapters.zekr.ZekrDeactiveAdapter;
import com.velrinia.tazkereh.controllers.interfaces.zekr.ZekrActiveItemInteraction;
import com.velrinia.tazkereh.controllers.interfaces.zekr.ZekrDeactiveItemInteraction;
import com.velrinia.tazkereh.dbroom.AppDatabase;
import com.velrinia.tazkereh.dbroom.models.ZekrModel;
import com.velrinia.tazkereh.dbroom.models.zekr.ZekrActiveModel;
import com.velrinia.tazkereh.dbroom.models.zekr.ZekrDeactiveModel;
import com.velrinia.tazkereh.dbroom.models.zekr.ZekrUpdateIdDbModel;
import com.velrinia.tazkereh.dialog.HuawDialog;
import com.velrinia.tazkereh.model.AddEventModel;
import com.velrinia.tazkereh.model.zekr_reminder.ZekrDeleteModel;
import com.velrinia.tazkereh.notification.ReminderAlarmManagerBroadcast;
import com.velrinia.tazkereh.service.BaseApiService;
import com.velrinia.tazkereh.service.RetrofitClientNew;
import com.velrinia.tazkereh.util.Constants;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.velrinia.tazkereh.util.Util;
import com.velrinia.tazkereh.util.UtilsApi;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for its own views and as the item listener for both adapters. The
 * drawer layout, toolbar views and navigation controls it touches are inherited from BaseActivity.
 */
public class ZekrActivity extends BaseActivity implements View.OnClickListener, ZekrActiveItemInteraction, ZekrDeactiveItemInteraction {

    /**
     * Persian month of today, written by setLists and compared against each weekly reminder's
     * stored month.
     */
    int currentMonth;
    LinearLayout addEventClick;
    TextView addEventClick2;
    /**
     * Room database file "zekrmodel" holding the reminder rows. It is opened in initializeDb and
     * closed in onDestroy.
     */
    AppDatabase dbDays;
    ZekrActiveAdapter zekrActiveAdapter;
    ZekrDeactiveAdapter zekrDeactiveAdapter;
    List<ZekrActiveModel> zekrActiveList;
    List<ZekrDeactiveModel> zekrDeactiveList;
    /**
     * Snapshot of every reminder row taken by setLists. The delete paths look up rows in it by
     * notification id, so it has to be refreshed after each change to the table.
     */
    List<ZekrModel> allZekrList;
    RecyclerView activeRecyclerView, deactiveRecyclerView;
    TextView txt_active_more, txt_deactive_more;
    TextView emptyMessage;
    RelativeLayout ll_header_active, ll_header_deactive;
    private FirebaseAnalytics mFirebaseAnalytics;
    List<ZekrActiveModel> zekrActiveList2;
    List<ZekrDeactiveModel> zekrDeactiveList2;
    TextView txt_header;
    BaseApiService mApiService;
    /**
     * Second database file, built from the same AppDatabase class, whose rows pair a reminder's
     * notification id with a server event id.
     */
    AppDatabase dbZekrUpdateId;

    RelativeLayout rl_delate_all, rl_delate_all_check, rl_delate_all_check_deactive, rl_delate_all_deactive;
    LinearLayout ll_bottom_delete;
    TextView txt_cancel_delete, txt_delete_all;
    /**
     * Entries picked for deletion, each holding a row id and a notification id. The checkbox
     * callbacks and the select-all listeners fill it, and cancel and the delete paths empty it.
     */
    List<ZekrDeleteModel> zekrDeleteList = new ArrayList<>();
    AppCompatCheckBox chk_all_delete, chk_all_delete_deactive;
    /**
     * Checkbox flags that setLists and the "more" handlers pass to the adapters. Only deleteAll
     * writes them, setting both to false. The delete-mode handlers pass literal values instead.
     */
    boolean showitemDltChk = false;
    boolean allItemChecked = false;
    /**
     * True while delete mode is open. While it is set, both edit callbacks ignore row clicks.
     */
    boolean selectDeleteVisible = false;
    ImageView img_shad;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The order matters. The layout is inflated before initView binds its views, and initView
        // runs before initializeDb, because initializeDb calls setLists, which writes to those
        // views.
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent and then added at index 0 of the base drawer layout, so this
        // screen's content comes first among the drawer's children.
        final View contentView = inflater.inflate(R.layout.activity_zekr, null, false);
        mDrawer_layout.addView(contentView, 0);
        Util.setStatusBarWhite(this);
        mApiService = UtilsApi.getAPIService();

        // Toolbar views from the base activity: search and title icon are hidden, and the back
        // arrow is shown with a white icon.
        search.setVisibility(View.GONE);
        iconTitle.setVisibility(View.GONE);
        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.drawable.back_white);
        searchView.setVisibility(View.GONE);

        navigation_menu.setImageResource(R.drawable.menu_white2);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Logs one analytics event named after this screen, carrying a single int parameter.
        Bundle bundle = new Bundle();
        bundle.putInt("zekr", 1);
        mFirebaseAnalytics.logEvent("ZekrActivity", bundle);
        initView();

        initializeDb();

        String source = getIntent().getStringExtra("source");

        // The launch-origin check runs only when the intent carries source "ZekrEditNewActivity",
        // and only while the stored app-launch flag is still false.
        if (source != null && source.equals("ZekrEditNewActivity")) {

            // check for app launch count
            if (!SharedPrefManager.getAppLaunch(getApplicationContext())) {

                boolean isFound = false;

                // Walks Constants.POWERMANAGER_INTENTS and stops at the first intent that resolves
                // to an activity on this device, showing HuawDialog for it.
                for(Intent intent: Constants.POWERMANAGER_INTENTS) {
                    if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        HuawDialog huawDialog = new HuawDialog();
                        huawDialog.showDialog(ZekrActivity.this);
                        isFound = true;
                        break;
                    }
                }

                // The launch flag is set only when no listed intent resolves. When one does
                // resolve, the dialog is shown and this method leaves the flag false.
                if (!isFound) {
                    SharedPrefManager.setAppLaunch(this, true);
                }
            }
        }

    }

    /**
     * Both builders allow main-thread queries, which every DAO call in this class depends on
     * because they all run on the UI thread. If Room finds no migration for a schema version
     * change, fallbackToDestructiveMigration recreates the tables and drops their data.
     */
    private void initializeDb() {
        dbDays = Room.databaseBuilder(getApplicationContext(),
                        AppDatabase.class, "zekrmodel")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();

        dbZekrUpdateId = Room.databaseBuilder(getApplicationContext(),
                        AppDatabase.class, "zekrupdateiddbmodel")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();

        setLists();
    }

    /**
     * Sorts each row into the active or expired list. Rows with the daily or monthly switch on are
     * always active. Weekly-only rows are active when their stored Persian month is at or after
     * today's month. Every other row is compared field by field on year, month, day, hour and
     * minute. The method then rebuilds the headers, the empty state and both adapters.
     */
    private void setLists() {
        PersianDate pDateToday = DateConverter.jdnToPersian(Util.getTodayJdn());
        currentMonth = pDateToday.getMonth();

        // The freshly allocated list is replaced at once by the DAO's result.
        allZekrList = new ArrayList<>();
        allZekrList = dbDays.zekrDaysDao().getAllZekrList();
        zekrActiveList = new ArrayList<>();
        zekrDeactiveList = new ArrayList<>();
        int size = allZekrList.size();
        for (int i = 0; i < size; i++) {
            boolean isday = allZekrList.get(i).isDailySwitch();
            boolean isHaftegi = allZekrList.get(i).isWeeklySwitch();
            boolean isMah = allZekrList.get(i).isMonthlySwitch();

            if (isday || isMah) {
                addToActiveList(i);
            } else if (isHaftegi && isMah) {
                addToActiveList(i);
            } else if (isHaftegi && !isMah && allZekrList.get(i).getPersian_month() >= currentMonth) {
                addToActiveList(i);
            } else if (isHaftegi && !isMah && allZekrList.get(i).getPersian_month() < currentMonth) {
                addToDeactiveList(i);
            } else {

                // One-time reminder. A row counts as active when its stored moment is later than
                // now, or equal to it down to the minute.
                Calendar calendar = Calendar.getInstance();
                PersianDate pDate = DateConverter.jdnToPersian(Util.getTodayJdn());
                int currentYear = pDate.getYear();
                // This local hides the field currentMonth and holds the same value, because it
                // comes from the same conversion of today.
                int currentMonth = pDate.getMonth();
                int currentDay = pDate.getDayOfMonth();
                // Hour and minute come from the current Date in the device's default time zone.
                // The date parts come from the Persian conversion of today.
                int currentHour = calendar.getTime().getHours();
                int currentMinute = calendar.getTime().getMinutes();

                if (allZekrList.get(i).getPersian_year() > currentYear) {
                    addToActiveList(i);
                } else if (allZekrList.get(i).getPersian_year() == currentYear && allZekrList.get(i).getPersian_month() > currentMonth) {
                    addToActiveList(i);
                } else if (allZekrList.get(i).getPersian_year() == currentYear && allZekrList.get(i).getPersian_month() == currentMonth && allZekrList.get(i).getPersian_day_of_month() > currentDay) {
                    addToActiveList(i);
                } else if (allZekrList.get(i).getPersian_year() == currentYear && allZekrList.get(i).getPersian_month() == currentMonth && allZekrList.get(i).getPersian_day_of_month() == currentDay && allZekrList.get(i).getHour() > currentHour) {
                    addToActiveList(i);
                } else if (allZekrList.get(i).getPersian_year() == currentYear && allZekrList.get(i).getPersian_month() == currentMonth && allZekrList.get(i).getPersian_day_of_month() == currentDay && allZekrList.get(i).getHour() == currentHour && allZekrList.get(i).getMinute() >= currentMinute) {
                    addToActiveList(i);
                } else {
                    addToDeactiveList(i);
                }


            }


        }
        // Both lists are shown in the reverse of the order the DAO returned.
        Collections.reverse(zekrActiveList);
        Collections.reverse(zekrDeactiveList);
        // With both lists empty, the empty message and the second add button replace the normal
        // add button.
        if (zekrActiveList.size() == 0 && zekrDeactiveList.size() == 0) {
            ll_header_active.setVisibility(View.GONE);
            ll_header_deactive.setVisibility(View.GONE);
            emptyMessage.setVisibility(View.VISIBLE);
            addEventClick2.setVisibility(View.VISIBLE);
            addEventClick.setVisibility(View.GONE);
        } else {
            emptyMessage.setVisibility(View.GONE);
            addEventClick2.setVisibility(View.GONE);
            addEventClick.setVisibility(View.VISIBLE);
        }

        // Both headers are reset here and shown again only for a non-empty list, so each header's
        // final visibility depends only on its own list's size.
        ll_header_deactive.setVisibility(View.GONE);
        ll_header_active.setVisibility(View.GONE);
        if (zekrActiveList.size() > 0) {
            ll_header_active.setVisibility(View.VISIBLE);
        }
        if (zekrDeactiveList.size() > 0) {
            ll_header_deactive.setVisibility(View.VISIBLE);
        }

        // hide the more buttons
        txt_active_more.setVisibility(View.GONE);
        txt_deactive_more.setVisibility(View.GONE);

        // Uses the field flags, so after deleteAll has cleared them the rows come back without
        // checked checkboxes.
        setActiveRecycler(showitemDltChk, allItemChecked);
        setDeactiveRecycler(showitemDltChk, allItemChecked);


        // When only expired rows exist, the delete entry in the expired header is offered. In
        // every other case it is hidden here.
        if (zekrActiveList.size() == 0 && zekrDeactiveList.size() > 0) {
            rl_delate_all_deactive.setVisibility(View.VISIBLE);
        } else {
            rl_delate_all_deactive.setVisibility(View.GONE);
        }


    }

    /**
     * Copies every field of allZekrList row i into a ZekrActiveModel tagged "active". The index
     * refers to allZekrList, so this must run while that list is the current snapshot.
     */
    private void addToActiveList(int i) {
        zekrActiveList.add(new ZekrActiveModel(allZekrList.get(i).getId(), allZekrList.get(i).getHour(), allZekrList.get(i).getMinute(), allZekrList.get(i).getName(), allZekrList.get(i).getAmount(), allZekrList.get(i).getDay_name(), allZekrList.get(i).getDay_of_week(),
                allZekrList.get(i).getSameDaysOfEachMonth_amount(), allZekrList.get(i).getStart_day(), allZekrList.get(i).getEnd_day(), allZekrList.get(i).getPersian_month_name(), allZekrList.get(i).getPersian_day_of_month(),
                allZekrList.get(i).getPersian_month(), allZekrList.get(i).getPersian_year(), allZekrList.get(i).getCivil_day_of_month(), allZekrList.get(i).getCivil_month(), allZekrList.get(i).getCivil_year(),
                allZekrList.get(i).getNotif_id(), allZekrList.get(i).isDailySwitch(), allZekrList.get(i).isWeeklySwitch(), allZekrList.get(i).isMonthlySwitch(), allZekrList.get(i).isMultiSelectSwitch(), "active"));
    }

    /**
     * Same copy as addToActiveList, but builds a ZekrDeactiveModel tagged "expired".
     */
    private void addToDeactiveList(int i) {
        zekrDeactiveList.add(new ZekrDeactiveModel(allZekrList.get(i).getId(), allZekrList.get(i).getHour(), allZekrList.get(i).getMinute(), allZekrList.get(i).getName(), allZekrList.get(i).getAmount(), allZekrList.get(i).getDay_name(), allZekrList.get(i).getDay_of_week(),
                allZekrList.get(i).getSameDaysOfEachMonth_amount(), allZekrList.get(i).getStart_day(), allZekrList.get(i).getEnd_day(), allZekrList.get(i).getPersian_month_name(), allZekrList.get(i).getPersian_day_of_month(),
                allZekrList.get(i).getPersian_month(), allZekrList.get(i).getPersian_year(), allZekrList.get(i).getCivil_day_of_month(), allZekrList.get(i).getCivil_month(), allZekrList.get(i).getCivil_year(),
                allZekrList.get(i).getNotif_id(), allZekrList.get(i).isDailySwitch(), allZekrList.get(i).isWeeklySwitch(), allZekrList.get(i).isMonthlySwitch(), allZekrList.get(i).isMultiSelectSwitch(), "expired"));
    }

    /**
     * Builds a new adapter on every call, so any checkbox state held by the previous adapter is
     * dropped. zekrDeleteList is not touched here, and callers keep it in step with the flags they
     * pass.
     */
    private void setActiveRecycler(boolean showitemDltChk, boolean allItemChecked) {
        activeRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Turns off this RecyclerView's own nested scrolling, so the list scrolls with its
        // surrounding layout.
        activeRecyclerView.setNestedScrollingEnabled(false);

        zekrActiveAdapter = new ZekrActiveAdapter(zekrActiveList, getApplicationContext(), showitemDltChk, allItemChecked);
        zekrActiveAdapter.setListener(this);
        activeRecyclerView.setAdapter(zekrActiveAdapter);
    }

    /**
     * Same rebuild as setActiveRecycler, applied to the expired list.
     */
    private void setDeactiveRecycler(boolean showitemDltChk, boolean allItemChecked) {

        deactiveRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        deactiveRecyclerView.setNestedScrollingEnabled(false);
        zekrDeactiveAdapter = new ZekrDeactiveAdapter(zekrDeactiveList, getApplicationContext(), showitemDltChk, allItemChecked);
        zekrDeactiveAdapter.setListener(this);
        deactiveRecyclerView.setAdapter(zekrDeactiveAdapter);

    }

    /**
     * Binds every view, sets the header title and registers this activity as the click listener.
     * It must run before setLists, which writes to these views.
     */
    private void initView() {
        addEventClick = findViewById(R.id.addEventClick);
        addEventClick2 = findViewById(R.id.addEventClick2);
        activeRecyclerView = findViewById(R.id.activeRecyclerView);
        deactiveRecyclerView = findViewById(R.id.deactiveRecyclerView);
        txt_active_more = findViewById(R.id.txt_active_more);
        txt_deactive_more = findViewById(R.id.txt_deactive_more);
        emptyMessage = findViewById(R.id.emptyMessage);
        txt_header = findViewById(R.id.titleList);
        txt_header.setText("فهرست اذکار");
        txt_header.setTextSize(18);
        txt_header.setTextColor(getResources().getColor(R.color.white));
        ll_header_active = findViewById(R.id.ll_header_active);
        ll_header_deactive = findViewById(R.id.ll_header_deactive);

        rl_delate_all = findViewById(R.id.rl_delate_all);
        rl_delate_all_check = findViewById(R.id.rl_delate_all_check);
        rl_delate_all_deactive = findViewById(R.id.rl_delate_all_deactive);
        rl_delate_all_check_deactive = findViewById(R.id.rl_delate_all_check_deactive);
        ll_bottom_delete = findViewById(R.id.ll_bottom_delete);
        txt_cancel_delete = findViewById(R.id.txt_cancel_delete);
        txt_delete_all = findViewById(R.id.txt_delete_all);

        chk_all_delete = findViewById(R.id.chk_all_delete);
        chk_all_delete_deactive = findViewById(R.id.chk_all_delete_deactive);
        img_shad = findViewById(R.id.shad);
        // consume clicks on the shade so they don't reach the views below
        img_shad.setOnClickListener(view -> {
        });

        emptyMessage.setVisibility(View.GONE);

        addEventClick.setOnClickListener(this);
        addEventClick2.setOnClickListener(this);
        back.setOnClickListener(this);
        txt_active_more.setOnClickListener(this);
        txt_deactive_more.setOnClickListener(this);
        rl_delate_all.setOnClickListener(this);
        rl_delate_all_check.setOnClickListener(this);
        rl_delate_all_deactive.setOnClickListener(this);
        rl_delate_all_check_deactive.setOnClickListener(this);
        txt_cancel_delete.setOnClickListener(this);
        txt_delete_all.setOnClickListener(this);

        // Checking select-all rebuilds both lists as all-checked and fills zekrDeleteList with
        // every reminder. The delete button then takes the delete-all path while this box is
        // checked and no row was unticked. Unchecking drops every individual selection.
        chk_all_delete.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                setActiveRecycler(true, true);
                setDeactiveRecycler(true, true);
                zekrDeleteList.clear();
                // Entries are added for active rows first, then expired rows, so the list size
                // equals the two list sizes added together. The delete button compares against
                // exactly that sum.
                for (ZekrActiveModel m : zekrActiveList) zekrDeleteList.add(new ZekrDeleteModel(m.getId(), m.getNotif_id()));
                for (ZekrDeactiveModel m : zekrDeactiveList) zekrDeleteList.add(new ZekrDeleteModel(m.getId(), m.getNotif_id()));
                checkClickable();
            } else {
                // Unchecking rebuilds both lists with every row unchecked but leaves the
                // checkboxes showing, so delete mode stays open.
                setActiveRecycler(true, false);
                setDeactiveRecycler(true, false);
                zekrDeleteList.clear();
                checkClickable();
            }
        });

        // Same behaviour as chk_all_delete, for the select-all box shown in the expired header
        // when there are no active rows. Either box being checked counts as select-all for the
        // delete button and for checkClickable.
        chk_all_delete_deactive.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                setActiveRecycler(true, true);
                setDeactiveRecycler(true, true);
                zekrDeleteList.clear();
                for (ZekrActiveModel m : zekrActiveList) zekrDeleteList.add(new ZekrDeleteModel(m.getId(), m.getNotif_id()));
                for (ZekrDeactiveModel m : zekrDeactiveList) zekrDeleteList.add(new ZekrDeleteModel(m.getId(), m.getNotif_id()));
                checkClickable();
            } else {
                setActiveRecycler(true, false);
                setDeactiveRecycler(true, false);
                zekrDeleteList.clear();
                checkClickable();
            }
        });
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.addEventClick || v.getId() == R.id.addEventClick2) {
            Intent i = new Intent(ZekrActivity.this, ZekrEditNewActivity.class);
            i.putExtra("type", "new");
            i.putExtra("state", "add");
            startActivity(i);
        }
        // Returns to ReminderActivity and closes this screen, like onBackPressed but with start
        // and finish in the opposite order.
        if (v.getId() == R.id.back) {
            startActivity(new Intent(ZekrActivity.this, ReminderActivity.class));
            finish();
        }
        if (v.getId() == R.id.txt_active_more) {
            txt_active_more.setVisibility(View.GONE);
            setAllActiveList();
        }
        if (v.getId() == R.id.txt_deactive_more) {
            txt_deactive_more.setVisibility(View.GONE);
            setAllDeactiveList();
        }
        // Enters delete mode from the active header. It hides the delete entry and the add button,
        // shows the select-all box and the bottom bar, and rebuilds both lists with unchecked
        // checkboxes. It relies on cancel and the delete paths having already emptied
        // zekrDeleteList.
        if (v.getId() == R.id.rl_delate_all) {
            selectDeleteVisible = true;
            rl_delate_all.setVisibility(View.GONE);
            addEventClick.setVisibility(View.GONE);
            rl_delate_all_check.setVisibility(View.VISIBLE);
            ll_bottom_delete.setVisibility(View.VISIBLE);
            setActiveRecycler(true, false);
            setDeactiveRecycler(true, false);
            checkClickable();
        }
        // Same as the active-header entry, but for the header shown when only expired rows exist.
        if (v.getId() == R.id.rl_delate_all_deactive) {
            selectDeleteVisible = true;
            rl_delate_all_deactive.setVisibility(View.GONE);
            addEventClick.setVisibility(View.GONE);
            rl_delate_all_check_deactive.setVisibility(View.VISIBLE);
            ll_bottom_delete.setVisibility(View.VISIBLE);
            setActiveRecycler(true, false);
            setDeactiveRecycler(true, false);
            checkClickable();
        }
        // Unchecking a checked select-all box fires its listener, which rebuilds the lists and
        // clears the selection. The explicit clear below covers the case where neither box was
        // checked. The delete entry is restored by the same list-size test that setLists uses.
        if (v.getId() == R.id.txt_cancel_delete) {
            chk_all_delete.setChecked(false);
            chk_all_delete_deactive.setChecked(false);
            zekrDeleteList.clear();
            selectDeleteVisible = false;
            addEventClick.setVisibility(View.VISIBLE);
            ll_bottom_delete.setVisibility(View.GONE);
            setActiveRecycler(false, false);
            setDeactiveRecycler(false, false);
            if (zekrActiveList.size() == 0 && zekrDeactiveList.size() > 0) {
                rl_delate_all_deactive.setVisibility(View.VISIBLE);
                rl_delate_all_check_deactive.setVisibility(View.GONE);
            } else {
                rl_delate_all.setVisibility(View.VISIBLE);
                rl_delate_all_check.setVisibility(View.GONE);
            }
        }
        // A checked select-all box deletes everything unless a row was unticked since. Otherwise
        // at least one selected row is required, and an empty selection only shows a toast.
        if (v.getId() == R.id.txt_delete_all) {
            // Example: 3 active and 2 expired rows with select-all checked give 5 entries, equal
            // to 3 + 2, so everything is deleted. Unticking one row leaves 4, and only those 4 go
            // through the selected-items path.
            if ((chk_all_delete.isChecked() || chk_all_delete_deactive.isChecked()) && zekrDeleteList.size() == zekrActiveList.size() + zekrDeactiveList.size()) {
                dialogDeleteAll();
            } else {
                if (zekrDeleteList.size() == 0) {
                    Toast.makeText(ZekrActivity.this, "موردی برای حذف انتخاب نشده است", Toast.LENGTH_SHORT).show();
                } else {
                    dialogDeleteSelelectedItems();
                }
            }
        }
    }

    /**
     * Same rebuild as setActiveRecycler, but it always passes the current field flags rather than
     * arguments.
     */
    private void setAllActiveList() {
        activeRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        activeRecyclerView.setNestedScrollingEnabled(false);
        zekrActiveAdapter = new ZekrActiveAdapter(zekrActiveList, getApplicationContext(), showitemDltChk, allItemChecked);
        zekrActiveAdapter.setListener(this);
        activeRecyclerView.setAdapter(zekrActiveAdapter);
    }

    /**
     * Expired-list counterpart of setAllActiveList.
     */
    private void setAllDeactiveList() {
        deactiveRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        deactiveRecyclerView.setNestedScrollingEnabled(false);
        zekrDeactiveAdapter = new ZekrDeactiveAdapter(zekrDeactiveList, getApplicationContext(), showitemDltChk, allItemChecked);
        zekrDeactiveAdapter.setListener(this);
        deactiveRecyclerView.setAdapter(zekrDeactiveAdapter);
    }

    @Override
    public void onBackPressed() {
        finish();
        startActivity(new Intent(ZekrActivity.this, ReminderActivity.class));
    }

    @Override
    public void zekrActiveListItemOnClick(ZekrActiveModel zekrActiveModel, int position) {
        String eventZekrId = "";
        List<ZekrUpdateIdDbModel> updateIdArrayList = dbZekrUpdateId.zekrUpdateIdDao().getAllUpdateIdList();
        for (int j = 0; j < updateIdArrayList.size(); j++) {
            if (updateIdArrayList.get(j).getZekrNotiftId() == zekrActiveModel.getNotif_id()) {
                eventZekrId = updateIdArrayList.get(j).getZekrEventId();
            }
        }

        cancelActiveNotif(zekrActiveModel, zekrActiveModel.getNotif_id(), eventZekrId);
    }

    /**
     * Sends a single asynchronous delete through Retrofit, authorised with "bearer " plus the
     * stored token. On HTTP 204, every mapping row with this event id is removed. Any other
     * status, or a failure, only logs, and the mapping rows stay.
     */
    private void deleteFromServer(String eventId) {
        RetrofitClientNew retrofitClientNew = new RetrofitClientNew(this);
        BaseApiService mApiService = retrofitClientNew.getmService();

        String createAuthorization = "bearer " + SharedPrefManager.getTokenAuthorization(ZekrActivity.this);

        retrofit2.Call<AddEventModel> call = mApiService.DeleteEvent(createAuthorization, eventId);
        call.enqueue(new Callback<AddEventModel>() {
            @Override
            public void onResponse(retrofit2.Call<AddEventModel> call, Response<AddEventModel> response) {
                if (response.code() == 204) {
                    Log.i("", "");

                    // The mapping table is read again inside the callback, because it may have
                    // changed since the request was sent.
                    List<ZekrUpdateIdDbModel> updateIdArrayList = dbZekrUpdateId.zekrUpdateIdDao().getAllUpdateIdList();
                    for (int j = 0; j < updateIdArrayList.size(); j++) {
                        if (updateIdArrayList.get(j).getZekrEventId().equals(eventId)) {
                            dbZekrUpdateId.zekrUpdateIdDao().deleteZekrUpdateId(updateIdArrayList.get(j));
                        }
                    }

                } else {
                    Log.i("", "");
                }

            }

            @Override
            public void onFailure(retrofit2.Call<AddEventModel> call, Throwable t) {
                Log.i("", "");
            }
        });

    }

    @Override
    public void zekrActiveListEditItemOnClick(ZekrActiveModel zekrActiveModel, int position) {

        if (!selectDeleteVisible) {
            ZekrModel model = new ZekrModel();
            model.setId(zekrActiveModel.getId());
            model.setHour(zekrActiveModel.getHour());
            model.setMinute(zekrActiveModel.getMinute());
            model.setName(zekrActiveModel.getName());
            model.setAmount(zekrActiveModel.getAmount());
            model.setDay_name(zekrActiveModel.getDay_name());
            model.setDay_of_week(zekrActiveModel.getDay_of_week());
            model.setSameDaysOfEachMonth_amount(zekrActiveModel.getSameDaysOfEachMonth_amount());
            model.setStart_day(zekrActiveModel.getStart_day());
            model.setEnd_day(zekrActiveModel.getEnd_day());
            model.setPersian_month_name(zekrActiveModel.getPersian_month_name());
            model.setPersian_day_of_month(zekrActiveModel.getPersian_day_of_month());
            model.setPersian_month(zekrActiveModel.getPersian_month());
            model.setPersian_year(zekrActiveModel.getPersian_year());
            model.setCivil_day_of_month(zekrActiveModel.getCivil_day_of_month());
            model.setCivil_month(zekrActiveModel.getCivil_month());
            model.setCivil_year(zekrActiveModel.getCivil_year());
            model.setNotif_id(zekrActiveModel.getNotif_id());
            model.setDailySwitch(zekrActiveModel.isDailySwitch());
            model.setWeeklySwitch(zekrActiveModel.isWeeklySwitch());
            model.setMonthlySwitch(zekrActiveModel.isMonthlySwitch());
            model.setMultiSelectSwitch(zekrActiveModel.isMultiSelectSwitch());
            String eventZekrId = "";
            List<ZekrUpdateIdDbModel> updateIdArrayList = dbZekrUpdateId.zekrUpdateIdDao().getAllUpdateIdList();
            for (int j = 0; j < updateIdArrayList.size(); j++) {
                if (updateIdArrayList.get(j).getZekrNotiftId() == zekrActiveModel.getNotif_id()) {
                    eventZekrId = updateIdArrayList.get(j).getZekrEventId();
                }
            }
            model.setEventId(eventZekrId);
            // The model reaches the edit screen through a static field rather than the intent, so
            // it must be assigned before startActivity.
            ZekrEditNewActivity.updateModel = model;
            Intent i = new Intent(ZekrActivity.this, ZekrEditNewActivity.class);
            i.putExtra("type", "update");
            i.putExtra("state", "update");
            startActivity(i);

        }
    }

    @Override
    public void zekrDeactiveListItemOnClick(ZekrDeactiveModel zekrDeactiveModel, int position) {
        String eventZekrId = "";
        List<ZekrUpdateIdDbModel> updateIdArrayList = dbZekrUpdateId.zekrUpdateIdDao().getAllUpdateIdList();
        for (int j = 0; j < updateIdArrayList.size(); j++) {
            if (updateIdArrayList.get(j).getZekrNotiftId() == zekrDeactiveModel.getNotif_id()) {
                eventZekrId = updateIdArrayList.get(j).getZekrEventId();
            }
        }

        cancelDeactiveNotif(zekrDeactiveModel, zekrDeactiveModel.getNotif_id(), eventZekrId);
    }

    @Override
    public void zekrDeactiveListEditItemOnClick(ZekrDeactiveModel zekrDeactiveModel, int position) {

        if (selectDeleteVisible) {
            return;
        }
        ZekrModel model = new ZekrModel();
        model.setId(zekrDeactiveModel.getId());
        model.setHour(zekrDeactiveModel.getHour());
        model.setMinute(zekrDeactiveModel.getMinute());
        model.setName(zekrDeactiveModel.getName());
        model.setAmount(zekrDeactiveModel.getAmount());
        model.setDay_name(zekrDeactiveModel.getDay_name());
        model.setDay_of_week(zekrDeactiveModel.getDay_of_week());
        model.setNotif_id(zekrDeactiveModel.getNotif_id());
        model.setSameDaysOfEachMonth_amount(zekrDeactiveModel.getSameDaysOfEachMonth_amount());
        model.setSameDaysOfEachMonth_amount(zekrDeactiveModel.getSameDaysOfEachMonth_amount());
        model.setStart_day(zekrDeactiveModel.getStart_day());
        model.setEnd_day(zekrDeactiveModel.getEnd_day());
        model.setPersian_month_name(zekrDeactiveModel.getPersian_month_name());
        model.setPersian_day_of_month(zekrDeactiveModel.getPersian_day_of_month());
        model.setPersian_month(zekrDeactiveModel.getPersian_month());
        model.setPersian_year(zekrDeactiveModel.getPersian_year());
        model.setCivil_day_of_month(zekrDeactiveModel.getCivil_day_of_month());
        model.setCivil_month(zekrDeactiveModel.getCivil_month());
        model.setCivil_year(zekrDeactiveModel.getCivil_year());
        model.setDailySwitch(zekrDeactiveModel.isDailySwitch());
        model.setWeeklySwitch(zekrDeactiveModel.isWeeklySwitch());
        model.setMonthlySwitch(zekrDeactiveModel.isMonthlySwitch());
        model.setMultiSelectSwitch(zekrDeactiveModel.isMultiSelectSwitch());

        // Same lookup as the other handlers: the last mapping row whose notification id matches
        // supplies the event id.
        String eventZekrId = "";
        List<ZekrUpdateIdDbModel> updateIdArrayList = dbZekrUpdateId.zekrUpdateIdDao().getAllUpdateIdList();
        for (int j = 0; j < updateIdArrayList.size(); j++) {
            if (updateIdArrayList.get(j).getZekrNotiftId() == zekrDeactiveModel.getNotif_id()) {
                eventZekrId = updateIdArrayList.get(j).getZekrEventId();
            }
        }
        model.setEventId(eventZekrId);
        ZekrEditNewActivity.updateModel = model;
        Intent i = new Intent(ZekrActivity.this, ZekrEditNewActivity.class);
        i.putExtra("type", "update");
        i.putExtra("state", "update");
        startActivity(i);
    }

    @Override
    public void zekrDeactiveCheckBoxItemOnClick(ZekrDeactiveModel zekrDeactiveModel, boolean value, int position) {
        if (value) {
            zekrDeleteList.add(new ZekrDeleteModel(zekrDeactiveModel.getId(), zekrDeactiveModel.getNotif_id()));
        } else {
            for (int i = 0; i < zekrDeleteList.size(); i++) {
                Iterator<ZekrDeleteModel> zekrDeleteModelIterator = zekrDeleteList.iterator();
                while (zekrDeleteModelIterator.hasNext()) {
                    ZekrDeleteModel zekrDeleteModel = zekrDeleteModelIterator.next();
                    if (zekrDeleteModel.getNotif_id() == zekrDeactiveModel.getNotif_id()) {
                        zekrDeleteModelIterator.remove();
                    }
                }

            }
            Log.i("TAG", "zekrDeactiveCheckBoxItemOnClick: ");
        }
        checkClickable();
    }

    @Override
    public void zekrActiveCheckBoxItemOnClick(ZekrActiveModel zekrActiveModel, boolean value, int position) {
        if (value) {
            zekrDeleteList.add(new ZekrDeleteModel(zekrActiveModel.getId(), zekrActiveModel.getNotif_id()));
        } else {
            for (int i = 0; i < zekrDeleteList.size(); i++) {
                Iterator<ZekrDeleteModel> zekrDeleteModelIterator = zekrDeleteList.iterator();
                while (zekrDeleteModelIterator.hasNext()) {
                    ZekrDeleteModel zekrDeleteModel = zekrDeleteModelIterator.next();
                    if (zekrDeleteModel.getNotif_id() == zekrActiveModel.getNotif_id()) {
                        zekrDeleteModelIterator.remove();
                    }
                }

            }
            Log.i("TAG", "zekrDeactiveCheckBoxItemOnClick: ");
        }
        checkClickable();
    }

    /**
     * Asks for confirmation before deleting the selected rows. Yes leaves delete mode and runs
     * dialogDeleteItems. No only dismisses the dialog and keeps the selection.
     */
    private void dialogDeleteSelelectedItems() {
        Dialog dialog = new Dialog(ZekrActivity.this);
        dialog.setContentView(R.layout.dialog_quran_dlt_belrotro);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        RelativeLayout rl_btn_yes = dialog.findViewById(R.id.rl_btn_yes);
        RelativeLayout rl_btn_no = dialog.findViewById(R.id.rl_btn_no);
        TextView text = dialog.findViewById(R.id.txt);
        text.setText("\u0628\u0627 \u062d\u0630\u0641 \u0627\u06cc\u0646 \u06cc\u0627\u062f\u0622\u0648\u0631\u0647\u0627 \u0627\u0632 \u0644\u06cc\u0633\u062a \u0645\u0648\u0627\u0641\u0642 \u0647\u0633\u062a\u06cc\u062f\u061f");

        rl_btn_yes.setOnClickListener(v -> {
            selectDeleteVisible = false;
            dialogDeleteItems();
            dialog.dismiss();
        });

        rl_btn_no.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * For each selected notification id, every row in the allZekrList snapshot with that id is
     * deleted from the table, has its alarm cancelled and gets a server delete. The mapping table
     * is read once before the loop, and its rows are removed later by the asynchronous callbacks.
     */
    private void dialogDeleteItems() {
        List<ZekrUpdateIdDbModel> updateIdArrayList = dbZekrUpdateId.zekrUpdateIdDao().getAllUpdateIdList();
        for (int i = 0; i < zekrDeleteList.size(); i++) {
            int notif_id = zekrDeleteList.get(i).getNotif_id();
            for (int j = 0; j < allZekrList.size(); j++) {
                if (allZekrList.get(j).getNotif_id() == notif_id) {
                    ZekrModel zekrModel = allZekrList.get(j);
                    dbDays.zekrDaysDao().deleteZekr(zekrModel);

                    // cancel the zekr notification alarm
                    int id = allZekrList.get(j).getNotif_id();
                    int zekrId = id;
                    Intent intent = new Intent(this, ReminderAlarmManagerBroadcast.class);
                    intent.putExtra("NOTIF_ID", zekrId);
                    // AlarmManager.cancel finds the scheduled alarm only when this PendingIntent
                    // matches it. That means the same request code, here the notification id, and
                    // an intent equal in target class and action. Extras are not part of the
                    // match.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), zekrId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                    alarmManager.cancel(pendingIntent);


                    // delete the matching event on the server
                    String eventZekrId = "";

                    // The last mapping row with this notification id supplies the event id sent to
                    // the server.
                    for (int k = 0; k < updateIdArrayList.size(); k++) {
                        if (updateIdArrayList.get(k).getZekrNotiftId() == id)
                            eventZekrId = updateIdArrayList.get(k).getZekrEventId();
                    }
                    deleteFromServer(eventZekrId);
                }
            }

        }
        // A select-all narrowed by unticking rows ends here too.
        chk_all_delete.setChecked(false);
        chk_all_delete_deactive.setChecked(false);
        // Reloads from the database, so allZekrList no longer holds the deleted rows before the
        // delete-mode controls are hidden.
        setLists();
        // When nothing is left, setLists has already shown the second add button, so the normal
        // one stays hidden.
        if (allZekrList.size() == 0) {
            addEventClick.setVisibility(View.GONE);
        } else {
            addEventClick.setVisibility(View.VISIBLE);
        }
        rl_delate_all.setVisibility(View.VISIBLE);
        rl_delate_all_check.setVisibility(View.GONE);
        rl_delate_all_check_deactive.setVisibility(View.GONE);
        ll_bottom_delete.setVisibility(View.GONE);
        // setLists built the adapters with the field flags. This rebuilds them explicitly without
        // checkboxes now that delete mode is over.
        setActiveRecycler(false, false);
        setDeactiveRecycler(false, false);
        zekrDeleteList.clear();
    }

    /**
     * Same confirmation shape as dialogDeleteSelelectedItems, but yes runs deleteAll.
     */
    private void dialogDeleteAll() {
        Dialog dialog = new Dialog(ZekrActivity.this);
        dialog.setContentView(R.layout.dialog_quran_dlt_belrotro);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        RelativeLayout rl_btn_yes = dialog.findViewById(R.id.rl_btn_yes);
        RelativeLayout rl_btn_no = dialog.findViewById(R.id.rl_btn_no);
        TextView text = dialog.findViewById(R.id.txt);
        text.setText("\u0628\u0627 \u062d\u0630\u0641 \u0647\u0645\u0647 \u06cc \u06cc\u0627\u062f\u0622\u0648\u0631\u0647\u0627 \u0645\u0648\u0627\u0641\u0642 \u0647\u0633\u062a\u06cc\u062f\u061f");

        rl_btn_yes.setOnClickListener(v -> {
            selectDeleteVisible = false;
            deleteAll();
            dialog.dismiss();
        });

        rl_btn_no.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Alarms are cancelled while allZekrList still holds every row, before the table is cleared.
     * The local table is cleared whatever the server answers, because the bulk request only runs
     * asynchronously. The flags are reset before setLists so the rebuilt lists show no checkboxes.
     */
    private void deleteAll() {
        // cancel all zekrs notifications
        for (int i = 0; i < allZekrList.size(); i++) {
            int id = allZekrList.get(i).getNotif_id();
            Intent intent = new Intent(this, ReminderAlarmManagerBroadcast.class);
            intent.putExtra("NOTIF_ID", id);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
        }
        deleteAllFromServer();
        dbDays.zekrDaysDao().clearDB();
        showitemDltChk = false;
        allItemChecked = false;
        setLists();
        rl_delate_all.setVisibility(View.VISIBLE);
        addEventClick.setVisibility(View.GONE);
        rl_delate_all_check.setVisibility(View.GONE);
        ll_bottom_delete.setVisibility(View.GONE);
        setActiveRecycler(false, false);
        setDeactiveRecycler(false, false);
    }

    /**
     * One asynchronous request passing the constant 5 as the type argument. On HTTP 200 or 204,
     * the whole mapping database is cleared. Any other status, or a failure, only logs.
     */
    private void deleteAllFromServer() {

        RetrofitClientNew retrofitClientNew = new RetrofitClientNew(this);
        BaseApiService mApiService = retrofitClientNew.getmService();

        String createAuthorization = "bearer " + SharedPrefManager.getTokenAuthorization(ZekrActivity.this);

        retrofit2.Call<AddEventModel> call = mApiService.DeleteEventType(createAuthorization, 5);
        call.enqueue(new Callback<AddEventModel>() {
            @Override
            public void onResponse(retrofit2.Call<AddEventModel> call, Response<AddEventModel> response) {
                if (response.code() == 204 || response.code() == 200) {
                    dbZekrUpdateId.zekrUpdateIdDao().clearDB();

                } else {
                    Log.i("", "");
                }

            }

            @Override
            public void onFailure(retrofit2.Call<AddEventModel> call, Throwable t) {
                Log.i("", "");
            }
        });
    }

    /**
     * Example: with no entries selected and neither select-all box checked, the button is dimmed
     * to half opacity and stops taking clicks. Ticking one row makes it fully visible and
     * clickable again.
     */
    public void checkClickable() {
        if (zekrDeleteList.size() == 0 && !chk_all_delete.isChecked() && !chk_all_delete_deactive.isChecked()) {
            txt_delete_all.setAlpha(0.5f);
            txt_delete_all.setClickable(false);
        } else {
            txt_delete_all.setAlpha(1);
            txt_delete_all.setClickable(true);

        }
    }

    @Override
    protected void onDestroy() {
        dbDays.close();
        dbZekrUpdateId.close();
        super.onDestroy();
    }

    private void cancelActiveNotif(ZekrActiveModel zekrActiveModel, int id, String eventId) {
    }

    private void cancelDeactiveNotif(ZekrDeactiveModel zekrDeactiveModel, int id, String eventId) {
    }
}
