/*
 * Lists the saved reminder schedules from a local Room database and splits them into an active
 * list and an expired list, each shown in its own RecyclerView. Tapping a row opens the editor in
 * update mode. A selection mode adds checkboxes so the user can delete some reminders, or all of
 * them. Deleting removes the Room rows, cancels each reminder's AlarmManager alarm keyed by its
 * notif id, and asks the server to delete the matching event, found through a second Room database
 * that maps notif ids to server event ids. setLists rebuilds both lists from the database after
 * every change. The click handlers and the adapter callbacks share hadisDeleteList and
 * selectDeleteVisible.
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
import com.velrinia.tazkereh.controllers.adapters.hadis.HadisActiveAdapter;
import com.velrinia.tazkereh.controllers.adapters.hadis.HadisDeactiveAdapter;
import com.velrinia.tazkereh.controllers.interfaces.hadis.HadisActiveItemInteraction;
import com.velrinia.tazkereh.controllers.interfaces.hadis.HadisDeactiveItemInteraction;
import com.velrinia.tazkereh.dbroom.AppDatabase;
import com.velrinia.tazkereh.dbroom.models.hadismodel.HadisActiveModel;
import com.velrinia.tazkereh.dbroom.models.hadismodel.HadisDaysModel;
import com.velrinia.tazkereh.dbroom.models.hadismodel.HadisDeactiveModel;
import com.velrinia.tazkereh.dbroom.models.hadismodel.HadisUpdateIdDbModel;
import com.velrinia.tazkereh.dialog.HuawDialog;
import com.velrinia.tazkereh.model.AddEventModel;
import com.velrinia.tazkereh.model.hadis_reminder.HadisDeleteModel;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Both adapters report row taps, edit taps and checkbox changes back here through the interaction
 * interfaces, because each adapter gets this activity as its listener when it is created.
 */
public class HadisListActivity extends BaseActivity implements View.OnClickListener, HadisActiveItemInteraction, HadisDeactiveItemInteraction {
    ImageView img_shad;
    RelativeLayout ll_header_active, rl_delate_all, rl_delate_all_check, rl_delate_all_deactive, rl_delate_all_check_deactive, ll_header_deactive;
    LinearLayout ll_bottom_delete, addEventClick;
    TextView txt_header, txt_cancel_delete, txt_delete_all, txt_active_more;
    TextView txt_deactive_more, emptyMessage, addEventClick2;
    AppCompatCheckBox chk_all_delete, chk_all_delete_deactive;
    RecyclerView activeRecyclerview, deactiveRecyclerview;
    /**
     * Holds the rows as read by the latest setLists call. Deletion finds the rows to remove by
     * matching notif ids against this list, so it must match the database as it was last loaded.
     */
    List<HadisDaysModel> allHadisList;
    /**
     * Rebuilt from scratch on every setLists call and reversed after it is filled, so rows appear
     * in the reverse of the DAO's order.
     */
    List<HadisActiveModel> hadisActiveList, hadisActiveList2;
    List<HadisDeactiveModel> hadisDeactiveList, hadisDeactiveList2;
    /**
     * Holds the reminders picked for deletion, each as an id and notif id pair. Ticking a row adds
     * an entry without checking for an existing one. Unticking removes every entry with that notif
     * id. The active and expired lists share this one list, so a single delete covers picks from
     * both.
     */
    List<HadisDeleteModel> hadisDeleteList = new ArrayList<>();
    /**
     * Two separate Room database files are built from the same AppDatabase class. One holds the
     * reminder rows and the other holds the notif id to server event id mappings.
     */
    AppDatabase dbHadisDays, dbHadisUpdateId;
    HadisActiveAdapter hadisActiveAdapter;
    HadisDeactiveAdapter hadisDeactiveAdapter;
    /**
     * selectDeleteVisible is true while selection mode is on, and the edit handlers ignore taps
     * while it is set. The other two flags feed the adapters in setLists and deleteAll, and the
     * shown code only ever sets them to false.
     */
    boolean showitemDltChk = false, allItemChecked = false, selectDeleteVisible = false;
    /**
     * Holds the Persian month number of today, set at the start of each setLists call and used to
     * sort weekly-only reminders.
     */
    int currentMonth;

    BaseApiService mApiService;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list layout is inflated without a parent and inserted at index 0 of the drawer
        // layout owned by the base activity. Index 0 makes it the first child, so the drawer's
        // other children are drawn above it.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View listView = inflater.inflate(R.layout.activity_hadis_list, null, false);
        mDrawer_layout.addView(listView, 0);
        Util.setStatusBarWhite(this);
        mApiService = UtilsApi.getAPIService();

