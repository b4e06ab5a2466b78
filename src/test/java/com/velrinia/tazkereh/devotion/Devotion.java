package com.velrinia.tazkereh.devotion;

import static com.velrinia.tazkereh.Backend.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.velrinia.tazkereh.Backend;
import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.ReminderActivity;
import com.velrinia.tazkereh.activity.ZekrEditNewActivity;
import com.velrinia.tazkereh.service_syncserver_m.BootSetNotifService;
import com.velrinia.tazkereh.service_syncserver_m.GetHadisDataIntentService;
import com.velrinia.tazkereh.util.Constants;
import com.velrinia.tazkereh.util.SharedPrefManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import stubserver.StubServer;

/** Support for the dhikr, hadith and missed-prayer reminder tests. */
public abstract class Devotion {

    Context c;

    /**
     * Starts the server stand-in and lets the app draw over other apps (the user's grant). The
     * time zone is UTC or India's (half an hour apart), whichever puts the minute between 5 and
     * 34, so that reminders set a few minutes around now fire within their hour.
     */
    @Before
    public void start() {
        c = RuntimeEnvironment.getApplication();
        Backend.start(c);
        StubServer.reset();
        ShadowSettings.setCanDrawOverlays(true);
        // a device stays silent when a player without a source is started
        ShadowMediaPlayer.setCreateListener((p, s) -> s.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        // the edit screens' onDestroy clears these; earlier tests left screens open
        Constants.switchEveryDayOn = Constants.switchWeekOn = Constants.switchMonthOn = Constants.switchMultiSelect = false;
        int m = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.MINUTE);
        TimeZone.setDefault(TimeZone.getTimeZone(m >= 5 && m < 35 ? "UTC" : "Asia/Kolkata"));
    }

    @After
    public void stop() {
        // answers still on their way would be handled in the next test, under its user
        Backend.awaitCalls(c);
        TimeZone.setDefault(null);
    }

    /** How many reminders of this type the user has on the server (-1 if unknown). */
    int count(int type) {
        JsonArray a = events(type);
        return a == null ? -1 : a.size();
    }

    /** A field of the user's first reminder of this type on the server, or "". */
    String first(int type, String field) {
        JsonArray a = events(type);
        return a == null || a.size() == 0 ? "" : a.get(0).getAsJsonObject().get(field).getAsString();
    }

    private JsonArray events(int type) {
        try {
            String body = Backend.get(SharedPrefManager.getTokenAuthorization(c), "api/UserEvents?typeId=" + type);
            return JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("data");
        } catch (Exception e) {
            return null;
        }
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** Opens the screen that the given one started. */
    static Activity next(Activity from) throws Exception {
        Intent i = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
    }

    /** What a receiver started last. */
    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static int minuteFromNow(int minutes) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, minutes);
        return c.get(Calendar.MINUTE);
    }

    static void time(TimePicker tp, int minutesFromNow) {
        tp.setCurrentHour(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
        tp.setCurrentMinute(minuteFromNow(minutesFromNow));
    }

    static AlarmManager alarms() {
        return RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
    }

    /** The alarm of this reminder id, or null. */
    static ScheduledAlarm alarm(int id) {
        for (ScheduledAlarm a : shadowOf(alarms()).getScheduledAlarms())
            if (shadowOf(a.operation).getRequestCode() == id) return a;
        return null;
    }

    /** The alarm of the reminder with this title, or null. */
    static ScheduledAlarm alarmTitled(String title) {
        for (ScheduledAlarm a : shadowOf(alarms()).getScheduledAlarms())
            if (title.equals(shadowOf(a.operation).getSavedIntent().getStringExtra("TITLE"))) return a;
        return null;
    }

    /** Delivers the alarm as the system does at its time. */
    static void fire(ScheduledAlarm a) throws Exception {
        a.operation.send();
        idle();
    }

    /** Every alarm is gone; then BOOT_COMPLETED arrives and the service it starts runs. */
    void reboot() throws Exception {
        for (ScheduledAlarm a : new ArrayList<>(shadowOf(alarms()).getScheduledAlarms())) alarms().cancel(a.operation);
        c.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(c.getPackageName()));
        idle();
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (!service.getComponent().getClassName().equals(BootSetNotifService.class.getName())) continue;
            IntentService s = Robolectric.buildService(BootSetNotifService.class, service).create().startCommand(0, 1).get();
            // it works on a thread of its own
            Field f = IntentService.class.getDeclaredField("mServiceLooper");
            f.setAccessible(true);
            shadowOf((Looper) f.get(s)).idle();
        }
        idle();
    }

    /** A new dhikr of the kind offered first (salavat), 33 times. */
    static ActivityController<ZekrEditNewActivity> newDhikr() {
        ActivityController<ZekrEditNewActivity> screen = Robolectric.buildActivity(ZekrEditNewActivity.class,
                new Intent().putExtra("type", "new").putExtra("state", "add")).setup();
        ((EditText) screen.get().findViewById(R.id.edt_amount_zekr)).setText("33");
        return screen;
    }

    /** Opens the reminders hub, taps a card and returns the screen it opens. */
    static Activity fromHub(int card) throws Exception {
        ActivityController<ReminderActivity> hub = Robolectric.buildActivity(ReminderActivity.class).setup();
        click(hub.get(), card);
        Activity next = next(hub.get());
        hub.pause().stop();
        return next;
    }

    /** The hub's hadith card with nothing downloaded yet: the download runs, then the list opens. */
    static Activity download() throws Exception {
        ActivityController<ReminderActivity> hub = Robolectric.buildActivity(ReminderActivity.class).setup();
        click(hub.get(), R.id.hadis);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GetHadisDataIntentService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(GetHadisDataIntentService.class, service).create().startCommand(0, 1);
        Backend.await(() -> shadowOf(hub.get()).peekNextStartedActivity() != null);
        Activity list = next(hub.get());
        // hubs that other tests left open hear the same news and open lists of their own
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        hub.pause().stop();
        return list;
    }

    /** Opens the add screen, keeps only the given imams and subjects, and sets the time to now. */
    static Activity add(Activity list, List<String> imams, List<String> subjects) throws Exception {
        click(list, list.findViewById(R.id.addEventClick).getVisibility() == View.VISIBLE ? R.id.addEventClick : R.id.addEventClick2);
        Activity edit = next(list);
        choose(edit, R.id.rl_popup_from, imams);
        choose(edit, R.id.rl_popup_subject, subjects);
        time(edit.findViewById(R.id.timePicker), 0);
        return edit;
    }

    private static void choose(Activity edit, int field, List<String> keep) {
        click(edit, field);
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView rv = p.getContentView().findViewById(R.id.rv_hadis);
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        rv.layout(0, 0, 720, rv.getMeasuredHeight());
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            String title = ((TextView) row.findViewById(R.id.row_hadis_title)).getText().toString();
            ImageView check = row.findViewById(R.id.row_hadis_img);
            if (keep.contains(title) != (shadowOf(check.getDrawable()).getCreatedFromResId() == R.drawable.hadis_done_chk_bg))
                row.performClick();
        }
        p.getContentView().findViewById(R.id.rl_register_rv).performClick();
        idle();
    }

    /** The texts on the screen, messages included. */
    static List<String> texts(Activity a) {
        return Backend.shownTexts(a.getWindow().getDecorView());
    }
}
