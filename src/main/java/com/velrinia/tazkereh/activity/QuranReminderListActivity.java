/*
 * Shows the user's Quran reminders from the local database as a list and lets the user select and
 * delete them. Each onResume reloads the list, rebuilds the adapter, and reloads again after a
 * two-second delay. deleteListQuran holds one selection flag per row, by position, and is rebuilt
 * whenever the list changes. The adapter reports row taps through ListItemOnClickQuran, and the
 * select-all checkbox sets every flag. The confirm dialog removes flagged rows from their alarms,
 * from the database and, for non-guest users, from the server, where any failure only sets the
 * sync flag in SharedPrefManager.
 */
package com.velrinia.tazkereh.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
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

import com.velrinia.tazkereh.App;
import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.adapter.QuranListAdapter;
import com.velrinia.tazkereh.controllers.interfaces.samiEvent.deleteListItem;
import com.velrinia.tazkereh.db.MyDatabaseHelper;
import com.velrinia.tazkereh.dialog.HuawDialog;
import com.velrinia.tazkereh.model.AddEventModel;
import com.velrinia.tazkereh.model.quran.QuranReminderTable;
import com.velrinia.tazkereh.notificationSami.ReminderAlarmManagerBroadcast;
import com.velrinia.tazkereh.service.BaseApiService;
import com.velrinia.tazkereh.service.RetrofitClientNew;
import com.velrinia.tazkereh.util.Constants;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.velrinia.tazkereh.util.Util;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements deleteListItem so the adapter can report per-row selection changes back to this
 * activity.
 */
public class QuranReminderListActivity extends BaseActivity implements View.OnClickListener, deleteListItem {



    private TextView titleList;
    private TextView emptyMessage, emptyMessageadd;
    private LinearLayout addEventClick;
    private RecyclerView myRecyclerView;
    /**
     * Rows currently shown, in display order; index i here must line up with index i of
     * deleteListQuran and of the adapter's rows.
     */
    private ArrayList<QuranReminderTable> dailyMyEvent = new ArrayList<>();
    private QuranListAdapter mAdapter;
    private MyDatabaseHelper myUser;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Static handle to the most recently created instance, set in onCreate and cleared in
     * onDestroy only if it still points at this instance.
     */
    public static Activity act;
    TextView delete_Final;
    LinearLayout botLay;
    CheckBox deleteAll;
    /**
     * Selection flags parallel to dailyMyEvent; the delete button is enabled only while at least
     * one entry is true.
     */
    ArrayList<Boolean> deleteListQuran = new ArrayList<>();
    BaseApiService mApiService;

