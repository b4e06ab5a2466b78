/*
 * Shows the user's saved event reminders in two lists, upcoming and past, and lets the user select
 * and delete them. On each resume, setmyAdapter reloads every event from MyDatabaseHelper into
 * dailyMyEventAll. Expire then moves the past ones into dailyMyEventE, and NowRem keeps the rest
 * in dailyMyEvent; each list gets its own myEventAdapter. The adapters report checked rows back
 * through ListItemOnClickFatehe into deleteList. Confirming in ViewDialog cancels each selected
 * alarm, deletes its row locally and, for signed-in users, asks the server to delete it, setting a
 * sync flag in SharedPrefManager when a request fails.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import calendar.DateConverter;

import com.velrinia.tazkereh.App;
import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.adapter.myEventAdapter;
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
 * Acts as its own click listener for the two add views, and as the deleteListFatehe callback that
 * both adapters call when a row's checkbox changes.
 */
public class MyEventReminderActivity extends BaseActivity implements View.OnClickListener, deleteListFatehe {
    private FirebaseAnalytics        mFirebaseAnalytics;
    RelativeLayout selectAll;
    TextView       delete_Final;
    RelativeLayout delete_lay;
    LinearLayout   botLay;
    CheckBox deleteAll;
    RelativeLayout lay1;
    RelativeLayout lay2;
    BaseApiService mApiService;
    private MyDatabaseHelper myUser;
    private myEventAdapter   mAdapter;
    private myEventAdapter   mAdapterE;
    private RecyclerView           myRecyclerView;
    private RecyclerView           myRecyclerViewE;
    private TextView titleList;
    private TextView       emptyMessage;
    private TextView       emptyMessageadd;
    private LinearLayout   addEventClick;
    /**
     * Stays 0 while the add screen may be opened and is set to 1 on the first tap, so a double tap
     * starts AddEventReminderActivityNew once; setmyAdapter resets it on every resume.
     */
    int oneClick = 0;
    /**
     * Upcoming events shown in myRecyclerView; NowRem replaces this reference, while NowRem2
     * refills the same object.
     */
    private ArrayList                  <EventTable> dailyMyEvent = new ArrayList<>();
    /**
     * Every event returned by getEventsEvent; both the upcoming and past lists are computed from
     * it.
     */
    private ArrayList                  <EventTable> dailyMyEventAll = new ArrayList<>();
    /**
     * Past events shown in myRecyclerViewE; Expire and Expire2 add to this object and never
     * replace it.
     */
    private ArrayList                  <EventTable> dailyMyEventE = new ArrayList<>();
    /**
     * Static handle to the live instance, cleared in onDestroy.
     */
    public static Activity act;

    /**
     * Resets the screen to browse mode by hiding the bottom action bar and select-all row, and
     * shows the delete entry point only when some event exists. With no events it leaves
     * delete_lay untouched, so the GONE that checkVisibility2 set earlier stays.
     */
    public void checkFirstVisibility(){
        ImageView line1 =  findViewById(R.id.line1);
        RelativeLayout delete_lay =  findViewById(R.id.delete_lay);
        RelativeLayout selectAll =  findViewById(R.id.selectAll);
        botLay.setVisibility(View.GONE);
        if (dailyMyEventAll.size() > 0){
            delete_lay.setVisibility(View.VISIBLE);
        }
        selectAll.setVisibility(View.GONE);
        TextView txt1 =  findViewById(R.id.txt1);
        TextView txt2 =  findViewById(R.id.txt2);
        ImageView line2 =  findViewById(R.id.line2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The lists are rebuilt before checkFirstVisibility because that method reads the size of
        // dailyMyEventAll.
        setmyAdapter();
        checkFirstVisibility();
        // The power-manager dialog is offered only when Constants.flagHuawi is set and the
        // app-launch preference is still false. The loop stops at the first intent that some
        // installed activity can resolve; if none resolves, flagNotHuawi stays true and the
        // preference is stored.
        if (Constants.flagHuawi && !SharedPrefManager.getAppLaunch(getApplicationContext())) {
            for (Intent intent : Constants.POWERMANAGER_INTENTS) {
                if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    HuawDialog alert = new HuawDialog();
                    alert.showDialog(MyEventReminderActivity.this);
                    flagNotHuawi = false;
                    break;
                }
            }
            if(flagNotHuawi){
                SharedPrefManager.setAppLaunch(MyEventReminderActivity.this,true);
            }
        }
        // Re-applies the delete button's enabled look, since deleteList may still hold items
        // selected before the pause.
        checkClickable();
    }

