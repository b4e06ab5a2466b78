/*
 * Full-screen reminder screen shown when an alarm fires. It wakes the screen over the lock screen,
 * cancels the notification named in the intent and, depending on a saved setting, loops a buzzer
 * sound. It then shows today's Persian date, the current time and the reminder text from the
 * intent extras, choosing which buttons appear by comparing the title with string resources.
 * Dismissing (cancel buttons or swipe right) may open the Quran content screen first; snoozing
 * (again button or swipe left) schedules an exact wake-up broadcast to
 * ReminderAlarmManagerBroadcast after the saved snooze minutes.
 */
package com.velrinia.tazkereh.activity;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import calendar.DateConverter;
import calendar.PersianDate;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.db.MyDatabaseHelper;
import com.velrinia.tazkereh.model.NotificationID;
import com.velrinia.tazkereh.notificationSami.ReminderAlarmManagerBroadcast;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.velrinia.tazkereh.util.Util;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Calendar;
import java.util.Date;

import me.thanel.swipeactionview.SwipeActionView;
import me.thanel.swipeactionview.SwipeDirection;
import me.thanel.swipeactionview.SwipeGestureListener;

public class AlarmShowActivity extends AppCompatActivity {

    private static final String TAG = AlarmDisplayActivity.class.getName();
    private TextView time_display;
    private TextView date_display;
    private TextView title_display;
    private TextView content_display;
    private TextView month;
    private TextView year;
    private TextView payCharity;
    private ImageView cancel;
    private RelativeLayout cancelunique;
    private ImageView again;

