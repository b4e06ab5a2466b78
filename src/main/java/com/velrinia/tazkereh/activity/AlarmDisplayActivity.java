/*
 * Full-screen alarm screen shown when a reminder fires: it lights the display over the lock
 * screen, dismisses the notification that launched it, may play a looping buzzer, and shows
 * today's Persian date and the clock time. onCreate reads the alarm extras and cancels the
 * scheduled "Event" broadcast for some repeat kinds. It then picks a layout either from the
 * "className" extra (namaz, zekr, hadis) or, when that extra is absent, from the "title" extra.
 * The dismiss buttons and a right swipe close the screen, and may open QuranContentNotifActivity
 * for a non-negative "id" extra. The again button and a left swipe schedule a snooze to fire after
 * the snooze minutes from SharedPrefManager. onDestroy releases the media player and the Room
 * database opened for the namaz list.
 */
package com.velrinia.tazkereh.activity;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.format.Time;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import calendar.DateConverter;
import calendar.PersianDate;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.adapters.NamazAdapter;
import com.velrinia.tazkereh.db.MyDatabaseHelper;
import com.velrinia.tazkereh.dbroom.AppDatabase;
import com.velrinia.tazkereh.dbroom.models.NamazModel;
import com.velrinia.tazkereh.model.EventTable;
import com.velrinia.tazkereh.model.NotificationID;
import com.velrinia.tazkereh.model.namaz.NamazNotifModel;
import com.velrinia.tazkereh.notification.Notification;
import com.velrinia.tazkereh.notificationSami.ReminderAlarmManagerBroadcast;
import com.velrinia.tazkereh.util.Constants;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.velrinia.tazkereh.util.Util;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.thanel.swipeactionview.SwipeActionView;
import me.thanel.swipeactionview.SwipeDirection;
import me.thanel.swipeactionview.SwipeGestureListener;

public class AlarmDisplayActivity extends AppCompatActivity {
    private static final String TAG = AlarmDisplayActivity.class.getName();
    private AlarmManager alarmManager;
    private TextView title_display;
    private TextView time_display;
    private TextView date_display;
    private TextView content_display;
    private TextView month;
    private TextView year;
    private ImageView cancel;
    private ImageView again;
    private RelativeLayout cancelunique;
    /**
     * Starts as "" and is then overwritten by the ALARM_TITLE extra. When no className is given,
     * it is overwritten again by the "title" extra, so the swipe handlers and the later title
     * checks compare that value.
     */
    String title = "";
    String time;
    /**
     * Request code from "ALARM_ID_", used only to rebuild the "Event" PendingIntent so
     * AlarmManager.cancel can find the scheduled broadcast.
     */
    int alarm_id;
    String repeat;
    String report;
    private MyDatabaseHelper mDatabase;
    private PendingIntent pendingIntent;
    /**
     * Value of "ALARM_ID", used to look up the EventTable row and as the request code of the
     * snooze PendingIntent built by the again button.
     */
    int id;
    private PendingIntent alarmIntent;
    private Intent intentToFire;
    private RelativeLayout iconLay;
    /**
     * Created with the activity, replaced inside playAlarm when it is already playing, and
     * released in onDestroy.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private TextView payCharity;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Defaults to "" rather than null, so the className.equals check in the left-swipe handler
     * works when the intent has no className extra.
     */
    String className = "";
    ImageView cancelMe;
    RelativeLayout rl_namaz;
    RecyclerView namzRecycler;
    AppDatabase dbNamaz;
    NamazAdapter namazAdapter;

    /**
     * Read from the extras only at snooze time and forwarded unchanged in the snooze broadcast.
     */
    int mablagh;
    String mTitle;
    String mContent;
    int mNotifId;
    int mDayOfWeek;
    /**
     * The zekr fields are filled only in the zekr branch, and the left-swipe handler reads them
     * only when className is "zekr", so they are always set before use.
     */
    boolean mDaily_repeat ;
    boolean mWeekly_repeat ;
    boolean mMonthly_repeat;
    boolean mMultiSelect;
    int hour_Set;
    int mintue_Set;

