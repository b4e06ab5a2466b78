/*
 * Plays the athan through a MediaPlayer, wakes the screen and shows over the lock screen, and
 * presents a day summary while the sound runs. onCreate prepares the player, sets the music stream
 * to half its maximum, requests audio focus and starts playback. setOwghatPager then builds three
 * panels: five computed prayer times with the one named by the "prayer_name" extra highlighted, a
 * shortcut pager, and today's merged reminders. The namaz panel is filled from Room only when its
 * tab is tapped. Playback ends through focus loss, back, onStop after the first second, or a timer
 * that finishes the screen once playback is over.
 */
package com.velrinia.tazkereh.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import calendar.CivilDate;
import calendar.DateConverter;
import calendar.PersianDate;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.adapter.AllEventDailyAdapterAthanActivity;
import com.velrinia.tazkereh.adapter.ShortcutPagerAdapter;
import com.velrinia.tazkereh.adapter.owghatPagerAdapter;
import com.velrinia.tazkereh.controllers.adapters.NamazAdapter;
import com.velrinia.tazkereh.db.MyDatabaseHelper;
import com.velrinia.tazkereh.dbroom.AppDatabase;
import com.velrinia.tazkereh.dbroom.models.NamazModel;
import com.velrinia.tazkereh.dbroom.models.ZekrModel;
import com.velrinia.tazkereh.dbroom.models.hadismodel.HadisDaysModel;
import com.velrinia.tazkereh.model.EventTable;
import com.velrinia.tazkereh.model.SampleShowEvent;
import com.velrinia.tazkereh.model.fateheh.FatehehReminderTable;
import com.velrinia.tazkereh.model.namaz.NamazNotifModel;
import com.velrinia.tazkereh.model.quran.QuranReminderTable;
import com.velrinia.tazkereh.util.FontUtilZekr;
import com.velrinia.tazkereh.util.Util;
import com.github.praytimes.Clock;
import com.github.praytimes.Coordinate;
import com.github.praytimes.PrayTime;
import com.github.praytimes.PrayTimesCalculator;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tmall.ultraviewpager.UltraViewPager;
import com.tmall.ultraviewpager.transformer.UltraDepthScaleTransformer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import me.relex.circleindicator.CircleIndicator2;

public class AthanActivity extends AppCompatActivity {

