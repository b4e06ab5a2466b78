/*
 * Shows a menu of reminder categories as cards and opens the matching screen when one is tapped,
 * dimming the tapped card to half opacity. A shared oneClick flag lets only the first guarded tap
 * after each onResume start a screen; onResume clears the flag and restores every card to full
 * opacity. The hadith card works differently: it reads a Room database opened in onCreate, and if
 * that holds no rows it starts GetHadisDataIntentService to download them, or offers a dialog
 * leading to Wi-Fi settings when offline. The service's outcome arrives as a String on the default
 * EventBus, which the activity hears only between onStart and onStop; a success string opens
 * HadisListActivity.
 */
package com.velrinia.tazkereh.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.room.Room;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.dbroom.AppDatabase;
import com.velrinia.tazkereh.service_syncserver_m.GetHadisDataIntentService;
import com.velrinia.tazkereh.util.Util;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.wang.avi.AVLoadingIndicatorView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReminderActivity extends BaseActivity implements View.OnClickListener {

    //region valiabl

    private CardView hadis, sadaghe, monasebat, quran, zekr, namaz, myEvent, fatehe;
    /**
     * A RelativeLayout rather than a CardView, but it is dimmed and reset together with the cards
     * and opens the full reminder list.
     */
    private RelativeLayout reminerList;

    /**
     * Card icons, bound in initView to the ids i1 through i8.
     */
    private ImageView hadisI, sadagheI, monasebatI, quranI, namazI, zekrI, myEventI, fateheI;
    /**
     * Opened by initializeDb and closed in onDestroy; onClick queries it synchronously on the main
     * thread when the hadith card is tapped.
     */
    AppDatabase dbEmam;
    /**
     * 0 means a tap may still start a screen; each guarded branch in onClick sets it to 1, so a
     * quick double tap on, say, the Quran card starts only one QuranReminderListActivity until
     * onResume sets it back to 0.
     */
    int oneClick = 0;


    private FirebaseAnalytics mFirebaseAnalytics;


    /**
     * Spinner shown in place of txt_hadis while the hadith download runs; every change below swaps
     * the two, so exactly one of them is visible.
     */
    AVLoadingIndicatorView avi_hadis;
    TextView txt_hadis;

    //endregion


    @Override
    protected void onResume() {
        super.onResume();
        choosePosition = 5;
        // Coming back from a started screen reopens the menu to taps, because the branch that
        // started it left oneClick at 1.
        oneClick = 0;
        // Clears the half-opacity mark left on whichever card was tapped last.
        myEvent.setAlpha(1f);
        reminerList.setAlpha(1f);
        monasebat.setAlpha(1f);
        fatehe.setAlpha(1f);
        quran.setAlpha(1f);
        hadis.setAlpha(1f);
        namaz.setAlpha(1f);
        zekr.setAlpha(1f);
        sadaghe.setAlpha(1f);
    }

    /**
     * Sets up the toolbar views inherited from the base activity: white menu and back icons, no
     * search, and this screen's title and icon. The header's back area calls onBackPressed, so it
     * also leads to MainActivity.
     */
    public void BaseActivitySetting() {
        navigation_menu.setImageResource(R.drawable.menu_white2);
        back.setImageResource(R.drawable.back_white);
        search.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);
        iconTitle.setImageResource(R.drawable.notification_icon);
        title.setText("یادآورها");
        title.setTextColor(getResources().getColor(R.color.white));

        backClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.activity_reminder, null, false);
        // Adding the inflated layout at index 0 places it first among the drawer layout's
        // children, beneath any views added later.
        mDrawer_layout.addView(contentView, 0);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Logs one Firebase Analytics event named ReminderActivity, with a single integer
        // parameter.
        Bundle bundle = new Bundle();
        bundle.putInt("Reminder", 1);
        mFirebaseAnalytics.logEvent("ReminderActivity", bundle);
        BaseActivitySetting();

        initView();
        Util.setStatusBarTranslucent(this);

        // The database is needed only when the hadith card is tapped, so opening it last in
        // onCreate is enough.
        initializeDb();
    }

    //region eventbus

    @Override
    protected void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so a download result posted while the
        // activity is stopped is not delivered to onEvent here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    //endregion

    //region Database

    private  void initializeDb() {
        // Opens the database file named hadisemammodel. Main-thread queries must be allowed
        // because onClick reads it directly, and the destructive fallback drops and recreates the
        // tables when the schema version changes without a migration.
        dbEmam = Room.databaseBuilder(getApplicationContext(),
                AppDatabase.class, "hadisemammodel").allowMainThreadQueries().fallbackToDestructiveMigration().build();
    }

    @Override
    protected void onDestroy() {
        // dbEmam is assigned only in initializeDb, so it is checked before closing.
        if (dbEmam != null) {
            dbEmam.close();
        }
        super.onDestroy();
    }

    //endregion

    public void initView() {

        myEvent = findViewById(R.id.myEvent);
        myEventI = findViewById(R.id.i1);
        sadagheI = findViewById(R.id.i2);
        fateheI = findViewById(R.id.i3);
        quranI = findViewById(R.id.i4);
        monasebatI = findViewById(R.id.i5);
        zekrI = findViewById(R.id.i6);
        hadisI = findViewById(R.id.i7);
        namazI = findViewById(R.id.i8);

        sadaghe = findViewById(R.id.sadagheh);
        fatehe = findViewById(R.id.fateheh);
        zekr = findViewById(R.id.zekr);
        quran = findViewById(R.id.quran);
        monasebat = findViewById(R.id.monasebat);
        hadis = findViewById(R.id.hadis);
        namaz = findViewById(R.id.namaz);
        reminerList = findViewById(R.id.reminerList);

        avi_hadis = findViewById(R.id.avi_hadis);
        txt_hadis = findViewById(R.id.txt_hadis);

        // Every card, reminerList and the inherited back view send their taps to onClick below,
        // which tells them apart by view id.
        myEvent.setOnClickListener(this);
        sadaghe.setOnClickListener(this);
        fatehe.setOnClickListener(this);
        zekr.setOnClickListener(this);
        monasebat.setOnClickListener(this);
        namaz.setOnClickListener(this);
        quran.setOnClickListener(this);
        hadis.setOnClickListener(this);
        reminerList.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.myEvent) {

            // The same pattern repeats in each guarded branch: claim the flag, dim only the tapped
            // view, reset the rest, then start its screen.
            if (oneClick == 0) {
                oneClick = 1;
                myEvent.setAlpha(0.5f);
                reminerList.setAlpha(1f);
                monasebat.setAlpha(1f);
                fatehe.setAlpha(1f);
                quran.setAlpha(1f);
                hadis.setAlpha(1f);
                namaz.setAlpha(1f);
                zekr.setAlpha(1f);
                sadaghe.setAlpha(1f);

                MyEventActivity();
            }
        } else if (v.getId() == R.id.reminerList) {
            if (oneClick == 0) {
                oneClick = 1;
                myEvent.setAlpha(1f);
                reminerList.setAlpha(0.5f);
                monasebat.setAlpha(1f);
                fatehe.setAlpha(1f);
                quran.setAlpha(1f);
                hadis.setAlpha(1f);
                namaz.setAlpha(1f);
                zekr.setAlpha(1f);
                sadaghe.setAlpha(1f);
                MyEventListActivity();
            }
        } else if (v.getId() == R.id.hadis) {
            // Unlike the other branches, this one neither checks nor sets oneClick. A non-empty
            // hadith table opens HadisListActivity at once; an empty or null result leads to a
            // download when online, which finishes through onEvent, or to the dialog when offline.
            if ( dbEmam.hadisEmamDao().getAllEmams() != null
                        && dbEmam.hadisEmamDao().getAllEmams().size() != 0 )
            {
                myEvent.setAlpha(1f);
                reminerList.setAlpha(1f);
                monasebat.setAlpha(1f);
                fatehe.setAlpha(1f);
                quran.setAlpha(1f);
                hadis.setAlpha(0.5f);
                namaz.setAlpha(1f);
                sadaghe.setAlpha(1f);
                zekr.setAlpha(1f);

                Intent in = new Intent(this, HadisListActivity.class);
                in.putExtra("type", "add");
                startActivity(in);
            } else {
                if (internetConnection()) {
                    avi_hadis.setVisibility(View.VISIBLE);
                    txt_hadis.setVisibility(View.GONE);
                    // The type extra "guest" goes to the download service; the result comes back
                    // later as an EventBus string.
                    Intent _intent = new Intent(this, GetHadisDataIntentService.class);
                    _intent.putExtra("type", "guest");
                    startService(_intent);
                } else {
                    showEmptyEmamListDialog();
                }
            }
        } else if (v.getId() == R.id.namaz) {
            if (oneClick == 0) {
                oneClick = 1;
                myEvent.setAlpha(1f);
                reminerList.setAlpha(1f);
                monasebat.setAlpha(1f);
                fatehe.setAlpha(1f);
                quran.setAlpha(1f);
                hadis.setAlpha(1f);
                namaz.setAlpha(0.5f);
                sadaghe.setAlpha(1f);
                zekr.setAlpha(1f);
                Intent s = new Intent(this, NamazEditActivityNew.class);
                startActivity(s);
            }
        } else if (v.getId() == R.id.zekr) {
            if (oneClick == 0) {
                oneClick = 1;
                myEvent.setAlpha(1f);
                reminerList.setAlpha(1f);
                monasebat.setAlpha(1f);
                fatehe.setAlpha(1f);
                quran.setAlpha(1f);
                hadis.setAlpha(1f);
                namaz.setAlpha(1f);
                sadaghe.setAlpha(1f);
                zekr.setAlpha(0.5f);

                Intent s = new Intent(this, ZekrActivity.class);
                startActivity(s);
            }


        } else if (v.getId() == R.id.monasebat) {
            if (oneClick == 0) {
                oneClick = 1;
                monasebat.setAlpha(0.5f);
                myEvent.setAlpha(1f);
                reminerList.setAlpha(1f);
                fatehe.setAlpha(1f);
                quran.setAlpha(1f);
                hadis.setAlpha(1f);
                namaz.setAlpha(1f);
                zekr.setAlpha(1f);
                sadaghe.setAlpha(1f);
                MonasebatMazhabiActivity();
            }
        } else if (v.getId() == R.id.quran) {
            if (oneClick == 0) {
                oneClick = 1;
                quran.setAlpha(0.5f);
                monasebat.setAlpha(1f);
                myEvent.setAlpha(1f);
                reminerList.setAlpha(1f);
                fatehe.setAlpha(1f);
                hadis.setAlpha(1f);
                namaz.setAlpha(1f);
                sadaghe.setAlpha(1f);
                zekr.setAlpha(1f);
                QuranListActivityStart();
            }
        } else if (v.getId() == R.id.fateheh) {
            if (oneClick == 0) {
                oneClick = 1;
                fatehe.setAlpha(0.5f);
                monasebat.setAlpha(1f);
                quran.setAlpha(1f);
                myEvent.setAlpha(1f);
                reminerList.setAlpha(1f);
                hadis.setAlpha(1f);
                namaz.setAlpha(1f);
                sadaghe.setAlpha(1f);
                zekr.setAlpha(1f);
                FateheListActivityStart();
            }
        } else if (v.getId() == R.id.sadagheh) {
            if (oneClick == 0) {
                oneClick = 1;
                fatehe.setAlpha(1f);
                monasebat.setAlpha(1f);
                quran.setAlpha(1f);
                myEvent.setAlpha(1f);
                reminerList.setAlpha(1f);
                hadis.setAlpha(1f);
                namaz.setAlpha(1f);
                sadaghe.setAlpha(0.5f);
                zekr.setAlpha(1f);

                SadagheListActivityStart();
            }
        } else if (v.getId() == R.id.back) {
            // The back view goes to MainActivity in the same way as onBackPressed, but only while
            // no other guarded tap has been taken.
            if (oneClick == 0) {
                oneClick = 1;
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Dialog offered when no hadith rows exist and no network is found. The yes button checks the
     * network again: if online it starts the download, otherwise it opens Wi-Fi settings, whose
     * return through onActivityResult then starts the download. The dialog is dismissed in both
     * cases.
     */
    private void showEmptyEmamListDialog() {
        final Dialog dialog = new Dialog(ReminderActivity.this);
        dialog.setContentView(R.layout.dialog_no_token);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView txt = dialog.findViewById(R.id.txt);
        TextView accept = dialog.findViewById(R.id.accept);
        TextView reject = dialog.findViewById(R.id.reject);
        RelativeLayout rl_btn_yes = dialog.findViewById(R.id.rl_btn_yes);
        RelativeLayout rl_btn_no = dialog.findViewById(R.id.rl_btn_no);

        txt.setText("برای دریافت احادیث و دسترسی به یادآورهای این بخش کافیست تنها یک بار به اینترنت متصل شوید.");
        accept.setText("اتصال به اینترنت");
        reject.setText("رد کردن");

        rl_btn_yes.setOnClickListener(v -> {
            if (internetConnection()) {
                avi_hadis.setVisibility(View.VISIBLE);
                txt_hadis.setVisibility(View.GONE);
                Intent _intent = new Intent(this, GetHadisDataIntentService.class);
                _intent.putExtra("type", "guest");
                startService(_intent);
            } else {
                turnOnInternet();
            }
            dialog.dismiss();
        });

        rl_btn_no.setOnClickListener((View v) -> dialog.dismiss());
        dialog.show();
    }

    //region Hadis method

    private boolean internetConnection() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports true whenever the system lists any active network; it does not check that the
        // network can reach the server.
        return cm.getActiveNetworkInfo() != null;
    }

    private void turnOnInternet() {
        Intent settingsIntent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
        // Request code 15 is the one onActivityResult matches; the settings screen's result code
        // itself is not checked.
        startActivityForResult(settingsIntent, 15);
    }

    @Subscribe
    public void onEvent(String req) {
        // Receives every String posted on the default bus; only these two values cause any action
        // and all others are ignored.
        if (req.equals("hadis_downloaded")) {
            avi_hadis.setVisibility(View.GONE);
            txt_hadis.setVisibility(View.VISIBLE);
            Intent in = new Intent(this, HadisListActivity.class);
            in.putExtra("type", "add");
            startActivity(in);
        }

        // A failed download restores the label so the card can be tapped again, and shows a short
        // toast.
        if (req.equals("hadis_download_failed")) {
            avi_hadis.setVisibility(View.GONE);
            txt_hadis.setVisibility(View.VISIBLE);
            Toast.makeText(ReminderActivity.this, "خطا در برقرار ارتباط با سرور!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Starts the download on any return from Wi-Fi settings, whether or not a connection was
        // turned on; if it cannot connect, the failure comes back as hadis_download_failed.
        if (requestCode == 15) {
            avi_hadis.setVisibility(View.VISIBLE);
            txt_hadis.setVisibility(View.GONE);
            Intent _intent = new Intent(this, GetHadisDataIntentService.class);
            _intent.putExtra("type", "guest");
            startService(_intent);
        }
    }

    /**
     * Uses the same dialog layout to show the guest login message from resources; the yes button
     * opens LogInActivity with select_activity set to logout.
     */
    private void gotoLoginDialog() {
        final Dialog dialog = new Dialog(ReminderActivity.this);
        dialog.setContentView(R.layout.dialog_no_token);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView txt = dialog.findViewById(R.id.txt);
        RelativeLayout rl_btn_yes = dialog.findViewById(R.id.rl_btn_yes);
        RelativeLayout rl_btn_no = dialog.findViewById(R.id.rl_btn_no);

        txt.setText(getResources().getString(R.string.you_are_guest_you_should_login));

        rl_btn_yes.setOnClickListener(v -> {
            Intent intent = new Intent(this, LogInActivity.class);
            intent.putExtra("select_activity", "logout");
            startActivity(intent);
            dialog.show();
        });

        rl_btn_no.setOnClickListener((View v) -> dialog.dismiss());
        dialog.show();
    }

    //endregion

    //region start activity

    public void MyEventActivity() {
        // Each launcher below starts one screen from the application context and keeps this
        // activity on the back stack.
        Intent intent = new Intent(getApplicationContext(), MyEventReminderActivity.class);
        startActivity(intent);
    }

    public void QuranListActivityStart() {
        Intent intent = new Intent(getApplicationContext(), QuranReminderListActivity.class);
        startActivity(intent);
    }


    public void FateheListActivityStart() {
        Intent intent = new Intent(getApplicationContext(), FateheListActivity.class);
        startActivity(intent);
    }


    public void SadagheListActivityStart() {
        Intent intent = new Intent(getApplicationContext(), SadagheReminderListActivity.class);
        startActivity(intent);
    }


    /**
     * Despite its name, this opens AllReminderListActivity, the target for the reminerList view.
     */
    public void MyEventListActivity() {
        Intent intent = new Intent(getApplicationContext(), AllReminderListActivity.class);
        startActivity(intent);
    }

    public void MonasebatMazhabiActivity() {
        Intent i = new Intent(getApplicationContext(), MonasebatMazhabiActivity.class);
        startActivity(i);
    }


    //endregion


    @Override
    public void onBackPressed() {
        // Instead of returning to whatever lies below in the back stack, this starts MainActivity
        // and finishes this one.
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        finish();
    }

}
