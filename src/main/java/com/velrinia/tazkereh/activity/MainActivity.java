/*
 * Drives the app's home screen: a date header for the current Persian month with a circular day
 * picker, a slider of that day's calendar event titles, and a time-sorted list of reminder entries
 * gathered from an SQLite helper and seven Room database files. onCreate inflates the home layout
 * into the drawer, opens the databases and wires the views. On a first launch it also pulls server
 * settings, schedules two broadcast alarms and starts background work. Day changes from the arrows
 * or the seek bar reach selectDayChangeUI, which rebuilds the slider and calls getDailyEvent, and
 * the weekday label it writes is read back by the reminder filters. Network callbacks handle
 * version checks, blog banners and the next event, loading services report back through EventBus
 * to onEvent, and request codes tie the location dialogs, settings screens and result callbacks
 * together before the map or OwghatActivity opens.
 */
package com.velrinia.tazkereh.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Html;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import calendar.CivilDate;
import calendar.DateConverter;
import calendar.IslamicDate;
import calendar.PersianDate;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.velrinia.tazkereh.App;
import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.adiye.AdiyeActivity;
import com.velrinia.tazkereh.activity.blog.BlogListActivity;
import com.velrinia.tazkereh.activity.map.MapNewActivity;
import com.velrinia.tazkereh.activity.nahj.NahjActivity;
import com.velrinia.tazkereh.activity.quran.QuranListActivity;
import com.velrinia.tazkereh.activity.sahife.SahifeActivity;
import com.velrinia.tazkereh.adapter.AllEventDailyAdapter;
import com.velrinia.tazkereh.adapter.RooydadHomePAgeAdapter;
import com.velrinia.tazkereh.db.MyDatabaseHelper;
import com.velrinia.tazkereh.dbroom.AppDatabase;
import com.velrinia.tazkereh.dbroom.models.NamazModel;
import com.velrinia.tazkereh.dbroom.models.ZekrModel;
import com.velrinia.tazkereh.dbroom.models.hadismodel.HadisDaysModel;
import com.velrinia.tazkereh.dialog.DialogForBattery;
import com.velrinia.tazkereh.dialog.ViewDialogs;
import com.velrinia.tazkereh.entity.AbstractEvent;
import com.velrinia.tazkereh.model.EventTable;
import com.velrinia.tazkereh.model.PishvazModel;
import com.velrinia.tazkereh.model.SampleShowEvent;
import com.velrinia.tazkereh.model.UpdateVersionModel;
import com.velrinia.tazkereh.model.blog.blogModel;
import com.velrinia.tazkereh.model.fateheh.FatehehReminderTable;
import com.velrinia.tazkereh.model.notification.NotificationListModel;
import com.velrinia.tazkereh.model.owghatModel;
import com.velrinia.tazkereh.model.quran.QuranReminderTable;
import com.velrinia.tazkereh.model.settingModel;
import com.velrinia.tazkereh.notificationSami.ReminderAlarmManagerBroadcast;
import com.velrinia.tazkereh.notificationSami.SetAllREminder;
import com.velrinia.tazkereh.notificationSami.UpdateServerService;
import com.velrinia.tazkereh.service.BaseApiService;
import com.velrinia.tazkereh.service.RetrofitClientNew;
import com.velrinia.tazkereh.service_syncserver_m.BootSetNotifService;
import com.velrinia.tazkereh.service_syncserver_m.FetchBooksDbService3;
import com.velrinia.tazkereh.service_syncserver_m.FetchQuranDbService3;
import com.velrinia.tazkereh.service_syncserver_m.GetHadisDataJobIntentService;
import com.velrinia.tazkereh.service_syncserver_m.UpdateSyncReminderService;
import com.velrinia.tazkereh.util.Constants;
import com.velrinia.tazkereh.util.CustomTypefaceSpan;
import com.velrinia.tazkereh.util.DownloadManager;
import com.velrinia.tazkereh.util.FontUtil;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.velrinia.tazkereh.util.Util;
import com.velrinia.tazkereh.util.UtilsApi;
import com.devadvance.circularseekbar.CircularSeekBar;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.elyeproj.loaderviewlibrary.LoaderImageView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.happyfresh.showcase.GuideView;
import com.happyfresh.showcase.GuideViewSingle;
import com.happyfresh.showcase.config.AlignType;
import com.happyfresh.showcase.config.DismissType;
import com.happyfresh.showcase.listener.GuideListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so most home-screen taps share one onClick that dispatches by
 * view id; the Animation.AnimationListener methods are empty. The drawer, the navigation icons and
 * the title views used here are not declared in this class and come from BaseActivity.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, Animation.AnimationListener {

    /**
     * Header labels for the selected day. selectDay and selectDayChangeUI rewrite all six, and the
     * weekly branches of getEventEvent, getEventFatehe and getEventSadaghe read the text of
     * dayOfWeek back as the selected weekday.
     */
    private TextView gregorianDateDay, shamsiDateDay, islamicDateDay, dayOfWeek, monthAndYear, dateNum;
    private ImageView next, prev, notification, owghat, payCharity, img_nahj, img_sahife, showiconlaunch, greenLinetop;
    private RelativeLayout circularLay, nummesslay;
    AVLoadingIndicatorView loading, loadingg;
    /**
     * Scratch list shared by the three event readers. Each reader reassigns it to its own query
     * result, so after getDailyEvent it holds the rows of the last query made, the sadaghe events.
     */
    ArrayList<EventTable> dailyMyEvent = new ArrayList<>();
    /**
     * Persian day of month currently shown, from 1 to getNumberOfDay(). The next and prev taps
     * step it by one, and the seek bar listener overwrites it with the chosen progress.
     */
    private int selectedDay;
    /**
     * Civil year, month and day of the selected day, set by selectDay and selectDayChangeUI. The
     * last two branches of each event reader compare stored events against these fields, so they
     * must be updated before getDailyEvent runs.
     */
    int year, month, day;
    private CircularSeekBar circularSeekBar;
    /**
     * Tap guard for screen launches. A guarded tap sets it to 1, and later guarded taps do nothing
     * until onResume puts it back to 0 when the user returns to this screen.
     */
    int oneClick = 0;
    /**
     * Vertical list of the selected day's reminders; getDailyEvent gives it a new
     * AllEventDailyAdapter each time it runs.
     */
    RecyclerView EventRecycler;
    private AllEventDailyAdapter mAdapterdaily;
    private RelativeLayout synch;
    RelativeLayout mazhabi_place;
    private LinearLayout ll_adiye, ll_quran, ll_sahife, ll_nahj;
    ImageView reminder, allreminder, nextPishvaz, synchPoint, greenMess, greenMesss;
    TextView numberOfUnreadMess, empty;
    LinearLayout blogIamge;
    RelativeLayout rl_books;
    /**
     * Horizontal slider that shows one calendar event title per page. Its page count lives in size
     * and its current page index in count.
     */
    private RecyclerView rooydad;
    private RooydadHomePAgeAdapter mAdapter;
    ProgressBar loadingbottom;
    /**
     * Banner wrappers and image views built by checkBlog, one slot per visible blog entry, filled
     * by setVisibilityofBlog in server order.
     */
    LinearLayout[] LinLayout;
    LoaderImageView[] childLayout;
    /**
     * Minimum banner height in pixels, recomputed for each banner as screen width / 2.5 + 14.
     */
    double originalHeight;

    //for retrofit
    private BaseApiService mApiService;
    /**
     * Dot row under the slider. The slider setup creates size dots when there are two or more
     * titles and hides the row for zero or one.
     */
    CircleIndicator2 indicator;
    /**
     * Settings intent picked by a tap on the app-launch icon. Each tap rescans the list, and the
     * value is kept between taps.
     */
    Intent appLaunchIntent;

    /**
     * SQLite helper holding the user row, the event, fatehe and sadaghe reminder tables, their
     * special-day lists and the quran reminders read by getDailyEvent.
     */
    MyDatabaseHelper myUser;

    //Room databases
    AppDatabase dbAdiye, dbSahife, dbNahj, dbQuran, dbZekrDays, dbHadisDays, dbNamaz;

    //loading dialog
    Dialog initializingDialog;

    //firebase analytis
    private FirebaseAnalytics mFirebaseAnalytics;

    //update version
    int currentVersion;
    /**
     * Filled from the last entry of the server's version list by checkUpdateVersion. The build's
     * own code, 149, is compared with minVersion and currentVersion, and the three URLs decide
     * which buttons the update dialog shows.
     */
    int minVersion;
    String googlePlayUrl;
    String cafeBazaarUrl;
    String directUrl;
    String versionNameServer;
    /**
     * Kept in a field so the storage-permission callback for request code 444 can dismiss it after
     * starting the direct download.
     */
    Dialog updateVersionDialog;
    /**
     * Number of event titles in the slider for the selected day. SliderTimer and the scroll
     * listener both use it as the page count.
     */
    int size;

    boolean googlePlayInstalled = false;
    boolean cafeBazaarInstalled = false;

    /**
     * True for three seconds after a back press. A second press inside that window ends the app's
     * task.
     */
    private boolean doubleBackToExitPressedOnce = false;

    /**
     * HTML change log text from the server, rendered by showChangeLogDialog.
     */
    String newVersionChanges = "";

    String appUrl = "";

    /**
     * Whether GPS and the network were already on when a location dialog opened. The dialog's
     * accept button passes them to turnOnInternetGps or turnOnInternetGpsowghat.
     */
    boolean internetState = false;
    boolean gpsState = false;
    /**
     * Request codes for the settings screens, chosen per case by the dialogs: 101 and 102 when
     * both are off, 201 and 202 when only the network is off, 301 and 302 when only GPS is off.
     * onActivityResult branches on these values.
     */
    int locationRequestCode, internetRequestcode;
    /**
     * Holds 444 once askStoragePermission has asked for storage access; onRequestPermissionsResult
     * uses the same number to start the direct download.
     */
    public int directLinkRequestCode = 0;

    /**
     * Set from the first-launch flag in onCreate so the change log can appear once;
     * checkUpdateVersion clears it when the first version response arrives.
     */
    boolean showChangeLogState = false;

    /**
     * Drives SliderTimer. It is cancelled in onStop and onDestroy, and callTimer replaces it on
     * every resume, because a cancelled java.util.Timer cannot schedule tasks again.
     */
    Timer timer;
    private GuideView.Builder builder;
    private GuideViewSingle.Builder buildersingle;
    /**
     * Makes the slider settle on whole pages after a fling or drag.
     */
    PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
    /**
     * Slider page index shared by the UI-thread work of SliderTimer and the scroll listener.
     * SliderTimer clamps it back into 0..size-1 before each use.
     */
    int count = 0;


    private GuideView mGuideView;
    private GuideViewSingle mGuideViewsingle;
    /**
     * Static handle to the most recently created home activity, assigned in onCreate.
     */
    public static Activity act;

    public int checkGuideCounter = 2;
    /**
     * Parsed result of the last next-event request. getNextEvent opens the detail screen for its
     * first element.
     */
    ArrayList<PishvazModel> pishvaz = new ArrayList<PishvazModel>();

    //progress of the sync dialog
    int syncProgress = 0;
    //set after the first retry of loading the next event
    boolean flag = false;


    @Override
    public void onStart() {
        super.onStart();
        // Registered on the first start and unregistered in onDestroy, so a loading service that
        // finishes while the screen is stopped still reaches onEvent.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // choosePosition belongs to BaseActivity and is reset each time the home screen comes back
        // to the front.
        choosePosition = 0;
        iniializeRoomDb();
        BaseActivitySetting();

        // Restarts the slider's auto-advance, which onStop cancelled.
        callTimer();
        // Re-arms the tap guard, so launch buttons work again after the user returns from a screen
        // they opened.
        oneClick = 0;

        // Today's Persian day of month. This local shadows the civil day field of the same name.
        int day = DateConverter.jdnToPersian(Util.getTodayJdn()).getDayOfMonth();

        // Puts the picker back on today, whatever day was shown before the screen was left.
        circularSeekBar.setProgress(day);

        // Recounts unread notifications from shared preferences, so the badge reflects entries
        // marked seen elsewhere.
        numberOfUnreadMess();

        // onCreate's first-launch work ends with setFirst. Only when getFirst returns false is the
        // reminder list rebuilt here for today; before that the delayed first-run runnable in
        // onCreate loads it.
        boolean first = SharedPrefManager.getFirst(getApplicationContext());
        if (!first) {
            getDailyEvent(Util.getTodayJdn());
        }

        // The sync button and its dot show only while the sync flag is set, and a finished sync in
        // onClick clears it. This local shadows the retry field flag.
        boolean flag = SharedPrefManager.getFlagSynch(getApplicationContext());
        if (flag) {
            synchPoint.setVisibility(View.VISIBLE);
            synch.setVisibility(View.VISIBLE);
        } else {
            synchPoint.setVisibility(View.GONE);
            synch.setVisibility(View.GONE);
        }


    }


    /**
     * Hides the inherited toolbar parts the home screen does not use and hooks the drawer icon
     * navigation_menu_ to openDrawer. It runs from both onCreate and onResume, so the listener is
     * set again on each resume.
     */
    public void BaseActivitySetting() {
        navigation_menu.setImageResource(R.drawable.menu_white2);
        navigation_menu.setVisibility(View.GONE);
        back.setVisibility(View.GONE);
        search.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);
        iconTitle.setVisibility(View.GONE);
        title.setVisibility(View.GONE);
        title.setTextColor(getResources().getColor(R.color.white));
        ImageView mDrawerPic = findViewById(R.id.navigation_menu_);
        mDrawerPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDrawer(mDrawer_layout);
            }
        });
    }

    /**
     * Two-step exit: the first press closes the drawer, arms doubleBackToExitPressedOnce for 3
     * seconds and shows a custom snackbar; a press while it is armed calls finishAffinity, which
     * finishes this task's activities.
     */
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            finishAffinity();
        }
        mDrawer_layout.closeDrawers();
        this.doubleBackToExitPressedOnce = true;

        // With an empty message, the custom view inserted at index 0 and the padding set to zero,
        // only the custom layout is visible in the snackbar.
        Snackbar snackbar = Snackbar.make(findViewById(R.id.mDrawer_layout), "", Snackbar.LENGTH_LONG);
        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();
        @SuppressLint({"StringFormatInvalid", "InflateParams"}) View view = LayoutInflater.from(this).inflate(R.layout.custom_toast, null, false);

        TextView text = view.findViewById(R.id.txtCustomToast);

        text.setText(getResources().getString(R.string.txtTwoStepForExitApp));

        layout.setPadding(0, 0, 0, 0);
        layout.addView(view, 0);

        snackbar.show();

        // After 3000 ms the flag drops, so a later press starts the two-step sequence over.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 3000);
    }

    /**
     * Seven separate database files share the AppDatabase class, one per content type. Main-thread
     * queries are allowed because the DAOs are called from click handlers and UI runnables. With
     * fallbackToDestructiveMigration, a schema version change that has no migration drops and
     * recreates the file, and the stored entries are lost. This runs in onCreate and again on
     * every resume, closing and replacing the instances each time.
     */
    private void iniializeRoomDb() {
        // dbSahife is null only on the first call. All seven fields are assigned together below,
        // so this single check covers closing every previous instance.
        if (dbSahife != null) {
            dbSahife.close();
            dbNahj.close();
            dbQuran.close();
            dbAdiye.close();
            dbZekrDays.close();
            dbHadisDays.close();
            dbNamaz.close();
        }
        dbSahife = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "sahifetitlemodel")
                .allowMainThreadQueries().fallbackToDestructiveMigration().build();
        dbNahj = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "nahjtitlemodeldb")
                .allowMainThreadQueries().fallbackToDestructiveMigration().build();
        dbQuran = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "quranmodel")
                .allowMainThreadQueries().fallbackToDestructiveMigration().build();
        dbAdiye = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "adiyetitlemodeldb")
                .allowMainThreadQueries().fallbackToDestructiveMigration().build();
        dbZekrDays = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "zekrmodel")
                .allowMainThreadQueries().fallbackToDestructiveMigration().build();
        dbHadisDays = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "hadisdaysmodel")
                .allowMainThreadQueries().fallbackToDestructiveMigration().build();
        dbNamaz = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "namazmodel")
                .allowMainThreadQueries().fallbackToDestructiveMigration().build();
    }

    //guide steps shown one after another: reminder, calendar, owghat, pishvaz, map
    private void showCoachLayout() {
        RelativeLayout reminderLayout = findViewById(R.id.reminder);
        // Each guide step rebuilds builder and replaces mGuideView. The listener compares the
        // dismissed view's id with this step's target, so only this step's dismissal starts the
        // next step.
        builder = new GuideView.Builder(this)
                .setContentText("\u06cc\u0627\u062f\u0622\u0648\u0631\u0647\u0627\u062a \u0631\u0648 \u0627\u0632 \u0627\u06cc\u0646 \u0642\u0633\u0645\u062a \u062a\u0646\u0638\u06cc\u0645 \u0648 \u0645\u0634\u0627\u0647\u062f\u0647 \u06a9\u0646")
                .setViewAlign(AlignType.center)
                .setTitleGravity(Gravity.RIGHT)
                .setContentGravity(Gravity.RIGHT)
                .setButtonText("\u0628\u0639\u062f\u06cc")
                .setPaddingTitle(50, -30, 40, -10)
                .setPaddingMessage(50, 10, 40, 0)
                .setDismissType(DismissType.anywhere)
                .setContentTypeFace(FontUtil.getInstance(getApplicationContext()).getRegularFont())
                .setTitleTypeFace(FontUtil.getInstance(getApplicationContext()).getRegularFont())
                .setTargetView(reminderLayout)
                .setGuideListener(new GuideListener() {
                    @Override
                    public void onDismiss(View view) {
                        if (view.getId() == R.id.reminder) {
                            showCoachLayout2();
                        }
                    }
                });
        mGuideView = builder.build();
        mGuideView.show();
    }

    /**
     * Second guide step, on the calendar icon; its dismissal starts the third step.
     */
    private void showCoachLayout2() {
        ImageView img_calender = findViewById(R.id.calendar);
        builder = new GuideView.Builder(this)
                .setTitle("\u062a\u0642\u0648\u06cc\u0645")
                .setContentText("\u062a\u0642\u0648\u06cc\u0645 \u062a\u0630\u06a9\u0631\u0647 \u0627\u0645\u06a9\u0627\u0646 \u0645\u0634\u0627\u0647\u062f\u0647 \u06cc \u062a\u0645\u0627\u0645 \u0631\u0648\u0632\u0647\u0627 \u0631\u0648 \u0628\u0647 \u0647\u0645\u0631\u0627\u0647 \u0645\u0646\u0627\u0633\u0628\u062a \u0647\u0627 \u0648 \u06cc\u0627\u062f\u0622\u0648\u0631\u0647\u0627\u06cc \u0645\u0631\u0628\u0648\u0637\u0647 \u062f\u0631 \u0627\u062e\u062a\u06cc\u0627\u0631\u062a \u0645\u06cc\u0630\u0627\u0631\u0647")
                .setViewAlign(AlignType.center)
                .setTitleGravity(Gravity.RIGHT)
                .setContentGravity(Gravity.RIGHT)
                .setContentTypeFace(FontUtil.getInstance(getApplicationContext()).getRegularFont())
                .setTitleTypeFace(FontUtil.getInstance(getApplicationContext()).getRegularFont())
                .setPaddingTitle(40, 10, 40, 10)
                .setPaddingMessage(40, 10, 40, 10)
                .setPaddingButton(40, 10, 40, 10)
                .setButtonText("\u0628\u0639\u062f\u06cc")
                .setDismissType(DismissType.anywhere)
                .setTargetView(img_calender)
                .setGuideListener(new GuideListener() {
                    @Override
                    public void onDismiss(View view) {
                        if (view.getId() == R.id.calendar) {
                            showCoachLayout3();
                            Log.d("button target", "view");
                        }
                    }
                });
        mGuideView = builder.build();
        mGuideView.show();
    }

    /**
     * Third guide step, on the owghat icon; its dismissal starts step four.
     */
    private void showCoachLayout3() {
        builder = new GuideView.Builder(this)
                .setTitle("\u0627\u0648\u0642\u062a \u0634\u0631\u0639\u06cc")
                .setContentText("\u0627\u0632 \u0627\u06cc\u0646 \u0642\u0633\u0645\u062a \u0645\u06cc\u062a\u0648\u0646\u06cc \u0627\u0648\u0642\u0627\u062a \u0634\u0631\u0639\u06cc \u0634\u0647\u0631 \u062e\u0648\u062f\u062a \u0631\u0648 \u0628\u0628\u06cc\u0646\u06cc \u0648 \u0647\u0634\u062f\u0627\u0631 \u0646\u0645\u0627\u0632\u0647\u0627\u06cc \u067e\u0646\u062c \u06af\u0627\u0646\u0647 \u0631\u0648 \u0641\u0639\u0627\u0644 \u06a9\u0646\u06cc")
                .setViewAlign(AlignType.center)
                .setTitleGravity(Gravity.RIGHT)
                .setContentGravity(Gravity.RIGHT)
                .setPaddingTitle(50, 10, 40, 10)
                .setPaddingMessage(50, 10, 40, 10)
                .setPaddingButton(0, 10, 40, 10)
                .setButtonText("\u0628\u0639\u062f\u06cc")
                .setContentTypeFace(FontUtil.getInstance(getApplicationContext()).getRegularFont())
                .setTitleTypeFace(FontUtil.getInstance(getApplicationContext()).getRegularFont())
                .setDismissType(DismissType.anywhere)
                .setTargetView(owghat)
                .setGuideListener(new GuideListener() {
                    @Override
                    public void onDismiss(View view) {
                        if (view.getId() == R.id.owghat) {
                            showCoachLayout4();
                            Log.d("button target", "view");
                        }
                    }
                });
        mGuideView = builder.build();
        mGuideView.show();
    }

    /**
     * Fourth guide step targets nextPishvaz, whose id is pishvazEvent, the id its listener checks
     * before starting step five.
     */
    private void showCoachLayout4() {
        builder = new GuideView.Builder(this)
                .setTitle("\u067e\u06cc\u0634\u0648\u0627\u0632")
                .setContentText(" \u0627\u0632 \u0627\u06cc\u0646\u062c\u0627 \u0647\u0645\u06cc\u0634\u0647 \u0628\u0647 \u0645\u062d\u062a\u0648\u0627\u06cc \u06a9\u0627\u0645\u0644 \u0645\u062a\u0646\u06cc \u060c \u0635\u0648\u062a\u06cc \u0648 \u062a\u0635\u0648\u06cc\u0631\u06cc  \u0645\u0646\u0627\u0633\u0628\u062a \u0647\u0627\u06cc \u0645\u0630\u0647\u0628\u06cc \u067e\u06cc\u0634 \u0631\u0648 \u062f\u0633\u062a\u0631\u0633\u06cc \u062f\u0627\u0631\u06cc")
                .setViewAlign(AlignType.center)
                .setTitleGravity(Gravity.RIGHT)
                .setContentGravity(Gravity.RIGHT)
                .setPaddingTitle(50, 10, 40, 10)
                .setPaddingMessage(50, 10, 40, 10)
                .setPaddingButton(0, 10, 40, 10)
                .setButtonText("\u0628\u0639\u062f\u06cc")
                .setContentTypeFace(FontUtil.getInstance(getApplicationContext()).getRegularFont())
                .setTitleTypeFace(FontUtil.getInstance(getApplicationContext()).getRegularFont())
                .setDismissType(DismissType.anywhere)
                .setTargetView(nextPishvaz)
                .setGuideListener(new GuideListener() {
                    @Override
                    public void onDismiss(View view) {
                        if (view.getId() == R.id.pishvazEvent) {
                            showCoachLayout5();
                            Log.d("button target", "view");
                        }
                    }
                });
        mGuideView = builder.build();
        mGuideView.show();
    }

    /**
     * Last guide step uses the single-button GuideViewSingle variant, and its listener only logs,
     * so the chain ends here.
     */
    private void showCoachLayout5() {
        ImageView pic = findViewById(R.id.pic);
        buildersingle = new GuideViewSingle.Builder(this)
                .setTitle("\u0645\u0630\u0647\u0628\u06cc \u06af\u0631\u062f\u06cc")
                .setContentText("\u062f\u0631 \u0627\u06cc\u0646 \u0628\u062e\u0634 \u0647\u0645 \u0645\u06a9\u0627\u0646 \u0647\u0627\u06cc \u0641\u0631\u0647\u0646\u06af\u06cc - \u0645\u0630\u0647\u0628\u06cc \u0627\u0637\u0631\u0627\u0641\u062a \u0628\u0647 \u0647\u0645\u0631\u0627\u0647 \u0628\u0631\u0646\u0627\u0645\u0647 \u0647\u0627\u06cc \u0622\u06cc\u0646\u062f\u0647 \u0634\u0648\u0646 \u0642\u0627\u0628\u0644 \u062f\u0633\u062a\u0631\u0633\u06cc \u0648 \u06cc\u0627\u062f\u0622\u0648\u0631\u06cc\u0647 (\u0628\u0647 \u0632\u0648\u062f\u06cc)")
                .setViewAlign(AlignType.center)
                .setTitleGravity(Gravity.RIGHT)
                .setContentGravity(Gravity.RIGHT)
                .setPaddingTitle(50, 10, 40, 10)
                .setPaddingMessage(50, 10, 40, 10)
                .setButtonText("\u062a\u0627\u06cc\u06cc\u062f")
                .setContentTypeFace(FontUtil.getInstance(getApplicationContext()).getRegularFont())
                .setTitleTypeFace(FontUtil.getInstance(getApplicationContext()).getRegularFont())
                .setDismissType(DismissType.anywhere)
                .setTargetView(pic)
                .setGuideListener(new GuideListener() {
                    @Override
                    public void onDismiss(View view) {
                        if (view.getId() == R.id.pic) {
                            Log.d("button target", "view");
                        }
                    }
                });
        mGuideViewsingle = buildersingle.build();
        mGuideViewsingle.show();
    }

    /**
     * Order matters here. The home layout must be inflated into the drawer before initView looks
     * up its views, the databases must be open before any DAO call, and mApiService must exist
     * before callUpdateVersion, setSeting and checkBlog enqueue their requests.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.initUtils(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.fragment_home_page, null, false);
        // Index 0 makes the home content the drawer's first child, which DrawerLayout treats as
        // the main content beneath the sliding drawer.
        mDrawer_layout.addView(view, 0);

        BaseActivitySetting();
        SharedPrefManager.showHelpActivity(this);
        act = this;

        iniializeRoomDb();
        Util.startEitherServiceOrWorker(getApplicationContext());

        // Logs one analytics event per creation of this screen, with a fixed marker value of 1.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putInt("mainActivity", 1);

        mFirebaseAnalytics.logEvent("MainActivity", bundle);

        // One Retrofit service instance serves the version, settings and blog requests of this
        // screen.
        mApiService = new RetrofitClientNew(getApplicationContext()).getmService();
        myUser = new MyDatabaseHelper(this.getApplicationContext());

        Util.setStatusBarTranslucent(this);
        initView();
        // Runs after initView because it writes to nummesslay and the badge text view.
        numberOfUnreadMess();
        // Fills the header and the civil year, month and day fields for today before any reminder
        // filter reads them.
        selectDay(Util.getTodayJdn());

        boolean first = SharedPrefManager.getFirst(getApplicationContext());
        // First-launch branch. It runs while the first-run flag is set, and both sub-branches end
        // by calling setFirst, directly for guests and inside the delayed runnable for logged-in
        // users.
        if (first) {

            // Always true here, since this branch only runs when getFirst returned true;
            // checkUpdateVersion consumes it to show the change log once.
            showChangeLogState = SharedPrefManager.getFirst(getApplicationContext());


            // Checks the known power-manager settings screens against this device and stops at the
            // first that resolves, so at most one match is needed to turn the icon on.
            for (Intent eachIntent : Constants.POWERMANAGER_INTENTS) {
                if (getPackageManager().resolveActivity(eachIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    // remember that the app-launch settings icon should be shown
                    SharedPrefManager.setAppLaunchShow(getApplicationContext(), true);
                    break;
                }
            }
            Util.loadApp(this);
            SharedPrefManager.setString(getApplicationContext(), "DeviseModel", Build.MODEL);
            SharedPrefManager.setString(getApplicationContext(), "DeviseVersion", "" + Build.VERSION.SDK_INT);

            // Logged-in users get their settings from the server and a delayed first load of
            // reminders; guests get the guide tour at once and an empty reminder view.
            boolean guest = SharedPrefManager.isGuest(getApplicationContext());
            if (!guest) {
                // Starts the asynchronous settings request; its callback writes location and alarm
                // preferences and reloads alarms when the response arrives.
                setSeting();
                loading.setVisibility(View.VISIBLE);
                loading.show();
                empty.setVisibility(View.GONE);
                // Runs on the main thread 4000 ms later. It clears the first-run flag, loads
                // today's reminders, shows the guide tour only when no reminder of any kind
                // exists, rebuilds all reminders through SetAllREminder, starts
                // BootSetNotifService and then checks the overlay and battery permissions.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loading.hide();
                        SharedPrefManager.setFirst(getApplicationContext());
                        getDailyEvent(Util.getTodayJdn());
                        boolean state = getNumberOfAllEvent();
                        if (!state)
                            showCoachLayout();
                        SetAllREminder.getAllREminder(getApplicationContext());

                        startService(new Intent(MainActivity.this, BootSetNotifService.class));
                        android10permission();
                    }
                }, 4000);

                // set the reminder alarms 50 seconds from now
                long time = System.currentTimeMillis() + 50000;
                Calendar timer = Calendar.getInstance();
                timer.setTimeInMillis(time);
                Intent gotoReminderServiceIntent = new Intent(getApplicationContext(), ReminderAlarmManagerBroadcast.class);
                gotoReminderServiceIntent.setAction("setAlarm");
                gotoReminderServiceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Request code -200 and action setAlarm keep this PendingIntent apart from the
                // daily one at -10. With flags 0, a matching PendingIntent that already exists is
                // returned as it is.
                PendingIntent pendingTimerIntent = PendingIntent.getBroadcast(getApplicationContext(), -200, gotoReminderServiceIntent, 0);
                AlarmManager reminderManagerTimer = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                // Both newer branches make the same setExact call; only versions before Lollipop
                // fall back to set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    reminderManagerTimer.setExact(AlarmManager.RTC_WAKEUP, timer.getTimeInMillis(), pendingTimerIntent);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    reminderManagerTimer.setExact(AlarmManager.RTC_WAKEUP, timer.getTimeInMillis(), pendingTimerIntent);
                } else {
                    reminderManagerTimer.set(AlarmManager.RTC_WAKEUP, timer.getTimeInMillis(), pendingTimerIntent);
                }

                // daily update alarm at a random time between 20:01 and 22:59
                int hour = new Random().nextInt(3) + 20;
                // The minute comes from nextInt(59) + 1, so it lies between 1 and 59. For example,
                // draws of 1 for the hour and 29 for the minute give 21:30.
                int minute = new Random().nextInt(60 - 1) + 1;
                Intent gotoReminderServiceIntenttt = new Intent(getApplicationContext(), ReminderAlarmManagerBroadcast.class);
                gotoReminderServiceIntenttt.setAction("update");
                gotoReminderServiceIntenttt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                gotoReminderServiceIntenttt.putExtra("Hour", hour);
                gotoReminderServiceIntenttt.putExtra("Minute", minute);

                // Today's date at the chosen hour and minute with seconds 0; the date setters copy
                // values getInstance already holds. If that time is already past, AlarmManager
                // delivers the first broadcast right away and then one every INTERVAL_DAY.
                Calendar reminderCalendar = Calendar.getInstance();
                Calendar calendar = Calendar.getInstance();
                reminderCalendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
                reminderCalendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
                reminderCalendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
                reminderCalendar.set(Calendar.HOUR_OF_DAY, hour);
                reminderCalendar.set(Calendar.MINUTE, minute);
                reminderCalendar.set(Calendar.SECOND, 00);
                PendingIntent pendingIntenttt = PendingIntent.getBroadcast(getApplicationContext(), -10, gotoReminderServiceIntenttt, 0);
                AlarmManager reminderManagerrr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                // All three branches make the same setRepeating call after the null check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (reminderManagerrr != null)
                        reminderManagerrr.setRepeating(AlarmManager.RTC_WAKEUP, reminderCalendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntenttt);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (reminderManagerrr != null)
                        reminderManagerrr.setRepeating(AlarmManager.RTC_WAKEUP, reminderCalendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntenttt);
                } else {
                    if (reminderManagerrr != null)
                        reminderManagerrr.setRepeating(AlarmManager.RTC_WAKEUP, reminderCalendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntenttt);
                }

            } else {
                // Guest branch: the guide tour starts immediately and the permission checks follow
                // two seconds later.
                showCoachLayout();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        android10permission();
                    }
                }, 2000);

                // The empty-state views are set directly here, because getDailyEvent is not called
                // in the guest branch.
                empty.setVisibility(View.VISIBLE);
                greenMesss.setVisibility(View.VISIBLE);
                greenMess.setVisibility(View.VISIBLE);
                greenLinetop.setVisibility(View.GONE);
                if (myUser.getUserData().isEmpty())
                    myUser.insertData("0", "0", "0", "-1"); // the guest row, as after logout
                SharedPrefManager.setFirst(getApplicationContext());
            }

            // Both first-launch branches queue the hadis data job with type update.
            Intent intentHadis = new Intent(getApplicationContext(), GetHadisDataJobIntentService.class);
            intentHadis.putExtra("title", "hadisReminder");
            intentHadis.putExtra("type", "update");
            GetHadisDataJobIntentService.enqueueWorks(getApplicationContext(), intentHadis);

        }

        findViewById(R.id.nextMonasebat).setSelected(true);


        // The app-launch settings icon appears only if the first-run scan found a matching
        // power-manager settings screen on this device.
        if (SharedPrefManager.getAppLaunchShow(getApplicationContext())) {
            showiconlaunch.setVisibility(View.VISIBLE);
        } else {
            showiconlaunch.setVisibility(View.GONE);
        }

        // Tapping the place tile runs the permission, GPS and network gate before MapNewActivity
        // opens.
        mazhabi_place.setOnClickListener(view1 -> checkLocationPermission());


        // The reminder icon, the all-reminders icon and the empty-state text below all share the
        // oneClick guard.
        reminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (oneClick == 0) {
                    oneClick = 1;
                    ReminderFragment();
                }
            }
        });
        allreminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (oneClick == 0) {
                    oneClick = 1;
                    AllReminderFragment();
                }
            }
        });
        empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (oneClick == 0) {
                    oneClick = 1;
                    ReminderFragment();
                }
            }
        });

        // The download library is set up with 30-second connect and read timeouts and its database
        // enabled, before any update download can start from the version dialog.
        PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
                .setReadTimeout(30_000)
                .setDatabaseEnabled(true)
                .setConnectTimeout(30_000)
                .build();
        PRDownloader.initialize(getApplicationContext(), config);


        // callUpdateVersion is skipped only when directLinkRequestCode already holds 444, the
        // storage permission request code.
        if (directLinkRequestCode != 444) {
            callUpdateVersion();
        }
        // Blog banners load asynchronously, while the main container's size is set right away from
        // the screen width.
        checkBlog();

        setmyLayout();
    }


    /**
     * Sizes the main container to the full screen width and a height of 63% of it. For a
     * 1080-pixel width that is (int)(1080 * 0.63) = 680 pixels; padding of 10 and 5 pixels is
     * added around it.
     */
    private void setmyLayout() {
        int height, width;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
        // Adjust the size of the main container to the screen width
        LinearLayout LinLayout;
        ViewGroup.LayoutParams params;
        int p = (int) (width * 0.63);
        // This local LinLayout shadows the banner array field of the same name.
        LinLayout = findViewById(R.id.custom);
        params = LinLayout.getLayoutParams();
        params.height = p;
        params.width = width;
        LinLayout.setLayoutParams(params);
        LinLayout.setPadding(10, 5, 10, 5);
    }

    /**
     * Chooses which background-running permission to ask for. With any hadis day or any of
     * AthanAlarm0 to AthanAlarm4 on, Android 9 and newer ask for overlay permission when it is
     * missing, while versions 6 to 8 ask to ignore battery optimizations. Without those entries
     * only the battery check runs, from Android 6 on.
     */
    private void android10permission() {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // The hadis list is read from Room on the main thread, which the database builders allow.
        List<HadisDaysModel> hadisDays = dbHadisDays.hadisDaysDao().getAllDays();
        boolean athan0 = prefs.getBoolean("AthanAlarm0", false);
        boolean athan1 = prefs.getBoolean("AthanAlarm1", false);
        boolean athan2 = prefs.getBoolean("AthanAlarm2", false);
        boolean athan3 = prefs.getBoolean("AthanAlarm3", false);
        boolean athan4 = prefs.getBoolean("AthanAlarm4", false);

        // AthanAlarm5 to AthanAlarm7 are not part of this test. On Android 9 and newer the battery
        // check here is replaced by the one that follows the overlay screen's result, code 1005.
        if (hadisDays.size() > 0 || athan0 || athan1 || athan2 || athan3 || athan4) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // When canDrawOverlays is false, the dialog sends the user to the overlay settings
                // page with request code 1005.
                if (!Settings.canDrawOverlays(this)) {
                    new ViewPermissionDialog().showDialog(this);
                }
            } else {
                String packageName = getPackageName();
                PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!powerManager.isIgnoringBatteryOptimizations(packageName)) {
                        new DialogForBattery().showDialog(this);
                    }
                }
            }

        } else {

            String packageName = getPackageName();
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!powerManager.isIgnoringBatteryOptimizations(packageName)) {
                    new DialogForBattery().showDialog(this);
                }
            }

        }
    }

    /**
     * Gate for the map. With fine-location permission and both GPS and network on, MapNewActivity
     * opens; with permission but one of them off, a dialog offers to open the matching settings;
     * without permission a request with code 25 is made, and its result re-enters this method on
     * grant.
     */
    private void checkLocationPermission() {

        boolean permission = LocationPermissionGranted();

        if (permission) {

            boolean gpsOn = checkGpsOn();
            boolean internetOn = internetConnection();

            if (gpsOn && internetOn) {
                startActivity(new Intent(MainActivity.this, MapNewActivity.class));
            } else {
                showStartMapDialog();
            }
        } else {
            askLocationPermission();
        }
    }

    /**
     * Same gate for OwghatActivity, with permission request code 2500. When the check passes the
     * activity opens one second later.
     */
    private void checkLocationPermissionowghat() {

        boolean permission = LocationPermissionGranted();


        if (permission) {

            boolean gpsOn = checkGpsOn();
            boolean internetOn = internetConnection();

            if (gpsOn && internetOn) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i = new Intent(getApplicationContext(), OwghatActivity.class);
                        startActivity(i);
                    }
                }, 1000);

            } else {
                showStartMapDialogowghat();
            }
        } else {
            askLocationPermissionowghat();
        }
    }

    /**
     * Same dialog as showStartMapDialog but with owghat wording, and its decline button opens
     * OwghatActivity anyway.
     */
    private void showStartMapDialogowghat() {

        Dialog startMapDialogBox = new Dialog(this);
        startMapDialogBox.setContentView(R.layout.dialog_map_gps);
        startMapDialogBox.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        LinearLayout root = startMapDialogBox.findViewById(R.id.root);

        RelativeLayout rl_btnYes = startMapDialogBox.findViewById(R.id.rl_btn_yes);
        RelativeLayout rl_btnNo = startMapDialogBox.findViewById(R.id.rl_btn_no);

        TextView txtMess = startMapDialogBox.findViewById(R.id.txt);
        TextView txtAccept = startMapDialogBox.findViewById(R.id.accept);
        TextView txtDeny = startMapDialogBox.findViewById(R.id.deny);

        boolean gpsOn = checkGpsOn();
        boolean internetOn = internetConnection();

        // Each case stores which of GPS and network was on, plus the request codes
        // onActivityResult will receive. The caller only opens this dialog after finding the two
        // not both on.
        if (!gpsOn && !internetOn) {
            txtMess.setText("\u0644\u0637\u0641\u0627 \u0628\u0631\u0627\u06cc \u062a\u0646\u0638\u06cc\u0645 \u0627\u0648\u0642\u0627\u062a \u0634\u0631\u0639\u06cc \u0645\u0648\u0642\u0639\u06cc\u062a \u0645\u06a9\u0627\u0646\u06cc (GPS) \u0648 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u062a\u0644\u0641\u0646 \u0647\u0645\u0631\u0627\u0647 \u062e\u0648\u062f \u0631\u0627 \u0641\u0639\u0627\u0644 \u06a9\u0646\u06cc\u062f");
            internetState = false;
            gpsState = false;
            locationRequestCode = 101;
            internetRequestcode = 102;
        } else if (gpsOn && !internetOn) {
            txtMess.setText("\u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0631\u0627 \u0628\u0631\u0631\u0633\u06cc \u0646\u0645\u0627\u06cc\u06cc\u062f");
            internetState = false;
            gpsState = true;
            locationRequestCode = 201;
            internetRequestcode = 202;
        } else if (!gpsOn && internetOn) {
            txtMess.setText("\u0644\u0637\u0641\u0627 \u0628\u0631\u0627\u06cc \u062a\u0646\u0638\u06cc\u0645 \u0627\u0648\u0642\u0627\u062a \u0634\u0631\u0639\u06cc \u0645\u0648\u0642\u0639\u06cc\u062a \u0645\u06a9\u0627\u0646\u06cc (GPS) \u0648 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u062a\u0644\u0641\u0646 \u0647\u0645\u0631\u0627\u0647 \u062e\u0648\u062f \u0631\u0627 \u0641\u0639\u0627\u0644 \u06a9\u0646\u06cc\u062f");
            internetState = true;
            gpsState = false;
            locationRequestCode = 301;
            internetRequestcode = 302;
        }
        txtDeny.setText("\u0631\u062f \u06a9\u0631\u062f\u0646");
        txtAccept.setText("\u0641\u0639\u0627\u0644\u0633\u0627\u0632\u06cc");
        // Starts the settings screen for the first missing piece, then dismisses the dialog.
        rl_btnYes.setOnClickListener(v -> {
            turnOnInternetGpsowghat(internetState, gpsState);
            startMapDialogBox.dismiss();
        });

        rl_btnNo.setOnClickListener(v -> {
            startMapDialogBox.dismiss();
            startActivity(new Intent(MainActivity.this, OwghatActivity.class));
        });
        startMapDialogBox.show();
    }

    /**
     * Runs after a settings screen returns. It opens the map when both GPS and network are on,
     * otherwise it shows a message for whatever is still off; the last branch covers network on
     * with GPS off.
     */
    private void checkToStartMap() {

        boolean internetOn = internetConnection();
        boolean gpsOn = checkGpsOn();

        if (internetOn && gpsOn) {
            startActivity(new Intent(MainActivity.this, MapNewActivity.class));
        } else if (!internetOn && !gpsOn) {
            Util.customLayout(App.myContext, findViewById(R.id.mDrawer_layout), "\u0644\u0637\u0641\u0627 \u0628\u0631\u0627\u06cc \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 \u0627\u0645\u06a9\u0627\u0646\u0627\u062a \u0646\u0642\u0634\u0647 \u0645\u0648\u0642\u0639\u06cc\u062a \u0645\u06a9\u0627\u0646\u06cc (GPS) \u0648 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u062a\u0644\u0641\u0646 \u0647\u0645\u0631\u0627\u0647 \u062e\u0648\u062f \u0631\u0627 \u0641\u0639\u0627\u0644 \u06a9\u0646\u06cc\u062f");
        } else if (!internetOn && gpsOn) {
            Util.customLayout(App.myContext, findViewById(R.id.mDrawer_layout), "\u0644\u0637\u0641\u0627 \u0628\u0631\u0627\u06cc \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 \u0627\u0645\u06a9\u0627\u0646\u0627\u062a \u0646\u0642\u0634\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u062a\u0644\u0641\u0646 \u0647\u0645\u0631\u0627\u0647 \u062e\u0648\u062f \u0631\u0627 \u0641\u0639\u0627\u0644 \u06a9\u0646\u06cc\u062f");
        } else if (internetOn) {
            Util.customLayout(App.myContext, findViewById(R.id.mDrawer_layout), "\u0644\u0637\u0641\u0627 \u0628\u0631\u0627\u06cc \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 \u0627\u0645\u06a9\u0627\u0646\u0627\u062a \u0646\u0642\u0634\u0647 \u0645\u0648\u0642\u0639\u06cc\u062a \u0645\u06a9\u0627\u0646\u06cc (GPS) \u0647\u0645\u0631\u0627\u0647 \u062e\u0648\u062f \u0631\u0627 \u0641\u0639\u0627\u0644 \u06a9\u0646\u06cc\u062f");
        }

    }

    /**
     * Owghat counterpart of checkToStartMap. It opens OwghatActivity 10 ms later when both are on
     * and does nothing otherwise.
     */
    private void checkToStartMapowghat() {

        boolean internetOn = internetConnection();
        boolean gpsOn = checkGpsOn();

        if (internetOn && gpsOn) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent i = new Intent(getApplicationContext(), OwghatActivity.class);
                    startActivity(i);
                }
            }, 10);
        }

    }

    /**
     * Only the GPS provider counts; a device with only network-based location enabled reports
     * false.
     */
    private boolean checkGpsOn() {
        boolean gpsEnable = false;

        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            gpsEnable = true;
        }
        return gpsEnable;
    }

    /**
     * Any active network counts as connected. getActiveNetworkInfo returns null when there is no
     * default network, and whether that network actually reaches the internet is not tested.
     */
    private boolean internetConnection() {

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        boolean internetEnable = false;
        if (activeNetworkInfo != null) {
            internetEnable = true;
        }
        return internetEnable;
    }

    /**
     * Explains what is off and stores the case in internetState, gpsState and the two request
     * codes. Accept starts the settings flow, and decline opens the map regardless.
     */
    private void showStartMapDialog() {
        Dialog startMapDialogBox = new Dialog(this);
        startMapDialogBox.setContentView(R.layout.dialog_map_gps);
        startMapDialogBox.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        LinearLayout root = startMapDialogBox.findViewById(R.id.root);

        RelativeLayout rl_btnYes = startMapDialogBox.findViewById(R.id.rl_btn_yes);
        RelativeLayout rl_btnNo = startMapDialogBox.findViewById(R.id.rl_btn_no);

        TextView txtMess = startMapDialogBox.findViewById(R.id.txt);
        TextView txtAccept = startMapDialogBox.findViewById(R.id.accept);
        TextView txtDeny = startMapDialogBox.findViewById(R.id.deny);

        boolean gpsOn = checkGpsOn();
        boolean internetOn = internetConnection();

        if (!gpsOn && !internetOn) {
            txtMess.setText("\u0644\u0637\u0641\u0627 \u0628\u0631\u0627\u06cc \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 \u0627\u0645\u06a9\u0627\u0646\u0627\u062a \u0646\u0642\u0634\u0647 \u0645\u0648\u0642\u0639\u06cc\u062a \u0645\u06a9\u0627\u0646\u06cc (GPS) \u0648 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u062a\u0644\u0641\u0646 \u0647\u0645\u0631\u0627\u0647 \u062e\u0648\u062f \u0631\u0627 \u0641\u0639\u0627\u0644 \u06a9\u0646\u06cc\u062f");
            internetState = false;
            gpsState = false;
            locationRequestCode = 101;
            internetRequestcode = 102;
        } else if (gpsOn && !internetOn) {
            txtMess.setText("\u0644\u0637\u0641\u0627 \u0628\u0631\u0627\u06cc \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 \u0627\u0645\u06a9\u0627\u0646\u0627\u062a \u0646\u0642\u0634\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u062a\u0644\u0641\u0646 \u0647\u0645\u0631\u0627\u0647 \u062e\u0648\u062f \u0631\u0627 \u0641\u0639\u0627\u0644 \u06a9\u0646\u06cc\u062f");
            internetState = false;
            gpsState = true;
            locationRequestCode = 201;
            internetRequestcode = 202;
        } else if (!gpsOn && internetOn) {
            txtMess.setText("\u0644\u0637\u0641\u0627 \u0628\u0631\u0627\u06cc \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 \u0627\u0645\u06a9\u0627\u0646\u0627\u062a \u0646\u0642\u0634\u0647  \u0645\u0648\u0642\u0639\u06cc\u062a \u0645\u06a9\u0627\u0646\u06cc (GPS) \u0647\u0645\u0631\u0627\u0647 \u062e\u0648\u062f \u0631\u0627 \u0641\u0639\u0627\u0644 \u06a9\u0646\u06cc\u062f");
            internetState = true;
            gpsState = false;
            locationRequestCode = 301;
            internetRequestcode = 302;
        }
        txtDeny.setText("\u0631\u062f \u06a9\u0631\u062f\u0646");
        txtAccept.setText("\u0641\u0639\u0627\u0644\u0633\u0627\u0632\u06cc");
        rl_btnYes.setOnClickListener(v -> {
            turnOnInternetGps(internetState, gpsState);
            startMapDialogBox.dismiss();
        });

        rl_btnNo.setOnClickListener(v -> {
            startMapDialogBox.dismiss();
            startActivity(new Intent(MainActivity.this, MapNewActivity.class));
        });
        startMapDialogBox.show();
    }

    /**
     * Opens the GPS settings whenever GPS is off, asking for location permission instead if it is
     * missing; only with GPS on and the network off does it open the Wi-Fi settings, and with both
     * on nothing happens. Example: both off gives turnOnGPS with code 101, then onActivityResult
     * 101 opens Wi-Fi settings with 102 if the network is still off, and 102 ends in
     * checkToStartMap.
     */
    private void turnOnInternetGps(boolean internetState, boolean gpsState) {

        if (!internetState && !gpsState) {
            if (LocationPermissionGranted()) {
                turnOnGPS();
            } else {
                askLocationPermission();
            }
        } else if (internetState && !gpsState) {
            if (LocationPermissionGranted()) {
                turnOnGPS();
            } else {
                askLocationPermission();
            }
        } else if (!internetState && gpsState) {
            turnOnWifi();
        }

    }

    /**
     * Owghat version of the same choice: GPS settings open with the fixed code 3500 and permission
     * is asked with 2500.
     */
    private void turnOnInternetGpsowghat(boolean internetState, boolean gpsState) {

        if (!internetState && !gpsState) {
            if (LocationPermissionGranted()) {
                turnOnGPSowghat();
            } else {
                askLocationPermissionowghat();
            }
        } else if (internetState && !gpsState) {
            if (LocationPermissionGranted()) {
                turnOnGPSowghat();
            } else {
                askLocationPermissionowghat();
            }
        } else if (!internetState && gpsState) {
            turnOnWifi();
        }

    }

    /**
     * The request code set by the last dialog tells onActivityResult which case the user is
     * returning from.
     */
    private void turnOnGPS() {
        startActivityForResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), locationRequestCode);
    }

    private void turnOnGPSowghat() {
        startActivityForResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), 3500);
    }

    /**
     * Uses internetRequestcode as last set by either dialog, so the return goes through the
     * onActivityResult branch for that dialog's case.
     */
    private void turnOnWifi() {
        startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), internetRequestcode);
    }

    /**
     * Only fine location is checked; a coarse-only grant counts as not granted.
     */
    private boolean LocationPermissionGranted() {

        return ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;

    }

    /**
     * Code 25 routes the answer back to checkLocationPermission in onRequestPermissionsResult.
     */
    private void askLocationPermission() {

        String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION};

        ActivityCompat.requestPermissions(MainActivity.this, PERMISSIONS, 25);
    }

    /**
     * Code 2500 routes the answer back to checkLocationPermissionowghat on grant, or straight to
     * OwghatActivity on denial.
     */
    private void askLocationPermissionowghat() {

        String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION};

        ActivityCompat.requestPermissions(MainActivity.this, PERMISSIONS, 2500);
    }


    /**
     * Stores a fixed version name, then asks the server for its version list. Only an HTTP 200
     * reaches checkUpdateVersion; other codes and transport failures are only logged.
     */
    private void callUpdateVersion() {
        SharedPrefManager.setVersion(getApplicationContext(), "1.4.9");
        mApiService.getUpdateVersion().enqueue(new Callback<UpdateVersionModel>() {
            @Override
            public void onResponse(Call<UpdateVersionModel> call, Response<UpdateVersionModel> response) {
                if (response.code() == 200) {
                    UpdateVersionModel model = response.body();
                    checkUpdateVersion(model);

                } else {
                    Log.i("TAG", "\u062e\u0637\u0627");
                }
            }

            @Override
            public void onFailure(Call<UpdateVersionModel> call, Throwable t) {
                Log.i("TAG", "\u062e\u0637\u0627");
            }
        });
    }

    /**
     * Reads only the last entry of the version list; an empty list leaves every version field
     * unchanged and shows nothing.
     */
    private void checkUpdateVersion(UpdateVersionModel model) {

        int index = model.data.size() - 1;

        if (index >= 0) {

            minVersion = model.data.get(index).minVersion;
            currentVersion = model.data.get(index).versionId;
            newVersionChanges = model.data.get(index).changeLog;
            googlePlayUrl = model.data.get(index).updateUrl1;
            cafeBazaarUrl = model.data.get(index).updateUrl2;
            directUrl = model.data.get(index).updateUrl3;
            versionNameServer = model.data.get(index).version;
            // directUrl is saved under the Update_URL key before any dialog is shown.
            SharedPrefManager.setString(MainActivity.this, "Update_URL", directUrl);
            // 149 is this build's version code
            if (149 < minVersion) {
                Log.d("Version:", "force update");
                showUpdateVersionDialog("force_update", versionNameServer);
            }

            // Optional update when 149 lies in the range minVersion to currentVersion - 1.
            // Example: minVersion 140 and currentVersion 152 give the optional dialog unless
            // version_name_server already holds this server version name, which the later button
            // stores. minVersion 150 instead gives the forced dialog above.
            if (149 >= minVersion && 149 < currentVersion) {
                Log.d("Version:", "optional update");
                String version_name_server = SharedPrefManager.getString(MainActivity.this, "version_name_server");
                if (!version_name_server.equals(versionNameServer)) {
                    showUpdateVersionDialog("optional_update", versionNameServer);
                } else {
                    Log.i("TAG", "false");
                }
            }

            // On a first launch only, the change log opens when the server's current version
            // equals this build's 149. The flag is cleared either way, so later responses never
            // show it.
            if (showChangeLogState) {
                if (149 == currentVersion) {
                    showChangeLogDialog();
                }
                showChangeLogState = false;
            }
        }
    }


    /**
     * Builds a non-cancelable dialog with one button per non-empty download URL. A forced update
     * also hides the later button, so back, outside taps and later cannot close it.
     */
    private void showUpdateVersionDialog(String forceUpdate, final String versionNameServer) {

        updateVersionDialog = new Dialog(this);
        updateVersionDialog.setContentView(R.layout.popup_update_version);
        updateVersionDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        RelativeLayout rl_googleplay = updateVersionDialog.findViewById(R.id.rl_googleplay);
        RelativeLayout rl_cafebazaar = updateVersionDialog.findViewById(R.id.rl_cafebazaar);
        RelativeLayout rl_directlink = updateVersionDialog.findViewById(R.id.rl_directlink);
        RelativeLayout rl_btn_later = updateVersionDialog.findViewById(R.id.rl_later);

        // A null URL and an empty URL both hide their button.
        if (googlePlayUrl != null) {
            if (!googlePlayUrl.equals("")) {
                rl_googleplay.setVisibility(View.VISIBLE);
            } else {
                rl_googleplay.setVisibility(View.GONE);
            }
        } else {
            rl_googleplay.setVisibility(View.GONE);
        }

        if (cafeBazaarUrl != null) {
            if (!cafeBazaarUrl.equals("")) {
                rl_cafebazaar.setVisibility(View.VISIBLE);
            } else {
                rl_cafebazaar.setVisibility(View.GONE);
            }
        } else {
            rl_cafebazaar.setVisibility(View.GONE);
        }
        if (directUrl != null) {
            if (!directUrl.equals("")) {
                rl_directlink.setVisibility(View.VISIBLE);
            } else {
                rl_directlink.setVisibility(View.GONE);
            }
        } else {
            rl_directlink.setVisibility(View.GONE);
        }

        if (forceUpdate.equals("force_update")) {
            rl_btn_later.setVisibility(View.GONE);
        } else {
            rl_btn_later.setVisibility(View.VISIBLE);
        }


        // The store buttons open their URL in another app and leave this dialog open.
        rl_googleplay.setOnClickListener(view -> {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(googlePlayUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);


        });
        rl_cafebazaar.setOnClickListener(view -> {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(cafeBazaarUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        });
        // The direct download needs storage write permission. Without it the request goes out with
        // code 444, and onRequestPermissionsResult starts the download and dismisses this dialog
        // on grant.
        rl_directlink.setOnClickListener(view -> {

            boolean permission = checkStoragePermissionGranted();

            if (permission) {
                new DownloadManager().DownloadUpdateApp(this);
                updateVersionDialog.dismiss();
            } else {
                askStoragePermission();
            }

        });

        // Storing the server version name suppresses the optional dialog for that same version on
        // later checks.
        rl_btn_later.setOnClickListener(view -> {
            updateVersionDialog.dismiss();
            SharedPrefManager.setString(MainActivity.this, "version_name_server", versionNameServer);
        });

        updateVersionDialog.setCancelable(false);
        updateVersionDialog.setCanceledOnTouchOutside(false);
        updateVersionDialog.show();
    }

    /**
     * Shows a short banner message and then the change log as HTML. FROM_HTML_MODE_COMPACT is used
     * from Android 7 on, the older single-argument overload before that.
     */
    private void showChangeLogDialog() {
        Util.customLayoutBlog(App.myContext, findViewById(R.id.mainlay), "\u0628\u0646\u0631 \u062c\u062f\u06cc\u062f \u0627\u0636\u0627\u0641\u0647 \u0634\u062f");
        Dialog popUpDialogBox = new Dialog(this);
        popUpDialogBox.setContentView(R.layout.popup_update_changelog);
        popUpDialogBox.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView txt_new_changes = popUpDialogBox.findViewById(R.id.txt_new_changes);
        RelativeLayout rl_close = popUpDialogBox.findViewById(R.id.rl_close);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txt_new_changes.setText(Html.fromHtml(newVersionChanges, Html.FROM_HTML_MODE_COMPACT));
        } else {
            txt_new_changes.setText(Html.fromHtml(newVersionChanges));
        }

        rl_close.setOnClickListener(view -> popUpDialogBox.dismiss());


        // Any exception from show, such as a window token error when the activity window is gone
        // by the time the response arrives, is swallowed and the dialog is skipped.
        try {
            popUpDialogBox.show();
        } catch (Exception ignored) {

        }

    }

    /**
     * The WRITE_EXTERNAL_STORAGE grant decides whether the direct download can start immediately.
     */
    private boolean checkStoragePermissionGranted() {

        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Records 444 in directLinkRequestCode and asks for storage write access with that code.
     */
    private void askStoragePermission() {

        directLinkRequestCode = 444;

        String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

        ActivityCompat.requestPermissions(this, PERMISSIONS, directLinkRequestCode);

    }

    /**
     * Both reminder launchers start their screens from the application context; their callers
     * guard them with oneClick.
     */
    public void ReminderFragment() {
        startActivity(new Intent(getApplicationContext(), ReminderActivity.class));
    }

    public void AllReminderFragment() {
        startActivity(new Intent(getApplicationContext(), AllReminderListActivity.class));
    }

    /**
     * Hides prev on day 1 and next on the month's last day or beyond. In a 30-day month, day 30
     * shows only prev and day 15 shows both arrows.
     */
    private void checkVisibility(int day) {
        if (day == 1) {
            prev.setVisibility(View.INVISIBLE);
            next.setVisibility(View.VISIBLE);
        } else if (day >= getNumberOfDay()) {
            next.setVisibility(View.INVISIBLE);
            prev.setVisibility(View.VISIBLE);
        } else {
            next.setVisibility(View.VISIBLE);
            prev.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds every home view and its listeners, builds the slider for today and sets up the
     * circular day picker. It must run before selectDay and numberOfUnreadMess, which write to
     * these views.
     */
    private void initView() {
        showiconlaunch = findViewById(R.id.showiconlaunch);
        showiconlaunch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the first settings intent that resolves on this device. No dialog opens
                // when none resolves. appLaunchIntent keeps the result between taps.
                for (Intent intent : Constants.POWERMANAGER_INTENTS) {
                    if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        appLaunchIntent = intent;
                        break;
                    }
                }
                if (appLaunchIntent != null) {
                    new ViewDialogs().showDialogAppLaunch(MainActivity.this, appLaunchIntent);
                }
            }
        });
        loading = findViewById(R.id.loading);
        loadingg = findViewById(R.id.loadingg);
        mazhabi_place = findViewById(R.id.mazhabi);
        next = findViewById(R.id.nextt);
        prev = findViewById(R.id.prevv);
        synchPoint = findViewById(R.id.synchPoint);
        synch = findViewById(R.id.synch);
        // For guests the sync button starts hidden; onResume then sets its visibility from the
        // sync flag alone.
        if (SharedPrefManager.isGuest(getApplicationContext()))
            synch.setVisibility(View.GONE);
        greenMess = findViewById(R.id.greenMess);
        greenMesss = findViewById(R.id.greenMesss);
        empty = findViewById(R.id.emptyMess);
        numberOfUnreadMess = findViewById(R.id.numberOfUnreadMess);
        indicator = findViewById(R.id.indicator);
        reminder = findViewById(R.id.back_reminder);
        allreminder = findViewById(R.id.allreminder);
        nextPishvaz = findViewById(R.id.pishvazEvent);
        greenLinetop = findViewById(R.id.greenLinetop);
        owghat = findViewById(R.id.owghat);
        payCharity = findViewById(R.id.payCharity);
        notification = findViewById(R.id.noti);


        rl_books = findViewById(R.id.rl_books);


        // These icons, the four book tiles and the sync button all route to the shared onClick
        // below.
        owghat.setOnClickListener(this);
        notification.setOnClickListener(this);
        payCharity.setOnClickListener(this);
        nextPishvaz.setOnClickListener(this);

        ll_adiye = findViewById(R.id.ll_adiye);
        ll_quran = findViewById(R.id.ll_quran);
        ll_nahj = findViewById(R.id.ll_nahj);
        ll_sahife = findViewById(R.id.ll_sahife);
        ll_quran.setOnClickListener(this);
        ll_nahj.setOnClickListener(this);
        ll_sahife.setOnClickListener(this);
        ll_adiye.setOnClickListener(this);

        synch.setOnClickListener(this);

        EventRecycler = findViewById(R.id.eventRecycler);
        // A one-column grid behaves as a vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getApplicationContext(), 1);
        EventRecycler.setLayoutManager(gridLayoutManager);


        ImageView img_calender = findViewById(R.id.calendar);
        rooydad = findViewById(R.id.rooydad);
        LinearLayoutManager LayoutManager
                = new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false);
        rooydad.setLayoutManager(LayoutManager);
        ArrayList<String> listData = new ArrayList<>();
        // Titles of today's calendar events from Util.getEvents; size keeps their count for the
        // slider logic.
        listData = getEvents(Util.getTodayJdn());
        size = listData.size();
        mAdapter = new RooydadHomePAgeAdapter(size, listData);

        rooydad.setAdapter(mAdapter);


        RelativeLayout slider = findViewById(R.id.sliderlay);
        // This local empty is the slider's message view, emptymes, and not the reminder field
        // empty, which is emptyMess.
        TextView empty = findViewById(R.id.emptymes);
        if (size == 0) {
            empty.setVisibility(View.VISIBLE);
        } else {
            empty.setVisibility(View.GONE);
        }
        // With zero or one title the indicator is hidden; otherwise size dots are created with the
        // first one selected.
        if (size > 1) {
            indicator.createIndicators(size, 0);
            indicator.setVisibility(View.VISIBLE);
        } else {
            indicator.setVisibility(View.GONE);
        }

        pagerSnapHelper.attachToRecyclerView(rooydad);
        // Keeps count in step with manual swipes. Each onScrolled call with dx > 0 moves it
        // forward while it is below size, and any other call moves it back while it is above 0;
        // SliderTimer later clamps it into range.
        rooydad.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (dx > 0) {
                    if (count < size) {

                        indicator.animatePageSelected(count + 1);
                        count++;
                    }
                } else {
                    if (count > 0) {
                        indicator.animatePageSelected(count - 1);
                        count--;
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        gregorianDateDay = findViewById(R.id.gregorian_date_day);
        islamicDateDay = findViewById(R.id.islamic_date_day);
        shamsiDateDay = findViewById(R.id.shamsi_date_day);
        dateNum = findViewById(R.id.dateNum);
        dayOfWeek = findViewById(R.id.daysOfWeek);
        monthAndYear = findViewById(R.id.monthAndYear);
        circularSeekBar = findViewById(R.id.circularSeekBar1);
        // The seek bar's range is the current Persian month's length, so its progress is the day
        // of month itself.
        circularSeekBar.setMax(getNumberOfDay());


        int day = DateConverter.
                jdnToPersian(Util.getTodayJdn()).getDayOfMonth();
        circularSeekBar.setProgress(day);
        checkVisibility(day); // no arrow past the month's ends from the start
        circularLay = findViewById(R.id.circularLay);
        nummesslay = findViewById(R.id.nummesslay);
        circularLay.setOnClickListener(this);
        next.setOnClickListener(this);
        prev.setOnClickListener(this);

        // Progress 0 is ignored because there is no day 0. Any other value selects that day of the
        // current Persian month and refreshes the header, slider and reminder list.
        circularSeekBar.setOnSeekBarChangeListener(new CircularSeekBar.OnCircularSeekBarChangeListener() {
            @Override
            public void onProgressChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser) {
                if (progress > 0) {
                    selectedDay = progress;
                    checkVisibility(progress);
                    PersianDate pDate = DateConverter.jdnToPersian(Util.getTodayJdn());
                    PersianDate persianDate = new PersianDate(pDate.getYear(), pDate.getMonth(), progress);
                    selectDayChangeUI(persianDate);
                }
            }

            @Override
            public void onStartTrackingTouch(CircularSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(CircularSeekBar seekBar) {
            }
        });

        img_calender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (oneClick == 0) {
                    oneClick = 1;
                    Intent i = new Intent(getApplicationContext(), ShowCalendarActivity.class);
                    startActivity(i);
                }
            }
        });
    }


    /**
     * Notifications are kept in default shared preferences as a count under CountNotif and one
     * JSON entry per index under MyNotif0, MyNotif1 and so on. Each entry is parsed with Gson and
     * counted when getSeen is false; a positive count shows the badge with that number, and zero
     * hides it.
     */
    private void numberOfUnreadMess() {
        Gson gson = new Gson();
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        ArrayList<NotificationListModel> dataList = new ArrayList<>();
        int size = mPrefs.getInt("CountNotif", 0);
        for (int i = 0; i < size; i++) {
            String json = mPrefs.getString("MyNotif" + i, "");
            NotificationListModel model = gson.fromJson(json, NotificationListModel.class);
            dataList.add(model);
        }

        int numberOfUnreadMess = 0;
        for (int i = 0; i < dataList.size(); i++) {
            if (!dataList.get(i).getSeen()) {
                numberOfUnreadMess++;
            }
        }
        if (numberOfUnreadMess > 0) {
            nummesslay.setVisibility(View.VISIBLE);
            this.numberOfUnreadMess.setText("" + numberOfUnreadMess);
        } else {
            nummesslay.setVisibility(View.GONE);
        }
    }

    /**
     * Unregisters from EventBus, which onStart registered, and stops the slider timer.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (this.timer != null)
            timer.cancel();
    }

    /**
     * Stops the slider ticks while the screen is not visible; onResume restarts them through
     * callTimer.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (this.timer != null)
            timer.cancel();
    }


    /**
     * Cancels any running timer first, so only one slider timer ticks at a time. The first tick
     * comes after 2 s and then one every 2 s.
     */
    public void callTimer() {
        if (timer != null)
            timer.cancel();
        timer = new Timer();
        timer.scheduleAtFixedRate(new MainActivity.SliderTimer(), 2000, 2000);
    }

    /**
     * Timer tasks run on the Timer's own thread, so each tick posts its view work to the UI
     * thread. With size 3 and count 0 the pages shown are 0, 1 and 2, then count wraps to 0 and
     * the cycle repeats.
     */
    private class SliderTimer extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A manual swipe or a day change can leave count at or above size, so it is
                    // pulled back to the last page first.
                    if (count >= size)
                        count = size - 1;
                    if (count == size - 1) {
                        indicator.animatePageSelected(count);
                        rooydad.scrollToPosition(count);
                        count = 0;
                    } else {
                        rooydad.scrollToPosition(count);
                        indicator.animatePageSelected(count);
                        count++;

                    }
                }
            });
        }
    }

    /**
     * Builds the reminder list for day jdn 200 ms later on the main thread. It merges user events,
     * fatehe and sadaghe entries, every quran reminder and the matching zekr, hadis and namaz
     * entries, sorts them by time and hands them to a new AllEventDailyAdapter. The filters read
     * the fields year, month and day and the dayOfWeek label, so callers set those first.
     */
    private void getDailyEvent(long jdn) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // The current clock decides which entry counts as the next one, whatever day is
                // selected.
                Time time = new Time();
                time.setToNow();

                ArrayList<SampleShowEvent> list = new ArrayList<>();
                ArrayList<SampleShowEvent> myEventList = new ArrayList<>();
                ArrayList<SampleShowEvent> fateheList = new ArrayList<>();
                ArrayList<SampleShowEvent> sadagheList = new ArrayList<>();

                myEventList = getEventEvent(jdn);
                fateheList = getEventFatehe(jdn);
                sadagheList = getEventSadaghe(jdn);
                for (int i = 0; i < myEventList.size(); i++) {
                    list.add(myEventList.get(i));
                }
                for (int i = 0; i < fateheList.size(); i++) {
                    list.add(fateheList.get(i));
                }
                for (int i = 0; i < sadagheList.size(); i++) {
                    list.add(sadagheList.get(i));
                }

                PersianDate selectedDay = DateConverter.jdnToPersian(jdn);
                PersianDate today = DateConverter.jdnToPersian(Util.getTodayJdn());
                // Persian weekday number of the selected day, matched against the stored
                // day_of_week of weekly zekr and hadis entries.
                int selectDay = selectedDay.getDayOfWeek();

                //Quran
                ArrayList<QuranReminderTable> quranReminderList = myUser.getQuranReminderList();
                // Quran reminders carry no date here and are added on every selected day.
                for (int i = 0; i < quranReminderList.size(); i++) {
                    list.add(new SampleShowEvent(quranReminderList.get(i).getTit(), quranReminderList.get(i).getHour(), quranReminderList.get(i).getMinute()));
                }

                //Zekr
                ArrayList<SampleShowEvent> myZekrEvent = new ArrayList<>();
                // The zekr DAO is queried twice in this test and once more on the next line.
                if (dbZekrDays.zekrDaysDao().getAllZekrList() != null && dbZekrDays.zekrDaysDao().getAllZekrList().size() > 0) {
                    List<ZekrModel> zekr_notification_selectList = dbZekrDays.zekrDaysDao().getAllZekrList();
                    for (int i = 0; i < zekr_notification_selectList.size(); i++) {

                        // Civil date of the selected day, compared with the entry's stored civil
                        // date for one-off entries.
                        CivilDate date = DateConverter.jdnToCivil(jdn);
                        int year = date.getYear();
                        int month = date.getMonth();
                        int day = date.getDayOfMonth();

                        int hYear = zekr_notification_selectList.get(i).getCivil_year();
                        int hMonth = zekr_notification_selectList.get(i).getCivil_month();
                        int hDay = zekr_notification_selectList.get(i).getCivil_day_of_month();
                        int tithDayOfWeek = zekr_notification_selectList.get(i).getDay_of_week();

                        // Daily zekr entries are listed on every selected day, weekly ones on
                        // their weekday and monthly ones on their Persian day of the month, as
                        // long as day_of_week is 1 to 7. One-off entries are listed only when
                        // their stored civil date equals the selected date. An entry whose
                        // day_of_week is outside 1 to 7 is never listed.
                        if (zekr_notification_selectList.get(i).isDailySwitch() || (zekr_notification_selectList.get(i).isWeeklySwitch() && tithDayOfWeek == selectDay) || (zekr_notification_selectList.get(i).isMonthlySwitch() && zekr_notification_selectList.get(i).getPersian_day_of_month() == selectedDay.getDayOfMonth())) {
                            if (tithDayOfWeek == 7) {
                                list.add(new SampleShowEvent(zekr_notification_selectList.get(i).getName(), zekr_notification_selectList.get(i).getHour(), zekr_notification_selectList.get(i).getMinute()));
                            }
                            if (tithDayOfWeek == 1) {
                                list.add(new SampleShowEvent(zekr_notification_selectList.get(i).getName(), zekr_notification_selectList.get(i).getHour(), zekr_notification_selectList.get(i).getMinute()));
                            }
                            if (tithDayOfWeek == 2) {
                                list.add(new SampleShowEvent(zekr_notification_selectList.get(i).getName(), zekr_notification_selectList.get(i).getHour(), zekr_notification_selectList.get(i).getMinute()));
                            }
                            if (tithDayOfWeek == 3) {
                                list.add(new SampleShowEvent(zekr_notification_selectList.get(i).getName(), zekr_notification_selectList.get(i).getHour(), zekr_notification_selectList.get(i).getMinute()));
                            }
                            if (tithDayOfWeek == 4) {
                                list.add(new SampleShowEvent(zekr_notification_selectList.get(i).getName(), zekr_notification_selectList.get(i).getHour(), zekr_notification_selectList.get(i).getMinute()));
                            }
                            if (tithDayOfWeek == 5) {
                                list.add(new SampleShowEvent(zekr_notification_selectList.get(i).getName(), zekr_notification_selectList.get(i).getHour(), zekr_notification_selectList.get(i).getMinute()));
                            }
                            if (tithDayOfWeek == 6) {
                                list.add(new SampleShowEvent(zekr_notification_selectList.get(i).getName(), zekr_notification_selectList.get(i).getHour(), zekr_notification_selectList.get(i).getMinute()));
                            }
                        } else {
                            if (tithDayOfWeek == 7) {
                                if ((year == hYear && month == hMonth && day == hDay)) {
                                    list.add(new SampleShowEvent(zekr_notification_selectList.get(i).getName(), zekr_notification_selectList.get(i).getHour(), zekr_notification_selectList.get(i).getMinute()));
                                }

                            }
                            if (tithDayOfWeek == 1) {
                                if ((year == hYear && month == hMonth && day == hDay)) {
                                    list.add(new SampleShowEvent(zekr_notification_selectList.get(i).getName(), zekr_notification_selectList.get(i).getHour(), zekr_notification_selectList.get(i).getMinute()));
                                }

                            }
                            if (tithDayOfWeek == 2) {
                                if ((year == hYear && month == hMonth && day == hDay)) {

                                    list.add(new SampleShowEvent(zekr_notification_selectList.get(i).getName(), zekr_notification_selectList.get(i).getHour(), zekr_notification_selectList.get(i).getMinute()));

                                }

                            }
                            if (tithDayOfWeek == 3) {
                                if ((year == hYear && month == hMonth && day == hDay)) {
                                    list.add(new SampleShowEvent(zekr_notification_selectList.get(i).getName(), zekr_notification_selectList.get(i).getHour(), zekr_notification_selectList.get(i).getMinute()));
                                }

                            }
                            if (tithDayOfWeek == 4) {
                                if ((year == hYear && month == hMonth && day == hDay)) {
                                    list.add(new SampleShowEvent(zekr_notification_selectList.get(i).getName(), zekr_notification_selectList.get(i).getHour(), zekr_notification_selectList.get(i).getMinute()));
                                }

                            }
                            if (tithDayOfWeek == 5) {
                                if ((year == hYear && month == hMonth && day == hDay)) {
                                    list.add(new SampleShowEvent(zekr_notification_selectList.get(i).getName(), zekr_notification_selectList.get(i).getHour(), zekr_notification_selectList.get(i).getMinute()));
                                }

                            }
                            if (tithDayOfWeek == 6) {
                                if ((year == hYear && month == hMonth && day == hDay)) {
                                    list.add(new SampleShowEvent(zekr_notification_selectList.get(i).getName(), zekr_notification_selectList.get(i).getHour(), zekr_notification_selectList.get(i).getMinute()));
                                }

                            }
                        }
                    }

                }

                //Hadis
                ArrayList<SampleShowEvent> listHadis = new ArrayList<>();

                List<HadisDaysModel> tithDayList = dbHadisDays.hadisDaysDao().getAllDays();

                for (int i = 0; i < tithDayList.size(); i++) {

                    CivilDate date = DateConverter.jdnToCivil(jdn);
                    int year = date.getYear();
                    int month = date.getMonth();
                    int day = date.getDayOfMonth();

                    int hYear = tithDayList.get(i).getCivil_year();
                    int hMonth = tithDayList.get(i).getCivil_month();
                    int hDay = tithDayList.get(i).getCivil_day_of_month();
                    int hHour = tithDayList.get(i).getHour();
                    int hMinute = tithDayList.get(i).getMinute();
                    int tithDayOfWeek = tithDayList.get(i).getDay_of_week();

                    // Hadis entries follow the same rule as zekr. Repeating entries are listed
                    // on their days. One-off entries appear only on the selected civil date. Every
                    // hadis entry is shown under the same fixed title with its own hour and minute.
                    if (tithDayList.get(i).isDailySwitch() || (tithDayList.get(i).isWeeklySwitch() && tithDayOfWeek == selectDay) || (tithDayList.get(i).isMonthlySwitch() && tithDayList.get(i).getPersian_day_of_month() == selectedDay.getDayOfMonth())) {
                        if (tithDayOfWeek == 6) {
                            list.add(new SampleShowEvent("\u062d\u062f\u06cc\u062b", hHour, hMinute));
                        }
                        if (tithDayOfWeek == 5) {
                            list.add(new SampleShowEvent("\u062d\u062f\u06cc\u062b", hHour, hMinute));
                        }
                        if (tithDayOfWeek == 4) {
                            list.add(new SampleShowEvent("\u062d\u062f\u06cc\u062b", hHour, hMinute));
                        }
                        if (tithDayOfWeek == 3) {
                            list.add(new SampleShowEvent("\u062d\u062f\u06cc\u062b", hHour, hMinute));
                        }
                        if (tithDayOfWeek == 2) {
                            list.add(new SampleShowEvent("\u062d\u062f\u06cc\u062b", hHour, hMinute));
                        }
                        if (tithDayOfWeek == 1) {
                            list.add(new SampleShowEvent("\u062d\u062f\u06cc\u062b", hHour, hMinute));
                        }
                        if (tithDayOfWeek == 7) {
                            list.add(new SampleShowEvent("\u062d\u062f\u06cc\u062b", hHour, hMinute));
                        }
                    } else {
                        if (tithDayOfWeek == 6) {
                            if ((year == hYear && month == hMonth && day == hDay)) {
                                list.add(new SampleShowEvent("\u062d\u062f\u06cc\u062b", hHour, hMinute));
                            }
                        }
                        if (tithDayOfWeek == 5) {
                            if ((year == hYear && month == hMonth && day == hDay)) {
                                list.add(new SampleShowEvent("\u062d\u062f\u06cc\u062b", hHour, hMinute));
                            }
                        }
                        if (tithDayOfWeek == 4) {
                            if ((year == hYear && month == hMonth && day == hDay)) {
                                list.add(new SampleShowEvent("\u062d\u062f\u06cc\u062b", hHour, hMinute));
                            }
                        }
                        if (tithDayOfWeek == 3) {
                            if ((year == hYear && month == hMonth && day == hDay)) {
                                list.add(new SampleShowEvent("\u062d\u062f\u06cc\u062b", hHour, hMinute));
                            }
                        }
                        if (tithDayOfWeek == 2) {
                            if ((year == hYear && month == hMonth && day == hDay)) {
                                list.add(new SampleShowEvent("\u062d\u062f\u06cc\u062b", hHour, hMinute));
                            }
                        }
                        if (tithDayOfWeek == 1) {
                            if ((year == hYear && month == hMonth && day == hDay)) {
                                list.add(new SampleShowEvent("\u062d\u062f\u06cc\u062b", hHour, hMinute));
                            }
                        }
                        if (tithDayOfWeek == 7) {
                            if ((year == hYear && month == hMonth && day == hDay)) {
                                list.add(new SampleShowEvent("\u062d\u062f\u06cc\u062b", hHour, hMinute));
                            }
                        }
                    }
                }

                //Namaz
                ArrayList<SampleShowEvent> listNamaz = new ArrayList<>();
                List<NamazModel> tithDayListt = dbNamaz.namazDao().getAllNamazList();

                // Namaz entries are used only when the first row's active flag is true, and they
                // are not matched against the selected day. Each row with at least one non-zero
                // counter and day_of_week 1 to 7 is added on every day under one fixed title with
                // its own time; rows whose seven counters are all zero are only logged.
                if (tithDayListt.size() > 0 && (tithDayListt.get(0).getNamazIsActive() != null && tithDayListt.get(0).getNamazIsActive())) {
                    for (int i = 0; i < tithDayListt.size(); i++) {

                        CivilDate date = DateConverter.jdnToCivil(Util.getTodayJdn());
                        int year = date.getYear();
                        int month = date.getMonth();
                        int day = date.getDayOfMonth();

                        int hYear = tithDayListt.get(i).getCivil_year();
                        int hMonth = tithDayListt.get(i).getCivil_month();
                        int hDay = tithDayListt.get(i).getCivil_day();
                        int hHour = tithDayListt.get(i).getHour();
                        int hMinute = tithDayListt.get(i).getMinute();

                        if (tithDayListt.get(i).getMorning() == 0 && tithDayListt.get(i).getZohr() == 0 && tithDayListt
                                .get(i).getAsr() == 0 && tithDayListt.get(i).getMaghreb() == 0 && tithDayListt.get(i)
                                .getEsha() == 0 && tithDayListt.get(i).getAyat() == 0 && tithDayListt.get(i)
                                .getRooze() == 0) {
                            Log.i("TAG", "getDailyEvent: ");
                        } else {

                            if (tithDayListt.get(i).getDay_of_week() == 6) {
                                list.add(new SampleShowEvent("\u0646\u0645\u0627\u0632 \u0648 \u0631\u0648\u0632\u0647 \u0642\u0636\u0627", hHour, hMinute));
                            }
                            if (tithDayListt.get(i).getDay_of_week() == 5) {
                                list.add(new SampleShowEvent("\u0646\u0645\u0627\u0632 \u0648 \u0631\u0648\u0632\u0647 \u0642\u0636\u0627", hHour, hMinute));
                            }
                            if (tithDayListt.get(i).getDay_of_week() == 4) {
                                list.add(new SampleShowEvent("\u0646\u0645\u0627\u0632 \u0648 \u0631\u0648\u0632\u0647 \u0642\u0636\u0627", hHour, hMinute));
                            }
                            if (tithDayListt.get(i).getDay_of_week() == 3) {
                                list.add(new SampleShowEvent("\u0646\u0645\u0627\u0632 \u0648 \u0631\u0648\u0632\u0647 \u0642\u0636\u0627", hHour, hMinute));
                            }
                            if (tithDayListt.get(i).getDay_of_week() == 2) {
                                list.add(new SampleShowEvent("\u0646\u0645\u0627\u0632 \u0648 \u0631\u0648\u0632\u0647 \u0642\u0636\u0627", hHour, hMinute));
                            }
                            if (tithDayListt.get(i).getDay_of_week() == 1) {
                                list.add(new SampleShowEvent("\u0646\u0645\u0627\u0632 \u0648 \u0631\u0648\u0632\u0647 \u0642\u0636\u0627", hHour, hMinute));
                            }
                            if (tithDayListt.get(i).getDay_of_week() == 7) {
                                list.add(new SampleShowEvent("\u0646\u0645\u0627\u0632 \u0648 \u0631\u0648\u0632\u0647 \u0642\u0636\u0627", hHour, hMinute));
                            }
                        }

                    }
                }

                // checkDate tells the adapter whether the selected day is before (-1), on (0) or
                // after (1) today. It compares Persian day of month only, since every selectable
                // day lies in the current month.
                if (list.size() > 0) {
                    int checkDate = -1;
                    int todayDate = DateConverter.jdnToPersian(Util.getTodayJdn()).getDayOfMonth();
                    int clickDate = DateConverter.jdnToPersian(jdn).getDayOfMonth();
                    if (todayDate < clickDate)
                        checkDate = 1;
                    else if (todayDate == clickDate)
                        checkDate = 0;

                    int eventIndex = 0;

                    // Sorts by hour, then by minute; a single entry needs no sort.
                    if (list.size() > 1) {
                        Collections.sort(list, Comparator.comparing(SampleShowEvent::getHour).thenComparing(SampleShowEvent::getMinute));
                    }

                    // index of the first event that is not yet past
                    for (int i = 0; i < list.size(); i++) {
                        // Example at 14:30 with entries 09:00, 14:20, 14:45 and 18:00: 09:00 fails
                        // on the hour, 14:20 fails because 30 > 20, and 14:45 passes, giving index
                        // 2. When every entry is already past, the index stays 0.
                        if (time.hour <= list.get(i).getHour() && !(time.hour == list.get(i).getHour() && time.minute > list.get(i).getMinute())) {
                            eventIndex = i;
                            break;
                        }
                    }

                    if (list.size() > 0) {
                        EventRecycler.setVisibility(View.VISIBLE);
                        mAdapterdaily = new AllEventDailyAdapter(getApplicationContext(), list, checkDate);
                        // Scrolls two rows past the next entry when that many exist, else one row,
                        // else to the entry itself. With four entries and index 2, the target is
                        // row 3.
                        if (eventIndex + 2 < list.size()) {
                            EventRecycler.smoothScrollToPosition(eventIndex + 2);
                        } else if (eventIndex + 1 < list.size()) {
                            EventRecycler.smoothScrollToPosition(eventIndex + 1);
                        } else {
                            EventRecycler.smoothScrollToPosition(eventIndex);
                        }
                        EventRecycler.setAdapter(mAdapterdaily);
                        greenLinetop.setVisibility(View.VISIBLE);
                        empty.setVisibility(View.GONE);
                        greenMesss.setVisibility(View.GONE);
                        greenMess.setVisibility(View.GONE);
                    } else {
                        empty.setVisibility(View.VISIBLE);
                        greenMesss.setVisibility(View.VISIBLE);
                        greenMess.setVisibility(View.VISIBLE);
                        greenLinetop.setVisibility(View.GONE);
                        EventRecycler.setVisibility(View.GONE);
                    }

                } else {
                    // No entries at all: the empty-state views take the list's place.
                    empty.setVisibility(View.VISIBLE);
                    greenMesss.setVisibility(View.VISIBLE);
                    greenMess.setVisibility(View.VISIBLE);
                    greenLinetop.setVisibility(View.GONE);
                    EventRecycler.setVisibility(View.GONE);
                }
            }
        }, 200);
    }

    /**
     * True as soon as any source has at least one entry, checked in order: events, fatehe,
     * sadaghe, quran, zekr, hadis, namaz. onCreate starts the guide tour on a first launch only
     * when this returns false.
     */
    private boolean getNumberOfAllEvent() {
        if (myUser.getEventsEvent().size() > 0) return true;
        else if (myUser.getEventsFatehe().size() > 0) return true;
        else if (myUser.getEventsSadaghe().size() > 0) return true;
        else if (myUser.getQuranReminderList().size() > 0) return true;
        else if (dbZekrDays.zekrDaysDao().getAllZekrList() != null && dbZekrDays.zekrDaysDao().getAllZekrList()
                .size() > 0)
            return true;
        else if (dbHadisDays.hadisDaysDao().getAllDays() != null && dbHadisDays.hadisDaysDao().getAllDays().size() > 0)
            return true;
        else if (dbNamaz.namazDao().getAllNamazList() != null && dbNamaz.namazDao().getAllNamazList().size() > 0)
            return true;
        return false;
    }

    /**
     * Picks the user events for day jdn. Each stored event has a civil start date, which is
     * converted to Persian for the daily and weekly tests, and string flags daily, weekly and
     * monthly that select one branch; the first matching branch decides.
     */
    public ArrayList<SampleShowEvent> getEventEvent(long jdn) {

        Time time = new Time();
        time.setToNow();
        ArrayList<SampleShowEvent> myEvent = new ArrayList<>();

        // The list object held before is replaced by the query result, not cleared.
        dailyMyEvent = myUser.getEventsEvent();

        PersianDate selectedDay = DateConverter.jdnToPersian(jdn);

        for (int i = 0; i < dailyMyEvent.size(); i++) {
            int eventYear = dailyMyEvent.get(i).getYear();
            int eventMonth = dailyMyEvent.get(i).getMonth();
            int eventDay = dailyMyEvent.get(i).getDay();

            long eventJdn = DateConverter.civilToJdn(eventYear, eventMonth, eventDay);
            PersianDate eventDate = DateConverter.jdnToPersian(eventJdn);

            // Branch order matters here. An event with daily "1" is judged only by this branch,
            // even if its weekly or monthly flags are also set. A daily event started in an
            // earlier Persian year always shows. Otherwise it shows on its start day and on every
            // later day, comparing month first and then day of month. A selected month earlier
            // than the start month shows nothing.
            if (dailyMyEvent.get(i).getDaily().equals("1")) {
                if (eventDate.getYear() < selectedDay.getYear()) {
                    myEvent.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));
                } else if (eventDate.getMonth() <= selectedDay.getMonth()) {
                    if (eventDate.getMonth() == selectedDay.getMonth()) {
                        if (selectedDay.getDayOfMonth() == eventDate.getDayOfMonth()) {
                            myEvent.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));
                        } else if (selectedDay.getDayOfMonth() >= eventDate.getDayOfMonth()) {
                            if (selectedDay.getDayOfMonth() > eventDate.getDayOfMonth()) {
                                myEvent.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));
                            }
                        }
                    } else if (eventDate.getMonth() < selectedDay.getMonth()) {
                        myEvent.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));
                    }
                }
            } else if (dailyMyEvent.get(i).getWeekly().equals("2")) {
                if (dailyMyEvent.get(i).getMonthly().equals("1")) {
                    ArrayList<FatehehReminderTable> tithDayList = myUser.getSpecailDayListE(dailyMyEvent.get(i).getId());
                    for (int u = 0; u < tithDayList.size(); u++) {
                        PersianDate specialDate = DateConverter.jdnToPersian(tithDayList.get(u).getDays());
                        PersianDate selectedDate = DateConverter.jdnToPersian(jdn);
                        if (specialDate.getDayOfMonth() == selectedDate.getDayOfMonth()) {
                            myEvent.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));
                        }
                    }
                } else {
                    ArrayList<FatehehReminderTable> tithDayList = new ArrayList<>();
                    tithDayList = myUser.getSpecailDayListE(dailyMyEvent.get(i).getId());
                    if (tithDayList != null) {
                        for (int u = 0; u < tithDayList.size(); u++) {
                            if (tithDayList.get(u).getDays() == jdn) {
                                myEvent.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));
                            }
                        }
                    }
                }
            } else if (dailyMyEvent.get(i).getMonthly().equals("0") && dailyMyEvent.get(i).getWeekly().equals("1")) {
                // Weekly events match by weekday name. The name of the event's own stored date is
                // compared with the text currently in dayOfWeek, so that label must already show
                // the selected day. selectDay and selectDayChangeUI both set it before
                // getDailyEvent runs. The start year and month test keeps the event from showing in
                // months before it was created.
                String daysOfWeek = dayOfWeek.getText().toString();
                int year = dailyMyEvent.get(i).getYear();
                int month = dailyMyEvent.get(i).getMonth();
                int day = dailyMyEvent.get(i).getDay();
                String dayNumber = returnDayOfWeek(year, month, day);
                // Example: an event created in month 3 of a year shows on its weekday in month 3
                // and later months of that year and in any month of later years, but not in months
                // 1 and 2 of that year.
                if (daysOfWeek.equals(dayNumber) && (eventDate.getYear() < selectedDay.getYear() || (eventDate.getYear() == selectedDay.getYear() && eventDate.getMonth() <= selectedDay.getMonth()))) {
                    myEvent.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));
                }
            } else if (dailyMyEvent.get(i).getMonthly().equals("1") && dailyMyEvent.get(i).getWeekly().equals("1")) {
                String daysOfWeek = dayOfWeek.getText().toString();
                int year = dailyMyEvent.get(i).getYear();
                int month = dailyMyEvent.get(i).getMonth();
                int day = dailyMyEvent.get(i).getDay();
                String dayNumber = returnDayOfWeek(year, month, day);
                if (daysOfWeek.equals(dayNumber) && (eventDate.getYear() < selectedDay.getYear() || (eventDate.getYear() == selectedDay.getYear() && eventDate.getMonth() <= selectedDay.getMonth()))) {
                    myEvent.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));
                }
            } else if (dailyMyEvent.get(i).getYear() == year && dailyMyEvent.get(i).getMonth() == (month) && dailyMyEvent.get(i).getDay() == (day)) {
                myEvent.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));
            } else if (dailyMyEvent.get(i).getMonthly().equals("1") && dailyMyEvent.get(i).getWeekly().equals("0") && dailyMyEvent.get(i).getDay() == day) {
                myEvent.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));
            }
        }
        return myEvent;
    }

    /**
     * Same rules as getEventEvent applied to the fatehe table, with special days taken from
     * getSpecailDayListF.
     */
    public ArrayList<SampleShowEvent> getEventFatehe(long jdn) {

        Time time = new Time();
        time.setToNow();
        ArrayList<SampleShowEvent> myEvent = new ArrayList<>();

        // Clearing empties the previous query's list; results already returned hold their own
        // SampleShowEvent objects and are not affected.
        dailyMyEvent.clear();
        dailyMyEvent = myUser.getEventsFatehe();

        PersianDate selectedDay = DateConverter.jdnToPersian(jdn);


        for (int i = 0; i < dailyMyEvent.size(); i++) {
            int eventYear = dailyMyEvent.get(i).getYear();
            int eventMonth = dailyMyEvent.get(i).getMonth();
            int eventDay = dailyMyEvent.get(i).getDay();

            long eventJdn = DateConverter.civilToJdn(eventYear, eventMonth, eventDay);
            PersianDate eventDate = DateConverter.jdnToPersian(eventJdn);

            if (dailyMyEvent.get(i).getDaily().equals("1")) {
                if (eventDate.getYear() < selectedDay.getYear()) {
                    myEvent.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));
                } else if (eventDate.getMonth() <= selectedDay.getMonth()) {
                    if (eventDate.getMonth() == selectedDay.getMonth()) {
                        if (selectedDay.getDayOfMonth() == eventDate.getDayOfMonth()) {
                            myEvent.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));
                        } else if (selectedDay.getDayOfMonth() >= eventDate.getDayOfMonth()) {
                            if (selectedDay.getDayOfMonth() > eventDate.getDayOfMonth()) {
                                myEvent.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));
                            }
                        }
                    } else if (eventDate.getMonth() < selectedDay.getMonth()) {
                        myEvent.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));
                    }
                }
            } else if (dailyMyEvent.get(i).getWeekly().equals("2")) {
                if (dailyMyEvent.get(i).getMonthly().equals("1")) {
                    ArrayList<FatehehReminderTable> tithDayList = myUser.getSpecailDayListF(dailyMyEvent.get(i).getId());
                    for (int u = 0; u < tithDayList.size(); u++) {
                        PersianDate specialDate = DateConverter.jdnToPersian(tithDayList.get(u).getDays());
                        PersianDate selectedDate = DateConverter.jdnToPersian(jdn);
                        if (specialDate.getDayOfMonth() == selectedDate.getDayOfMonth()) {
                            myEvent.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));
                        }
                    }
                } else {
                    ArrayList<FatehehReminderTable> tithDayList = myUser.getSpecailDayListF(dailyMyEvent.get(i).getId());
                    for (int u = 0; u < tithDayList.size(); u++) {
                        if (tithDayList.get(u).getDays() == jdn) {
                            myEvent.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));
                        }
                    }
                }
            } else if (dailyMyEvent.get(i).getMonthly().equals("0") && dailyMyEvent.get(i).getWeekly().equals("1")) {
                String daysOfWeek = dayOfWeek.getText().toString();
                int year = dailyMyEvent.get(i).getYear();
                int month = dailyMyEvent.get(i).getMonth();
                int day = dailyMyEvent.get(i).getDay();
                String dayNumber = returnDayOfWeek(year, month, day);
                if (daysOfWeek.equals(dayNumber) && (eventDate.getYear() < selectedDay.getYear() || (eventDate.getYear() == selectedDay.getYear() && eventDate.getMonth() <= selectedDay.getMonth()))) {
                    myEvent.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));
                }
            } else if (dailyMyEvent.get(i).getMonthly().equals("1") && dailyMyEvent.get(i).getWeekly().equals("1")) {
                String daysOfWeek = dayOfWeek.getText().toString();
                int year = dailyMyEvent.get(i).getYear();
                int month = dailyMyEvent.get(i).getMonth();
                int day = dailyMyEvent.get(i).getDay();
                String dayNumber = returnDayOfWeek(year, month, day);
                if (daysOfWeek.equals(dayNumber) && (eventDate.getYear() < selectedDay.getYear() || (eventDate.getYear() == selectedDay.getYear() && eventDate.getMonth() <= selectedDay.getMonth()))) {
                    myEvent.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));
                }
            } else if (dailyMyEvent.get(i).getYear() == year && dailyMyEvent.get(i).getMonth() == (month) && dailyMyEvent.get(i).getDay() == (day)) {
                myEvent.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));
            } else if (dailyMyEvent.get(i).getMonthly().equals("1") && dailyMyEvent.get(i).getWeekly().equals("0") && dailyMyEvent.get(i).getDay() == day) {
                myEvent.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));
            }
        }
        return myEvent;
    }

    /**
     * Same rules once more for the sadaghe table, with special days taken from getSpecailDayListS.
     */
    public ArrayList<SampleShowEvent> getEventSadaghe(long jdn) {

        Time time = new Time();
        time.setToNow();
        ArrayList<SampleShowEvent> myEvent = new ArrayList<>();

        dailyMyEvent.clear();
        dailyMyEvent = myUser.getEventsSadaghe();

        PersianDate selectedDay = DateConverter.jdnToPersian(jdn);

        for (int i = 0; i < dailyMyEvent.size(); i++) {
            int eventYear = dailyMyEvent.get(i).getYear();
            int eventMonth = dailyMyEvent.get(i).getMonth();
            int eventDay = dailyMyEvent.get(i).getDay();

            long eventJdn = DateConverter.civilToJdn(eventYear, eventMonth, eventDay);
            PersianDate eventDate = DateConverter.jdnToPersian(eventJdn);

            if (dailyMyEvent.get(i).getDaily().equals("1")) {
                if (eventDate.getYear() < selectedDay.getYear()) {
                    myEvent.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));
                } else if (eventDate.getMonth() <= selectedDay.getMonth()) {
                    if (eventDate.getMonth() == selectedDay.getMonth()) {
                        if (selectedDay.getDayOfMonth() == eventDate.getDayOfMonth()) {
                            myEvent.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));
                        } else if (selectedDay.getDayOfMonth() >= eventDate.getDayOfMonth()) {
                            if (selectedDay.getDayOfMonth() > eventDate.getDayOfMonth()) {
                                myEvent.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));
                            }
                        }
                    } else if (eventDate.getMonth() < selectedDay.getMonth()) {
                        myEvent.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));
                    }
                }
            } else if (dailyMyEvent.get(i).getWeekly().equals("2")) {
                if (dailyMyEvent.get(i).getMonthly().equals("1")) {
                    ArrayList<FatehehReminderTable> tithDayList = myUser.getSpecailDayListS(dailyMyEvent.get(i).getId());
                    for (int u = 0; u < tithDayList.size(); u++) {
                        PersianDate specialDate = DateConverter.jdnToPersian(tithDayList.get(u).getDays());
                        PersianDate selectedDate = DateConverter.jdnToPersian(jdn);
                        if (specialDate.getDayOfMonth() == selectedDate.getDayOfMonth()) {
                            myEvent.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));
                        }
                    }
                } else {
                    ArrayList<FatehehReminderTable> tithDayList = myUser.getSpecailDayListS(dailyMyEvent.get(i).getId());
                    for (int u = 0; u < tithDayList.size(); u++) {
                        if (tithDayList.get(u).getDays() == jdn) {
                            myEvent.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));
                        }
                    }
                }
            } else if (dailyMyEvent.get(i).getMonthly().equals("0") && dailyMyEvent.get(i).getWeekly().equals("1")) {
                String daysOfWeek = dayOfWeek.getText().toString();
                int year = dailyMyEvent.get(i).getYear();
                int month = dailyMyEvent.get(i).getMonth();
                int day = dailyMyEvent.get(i).getDay();
                String dayNumber = returnDayOfWeek(year, month, day);
                if (daysOfWeek.equals(dayNumber) && (eventDate.getYear() < selectedDay.getYear() || (eventDate.getYear() == selectedDay.getYear() && eventDate.getMonth() <= selectedDay.getMonth()))) {
                    myEvent.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));
                }
            } else if (dailyMyEvent.get(i).getMonthly().equals("1") && dailyMyEvent.get(i).getWeekly().equals("1")) {
                String daysOfWeek = dayOfWeek.getText().toString();
                int year = dailyMyEvent.get(i).getYear();
                int month = dailyMyEvent.get(i).getMonth();
                int day = dailyMyEvent.get(i).getDay();
                String dayNumber = returnDayOfWeek(year, month, day);
                if (daysOfWeek.equals(dayNumber) && (eventDate.getYear() < selectedDay.getYear() || (eventDate.getYear() == selectedDay.getYear() && eventDate.getMonth() <= selectedDay.getMonth()))) {
                    myEvent.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));
                }
            } else if (dailyMyEvent.get(i).getYear() == year && dailyMyEvent.get(i).getMonth() == (month) && dailyMyEvent.get(i).getDay() == (day)) {
                myEvent.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));
            } else if (dailyMyEvent.get(i).getMonthly().equals("1") && dailyMyEvent.get(i).getWeekly().equals("0") && dailyMyEvent.get(i).getDay() == day) {
                myEvent.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));
            }
        }
        return myEvent;
    }

    /**
     * Weekday name of a civil date, produced through the Persian date so its wording matches the
     * dayOfWeek label it is compared with.
     */
    public String returnDayOfWeek(int y, int m, int dy) {
        PersianDate persianDate = DateConverter.jdnToPersian(DateConverter.civilToJdn(y, m, dy));
        return Util.getWeekDayName(persianDate);
    }

    /**
     * Persian months 1 to 6 give 31 days and months 7 to 12 give 30.
     * Esfand, month 12, has 29 days, or 30 in a leap year.
     */
    private int getNumberOfDay() {
        // Measures the month of today, not of the selected day; the picker and arrows never leave
        // the current month.
        PersianDate today = DateConverter.jdnToPersian(Util.getTodayJdn());
        if (today.getMonth() == 12) // Esfand: 29 days, 30 in a leap year
            return (int) (DateConverter.persianToJdn(today.getYear() + 1, 1, 1) - DateConverter.persianToJdn(today.getYear(), 12, 1));
        if (DateConverter.
                jdnToPersian(Util.getTodayJdn()).getMonth() > 6) {
            return 30;
        } else {
            return 31;
        }
    }

    /**
     * Initial header fill for jdn, called from onCreate with today. Besides the labels it sets
     * selectedDay, the civil year, month and day fields, and Constants.TODAY_DATE, which
     * selectDayChangeUI leaves alone.
     */
    private void selectDay(long jdn) {
        PersianDate today = DateConverter.jdnToPersian(jdn);
        selectedDay = today.getDayOfMonth();
        CivilDate civil = DateConverter.persianToCivil(today);
        // The Islamic date applies Util.getIslamicOffset, unlike the Islamic helpers near the end
        // of the class.
        IslamicDate islamic = DateConverter.civilToIslamic(civil, Util.getIslamicOffset());
        year = civil.getYear();
        month = civil.getMonth();
        day = civil.getDayOfMonth();

        shamsiDateDay.setText(CustomTypefaceSpan.changeTypefaceShamsi(getApplicationContext(), Util.getMonthName(today) + " / ", today.getYear() + ""));
        gregorianDateDay.setText(" " + civil.getDayOfMonth() + " " +
                Util.getMonthName(civil) + " " + civil.getYear());
        islamicDateDay.setText(CustomTypefaceSpan.changeTypeface(getApplicationContext(), islamic.getDayOfMonth() + "", " " + Util.getMonthName(islamic), " " + islamic.getYear()));
        dateNum.setText(today.getDayOfMonth() + "");
        Constants.TODAY_DATE = today.getDayOfMonth();
        dayOfWeek.setText(Util.getWeekDayName(today) + "");
        monthAndYear.setText(Util.getMonthName(today) + "");
    }

    /**
     * Refreshes everything for a new day in the current month: header labels, civil date fields,
     * the slider's titles and dots, and finally the reminder list. The weekday label is written
     * before getDailyEvent runs, which the weekly filters depend on.
     */
    private void selectDayChangeUI(PersianDate today) {
        CivilDate civil = DateConverter.persianToCivil(today);
        IslamicDate islamic = DateConverter.civilToIslamic(civil, Util.getIslamicOffset());
        year = civil.getYear();
        month = civil.getMonth();
        day = civil.getDayOfMonth();

        shamsiDateDay.setText(CustomTypefaceSpan.changeTypefaceShamsi(getApplicationContext(), Util.getMonthName(today) + " / ", today.getYear() + ""));
        gregorianDateDay.setText(CustomTypefaceSpan.changeTypeface(getApplicationContext(), " " + civil.getDayOfMonth(),
                " " + Util.getMonthName(civil), " " + civil.getYear()));
        islamicDateDay.setText(CustomTypefaceSpan.changeTypeface(getApplicationContext(), "" + islamic.getDayOfMonth(), " " + Util.getMonthName(islamic), " " + islamic.getYear()));
        dateNum.setText(today.getDayOfMonth() + "");
        dayOfWeek.setText(Util.getWeekDayName(today) + "");
        monthAndYear.setText(CustomTypefaceSpan.changeTypefaceShamsi(getApplicationContext(), Util.getMonthName(today) + "  ", today.getYear() + ""));

        long currentJdn = DateConverter.persianToJdn(today);
        ArrayList<String> listData = new ArrayList<>();
        listData = getEvents(currentJdn);
        size = listData.size();
        // A new adapter replaces the old one; count is not reset here and is clamped by
        // SliderTimer on its next tick.
        mAdapter = new RooydadHomePAgeAdapter(size, listData);

        RelativeLayout slider = findViewById(R.id.sliderlay);
        TextView empty = findViewById(R.id.emptymes);
        if (size == 0) {
            empty.setVisibility(View.VISIBLE);
        } else {
            empty.setVisibility(View.GONE);
        }
        if (size > 1) {
            indicator.createIndicators(size, 0);
            indicator.setVisibility(View.VISIBLE);
        } else {
            indicator.setVisibility(View.GONE);
        }
        rooydad.setAdapter(mAdapter);
        // Registering the indicator's observer lets the dots follow later changes to this
        // adapter's data.
        mAdapter.registerAdapterDataObserver(indicator.getAdapterDataObserver());
        getDailyEvent(currentJdn);
    }

    /**
     * Moves the picker, the arrows and all content to the given day of the current Persian month;
     * the next and prev taps use it.
     */
    private void changeDay(int day) {

        circularSeekBar.setProgress(day);
        checkVisibility(day);
        PersianDate persian = DateConverter.jdnToPersian(Util.getTodayJdn());
        PersianDate persianDate = new PersianDate(persian.getYear(), persian.getMonth(), day);
        selectDayChangeUI(persianDate);
    }

    /**
     * Only event titles are kept, since the slider adapter receives plain strings.
     */
    private ArrayList<String> getEvents(long jdn) {
        List<AbstractEvent> events = Util.getEvents(jdn);
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < events.size(); i++) {
            list.add(events.get(i).getTitle());
        }
        return list;
    }

    @Override
    public void onClick(View view) {
        // Sync runs only with a connection. Two background jobs are queued, the icon spins twice
        // over 3 s, and the progress dialog is driven by the handler below rather than by the jobs
        // themselves.
        if (view.getId() == R.id.synch) {
            boolean isConnected = Util.isConnected();
            if (isConnected) {
                synch.setRotation(0.0f);
                synch.animate().rotation(720.0f).setDuration(3000).start();

                // Each job is queued through its own enqueueWorks helper with a plain intent.
                Intent intent = new Intent(getApplicationContext(), UpdateServerService.class);
                UpdateServerService.enqueueWorks(getApplicationContext(), intent);
                Intent syncReminderIntent = new Intent(getApplicationContext(), UpdateSyncReminderService.class);
                UpdateSyncReminderService.enqueueWorks(getApplicationContext(), syncReminderIntent);

                ProgressDialog progresss = new ProgressDialog(new ContextThemeWrapper(this, R.style.CustomFontDialog2));
                progresss.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progresss.setCancelable(false);
                // Before Lollipop the progress drawable is tinted with color_text by hand.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    Drawable unwrappedDrawable = new ProgressBar(getApplicationContext()).getIndeterminateDrawable().mutate();
                    unwrappedDrawable.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.color_text), PorterDuff.Mode.SRC_IN);
                    progresss.setIndeterminateDrawable(unwrappedDrawable);
                }

                progresss.setTitle("\u062f\u0631\u062d\u0627\u0644 \u0647\u0645\u06af\u0627\u0645 \u0633\u0627\u0632\u06cc");
                progresss.setMax(100);

                progresss.show();

                // syncProgress rises by 25 every 500 ms: 25, 50, 75, 100. The dialog closes about 2 s after
                // it appears. syncProgress is a field and goes back to 0 at 100, so the next sync starts
                // from zero.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        syncProgress += 25;
                        progresss.setProgress(syncProgress);
                        if (syncProgress == 100) {
                            syncProgress = 0;
                            progresss.dismiss();
                            // Clearing the sync flag is what keeps the button hidden on later
                            // resumes, where onResume reads the flag.
                            SharedPrefManager.setFlagSynch(getApplicationContext(), false);
                            if (!SharedPrefManager.getFlagSynch(getApplicationContext())) {
                                synchPoint.setVisibility(View.GONE);
                                synch.setVisibility(View.GONE);
                            }
                            Util.customLayout(App.myContext, findViewById(R.id.mDrawer_layout), "\u0647\u0645\u06af\u0627\u0645 \u0633\u0627\u0632\u06cc \u0627\u0646\u062c\u0627\u0645 \u0634\u062f...");
                            handler.removeCallbacksAndMessages(null);
                        } else {
                            handler.postDelayed(this, 500);
                        }
                    }
                }, 500);

            } else {
                Util.customLayout(App.myContext, findViewById(R.id.mDrawer_layout), "\u0644\u0637\u0641\u0627 \u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0631\u0627 \u0628\u0631\u0631\u0633\u06cc \u0646\u0645\u0627\u06cc\u06cc\u062f");
            }
        } else if (view.getId() == R.id.nextt) {
            // next and prev change selectedDay first and call changeDay only while it stays within
            // 1 to getNumberOfDay(); checkVisibility hides the arrows at the two ends.
            selectedDay = selectedDay + 1;
            if (selectedDay <= getNumberOfDay()) {
                changeDay(selectedDay);
            }
        } else if (view.getId() == R.id.prevv) {
            selectedDay = selectedDay - 1;
            if (selectedDay > 0) {
                changeDay(selectedDay);
            }
        } else if (view.getId() == R.id.owghat) {
            if (oneClick == 0) {
                oneClick = 1;
                SharedPreferences settings = PreferenceManager.
                        getDefaultSharedPreferences(getApplicationContext());
                // "0.0" for both coordinates is the default when no location is stored, and
                // setSeting writes them from the server on a first launch. Without a stored
                // location the permission and GPS gate runs before OwghatActivity opens.
                String Latitude = settings.getString("Latitude", "0.0");
                String Longtitude = settings.getString("Longitude", "0.0");
                if (Latitude.equals("0.0") && Longtitude.equals("0.0")) {
                    checkLocationPermissionowghat();
                } else {
                    startActivity(new Intent(MainActivity.this, OwghatActivity.class));
                }
            }
        } else if (view.getId() == R.id.noti) {
            if (oneClick == 0) {
                oneClick = 1;
                Intent intent = new Intent(getApplicationContext(), NotificationListActivity.class);
                startActivity(intent);
            }
        } else if (view.getId() == R.id.circularLay) {
            if (oneClick == 0) {
                oneClick = 1;
                Intent intent = new Intent(getApplicationContext(), ShowCalendarActivity.class);
                startActivity(intent);
            }
        } else if (view.getId() == R.id.payCharity) {
            if (oneClick == 0) {
                oneClick = 1;
                Intent ii = new Intent(this, payCharityActivity.class);
                ii.putExtra("mablagh", 0);
                startActivity(ii);
            }
        } else if (view.getId() == R.id.ll_quran) {
            // Each book tile disables itself for 2 s to absorb repeated taps. If the book's Room
            // table already has rows the reader opens; otherwise the loading dialog starts the
            // fetch service and waits for its EventBus message.
            ll_quran.setEnabled(false);
            new Handler(Looper.getMainLooper()).postDelayed(() -> ll_quran.setEnabled(true), 2000);

            if (dbQuran.quranDao().getAllQuranList() != null && dbQuran.quranDao().getAllQuranList().size() > 0) {
                startActivity(new Intent(MainActivity.this, QuranListActivity.class));
            } else {
                initializingDiaslog("quran");
            }

        } else if (view.getId() == R.id.ll_sahife) {
            ll_sahife.setEnabled(false);
            new Handler(Looper.getMainLooper()).postDelayed(() -> ll_sahife.setEnabled(true), 2000);

            if (dbSahife.sahifeTitleDao().getAllSahifeTitleList() != null && dbSahife.sahifeTitleDao().getAllSahifeTitleList().size() > 0) {
                startActivity(new Intent(MainActivity.this, SahifeActivity.class));
            } else {
                initializingDiaslog("sahife");
            }

        } else if (view.getId() == R.id.ll_nahj) {
            ll_nahj.setEnabled(false);
            new Handler(Looper.getMainLooper()).postDelayed(() -> ll_nahj.setEnabled(true), 2000);

            if (dbNahj.nahjTitleDao().getAllNahjTitleList() != null && dbNahj.nahjTitleDao().getAllNahjTitleList().size() > 0) {
                startActivity(new Intent(MainActivity.this, NahjActivity.class));
            } else {
                initializingDiaslog("nahj");
            }
        } else if (view.getId() == R.id.ll_adiye) {
            ll_adiye.setEnabled(false);
            new Handler(Looper.getMainLooper()).postDelayed(() -> ll_adiye.setEnabled(true), 2000);

            if (dbAdiye.adiyeTitleDao().getAllAdiyeTitleList() != null && dbAdiye.adiyeTitleDao().getAllAdiyeTitleList().size() > 0) {
                startActivity(new Intent(MainActivity.this, AdiyeActivity.class));
            } else {
                initializingDiaslog("adiye");
            }
        } else if (view.getId() == R.id.pishvazEvent) {
            // The next-event request needs a connection, and the loader stays up until the
            // callback hides it.
            boolean isConnectedNot = Util.isConnected();
            if (isConnectedNot) {
                getNextEvent();
                loadingg.setVisibility(View.VISIBLE);
                loadingg.show();
            } else {
                Util.customLayout(App.myContext, findViewById(R.id.mDrawer_layout), "\u0644\u0637\u0641\u0627 \u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0631\u0627 \u0628\u0631\u0631\u0633\u06cc \u0646\u0645\u0627\u06cc\u06cc\u062f");
            }
        }
    }

    /**
     * Asks the media server for the first calendar event from today's civil date, sent as
     * month-day-year without padding; day 5 of month 3 gives fromDate=3-5- followed by the year.
     * The first element of the data array opens NotificationDetailActivity with its id, start date
     * and title.
     */
    private void getNextEvent() {
        CivilDate civil = DateConverter.jdnToCivil(Util.getTodayJdn());

        String url = SharedPrefManager.getUrlMedia(getApplicationContext()) + "api/CalendarEventContent/firstEvent?fromDate=" + civil.getMonth() + "-" + civil.getDayOfMonth() + "-" + civil.getYear();

        UtilsApi.getAPIServiceMedia().getNextEvent(url).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {

                    JSONObject myResponse = null;
                    try {
                        // The body is turned back into a JSON string so org.json can read the data
                        // array.
                        myResponse = new JSONObject(new Gson().toJson(response.body()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        JSONArray courses_array = myResponse.getJSONArray("data");
                        // get(0) throws a JSONException on an empty array, which sends control to
                        // the retry branch below.
                        Object json = courses_array.get(0);
                        String jsonOutput = json.toString();
                        Type listType = new TypeToken<List<PishvazModel>>() {
                        }.getType();
                        // The whole data array is parsed into PishvazModel objects, and only the
                        // first one is used.
                        pishvaz = new Gson().fromJson(String.valueOf(courses_array), listType);
                        Intent intent = new Intent(getApplicationContext(), NotificationDetailActivity.class);
                        intent.putExtra("position", pishvaz.get(0).getcalendarEventId());
                        intent.putExtra("month", pishvaz.get(0).getfromMonth());
                        intent.putExtra("day", pishvaz.get(0).getfromDayOfMonth());
                        intent.putExtra("year", pishvaz.get(0).getfromYear());
                        intent.putExtra("title", pishvaz.get(0).getTitle());
                        intent.putExtra("select_activity", "main");
                        intent.putExtra("Cat", "Calendar");
                        startActivity(intent);

                    } catch (JSONException e) {
                        // flag allows exactly one retry for the life of this activity. Once set it
                        // is never cleared, so later failures show the no-data message straight
                        // away.
                        if (!flag) {
                            flag = true;
                            getNextEvent();

                        } else {
                            Util.customLayout(App.myContext, findViewById(R.id.mDrawer_layout), "\u062f\u0631 \u062d\u0627\u0644 \u062d\u0627\u0636\u0631 \u062f\u0627\u062f\u0647 \u0627\u06cc \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f");
                            loadingg.setVisibility(View.GONE);
                            loadingg.hide();
                        }
                        e.printStackTrace();
                    }
                    loadingg.setVisibility(View.GONE);
                    loadingg.hide();
                } else {
                    if (!flag) {
                        flag = true;
                        getNextEvent();
                    } else {
                        loadingg.setVisibility(View.GONE);
                        loadingg.hide();
                        Util.customLayout(App.myContext, findViewById(R.id.mDrawer_layout), "\u062f\u0631 \u062d\u0627\u0644 \u062d\u0627\u0636\u0631 \u062f\u0627\u062f\u0647 \u0627\u06cc \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f");
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loadingg.setVisibility(View.GONE);
                loadingg.hide();
                new ViewDialog().showDialog(MainActivity.this);
            }
        });
    }


    /**
     * Shows a non-cancelable loading dialog and starts the fetch service for the book. The name
     * extra, such as adiye_initializing, is the string onEvent waits for, and only those four
     * names dismiss the dialog.
     */
    private void initializingDiaslog(String book) {
        initializingDialog = new Dialog(this);
        initializingDialog.setContentView(R.layout.dialog_initializing);
        initializingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView txt = initializingDialog.findViewById(R.id.txt);


        if (book.equals("adiye")) {
            txt.setText("\u062f\u0631 \u062d\u0627\u0644 \u0628\u0627\u0631\u06af\u0630\u0627\u0631\u06cc \u0627\u062f\u0639\u06cc\u0647 , \u0644\u0637\u0641\u0627 \u0645\u0646\u062a\u0638\u0631 \u0628\u0645\u0627\u0646\u06cc\u062f...");

            Intent intentBook = new Intent(getApplicationContext(), FetchBooksDbService3.class);
            intentBook.putExtra("name", "adiye_initializing");
            startService(intentBook);
        } else if (book.equals("nahj")) {
            txt.setText("\u062f\u0631 \u062d\u0627\u0644 \u0628\u0627\u0631\u06af\u0630\u0627\u0631\u06cc \u0646\u0647\u062c \u0627\u0644\u0628\u0644\u0627\u063a\u0647 , \u0644\u0637\u0641\u0627 \u0645\u0646\u062a\u0638\u0631 \u0628\u0645\u0627\u0646\u06cc\u062f...");

            Intent intentBook = new Intent(getApplicationContext(), FetchBooksDbService3.class);
            intentBook.putExtra("name", "nahj_initializing");
            startService(intentBook);
        } else if (book.equals("sahife")) {
            txt.setText("\u062f\u0631 \u062d\u0627\u0644 \u0628\u0627\u0631\u06af\u0630\u0627\u0631\u06cc \u0635\u062d\u06cc\u0641\u0647 \u0633\u062c\u0627\u062f\u06cc\u0647 , \u0644\u0637\u0641\u0627 \u0645\u0646\u062a\u0638\u0631 \u0628\u0645\u0627\u0646\u06cc\u062f...");

            Intent intentBook = new Intent(getApplicationContext(), FetchBooksDbService3.class);
            intentBook.putExtra("name", "sahife_initializing");
            startService(intentBook);
        } else if (book.equals("quran")) {
            txt.setText("\u062f\u0631 \u062d\u0627\u0644 \u0628\u0627\u0631\u06af\u0630\u0627\u0631\u06cc \u0642\u0631\u0622\u0646 , \u0644\u0637\u0641\u0627 \u0645\u0646\u062a\u0638\u0631 \u0628\u0645\u0627\u0646\u06cc\u062f...");

            // Quran content comes from its own service; the other three books share
            // FetchBooksDbService3.
            Intent intentBook = new Intent(getApplicationContext(), FetchQuranDbService3.class);
            intentBook.putExtra("name", "quran_initializing");
            startService(intentBook);

        }
        initializingDialog.setCancelable(false);
        initializingDialog.setCanceledOnTouchOutside(false);
        initializingDialog.show();
    }

    //the loading services post their name here when they are done
    @Subscribe
    public void onEvent(String name) {

        // Any other string posted on the bus is ignored.
        if (name.equals("nahj_initializing") || name.equals("sahife_initializing") || name.equals("adiye_initializing") || name.equals("quran_initializing")) {
            initializingDialog.dismiss();

        }
    }


    /**
     * The helpers below each convert jdn once and return a single field: Persian for the first
     * three, civil for the next three and Islamic for the last three, the Islamic ones without
     * Util.getIslamicOffset.
     */
    public int dayValidity(long jdn) {
        PersianDate date = DateConverter.jdnToPersian(jdn);
        return date.getDayOfMonth();
    }

    public int monthValidity(long jdn) {
        PersianDate date = DateConverter.jdnToPersian(jdn);
        return date.getMonth();
    }

    public int yearValidity(long jdn) {
        PersianDate date = DateConverter.jdnToPersian(jdn);
        return date.getYear();
    }

    public int dayGValidity(long jdn) {
        CivilDate date = DateConverter.jdnToCivil(jdn);
        return date.getDayOfMonth();
    }

    public int monthGValidity(long jdn) {
        CivilDate date = DateConverter.jdnToCivil(jdn);
        return date.getMonth();
    }

    public int yearGValidity(long jdn) {
        CivilDate date = DateConverter.jdnToCivil(jdn);
        return date.getYear();
    }

    public int dayHValidity(long jdn) {
        IslamicDate date = DateConverter.jdnToIslamic(jdn);
        return date.getDayOfMonth();
    }

    public int monthHValidity(long jdn) {
        IslamicDate date = DateConverter.jdnToIslamic(jdn);
        return date.getMonth();
    }

    public int yearHValidity(long jdn) {
        IslamicDate date = DateConverter.jdnToIslamic(jdn);
        return date.getYear();
    }

    /**
     * Returns the platform's Settings.Secure.ANDROID_ID string as read through the application's
     * content resolver.
     */
    public String getAndroidId() {
        String androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId;
    }

    /**
     * Routes permission answers by request code: 25 back into the map gate, 444 to the direct
     * update download and 2500 back into the owghat gate.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 25) {
            // An empty grantResults, as when the request is interrupted, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkLocationPermission();
            } else {
                Util.customLayout(App.myContext, findViewById(R.id.mDrawer_layout), "\u0644\u0637\u0641\u0627 \u0628\u0631\u0627\u06cc \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 \u0627\u0645\u06a9\u0627\u0646\u0627\u062a \u0646\u0642\u0634\u0647 \u062f\u0633\u062a\u0631\u0633\u06cc \u0628\u0647 \u0644\u0648\u06a9\u06cc\u0634\u0646 \u0631\u0627 \u0641\u0639\u0627\u0644 \u0646\u0645\u0627\u06cc\u06cc\u062f");
            }
        } else if (requestCode == 444) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//Permission granted
                new DownloadManager().DownloadUpdateApp(MainActivity.this);
                updateVersionDialog.dismiss();
            } else {
                Util.customLayout(App.myContext, findViewById(R.id.mDrawer_layout), "\u0628\u0631\u0627\u06cc \u062f\u0627\u0646\u0644\u0648\u062f \u0627\u067e\u0644\u06cc\u06a9\u06cc\u0634\u0646 \u0646\u06cc\u0627\u0632 \u0628\u0647 \u062f\u0633\u062a\u0631\u0633\u06cc \u0641\u0627\u06cc\u0644\u0647\u0627 \u0645\u06cc \u0628\u0627\u0634\u062f.");
            }
        } else if (requestCode == 2500) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkLocationPermissionowghat();
            } else {
                // A denial still opens OwghatActivity, 10 ms later, so that screen is reachable
                // without location access.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i = new Intent(getApplicationContext(), OwghatActivity.class);
                        startActivity(i);
                    }
                }, 10);
            }
        } else if (requestCode == 3500) {
            boolean gpsOn1 = checkGpsOn();
            boolean internetOn2 = internetConnection();
            if (gpsOn1 && !internetOn2) {
                turnOnWifi();
            } else if (!gpsOn1 && !internetOn2) {
                checkToStartMapowghat();
            } else if (gpsOn1 && internetOn2) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i = new Intent(getApplicationContext(), OwghatActivity.class);
                        startActivity(i);
                    }
                }, 10);
            }
        }
    }

    /**
     * Handles returns from settings screens by request code. Most dialog codes end in
     * checkToStartMap; 101, the both-off case, chains into the Wi-Fi settings; 3500 does the same
     * for the owghat flow; 1005 is the return from the overlay permission screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 102) {
            checkToStartMap();
        } else if (requestCode == 202) {
            checkToStartMap();
        } else if (requestCode == 302) {
            checkToStartMap();
        } else if (requestCode == 101) {
            // Example: if the user turned GPS on but not the network, turnOnWifi opens with
            // internetRequestcode 102 and the next return lands in checkToStartMap. If both are
            // still off, checkToStartMap shows the message for both.
            boolean gpsOn1 = checkGpsOn();
            boolean internetOn2 = internetConnection();

            if (gpsOn1 && !internetOn2) {
                turnOnWifi();
            } else if (!gpsOn1 && !internetOn2) {
                checkToStartMap();
            } else if (gpsOn1 && internetOn2) {
                startActivity(new Intent(MainActivity.this, MapNewActivity.class));
            }
        } else if (requestCode == 201) {
            checkToStartMap();
        } else if (requestCode == 301) {
            checkToStartMap();
        } else if (requestCode == 2500) {
            boolean gpsOn1 = checkGpsOn();
            boolean internetOn2 = internetConnection();
            if (gpsOn1 && !internetOn2) {
                turnOnWifi();
            } else if (!gpsOn1 && !internetOn2) {
                checkToStartMapowghat();
            } else if (gpsOn1 && internetOn2) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i = new Intent(getApplicationContext(), OwghatActivity.class);
                        startActivity(i);
                    }
                }, 10);
            }
        } else if (requestCode == 3500) {
            boolean gpsOn1 = checkGpsOn();
            boolean internetOn2 = internetConnection();
            if (gpsOn1 && !internetOn2) {
                turnOnWifi();
            } else if (!gpsOn1 && !internetOn2) {
                checkToStartMapowghat();
            } else if (gpsOn1 && internetOn2) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i = new Intent(getApplicationContext(), OwghatActivity.class);
                        startActivity(i);
                    }
                }, 10);
            }
        } else if (requestCode == 1005) {
            // On Android 9 and newer the overlay dialog is shown again for as long as the
            // permission is missing; once it is granted, the battery optimization check follows.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (!Settings.canDrawOverlays(this)) {
                    if (!Settings.canDrawOverlays(this)) {
                        new ViewPermissionDialog().showDialog(this);
                    }
                    Log.i("TAG", "permission denied");
                } else {
                    Log.i("TAG", "permission granted");
                    String packageName = getPackageName();
                    PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        //isIgnoringBatteryOptimizations method is available from M version only
                        if (!powerManager.isIgnoringBatteryOptimizations(packageName)) {
                            new DialogForBattery().showDialog(this);
                        }
                    }
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String packageName = getPackageName();
                    PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        //isIgnoringBatteryOptimizations method is available from M version only
                        if (!powerManager.isIgnoringBatteryOptimizations(packageName)) {
                            new DialogForBattery().showDialog(this);
                        }
                    }
                }
            }
        }
    }

    /**
     * Fetches the user's settings with a bearer token and stores each known attribute. Location
     * and alarm values go to default shared preferences, which onClick and android10permission
     * read; other values go through SharedPrefManager, and each attribute's server settingId is
     * recorded. Unknown attributes are skipped, success reloads app data and alarms, and a failure
     * changes nothing.
     */
    private void setSeting() {
        // One editor is shared by every case, and each apply writes the edits made so far
        // asynchronously.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
        String url = SharedPrefManager.getUrl(getApplicationContext()) + "api/Setting";

        mApiService.getSettingFromServer("bearer " + SharedPrefManager.getTokenAuthorization(getApplicationContext()), url).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {

                    JSONObject myResponse = null;
                    try {
                        myResponse = new JSONObject(new Gson().toJson(response.body()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        JSONArray courses_array = myResponse.getJSONArray("data");
                        Type listType = new TypeToken<List<settingModel>>() {
                        }.getType();
                        ArrayList<settingModel> settingModel = new Gson().fromJson(String.valueOf(courses_array), listType);

                        for (int i = 0; i < settingModel.size(); i++) {

                            String att = settingModel.get(i).getAttribute();
                            String value = settingModel.get(i).getValue();
                            // Numeric values go through Integer.parseInt and flags through
                            // Boolean.parseBoolean, which gives false for anything but "true" in
                            // any letter case.
                            switch (att) {
                                case "how_to_show_reminder":
                                    SharedPrefManager.setSettingID(getApplicationContext(), settingModel.get(i).getSettingId(), "how_to_show_reminder_id");
                                    SharedPrefManager.setHowToShowReminder(getApplicationContext(), Integer.parseInt(value));
                                    break;
                                // Longitude and Latitude are stored as strings, the form the
                                // owghat tap compares with "0.0".
                                case "Longitude":
                                    SharedPrefManager.setSecond(getApplicationContext(), true);
                                    SharedPrefManager.setSettingIDOwghat(getApplicationContext(), settingModel.get(i).getSettingId(), "Longitude");
                                    editor.putString("Longitude", settingModel.get(i).getValue());
                                    editor.apply();
                                    break;
                                case "Latitude":
                                    SharedPrefManager.setSecond(getApplicationContext(), true);
                                    SharedPrefManager.setSettingIDOwghat(getApplicationContext(), settingModel.get(i).getSettingId(), "Latitude");
                                    editor.putString("Latitude", settingModel.get(i).getValue());
                                    editor.apply();
                                    break;
                                case "font_size_id":
                                    SharedPrefManager.setSettingID(getApplicationContext(), settingModel.get(i).getSettingId(), "font_size_id");
                                    SharedPrefManager.setFontSize(getApplicationContext(), Integer.parseInt(settingModel.get(i).getValue()));
                                    break;
                                case "snooze_id":
                                    SharedPrefManager.setSettingID(getApplicationContext(), settingModel.get(i).getSettingId(), "snooze_id");
                                    SharedPrefManager.setSnooze(getApplicationContext(), Integer.parseInt(settingModel.get(i).getValue()));
                                    break;
                                case "pishvaz_id":
                                    SharedPrefManager.setSettingID(getApplicationContext(), settingModel.get(i).getSettingId(), "pishvaz_id");
                                    SharedPrefManager.setPishvaz(getApplicationContext(), Boolean.parseBoolean(settingModel.get(i).getValue()));
                                    break;
                                case "AthanAlarm0":
                                    SharedPrefManager.setSettingIDOwghat(getApplicationContext(), settingModel.get(i).getSettingId(), "AthanAlarm0");
                                    editor.putBoolean("AthanAlarm0", Boolean.parseBoolean(settingModel.get(i).getValue()));
                                    editor.apply();
                                    break;
                                case "AthanAlarm1":
                                    SharedPrefManager.setSettingIDOwghat(getApplicationContext(), settingModel.get(i).getSettingId(), "AthanAlarm1");
                                    editor.putBoolean("AthanAlarm1", Boolean.parseBoolean(settingModel.get(i).getValue()));
                                    editor.apply();
                                    break;
                                case "AthanAlarm2":
                                    SharedPrefManager.setSettingIDOwghat(getApplicationContext(), settingModel.get(i).getSettingId(), "AthanAlarm2");
                                    editor.putBoolean("AthanAlarm2", Boolean.parseBoolean(settingModel.get(i).getValue()));
                                    editor.apply();
                                    break;
                                case "AthanAlarm3":
                                    SharedPrefManager.setSettingIDOwghat(getApplicationContext(), settingModel.get(i).getSettingId(), "AthanAlarm3");
                                    editor.putBoolean("AthanAlarm3", Boolean.parseBoolean(settingModel.get(i).getValue()));
                                    editor.apply();
                                    break;
                                case "AthanAlarm4":
                                    SharedPrefManager.setSettingIDOwghat(getApplicationContext(), settingModel.get(i).getSettingId(), "AthanAlarm4");
                                    editor.putBoolean("AthanAlarm4", Boolean.parseBoolean(settingModel.get(i).getValue()));
                                    editor.apply();
                                    break;
                                case "AthanAlarm5":
                                    SharedPrefManager.setSettingIDOwghat(getApplicationContext(), settingModel.get(i).getSettingId(), "AthanAlarm5");
                                    editor.putBoolean("AthanAlarm5", Boolean.parseBoolean(settingModel.get(i).getValue()));
                                    editor.apply();
                                    break;
                                case "AthanAlarm6":
                                    SharedPrefManager.setSettingIDOwghat(getApplicationContext(), settingModel.get(i).getSettingId(), "AthanAlarm6");
                                    editor.putBoolean("AthanAlarm6", Boolean.parseBoolean(settingModel.get(i).getValue()));
                                    editor.apply();
                                    break;
                                case "AthanAlarm7":
                                    SharedPrefManager.setSettingIDOwghat(getApplicationContext(), settingModel.get(i).getSettingId(), "AthanAlarm7");
                                    editor.putBoolean("AthanAlarm7", Boolean.parseBoolean(settingModel.get(i).getValue()));
                                    editor.apply();
                                    break;
                                case "pref_athan_uri":
                                    SharedPrefManager.setSettingIDOwghat(getApplicationContext(), settingModel.get(i).getSettingId(), "pref_athan_uri");
                                    editor.putInt("pref_athan_uri", Integer.parseInt(settingModel.get(i).getValue()));
                                    editor.apply();
                                    break;
                                case "settingAll":
                                    // The value of settingAll is itself JSON. Its eight alarm
                                    // getters fill AthanAlarm0 to AthanAlarm7 in order, and
                                    // getMoazen fills pref_athan_uri.
                                    owghatModel owghatSetting = new Gson().fromJson(value, owghatModel.class);
                                    SharedPrefManager.setSecond(getApplicationContext(), true);
                                    SharedPrefManager.setSettingIDOwghat(getApplicationContext(), settingModel.get(i).getSettingId(), "settingAll");
                                    editor.putString("Longitude", owghatSetting.getLongt());
                                    editor.putString("Latitude", owghatSetting.getLat());
                                    editor.putBoolean("AthanAlarm0", Boolean.parseBoolean(owghatSetting.getSobh()));
                                    editor.putBoolean("AthanAlarm1", Boolean.parseBoolean(owghatSetting.getZohr()));
                                    editor.putBoolean("AthanAlarm2", Boolean.parseBoolean(owghatSetting.getAsr()));
                                    editor.putBoolean("AthanAlarm3", Boolean.parseBoolean(owghatSetting.getMaghreb()));
                                    editor.putBoolean("AthanAlarm4", Boolean.parseBoolean(owghatSetting.getEsha()));
                                    editor.putBoolean("AthanAlarm5", Boolean.parseBoolean(owghatSetting.getTolo()));
                                    editor.putBoolean("AthanAlarm6", Boolean.parseBoolean(owghatSetting.getGhoroob()));
                                    editor.putBoolean("AthanAlarm7", Boolean.parseBoolean(owghatSetting.getMidnight()));
                                    editor.putInt("pref_athan_uri", Integer.parseInt(owghatSetting.getMoazen()));
                                    editor.apply();
                                    break;

                            }
                        }

                        // the first combined setting is applied once more so it wins over the single values
                        for (int i = 0; i < settingModel.size(); i++) {
                            if (settingModel.get(i).getAttribute().equals("settingAll")) {
                                owghatModel owghatSetting = new Gson().fromJson(settingModel.get(i).getValue(), owghatModel.class);
                                SharedPrefManager.setSecond(getApplicationContext(), true);
                                SharedPrefManager.setSettingIDOwghat(getApplicationContext(), settingModel.get(i).getSettingId(), "settingAll");
                                editor.putString("Longitude", owghatSetting.getLongt());
                                editor.putString("Latitude", owghatSetting.getLat());
                                editor.putBoolean("AthanAlarm0", Boolean.parseBoolean(owghatSetting.getSobh()));
                                editor.putBoolean("AthanAlarm1", Boolean.parseBoolean(owghatSetting.getZohr()));
                                editor.putBoolean("AthanAlarm2", Boolean.parseBoolean(owghatSetting.getAsr()));
                                editor.putBoolean("AthanAlarm3", Boolean.parseBoolean(owghatSetting.getMaghreb()));
                                editor.putBoolean("AthanAlarm4", Boolean.parseBoolean(owghatSetting.getEsha()));
                                editor.putBoolean("AthanAlarm5", Boolean.parseBoolean(owghatSetting.getTolo()));
                                editor.putBoolean("AthanAlarm6", Boolean.parseBoolean(owghatSetting.getGhoroob()));
                                editor.putBoolean("AthanAlarm7", Boolean.parseBoolean(owghatSetting.getMidnight()));
                                editor.putInt("pref_athan_uri", Integer.parseInt(owghatSetting.getMoazen()));
                                editor.apply();
                                break;
                            }
                        }
                        // The reloads run only after the data array was parsed; a JSONException
                        // skips them.
                        Util.loadApp(getApplicationContext());
                        Util.loadAlarms(getApplicationContext());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }


    /**
     * Loads blog banners: it counts entries with getIsVisible true, allocates both arrays for that
     * many, and adds one banner per visible entry in server order. With no visible entry the
     * arrays are untouched and no banner is added, and the progress bar hides on every path.
     */
    private void checkBlog() {

        loadingbottom = findViewById(R.id.progress);
        loadingbottom.setScaleY(3f);
        loadingbottom.setVisibility(View.VISIBLE);
        String url = "api/Blog";
        mApiService.getblog(url).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.code() == 200) {

                    JSONObject myResponse = null;
                    try {
                        myResponse = new JSONObject(new Gson().toJson(response.body()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        JSONArray courses_array = myResponse.getJSONArray("data");
                        Type listType = new TypeToken<List<blogModel>>() {
                        }.getType();
                        ArrayList<blogModel> blog_data = new Gson().fromJson(String.valueOf(courses_array), listType);
                        int size = blog_data.size();
                        int newSize = 0;


                        for (int i = 0; i < blog_data.size(); i++) {

                            if (blog_data.get(i).getIsVisible()) {
                                newSize++;
                            }
                        }
                        if (newSize > 0) {
                            childLayout = new LoaderImageView[newSize];
                            LinLayout = new LinearLayout[newSize];

                        }
                        // counter indexes the arrays and advances only for visible entries, so it
                        // ends equal to newSize.
                        int counter = 0;
                        for (int i = 0; i < blog_data.size(); i++) {
                            if (blog_data.get(i).getIsVisible()) {
                                setVisibilityofBlog(blog_data.get(i), counter);
                                counter++;
                            }
                        }
                        loadingbottom.setVisibility(View.GONE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        loadingbottom.setVisibility(View.GONE);
                    }
                } else {
                    loadingbottom.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.i("TAG", "\u062e\u0637\u0627");
                loadingbottom.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Adds the banner for slot i: a wrapper layout holding a LoaderImageView with a minimum
     * height, loaded by Glide with fit-center scaling and 15-pixel rounded corners. Example: a
     * 1080-pixel-wide screen gives 1080 / 2.5 + 14 = 446 pixels.
     */
    private void setVisibilityofBlog(blogModel blog, int i) {

        //blogBanner
        int width;
        DisplayMetrics displayMetrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        width = displayMetrics.widthPixels;
        originalHeight = ((width / 2.5) + 14);
        blogIamge = findViewById(R.id.blog);
        LinLayout[i] = new LinearLayout(this);
        childLayout[i] = new LoaderImageView(this);
        childLayout[i].resetLoader();
        LinLayout[i].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        childLayout[i].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        childLayout[i].setPadding(8, 15, 8, 15);
        childLayout[i].setMinimumHeight((int) originalHeight);


        // The blog entry's image path is appended to the app's base URL.
        Glide.with(App.myContext)
                .load(SharedPrefManager.getUrl(getApplicationContext()) + blog.getImage())
                .transform(new FitCenter(), new RoundedCorners(15))
                .into(childLayout[i]);
        blogIamge.addView(LinLayout[i]);

        LinLayout[i].addView(childLayout[i]);

        // A tap logs an analytics event with the blog title and opens BlogListActivity for this
        // entry's id and title.
        LinLayout[i].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
                Bundle bundle = new Bundle();
                bundle.putString("MainBlog", blog.getTitle() + "");


                mFirebaseAnalytics.logEvent("MainBlogActivity", bundle);

                Intent intent = new Intent(getApplicationContext(), BlogListActivity.class);
                intent.putExtra("id", blog.getBlogId());
                intent.putExtra("tit", blog.getTitle());
                startActivity(intent);
            }
        });
    }

    /**
     * The AnimationListener callbacks are empty; this screen takes no action on animation events.
     */
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * Connection-error dialog with a single accept button; the second button is hidden, and either
     * button dismisses.
     */
    public class ViewDialog {
        public void showDialog(Activity activity) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_quran_dlt_belrotro);

            TextView txt = dialog.findViewById(R.id.txt);
            TextView txtAccept = dialog.findViewById(R.id.accept);
            txtAccept.setText("\u0642\u0628\u0648\u0644");
            txt.setText("\u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0633\u0631\u0648\u0631 \u0628\u0631\u0642\u0631\u0627\u0631 \u0646\u0634\u062f\u0647 \u0627\u0633\u062a. \u0645\u062c\u062f\u062f\u0627 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f");
            RelativeLayout rl_btnYes = dialog.findViewById(R.id.rl_btn_yes);
            RelativeLayout rl_btnNo = dialog.findViewById(R.id.rl_btn_no);
            rl_btnNo.setVisibility(View.GONE);

            rl_btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            rl_btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Inner class, so getPackageName and startActivityForResult act on this MainActivity whatever
     * activity is passed. Its only visible button opens the overlay permission screen for this
     * package with request code 1005, which onActivityResult handles.
     */
    public class ViewPermissionDialog {
        public void showDialog(Activity activity) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_android_permision);
            TextView txt = dialog.findViewById(R.id.txt);
            TextView head = dialog.findViewById(R.id.head);

            TextView txtAccept = dialog.findViewById(R.id.accept);
            txtAccept.setText("\u0642\u0628\u0648\u0644");
            head.setText("\u0645\u062c\u0648\u0632 \u0646\u0645\u0627\u06cc\u0634 \u0647\u0634\u062f\u0627\u0631 \u06cc\u0627\u062f\u0622\u0648\u0631");

            txt.setText("\u0628\u0631\u0627\u06cc \u0646\u0645\u0627\u06cc\u0634 \u0645\u0646\u0627\u0633\u0628 \u0647\u0634\u062f\u0627\u0631 \u06cc\u0627\u062f\u0622\u0648\u0631\u0647\u0627\u06cc \u062a\u0646\u0638\u06cc\u0645 \u0634\u062f\u0647 \u0646\u06cc\u0627\u0632 \u0627\u0633\u062a \u062a\u0627 \u062f\u0633\u062a\u0631\u0633\u06cc \u0645\u0631\u0628\u0648\u0637\u0647 \u0631\u0627 \u0628\u0647 \"\u062a\u0630\u06a9\u0631\u0647\" \u0628\u062f\u0647\u06cc\u062f.");
            RelativeLayout rl_btnYes = dialog.findViewById(R.id.rl_btn_yes);

            RelativeLayout rl_btnNo = dialog.findViewById(R.id.rl_btn_no);
            rl_btnNo.setVisibility(View.GONE);

            rl_btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getPackageName()));
                    startActivityForResult(myIntent, 1005);
                    dialog.dismiss();
                }
            });

            rl_btnNo.setOnClickListener(view ->
            {
                dialog.dismiss();
            }
            );
            // The later false replaces the earlier true, so back presses and outside taps cannot
            // close this dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }
}