    /**
     * Created with the activity, replaced by playAlarm when it is already playing, and released in
     * onDestroy, so the field always holds the current player.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();

    private AlarmManager alarmManager;
    private Intent intentToFire;


    int id;
    String day;

    String title = "";
    private MyDatabaseHelper mDatabase;
    private PendingIntent pendingIntent;

    private PendingIntent alarmIntent;
    int alarm_id;
    private RelativeLayout iconLay;
    ImageView cancelMe;
    String time;

    String repeat;
    String mmTitle;
    String mm_content;
    private FirebaseAnalytics mFirebaseAnalytics;
    int hour_Set;
    int mintue_Set;
    String report;
    int mablagh;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_new);
        // Turns the screen on and lets this window appear above the lock screen, so the reminder
        // is visible without unlocking.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);



        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        //Send analytics
        Bundle bundle = new Bundle();
        bundle.putInt("alarmDisplay",1);
        mFirebaseAnalytics.logEvent("AlarmDisplayActivity", bundle);

        mediaPlayer.setLooping(true);
        mediaPlayer.start();
        // this kill the first notification
        int notificationID = getIntent().getIntExtra("NOTIFICATION_ID", -1);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // When the NOTIFICATION_ID extra is absent, -1 is passed to cancel.
        notificationManager.cancel(notificationID);




        int mode = SharedPrefManager.getHowToShowReminder(this);
        // A mode of 1 means show silently; any other saved value plays the looping buzzer through
        // playAlarm.
        if (mode != 1) {
            // Play the sound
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


        mDatabase = new MyDatabaseHelper(this);

        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        // The extras bundle is read without a null check, so every launch must supply extras;
        // ALARM_ID is reused below as the snooze broadcast's REQUEST_ID and, for the again button,
        // as its request code.
        id = getIntent().getExtras().getInt("ALARM_ID");
        alarm_id = getIntent().getExtras().getInt("ALARM_ID_");
        title = getIntent().getExtras().getString("title");
        String content = getIntent().getExtras().getString("content");
        content_display.setText(content);

        time = getIntent().getExtras().getString("ALARM_TIME");

        // The date is shown in the Persian calendar: today's Julian day number is converted to a
        // PersianDate, whose month name, year and day of month fill the three date views.
        long jdn = Util.getTodayJdn();
        PersianDate pd = DateConverter.jdnToPersian(jdn);
        String monthName = Util.getMonthName(pd);
        month.setText(monthName);

            year.setText(pd.getYear() + "");
            title_display.setText(title);


        int day = pd.getDayOfMonth();
        date_display.setText(day + "");

        Date myDate = Calendar.getInstance().getTime();

        //--pad minutes below 10 with a leading zero; 6:0 >> 6 : 00
        if (myDate.getMinutes() < 10) {
            // Only minutes are padded: 6:05 shows as "6 : 05" and 14:30 as "14 : 30", while hours
            // stay unpadded, so 9 o'clock shows as "9".
            time_display.setText(String.format("%s : 0%s", myDate.getHours(), myDate.getMinutes()));
        } else {
            time_display.setText(String.format("%s : %s", myDate.getHours(), myDate.getMinutes()));
        }



        setStatusBarTranslucent(true);

        // This clears the FLAG_TRANSLUCENT_STATUS just added by setStatusBarTranslucent(true), so
        // the window ends without it; the decor flags below still lay content out underneath the
        // status bar.
        Window w = getWindow(); // in Activity's onCreate() for instance
        WindowManager.LayoutParams attrs = w.getAttributes();
        attrs.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        w.setAttributes(attrs);

        Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        final ImageView button = findViewById(R.id.pulse);
        Animation pulseAnimation = AnimationUtils.loadAnimation(this, R.anim.pulse);
        button.startAnimation(pulseAnimation);
        pulseAnimation.setRepeatCount(60);


        // Dismiss: when an "id" extra of 0 or more is present, the Quran content screen opens for
        // that id before this screen closes; otherwise it only closes.
        cancel.setOnClickListener(v -> {
            int quranId = getIntent().getExtras().getInt("id", -1);
            if (quranId >= 0) {
                Intent intent = new Intent(getApplicationContext(), QuranContentNotifActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("id", quranId);
                startActivity(intent);
            }
            onBackPressed();
        });


        // Same dismiss behaviour as the cancel button.
        cancelMe.setOnClickListener(view -> {
            int quranId = getIntent().getExtras().getInt("id", -1);
            if (quranId >= 0) {
                Intent intent = new Intent(getApplicationContext(), QuranContentNotifActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("id", quranId);
                startActivity(intent);
            }
            onBackPressed();
        });

        again.setOnClickListener(v -> {
            mablagh=getIntent().getExtras().getInt("mablagh");
            String content1 = getIntent().getExtras().getString("content");
            // Snooze delay is the saved snooze length in minutes turned into milliseconds; with 5
            // minutes that is 5 * 60 * 1000 = 300000 ms after now.
            final long timeOfAlarm = System.currentTimeMillis() + (SharedPrefManager.getSnooze(getApplicationContext()) * 60 * 1000L);

            // Converts the target instant to local clock fields so the receiver gets an hour and
            // minute; at 23:58 with a 5-minute snooze this yields hour 0, minute 3.
            Time alarmTime = new Time();
            alarmTime.set(timeOfAlarm);

            Intent myIntent = new Intent(getApplicationContext(), ReminderAlarmManagerBroadcast.class);
            myIntent.setAction("Snooze");
            myIntent.putExtra("TITLE", title);
            myIntent.putExtra("CONTENT", content1);
            myIntent.putExtra("REQUEST_ID", id);
            myIntent.putExtra("Hour", alarmTime.hour);
            myIntent.putExtra("Minute", alarmTime.minute);
            myIntent.putExtra("mablagh",mablagh);

            // The request code is the alarm id with FLAG_UPDATE_CURRENT, so a repeated snooze of
            // the same alarm updates the extras of the existing PendingIntent, and setExact with
            // an equal PendingIntent replaces the earlier scheduled snooze instead of adding a
            // second one.
            PendingIntent alarmIntent =
                    PendingIntent.getBroadcast(getApplicationContext(), id, myIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
            ((AlarmManager) getSystemService(Context.ALARM_SERVICE))
                    .setExact(AlarmManager.RTC_WAKEUP, timeOfAlarm, alarmIntent);
            onBackPressed();
        });



            // Slides the next arrow 50 to the right and the prev arrow 50 to the left while fading
            // both in over one second, repeated 60 times.
            ViewAnimator
                    .animate(findViewById(R.id.next))
                    .translationX(0, 50f)
                    .alpha(0, 1)
                    .andAnimate(findViewById(R.id.prev))
                    .translationX(0, -50f)
                    .alpha(0, 1)
                    .duration(1000)
                    .repeatCount(60)
                    .start();
            again.setVisibility(View.VISIBLE);





        /* Catch intent components */
        title = getIntent().getExtras().getString("title");


        // A title equal to sadaghe_reminder hides the cancel and pulse views and shows the snooze
        // layout and the pay button, which passes the mablagh extra (0 when missing) to
        // payCharityActivity.
        if (title.equals(getResources().getString(R.string.sadaghe_reminder))) {
            cancel.setVisibility(View.GONE);
            button.setVisibility(View.GONE);
            iconLay.setVisibility(View.VISIBLE);
            int mab = getIntent().getExtras().getInt("mablagh", 0);
            String mmTitle = getIntent().getExtras().getString("title");
            String mmcontent = getIntent().getExtras().getString("content");
            title_display.setText(mmTitle);
            content_display.setText(mmcontent + "");
            payCharity.setVisibility(View.VISIBLE);
            payCharity.setOnClickListener(v -> {
                Intent intent = new Intent(getApplicationContext(), payCharityActivity.class);
                intent.putExtra("mablagh", mab);
                startActivity(intent);
            });
        }else if (title.equals(getString (R.string.monasebat))) {
            cancel.setVisibility(View.VISIBLE);
            button.setVisibility(View.VISIBLE);
            iconLay.setVisibility(View.GONE);
            // For monasebat the title view shows the "content" extra and the body shows the "time"
            // extra, unlike the other branches.
            String mmTitle = getIntent().getExtras().getString("content");
            String mmcontent = getIntent().getExtras().getString("time");

            title_display.setText(mmTitle);
            content_display.setText(mmcontent + "");
            payCharity.setVisibility(View.GONE);
        }
        else{
            cancel.setVisibility(View.VISIBLE);
            button.setVisibility(View.VISIBLE);
            iconLay.setVisibility(View.GONE);
            String mmTitle = getIntent().getExtras().getString("title");
            String mmcontent = getIntent().getExtras().getString("content");

            title_display.setText(mmTitle);
            content_display.setText(mmcontent);
        }