    /**
     * Guard against starting the add screen twice from quick repeated taps; set to 1 on launch and
     * reset to 0 on every onResume.
     */
    int oneClick = 0;
    /**
     * Field, not local, so once a power-manager dialog has been shown it stays false for this
     * instance and later resumes do not mark the app as launched.
     */
    boolean flagNotHuawi = true;
    @Override
    protected void onResume() {
        super.onResume();

        // onCreate clears Constants.flagHuawi before the first onResume, so this block runs only
        // if the flag has been set true again since then.
        if (Constants.flagHuawi && !SharedPrefManager.getAppLaunch(getApplicationContext())){
            // Stops at the first power-manager intent the device can resolve and shows the dialog
            // for it. If none resolves, the launch is recorded so the check is not repeated.
            for (Intent intent : Constants.POWERMANAGER_INTENTS)
                if (getPackageManager().resolveActivity(intent,
                        PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    new HuawDialog().showDialog(this);
                    flagNotHuawi = false;
                    break;
                }
            if (flagNotHuawi)
            {
                SharedPrefManager.setAppLaunch(this,true);
            }
        }
        oneClick=0;
        // Reloaded on each resume so rows added or edited on AddQuranReminderActivity show up when
        // returning here.
        dailyMyEvent = myUser.getQuranReminderList();



        addEventClick.setOnClickListener(this);
        emptyMessageadd.setOnClickListener(this);
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 1);
        myRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new QuranListAdapter(this, dailyMyEvent, false,false);
        mAdapter.setListener(this);

        myRecyclerView.setAdapter(mAdapter);


        // Second load after 2000 ms picks up rows written after the first read; flags are rebuilt
        // to match deleteAll, so a checked select-all box marks every reloaded row.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dailyMyEvent = myUser.getQuranReminderList();
                mAdapter.setNumQuran(dailyMyEvent);
                mAdapter.notifyDataSetChanged();
                deleteListQuran.clear();
                for (int i = 0; i < dailyMyEvent.size(); i++) {
                    deleteListQuran.add(deleteAll.isChecked());
                }
                checkClickable();
            }
        }, 2000);
        // Flags are sized from the list loaded above. The delayed reload resizes them again.
        deleteListQuran.clear();
        for (int i = 0; i < dailyMyEvent.size(); i++) {
            deleteListQuran.add(false);
        }
        // checkFirstVisibility resets the screen to non-selection mode, then checkVisibility
        // overrides it for an empty list.
        checkFirstVisibility();
        checkVisibility();
        checkClickable();


    }


    public void BaseActivitySetting() {
        navigation_menu.setImageResource(R.drawable.menu_white2);
        back.setImageResource(R.drawable.back_white);
        search.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);
        iconTitle.setVisibility(View.GONE);
        title.setText("فهرست یادآور قرآن");
        title.setTextColor(getResources().getColor(R.color.white));


        backClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


    }



    /**
     * Dims and disables the final delete button when no row is flagged, for example an empty flag
     * list or all false, and restores it otherwise.
     */
    public void checkClickable()
    {

        if (!deleteListQuran.contains(true))
        {
            delete_Final.setAlpha(0.5f);
            delete_Final.setClickable(false);
        }
        else
        {
            delete_Final.setAlpha(1f);
            delete_Final.setClickable(true);
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen layout is inserted as the first child of the drawer layout provided by
        // BaseActivity, so the drawer menu stays above it.
        LayoutInflater inflater = (LayoutInflater) getSystemService(this.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.activity_myquran_list, null, false);

        mDrawer_layout.addView(rootView, 0);

        BaseActivitySetting();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putInt("quranlist", 1);


        mFirebaseAnalytics.logEvent("QuranReminderListActivity",bundle);
        Util.setStatusBarTranslucent(this);


        // Cleared here so the Huawei check in onResume is skipped for this launch unless the flag
        // is set again.
        Constants.flagHuawi = false;

        act = this;

        ImageView shad = findViewById(R.id.shad);
        // Swallows clicks on the shadow overlay
        shad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mApiService = new RetrofitClientNew(getApplicationContext()).getmService();
        myRecyclerView = findViewById(R.id.myRecyclerView);
        addEventClick = findViewById(R.id.addEventClick);
        emptyMessage = findViewById(R.id.emptyMessage);
        emptyMessageadd = findViewById(R.id.emptyMessageadd);
        botLay = findViewById(R.id.botLay);
        myUser = new MyDatabaseHelper(this);


        final RecyclerView emptyRecyclerView = findViewById(R.id.myRecyclerViewE);
        RelativeLayout lay1 = findViewById(R.id.lay1);
        RelativeLayout lay2 = findViewById(R.id.lay2);
        emptyRecyclerView.setVisibility(View.GONE);
        lay2.setVisibility(View.GONE);
        RelativeLayout delete_lay = findViewById(R.id.delete_lay);
        RelativeLayout selectAll = findViewById(R.id.selectAll);
        delete_Final = findViewById(R.id.delete_Final);
        botLay = findViewById(R.id.botLay);
        deleteAll = findViewById(R.id.check);
        // Enters selection mode: shows the select-all row and the bottom bar, and tells the
        // adapter to show row checkboxes.
        delete_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                selectAll.setVisibility(View.VISIBLE);
                botLay.setVisibility(View.VISIBLE);
                delete_lay.setVisibility(View.GONE);

                setAdapterquran(true, false);

            }
        });

        // Fires only on a real state change. Checking sets every flag true and unchecking sets
        // every flag false, keeping the flags in step with what the adapter draws.
        deleteAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {

                    setAdapterquran(true, true);

                    for (int i = 0; i < deleteListQuran.size(); i++) {
                        deleteListQuran.set(i, true);
                    }
                    checkClickable();
                } else {

                    setAdapterquran(true, false);
                    for (int i = 0; i < deleteListQuran.size(); i++) {
                        deleteListQuran.set(i, false);
                    }
                    checkClickable();
                }
            }
        });

        // Deletion always goes through the confirmation dialog; the button is only clickable while
        // checkClickable allows it.
        delete_Final.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewDialog alert = new ViewDialog();
                alert.showDialogQuran();

            }
        });

        TextView cancel = findViewById(R.id.cancel);
        // Leaves selection mode. Unchecking deleteAll may first trigger its listener, which shows
        // checkboxes again, so setAdapterquran(false, false) runs last to hide them.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                botLay.setVisibility(View.GONE);
                delete_lay.setVisibility(View.VISIBLE);
                selectAll.setVisibility(View.GONE);

                deleteAll.setChecked(false);
                for (int i = 0; i < deleteListQuran.size(); i++) {
                    deleteListQuran.set(i, false);
                }
                checkClickable();
                setAdapterquran(false, false);


            }
        });



    }



    /**
     * show toggles row checkboxes in the adapter and allselect ticks all of them; the selection
     * flags are kept separately by the callers.
     */
    public void setAdapterquran(boolean show, boolean allselect) {

        mAdapter.setNum(show, allselect);

    }

    /**
     * Switches between the empty state, with the add prompt and no list or delete controls, and
     * the list state with the delete entry point visible.
     */
    public void checkVisibility() {


        RelativeLayout delete_lay = findViewById(R.id.delete_lay);
        RelativeLayout selectAll = findViewById(R.id.selectAll);
        ImageView line1 = findViewById(R.id.line1);


        RelativeLayout lay1 = findViewById(R.id.lay1);

        if (dailyMyEvent.size() == 0) {
            emptyMessage.setVisibility(View.VISIBLE);
            emptyMessageadd.setVisibility(View.VISIBLE);
            addEventClick.setVisibility(View.INVISIBLE);
            line1.setVisibility(View.GONE);

            lay1.setVisibility(View.GONE);
            delete_lay.setVisibility(View.GONE);
            selectAll.setVisibility(View.GONE);

            botLay.setVisibility(View.GONE);


        } else {
            emptyMessage.setVisibility(View.INVISIBLE);
            emptyMessageadd.setVisibility(View.INVISIBLE);
            addEventClick.setVisibility(View.VISIBLE);

            delete_lay.setVisibility(View.VISIBLE);
            selectAll.setVisibility(View.GONE);

            line1.setVisibility(View.VISIBLE);

            lay1.setVisibility(View.VISIBLE);

        }
    }
    public void checkFirstVisibility() {


        RelativeLayout delete_lay = findViewById(R.id.delete_lay);
        RelativeLayout selectAll = findViewById(R.id.selectAll);


        botLay.setVisibility(View.GONE);
        delete_lay.setVisibility(View.VISIBLE);
        selectAll.setVisibility(View.GONE);


    }


    /**
     * Called by the adapter when a row checkbox changes; position indexes deleteListQuran, so the
     * flags must already be sized to the adapter's rows. The bottom bar is forced visible unless
     * select-all is active.
     */
    @Override
    public void ListItemOnClickQuran(int position, boolean clicked) {
        if (!deleteAll.isChecked())
            botLay.setVisibility(View.VISIBLE);
        deleteListQuran.set(position, clicked);
        checkClickable();
    }

    @Override
    public void onClick(View v) {


        Intent intent;

        // Both add entry points open AddQuranReminderActivity in add mode; the empty-state one
        // also passes position -1.
        switch (v.getId()) {
            case R.id.addEventClick:
                if (oneClick==0) {
                    oneClick=1;
                    intent = new Intent(getApplicationContext(), AddQuranReminderActivity.class);
                    intent.putExtra("select_activity", "add");
                    startActivity(intent);
                }
                break;
            case R.id.emptyMessageadd:
                if (oneClick==0) {
                    oneClick=1;
                intent = new Intent(getApplicationContext(), AddQuranReminderActivity.class);
                intent.putExtra("select_activity", "add");
                intent.putExtra("position", -1);
                startActivity(intent);
                }
                break;
            default:

                break;


        }

    }

    /**
     * Deletes locally first, so the row is gone even if the request fails. A non-success response
     * or a network failure sets the sync flag.
     */
    public void deleteFromServer(QuranReminderTable myEventOLD) {

        myUser.deleteQuran(myEventOLD.getId());
        mApiService.DeleteEvent("bearer " + SharedPrefManager.getTokenAuthorization(getApplicationContext()),myEventOLD.getId())
                .enqueue(new Callback<AddEventModel>() {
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

    }

    /**
     * Rebuilds a broadcast PendingIntent with the same receiver, the action "qurann" and the
     * reminder's alarm id as request code; AlarmManager.cancel removes any alarm set with a
     * matching intent.
     */
    public void deleteAlarm(QuranReminderTable myEventOLD) {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent alarmIntent = new Intent(getApplicationContext(), ReminderAlarmManagerBroadcast.class);
        alarmIntent.setAction("qurann");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), myEventOLD.getIdAlarm(), alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pendingIntent);


    }

    /**
     * Confirmation dialog for deleting the flagged rows.
     */
    public class ViewDialog {
        public void showDialogQuran() {

            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_quran_dlt_belrotro);

            TextView txt = dialog.findViewById(R.id.txt);

            txt.setText("آیا از حذف یادآورهای انتخاب شده اطمینان دارید؟");

            RelativeLayout positive = dialog.findViewById(R.id.rl_btn_yes);

            RelativeLayout negative = dialog.findViewById(R.id.rl_btn_no);

            // Copy taken before any removal so flag index i keeps pointing at the same reminder
            // while rows are removed from dailyMyEvent inside the loop.
            ArrayList<QuranReminderTable> snapshot = new ArrayList<>(dailyMyEvent);

            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With select-all, non-guest users send one bulk server delete instead of one
                    // request per row; the rows are then removed locally one by one.
                    if (deleteAll.isChecked()) {

                        if (!SharedPrefManager.isGuest(getApplicationContext()))
                            QuranReminderListActivity.this.updateDeleteEventsFirst();

                        for (int i = 0; i < deleteListQuran.size(); i++) {
                            if (deleteListQuran.get(i)) {

                                deleteAlarm(snapshot.get(i));
                                myUser.deleteQuran(snapshot.get(i).getId());
                                dailyMyEvent.remove(snapshot.get(i));
                            }
                        }

                    } else {
                        for (int i = 0; i < deleteListQuran.size(); i++) {
                            if (deleteListQuran.get(i)) {
                                if (!SharedPrefManager.isGuest(getApplicationContext()))
                                    deleteFromServer(snapshot.get(i));
                                deleteAlarm(snapshot.get(i));
                                myUser.deleteQuran(snapshot.get(i).getId());
                                dailyMyEvent.remove(snapshot.get(i));
                            }
                        }
                    }

                    // Flags are rebuilt all false for the shortened list so later adapter
                    // positions still index correctly.
                    deleteListQuran.clear();
                    for (int i = 0; i < dailyMyEvent.size(); i++) {
                        deleteListQuran.add(false);
                    }
                    mAdapter.setNumQuran(dailyMyEvent);
                    checkVisibility();

                    dialog.dismiss();
                    botLay.setVisibility(View.GONE);
                    RelativeLayout delete_lay = findViewById(R.id.delete_lay);
                    RelativeLayout selectAll = findViewById(R.id.selectAll);
                    selectAll.setVisibility(View.GONE);
                    // Unchecking fires the select-all listener, which shows checkboxes again, so
                    // the final setAdapterquran(false, false) must come after it to leave
                    // selection mode.
                    deleteAll.setChecked(false);
                    setAdapterquran(false, false);
                }


            });


            negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                }
            });

            dialog.show();


        }
    }

    /**
     * Finishes explicitly after the default back handling, which may instead close the drawer.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Only clears the static reference if a newer instance has not replaced it.
        if (act == this) {
            act = null;
        }
        super.onDestroy();
    }
    /**
     * Removes the first row of a fresh database read and returns the helper's result; on an empty
     * table get(0) throws IndexOutOfBoundsException.
     */
    public boolean deleteFromDB() {
        return myUser.deleteQuran(myUser.getQuranReminderList().get(0).getId());
    }
    /**
     * Bulk server delete for event type 4 by URL query. Success clears the sync flag; a
     * non-success response or a network failure sets it so a later sync can retry.
     */
    private void updateDeleteEventsFirst() {

        String urlModified = SharedPrefManager.getUrl(App.myContext) + "api/UserEvents/Event?eventType=";

        mApiService.deleteEventsForUpdate("bearer " + SharedPrefManager.getTokenAuthorization(getApplicationContext()), urlModified + "4").enqueue(new Callback<JsonObject>() {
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
}