        // Hides the base activity's search and title controls and shows a back arrow. The back
        // arrow is wired to onClick in initView.
        search.setVisibility(View.GONE);
        iconTitle.setVisibility(View.GONE);
        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.drawable.back_white);
        searchView.setVisibility(View.GONE);
        navigation_menu.setImageResource(R.drawable.menu_white2);

        // Logs one analytics event each time this screen is created.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putInt("hadis", 1);
        mFirebaseAnalytics.logEvent("HadisActivity", bundle);

        // initView must run before initializeDb, because initializeDb calls setLists, which sets
        // visibility on the views and fills the RecyclerViews that initView looks up.
        initView();

        initializeDb();

        // The power-manager check runs only when this screen is opened from the reminder editor
        // and the app-launch flag is not yet set. It shows HuawDialog for the first entry in
        // Constants.POWERMANAGER_INTENTS that resolves to an activity. The flag is set only when
        // no entry resolves, so this method does not set it after the dialog is shown.
        String source = getIntent().getStringExtra("source");
        if (source != null && source.equals("HadisReminderNewActivity")) {
            if (!SharedPrefManager.getAppLaunch(getApplicationContext())) {
                int pmExist = 0;
                for (Intent intent : Constants.POWERMANAGER_INTENTS) {
                    if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        new HuawDialog().showDialog(this);
                        pmExist = 1;
                        break;
                    }
                }
                if (pmExist == 0) {
                    SharedPrefManager.setAppLaunch(this, true);
                }
            }

        }

    }

    private void initView() {
        txt_active_more = findViewById(R.id.txt_active_more);
        txt_deactive_more = findViewById(R.id.txt_deactive_more);
        activeRecyclerview = findViewById(R.id.activeHadisRecyclerView);
        deactiveRecyclerview = findViewById(R.id.deactiveHadisRecyclerView);
        addEventClick = findViewById(R.id.addEventClick);
        addEventClick2 = findViewById(R.id.addEventClick2);
        emptyMessage = findViewById(R.id.emptyMessage);
        txt_header = findViewById(R.id.titleList);
        txt_header.setText("فهرست احادیث");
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
        // An empty click listener makes the overlay clickable. It then consumes taps instead of
        // passing them to the views underneath.
        img_shad = findViewById(R.id.shad);
        img_shad.setOnClickListener(v -> {
        });
        // The empty-state message starts hidden. setLists shows it again when both lists come out
        // empty.
        emptyMessage.setVisibility(View.GONE);

        // All of these views route to onClick, which dispatches on the view id.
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

        // Checking either select-all box marks both lists, not just the one it belongs to, and
        // fills hadisDeleteList with every reminder, so a row unticked afterwards is left out.
        // Unchecking empties hadisDeleteList.
        chk_all_delete.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // Both adapters are recreated with every row ticked. This only changes how the
                // rows are drawn; the loops below fill hadisDeleteList separately.
                setActiveRecycler(true, true);
                setDeactiveRecycler(true, true);
                hadisDeleteList.clear();
                for (HadisActiveModel m : hadisActiveList) hadisDeleteList.add(new HadisDeleteModel(m.getId(), m.getNotif_id()));
                for (HadisDeactiveModel m : hadisDeactiveList) hadisDeleteList.add(new HadisDeleteModel(m.getId(), m.getNotif_id()));
            } else {
                // This branch also runs when code calls setChecked(false) on a checked box, as
                // cancel and delete do. Those callers rebuild the adapters afterwards, so the
                // checkbox-visible state set here does not last.
                setActiveRecycler(true, false);
                setDeactiveRecycler(true, false);
                hadisDeleteList.clear();
            }
            // Refreshes the delete button now that the box state and hadisDeleteList have changed.
            checkClickable();
        });
        // Same behaviour as the first box. This copy sits in the expired list's header, which
        // offers selection when the active list is empty.
        chk_all_delete_deactive.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                setActiveRecycler(true, true);
                setDeactiveRecycler(true, true);
                hadisDeleteList.clear();
                for (HadisActiveModel m : hadisActiveList) hadisDeleteList.add(new HadisDeleteModel(m.getId(), m.getNotif_id()));
                for (HadisDeactiveModel m : hadisDeactiveList) hadisDeleteList.add(new HadisDeleteModel(m.getId(), m.getNotif_id()));
            } else {
                setActiveRecycler(true, false);
                setDeactiveRecycler(true, false);
                hadisDeleteList.clear();
            }
            checkClickable();
        });
    }

    private void initializeDb() {
        // allowMainThreadQueries lets every DAO call in this class run synchronously on the UI
        // thread. That includes calls inside Retrofit callbacks, which Retrofit delivers on the
        // main thread on Android. fallbackToDestructiveMigration drops and recreates the tables
        // when the schema version changes, instead of throwing.
        dbHadisDays = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "hadisdaysmodel").allowMainThreadQueries().fallbackToDestructiveMigration().build();
        dbHadisUpdateId = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "hadisupdateiddbmodel").allowMainThreadQueries().fallbackToDestructiveMigration().build();
        // Loads and shows both lists as soon as the databases are open.
        setLists();
    }

    private void setLists() {
        // The month is computed once per call. One-off reminders further down take a fresh date
        // reading for each row.
        currentMonth = DateConverter.jdnToPersian(Util.getTodayJdn()).getMonth();
        allHadisList = new ArrayList<>();
        allHadisList = dbHadisDays.hadisDaysDao().getAllDays();
        hadisActiveList = new ArrayList<>();
        hadisDeactiveList = new ArrayList<>();

        // Each row goes into exactly one list. Daily or monthly repeats are always active.
        // Weekly-only repeats depend on the stored Persian month. All other rows are compared
        // against the current date and time.
        for (int i = 0; i < allHadisList.size(); i++) {
            if (allHadisList.get(i).isDailySwitch() || allHadisList.get(i).isMonthlySwitch()) {
                addToActiveList(i);
            } else if (allHadisList.get(i).isWeeklySwitch() && allHadisList.get(i).isMonthlySwitch()) {
                addToActiveList(i);
            } else if (allHadisList.get(i).isWeeklySwitch() && !allHadisList.get(i).isMonthlySwitch() && allHadisList.get(i).getPersian_month() >= currentMonth) {
                addToActiveList(i);
            } else if (allHadisList.get(i).isWeeklySwitch() && !allHadisList.get(i).isMonthlySwitch() && allHadisList.get(i).getPersian_month() < currentMonth) {
                addToDeactiveList(i);
            } else {
                // The date comes from the Persian calendar conversion and the hour and minute from
                // the device's local clock. Both are read again for each row.
                Calendar calendar = Calendar.getInstance();
                PersianDate persianDate = DateConverter.jdnToPersian(Util.getTodayJdn());
                int year = persianDate.getYear();
                int month = persianDate.getMonth();
                int dayOfMonth = persianDate.getDayOfMonth();
                int hour = calendar.getTime().getHours();
                int minute = calendar.getTime().getMinutes();

                // The checks compare year, then month, then day, then hour, then minute. A
                // reminder at day 10, 14:30 is active when it is now day 10, 14:30, because the
                // minute test uses >=. At 14:29 it falls through to expired.
                if (allHadisList.get(i).getPersian_year() > year) {
                    addToActiveList(i);
                } else if (allHadisList.get(i).getPersian_year() == year && allHadisList.get(i).getPersian_month() > month) {
                    addToActiveList(i);
                } else if (allHadisList.get(i).getPersian_year() == year && allHadisList.get(i).getPersian_month() == month && allHadisList.get(i).getPersian_day_of_month() > dayOfMonth) {
                    addToActiveList(i);
                } else if (allHadisList.get(i).getPersian_year() == year && allHadisList.get(i).getPersian_month() == month && allHadisList.get(i).getPersian_day_of_month() == dayOfMonth && allHadisList.get(i).getHour() > hour) {
                    addToActiveList(i);
                } else if (allHadisList.get(i).getPersian_year() == year && allHadisList.get(i).getPersian_month() == month && allHadisList.get(i).getPersian_day_of_month() == dayOfMonth && allHadisList.get(i).getHour() == hour && allHadisList.get(i).getMinute() >= minute) {
                    addToActiveList(i);
                } else {
                    addToDeactiveList(i);
                }
            }
        }
        // Reverses the order in which the DAO returned the rows.
        Collections.reverse(hadisActiveList);
        Collections.reverse(hadisDeactiveList);
        // When there is nothing to show, the empty message and the alternate add button replace
        // the normal add button.
        if (hadisActiveList.size() == 0 && hadisDeactiveList.size() == 0) {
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

        // Both headers are reset and then shown only for a non-empty list, which overrides any
        // header visibility set above.
        ll_header_deactive.setVisibility(View.GONE);
        ll_header_active.setVisibility(View.GONE);
        if (hadisActiveList.size() > 0) {
            ll_header_active.setVisibility(View.VISIBLE);
        }
        if (hadisDeactiveList.size() > 0) {
            ll_header_deactive.setVisibility(View.VISIBLE);
        }

        // The "more" links stay hidden because each adapter already receives its whole list.
        txt_deactive_more.setVisibility(View.GONE);
        txt_active_more.setVisibility(View.GONE);
        setActiveRecycler(showitemDltChk, allItemChecked);
        setDeactiveRecycler(showitemDltChk, allItemChecked);

        // With no active rows the active header is hidden, so the expired header's delete control
        // becomes the entry point to selection mode.
        if (hadisActiveList.size() == 0 && hadisDeactiveList.size() > 0) {
            rl_delate_all_deactive.setVisibility(View.VISIBLE);
        } else {
            rl_delate_all_deactive.setVisibility(View.GONE);
        }
    }

    /**
     * Copies every field of row i into a new active-list model tagged "active". The index must be
     * valid in allHadisList.
     */
    private void addToActiveList(int i) {
        hadisActiveList.add(new HadisActiveModel(allHadisList.get(i).getId(),
                allHadisList.get(i).getHour(),
                allHadisList.get(i).getMinute(),
                allHadisList.get(i).getDay_name(),
                allHadisList.get(i).getDay_of_week(),
                allHadisList.get(i).getSameDaysOfEachMonth_amount(),
                allHadisList.get(i).getStart_day(),
                allHadisList.get(i).getEnd_day(),
                allHadisList.get(i).getPersian_month_name(),
                allHadisList.get(i).getPersian_day_of_month(),
                allHadisList.get(i).getPersian_month(),
                allHadisList.get(i).getPersian_year(),
                allHadisList.get(i).getCivil_day_of_month(),
                allHadisList.get(i).getCivil_month(),
                allHadisList.get(i).getCivil_year(),
                allHadisList.get(i).getNotif_id(),
                allHadisList.get(i).isDailySwitch(),
                allHadisList.get(i).isWeeklySwitch(),
                allHadisList.get(i).isMonthlySwitch(),
                allHadisList.get(i).isMultiSelectSwitch(),
                allHadisList.get(i).getEmam_subject_json(), "active"));
    }

    /**
     * Same copy as addToActiveList, but the model is tagged "expired".
     */
    private void addToDeactiveList(int i) {
        hadisDeactiveList.add(new HadisDeactiveModel(allHadisList.get(i).getId(),
                allHadisList.get(i).getHour(),
                allHadisList.get(i).getMinute(),
                allHadisList.get(i).getDay_name(),
                allHadisList.get(i).getDay_of_week(),
                allHadisList.get(i).getSameDaysOfEachMonth_amount(),
                allHadisList.get(i).getStart_day(),
                allHadisList.get(i).getEnd_day(),
                allHadisList.get(i).getPersian_month_name(),
                allHadisList.get(i).getPersian_day_of_month(),
                allHadisList.get(i).getPersian_month(),
                allHadisList.get(i).getPersian_year(),
                allHadisList.get(i).getCivil_day_of_month(),
                allHadisList.get(i).getCivil_month(),
                allHadisList.get(i).getCivil_year(),
                allHadisList.get(i).getNotif_id(),
                allHadisList.get(i).isDailySwitch(),
                allHadisList.get(i).isWeeklySwitch(),
                allHadisList.get(i).isMonthlySwitch(),
                allHadisList.get(i).isMultiSelectSwitch(),
                allHadisList.get(i).getEmam_subject_json(), "expired"));
    }

    private void setActiveRecycler(boolean showDeleteCheck,
                                   boolean allItemChecked) {
        // Each call builds a new layout manager and a new adapter instead of updating the old
        // ones. Rows are redrawn from the current list and the two flags. Nested scrolling is
        // turned off so the list scrolls with its outer container.
        activeRecyclerview.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        activeRecyclerview.setNestedScrollingEnabled(false);
        hadisActiveAdapter = new HadisActiveAdapter(hadisActiveList, getApplicationContext(), showDeleteCheck, allItemChecked);
        hadisActiveAdapter.setListener(this);
        activeRecyclerview.setAdapter(hadisActiveAdapter);
    }

    private void setDeactiveRecycler(boolean showDeleteCheck,
                                     boolean allItemChecked) {
        deactiveRecyclerview.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        deactiveRecyclerview.setNestedScrollingEnabled(false);
        hadisDeactiveAdapter = new HadisDeactiveAdapter(hadisDeactiveList, getApplicationContext(), showDeleteCheck, allItemChecked);
        hadisDeactiveAdapter.setListener(this);
        deactiveRecyclerview.setAdapter(hadisDeactiveAdapter);
    }

    @Override
    public void onClick(View view) {
        // The view ids are distinct, so at most one of these independent ifs matches a given
        // click.
        if (view.getId() == R.id.addEventClick || view.getId() == R.id.addEventClick2) {
            Intent i = new Intent(HadisListActivity.this, HadisReminderNewActivity.class);
            // The editor opens with "add" for both extras. The edit handlers use "update" instead.
            i.putExtra("type", "add");
            i.putExtra("state", "add");
            startActivity(i);}

        // Going back opens ReminderActivity explicitly and finishes this screen, rather than
        // returning to whatever came before.
        if (view.getId() == R.id.back) {
            startActivity(new Intent(this, ReminderActivity.class));
            finish();
        }
        if (view.getId() == R.id.txt_active_more) {
            txt_active_more.setVisibility(View.GONE);

            // Rebuilds the active adapter with the whole list, using the field flags instead of
            // explicit arguments.
            setAllActiveList();
        }
        if (view.getId() == R.id.txt_deactive_more) {
            txt_deactive_more.setVisibility(View.GONE);
            setAllDeactiveList();
        }
        // Entering selection mode from the active header: edit taps are blocked, the delete
        // control becomes its select-all checkbox variant, the bottom bar appears, and both
        // adapters show unticked checkboxes. checkClickable then dims the delete button until
        // something is picked.
        if (view.getId() == R.id.rl_delate_all) {
            selectDeleteVisible = true;
            rl_delate_all.setVisibility(View.GONE);
            addEventClick.setVisibility(View.GONE);
            rl_delate_all_check.setVisibility(View.VISIBLE);
            ll_bottom_delete.setVisibility(View.VISIBLE);
            setActiveRecycler(true, false);
            setDeactiveRecycler(true, false);
            checkClickable();
        }
        // The same entry into selection mode, started from the expired header's control.
        if (view.getId() == R.id.rl_delate_all_deactive) {
            selectDeleteVisible = true;
            rl_delate_all_deactive.setVisibility(View.GONE);
            addEventClick.setVisibility(View.GONE);
            rl_delate_all_check_deactive.setVisibility(View.VISIBLE);
            ll_bottom_delete.setVisibility(View.VISIBLE);
            setActiveRecycler(true, false);
            setDeactiveRecycler(true, false);
            checkClickable();
        }
        // Cancelling clears every pick and hides checkboxes. The delete control comes back on
        // whichever header setLists made the entry point: the expired one when only expired rows
        // exist, otherwise the active one.
        if (view.getId() == R.id.txt_cancel_delete) {
            selectDeleteVisible = false;
            chk_all_delete.setChecked(false);
            chk_all_delete_deactive.setChecked(false);
            hadisDeleteList.clear();
            addEventClick.setVisibility(View.VISIBLE);
            ll_bottom_delete.setVisibility(View.GONE);
            setActiveRecycler(false, false);
            setDeactiveRecycler(false, false);
            if (hadisActiveList.size() == 0 && hadisDeactiveList.size() > 0) {
                rl_delate_all_deactive.setVisibility(View.VISIBLE);
                rl_delate_all_check_deactive.setVisibility(View.GONE);
            } else {
                rl_delate_all.setVisibility(View.VISIBLE);
                rl_delate_all_check.setVisibility(View.GONE);
            }
        }
        if (view.getId() == R.id.txt_delete_all) {
            // A checked select-all box deletes every reminder, unless a row was unticked since.
            if ((chk_all_delete.isChecked() || chk_all_delete_deactive.isChecked()) && hadisDeleteList.size() == hadisActiveList.size() + hadisDeactiveList.size()) {
                dialogDeleteAll();
            } else {
                // This is the partial path. For example, with 3 active and 2 expired rows, ticking
                // select-all and then unticking one row leaves 4 entries against 5 rows, so the
                // selected-items dialog opens instead of delete-all.
                if (hadisDeleteList.size() == 0) {
                    Toast.makeText(this, "موردی برای حذف انتخاب نشده است", Toast.LENGTH_SHORT).show();
                } else {
                    dialogDeleteSelelectedItems();
                }
            }

        }

    }

    /**
     * Does the same as setActiveRecycler, but uses the showitemDltChk and allItemChecked fields
     * instead of arguments.
     */
    private void setAllActiveList() {
        activeRecyclerview.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        activeRecyclerview.setNestedScrollingEnabled(false);
        hadisActiveAdapter = new HadisActiveAdapter(hadisActiveList, getApplicationContext(), showitemDltChk, allItemChecked);
        hadisActiveAdapter.setListener(this);
        activeRecyclerview.setAdapter(hadisActiveAdapter);
    }

    private void setAllDeactiveList() {
        deactiveRecyclerview.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        deactiveRecyclerview.setNestedScrollingEnabled(false);
        hadisDeactiveAdapter = new HadisDeactiveAdapter(hadisDeactiveList, getApplicationContext(), showitemDltChk, allItemChecked);
        hadisDeactiveAdapter.setListener(this);
        deactiveRecyclerview.setAdapter(hadisDeactiveAdapter);
    }

    @Override
    public void hadisActiveListItemOnClick(HadisActiveModel model, int i) {
        // The server event id is looked up by notif id in the mapping database. If several
        // mappings match, the last one wins. If none match, the id stays empty.
        String tempHadisEventId = "";
        List<HadisUpdateIdDbModel> listOfUpdateId = dbHadisUpdateId.hadisUpdateIdDao().getAllUpdateIdList();
        for (int j = 0; j < listOfUpdateId.size(); j++) {
            if (listOfUpdateId.get(j).getHadisNotifId() == model.getNotif_id()) {
                tempHadisEventId = listOfUpdateId.get(j).getHadisEventId();
            }
        }
        cancelActiveNotif(model, model.getNotif_id(), tempHadisEventId);
    }

    private void cancelActiveNotif(HadisActiveModel model, int notifId, String tempHadisEventId) {
    }

    private void deleteFromServer(String tempHadisEventId) {
        // The event delete call carries the auth token with the "bearer " prefix. It runs
        // asynchronously, so the caller carries on before any reply arrives.
        new RetrofitClientNew(this)
                .getmService()
                .DeleteEvent(
                        "bearer " + SharedPrefManager.getTokenAuthorization(this), tempHadisEventId)
                .enqueue(new Callback<AddEventModel>() {
                    @Override
                    public void onResponse(Call<AddEventModel> call, Response<AddEventModel> response) {
                        // Only a 204 reply removes the local mappings for this event id. Any other
                        // reply or a network failure is just logged, so the mapping stays in the
                        // database.
                        if (response.code() == 204) {
                            List<HadisUpdateIdDbModel> listOfUpdateId = dbHadisUpdateId.hadisUpdateIdDao().getAllUpdateIdList();
                            for (int j = 0; j < listOfUpdateId.size(); j++) {
                                if (listOfUpdateId.get(j).getHadisEventId().equals(tempHadisEventId)) {
                                    dbHadisUpdateId.hadisUpdateIdDao().deleteHadisEventId(listOfUpdateId.get(j));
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

    @Override
    public void hadisActiveListEditItemOnClick(HadisActiveModel model, int i) {
        // Edit taps are ignored in selection mode, so a tap there only affects the row's checkbox.
        if (!selectDeleteVisible) {
            // Copies the row back into a database model, because the editor works on
            // HadisDaysModel and not on the list model.
            HadisDaysModel hadisDaysModel = new HadisDaysModel();
            hadisDaysModel.setId(model.getId());
            hadisDaysModel.setHour(model.getHour());
            hadisDaysModel.setMinute(model.getMinute());
            hadisDaysModel.setDay_name(model.getDay_name());
            hadisDaysModel.setDay_of_week(model.getDay_of_week());
            hadisDaysModel.setSameDaysOfEachMonth_amount(model.getSameDaysOfEachMonth_amount());
            hadisDaysModel.setStart_day(model.getStart_day());
            hadisDaysModel.setEnd_day(model.getEnd_day());
            hadisDaysModel.setPersian_month_name(model.getPersian_month_name());
            hadisDaysModel.setPersian_day_of_month(model.getPersian_day_of_month());
            hadisDaysModel.setPersian_month(model.getPersian_month());
            hadisDaysModel.setPersian_year(model.getPersian_year());
            hadisDaysModel.setCivil_day_of_month(model.getCivil_day_of_month());
            hadisDaysModel.setCivil_month(model.getCivil_month());
            hadisDaysModel.setCivil_year(model.getCivil_year());
            hadisDaysModel.setNotif_id(model.getNotif_id());
            hadisDaysModel.setDailySwitch(model.isDailySwitch());
            hadisDaysModel.setWeeklySwitch(model.isWeeklySwitch());
            hadisDaysModel.setMonthlySwitch(model.isMonthlySwitch());
            hadisDaysModel.setMultiSelectSwitch(model.isMultiSelectSwitch());
            hadisDaysModel.setEmam_subject_json(model.getStrEmamSubjectJson());

            List<HadisUpdateIdDbModel> listOfUpdateId = dbHadisUpdateId.hadisUpdateIdDao().getAllUpdateIdList();
            String tempHadisEventIdForUpdate = "";
            for (int j = 0; j < listOfUpdateId.size(); j++) {
                if (listOfUpdateId.get(j).getHadisNotifId() == model.getNotif_id()) {
                    tempHadisEventIdForUpdate = listOfUpdateId.get(j).getHadisEventId();
                }
            }
            // Attaches the server event id found by notif id, or an empty string if there is no
            // mapping.
            hadisDaysModel.setHadisEventId(tempHadisEventIdForUpdate);

            // The model is passed through a static field instead of the intent, so it has to be
            // assigned before the editor starts.
            HadisReminderNewActivity.updateModel = hadisDaysModel;
            Intent updateIntent = new Intent(HadisListActivity.this, HadisReminderNewActivity.class);
            updateIntent.putExtra("type", "update");
            updateIntent.putExtra("state", "update");
            startActivity(updateIntent);
        }
    }

    @Override
    public void hadisActiveCheckBoxItemOnClick(HadisActiveModel model, boolean isChecked, int i) {
        // Ticking appends a pick. Unticking matches on notif id only, so every entry carrying that
        // notif id is removed.
        if (isChecked) {
            hadisDeleteList.add(new HadisDeleteModel(model.getId(), model.getNotif_id()));

        } else {
            for (int j = 0; j < hadisDeleteList.size(); j++) {
                Iterator<HadisDeleteModel> it = hadisDeleteList.iterator();
                while (it.hasNext()) {
                    HadisDeleteModel s = it.next();
                    if (s.getNotif_id() == model.getNotif_id()) {
                        it.remove();
                    }
                }
            }
            Log.i("TAG", "zekrDeactiveCheckBoxItemOnClick: ");
        }
        // Re-evaluates whether the delete button should be enabled after this change.
        checkClickable();
    }

    @Override
    public void hadisDeactiveListItemOnClick(HadisDeactiveModel model, int i) {
        // Uses the same notif id to event id lookup as the active-row handler; the last match
        // wins.
        String tempHadisEventId = "";
        List<HadisUpdateIdDbModel> listOfUpdateId = dbHadisUpdateId.hadisUpdateIdDao().getAllUpdateIdList();
        for (int j = 0; j < listOfUpdateId.size(); j++) {
            if (listOfUpdateId.get(j).getHadisNotifId() == model.getNotif_id()) {
                tempHadisEventId = listOfUpdateId.get(j).getHadisEventId();
            }
        }

        cancelDeactiveNotif(model, model.getNotif_id(), tempHadisEventId);
    }

    private void cancelDeactiveNotif(HadisDeactiveModel model, int notifId, String tempHadisEventId) {
    }

    /**
     * Like the active list, this handler checks selectDeleteVisible, so taps in selection mode
     * only toggle checkboxes.
     */
    @Override
    public void hadisDeactiveListEditItemOnClick(HadisDeactiveModel model, int i) {
        if (selectDeleteVisible) {
            return;
        }
        // Builds the same update hand-off as the active edit handler, starting from an expired
        // row.
        HadisDaysModel hadisDaysModel = new HadisDaysModel();
        hadisDaysModel.setId(model.getId());
        hadisDaysModel.setHour(model.getHour());
        hadisDaysModel.setMinute(model.getMinute());
        hadisDaysModel.setDay_name(model.getDay_name());
        hadisDaysModel.setDay_of_week(model.getDay_of_week());
        hadisDaysModel.setSameDaysOfEachMonth_amount(model.getSameDaysOfEachMonth_amount());
        hadisDaysModel.setStart_day(model.getStart_day());
        hadisDaysModel.setEnd_day(model.getEnd_day());
        hadisDaysModel.setPersian_month_name(model.getPersian_month_name());
        hadisDaysModel.setPersian_day_of_month(model.getPersian_day_of_month());
        hadisDaysModel.setPersian_month(model.getPersian_month());
        hadisDaysModel.setPersian_year(model.getPersian_year());
        hadisDaysModel.setCivil_day_of_month(model.getCivil_day_of_month());
        hadisDaysModel.setCivil_month(model.getCivil_month());
        hadisDaysModel.setCivil_year(model.getCivil_year());
        hadisDaysModel.setNotif_id(model.getNotif_id());
        hadisDaysModel.setDailySwitch(model.isDailySwitch());
        hadisDaysModel.setWeeklySwitch(model.isWeeklySwitch());
        hadisDaysModel.setMonthlySwitch(model.isMonthlySwitch());
        hadisDaysModel.setMultiSelectSwitch(model.isMultiSelectSwitch());
        hadisDaysModel.setEmam_subject_json(model.getStrEmamSubjectJson());


        List<HadisUpdateIdDbModel> listOfUpdateId = dbHadisUpdateId.hadisUpdateIdDao().getAllUpdateIdList();
        String tempHadisEventIdForUpdate = "";
        for (int j = 0; j < listOfUpdateId.size(); j++) {
            if (listOfUpdateId.get(j).getHadisNotifId() == model.getNotif_id()) {
                tempHadisEventIdForUpdate = listOfUpdateId.get(j).getHadisEventId();
            }
        }
        hadisDaysModel.setHadisEventId(tempHadisEventIdForUpdate);

        // The static field is set before startActivity, as in the active edit handler.
        HadisReminderNewActivity.updateModel = hadisDaysModel;
        Intent updateIntent = new Intent(HadisListActivity.this, HadisReminderNewActivity.class);
        updateIntent.putExtra("type", "update");
        updateIntent.putExtra("state", "update");
        startActivity(updateIntent);
    }

    @Override
    public void hadisDeactiveCheckBoxItemOnClick(HadisDeactiveModel model, boolean isChecked, int i) {
        // Expired-row picks go into the same hadisDeleteList as active-row picks, with the same
        // notif-id removal rule.
        if (isChecked) {
            hadisDeleteList.add(new HadisDeleteModel(model.getId(), model.getNotif_id()));
        } else {
            for (int j = 0; j < hadisDeleteList.size(); j++) {
                Iterator<HadisDeleteModel> it = hadisDeleteList.iterator();
                while (it.hasNext()) {
                    HadisDeleteModel s = it.next();
                    if (s.getNotif_id() == model.getNotif_id()) {
                        it.remove();
                    }
                }
            }
            Log.i("TAG", "zekrDeactiveCheckBoxItemOnClick: ");
        }
        checkClickable();
    }

    @Override
    public void onBackPressed() {
        // The system back button leads to ReminderActivity, the same target as the toolbar back
        // arrow.
        finish();
        startActivity(new Intent(this, ReminderActivity.class));
    }

    @Override
    protected void onDestroy() {
        // Closes both databases built in initializeDb. Each instance of this activity builds and
        // owns its own pair.
        dbHadisDays.close();
        dbHadisUpdateId.close();
        super.onDestroy();
    }

    private void dialogDeleteSelelectedItems() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_quran_dlt_belrotro);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        RelativeLayout rl_btn_yes = dialog.findViewById(R.id.rl_btn_yes);
        RelativeLayout rl_btn_no = dialog.findViewById(R.id.rl_btn_no);
        TextView txt = dialog.findViewById(R.id.txt);
        txt.setText("با حذف این یادآورها از لیست موافق هستید؟");
        // Confirming turns selection mode off before deleting, so edit taps work again afterwards.
        // Choosing no leaves selection mode and the picks as they were.
        rl_btn_yes.setOnClickListener(v -> {
            selectDeleteVisible = false;
            dialogDeleteItems();
            dialog.dismiss();
        });
        rl_btn_no.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    private void dialogDeleteItems() {
        // The mappings are read once, before any server delete starts. The delete callbacks change
        // that table later, asynchronously.
        List<HadisUpdateIdDbModel> listOfUpdateId = dbHadisUpdateId.hadisUpdateIdDao().getAllUpdateIdList();
        for (int k = 0; k < hadisDeleteList.size(); k++) {
            int notifId = hadisDeleteList.get(k).getNotif_id();

            // Each pick is matched by notif id against allHadisList, so the rows to delete are the
            // ones loaded by the last setLists call.
            for (int i = 0; i < allHadisList.size(); i++) {
                if (allHadisList.get(i).getNotif_id() == notifId) {

                    HadisDaysModel hadisDaysModel = allHadisList.get(i);
                    dbHadisDays.hadisDaysDao().deleteDay(hadisDaysModel);

                    //Notification cancel
                    notifId = allHadisList.get(i).getNotif_id();

                    // AlarmManager.cancel matches on the intent's component, and the request code
                    // must equal notifId. Extras are ignored in this match, so this PendingIntent
                    // only has to match the one used when the alarm was scheduled in those
                    // respects.
                    Intent intent = new Intent(this, ReminderAlarmManagerBroadcast.class);
                    intent.putExtra("NOTIF_ID", notifId);
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), notifId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                    alarmManager.cancel(pendingIntent);

                    // If no mapping exists, an empty event id is sent to deleteFromServer.
                    String tempHadisEventId = "";
                    for (int j = 0; j < listOfUpdateId.size(); j++) {
                        if (listOfUpdateId.get(j).getHadisNotifId() == notifId) {
                            tempHadisEventId = listOfUpdateId.get(j).getHadisEventId();
                        }
                    }
                    deleteFromServer(tempHadisEventId);
                }
            }
        }
        // A select-all narrowed by unticking rows ends here too.
        chk_all_delete.setChecked(false);
        chk_all_delete_deactive.setChecked(false);
        hadisDeleteList.clear();
        // Reloads both lists from the database now that the rows are gone. The visibility changes
        // below then override parts of what setLists set.
        setLists();
        // allHadisList was just reloaded, so an empty list here means no reminders remain.
        if (allHadisList.size() == 0) {
            addEventClick.setVisibility(View.GONE);
        } else {
            addEventClick.setVisibility(View.VISIBLE);
        }
        rl_delate_all.setVisibility(View.VISIBLE);
        rl_delate_all_check.setVisibility(View.GONE);
        rl_delate_all_check_deactive.setVisibility(View.GONE);
        ll_bottom_delete.setVisibility(View.GONE);
        // Rebuilds both adapters without checkboxes, ending selection mode visually.
        setActiveRecycler(false, false);
        setDeactiveRecycler(false, false);
    }

    private void dialogDeleteAll() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_quran_dlt_belrotro);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        RelativeLayout rl_btn_yes = dialog.findViewById(R.id.rl_btn_yes);
        RelativeLayout rl_btn_no = dialog.findViewById(R.id.rl_btn_no);
        TextView txt = dialog.findViewById(R.id.txt);
        txt.setText("با حذف همه ی یادآورها موافق هستید؟");
        // The delete-all confirmation works like the selected-items one, but calls deleteAll.
        rl_btn_yes.setOnClickListener(v -> {
            selectDeleteVisible = false;
            deleteAll();
            dialog.dismiss();
        });
        rl_btn_no.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    private void deleteAll() {
        // Cancels the alarm for every loaded row, using the same component and request-code
        // matching as per-item deletion.
        for (int i = 0; i < allHadisList.size(); i++) {

            int notifId = allHadisList.get(i).getNotif_id();

            Intent intent = new Intent(this, ReminderAlarmManagerBroadcast.class);
            intent.putExtra("NOTIF_ID", notifId);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), notifId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
        }
        // The server call only starts here. The local rows are cleared straight away, without
        // waiting for the reply.
        deleteAllFromServer();
        dbHadisDays.hadisDaysDao().clearDB();
        showitemDltChk = false;
        allItemChecked = false;

        // With the table now empty, setLists shows the empty message and the alternate add button.
        // The lines below hide the normal add button and the selection controls.
        setLists();
        rl_delate_all.setVisibility(View.VISIBLE);
        addEventClick.setVisibility(View.GONE);
        rl_delate_all_check.setVisibility(View.GONE);
        ll_bottom_delete.setVisibility(View.GONE);
        setActiveRecycler(showitemDltChk, allItemChecked);
        setDeactiveRecycler(showitemDltChk, allItemChecked);
    }

    private void deleteAllFromServer() {
        new RetrofitClientNew(this)
                .getmService()
                .DeleteEventType(
                        "bearer " + SharedPrefManager.getTokenAuthorization(this), 6)
                .enqueue(new Callback<AddEventModel>() {
                    @Override
                    public void onResponse(Call<AddEventModel> call, Response<AddEventModel> response) {
                        // Accepts either 200 or 204 and then clears every local mapping. Any other
                        // reply or a failure keeps the mappings.
                        if (response.code() == 204 || response.code() == 200) {
                            dbHadisUpdateId.hadisUpdateIdDao().clearDB();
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

    public void checkClickable() {
        // The delete button is disabled only when nothing is picked and neither select-all box is
        // checked. For example, with select-all checked on empty lists the button stays enabled,
        // and pressing it opens delete-all because 0 equals 0 + 0.
        if (hadisDeleteList.size() == 0 && !chk_all_delete.isChecked() && !chk_all_delete_deactive.isChecked()) {
            txt_delete_all.setAlpha(0.5f);
            txt_delete_all.setClickable(false);
        } else {
            txt_delete_all.setAlpha(1);
            txt_delete_all.setClickable(true);
        }
    }


}
