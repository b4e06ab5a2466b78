/*
 * Lists the saved sadaghe reminders from the local database in two recycler views, one for
 * reminders still to come and one for expired ones, and lets the user select and delete them. Each
 * onResume reloads every row with getEventsSadaghe, Expire fills the expired list, NowRem builds
 * the current list as the rest, and the visibility helpers show the sections, the empty message
 * and the controls. Selection mode keeps chosen events in deleteList through the adapter callback
 * and the select-all checkbox. Confirming a delete cancels each alarm, deletes the database row
 * and, for non-guest users, deletes it on the server, marking a pending sync when that request
 * fails or cannot be sent.
 */
package com.velrinia.tazkereh.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import calendar.DateConverter;

import com.velrinia.tazkereh.App;
import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.adapter.SadagheListAdapter;
import com.velrinia.tazkereh.controllers.interfaces.samiEvent.deleteListFatehe;
import com.velrinia.tazkereh.db.MyDatabaseHelper;
import com.velrinia.tazkereh.dialog.HuawDialog;
import com.velrinia.tazkereh.model.AddEventModel;
import com.velrinia.tazkereh.model.EventTable;
import com.velrinia.tazkereh.model.fateheh.FatehehReminderTable;
import com.velrinia.tazkereh.notificationSami.ReminderAlarmManagerBroadcast;
import com.velrinia.tazkereh.service.BaseApiService;
import com.velrinia.tazkereh.service.RetrofitClientNew;
import com.velrinia.tazkereh.util.Constants;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.velrinia.tazkereh.util.Util;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements deleteListFatehe so both adapters can report checkbox changes through
 * ListItemOnClickFatehe, and View.OnClickListener for the two add buttons wired up in onResume.
 */