        if (title != null) {
            // Only titles equal to quran_reminder or event_reminder change anything here: they
            // hide the cancel and pulse views and show the snooze layout, overriding what the
            // branch above chose.
            if (!title.equals(getString(R.string.quran_reminder)) && !title.equals(getString(R.string.event_reminder))) {            } else {
                cancel.setVisibility(View.GONE);
                button.setVisibility(View.GONE);
                String content1 = getIntent().getExtras().getString("content");
                content_display.setText(content1 + "");
                iconLay.setVisibility(View.VISIBLE);
            }
        }


        SwipeActionView swipeActionView = findViewById(R.id.swipe_view);
        swipeActionView.setActivationDistanceRatio(0.0f);

        // hide the views behind SwipeActionView
        swipeActionView.animateToOriginalPosition(55500);
        swipeActionView.setSwipeGestureListener(new SwipeGestureListener() {

            @Override
            public boolean onSwipedLeft(@NonNull SwipeActionView swipeActionView) {
                // hide deactivation views
                swipeActionView.animateToOriginalPosition(10000);
                swipeActionView.animateInDirection(SwipeDirection.Left, true);
                mablagh=getIntent().getExtras().getInt("mablagh");
                String content1 = getIntent().getExtras().getString("content");
                final long timeOfAlarm = System.currentTimeMillis() + (SharedPrefManager.getSnooze(getApplicationContext()) * 60 * 1000L);

                Time alarmTime = new Time();
                alarmTime.set(timeOfAlarm);

                Intent myIntent = new Intent(getApplicationContext(), ReminderAlarmManagerBroadcast.class);
                myIntent.setAction("Snooze");
                myIntent.putExtra("TITLE", title);
                myIntent.putExtra("CONTENT", content1);
                myIntent.putExtra("REQUEST_ID", id);
                myIntent.putExtra("Hour", alarmTime.hour);
                myIntent.putExtra("Minute", alarmTime.minute);
                myIntent.putExtra("mablagh",mablagh);


                // Unlike the again button, the request code here comes from NotificationID.getID()
                // instead of the alarm id.
                PendingIntent alarmIntent =
                        PendingIntent.getBroadcast(getApplicationContext(), NotificationID.getID(),
                                myIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                ((AlarmManager) getSystemService(Context.ALARM_SERVICE))
                        .setExact(AlarmManager.RTC_WAKEUP, timeOfAlarm, alarmIntent);
                onBackPressed();

                return false;
            }

            @Override
            public boolean onSwipedRight(@NonNull SwipeActionView swipeActionView) {
                // hide deactivation views
                swipeActionView.animateToOriginalPosition(11500);
                swipeActionView.animateInDirection(SwipeDirection.Right, true);
                int quranId = getIntent().getExtras().getInt("id", -1);
                // The Quran content screen opens only when no className extra was sent and the
                // title equals quran_reminder; quranId defaults to -1 when the "id" extra is
                // missing.
                String action = getIntent().getStringExtra("className");
                if (action == null) {
                    if (title.equals(getString(R.string.quran_reminder))) {
                        Intent intent = new Intent(getApplicationContext(), QuranContentNotifActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("id", quranId);
                        startActivity(intent);
                    }
                }

                onBackPressed();

                return false;
            }
        });



    }
    /**
     * Adds or clears the translucent status bar flag on this activity's window.
     */
    protected void setStatusBarTranslucent(boolean makeTranslucent) {
        if (makeTranslucent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


    public void playAlarm() {
        try {
            // If the player is already playing, stop it and create a new one;
            // otherwise reset it.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = new MediaPlayer();
            } else {
                // reset returns a player that is not playing to the idle state, where MediaPlayer
                // accepts setDataSource again.
                mediaPlayer.reset();
            }
            // Open the buzzer sound from the assets
            AssetFileDescriptor afd;
            // Plays the buzzer bundled in the app assets; the offset and length are passed because
            // an asset descriptor can point into the packed APK file.
            afd = getAssets().openFd("alarms/alarm_clock_buzzer.mp3");
            mediaPlayer.setDataSource(afd.getFileDescriptor(),
                    afd.getStartOffset(), afd.getLength());
            // Close the afd, but don't stop playing the audio
            afd.close();
            // prepare runs synchronously before start; any failure while opening or preparing is
            // printed and the screen stays silent.
            mediaPlayer.prepare();
            mediaPlayer.setLooping(true);
            // Start playing
            mediaPlayer.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases whichever player playAlarm last left in the field, stopping the looping sound
        // when the screen goes away.
        mediaPlayer.release();
        super.onDestroy();
    }

}