    /**
     * Log tag built from the class name; the stop() logging uses a separate literal tag.
     */
    private static final String TAG = AthanActivity.class.getName();
    /**
     * Three tab titles, the date and city header, and the text shown when the namaz panel has no
     * entries.
     */
    TextView shortcutT, rooydadT, namazT, time, title, txt_no_namaz;
    private ImageView athanIconView;
    /**
     * Assigned in setOwghatPager, not in onCreate, so nothing may touch them before that call
     * returns.
     */
    RecyclerView mGridView, myRooydad, namzRecycler;
    private owghatPagerAdapter mAdapter;
    private AllEventDailyAdapterAthanActivity mAdapterdaily;
    CircleIndicator2 indicator;
    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;
    private PrayTimesCalculator prayTimesCalculator;
    private Coordinate coordinate;
    /**
     * Five formatted times in FAJR, DHUHR, ASR, MAGHRIB, ISHA order, filled by setOwghat; index i
     * pairs with nameOwghat[i].
     */
    private String[] owghatTime;
    /**
     * Labels for the five pager cards, in the same order as owghatTime and the highlight indices 0
     * to 4.
     */
    private String[] nameOwghat = {"صبح", "ظهر ", "عصر ",
            "مغرب ", "عشا "};
    /**
     * Index of the card and indicator dot to emphasise; stays -1 when the intent's prayer_name
     * matches none of the five names.
     */
    private int highlight = -1;
    /**
     * Captured when the activity object is built, so setOwghat computes times for that moment
     * rather than for each call.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Written by setOwghat; an empty value makes it read the coordinate from preferences instead
     * of Util.
     */
    private String cityName;
    private CardView rooydad, shortcut, namaz;
    RelativeLayout rl_namaz;
    private TextView textAlarmName;
    private AudioManager.OnAudioFocusChangeListener focusChangeListener =
            new AudioManager.OnAudioFocusChangeListener() {
                public void onAudioFocusChange(int focusChange) {
                    AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                }

            };
    /**
     * Shared buffer that each getEvent* method replaces with its own table, so after getDailyEvent
     * it holds the last list loaded.
     */
    ArrayList<EventTable> dailyMyEvent = new ArrayList<>();
    /**
     * Persian day of month of today, set by calculateDate and matched by the monthly branches of
     * the getEvent* methods.
     */
    int selectedDay;
    /**
     * Persian weekday name of today, compared by string equality with returnDayOfWeek results.
     */
    String dayOfWeek = "";
    /**
     * Database helper that supplies the three event tables, their special-day rows and the Quran
     * reminder rows.
     */
    MyDatabaseHelper myUser;
    /**
     * Today's civil year, month and day from calculateDate; the exact-date branches compare
     * against these, not against the day argument.
     */
    int year;
    int month;
    int day;
    UltraViewPager ultraViewPager;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Stops the athan and closes the screen when audio focus is lost.
     */
    private AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener = (int focusChange) -> {
        // Only a permanent loss ends the athan; transient losses such as a short notification
        // sound leave playback running.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            // If we have lost focus, stop playing.
            stop();
            finish();
        }
    };
    private TextView zekr;
    NamazAdapter namazAdapter;
    /**
     * Room database for the namaz panel, replaced on every tab tap and closed in onDestroy.
     */
    AppDatabase dbNamaz;

    /**
     * Player for the athan sound.
     */
    private MediaPlayer ringtone;


    /**
     * Treats a ringing or answered call as a permanent focus loss, so calls take the same
     * stop-and-finish path as losing audio focus.
     */
    private PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // If at least one call exists or the phone is ringing
            // stop the MediaPlayer
            if (state == TelephonyManager.CALL_STATE_RINGING || state == TelephonyManager.CALL_STATE_OFFHOOK) {
                mOnAudioFocusChangeListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These window flags wake the device and put the screen above the keyguard; API 27 and
        // later also get the dedicated Activity calls below.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setTurnScreenOn(true);
        }
        // The player is prepared synchronously before any view exists; both failures are only
        // printed, so the screen still opens without sound.
        ringtone = new MediaPlayer();
        try {
            ringtone.setDataSource(getApplicationContext(), Util.getAthanUri(getApplicationContext()));
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // prepare() must finish before play() calls start(); a data source that failed to set
            // leaves the player in a state where prepare throws IllegalStateException.
            ringtone.prepare();
        } catch (IOException | IllegalStateException e) {
            e.printStackTrace();
        }
        // Preferences are read later by setOwghat for the stored latitude, longitude and altitude.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = prefs.edit();
        myUser = new MyDatabaseHelper(getApplicationContext());
        // Indexed by the weekday number of today at the zekr line, so the array needs an entry for
        // every index that Util returns.
        String[] persianDay = getResources().getStringArray(R.array.zekreRooz);
        // The layout must be set before any findViewById call below, or each lookup returns null.
        setContentView(R.layout.activity_athan2);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // One analytics event with the value 1 is logged each time the screen is created.
        Bundle bundle0 = new Bundle();
        bundle0.putInt("athan", 1);

        mFirebaseAnalytics.logEvent("AthanActivity", bundle0);

        // Built before setOwghatPager, which uses it through setOwghat to compute the five times.
        prayTimesCalculator = new PrayTimesCalculator(Util.getCalculationMethod());
        time = findViewById(R.id.time);
        title = findViewById(R.id.title);
        rooydadT = findViewById(R.id.rooydadT);
        shortcutT = findViewById(R.id.shortcutT);
        namazT = findViewById(R.id.namazT);
        zekr = findViewById(R.id.zekr);
        rooydad = findViewById(R.id.rooydad);
        shortcut = findViewById(R.id.shortcut);
        namaz = findViewById(R.id.namaz);
        rl_namaz = findViewById(R.id.rl_namaz);
        txt_no_namaz = findViewById(R.id.txt_no_namaz);

        zekr.setText(persianDay[Util.getDayOfWeekFromJdn(Util.getTodayJdn())]);
        zekr.setTypeface(FontUtilZekr.getInstance(getApplicationContext()).getRegularFont(), Typeface.BOLD);

        namzRecycler = findViewById(R.id.namzRecycler);

        // The three tab listeners each show one panel and hide the others, enlarge the chosen
        // title from 14 to 18 and dim the other cards to 0.6 alpha.
        rooydad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myRooydad.setVisibility(View.VISIBLE);
                ultraViewPager.setVisibility(View.INVISIBLE);
                rl_namaz.setVisibility(View.INVISIBLE);
                shortcutT.setTextSize(14);
                rooydadT.setTextSize(18);
                namazT.setTextSize(14);
                rooydad.setAlpha(1);
                shortcut.setAlpha((float) 0.6);
                namaz.setAlpha((float) 0.6);
            }
        });
        // The namaz tab hands panel visibility to setNamazRecycler, which also reloads its data
        // from Room on every tap.
        namaz.setOnClickListener(view -> {
            setNamazRecycler();
            shortcutT.setTextSize(14);
            rooydadT.setTextSize(14);
            namazT.setTextSize(18);
            rooydad.setAlpha((float) 0.6);
            shortcut.setAlpha((float) 0.6);
            namaz.setAlpha(1);
        });
        shortcut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myRooydad.setVisibility(View.INVISIBLE);
                rl_namaz.setVisibility(View.INVISIBLE);
                ultraViewPager.setVisibility(View.VISIBLE);
                shortcutT.setTextSize(18);
                rooydadT.setTextSize(14);
                namazT.setTextSize(14);
                rooydad.setAlpha((float) 0.6);
                shortcut.setAlpha(1);
                namaz.setAlpha((float) 0.6);
            }
        });
        // Header text is the Persian day of month, the month name and the Persian year, separated
        // by spaces.
        PersianDate persianDate = DateConverter.jdnToPersian(Util.getTodayJdn());
        String currentTime = persianDate.getDayOfMonth() + " " +
                Util.getMonthName(persianDate) + " " +
                persianDate.getYear();
        time.setText(currentTime);
        // Assigns mGridView, ultraViewPager and myRooydad; the visibility calls after the timer
        // depend on them being set here.
        setOwghatPager();
        // The title keeps its layout text unless a city name is stored.
        if (!Util.getCityName(getApplicationContext(),false).isEmpty()) {
            title.setText(" به افق " + Util.getCityName(getApplicationContext(), false));
        }
        // Playback starts only after the views are ready, so the timer below measures real
        // playback.
        play();

        // First check after 10 seconds, then every 5; once the player is released or no longer
        // playing, the timer cancels itself and closes the screen.
        Timer timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Locks the same monitor that onDestroy holds while releasing the player, so the
                // check sees either a live player or null.
                synchronized (AthanActivity.this) {
                    if (ringtone == null || !ringtone.isPlaying()) {
                        timer.cancel();
                        finish();
                    }
                }
            }
        }, TimeUnit.SECONDS.toMillis(10), TimeUnit.SECONDS.toMillis(5));
        // Runs after getDailyEvent made the reminder list visible, so the first screen always
        // shows the shortcut pager.
        myRooydad.setVisibility(View.INVISIBLE);
        rl_namaz.setVisibility(View.INVISIBLE);
        ultraViewPager.setVisibility(View.VISIBLE);
        AudioManager audioManager;
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int currentVolume =
                audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Half of the maximum, truncated: a maximum of 15 gives (int) 7.5 = 7. Flag 0 changes the
        // volume without showing the volume UI.
        float percent = 0.5f;
        int seventyVolume = (int) (maxVolume * percent);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                seventyVolume, 0);

        // Focus is requested with mOnAudioFocusChangeListener, which stops the athan and closes
        // the screen on a permanent focus loss.
        audioManager.requestAudioFocus(mOnAudioFocusChangeListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

    }


    /**
     * Picks the coordinate, then formats the five computed times into owghatTime in the order the
     * pager expects.
     */
    private void setOwghat(CivilDate civilDate) {
        cityName = Util.getCityName(getApplicationContext(), false);
        if (TextUtils.isEmpty(cityName)) {
            // Without a city, the coordinate comes from preference strings that default to "0.0";
            // a stored value that is not a number throws NumberFormatException.
            coordinate = new Coordinate(Double.parseDouble(prefs.getString("Latitude", "0.0")),
                    Double.parseDouble(prefs.getString("Longitude", "0.0")),
                    Double.parseDouble(prefs.getString("Altitude", "0.0")));
        } else {
            coordinate = Util.getCoordinate(getApplicationContext());
        }
        Date date = calendar.getTime();
        // Times are computed for the moment held by the calendar field, using the method chosen
        // when the calculator was built.
        Map<PrayTime, Clock> prayerTimes = prayTimesCalculator.calculate(date, coordinate);
        owghatTime = new String[]{
                Util.getFormattedClock(prayerTimes.get(PrayTime.FAJR)),
                Util.getFormattedClock(prayerTimes.get(PrayTime.DHUHR)),
                Util.getFormattedClock(prayerTimes.get(PrayTime.ASR)),
                Util.getFormattedClock(prayerTimes.get(PrayTime.MAGHRIB)),
                Util.getFormattedClock(prayerTimes.get(PrayTime.ISHA))
        };
    }

    /**
     * Builds all three panels and the reminder data; it runs once from onCreate before any tab can
     * be tapped.
     */
    public void setOwghatPager() {
        // The extra must be present, because a switch on a null String throws
        // NullPointerException.
        String name = getIntent().getStringExtra("prayer_name");
        int index = -1;

        // Maps the extra to a card index; any other name leaves -1.
        switch (name) {

            case "FAJR":
                index = 0;
                break;
            case "DHUHR":
                index = 1;
                break;
            case "ASR":
                index = 2;
                break;
            case "MAGHRIB":
                index = 3;
                break;
            case "ISHA":
                index = 4;
                break;
        }

        // Copies the index into highlight unchanged; "ASR", for example, gives index 2, so the
        // third card and the third dot are emphasised.
        switch (index) {
            case 0:
                highlight = 0;
                break;
            case 1:
                highlight = 1;
                break;
            case 2:
                highlight = 2;
                break;
            case 3:
                highlight = 3;
                break;
            case 4:
                highlight = 4;
                break;

        }
        // Today's Persian date is converted to civil only to pass to setOwghat.
        PersianDate persianDate = DateConverter.jdnToPersian(Util.getTodayJdn());
        CivilDate civilDate = DateConverter.persianToCivil(persianDate);
        setOwghat(civilDate);

        mGridView = findViewById(R.id.grid_view);
        // A horizontal manager with reverse layout places item 0 at the right edge, so FAJR is the
        // rightmost card.
        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);
        mGridView.setLayoutManager(horizontalLayoutManager);
        horizontalLayoutManager.setReverseLayout(true);
        // The adapter receives the labels, the times and highlight together, so all three must be
        // ready before this line.
        mAdapter = new owghatPagerAdapter(getApplicationContext(), nameOwghat, owghatTime, highlight);
        mGridView.setAdapter(mAdapter);
        indicator = (CircleIndicator2) findViewById(R.id.indicator);
        // Snapping moves the list one card at a time; the indicator gets one dot per label with
        // highlight as the selected dot.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mGridView);
        indicator.createIndicators(nameOwghat.length, highlight);
        mGridView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // The shortcut pager scrolls horizontally; its items come from ShortcutPagerAdapter.
        ultraViewPager = findViewById(R.id.ultra_viewpager2);
        ultraViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
