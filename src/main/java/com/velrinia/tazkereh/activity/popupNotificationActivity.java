/*
 * Shows a reminder as a transparent popup that can appear over the lock screen, and lets the user
 * close or snooze it. onCreate calls initView to find the views and wire the close and snooze
 * buttons. It then branches on the "className" extra: namaz, zekr and hadis each have their own
 * layout, and any other launch uses the generic title, content, id and mablagh extras. The namaz
 * branch reads its counts from a Room database, which onDestroy closes. Snooze reschedules namaz
 * and zekr reminders through Notification.setRepeatNotificationNew, and sends every other reminder
 * back to ReminderAlarmManagerBroadcast as a one-shot alarm.
 */
package com.velrinia.tazkereh.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.Time;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.adapters.NamazAdapter;
import com.velrinia.tazkereh.dbroom.AppDatabase;
import com.velrinia.tazkereh.dbroom.models.NamazModel;
import com.velrinia.tazkereh.model.NotificationID;
import com.velrinia.tazkereh.model.namaz.NamazNotifModel;
import com.velrinia.tazkereh.notification.Notification;
import com.velrinia.tazkereh.notificationSami.ReminderAlarmManagerBroadcast;
import com.velrinia.tazkereh.util.ConverterEnDigitToFa;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class popupNotificationActivity extends Activity implements View.OnClickListener {

    private FirebaseAnalytics mFirebaseAnalytics;

    NamazAdapter namazAdapter;
    TextView top_title, txt_title, txt_content, pay;
    ImageView close, snooze;
    RelativeLayout rl_namaz;
    RecyclerView namzRecycler;
    String time = "";
    AppDatabase dbNamaz;
    /**
     * Stays "" when no className extra was sent; onClick uses it to choose the snooze path.
     */
    String className = "";
    /**
     * The className branches set title to a fixed key such as "namaz", while the generic path
     * copies the "title" extra; onClick compares it with string resources.
     */
    String title, content;
    /**
     * Defaults to -1; passed both to the Quran content screen on close and as REQUEST_ID on a
     * generic snooze.
     */
    int idforQuran;
    /**
     * -1 means no amount was sent; this decides whether the amount text and pay button show.
     */
    int mablagh;

    /**
     * These fields copy the repeat settings from the intent so that a snooze reschedules with the
     * same settings; only the namaz and zekr branches fill them.
     */
    int mNotifId;
    String mTitle, mContent;
    int mDayOfWeek;
    boolean mDaily_repeat, mWeekly_repeat, mMonthly_repeat, mMultiSelect;
    String mClassName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must come before setContentView, or Android throws once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_popup_notification);

        // A transparent window background leaves only the layout's own card visible, so the
        // activity looks like a popup.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // These flags show the popup over the lock screen, dismiss a non-secure keyguard and turn
        // the screen on; they are separate bits, so adding them gives the same value as OR-ing
        // them.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED + WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD + WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putInt("popupNotif", 1);
        mFirebaseAnalytics.logEvent("PopupNotificationActivity", bundle);

        // initView must run first, because every branch below sets text or visibility on the views
        // it finds.
        initView();

        if (getIntent().getStringExtra("className") != null) {
            // Snooze starts hidden for every typed reminder; namaz and zekr show it again, while
            // hadis keeps it hidden.
            snooze.setVisibility(View.GONE);
            className = getIntent().getStringExtra("className");
            // The namaz layout hides both text views and shows the list of outstanding counts
            // instead.
            if (className.equals("namaz")) {
                title = "namaz";
                top_title.setText("نماز و روزه قضا");
                txt_title.setVisibility(View.INVISIBLE);
                txt_content.setVisibility(View.INVISIBLE);
                rl_namaz.setVisibility(View.VISIBLE);
                txt_title.setText("یادآور نماز قضا");

                mContent = getIntent().getStringExtra("content");
                mTitle = getIntent().getStringExtra("title");
                mNotifId = getIntent().getIntExtra("notif_id", 0);
                mDayOfWeek = getIntent().getIntExtra("dayOfWeek", 0);
                mDaily_repeat = getIntent().getBooleanExtra("daily_repeat", false);
                mWeekly_repeat = getIntent().getBooleanExtra("weekly_repeat", false);
                mMonthly_repeat = getIntent().getBooleanExtra("monthly_repeat", false);
                mMultiSelect = getIntent().getBooleanExtra("multiSelect", false);


                snooze.setVisibility(View.VISIBLE);
                setNamazRecycler();

            } else if (className.equals("zekr")) {
                top_title.setText("ذکر");
                title = "zekr";
                txt_title.setVisibility(View.VISIBLE);
                txt_content.setVisibility(View.VISIBLE);
                txt_title.setText("یادآور ذکر روز");
                // This local title shadows the field, so the field keeps "zekr" for the compare in
                // onClick.
                String title = getIntent().getStringExtra("title");
                mTitle = title;
                String zekrContent = getIntent().getStringExtra("content");
                mContent = zekrContent;
                // The salawat reminder gets an extra fixed line after the count; every other zekr
                // shows just the title, the count and the word for times.
                if (title.equals("یادآوری ذکر صلوات")) {
                    txt_content.setText(title + " " + zekrContent + " مرتبه\nاللهم صل علی محمد و آل محمد");
                } else {
                    txt_content.setText(title + " " + zekrContent + " مرتبه");
                }

                mNotifId = getIntent().getIntExtra("notif_id", 0);
                mDayOfWeek = getIntent().getIntExtra("dayOfWeek", 0);
                mDaily_repeat = getIntent().getBooleanExtra("daily_repeat", false);
                mWeekly_repeat = getIntent().getBooleanExtra("weekly_repeat", false);
                mMonthly_repeat = getIntent().getBooleanExtra("monthly_repeat", false);
                mMultiSelect = getIntent().getBooleanExtra("multiSelect", false);

                snooze.setVisibility(View.VISIBLE);
            } else if (className.equals("hadis")) {
                title = "hadis";
                top_title.setText("حدیث");
                txt_title.setText("یادآور حدیث");
                String title = getIntent().getStringExtra("title");
                String content = getIntent().getStringExtra("content");
                txt_content.setText(title + ": " + content);
            }
        } else {
            // Generic path: the title extra itself decides the layout below, by comparison with
            // string resources.
            title = getIntent().getStringExtra("title");
            content = getIntent().getStringExtra("content");
            idforQuran = getIntent().getIntExtra("id", -1);
            mablagh = getIntent().getIntExtra("mablagh", -1);


            top_title.setText("" + title);
            txt_title.setText("" + content);
            // The pay button opens the charity payment screen with the same amount shown here.
            pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i=new Intent(getApplicationContext(), payCharityActivity.class);
                    i.putExtra("mablagh",mablagh);
                    startActivity(i);

                }
            });
            // An occasion reminder shows its "time" extra instead of an amount and hides pay.
            if (title.equals(getString(R.string.monasebat))) {
                time = getIntent().getStringExtra("time");
                txt_content.setText("" + time);
                pay.setVisibility(View.GONE);
            } else {
                // With an amount present, for example mablagh 5000, the content reads "5000"
                // followed by the currency word, and both pay and snooze show.
                if (mablagh != -1) {
                    snooze.setVisibility(View.VISIBLE);
                    txt_content.setText(mablagh + " تومان");

                    pay.setVisibility(View.VISIBLE);

                } else {
                    // The fatehe reminder is the only generic reminder without snooze; the others
                    // keep it.
                    if (title.equals(getString(R.string.fatehe_reminder))) {
                        snooze.setVisibility(View.GONE);
                    } else {
                        snooze.setVisibility(View.VISIBLE);
                    }
                    txt_content.setVisibility(View.GONE);
                    pay.setVisibility(View.GONE);
                }
            }
        }


    }

    private void initView() {
        pay = findViewById(R.id.pay);
        snooze = findViewById(R.id.snooze);
        close = findViewById(R.id.close);
        txt_title = findViewById(R.id.txt_title);
        txt_content = findViewById(R.id.txt_content);
        top_title = findViewById(R.id.top_title);
        rl_namaz = findViewById(R.id.rl_namaz);
        namzRecycler = findViewById(R.id.namzRecycler);

        close.setOnClickListener(this);
        snooze.setOnClickListener(this);

    }

    /**
     * Opens the "namazmodel" Room database on the main thread, which allowMainThreadQueries
     * permits. fallbackToDestructiveMigration drops the stored data when the schema version
     * changes without a migration. Builds seven rows in a fixed order. A nonzero count is shown
     * with String.valueOf in Latin digits, so 3 becomes "3", while a zero count shows faNum, the
     * Persian form of 0.
     */
    private void setNamazRecycler() {
        rl_namaz.setVisibility(View.VISIBLE);
        dbNamaz = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "namazmodel").allowMainThreadQueries().fallbackToDestructiveMigration().build();
        String faNum = ConverterEnDigitToFa.convert("0");
        // The returned row is read directly, with no check for a missing record.
        NamazModel namazModel = dbNamaz.namazDao().getAllNamazObject();
        List<NamazNotifModel> items = new ArrayList<>();

        if (namazModel.getMorning() != 0) {
            items.add(new NamazNotifModel("صبح", String.valueOf(namazModel.getMorning())));
        } else {
            items.add(new NamazNotifModel("صبح", faNum));
        }

        if (namazModel.getZohr() != 0) {
            items.add(new NamazNotifModel("ظهر", String.valueOf(namazModel.getZohr())));
        } else {
            items.add(new NamazNotifModel("ظهر", faNum));
        }

        if (namazModel.getAsr() != 0) {
            items.add(new NamazNotifModel("عصر", String.valueOf(namazModel.getAsr())));
        } else {
            items.add(new NamazNotifModel("عصر", faNum));
        }

        if (namazModel.getMaghreb() != 0) {
            items.add(new NamazNotifModel("مغرب", String.valueOf(namazModel.getMaghreb())));
        } else {
            items.add(new NamazNotifModel("مغرب", faNum));
        }

        if (namazModel.getEsha() != 0) {
            items.add(new NamazNotifModel("عشاء", String.valueOf(namazModel.getEsha())));
        } else {
            items.add(new NamazNotifModel("عشاء", faNum));
        }

        if (namazModel.getAyat() != 0) {
            items.add(new NamazNotifModel("آیات", String.valueOf(namazModel.getAyat())));
        } else {
            items.add(new NamazNotifModel("آیات", faNum));
        }

        if (namazModel.getRooze() != 0) {
            items.add(new NamazNotifModel("روزه", String.valueOf(namazModel.getRooze())));
        } else {
            items.add(new NamazNotifModel("روزه", faNum));
        }

        // The list always has seven entries here, so the adapter is always attached.
        if (items.size() > 0) {
            namzRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            // The adapter receives a tag naming this screen as its host.
            namazAdapter = new NamazAdapter(items, this, "popupNotificationActivity");
            namzRecycler.setAdapter(namazAdapter);
        }


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                // Closing a Quran reminder first opens its content screen with the saved id; every
                // other reminder just finishes.
                if (title.equals(getString(R.string.quran_reminder))) {
                    Intent i = new Intent(getApplicationContext(), QuranContentNotifActivity.class);
                    // NEW_TASK goes with starting from the application context.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("id", idforQuran);
                    startActivity(i);
                }
                finish();
                break;
            case R.id.snooze:
                if ((className != null && className.equals("zekr")) || className.equals("namaz")) {

                    // The snooze length in minutes from preferences is turned into an absolute
                    // time; 10 minutes adds 600000 ms. The cast to long before multiplying keeps
                    // large minute values from overflowing int.
                    long snoozeTimeInMillis = System.currentTimeMillis() + ((long) (SharedPrefManager.getSnooze(this)) * 60 * 1000);
                    // Time splits the moment into local hour and minute, because
                    // setRepeatNotificationNew takes only those two values.
                    Time myTime = new Time();
                    myTime.set(snoozeTimeInMillis);

                    // The same notification id and repeat flags are sent again, with the "snooze"
                    // tag, so the rescheduled reminder matches the original.
                    Notification.setRepeatNotificationNew(this, myTime.hour, myTime.minute, mTitle,
                            mContent, 1, mNotifId,
                            mDayOfWeek, mDaily_repeat, mWeekly_repeat, mMonthly_repeat, mMultiSelect, className, "snooze");
                    finish();
                } else {


                    // Generic snooze: the broadcast intent carries every extra the receiver needs
                    // to rebuild this popup at the new time.
                    long snoozeTimeInMillis = System.currentTimeMillis() + ((long) (SharedPrefManager.getSnooze(getApplicationContext())) * 60 * 1000);
                    Time myTime = new Time();
                    myTime.set(snoozeTimeInMillis);
                    Intent reminderIntent = new Intent(popupNotificationActivity.this, ReminderAlarmManagerBroadcast.class);
                    reminderIntent.setAction("Snooze");
                    reminderIntent.putExtra("TITLE", title);
                    reminderIntent.putExtra("CONTENT", content);
                    reminderIntent.putExtra("REQUEST_ID", idforQuran);
                    reminderIntent.putExtra("Hour", myTime.hour);
                    reminderIntent.putExtra("Minute", myTime.minute);
                    reminderIntent.putExtra("mablagh", mablagh);
                    // The request code comes from NotificationID.getID; with FLAG_UPDATE_CURRENT,
                    // a matching existing PendingIntent has its extras replaced rather than being
                    // duplicated.
                    PendingIntent remindIntent = PendingIntent.getBroadcast(this, NotificationID.getID(), reminderIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    AlarmManager am = (AlarmManager) getSystemService(Activity.ALARM_SERVICE);
                    // RTC_WAKEUP wakes the device, so a snooze falling while it sleeps is not
                    // held until the next wake-up.
                    am.set(AlarmManager.RTC_WAKEUP, snoozeTimeInMillis, remindIntent);
                    finish();
                }
                break;
            case R.id.pay:
                 Intent i = new Intent(getApplicationContext(), payCharityActivity.class);
                    i.putExtra("mablagh", getIntent().getIntExtra("mablagh",-1));
                    startActivity(i);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // dbNamaz is only built in the namaz branch, so it is null for every other reminder.
        if (dbNamaz != null) {
            dbNamaz.close();
        }
        super.onDestroy();
    }


}