    /**
     * Full rebuild that clears the three lists, reloads from the database and rebinds the add
     * listeners. Expire must run before NowRem, because NowRem subtracts the past list and needs
     * it complete.
     */
    public void setmyAdapter(){
        oneClick = 0;
        dailyMyEventAll.clear();
        dailyMyEvent.clear();
        dailyMyEventE.clear();
        dailyMyEventAll = myUser.getEventsEvent();
        addEventClick.setOnClickListener(this);
        emptyMessageadd.setOnClickListener(this);
        Expire();
        NowRem();
    }
    /**
     * Refreshes without creating adapters: Expire2 and NowRem2 refill the list objects that
     * setmyAdapter passed to the adapters and call notifyDataSetChanged, so setmyAdapter must have
     * run first to create mAdapter and mAdapterE.
     */
    public void setmyAdapter2(){
        oneClick = 0;
        dailyMyEventAll.clear();
        dailyMyEvent.clear();
        dailyMyEventE.clear();
        dailyMyEventAll = myUser.getEventsEvent();
        Expire2();
        NowRem2();
    }

    public void NowRem(){
        // Events that are not expired: all events minus the expired ones
        ArrayList<EventTable> tempList = new ArrayList<>(dailyMyEventAll);
        tempList.addAll(dailyMyEventE);
        // removeAll drops every copy of a shared element, so with All [a,b,c] and E [b] the
        // combined list [a,b,c,b] becomes [a,c]. E holds the very objects taken from All, so each
        // past event is matched and removed.
        ArrayList<EventTable> common = new ArrayList<>(dailyMyEventAll);
        common.retainAll(dailyMyEventE);
        tempList.removeAll(common);
        dailyMyEvent = tempList;

        // A one-column grid lays the rows out as a plain vertical list.
        int mNoOfColumns = 1;
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, mNoOfColumns);
        myRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new  myEventAdapter(this, dailyMyEvent, this, "Now",false,false);
        mAdapter.setListener(this);
        myRecyclerView.setAdapter(mAdapter);