//initialize UltraPagerAdapter，and add child view to UltraViewPager
        ShortcutPagerAdapter adapter = new ShortcutPagerAdapter(false);
        ultraViewPager.setAdapter(adapter);

        ultraViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        // setAdapter replaces the adapter set just above, so the one built with true is what the
        // pager shows.
        ShortcutPagerAdapter pagerAdapter = new ShortcutPagerAdapter(true);
        ultraViewPager.setAdapter(pagerAdapter);

        // Page width, aspect ratios, a 250 maximum height, looping and a depth-scale transition
        // shape how the shortcut pages look and move.
        ultraViewPager.setMultiScreen((float) 0.4);
        ultraViewPager.setItemRatio(2);
        ultraViewPager.setRatio(2f);
        ultraViewPager.setMaxHeight(250);
        ultraViewPager.setInfiniteLoop(true);
        ultraViewPager.setPageTransformer(false, new UltraDepthScaleTransformer());


        // Set up here, before getDailyEvent, which gives it an adapter and makes it visible when
        // reminders exist.
        myRooydad = findViewById(R.id.myrooydad);
        LinearLayoutManager horizontalLayoutManager1
                = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);
        myRooydad.setLayoutManager(horizontalLayoutManager1);
        horizontalLayoutManager1.setReverseLayout(true);
        // calculateDate must run first because the getEvent* methods read year, month, day,
        // selectedDay and dayOfWeek.
        calculateDate();
        getDailyEvent(Util.getTodayJdn());
    }

    /**
     * Converts a civil date to a JDN, then to a Persian date, and returns its weekday name for
     * comparison with dayOfWeek.
     */
    public String returnDayOfWeek(int Uyear, int Umonth, int Uday) {
        long currentJdn = DateConverter.civilToJdn(Uyear, Umonth, Uday);
        PersianDate shmsi = DateConverter.jdnToPersian(currentJdn);
        return Util.getWeekDayName(shmsi);
    }

    /**
     * Fills the today fields: selectedDay and dayOfWeek from the Persian calendar, year, month and
     * day from the civil one.
     */
    public void calculateDate() {
        PersianDate todayPerDate = DateConverter.jdnToPersian(Util.getTodayJdn());
        selectedDay = todayPerDate.getDayOfMonth();
        CivilDate todayCivilDate = DateConverter.persianToCivil(todayPerDate);
        year = todayCivilDate.getYear();
        month = todayCivilDate.getMonth();
        day = todayCivilDate.getDayOfMonth();
        dayOfWeek = Util.getWeekDayName(todayPerDate);

    }

    /**
     * Merges today's reminders from six sources into one list sorted by time and shows it in
     * myRooydad.
     */
    private void getDailyEvent(long currentDay) {
        dailyMyEvent = myUser.getEventsEvent();
        ArrayList<SampleShowEvent> sampleShowEvents = new ArrayList<>();
        ArrayList<SampleShowEvent> sampleShowEventsE = new ArrayList<>();
        ArrayList<SampleShowEvent> sampleShowEventsF = new ArrayList<>();
        ArrayList<SampleShowEvent> sampleShowEventsS = new ArrayList<>();
        // Each call replaces dailyMyEvent with its own table, so the three calls are independent
        // of one another.
        sampleShowEventsE = getEventEvent(currentDay);
        sampleShowEventsF = getEventFatehe(currentDay);
        sampleShowEventsS = getEventSadaghe(currentDay);

        // Entries are appended in the order events, fatehe, sadaghe; the stable sort at the end
        // keeps this order among equal times.
        for (int k = 0; k < sampleShowEventsE.size(); k++) {
            sampleShowEvents.add(sampleShowEventsE.get(k));
        }
        for (int k = 0; k < sampleShowEventsF.size(); k++) {
            sampleShowEvents.add(sampleShowEventsF.get(k));
        }
        for (int k = 0; k < sampleShowEventsS.size(); k++) {
            sampleShowEvents.add(sampleShowEventsS.get(k));
        }

        PersianDate persianDate = DateConverter.jdnToPersian(currentDay);
        int todayIndex = persianDate.getDayOfWeek();
        int dayIndex = 0;


        // Every Quran reminder is added with its title and time, with no date filter.
        ArrayList<QuranReminderTable> arrQuran = myUser.getQuranReminderList();
        for (int k = 0; k < arrQuran.size(); k++) {
            sampleShowEvents.add(new SampleShowEvent(arrQuran.get(k).getTit(),arrQuran.get(k).getHour(),arrQuran.get(k).getMinute()));
        }



        // Zekr and hadis entries, the sort and the adapter are handled only when the first four
        // sources produced something; otherwise the list keeps no adapter.
        if (sampleShowEvents.size() > 0) {
            // Compares today's Persian day of month with that of the requested day: later gives 1,
            // equal 0, earlier -1. Today 10 and requested 12 give 1.
            if (DateConverter.jdnToPersian(Util.getTodayJdn()).getDayOfMonth() < persianDate.getDayOfMonth()) {
                dayIndex = 1;
            } else if (DateConverter.jdnToPersian(Util.getTodayJdn()).getDayOfMonth() == persianDate.getDayOfMonth()) {
                dayIndex = 0;
            } else {
                dayIndex = -1;
            }


            // Orders by hour only; the sort after the hadis loop reorders the whole list, zekr and
            // hadis entries included.
            Collections.sort(sampleShowEvents, (t1, t2) -> {
                return t1.getHour() - t2.getHour();
            });

            // Opens the zekr database on the main thread; a schema version without a migration
            // drops its data rather than failing. Closed at the end of the zekr block.
            AppDatabase db1 = Room.databaseBuilder(getApplicationContext(),
                    AppDatabase.class, "zekrmodel").allowMainThreadQueries().fallbackToDestructiveMigration().build();

            List<ZekrModel> zekrModelList = new ArrayList<>();

            if (db1.zekrDaysDao().getAllZekrList() != null && db1.zekrDaysDao().getAllZekrList().size() > 0) {
                zekrModelList = db1.zekrDaysDao().getAllZekrList();

                // Every zekr row is checked against today's civil date, recomputed on each pass.
                for (int i = 0; i < zekrModelList.size(); i++) {
                    CivilDate toDayC = DateConverter.jdnToCivil(Util.getTodayJdn());
                    int toDayCivilYear = toDayC.getYear();
                    int toDayCivilMonth = toDayC.getMonth();
                    int toDayCivilDay = toDayC.getDayOfMonth();

                    int civiLYearZ = zekrModelList.get(i).getCivil_year();
                    int civilMonthZ = zekrModelList.get(i).getCivil_month();
                    int civilDayZ = zekrModelList.get(i).getCivil_day_of_month();


                    // A repeating zekr is added when day_of_week is 1 to 7; each branch adds the
                    // same item, so values outside that range are skipped.
                    if (zekrModelList.get(i).isDailySwitch() || zekrModelList.get(i).isWeeklySwitch() || zekrModelList.get(i).isMonthlySwitch()) {


                        if (zekrModelList.get(i).getDay_of_week() == 7) {
                            sampleShowEvents.add(new SampleShowEvent(zekrModelList.get(i).getName(), zekrModelList.get(i).getHour(), zekrModelList.get(i).getMinute()));
                        } else if (zekrModelList.get(i).getDay_of_week() == 1) {
                            sampleShowEvents.add(new SampleShowEvent(zekrModelList.get(i).getName(), zekrModelList.get(i).getHour(), zekrModelList.get(i).getMinute()));
                        } else if (zekrModelList.get(i).getDay_of_week() == 2) {
                            sampleShowEvents.add(new SampleShowEvent(zekrModelList.get(i).getName(), zekrModelList.get(i).getHour(), zekrModelList.get(i).getMinute()));
                        } else if (zekrModelList.get(i).getDay_of_week() == 3) {
                            sampleShowEvents.add(new SampleShowEvent(zekrModelList.get(i).getName(), zekrModelList.get(i).getHour(), zekrModelList.get(i).getMinute()));
                        } else if (zekrModelList.get(i).getDay_of_week() == 4) {
                            sampleShowEvents.add(new SampleShowEvent(zekrModelList.get(i).getName(), zekrModelList.get(i).getHour(), zekrModelList.get(i).getMinute()));
                        } else if (zekrModelList.get(i).getDay_of_week() == 5) {
                            sampleShowEvents.add(new SampleShowEvent(zekrModelList.get(i).getName(), zekrModelList.get(i).getHour(), zekrModelList.get(i).getMinute()));
                        } else if (zekrModelList.get(i).getDay_of_week() == 6) {
                            sampleShowEvents.add(new SampleShowEvent(zekrModelList.get(i).getName(), zekrModelList.get(i).getHour(), zekrModelList.get(i).getMinute()));
                        }
                    } else {
                        // A one-off zekr is added only when its stored civil date equals today and
                        // day_of_week is 1 to 7.
                        if (zekrModelList.get(i).getDay_of_week() == 7 && toDayCivilYear == civiLYearZ &&
                                toDayCivilMonth == civilMonthZ && toDayCivilDay == civilDayZ) {
                            sampleShowEvents.add(new SampleShowEvent(zekrModelList.get(i).getName(), zekrModelList.get(i).getHour(), zekrModelList.get(i).getMinute()));
                        } else if (zekrModelList.get(i).getDay_of_week() == 1 && toDayCivilYear == civiLYearZ &&
                                toDayCivilMonth == civilMonthZ && toDayCivilDay == civilDayZ) {
                            sampleShowEvents.add(new SampleShowEvent(zekrModelList.get(i).getName(), zekrModelList.get(i).getHour(), zekrModelList.get(i).getMinute()));
                        } else if (zekrModelList.get(i).getDay_of_week() == 2 && toDayCivilYear == civiLYearZ &&
                                toDayCivilMonth == civilMonthZ && toDayCivilDay == civilDayZ) {
                            sampleShowEvents.add(new SampleShowEvent(zekrModelList.get(i).getName(), zekrModelList.get(i).getHour(), zekrModelList.get(i).getMinute()));
                        } else if (zekrModelList.get(i).getDay_of_week() == 3 && toDayCivilYear == civiLYearZ &&
                                toDayCivilMonth == civilMonthZ && toDayCivilDay == civilDayZ) {
                            sampleShowEvents.add(new SampleShowEvent(zekrModelList.get(i).getName(), zekrModelList.get(i).getHour(), zekrModelList.get(i).getMinute()));
                        } else if (zekrModelList.get(i).getDay_of_week() == 4 && toDayCivilYear == civiLYearZ &&
                                toDayCivilMonth == civilMonthZ && toDayCivilDay == civilDayZ) {
                            sampleShowEvents.add(new SampleShowEvent(zekrModelList.get(i).getName(), zekrModelList.get(i).getHour(), zekrModelList.get(i).getMinute()));
                        } else if (zekrModelList.get(i).getDay_of_week() == 5 && toDayCivilYear == civiLYearZ &&
                                toDayCivilMonth == civilMonthZ && toDayCivilDay == civilDayZ) {
                            sampleShowEvents.add(new SampleShowEvent(zekrModelList.get(i).getName(), zekrModelList.get(i).getHour(), zekrModelList.get(i).getMinute()));
                        } else if (zekrModelList.get(i).getDay_of_week() == 6 && toDayCivilYear == civiLYearZ &&
                                toDayCivilMonth == civilMonthZ && toDayCivilDay == civilDayZ) {
                            sampleShowEvents.add(new SampleShowEvent(zekrModelList.get(i).getName(), zekrModelList.get(i).getHour(), zekrModelList.get(i).getMinute()));
                        }
                    }
                }
            }


            db1.close();

            // The hadis list is read in full before the database is closed, so the loop below
            // works on the returned list only.
            AppDatabase dbHadis = Room.databaseBuilder(getApplicationContext(),
                    AppDatabase.class, "hadisdaysmodel").allowMainThreadQueries().fallbackToDestructiveMigration().build();

            List<HadisDaysModel> hadisDaysModelList = dbHadis.hadisDaysDao().getAllDays();
            dbHadis.close();

            // Uses the same rule as the zekr loop, but every entry gets the same fixed label and
            // the row's hour and minute.
            for (int w = 0; w < hadisDaysModelList.size(); w++) {


                CivilDate toDayC = DateConverter.jdnToCivil(Util.getTodayJdn());
                int toDayCivilYear = toDayC.getYear();
                int toDayCivilMonth = toDayC.getMonth();
                int toDayCivilDay = toDayC.getDayOfMonth();

                int civiLYearH = hadisDaysModelList.get(w).getCivil_year();
                int civilMonthH = hadisDaysModelList.get(w).getCivil_month();
                int civilDayH = hadisDaysModelList.get(w).getCivil_day_of_month();

                int civiLHour = hadisDaysModelList.get(w).getHour();
                int civiLMin = hadisDaysModelList.get(w).getMinute();


                // Repeating hadis rows with day_of_week 1 to 7 are added whatever their stored
                // date.
                if (hadisDaysModelList.get(w).isDailySwitch() || hadisDaysModelList.get(w).isWeeklySwitch() || hadisDaysModelList.get(w).isMonthlySwitch()) {

                    if (hadisDaysModelList.get(w).getDay_of_week() == 6) {
                        sampleShowEvents.add(new SampleShowEvent("حدیث روز", civiLHour, civiLMin));
                    } else if (hadisDaysModelList.get(w).getDay_of_week() == 5) {
                        sampleShowEvents.add(new SampleShowEvent("حدیث روز", civiLHour, civiLMin));
                    } else if (hadisDaysModelList.get(w).getDay_of_week() == 4) {
                        sampleShowEvents.add(new SampleShowEvent("حدیث روز", civiLHour, civiLMin));
                    } else if (hadisDaysModelList.get(w).getDay_of_week() == 3) {
                        sampleShowEvents.add(new SampleShowEvent("حدیث روز", civiLHour, civiLMin));
                    } else if (hadisDaysModelList.get(w).getDay_of_week() == 2) {
                        sampleShowEvents.add(new SampleShowEvent("حدیث روز", civiLHour, civiLMin));
                    } else if (hadisDaysModelList.get(w).getDay_of_week() == 1) {
                        sampleShowEvents.add(new SampleShowEvent("حدیث روز", civiLHour, civiLMin));
                    } else if (hadisDaysModelList.get(w).getDay_of_week() == 7) {
                        sampleShowEvents.add(new SampleShowEvent("حدیث روز", civiLHour, civiLMin));
                    }
                } else {

                    // One-off hadis rows are added only when their civil date is today.
                    if (hadisDaysModelList.get(w).getDay_of_week() == 6 && toDayCivilYear == civiLYearH &&
                            toDayCivilMonth == civilMonthH && toDayCivilDay == civilDayH) {
                        sampleShowEvents.add(new SampleShowEvent("حدیث روز", civiLHour, civiLMin));
                    } else if (hadisDaysModelList.get(w).getDay_of_week() == 5 && toDayCivilYear == civiLYearH &&
                            toDayCivilMonth == civilMonthH && toDayCivilDay == civilDayH) {
                        sampleShowEvents.add(new SampleShowEvent("حدیث روز", civiLHour, civiLMin));
                    } else if (hadisDaysModelList.get(w).getDay_of_week() == 4 && toDayCivilYear == civiLYearH &&
                            toDayCivilMonth == civilMonthH && toDayCivilDay == civilDayH) {
                        sampleShowEvents.add(new SampleShowEvent("حدیث روز", civiLHour, civiLMin));
                    } else if (hadisDaysModelList.get(w).getDay_of_week() == 3 && toDayCivilYear == civiLYearH &&
                            toDayCivilMonth == civilMonthH && toDayCivilDay == civilDayH) {
                        sampleShowEvents.add(new SampleShowEvent("حدیث روز", civiLHour, civiLMin));
                    } else if (hadisDaysModelList.get(w).getDay_of_week() == 2 && toDayCivilYear == civiLYearH &&
                            toDayCivilMonth == civilMonthH && toDayCivilDay == civilDayH) {
                        sampleShowEvents.add(new SampleShowEvent("حدیث روز", civiLHour, civiLMin));
                    } else if (hadisDaysModelList.get(w).getDay_of_week() == 1 && toDayCivilYear == civiLYearH &&
                            toDayCivilMonth == civilMonthH && toDayCivilDay == civilDayH) {
                        sampleShowEvents.add(new SampleShowEvent("حدیث روز", civiLHour, civiLMin));
                    } else if (hadisDaysModelList.get(w).getDay_of_week() == 7 && toDayCivilYear == civiLYearH &&
                            toDayCivilMonth == civilMonthH && toDayCivilDay == civilDayH) {
                        sampleShowEvents.add(new SampleShowEvent("حدیث روز", civiLHour, civiLMin));
                    }
                }

            }


            // Final order is hour, then minute; 8:30, 7:50 and 8:05 become 7:50, 8:05, 8:30, and
            // ties keep insertion order because the sort is stable.
            Collections.sort(sampleShowEvents, Comparator.comparing(SampleShowEvent::getHour)
                    .thenComparing(SampleShowEvent::getMinute));

            // Made visible here, but onCreate hides it again once setOwghatPager returns.
            myRooydad.setVisibility(View.VISIBLE);
            // dayIndex is passed so the adapter knows whether the entries belong to today, a later
            // day or an earlier day.
            mAdapterdaily = new AllEventDailyAdapterAthanActivity(getApplicationContext(), sampleShowEvents, dayIndex);
            myRooydad.setAdapter(mAdapterdaily);
        }
    }


    /**
     * The flags are strings and are tested in this order, so the first match wins. Daily "1"
     * always shows. Weekly "2" shows on the days listed for the event id. Weekly "1" shows on the
     * same Persian weekday as the event's start date, once the start year and month are not
     * after the current ones. Otherwise an exact civil date match shows it, and finally monthly
     * "1" with weekly "0" compares the Persian day of the stored date with selectedDay.
     */
    public ArrayList<SampleShowEvent> getEventEvent(long currentDay1) {
        ArrayList<SampleShowEvent> sampleShowEvents = new ArrayList<>();
        // Replaces the shared buffer with the event table; the flags read below must be non-null
        // strings, or equals throws NullPointerException.
        dailyMyEvent.clear();
        dailyMyEvent = myUser.getEventsEvent();
        PersianDate datesample1 = DateConverter.jdnToPersian(currentDay1);


        for (int i = 0; i < dailyMyEvent.size(); i++) {
            // The stored civil start date is turned into a Persian date for the weekly and monthly
            // tests.
            PersianDate dateCurrent = DateConverter.jdnToPersian((DateConverter.civilToJdn(dailyMyEvent.get(i).getYear(), dailyMyEvent.get(i).getMonth(), dailyMyEvent.get(i).getDay())));
            if (dailyMyEvent.get(i).getDaily().equals("1")) {
                sampleShowEvents.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));

            } else if (dailyMyEvent.get(i).getWeekly().equals("2")) {
                // With monthly "1", a special-day row matches any month whose Persian day of month
                // equals that of the requested day; a row on the 5th matches every 5th.
                if (dailyMyEvent.get(i).getMonthly().equals("1")) {
                    ArrayList<FatehehReminderTable> specArr;
                    specArr = myUser.getSpecailDayListE(dailyMyEvent.get(i).getId());

                    for (int k = 0; k < specArr.size(); k++) {
                        if (DateConverter.jdnToPersian(specArr.get(k).getDays()).getDayOfMonth() == DateConverter.jdnToPersian(currentDay1).getDayOfMonth()) {
                            sampleShowEvents.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));

                        }
                    }
                } else {
                    ArrayList<FatehehReminderTable> specArr;
                    specArr = myUser.getSpecailDayListE(dailyMyEvent.get(i).getId());

                    // Without monthly "1", a special-day row matches only when its stored JDN
                    // equals the requested day exactly.
                    for (int k = 0; k < specArr.size(); k++) {
                        if (specArr.get(k).getDays() == currentDay1) {
                            sampleShowEvents.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));

                        }
                    }
                }
            } else if (dailyMyEvent.get(i).getMonthly().equals("0") && dailyMyEvent.get(i).getWeekly().equals("1")) {

                // The start must also be in an earlier Persian year, or the same year and a month
                // no later than the current one.
                if (dayOfWeek.equals(returnDayOfWeek(dailyMyEvent.get(i).getYear(), dailyMyEvent.get(i).getMonth(), dailyMyEvent.get(i).getDay())) && (dateCurrent.getYear() < datesample1.getYear() || (dateCurrent.getYear() == datesample1.getYear() && dateCurrent.getMonth() <= datesample1.getMonth()))) {
                    sampleShowEvents.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));

                }
            } else if (dailyMyEvent.get(i).getMonthly().equals("1") && dailyMyEvent.get(i).getWeekly().equals("1")) {

                // Uses the same test as the monthly "0" branch, so weekly "1" events behave the
                // same whatever their monthly flag.
                if (dayOfWeek.equals(returnDayOfWeek(dailyMyEvent.get(i).getYear(), dailyMyEvent.get(i).getMonth(), dailyMyEvent.get(i).getDay())) && (dateCurrent.getYear() < datesample1.getYear() || (dateCurrent.getYear() == datesample1.getYear() && dateCurrent.getMonth() <= datesample1.getMonth()))) {
                    sampleShowEvents.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));

                }
            } else if (dailyMyEvent.get(i).getYear() == year && dailyMyEvent.get(i).getMonth() == month && dailyMyEvent.get(i).getDay() == day) {
                sampleShowEvents.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));
            } else if (dailyMyEvent.get(i).getMonthly().equals("1") && dailyMyEvent.get(i).getWeekly().equals("0") && dateCurrent.getDayOfMonth() == selectedDay) {
                sampleShowEvents.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));

            }
        }
        return sampleShowEvents;
    }

    /**
     * Applies the same branch order and rules as getEventEvent to the fatehe table and its
     * special-day rows.
     */
    public ArrayList<SampleShowEvent> getEventFatehe(long currentDay1) {
        ArrayList<SampleShowEvent> sampleShowEvents = new ArrayList<>();
        dailyMyEvent.clear();
        // After this line dailyMyEvent holds the fatehe rows, not the event rows loaded earlier.
        dailyMyEvent = myUser.getEventsFatehe();
        PersianDate datesample1 = DateConverter.jdnToPersian(currentDay1);


        for (int i = 0; i < dailyMyEvent.size(); i++) {
            PersianDate dateCurrent = DateConverter.jdnToPersian((DateConverter.civilToJdn(dailyMyEvent.get(i).getYear(), dailyMyEvent.get(i).getMonth(), dailyMyEvent.get(i).getDay())));
            if (dailyMyEvent.get(i).getDaily().equals("1")) {
                sampleShowEvents.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));

            } else if (dailyMyEvent.get(i).getWeekly().equals("2")) {
                if (dailyMyEvent.get(i).getMonthly().equals("1")) {
                    ArrayList<FatehehReminderTable> specArr;
                    specArr = myUser.getSpecailDayListF(dailyMyEvent.get(i).getId());

                    for (int k = 0; k < specArr.size(); k++) {
                        // Matches special days by Persian day of month when monthly is "1", as in
                        // getEventEvent.
                        if (DateConverter.jdnToPersian(specArr.get(k).getDays()).getDayOfMonth() == DateConverter.jdnToPersian(currentDay1).getDayOfMonth()) {
                            sampleShowEvents.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));

                        }
                    }
                } else {
                    ArrayList<FatehehReminderTable> specArr;
                    specArr = myUser.getSpecailDayListF(dailyMyEvent.get(i).getId());

                    for (int k = 0; k < specArr.size(); k++) {
                        // Exact JDN match for special days when monthly is not "1".
                        if (specArr.get(k).getDays() == currentDay1) {
                            sampleShowEvents.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));

                        }
                    }
                }
            } else if (dailyMyEvent.get(i).getMonthly().equals("0") && dailyMyEvent.get(i).getWeekly().equals("1")) {

                // Same weekday-name and start-not-later test as the event version.
                if (dayOfWeek.equals(returnDayOfWeek(dailyMyEvent.get(i).getYear(), dailyMyEvent.get(i).getMonth(), dailyMyEvent.get(i).getDay())) && (dateCurrent.getYear() < datesample1.getYear() || (dateCurrent.getYear() == datesample1.getYear() && dateCurrent.getMonth() <= datesample1.getMonth()))) {
                    sampleShowEvents.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));

                }
            } else if (dailyMyEvent.get(i).getMonthly().equals("1") && dailyMyEvent.get(i).getWeekly().equals("1")) {

                if (dayOfWeek.equals(returnDayOfWeek(dailyMyEvent.get(i).getYear(), dailyMyEvent.get(i).getMonth(), dailyMyEvent.get(i).getDay())) && (dateCurrent.getYear() < datesample1.getYear() || (dateCurrent.getYear() == datesample1.getYear() && dateCurrent.getMonth() <= datesample1.getMonth()))) {
                    sampleShowEvents.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));

                }
            } else if (dailyMyEvent.get(i).getYear() == year && dailyMyEvent.get(i).getMonth() == month && dailyMyEvent.get(i).getDay() == day) {
                // Exact civil match against today's fields.
                sampleShowEvents.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));
            } else if (dailyMyEvent.get(i).getMonthly().equals("1") && dailyMyEvent.get(i).getWeekly().equals("0") && dateCurrent.getDayOfMonth() == selectedDay) {
                sampleShowEvents.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));

            }
        }
        return sampleShowEvents;
    }

    /**
     * Applies the same branch order and rules as getEventEvent to the sadaghe table and its
     * special-day rows.
     */
    public ArrayList<SampleShowEvent> getEventSadaghe(long currentDay1) {
        ArrayList<SampleShowEvent> sampleShowEvents = new ArrayList<>();
        dailyMyEvent.clear();
        // This is the last table loaded in getDailyEvent, so dailyMyEvent ends up holding the
        // sadaghe rows.
        dailyMyEvent = myUser.getEventsSadaghe();
        PersianDate datesample1 = DateConverter.jdnToPersian(currentDay1);

        for (int i = 0; i < dailyMyEvent.size(); i++) {
            PersianDate dateCurrent = DateConverter.jdnToPersian((DateConverter.civilToJdn(dailyMyEvent.get(i).getYear(), dailyMyEvent.get(i).getMonth(), dailyMyEvent.get(i).getDay())));
            if (dailyMyEvent.get(i).getDaily().equals("1")) {
                sampleShowEvents.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));

            } else if (dailyMyEvent.get(i).getWeekly().equals("2")) {
                if (dailyMyEvent.get(i).getMonthly().equals("1")) {
                    ArrayList<FatehehReminderTable> specArr;
                    specArr = myUser.getSpecailDayListS(dailyMyEvent.get(i).getId());

                    for (int k = 0; k < specArr.size(); k++) {
                        // Monthly special days compare Persian day of month only.
                        if (DateConverter.jdnToPersian(specArr.get(k).getDays()).getDayOfMonth() == DateConverter.jdnToPersian(currentDay1).getDayOfMonth()) {
                            sampleShowEvents.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));

                        }
                    }
                } else {
                    ArrayList<FatehehReminderTable> specArr;
                    specArr = myUser.getSpecailDayListS(dailyMyEvent.get(i).getId());

                    for (int k = 0; k < specArr.size(); k++) {
                        // Non-monthly special days need the exact JDN.
                        if (specArr.get(k).getDays() == currentDay1) {
                            sampleShowEvents.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));

                        }
                    }
                }
            } else if (dailyMyEvent.get(i).getMonthly().equals("0") && dailyMyEvent.get(i).getWeekly().equals("1")) {

                // Same weekday and start-month test as the other two loaders.
                if (dayOfWeek.equals(returnDayOfWeek(dailyMyEvent.get(i).getYear(), dailyMyEvent.get(i).getMonth(), dailyMyEvent.get(i).getDay())) && (dateCurrent.getYear() < datesample1.getYear() || (dateCurrent.getYear() == datesample1.getYear() && dateCurrent.getMonth() <= datesample1.getMonth()))) {
                    sampleShowEvents.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));

                }
            } else if (dailyMyEvent.get(i).getMonthly().equals("1") && dailyMyEvent.get(i).getWeekly().equals("1")) {

                if (dayOfWeek.equals(returnDayOfWeek(dailyMyEvent.get(i).getYear(), dailyMyEvent.get(i).getMonth(), dailyMyEvent.get(i).getDay())) && (dateCurrent.getYear() < datesample1.getYear() || (dateCurrent.getYear() == datesample1.getYear() && dateCurrent.getMonth() <= datesample1.getMonth()))) {
                    sampleShowEvents.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));

                }
            } else if (dailyMyEvent.get(i).getYear() == year && dailyMyEvent.get(i).getMonth() == month && dailyMyEvent.get(i).getDay() == day) {
                // Exact civil match against today's fields.
                sampleShowEvents.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));
            } else if (dailyMyEvent.get(i).getMonthly().equals("1") && dailyMyEvent.get(i).getWeekly().equals("0") && dateCurrent.getDayOfMonth() == selectedDay) {
                sampleShowEvents.add(new SampleShowEvent(dailyMyEvent.get(i).getTitle(), dailyMyEvent.get(i).getHour(), dailyMyEvent.get(i).getMinute()));
            }
        }
        return sampleShowEvents;
    }


    /**
     * Closes the screen only after more than 1000 ms of playback; a stop before that leaves the
     * activity and the sound in place.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (ringtone.getCurrentPosition() > 1000) {
            ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                List<ActivityManager.AppTask> tasks = am.getAppTasks();
                if (tasks != null && tasks.size() > 0) {
                    // Only the first app task is marked, which keeps this screen out of the
                    // recent-apps list.
                    tasks.get(0).setExcludeFromRecents(true);
                }
            }
            stop();
            finish();
        }
    }

    /**
     * Stops playback, then releases the player under the monitor the timer task uses, so the timer
     * never calls isPlaying on a released player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stop();
        synchronized (this) {
            ringtone.release();
            ringtone = null;
        }
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Abandons focus with the same listener used in the request, which is how AudioManager
        // matches the request.
        audioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
        // The namaz database exists only if the namaz tab was tapped at least once.
        if (dbNamaz != null) {
            dbNamaz.close();
        }
        finish();
    }

    /**
     * Back hides the task from recents, stops the sound and finishes this activity with the
     * activities below it in the task that share its affinity.
     */
    @Override
    public void onBackPressed() {
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.AppTask> tasks = am.getAppTasks();
            if (tasks != null && tasks.size() > 0) {
                tasks.get(0).setExcludeFromRecents(true);
            }
        }
        stop();
        finishAffinity();
    }

    /**
     * Start playing the athan.
     */
    private void play() {
        // A null player means onDestroy already released it, so start is skipped.
        if (ringtone != null) {
            ringtone.start();
        }
    }

    /**
     * Stop playing the athan.
     */
    private void stop() {
        Log.e("SSSS", "stop");
        // stop() is allowed on a player that is already stopped, so the onStop and onDestroy calls
        // can follow each other.
        if (ringtone != null) {
            ringtone.stop();
        }
    }

    /**
     * Shows the namaz panel and rebuilds its list from the single stored NamazModel on every call.
     */
    private void setNamazRecycler() {
        rl_namaz.setVisibility(View.VISIBLE);
        myRooydad.setVisibility(View.INVISIBLE);
        ultraViewPager.setVisibility(View.INVISIBLE);
        // Closes the previous instance before opening a new one, so repeated taps never leave more
        // than one open.
        if (dbNamaz != null) {
            dbNamaz.close();
        }
        dbNamaz = Room.databaseBuilder(getApplicationContext(),
                AppDatabase.class, "namazmodel").allowMainThreadQueries().fallbackToDestructiveMigration().build();
        // Seven counters are checked in a fixed order, and each non-zero one becomes an entry
        // showing its number as text; morning 3 and asr 0 give a single entry "3".
        NamazModel namazObjects = dbNamaz.namazDao().getAllNamazObject();
        List<NamazNotifModel> arrList = new ArrayList<>();
        if (namazObjects != null) {
            if (namazObjects.getMorning() != 0) {
                arrList.add(new NamazNotifModel("صبح", String.valueOf(namazObjects.getMorning())));
            }
            if (namazObjects.getZohr() != 0) {
                arrList.add(new NamazNotifModel("ظهر", String.valueOf(namazObjects.getZohr())));
            }
            if (namazObjects.getAsr() != 0) {
                arrList.add(new NamazNotifModel("عصر", String.valueOf(namazObjects.getAsr())));
            }
            if (namazObjects.getMaghreb() != 0) {
                arrList.add(new NamazNotifModel("مغرب", String.valueOf(namazObjects.getMaghreb())));
            }
            if (namazObjects.getEsha() != 0) {
                arrList.add(new NamazNotifModel("عشاء", String.valueOf(namazObjects.getEsha())));
            }
            if (namazObjects.getAyat() != 0) {
                arrList.add(new NamazNotifModel("آیات", String.valueOf(namazObjects.getAyat())));
            }
            if (namazObjects.getRooze() != 0) {
                arrList.add(new NamazNotifModel("روزه", String.valueOf(namazObjects.getRooze())));
            }


            // Horizontal, non-reversed layout, so entries run left to right in the order added.
            if (arrList.size() > 0) {
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(AthanActivity.this, LinearLayoutManager.HORIZONTAL, false);
                namzRecycler.setLayoutManager(mLayoutManager);

                namazAdapter = new NamazAdapter(arrList, AthanActivity.this,"AthanActiviry");
                namzRecycler.setAdapter(namazAdapter);
            } else {
                // Shown when every counter is zero; the else below covers a missing row.
                txt_no_namaz.setVisibility(View.VISIBLE);
            }
        } else {
            txt_no_namaz.setVisibility(View.VISIBLE);
        }

    }
}
