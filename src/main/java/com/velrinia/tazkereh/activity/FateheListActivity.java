/*
 * Shows the user's Fatehe reminders from the local database as two lists, current and expired,
 * each in its own RecyclerView, and lets the user select and delete them. Each onResume reloads
 * every reminder, Expire() fills the expired list, and NowRem() then takes the current list as the
 * rest, so Expire must run first. Deletion works through a selection mode: item checks and the
 * select-all box fill deleteList, and the confirmation dialog cancels each alarm, deletes its
 * database row and, for non-guest users, deletes it on the server. A failed request or a missing
 * connection sets the sync flag in SharedPrefManager instead.
 */
package com.velrinia.tazkereh.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import calendar.DateConverter;

import com.velrinia.tazkereh.App;
import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.adapter.FateheListAdapter;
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

public class FateheListActivity extends BaseActivity implements View.OnClickListener, deleteListFatehe {
    CheckBox deleteAll;
    RelativeLayout lay1, lay2,delete_lay,selectAll;
    /**
     * Static handle to the live instance; onDestroy clears it only while it still points to that
     * instance.
     */
    public static Activity act;
    private FirebaseAnalytics mFirebaseAnalytics;
    private LinearLayout addEventClick;
    LinearLayout botLay;
    private TextView emptyMessage,titleList;
    TextView delete_Final;
    private TextView emptyMessageadd;
    private RecyclerView myRecyclerView,myRecyclerViewE;
    private FateheListAdapter mAdapter,mAdapterE;
    /**
     * dailyMyEvent holds the current reminders, dailyMyEventAll every reminder read from the
     * database, and dailyMyEventE the expired ones; all three are rebuilt on each onResume.
     */
    private ArrayList<EventTable> dailyMyEvent = new ArrayList<>();
    private ArrayList<EventTable> dailyMyEventAll = new ArrayList<>();
    private ArrayList<EventTable> dailyMyEventE = new ArrayList<>();
    private MyDatabaseHelper myUser;
    /**
     * Guards against opening the add screen twice from quick taps: the first tap sets it to 1, and
     * onResume resets it to 0 when the user comes back.
     */
    int oneClick = 0;

    /**
     * Stays true unless onResume found a power-manager settings screen and showed the dialog.
     */
    boolean flagNotHuawi = true;

    public void BaseActivitySetting() {
        navigation_menu.setImageResource(R.drawable.menu_white2);
        back.setImageResource(R.drawable.back_white);
        search.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);
        iconTitle.setVisibility(View.GONE);
        title.setText("فهرست فاتحه");
        title.setTextColor(getResources().getColor(R.color.white));
        backClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The power-manager check runs only while Constants.flagHuawi is set and the app-launch
        // preference is still false. The first intent in Constants.POWERMANAGER_INTENTS that
        // resolves to an activity shows HuawDialog. If none resolves, the preference is set, so
        // this check is skipped from then on.
        if (Constants.flagHuawi && !SharedPrefManager.getAppLaunch(getApplicationContext()))  {
            for (Intent intent : Constants.POWERMANAGER_INTENTS) {
                if (this.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {

                    HuawDialog huaw = new HuawDialog();

                    huaw.showDialog(FateheListActivity.this);
                    flagNotHuawi = false;
                    break;
                }
            }
            if (flagNotHuawi) {
                SharedPrefManager.setAppLaunch(this, true);

            }
        }

        // The lists are cleared before reloading because Expire appends to dailyMyEventE; without
        // the clear, the expired list would keep the entries from the previous resume.
        oneClick = 0;
        dailyMyEventAll.clear();
        dailyMyEvent.clear();
        dailyMyEventE.clear();


        dailyMyEventAll = myUser.getEventsFatehe();
        addEventClick.setOnClickListener(this);
        emptyMessageadd.setOnClickListener(this);
        // Order matters here: Expire builds dailyMyEventE, and NowRem subtracts that list from the
        // full one.
        Expire();

        NowRem();
        checkFirstVisibility();
        checkClickable();

    }