        checkVisibility2();
        // The list is reversed in place after it is handed to the adapter; checkVisibility2 has
        // already run, but it reads only sizes.
        Collections.reverse(dailyMyEvent);
    }
    public void NowRem2(){
        ArrayList<EventTable> tempList = new ArrayList<>(dailyMyEventAll);
        tempList.addAll(dailyMyEventE);
        ArrayList<EventTable> common = new ArrayList<>(dailyMyEventAll);
        common.retainAll(dailyMyEventE);
        tempList.removeAll(common);
        // Appends into the existing dailyMyEvent object instead of replacing it, so mAdapter is
        // still given the list it was built with.
        dailyMyEvent.addAll(tempList);

        mAdapter.notifyDataSetChanged();
        checkVisibility2();
        Collections.reverse(dailyMyEvent);
    }
    public void Expire(){
        // Walks every event and adds the ones whose time has passed to dailyMyEventE; events
        // excluded by the condition below never count as past.
        for(int i=0;i<dailyMyEventAll.size();i++){
            // Julian day number of the event's stored date, compared below with today's value from
            // Util.getTodayJdn.
            long jdn = DateConverter.civilToJdn(dailyMyEventAll.get(i).getYear(),dailyMyEventAll.get(i).getMonth(),dailyMyEventAll.get(i).getDay());
            // Because getMonthly() must not be "1", the third clause always holds. The net rule is
            // that daily is not "1", monthly is not "1", and the pair monthly "0" with weekly "1"
            // is excluded. For example, daily "0", monthly "0", weekly "1" is skipped, while the
            // same event with weekly "0" is checked.
            if ((!dailyMyEventAll.get(i).getDaily().equals("1")) && (!dailyMyEventAll.get(i).getMonthly().equals("1")) && ((!dailyMyEventAll.get(i).getMonthly().equals("1")) || (!dailyMyEventAll.get(i).getWeekly().equals("1"))) && ((!dailyMyEventAll.get(i).getMonthly().equals("0")) || (!dailyMyEventAll.get(i).getWeekly().equals("1")))){
                // Weekly "2" events have their own list of day numbers from getSpecailDayListE and
                // count as past only when every listed day is before today. flag counts the past
                // days, so an empty list gives 0 == 0 and the event is treated as past.
                if (dailyMyEventAll.get(i).getWeekly().equals("2")){
                    ArrayList <FatehehReminderTable> list = myUser.getSpecailDayListE(dailyMyEventAll.get(i).getId());
                    int flag = 0;
                    for (int j = 0; j< list.size(); j++){
                        if (Util.getTodayJdn() > (list.get(j).getDays())){
                            flag++;
                        }
                    }
                    if (flag == list.size()){
                        dailyMyEventE.add(dailyMyEventAll.get(i));
                    }
                }else if (Util.getTodayJdn() == jdn){
                    Time now = new Time();
                    now.setToNow();
                    if (now.hour > dailyMyEventAll.get(i).getHour()) dailyMyEventE.add(dailyMyEventAll.get(i));
                    else if (now.hour == dailyMyEventAll.get(i).getHour()){
                        if (now.minute > dailyMyEventAll.get(i).getMinute())
                            dailyMyEventE.add(dailyMyEventAll.get(i));
                    }
                }else if (Util.getTodayJdn() > jdn){
                    dailyMyEventE.add(dailyMyEventAll.get(i));
                }
            }
        }

        // checkVisibility2 runs here while dailyMyEvent is still empty, and runs again from NowRem
        // once that list is filled.
        checkVisibility2();
        int mNoOfColumns = 1;
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, mNoOfColumns);
        myRecyclerViewE.setLayoutManager(mLayoutManager);
        mAdapterE = new  myEventAdapter(this, dailyMyEventE, this, "Exp",false,false);
        mAdapterE.setListener(this);
        myRecyclerViewE.setAdapter(mAdapterE);
        // Reversed after binding, like the upcoming list in NowRem.
        Collections.reverse(dailyMyEventE);
    }

    /**
     * Applies the same rule as Expire, but appends into the existing dailyMyEventE and notifies
     * mAdapterE instead of creating a new adapter.
     */
    public void Expire2(){
        for(int i=0;i<dailyMyEventAll.size();i++){
            long jdn = DateConverter.civilToJdn(dailyMyEventAll.get(i).getYear(),dailyMyEventAll.get(i).getMonth(),dailyMyEventAll.get(i).getDay());
            if ((!dailyMyEventAll.get(i).getDaily().equals("1")) && (!dailyMyEventAll.get(i).getMonthly().equals("1")) && ((!dailyMyEventAll.get(i).getMonthly().equals("1")) || (!dailyMyEventAll.get(i).getWeekly().equals("1"))) && ((!dailyMyEventAll.get(i).getMonthly().equals("0")) || (!dailyMyEventAll.get(i).getWeekly().equals("1")))){
                if (dailyMyEventAll.get(i).getWeekly().equals("2")){
                    ArrayList <FatehehReminderTable> list = myUser.getSpecailDayListE(dailyMyEventAll.get(i).getId());
                    int flag = 0;
                    for (int j = 0; j< list.size(); j++){
                        if (Util.getTodayJdn() > (list.get(j).getDays())){
                            flag++;
                        }
                    }
                    if (flag == list.size()){
                        dailyMyEventE.add(dailyMyEventAll.get(i));
                    }
                }else if (Util.getTodayJdn() == jdn){
                    Time now = new Time();
                    now.setToNow();
                    if (now.hour > dailyMyEventAll.get(i).getHour()) dailyMyEventE.add(dailyMyEventAll.get(i));
                    else if (now.hour == dailyMyEventAll.get(i).getHour()){
                        if (now.minute > dailyMyEventAll.get(i).getMinute())
                            dailyMyEventE.add(dailyMyEventAll.get(i));
                    }
                }else if (Util.getTodayJdn() > jdn){
                    dailyMyEventE.add(dailyMyEventAll.get(i));
                }
            }
        }

        checkVisibility2();
        mAdapterE.notifyDataSetChanged();
        Collections.reverse(dailyMyEventE);
    }

    /**
     * Adapts the toolbar inherited from BaseActivity: white icons, no search or title icon, a
     * fixed title text, and the back area routed to onBackPressed.
     */
    public void BaseActivitySetting() {
        navigation_menu.setImageResource(R.drawable.menu_white2);
        back.setImageResource(R.drawable.back_white);
        search.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);
        iconTitle.setVisibility(View.GONE);
        title.setText("فهرست رویدادهای من");
        title.setTextColor(getResources().getColor(R.color.white));
        backClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Unlike checkVisibility2, this first reloads dailyMyEventAll from the database, so after a
     * deletion the empty-state decision follows what is actually stored. The per-section checks
     * run first and the empty-state block runs last, so with no events it overrides them and hides
     * both sections.
     */
    public void checkVisibility() {
        dailyMyEventAll=myUser.getEventsEvent();
        if (dailyMyEvent.size() == 0){
            lay1.setVisibility(View.GONE);
            myRecyclerView.setVisibility(View.GONE);

        }
        else {
            lay1.setVisibility(View.VISIBLE);
            myRecyclerView.setVisibility(View.VISIBLE);
        }
        if (dailyMyEventE.size() == 0){
            lay2.setVisibility(View.GONE);
            myRecyclerViewE.setVisibility(View.GONE);
        }
        else {
            lay2.setVisibility(View.VISIBLE);
            myRecyclerViewE.setVisibility(View.VISIBLE);
        }
        // With no events left, the add button is made INVISIBLE and keeps its space, and the empty
        // message, which has its own click listener, takes over adding.
        if (dailyMyEventAll.size() == 0){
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
        }
        else {
            emptyMessage.setVisibility(View.INVISIBLE);
            emptyMessageadd.setVisibility(View.INVISIBLE);
            addEventClick.setVisibility(View.VISIBLE);
            delete_lay.setVisibility(View.VISIBLE);

        }
    }
    /**
     * Applies the same visibility rules without touching the database. Here the empty-state block
     * runs first and shows lay1 and lay2, then the per-section checks hide whichever list is
     * empty; for example, 3 upcoming and 0 past leaves only lay1 visible.
     */
    public void checkVisibility2() {
        if (dailyMyEventAll.size() == 0){
            emptyMessage.setVisibility(View.VISIBLE);
            emptyMessageadd.setVisibility(View.VISIBLE);
            addEventClick.setVisibility(View.INVISIBLE);
            delete_lay.setVisibility(View.GONE);
            selectAll.setVisibility(View.GONE);
            lay1.setVisibility(View.GONE);
            lay2.setVisibility(View.GONE);
            botLay.setVisibility(View.GONE);
        }
        else {
            emptyMessage.setVisibility(View.INVISIBLE);
            emptyMessageadd.setVisibility(View.INVISIBLE);
            addEventClick.setVisibility(View.VISIBLE);
            delete_lay.setVisibility(View.VISIBLE);
            lay1.setVisibility(View.VISIBLE);
            lay2.setVisibility(View.VISIBLE);
        }
        if (dailyMyEvent.size() == 0){
            lay1.setVisibility(View.GONE);
            myRecyclerView.setVisibility(View.GONE);

        }
        else {
            lay1.setVisibility(View.VISIBLE);
            myRecyclerView.setVisibility(View.VISIBLE);
        }
        if (dailyMyEventE.size() == 0){
            lay2.setVisibility(View.GONE);
            myRecyclerViewE.setVisibility(View.GONE);
        }
        else {
            lay2.setVisibility(View.VISIBLE);
            myRecyclerViewE.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The final delete button is dimmed to half opacity and made unclickable while nothing is
     * selected.
     */
    public void checkClickable () {
        if (deleteList.size() == 0){
            delete_Final.setAlpha(0.5f);
            delete_Final.setClickable(false);
        }
        else {
            delete_Final.setAlpha(1f);
            delete_Final.setClickable(true);
        }

    }

    /**
     * Stays true unless onResume finds a resolvable power-manager intent.
     */
    boolean flagNotHuawi = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View activityView = layoutInflater.inflate(R.layout.activity_myevent, null, false);
        // The screen's layout is added as the first child of the drawer inherited from
        // BaseActivity, ahead of its other children.
        mDrawer_layout.addView(activityView, 0);
        BaseActivitySetting();
        // Cleared here, before the first onResume reads it.
        Constants.flagHuawi = false;

        act = this;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putInt("myevent", 1);
        mFirebaseAnalytics.logEvent("MyEventReminderActivity", bundle);

        NotificationManager nMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Dismisses the notification that opened this screen, using the id passed in the launch
        // intent; -1 is used when no id was passed.
        nMgr.cancel(getIntent().getIntExtra("NOTIFICATION_ID", -1));

        ImageView shad = findViewById(R.id.shad);
        // An empty listener still makes the view clickable, so taps on this overlay are consumed
        // instead of reaching the views beneath it.
        shad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Retrofit service used by both server delete calls.
        mApiService = new RetrofitClientNew(getApplicationContext()).getmService();
        myRecyclerView = findViewById(R.id.myRecyclerView);
        addEventClick = findViewById(R.id.addEventClick);
        myRecyclerViewE = findViewById(R.id.myRecyclerViewE);
        lay1 = findViewById(R.id.lay1);
        lay2 = findViewById(R.id.lay2);
        delete_lay = findViewById(R.id.delete_lay);
        selectAll = findViewById(R.id.selectAll);
        emptyMessage = findViewById(R.id.emptyMessage);
        emptyMessageadd = findViewById(R.id.emptyMessageadd);
        // onResume reads from this helper, so it has to exist before the first resume.
        myUser = new MyDatabaseHelper(this);
        delete_Final = findViewById(R.id.delete_Final);
        botLay = findViewById(R.id.botLay);
        deleteAll = findViewById(R.id.check);
        deleteAll = findViewById(R.id.check);
        // Enters selection mode: shows the select-all row and action bar, hides the entry point,
        // and switches both adapters with the flags (true, false).
        delete_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectAll.setVisibility(View.VISIBLE);
                botLay.setVisibility(View.VISIBLE);
                delete_lay.setVisibility(View.GONE);
                setAdapterquran(true, false);

            }
        });
        deleteAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Checking select-all switches the adapters with (true, true) and adds every
                // loaded event to deleteList without clearing it first; unchecking clears
                // deleteList.
                if(isChecked) {
                    botLay.setVisibility(View.VISIBLE);
                    setAdapterquran(true, true);
                    for (int j = 0; j < dailyMyEventAll.size(); j++) {
                        deleteList.add(dailyMyEventAll.get(j));

                    }
                    checkClickable();
                }else {
                    setAdapterquran(true, false);
                    deleteList.clear();
                    checkClickable();
                }
            }
        });
        delete_Final.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion proceeds only after confirmation in ViewDialog.
                MyEventReminderActivity.ViewDialog alert = new MyEventReminderActivity.ViewDialog();
                alert.showDialog();

            }
        });

        TextView cancel = findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restores browse mode and drops the selection. If the box was checked,
                // setChecked(false) fires its listener, which also clears deleteList and refreshes
                // the button.
                botLay.setVisibility(View.GONE);
                delete_lay.setVisibility(View.VISIBLE);
                selectAll.setVisibility(View.GONE);
                deleteAll.setChecked(false);
                setAdapterquran(false, false);
                deleteList.clear();
                checkClickable();
            }
        });
    }

    /**
     * Passes the same two flags to both adapters so the two sections always share one mode.
     * Callers use (true, false) on entering selection, (true, true) for select-all and (false,
     * false) on leaving.
     */
    public void setAdapterquran (boolean flag, boolean mem) {
        mAdapter.setNum(flag, mem);
        mAdapterE.setNum(flag, mem);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.addEventClick){
            // Both add views start the same add screen with select_activity "add" and position -1;
            // oneClick blocks repeated starts until setmyAdapter resets it on the next resume.
            if (oneClick == 0) {
                oneClick = 1;
                Intent intent = new Intent(getApplicationContext(), AddEventReminderActivityNew.class);
                intent.putExtra("select_activity", "add");
                intent.putExtra("position",-1);
                startActivity(intent);
            }
        }else if(view.getId() == R.id.emptyMessageadd){
            if (oneClick == 0) {
                oneClick = 1;
                Intent intent = new Intent(this, AddEventReminderActivityNew.class);
                intent.putExtra("select_activity", "add");
                intent.putExtra("position",-1);
                startActivity(intent);
            }
        }
    }

    /**
     * Confirmation dialog for deleting the current selection, built on the inherited activity
     * reference.
     */
    public class ViewDialog {

        public void showDialog() {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_quran_dlt_belrotro);

            TextView txt = dialog.findViewById(R.id.txt);
            txt.setText("آیا از حذف یادآورهای انتخاب شده اطمینان دارید؟");

            RelativeLayout btnYes = dialog.findViewById(R.id.rl_btn_yes);
            RelativeLayout btnNo = dialog.findViewById(R.id.rl_btn_no);

            // Snapshot of the selection taken when the dialog opens; the loops below read their
            // items from this copy.
            ArrayList<EventTable> deleteList3 = new ArrayList<>(deleteList);

            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Select-all path: signed-in users get one bulk server request through
                    // updateDeleteEventsFirst instead of one request per event, and guests skip
                    // the server. Both display lists are emptied at once, and each selected event
                    // still has its alarm cancelled and its row removed locally.
                    if (deleteAll.isChecked()){
                        if (!SharedPrefManager.isGuest(getApplicationContext())){
                            updateDeleteEventsFirst();
                        }
                        dailyMyEventE.clear();
                        dailyMyEvent.clear();
                        for (int i = 0; i < deleteList.size(); i++) {
                            deleteAlarm(deleteList3.get(i));
                            myUser.deleteEventEventByidAlarm(deleteList3.get(i).getIdAlarm());

                        }
                    }else {
                        // Per-item path: deleteFromServer runs before the local row is removed,
                        // because it reads the database to find the event's server id. The alarm
                        // is then cancelled, the row deleted by alarm id, and the first entry with
                        // that alarm id removed from each display list.
                        for (int i = 0; i < deleteList.size(); i++) {
                            if (!SharedPrefManager.isGuest(getApplicationContext())) {
                                deleteFromServer(deleteList3.get(i));

                            }
                            deleteAlarm(deleteList3.get(i));
                            myUser.deleteEventEventByidAlarm(deleteList3.get(i).getIdAlarm());
                            for (int j = 0; j < dailyMyEventE.size(); j++) {
                                if (dailyMyEventE.get(j).getIdAlarm() ==  deleteList3.get(i).getIdAlarm()) {
                                    dailyMyEventE.remove(j);
                                    break;
                                }
                            }
                            for (int j = 0; j < dailyMyEvent.size(); j++) {
                                if (dailyMyEvent.get(j).getIdAlarm() ==  deleteList3.get(i).getIdAlarm()) {
                                    dailyMyEvent.remove(j);
                                    break;
                                }
                            }
                        }
                    }
                    // After either path, the selection is cleared, the trimmed lists go to both
                    // adapters, and checkVisibility reloads from the database to decide the empty
                    // state. Unchecking select-all and resetting both adapters then returns the
                    // screen to browse mode.
                    deleteList.clear();
                    mAdapter.setNumQuran(dailyMyEvent);
                    mAdapterE.setNumQuran(dailyMyEventE);
                    checkVisibility();
                    dialog.dismiss();
                    botLay.setVisibility(View.GONE);
                    selectAll.setVisibility(View.GONE);
                    deleteAll.setChecked(false);
                    setAdapterquran(false, false);
                    dialog.dismiss();
                }
            });
            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }
    /**
     * Finds the server id by matching the alarm id against a fresh read of the database, and uses
     * the id on the passed event when nothing matches. The request sends the stored token as a
     * bearer header; a success shows a toast.
     */
    public void deleteFromServer(EventTable oldData) {
        ArrayList<EventTable> eventsE = myUser.getEventsEvent();
        String idHasMapServer="";
        for (int j = 0; j < eventsE.size(); j++) {
            if (eventsE.get(j).getIdAlarm() == oldData.getIdAlarm()) {
                idHasMapServer = eventsE.get(j).getId();
                break;
            }
        }
        if (idHasMapServer.equals("")){
            idHasMapServer = oldData.getId();
        }

        mApiService.DeleteEvent("bearer " + SharedPrefManager.getTokenAuthorization(getApplicationContext()), idHasMapServer).enqueue(new Callback<AddEventModel>() {
            @Override
            public void onResponse(Call<AddEventModel> call, Response<AddEventModel> response) {
                if (response.isSuccessful()) {
                        Toast.makeText(getApplicationContext(), "یادآور مورد نظر با موفقیت حذف شد", Toast.LENGTH_SHORT).show();
                } else {
                    // An unsuccessful response sets the sync flag, as does a network failure in
                    // onFailure.
                    SharedPrefManager.setFlagSynch(App.myContext, true);
                }
            }

            @Override
            public void onFailure(Call<AddEventModel> call, Throwable t) {
                SharedPrefManager.setFlagSynch(App.myContext, true);
            }
        });
    }

    /**
     * A PendingIntent matches only when its component, action and request code agree, so this
     * finds one only if an alarm was registered with the same receiver, action "Event" and alarm
     * id. FLAG_NO_CREATE returns null instead of creating a new one, and then there is nothing to
     * cancel.
     */
    public void deleteAlarm(EventTable data) {

        Intent notificationIntent1 = new Intent(getApplicationContext(), ReminderAlarmManagerBroadcast.class);
        notificationIntent1.setAction("Event");

        PendingIntent pendingIntent1 = PendingIntent.getBroadcast(getApplicationContext(), data.getIdAlarm(), notificationIntent1, PendingIntent.FLAG_NO_CREATE);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (pendingIntent1 != null) {
            alarmManager.cancel(pendingIntent1);
        }

    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only while it still points here, so a newer instance that
        // has already replaced act keeps its entry.
        if (act == this) {
            act = null;
        }
        super.onDestroy();
    }

    /**
     * Events currently checked in either list, filled by ListItemOnClickFatehe and select-all, and
     * emptied by cancel and after a deletion.
     */
    ArrayList <EventTable> deleteList = new ArrayList<>();
    @Override
    public void ListItemOnClickFatehe (int position, EventTable event, boolean flag){
        if (flag){
            deleteList.add(event);
        }else {
            deleteList.remove(event);
        }
        checkClickable();
    }

    /**
     * Bulk delete used by the select-all path. The URL is the stored base URL plus the path and
     * event type 9, giving base + "api/UserEvents/Event?eventType=9". A successful response clears
     * the sync flag; an error response or a network failure sets it.
     */
    private void updateDeleteEventsFirst() {
        String url = SharedPrefManager.getUrl(App.myContext);
        String url1 = "api/UserEvents/Event?eventType=";

        mApiService.deleteEventsForUpdate("bearer " + SharedPrefManager.getTokenAuthorization(getApplicationContext()), url + url1 + 9)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            SharedPrefManager.setFlagSynch(getApplicationContext(), false);
                        } else {
                            SharedPrefManager.setFlagSynch(getApplicationContext(),true);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        SharedPrefManager.setFlagSynch(getApplicationContext(),true);
                    }
                });

    }


}