public class SadagheReminderListActivity extends BaseActivity implements View.OnClickListener, deleteListFatehe {
    /**
     * Static reference to the live instance; set in onCreate and cleared in onDestroy only while
     * it still points to that same instance.
     */
    public static Activity act;
    LinearLayout botLay;
    CheckBox deleteAll;
    TextView delete_Final;
    RelativeLayout delete_lay;
    private TextView emptyMessage;
    private TextView emptyMessageadd;
    RelativeLayout lay1;
    RelativeLayout lay2;
    private FirebaseAnalytics mFirebaseAnalytics;
    private RecyclerView myRecyclerView;
    private RecyclerView myRecyclerViewE;
    RelativeLayout selectAll;
    private LinearLayout addEventClick = null;
    /**
     * Counts taps on the add buttons so a second tap cannot start the add screen twice; onResume
     * sets it back to zero when the user returns.
     */
    int oneClick = 0;
    /**
     * Reminders that have not expired, rebuilt by NowRem as dailyMyEventAll without the entries in
     * dailyMyEventE.
     */
    private ArrayList<EventTable> dailyMyEvent = new ArrayList<>();
    /**
     * Every sadaghe row from the database; reloaded in onResume and again in checkVisibility after
     * deletions.
     */
    private ArrayList<EventTable> dailyMyEventAll = new ArrayList<>();
    /**
     * Expired reminders chosen by Expire; holds the same objects as dailyMyEventAll, which lets
     * NowRem match them.
     */
    private ArrayList<EventTable> dailyMyEventE = new ArrayList<>();
    BaseApiService mApiService = null;
    /**
     * Becomes false once a power-manager intent resolves; while false the launch flag is not
     * saved, so the check runs again on a later resume.
     */
    boolean flagNotHuawi = true;
    private SadagheListAdapter mAdapter = null;
    private SadagheListAdapter mAdapterE = null;
    private MyDatabaseHelper myUser = null;
    /**
     * Events currently checked for deletion; filled by ListItemOnClickFatehe and the select-all
     * checkbox, emptied after a delete or cancel.
     */
    ArrayList<EventTable> deleteList = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the power-manager check only while Constants.flagHuawi is set and the app-launch
        // flag has not yet been stored.
        if (Constants.flagHuawi && !SharedPrefManager.getAppLaunch(getApplicationContext())) {
            Intent[] intentArr = Constants.POWERMANAGER_INTENTS;
            int length = intentArr.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                }
                Intent intent = intentArr[i];
                // The dialog is shown once, for the
                // first power-manager screen that resolves on this device.
                if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    new HuawDialog().showDialog(this);
                    this.flagNotHuawi = false;
                    break;
                }
                i++;
            }
            // No intent resolved, so the launch flag is saved and this scan is skipped on later
            // resumes.
            if (this.flagNotHuawi) {
                SharedPrefManager.setAppLaunch(this, true);
            }
        }
        this.oneClick = 0;
        this.dailyMyEventAll.clear();
        this.dailyMyEvent.clear();
        this.dailyMyEventE.clear();
        // The lists are rebuilt from the database on each resume so edits made on the add screen
        // show up here.
        this.dailyMyEventAll = this.myUser.getEventsSadaghe();
        this.addEventClick.setOnClickListener(this);
        this.emptyMessageadd.setOnClickListener(this);
        // Expire must run before NowRem, because NowRem subtracts dailyMyEventE; clearing
        // dailyMyEventE above keeps expired entries from piling up across resumes.
        Expire();
        NowRem();
        checkFirstVisibility();
        checkClickable();
    }

    /**
     * Dims the final delete button to half opacity and disables it while nothing is selected, so
     * the confirmation dialog cannot open with an empty selection.
     */
    public void checkClickable() {
        if (this.deleteList.size() == 0) {
            this.delete_Final.setAlpha(0.5f);
            this.delete_Final.setClickable(false);
            return;
        }
        this.delete_Final.setAlpha(1.0f);
        this.delete_Final.setClickable(true);
    }

    /**
     * Computes (All + Expired) minus (All ∩ Expired); for example All=[a,b,c], Expired=[b] gives
     * [a,b,c,b] minus [b] = [a,c], since removeAll drops every equal entry.
     */
    public void NowRem() {
        ArrayList<EventTable> currentEvents = new ArrayList<>(this.dailyMyEventAll);
        currentEvents.addAll(this.dailyMyEventE);
        ArrayList<EventTable> expiredEvents = new ArrayList<>(this.dailyMyEventAll);
        expiredEvents.retainAll(this.dailyMyEventE);
        currentEvents.removeAll(expiredEvents);
        this.dailyMyEvent = currentEvents;
        // One column, so the grid acts as a vertical list.
        this.myRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        this.mAdapter = new SadagheListAdapter(this, this.dailyMyEvent, this, "Now", false, false);
        this.mAdapter.setListener(this);
        this.myRecyclerView.setAdapter(this.mAdapter);
        checkVisibility2();
        // Reverses the list in place after the adapter has been given it.
        Collections.reverse(this.dailyMyEvent);
    }

    public void Expire() {
        for (int i = 0; i < this.dailyMyEventAll.size(); i++) {
            // The day number of the reminder's date is compared with Util.getTodayJdn below. The
            // condition that follows skips a reminder whose daily flag is "1", whose monthly flag
            // is "1", or whose monthly flag is "0" while weekly is "1"; any other reminder is
            // tested for expiry.
            long civilToJdn = DateConverter.civilToJdn(this.dailyMyEventAll.get(i).getYear(), this.dailyMyEventAll.get(i).getMonth(), this.dailyMyEventAll.get(i).getDay());
            // Repeating reminders (daily, monthly, weekly) never expire
            if (!this.dailyMyEventAll.get(i).getDaily().equals("1") && !this.dailyMyEventAll.get(i).getMonthly().equals("1") && (!this.dailyMyEventAll.get(i).getMonthly().equals("1") || !this.dailyMyEventAll.get(i).getWeekly().equals("1")) && (!this.dailyMyEventAll.get(i).getMonthly().equals("0") || !this.dailyMyEventAll.get(i).getWeekly().equals("1"))) {
                // Weekly "2" marks a reminder tied to a list of special days that is stored apart
                // and read by event id.
                if (this.dailyMyEventAll.get(i).getWeekly().equals("2")) {
                    // Special-day reminders expire once all of their days have passed
                    ArrayList<FatehehReminderTable> specailDayListS = this.myUser.getSpecailDayListS(this.dailyMyEventAll.get(i).getId());
                    // A day counts as passed only when today's number is strictly greater, so a
                    // day equal to today keeps the reminder current; an empty day list gives 0 ==
                    // 0 and counts as expired.
                    int passedDays = 0;
                    for (int j = 0; j < specailDayListS.size(); j++) {
                        if (Util.getTodayJdn() > specailDayListS.get(j).getDays()) {
                            passedDays++;
                        }
                    }
                    if (passedDays == specailDayListS.size()) {
                        this.dailyMyEventE.add(this.dailyMyEventAll.get(i));
                    }
                } else if (Util.getTodayJdn() == civilToJdn) {
                    // Same day: expired only once the reminder's hour and minute are behind the
                    // clock. For a 14:30 reminder, 15:05 expires it, 14:31 expires it, and 14:30
                    // does not.
                    Time time = new Time();
                    time.setToNow();
                    if (time.hour > this.dailyMyEventAll.get(i).getHour()) {
                        this.dailyMyEventE.add(this.dailyMyEventAll.get(i));
                    } else if (time.hour == this.dailyMyEventAll.get(i).getHour() && time.minute > this.dailyMyEventAll.get(i).getMinute()) {
                        this.dailyMyEventE.add(this.dailyMyEventAll.get(i));
                    }
                } else if (Util.getTodayJdn() > civilToJdn) {
                    // The date is already behind today, so the time of day does not matter;
                    // reminders with a later date fall through and stay current.
                    this.dailyMyEventE.add(this.dailyMyEventAll.get(i));
                }
            }
        }
        // At this point dailyMyEvent is still empty from onResume; NowRem calls checkVisibility2
        // again once the current list is built.
        checkVisibility2();
        this.myRecyclerViewE.setLayoutManager(new GridLayoutManager(this, 1));
        this.mAdapterE = new SadagheListAdapter(this, this.dailyMyEventE, this, "Exp", false, false);
        this.mAdapterE.setListener(this);
        this.myRecyclerViewE.setAdapter(this.mAdapterE);
        Collections.reverse(this.dailyMyEventE);
    }

    /**
     * Sets up the toolbar views that BaseActivity provides: white menu and back icons, search and
     * title icon hidden, and a fixed title shown in white. The back area routes through
     * onBackPressed.
     */
    public void BaseActivitySetting() {
        this.navigation_menu.setImageResource(R.drawable.menu_white2);
        this.back.setImageResource(R.drawable.back_white);
        this.search.setVisibility(View.GONE);
        this.searchView.setVisibility(View.GONE);
        this.iconTitle.setVisibility(View.GONE);
        this.title.setText("فهرست صدقه ها");
        this.title.setTextColor(getResources().getColor(R.color.white));
        this.backClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SadagheReminderListActivity.this.onBackPressed();
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The screen layout is inflated and put into the drawer at index 0, so the drawer's other
        // children stay above it.
        View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_myevent, null, false);
        this.mDrawer_layout.addView(view, 0);
        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle2 = new Bundle();
        bundle2.putInt("sadaghelist", 1);
        // Logs one analytics event each time the screen is created.
        this.mFirebaseAnalytics.logEvent("SadagheReminderActivity", bundle2);
        BaseActivitySetting();
        Util.setStatusBarTranslucent(this);
        act = this;
        // An empty click listener still makes the view clickable, so taps on it are consumed and
        // do not reach the views beneath.
        findViewById(R.id.shad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        Constants.flagHuawi = false;
        // Retrofit service used by deleteFromServer and updateDeleteEventsFirst.
        this.mApiService = new RetrofitClientNew(getApplicationContext()).getmService();
        this.myRecyclerView = findViewById(R.id.myRecyclerView);
        this.myRecyclerViewE = findViewById(R.id.myRecyclerViewE);
        this.lay1 = findViewById(R.id.lay1);
        this.lay2 = findViewById(R.id.lay2);
        this.delete_lay = findViewById(R.id.delete_lay);
        this.selectAll = findViewById(R.id.selectAll);
        this.addEventClick = findViewById(R.id.addEventClick);
        this.emptyMessage = findViewById(R.id.emptyMessage);
        this.emptyMessageadd = findViewById(R.id.emptyMessageadd);
        // The database helper has to exist before onResume, which queries it right away.
        this.myUser = new MyDatabaseHelper(this);
        this.delete_Final = findViewById(R.id.delete_Final);
        this.botLay = findViewById(R.id.botLay);
        this.deleteAll = findViewById(R.id.check);
        // Enters selection mode: it shows the select-all row and the bottom bar, hides the entry
        // button, and both adapters show unchecked checkboxes.
        this.delete_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SadagheReminderListActivity.this.selectAll.setVisibility(View.VISIBLE);
                SadagheReminderListActivity.this.botLay.setVisibility(View.VISIBLE);
                SadagheReminderListActivity.this.delete_lay.setVisibility(View.GONE);
                SadagheReminderListActivity.this.setAdapterquran(true, false);
            }
        });
        this.deleteAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Select-all checks every row in both adapters and adds every loaded event,
                // current and expired, to deleteList.
                if (isChecked) {
                    SadagheReminderListActivity.this.setAdapterquran(true, true);
                    for (int i = 0; i < SadagheReminderListActivity.this.dailyMyEventAll.size(); i++) {
                        SadagheReminderListActivity.this.deleteList.add(SadagheReminderListActivity.this.dailyMyEventAll.get(i));
                    }
                    SadagheReminderListActivity.this.checkClickable();
                    return;
                }
                // Unchecking clears every checkbox and empties deleteList.
                SadagheReminderListActivity.this.setAdapterquran(true, false);
                SadagheReminderListActivity.this.deleteList.clear();
                SadagheReminderListActivity.this.checkClickable();
            }
        });
        // Opens the confirmation dialog; checkClickable keeps this button disabled while
        // deleteList is empty.
        this.delete_Final.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ViewDialog().showDialog();
            }
        });
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving selection mode also unchecks select-all and clears deleteList.
                SadagheReminderListActivity.this.botLay.setVisibility(View.GONE);
                SadagheReminderListActivity.this.delete_lay.setVisibility(View.VISIBLE);
                SadagheReminderListActivity.this.selectAll.setVisibility(View.GONE);
                // setChecked(false) fires the select-all listener only if the box was checked, and
                // that listener calls setAdapterquran(true, false); the call below then hides the
                // checkboxes.
                SadagheReminderListActivity.this.deleteAll.setChecked(false);
                SadagheReminderListActivity.this.setAdapterquran(false, false);
                SadagheReminderListActivity.this.deleteList.clear();
                SadagheReminderListActivity.this.checkClickable();
            }
        });
    }

    /**
     * Confirmation dialog for deleting the selected reminders; it acts on the activity's lists and
     * adapters.
     */
    public class ViewDialog {
        public void showDialog() {
            // Built on the activity field inherited from BaseActivity.
            final Dialog dialog = new Dialog(SadagheReminderListActivity.this.activity);
            // The feature must be requested before setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_quran_dlt_belrotro);
            TextView message = dialog.findViewById(R.id.txt);
            RelativeLayout yesButton = dialog.findViewById(R.id.rl_btn_yes);
            RelativeLayout noButton = dialog.findViewById(R.id.rl_btn_no);
            message.setText("آیا از حذف یادآورهای انتخاب شده اطمینان دارید؟");
            // Snapshot of the selection taken when the dialog opens; the loops below read events
            // from this copy.
            final ArrayList<EventTable> selectedEvents = new ArrayList<>(SadagheReminderListActivity.this.deleteList);
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With select-all on, one bulk server request replaces the per-event requests,
                    // and both display lists are emptied in one step instead of being pruned one
                    // by one.
                    if (SadagheReminderListActivity.this.deleteAll.isChecked()) {
                        if (!SharedPrefManager.isGuest(SadagheReminderListActivity.this.getApplicationContext())) {
                            SadagheReminderListActivity.this.updateDeleteEventsFirst();
                        }
                        SadagheReminderListActivity.this.dailyMyEvent.clear();
                        SadagheReminderListActivity.this.dailyMyEventE.clear();
                        for (int i = 0; i < SadagheReminderListActivity.this.deleteList.size(); i++) {
                            SadagheReminderListActivity.this.deleteAlarm(selectedEvents.get(i));
                            SadagheReminderListActivity.this.myUser.deleteEventSadagheByIadAlram(selectedEvents.get(i).getIdAlarm());
                        }
                    } else {
                        // Partial selection: each event is deleted on the server (non-guest only),
                        // its alarm is cancelled, its row is removed, and it is dropped from
                        // whichever display list holds it.
                        for (int i = 0; i < SadagheReminderListActivity.this.deleteList.size(); i++) {
                            if (!SharedPrefManager.isGuest(SadagheReminderListActivity.this.getApplicationContext())) {
                                // The server call comes before the local row delete, because
                                // deleteFromServer looks up the server id in the database.
                                SadagheReminderListActivity.this.deleteFromServer(selectedEvents.get(i));
                            }
                            SadagheReminderListActivity.this.deleteAlarm(selectedEvents.get(i));
                            SadagheReminderListActivity.this.myUser.deleteEventSadagheByIadAlram(selectedEvents.get(i).getIdAlarm());
                            // Only the first entry with a matching alarm id is removed, and the
                            // break right after it keeps the shifted indices from mattering.
                            for (int j = 0; j < SadagheReminderListActivity.this.dailyMyEventE.size(); j++) {
                                if (SadagheReminderListActivity.this.dailyMyEventE.get(j).getIdAlarm() == selectedEvents.get(i).getIdAlarm()) {
                                    SadagheReminderListActivity.this.dailyMyEventE.remove(j);
                                    break;
                                }
                            }
                            for (int j = 0; j < SadagheReminderListActivity.this.dailyMyEvent.size(); j++) {
                                if (SadagheReminderListActivity.this.dailyMyEvent.get(j).getIdAlarm() == selectedEvents.get(i).getIdAlarm()) {
                                    SadagheReminderListActivity.this.dailyMyEvent.remove(j);
                                    break;
                                }
                            }
                        }
                    }
                    SadagheReminderListActivity.this.deleteList.clear();
                    // Both adapters get the pruned lists before the visibility check.
                    SadagheReminderListActivity.this.mAdapter.setNumQuran(SadagheReminderListActivity.this.dailyMyEvent);
                    SadagheReminderListActivity.this.mAdapterE.setNumQuran(SadagheReminderListActivity.this.dailyMyEventE);
                    // checkVisibility reloads dailyMyEventAll from the database, so the empty
                    // state reflects the rows that remain, and it shows the delete entry button
                    // again when any rows are left.
                    SadagheReminderListActivity.this.checkVisibility();
                    dialog.dismiss();
                    SadagheReminderListActivity.this.botLay.setVisibility(View.GONE);
                    SadagheReminderListActivity.this.selectAll.setVisibility(View.GONE);
                    // Same reset order as the cancel button: uncheck select-all first, then hide
                    // the checkboxes.
                    SadagheReminderListActivity.this.deleteAll.setChecked(false);
                    SadagheReminderListActivity.this.setAdapterquran(false, false);
                    dialog.dismiss();
                }
            });
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Both add views open the add screen in "add" mode with position -1, once per visit, because
     * of the oneClick guard.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.addEventClick) {
            int i = this.oneClick;
            if (i == 0) {
                this.oneClick = i + 1;
                Intent intent = new Intent(this, AddSadagheReminderActivityNew.class);
                intent.putExtra("select_activity", "add");
                intent.putExtra("position", -1);
                startActivity(intent);
            }
        } else if (view.getId() == R.id.emptyMessageadd && this.oneClick == 0) {
            this.oneClick++;
            Intent intent = new Intent(this, AddSadagheReminderActivityNew.class);
            intent.putExtra("select_activity", "add");
            intent.putExtra("position", -1);
            startActivity(intent);
        }
    }

    /**
     * Sends a server delete for one reminder, marking a pending sync instead when the device is
     * offline or the request fails.
     */
    public void deleteFromServer(EventTable eventTable) {
        ArrayList<EventTable> events = new ArrayList<>(this.myUser.getEventsSadaghe());
        String serverId = "";
        // Use the stored server id of the first event with the same alarm id
        for (int i = 0; i < events.size(); i++) {
            if (events.get(i).getIdAlarm() == eventTable.getIdAlarm()) {
                serverId = events.get(i).getId();
                break;
            }
        }
        // If no stored row shares the alarm id, the event's own id is used.
        if (serverId.equals("")) {
            serverId = eventTable.getId();
        }
        // Offline, nothing is sent; the sync flag is set so the deletion is left pending.
        if (Util.isConnected()) {
            this.mApiService.DeleteEvent("bearer " + SharedPrefManager.getTokenAuthorization(getApplicationContext()), serverId).enqueue(new Callback<AddEventModel>() {
                @Override
                public void onResponse(Call<AddEventModel> call, Response<AddEventModel> response) {
                    Log.e("SSSMA", response.code() + "");
                    // A non-2xx status also sets the sync flag; on success a confirmation message
                    // is shown over the drawer layout.
                    if (!response.isSuccessful()) {
                        SharedPrefManager.setFlagSynch(App.myContext, true);
                    } else {
                        Util.customLayout(App.myContext, SadagheReminderListActivity.this.findViewById(R.id.mDrawer_layout), "یادآور مورد نظر با موفقیت حذف شد");
                    }
                }

                @Override
                public void onFailure(Call<AddEventModel> call, Throwable th) {
                    SharedPrefManager.setFlagSynch(App.myContext, true);
                }
            });
        } else {
            SharedPrefManager.setFlagSynch(App.myContext, true);
        }
    }

    /**
     * Rebuilds the intent used when the alarm was scheduled: the same receiver class, the action
     * "Sadaghe", and request code idAlarm. PendingIntent matching compares request code, action
     * and component, not extras.
     */
    public void deleteAlarm(EventTable eventTable) {
        int idAlarm = eventTable.getIdAlarm();
        Intent intent = new Intent(getApplicationContext(), ReminderAlarmManagerBroadcast.class);
        intent.setAction("Sadaghe");
        // only look up an existing pending intent
        PendingIntent broadcast = PendingIntent.getBroadcast(getApplicationContext(), idAlarm, intent, PendingIntent.FLAG_NO_CREATE);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // FLAG_NO_CREATE returns null when no matching pending intent exists, and then there is
        // nothing to cancel.
        if (broadcast != null) {
            alarmManager.cancel(broadcast);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // The static field is cleared only if it still points here, so a newer instance created
        // first keeps its reference.
        if (act == this) {
            act = null;
        }
        super.onDestroy();
    }

    @Override
    public void ListItemOnClickFatehe(int position, EventTable eventTable, boolean isChecked) {
        if (isChecked) {
            this.deleteList.add(eventTable);
        } else {
            // remove uses equals and drops only the first matching entry.
            this.deleteList.remove(eventTable);
        }
        checkClickable();
    }

    /**
     * Forwards the selection-mode state to both adapters: show toggles the checkboxes and
     * allSelected checks every row.
     */
    public void setAdapterquran(boolean show, boolean allSelected) {
        this.mAdapter.setNum(show, allSelected);
        this.mAdapterE.setNum(show, allSelected);
    }

    /**
     * Called last in onResume to reset selection mode. When there are no events, delete_lay keeps
     * the GONE state that checkVisibility2 already gave it.
     */
    public void checkFirstVisibility() {
        RelativeLayout deleteLay = findViewById(R.id.delete_lay);
        RelativeLayout selectAllLay = findViewById(R.id.selectAll);
        this.botLay.setVisibility(View.GONE);
        if (this.dailyMyEventAll.size() > 0) {
            deleteLay.setVisibility(View.VISIBLE);
        }
        selectAllLay.setVisibility(View.GONE);
    }

    /**
     * Used after deletions: it reloads dailyMyEventAll and shows or hides each section by its own
     * list.
     */
    public void checkVisibility() {
        this.dailyMyEventAll = this.myUser.getEventsSadaghe();
        if (this.dailyMyEvent.size() == 0) {
            this.lay1.setVisibility(View.GONE);
            this.myRecyclerView.setVisibility(View.GONE);
        } else {
            this.lay1.setVisibility(View.VISIBLE);
            this.myRecyclerView.setVisibility(View.VISIBLE);
        }
        if (this.dailyMyEventE.size() == 0) {
            this.lay2.setVisibility(View.GONE);
            this.myRecyclerViewE.setVisibility(View.GONE);
        } else {
            this.lay2.setVisibility(View.VISIBLE);
            this.myRecyclerViewE.setVisibility(View.VISIBLE);
        }
        // With no rows left in the database, the empty message and add link replace everything
        // else, overriding the section settings above.
        if (this.dailyMyEventAll.size() == 0) {
            this.emptyMessage.setVisibility(View.VISIBLE);
            this.emptyMessageadd.setVisibility(View.VISIBLE);
            this.addEventClick.setVisibility(View.INVISIBLE);
            this.delete_lay.setVisibility(View.GONE);
            this.selectAll.setVisibility(View.GONE);
            this.lay1.setVisibility(View.GONE);
            this.lay2.setVisibility(View.GONE);
            this.botLay.setVisibility(View.GONE);
            this.myRecyclerView.setVisibility(View.GONE);
            this.myRecyclerViewE.setVisibility(View.GONE);
            return;
        }
        this.emptyMessage.setVisibility(View.INVISIBLE);
        this.emptyMessageadd.setVisibility(View.INVISIBLE);
        this.addEventClick.setVisibility(View.VISIBLE);
        this.delete_lay.setVisibility(View.VISIBLE);
        this.selectAll.setVisibility(View.GONE);
    }

    /**
     * Unlike checkVisibility it does not reload from the database, and it leaves delete_lay alone
     * when events exist.
     */
    public void checkVisibility2() {
        if (this.dailyMyEventAll.size() == 0) {
            this.emptyMessage.setVisibility(View.VISIBLE);
            this.emptyMessageadd.setVisibility(View.VISIBLE);
            this.addEventClick.setVisibility(View.INVISIBLE);
            this.delete_lay.setVisibility(View.GONE);
            this.selectAll.setVisibility(View.GONE);
            this.lay1.setVisibility(View.GONE);
            this.lay2.setVisibility(View.GONE);
            this.botLay.setVisibility(View.GONE);
        } else {
            this.emptyMessage.setVisibility(View.INVISIBLE);
            this.emptyMessageadd.setVisibility(View.INVISIBLE);
            this.addEventClick.setVisibility(View.VISIBLE);
            this.lay1.setVisibility(View.VISIBLE);
            this.lay2.setVisibility(View.VISIBLE);
        }
        // These per-list checks run after the block above and override its lay1 and lay2 settings;
        // for example, with events loaded but none expired, lay2 is first set VISIBLE and then
        // GONE here.
        if (this.dailyMyEvent.size() == 0) {
            this.lay1.setVisibility(View.GONE);
            this.myRecyclerView.setVisibility(View.GONE);
        } else {
            this.lay1.setVisibility(View.VISIBLE);
            this.myRecyclerView.setVisibility(View.VISIBLE);
        }
        if (this.dailyMyEventE.size() == 0) {
            this.lay2.setVisibility(View.GONE);
            this.myRecyclerViewE.setVisibility(View.GONE);
            return;
        }
        this.lay2.setVisibility(View.VISIBLE);
        this.myRecyclerViewE.setVisibility(View.VISIBLE);
    }

    /**
     * Bulk server delete used when every reminder is selected: a success clears the sync flag and
     * any failure sets it.
     */
    private void updateDeleteEventsFirst() {
        // The full URL is built from the stored base URL plus the events path with eventType=1.
        this.mApiService.deleteEventsForUpdate("bearer " + SharedPrefManager.getTokenAuthorization(getApplicationContext()), SharedPrefManager.getUrl(App.myContext) + "api/UserEvents/Event?eventType=1").enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    SharedPrefManager.setFlagSynch(SadagheReminderListActivity.this.getApplicationContext(), false);
                } else {
                    SharedPrefManager.setFlagSynch(SadagheReminderListActivity.this.getApplicationContext(), true);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable th) {
                SharedPrefManager.setFlagSynch(SadagheReminderListActivity.this.getApplicationContext(), true);
            }
        });
    }
}