    public void checkClickable(){
        // With nothing selected, the delete button is dimmed to half opacity and ignores taps.
        if(deleteList.size() == 0){
            delete_Final.setAlpha(0.5f);
            delete_Final.setClickable(false);
        }else{
            delete_Final.setAlpha(1f);
            delete_Final.setClickable(true);
        }
    }

    public void NowRem() {
        // Current reminders are all reminders minus the expired ones
        ArrayList<EventTable> currentEvents = new ArrayList<>(dailyMyEventAll);
        // The union holds each expired reminder twice, and removeAll drops every copy that is
        // equal to an expired entry. The expired entries are the same objects taken from
        // dailyMyEventAll. Example: all [A,B,C] and expired [B] give [A,B,C,B], and removing B
        // leaves [A,C].
        currentEvents.addAll(dailyMyEventE);
        ArrayList<EventTable> expiredEvents = new ArrayList<>(dailyMyEventAll);
        expiredEvents.retainAll(dailyMyEventE);
        currentEvents.removeAll(expiredEvents);
        dailyMyEvent = currentEvents;

        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        myRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new FateheListAdapter(this, dailyMyEvent, this, "Now", false, false);
        mAdapter.setListener(this);
        myRecyclerView.setAdapter(mAdapter);
        // This is called again because dailyMyEvent was still empty when Expire ran its own
        // visibility pass.
        checkVisibility2();

        // Reverses, in place, the same list object that was just handed to the adapter.
        Collections.reverse(dailyMyEvent);
    }

    public void Expire() {
        // Only one-time and special-days reminders can expire; the flags are compared as the
        // strings "0", "1" and "2". A reminder with daily or monthly set to "1", or with weekly
        // "1" and monthly "0", falls into the empty branch and is never added to the expired list.
        for (int i = 0; i < dailyMyEventAll.size(); i++) {
            // Julian day number of the reminder's stored date, compared below with
            // Util.getTodayJdn().
            long setday = DateConverter.civilToJdn(dailyMyEventAll.get(i).getYear(), dailyMyEventAll.get(i).getMonth(), dailyMyEventAll.get(i).getDay());
            if (dailyMyEventAll.get(i).getDaily().equals("1") ||
                    dailyMyEventAll.get(i).getMonthly().equals("1") ||
                    (dailyMyEventAll.get(i).getMonthly().equals("1") && dailyMyEventAll.get(i).getWeekly().equals("1")) ||
                    (dailyMyEventAll.get(i).getMonthly().equals("0") && dailyMyEventAll.get(i).getWeekly().equals("1"))) {
                // Repeating reminders never expire
            } else {
                // Weekly "2" marks a special-days reminder whose dates are stored separately under
                // its id. It counts as expired only when every stored day is strictly before
                // today. Example: three days with two in the past gives passedDays 2, not 3, so it
                // stays current. An empty day list gives 0 == 0, so it is marked expired.
                if (dailyMyEventAll.get(i).getWeekly().equals("2")) {
                    ArrayList<FatehehReminderTable> specialDays = myUser.getSpecailDayListF(dailyMyEventAll.get(i).getId());
                    int passedDays = 0;
                    for (int j = 0; j < specialDays.size(); j++) {
                        if (Util.getTodayJdn() > specialDays.get(j).getDays()) {
                            passedDays++;
                        }

                    }
                    if (passedDays == specialDays.size()) {
                        dailyMyEventE.add(dailyMyEventAll.get(i));
                    }

                } else {
                    // A one-time reminder dated today expires once its hour and minute have
                    // passed: one set for 14:30 is expired at 14:31 or 15:05 but not at 14:30. A
                    // reminder dated earlier than today is expired outright.
                    if (Util.getTodayJdn() == setday) {
                        Time now = new Time();
                        now.setToNow();
                        if (now.hour > dailyMyEventAll.get(i).getHour()) {
                            dailyMyEventE.add(dailyMyEventAll.get(i));
                        } else if (now.hour == dailyMyEventAll.get(i).getHour()) {
                            if (now.minute > dailyMyEventAll.get(i).getMinute()) {
                                dailyMyEventE.add(dailyMyEventAll.get(i));
                            }
                        }
                    } else if (Util.getTodayJdn() > setday) {

                        dailyMyEventE.add(dailyMyEventAll.get(i));

                    }
                }
            }

        }

        // Runs while dailyMyEvent is still empty, so the current section stays hidden until NowRem
        // repeats this pass.
        checkVisibility2();
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        myRecyclerViewE.setLayoutManager(layoutManager);
        mAdapterE = new FateheListAdapter(this, dailyMyEventE, this, "Exp", false, false);
        mAdapterE.setListener(this);
        myRecyclerViewE.setAdapter(mAdapterE);

        Collections.reverse(dailyMyEventE);

    }