    String mmTitle;
    String mm_content;
    String day;

    /**
     * Adds or clears FLAG_TRANSLUCENT_STATUS on this activity's window.
     */
    protected void setStatusBarTranslucent(boolean makeTranslucent) {
        if (makeTranslucent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_new);
        // Shows this activity above the keyguard and turns the display on when the alarm launches
        // it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        // Logs an analytics event named "AlarmDisplayActivity" with alarmDisplay=1 every time the
        // screen is created.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putInt("alarmDisplay", 1);
        mFirebaseAnalytics.logEvent("AlarmDisplayActivity", bundle);

        mediaPlayer.setLooping(true);
        mediaPlayer.start();
        // dismiss the notification that opened this screen
        final NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Falls back to -1 when the extra is missing, and that value is still passed to cancel.
        int notificationId = getIntent().getIntExtra("NOTIFICATION_ID",-1);
        notificationManager.cancel(notificationId);

        //voice & ringtone
        if (SharedPrefManager.getHowToShowReminder(AlarmDisplayActivity.this) != 1) {
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
            playAlarm();
        }

        payCharity = findViewById(R.id.pay);
        cancel = findViewById(R.id.cancel);
        cancelMe = findViewById(R.id.cancelMe);
        iconLay = findViewById(R.id.lay_snooze);
        cancelunique = findViewById(R.id.cancelunique);
        again = findViewById(R.id.again);

        time_display = findViewById(R.id.time_display);
        date_display = findViewById(R.id.date_display);

        title_display = findViewById(R.id.title_display);
        content_display = findViewById(R.id.content_display);
            month = findViewById(R.id.date_month);
        year = findViewById(R.id.year);

        rl_namaz = findViewById(R.id.rl_namaz);
        namzRecycler = findViewById(R.id.namzRecycler);

        mDatabase = new MyDatabaseHelper(this);
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // read the alarm extras
        id = getIntent().getExtras().getInt("ALARM_ID");
        alarm_id = getIntent().getExtras().getInt("ALARM_ID_");
        title = getIntent().getExtras().getString("ALARM_TITLE");
        time = getIntent().getExtras().getString("ALARM_TIME");
        repeat = getIntent().getExtras().getString("ALARM_REPEAT");
        report = getIntent().getExtras().getString("ALARM_REPORT");

        // Today's day number is converted to a PersianDate, which supplies the month name, the
        // year and the day of month for the date views.
        PersianDate persianDate1 = DateConverter.jdnToPersian(Util.getTodayJdn());
            String month_name = Util.getMonthName(persianDate1);
            month.setText(month_name);
            year.setText(persianDate1.getYear() + "");

        // show the texts
        title_display.setText(title);
            date_display.setText(persianDate1.getDayOfMonth() + "");

            Date mdate = Calendar.getInstance().getTime();
            // Only the minutes get a leading zero. For example, 9:05 shows "9 : 05" and 14:30
            // shows "14 : 30"; the hour is in the device's local time zone.
            if( mdate.getMinutes()<10) {
                time_display.setText(mdate.getHours() + " : 0" + mdate.getMinutes());
            }else {
                time_display.setText(mdate.getHours() + " : " + mdate.getMinutes());
            }

        setStatusBarTranslucent(true);

        //  ====== start translucent when showing notification======
        Window w = getWindow();
        // Clears the translucent flag that was just set. The net effect is an opaque flag state,
        // with the layout stretched under the status bar by the two system UI flags.
        WindowManager.LayoutParams attrs = w.getAttributes();
        attrs.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        w.setAttributes(attrs);
        w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        //  ====== end translucent when show notification =======

        //cancel alarms***************************************************************************************
        if (Constants.REPEAT[0].equals(repeat)){
            intentToFire = new Intent(getApplicationContext(), ReminderAlarmManagerBroadcast.class);
            intentToFire.setAction("Event");
            alarmIntent = PendingIntent.getBroadcast(this, alarm_id, intentToFire, 0);
            alarmManager.cancel(alarmIntent);
        }
        // The event row's weekly and monthly strings are concatenated, and only "10" is handled.
        // For example, weekly "1" plus monthly "0" gives "10", while "0" plus "1" gives "01" and
        // cancels nothing.
        if (Constants.REPEAT[3].equals(repeat)) {
            EventTable e = mDatabase.getMyEventEventByIdAlarm(id);
            switch (e.getWeekly() + e.getMonthly()) {
                case "10":
                    PersianDate persianDate = DateConverter.jdnToPersian(Util.getTodayJdn());
                    // The event's stored year, month and day go through civilToJdn and then
                    // jdnToPersian. The alarm is cancelled only when today's Persian month differs
                    // from that event month.
                    PersianDate persianDate2 = DateConverter.jdnToPersian(DateConverter.civilToJdn(e.getYear(), e.getMonth(), e.getDay()));
                    if (persianDate.getMonth() != persianDate2.getMonth()) {
                        intentToFire = new Intent(getApplicationContext(), ReminderAlarmManagerBroadcast.class);
                        intentToFire.setAction("Event");
                        alarmIntent = PendingIntent.getBroadcast(this, alarm_id, intentToFire, 0);
                        alarmManager.cancel(alarmIntent);
                    }
                    break;
            }
        }
        //animation*****************************************************************************
        final ImageView pulse = findViewById(R.id.pulse);

        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.pulse);
        pulse.startAnimation(animation);
        // Set after startAnimation on the same Animation object, letting the pulse repeat up to 60
        // more times.
        animation.setRepeatCount(60);
        //cancel w again
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local id comes from the "id" extra and shadows the field read from
                // "ALARM_ID". A negative or missing value skips the Quran screen and only closes
                // this one.
                int id = getIntent().getExtras().getInt("id", -1);
                if (id >= 0) {
                    Intent quranIntent = new Intent(getApplicationContext(), QuranContentNotifActivity.class);
                    // NEW_TASK is added because the activity is started through the application
                    // context rather than this activity.
                    quranIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    quranIntent.putExtra("id", id);
                    startActivity(quranIntent);
                }
                onBackPressed();

            }
        });
        // Behaves exactly like the cancel button.
        cancelMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = getIntent().getExtras().getInt("id", -1);
                if (id >= 0) {
                    Intent quranIntent = new Intent(getApplicationContext(), QuranContentNotifActivity.class);
                    quranIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    quranIntent.putExtra("id", id);
                    startActivity(quranIntent);
                }
                onBackPressed();
            }
        });

        again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mablagh = getIntent().getExtras().getInt("mablagh");
                String content = getIntent().getExtras().getString("content");
                // The 60000L factor keeps the arithmetic in long. For example, a snooze of 10
                // minutes fires 600000 ms from now, and the Time object turns that instant into
                // the Hour and Minute extras.
                long futureInMillis = System.currentTimeMillis() + SharedPrefManager.getSnooze(getApplicationContext()) * 60000L;
                Time time = new Time();
                time.set(futureInMillis);
                Intent intent = new Intent(getApplicationContext(), ReminderAlarmManagerBroadcast.class);
                intent.setAction("Snooze");
                intent.putExtra("TITLE", title);
                intent.putExtra("CONTENT", content);
                intent.putExtra("REQUEST_ID", id);
                intent.putExtra("Hour", time.hour);
                intent.putExtra("Minute", time.minute);
                intent.putExtra("mablagh", mablagh);

                // Request code id with FLAG_UPDATE_CURRENT means that snoozing the same reminder
                // again rewrites the extras of the existing PendingIntent. The left-swipe path
                // instead takes a fresh code from NotificationID.getID().
                PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                // RTC_WAKEUP wakes the device, so a snooze falling while the device sleeps is
                // delivered on time.
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, futureInMillis, pendingIntent);
                onBackPressed();
            }
        });
        // ================     swipe hint arrows animation ===========================================
        ViewAnimator.animate(findViewById(R.id.next))
                .translationX(0, 50)
                .alpha(0, 1)
                .andAnimate(findViewById(R.id.prev))
                .translationX(0, -50)
                .alpha(0, 1)
                .duration(1000)
                .repeatCount(60)
                .start();

            if (getIntent().getStringExtra("className")!=null) {
                className = getIntent().getStringExtra("className");
                // Hides the title and content texts and lists the stored counts from the namaz
                // database instead.
                if (className.equals("namaz")){

                    rl_namaz.setVisibility(View.VISIBLE);
                    content_display.setText("یادآور نماز قضا");
                    title_display.setText("");
                    setNamazRecycler();

                } else if (className.equals("zekr")) {

                    content_display.setText("یادآور ذکر");
                    // The zekr layout hides the cancelunique block and shows the title, the
                    // content and a fixed suffix in one line.
                    cancelunique.setVisibility(View.GONE);
                    String title = getIntent().getStringExtra("title");
                    String content = getIntent().getStringExtra("content");

                    // One specific title gets an extra fixed second line appended.
                    if (title.equals("یادآوری ذکر صلوات")){
                        title_display.setText(title + " " + content+ " مرتبه\nاللهم صل علی محمد و آل محمد");
                    }else {
                        title_display.setText(title + " " + content + " مرتبه");
                    }

                    // Copies the extras into fields so that a later left swipe can reschedule this
                    // zekr reminder with the same settings.
                    mTitle = getIntent().getStringExtra("title");
                    mContent = getIntent().getStringExtra("content");
                    mNotifId = getIntent().getIntExtra("notif_id" , 0);
                    mDayOfWeek = getIntent().getIntExtra("dayOfWeek" , 0);
                    mDaily_repeat = getIntent().getBooleanExtra("daily_repeat" , false);
                    mWeekly_repeat = getIntent().getBooleanExtra("weekly_repeat" , false);
                    mMonthly_repeat = getIntent().getBooleanExtra("monthly_repeat" , false);
                    mMultiSelect = getIntent().getBooleanExtra("multiSelect",false);

                } else if (className.equals("hadis")) {
                    // Hadis reminders hide the snooze icon layout and show the title and content
                    // on two lines.
                    iconLay.setVisibility(View.GONE);
                    content_display.setText("یادآور حدیث");
                    mmTitle = getIntent().getStringExtra("title");
                    mm_content = getIntent().getStringExtra("content");
                    title_display.setText(mmTitle + ":\n " + mm_content);
                }
            }else {
                // Without a className, the again button is shown and the layout depends on which
                // string resource the "title" extra equals.
                again.setVisibility(View.VISIBLE);
                // read the alarm extras
                title = getIntent().getExtras().getString("title");

                // Charity reminders hide cancel and pulse and show the snooze layout and the pay
                // button. The button passes the "mablagh" extra (default 0) to payCharityActivity.
                if( title.equals(getResources().getString(R.string.sadaghe_reminder))) {
                    cancel.setVisibility(View.GONE);
                    pulse.setVisibility(View.GONE);
                    iconLay.setVisibility(View.VISIBLE);
                    int amount = getIntent().getExtras().getInt("mablagh",0);
                    String title=getIntent().getExtras().getString("title");
                    String content=getIntent().getExtras().getString("content");
                    title_display.setText(title);
                    content_display.setText(""+content);
                    payCharity.setVisibility(View.VISIBLE);
                    payCharity.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getApplicationContext(), payCharityActivity.class);
                            intent.putExtra("mablagh",amount);
                            startActivity(intent);
                        }
                    });
                }else if (title.equals(getString(R.string.monasebat))) {

                    cancel.setVisibility(View.VISIBLE);
                    pulse.setVisibility(View.VISIBLE);
                    iconLay.setVisibility(View.GONE);
                    String content=getIntent().getExtras().getString("content");
                    String time  =getIntent().getExtras().getString("time");
                    title_display.setText(content);
                    content_display.setText(""+time);
                    payCharity.setVisibility(View.GONE);

                }else {
                    cancel.setVisibility(View.VISIBLE);
                    pulse.setVisibility(View.VISIBLE);
                    iconLay.setVisibility(View.GONE);
                    String title = getIntent().getExtras().getString("title");
                    String content = getIntent().getExtras().getString("content");
                    title_display.setText(title);
                    content_display.setText(content);

                }

            }

            // Runs after both branches. In the className branches the field still holds the
            // ALARM_TITLE value, because the locals named title only shadow it. Quran and event
            // reminder titles then hide cancel and pulse and show the snooze layout.
            if(title!=null&&(title.equals(getString(R.string.quran_reminder)) || title.equals(getString(R.string.event_reminder)))) {
                cancel.setVisibility(View.GONE);
                pulse.setVisibility(View.GONE);
                String content = getIntent().getExtras().getString("content");
                content_display.setText("" + content);
                iconLay.setVisibility(View.VISIBLE);

            }

        SwipeActionView swipeActionView = findViewById(R.id.swipe_view);
        swipeActionView.setActivationDistanceRatio(0f);
        swipeActionView.animateToOriginalPosition(55500);
        swipeActionView.setSwipeGestureListener(new SwipeGestureListener() {
            @Override
            public boolean onSwipedLeft(SwipeActionView swipeActionView) {
                // swipe left snoozes the reminder
                if (className.equals("zekr")) {
                    long futureInMillis = System.currentTimeMillis() + SharedPrefManager.getSnooze(AlarmDisplayActivity.this) * 60000L;
                    Time snoozeTime = new Time();
                    snoozeTime.set(futureInMillis);
                    int hour_s = snoozeTime.hour;
                    int minute_s = snoozeTime.minute;
                    Notification.setRepeatNotificationNew(AlarmDisplayActivity.this,hour_s,minute_s,mTitle,mContent,1,mNotifId,mDayOfWeek,mDaily_repeat,
                            mWeekly_repeat,mMonthly_repeat,mMultiSelect,className,"snooze");
                    onBackPressed();
                }else {
                    swipeActionView.animateToOriginalPosition(10000);
                    swipeActionView.animateInDirection(SwipeDirection.Left, true);
                    mablagh = getIntent().getExtras().getInt("mablagh");
                    String content = getIntent().getExtras().getString("content");
                    long futureInMillis = System.currentTimeMillis() + SharedPrefManager.getSnooze(getApplicationContext()) * 60000L;
                    Time time = new Time();
                    time.set(futureInMillis);
                    Intent intent = new Intent(getApplicationContext(), ReminderAlarmManagerBroadcast.class);
                    intent.setAction("Snooze");
                    intent.putExtra("TITLE", title);
                    intent.putExtra("CONTENT", content);
                    intent.putExtra("REQUEST_ID", id);
                    intent.putExtra("Hour", time.hour);
                    intent.putExtra("Minute", time.minute);
                    intent.putExtra("mablagh", mablagh);
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), NotificationID.getID(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, futureInMillis, pendingIntent);
                    onBackPressed();
                }
                return false;
            }


            @Override
            public boolean onSwipedRight(SwipeActionView swipeActionView1) {
                // swipe right dismisses, opening the Quran content for Quran reminders
                swipeActionView1.animateToOriginalPosition(11500);
                swipeActionView1.animateInDirection(SwipeDirection.Right, true);

                // The Quran screen opens only when there is no className and the title equals the
                // Quran reminder string; every other right swipe just closes this screen.
                int id = getIntent().getExtras().getInt("id", -1);
                if (getIntent().getStringExtra("className")==null) {
                    if (title.equals(getString(R.string.quran_reminder))) {
                        Intent quranIntent = new Intent(getApplicationContext(), QuranContentNotifActivity.class);
                        quranIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        quranIntent.putExtra("id", id);
                        startActivity(quranIntent);
                    }
                }
                onBackPressed();

                return false;
            }
        });


    }

    @Override
    protected void onDestroy() {
        // dbNamaz is non-null only when the namaz branch ran setNamazRecycler, so it is closed
        // only in that case.
        mediaPlayer.release();
        if (dbNamaz != null) {
            dbNamaz.close();
        }
        super.onDestroy();
    }

    public void playAlarm() {
        try {
            // A playing player is stopped, released and replaced. An idle one is reset, which puts
            // it back in the state where setDataSource is allowed.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = new MediaPlayer();
            } else {

                mediaPlayer.reset();

            }
            // The asset is read through an offset and length within the package file, and the
            // descriptor is closed once setDataSource has taken it.
            AssetFileDescriptor afd = getAssets().openFd("alarms/alarm_clock_buzzer.mp3");
            mediaPlayer.setDataSource(afd.getFileDescriptor(),
                    afd.getStartOffset(),afd.getLength());
            afd.close();
            mediaPlayer.prepare();
            mediaPlayer.setLooping(true);
            mediaPlayer.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setNamazRecycler() {
        title_display.setVisibility(View.GONE);
        content_display.setVisibility(View.GONE);
        rl_namaz.setVisibility(View.VISIBLE);


        // The query runs synchronously on the UI thread, which allowMainThreadQueries permits.
        // fallbackToDestructiveMigration drops and recreates the tables when the schema version
        // changes instead of failing.
        dbNamaz = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "namazmodel")
                .allowMainThreadQueries().fallbackToDestructiveMigration().build();

        NamazModel namazObject = dbNamaz.namazDao().getAllNamazObject();
        List<NamazNotifModel> namazdownList = new ArrayList<>();
        // Each nonzero count becomes one row with a fixed label and the count as text, and zero
        // counts are left out. For example, morning 3 and zohr 0 give a single row with "3".
        if (namazObject.getMorning() != 0) {
            namazdownList.add(new NamazNotifModel("صبح", String.valueOf(namazObject.getMorning())));
        }

        if (namazObject.getZohr() != 0) {
            namazdownList.add(new NamazNotifModel("ظهر", String.valueOf(namazObject.getZohr())));
        }
        if (namazObject.getAsr() != 0) {
            namazdownList.add(new NamazNotifModel("عصر", String.valueOf(namazObject.getAsr())));
        }
        if (namazObject.getMaghreb() != 0) {
            namazdownList.add(new NamazNotifModel("مغرب", String.valueOf(namazObject.getMaghreb())));
        }
        if (namazObject.getEsha() != 0) {
            namazdownList.add(new NamazNotifModel("عشاء", String.valueOf(namazObject.getEsha())));
        }
        if (namazObject.getAyat() != 0) {
            namazdownList.add(new NamazNotifModel("آیات", String.valueOf(namazObject.getAyat())));
        }
        if (namazObject.getRooze() != 0) {
            namazdownList.add(new NamazNotifModel("روزه", String.valueOf(namazObject.getRooze())));
        }

        // The adapter is attached only when at least one count is nonzero. reverseLayout true
        // places the first added row at the bottom of the list.
        if (namazdownList.size() > 0) {
            namzRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true));
            namazAdapter = new NamazAdapter(namazdownList, this, "AlarmDisplayActivity");
            namzRecycler.setAdapter(namazAdapter);
        }

    }
}