    /**
     * Used after a deletion. It re-reads all reminders from the database so the empty state
     * reflects what remains, then shows each section only when its list has items.
     */
    public void checkVisibility() {
        dailyMyEventAll = myUser.getEventsFatehe();

        if (dailyMyEvent.size() == 0) {
            Log.e("samiii","1");

            lay1.setVisibility(View.GONE);
            myRecyclerView.setVisibility(View.GONE);
        } else {
            Log.e("samiii","2");

            lay1.setVisibility(View.VISIBLE);
            myRecyclerView.setVisibility(View.VISIBLE);
        }
        if (dailyMyEventE.size() == 0) {
            Log.e("samiii","3");
            lay2.setVisibility(View.GONE);
            myRecyclerViewE.setVisibility(View.GONE);
        } else {
            Log.e("samiii","4");
            lay2.setVisibility(View.VISIBLE);
            myRecyclerViewE.setVisibility(View.VISIBLE);
        }


        if (dailyMyEventAll.size() == 0) {

            emptyMessage.setVisibility(View.VISIBLE);
            emptyMessageadd.setVisibility(View.VISIBLE);
            addEventClick.setVisibility(View.INVISIBLE);
            delete_lay.setVisibility(View.GONE);
            selectAll.setVisibility(View.GONE);
            lay1.setVisibility(View.GONE);
            lay2.setVisibility(View.GONE);
            botLay.setVisibility(View.GONE);
            myRecyclerView.setVisibility(View.GONE);
            myRecyclerViewE.setVisibility(View.GONE);

        } else {
            delete_lay.setVisibility(View.VISIBLE);
            emptyMessage.setVisibility(View.INVISIBLE);
            emptyMessageadd.setVisibility(View.INVISIBLE);
            addEventClick.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike checkVisibility, this works from the lists in memory with no database read. The first
     * block shows both section headers when there are any reminders at all, and the per-list
     * checks below then hide any section whose list is empty.
     */
    public void checkVisibility2() {

        if (dailyMyEventAll.size() == 0) {
            emptyMessage.setVisibility(View.VISIBLE);
            emptyMessageadd.setVisibility(View.VISIBLE);
            addEventClick.setVisibility(View.INVISIBLE);
            delete_lay.setVisibility(View.GONE);
            selectAll.setVisibility(View.GONE);
            lay1.setVisibility(View.GONE);
            lay2.setVisibility(View.GONE);
            botLay.setVisibility(View.GONE);
        } else {
            emptyMessage.setVisibility(View.INVISIBLE);
            emptyMessageadd.setVisibility(View.INVISIBLE);
            addEventClick.setVisibility(View.VISIBLE);
            lay1.setVisibility(View.VISIBLE);
            lay2.setVisibility(View.VISIBLE);
        }

        if (dailyMyEvent.size() == 0) {
            lay1.setVisibility(View.GONE);
            myRecyclerView.setVisibility(View.GONE);
        } else {
            lay1.setVisibility(View.VISIBLE);
            myRecyclerView.setVisibility(View.VISIBLE);
        }
        if (dailyMyEventE.size() == 0) {
            lay2.setVisibility(View.GONE);
            myRecyclerViewE.setVisibility(View.GONE);
        } else {
            lay2.setVisibility(View.VISIBLE);
            myRecyclerViewE.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts the screen back out of selection mode: it hides the bottom action bar and the
     * select-all row, and shows the delete entry when there is at least one reminder.
     */
    public void checkFirstVisibility() {
        // These locals shadow the delete_lay and selectAll fields and look up the same view IDs.
        RelativeLayout delete_lay = findViewById(R.id.delete_lay);
        RelativeLayout selectAll = findViewById(R.id.selectAll);
        botLay.setVisibility(View.GONE);

        if(dailyMyEventAll.size() > 0){
            delete_lay.setVisibility(View.VISIBLE);
        }
        selectAll.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The screen's layout is inflated into the base activity's drawer at index 0 rather than
        // set with setContentView.
        View contentView = inflater.inflate(R.layout.activity_myevent, null, false);
        mDrawer_layout.addView(contentView, 0);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle=new Bundle();
        bundle.putInt("fateheList",1);
        mFirebaseAnalytics.logEvent("FateheListActivity",bundle);
        BaseActivitySetting();

        Util.setStatusBarTranslucent(this);
        act = this;
        delete_Final = findViewById(R.id.delete_Final);
        botLay = findViewById(R.id.botLay);
        deleteAll = findViewById(R.id.check);
        delete_lay = findViewById(R.id.delete_lay);
        selectAll = findViewById(R.id.selectAll);
        ImageView shad = findViewById(R.id.shad);
        shad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Tapping delete enters selection mode. setAdapterquran needs both adapters, and they
        // exist only after onResume has run Expire and NowRem.
        delete_lay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectAll.setVisibility(View.VISIBLE);
                botLay.setVisibility(View.VISIBLE);
                delete_lay.setVisibility(View.GONE);


                setAdapterquran(true, false);


            }
        });

        deleteAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Checking the box marks every item in both adapters and adds all reminders to
                // deleteList; unchecking empties the selection.
                if (isChecked) {
                    setAdapterquran(true, true);
                    deleteList.addAll(dailyMyEventAll);
                    checkClickable();
                } else {
                    setAdapterquran(true, false);
                    deleteList.clear();
                    checkClickable();

                }
            }


        });

        delete_Final.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                FateheListActivity.ViewDialog alert = new FateheListActivity.ViewDialog();
                alert.showDialog();
            }
        });
        TextView cancel = findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                botLay.setVisibility(View.GONE);
                delete_lay.setVisibility(View.VISIBLE);
                selectAll.setVisibility(View.GONE);
                // setChecked(false) fires the checkbox listener only when the box was checked, and
                // that listener turns selection display back on; the setAdapterquran(false, false)
                // call after it turns it off in either case.
                deleteAll.setChecked(false);

                setAdapterquran(false, false);
                deleteList.clear();
                checkClickable();


            }
        });
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Dismisses the notification that opened this screen; with no extra, the id is -1.
        notificationManager.cancel(getIntent().getIntExtra("NOTIFICATION_ID", -1));
        mApiService = new RetrofitClientNew(getApplicationContext()).getmService();

        myRecyclerView = findViewById(R.id.myRecyclerView);
        myRecyclerViewE = findViewById(R.id.myRecyclerViewE);
        lay1 = findViewById(R.id.lay1);
        lay2 = findViewById(R.id.lay2);
        addEventClick = findViewById(R.id.addEventClick);
        emptyMessage = findViewById(R.id.emptyMessage);
        emptyMessageadd = findViewById(R.id.emptyMessageadd);
        myUser = new MyDatabaseHelper(this);
        // Loaded here only to hide the delete entry when there are no reminders; onResume reloads
        // the list.
        dailyMyEventAll = myUser.getEventsFatehe();
        if (dailyMyEventAll.size() == 0) {
            delete_lay.setVisibility(View.GONE);
        }

        Constants.flagHuawi = false;
    }

    /**
     * Forwards the same selection state to both the current and the expired adapter, so the two
     * lists stay in the same mode.
     */
    public void setAdapterquran(boolean show, boolean allSelected) {
        mAdapter.setNum(show, allSelected);
        mAdapterE.setNum(show, allSelected);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.addEventClick) {
            // Both buttons open the add screen in "add" mode with position -1, at most once per
            // visit to this screen.
            if (oneClick == 0) {
                oneClick = 1;
                Intent intent = new Intent(this, AddFateheReminderActivityNew.class);
                intent.putExtra("select_activity", "add");
                intent.putExtra("position", -1);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.emptyMessageadd) {
            if (oneClick == 0) {
                oneClick = 1;
                Intent intent = new Intent(this, AddFateheReminderActivityNew.class);
                intent.putExtra("select_activity", "add");
                intent.putExtra("position", -1);
                startActivity(intent);
            }
        }
    }

    BaseApiService mApiService;

    public void deleteFromServer(EventTable eventTable) {

        String eventId = "";
        // Reads a fresh copy of the database rows to find the row with the matching alarm id,
        // because the server id comes from that row. Setting a to the size ends the loop at the
        // first match. The call must come before the local row is deleted.
        ArrayList<EventTable> eventFatehTables = new ArrayList<>(myUser.getEventsFatehe());
        for (int a = 0; a < eventFatehTables.size(); a++) {
            if (eventFatehTables.get(a).getIdAlarm() == eventTable.getIdAlarm()) {
                eventId = eventFatehTables.get(a).getId();
                a = eventFatehTables.size();
            }
        }
        // If no row matches, the reminder's own id is sent instead.
        if (eventId.equals("")) {
            eventId = eventTable.getId();
        }
        // Offline, or when the request fails, the sync flag is set so the delete reaches the
        // server later.
        if (Util.isConnected()) {
            mApiService.DeleteEvent("bearer " + SharedPrefManager.getTokenAuthorization(getApplicationContext()),
                    eventId).enqueue(new Callback<AddEventModel>() {
                @Override
                public void onResponse(Call<AddEventModel> call, Response<AddEventModel> response) {
                    if (response.isSuccessful()) {
                        Util.customLayout(App.myContext, findViewById(R.id.mDrawer_layout), "یادآور مورد نظر با موفقیت حذف شد");
                    } else {
                        SharedPrefManager.setFlagSynch(App.myContext, true);
                    }
                }

                @Override
                public void onFailure(Call<AddEventModel> call, Throwable t) {
                    SharedPrefManager.setFlagSynch(App.myContext, true);
                }
            });
        } else {
            SharedPrefManager.setFlagSynch(App.myContext, true);
        }


    }

    /**
     * Rebuilds the PendingIntent with the receiver, the "Fatehe" action and the alarm id as
     * request code. FLAG_NO_CREATE returns null when no matching intent exists, and in that case
     * there is nothing to cancel.
     */
    public void deleteAlarm(EventTable eventTable) {
        Intent intent = new Intent(getApplicationContext(), ReminderAlarmManagerBroadcast.class);
        intent.setAction("Fatehe");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), eventTable.getIdAlarm(), intent, PendingIntent.FLAG_NO_CREATE);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (pendingIntent != null)
            alarmManager.cancel(pendingIntent);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // The static handle is cleared only if a newer instance has not already replaced it.
        if (act == this) {
            act = null;
        }
        super.onDestroy();
    }

    /**
     * Reminders picked for deletion from either list. Item callbacks add and remove entries, and
     * the list is emptied after a confirmed delete or a cancel.
     */
    ArrayList<EventTable> deleteList = new ArrayList<>();

    @Override
    public void ListItemOnClickFatehe(int position, EventTable eventTable, boolean isChecked) {
        if (isChecked) {
            deleteList.add(eventTable);
        } else {
            // remove drops the first element equal to the given reminder.
            deleteList.remove(eventTable);
        }
        checkClickable();

    }

    /**
     * Asks the server to delete all events of type 2 in one request, using a URL built from the
     * stored base URL. Success clears the sync flag, and a failure or an unsuccessful response
     * sets it.
     */
    private void updateDeleteEventsFirst() {

        String templateUrl = SharedPrefManager.getUrl(App.myContext) + "api/UserEvents/Event?eventType=";
        mApiService.deleteEventsForUpdate("bearer " + SharedPrefManager.getTokenAuthorization(getApplicationContext())
                , templateUrl + "2").enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    SharedPrefManager.setFlagSynch(getApplicationContext(), false);
                } else {
                    SharedPrefManager.setFlagSynch(getApplicationContext(), true);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                SharedPrefManager.setFlagSynch(getApplicationContext(), true);
            }
        });
    }

    /**
     * Confirmation dialog for deleting everything in deleteList.
     */
    public class ViewDialog {

        public void showDialog() {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_quran_dlt_belrotro);
            TextView txt = dialog.findViewById(R.id.txt);
            txt.setText("آیا از حذف یادآورهای انتخاب شده اطمینان دارید؟");
            RelativeLayout yes = dialog.findViewById(R.id.rl_btn_yes);
            RelativeLayout no = dialog.findViewById(R.id.rl_btn_no);
            // Snapshot of the selection taken when the dialog is built. The loops below index this
            // copy using deleteList's size, which stays the same until deleteList is cleared after
            // the loops.
            ArrayList<EventTable> list = new ArrayList<>(deleteList);
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With select-all on, one bulk server request replaces the per-item deletes
                    // and both displayed lists are emptied at once; alarms and database rows are
                    // still removed one by one.
                    if (deleteAll.isChecked()) {
                        // Server calls are skipped for guest users in both branches.
                        if (!SharedPrefManager.isGuest(getApplicationContext())) {
                            updateDeleteEventsFirst();
                        }
                        dailyMyEventE.clear();
                        dailyMyEvent.clear();
                        for (int a = 0; a < deleteList.size(); a++) {
                            deleteAlarm(list.get(a));
                            myUser.deleteEventFateheByIdAlarm(list.get(a).getIdAlarm());

                        }
                        deleteList.clear();
                        mAdapter.setNumQuran(dailyMyEvent);
                        mAdapterE.setNumQuran(dailyMyEventE);
                        checkVisibility();
                        dialog.dismiss();
                        botLay.setVisibility(View.GONE);
                        selectAll.setVisibility(View.GONE);
                        deleteAll.setChecked(false);
                        botLay.setVisibility(View.GONE);
                        setAdapterquran(false, false);
                    } else {

                        // Per-item path: the server delete runs before the local row is removed,
                        // because deleteFromServer reads that row to find the server id.
                        // Afterwards the first entry with the same alarm id is removed from
                        // whichever displayed list holds it.
                        for (int a = 0; a < deleteList.size(); a++) {
                            if (!SharedPrefManager.isGuest(getApplicationContext())) {
                                deleteFromServer(list.get(a));
                            }
                            deleteAlarm(list.get(a));
                            myUser.deleteEventFateheByIdAlarm(list.get(a).getIdAlarm());
                            for (int i = 0; i < dailyMyEventE.size(); i++) {
                                if (dailyMyEventE.get(i).getIdAlarm() == list.get(a).getIdAlarm()) {
                                    dailyMyEventE.remove(i);
                                    i = dailyMyEventE.size();

                                }
                            }
                            for (int i = 0; i < dailyMyEvent.size(); i++) {
                                if (dailyMyEvent.get(i).getIdAlarm() == list.get(a).getIdAlarm()) {
                                    dailyMyEvent.remove(i);
                                    i = dailyMyEvent.size();

                                }
                            }

                        }

                        deleteList.clear();
                        mAdapter.setNumQuran(dailyMyEvent);
                        mAdapterE.setNumQuran(dailyMyEventE);
                        // checkVisibility re-reads the database, so the empty state matches the
                        // rows that are left.
                        checkVisibility();
                        dialog.dismiss();
                        botLay.setVisibility(View.GONE);
                        selectAll.setVisibility(View.GONE);
                        // As with cancel, clearing the box can fire its listener, so the
                        // setAdapterquran(false, false) call that follows decides the final mode.
                        deleteAll.setChecked(false);
                        botLay.setVisibility(View.GONE);
                        setAdapterquran(false, false);

                    }
                }
            });

            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });
            dialog.show();
        }

    }
}
