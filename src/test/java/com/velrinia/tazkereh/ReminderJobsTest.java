/*
 * End-to-end Robolectric tests of the reminder screens. They add, edit and delete each kind of
 * reminder through the home screen, the reminder hub and the list screens, then fire the resulting
 * AlarmManager entries and check the notification, screen or follow-up alarm that results. Each
 * test starts from setUp's application context and Backend.start, reads scheduled alarms through
 * the alarm shadow, and reads stored reminders through a fresh MyDatabaseHelper. The small helpers
 * share one convention: every launched screen is taken from the shadow's queue of started intents,
 * so each expected start must be consumed in the order the app issues it.
 */
package com.velrinia.tazkereh;

import static com.velrinia.tazkereh.Backend.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.RemoteViewsService;
import android.widget.TimePicker;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.activity.AddEventReminderActivityNew;
import com.velrinia.tazkereh.activity.AllReminderListActivity;
import com.velrinia.tazkereh.activity.MonasebatMazhabiActivity;
import com.velrinia.tazkereh.activity.NamazEditActivityNew;
import com.velrinia.tazkereh.activity.ZekrActivity;
import com.velrinia.tazkereh.activity.AlarmDisplayActivity;
import com.velrinia.tazkereh.activity.HowToShowReminderActivity;
import com.velrinia.tazkereh.activity.SettingActivity2;
import com.velrinia.tazkereh.activity.popupNotificationActivity;
import com.velrinia.tazkereh.notification.FullScreenBroadcast;
import com.velrinia.tazkereh.notificationSami.ReminderAlarmManagerBroadcast;
import com.velrinia.tazkereh.notificationSami.SnoozeService;
import com.velrinia.tazkereh.activity.AddQuranReminderActivity;
import com.velrinia.tazkereh.activity.QuranContentNotifActivity;
import com.velrinia.tazkereh.activity.QuranReminderListActivity;
import com.velrinia.tazkereh.service_syncserver_m.FetchQuranDbService3;
import com.velrinia.tazkereh.activity.AddSadagheReminderActivityNew;
import com.velrinia.tazkereh.activity.SadagheReminderListActivity;
import com.velrinia.tazkereh.activity.payCharityActivity;
import com.velrinia.tazkereh.activity.AddFateheReminderActivityNew;
import com.velrinia.tazkereh.activity.FateheListActivity;
import com.velrinia.tazkereh.activity.FateheShowActivity;
import com.velrinia.tazkereh.activity.MainActivity;
import com.velrinia.tazkereh.activity.MyEventReminderActivity;
import com.velrinia.tazkereh.activity.ReminderActivity;
import com.velrinia.tazkereh.db.MyDatabaseHelper;
import com.velrinia.tazkereh.util.SharedPrefManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Calendar;
import java.util.List;

/** The reminder jobs, each from its start, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class ReminderJobsTest {
    /**
     * JUnit applies this rule to every test in the class. The many checks against todayAt(hour, 0)
     * depend on the clock the rule sets up, so tests that compare trigger times should not be run
     * without it.
     */
    @Rule
    public final TestRule localTimeAboutTen = Backend.localTimeAboutTen();
    /**
     * The application context, set again before each test and used for system services, string
     * resources and database helpers.
     */
    private Context ctx;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        Backend.start(ctx);
        // a player started before it has a sound only reports an error, as on a phone
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        // Any media source gets an empty MediaInfo, so setting a data source on a shadowed player
        // does not fail for a missing sound file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /**
     * Fetches the logged-in user's server events of one type as raw text. The token comes from
     * Backend.logIn, and eventReminderJob uses type 9.
     */
    private static String serverEvents(String token, int type) {
        return Backend.get(token, "api/UserEvents/Event?eventTypeId=" + type);
    }

    /**
     * A plain substring test on the raw response. Callers pass fragments such as "\"minute\":30"
     * or a title, so a match anywhere in the text counts.
     */
    private static boolean serverHas(String token, int type, String part) {
        return serverEvents(token, type).contains(part);
    }

    /**
     * getNextStartedActivity removes the intent it returns. Two start calls in a row therefore
     * expect two separate launches, and an unexpected launch left in the queue makes the next call
     * fail its class check.
     */
    private static <T extends Activity> ActivityController<T> start(Activity from, Class<T> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        // Launches made through the application context are queued on the application shadow
        // rather than on the activity, so that queue is tried second.
        if (i == null) i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), i);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        // The screen is built from the very intent the app sent, so extras such as the reminder
        // being edited reach it. setup() runs it up to resumed.
        return Robolectric.buildActivity(cls, i).setup();
    }

    /**
     * Same as start, for callers that do not need the controller to pause or resume the screen
     * later.
     */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        return start(from, cls).get();
    }

    /**
     * Every tap is followed by idle(100), so work the click posts has had its chance to run before
     * the caller checks state.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle(100);
    }

    /**
     * Only hour and minute are set. The add screens supply the date, or take it from the chosen
     * day chips.
     */
    private static void setTime(Activity a, int hour, int minute) {
        TimePicker tp = a.findViewById(R.id.timePicker);
        tp.setHour(hour);
        tp.setMinute(minute);
    }

    /**
     * Builds an exact trigger time for today in the default time zone, with seconds and
     * milliseconds zeroed. Example: todayAt(12, 0) is local midnight plus 43,200,000 ms. Tests
     * compare this value with == against triggerAtTime, so a scheduled alarm carrying stray
     * seconds would not match.
     */
    private static long todayAt(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** The scheduled alarms of one action. */
    private List<ShadowAlarmManager.ScheduledAlarm> alarms(String action) {
        // A new list is built on every call, so a count reflects the alarms pending right now;
        // cancelled alarms drop out. Matching is on the action of the intent saved inside each
        // PendingIntent, for example "Event", "Fatehe", "Sadaghe", "qurann" or "Snooze".
        List<ShadowAlarmManager.ScheduledAlarm> out = new java.util.ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
            if (action.equals(shadowOf(a.operation).getSavedIntent().getAction())) out.add(a);
        return out;
    }

    /** Fills an add screen opened from the list: title, optional repeat chip, time; saves and checks it closed. */
    private static void add(Activity list, Class<? extends Activity> cls, String title, int repeat, int hour, int minute) {
        // Opens the add screen that the list has just launched; the caller must have tapped the
        // list's add button first.
        add(next(list, cls), title, repeat, hour, minute);
    }

    /**
     * The title is typed before the repeat chip and the time. A repeat of 0 means no chip is
     * tapped, which leaves the screen's default or any days picked beforehand. The screen
     * finishing is the sign the save was accepted, and on failure the latest toast text is put in
     * the assertion message.
     */
    private static void add(Activity add, String title, int repeat, int hour, int minute) {
        ((EditText) add.findViewById(R.id.titleName)).setText(title);
        if (repeat != 0) click(add, repeat);
        setTime(add, hour, minute);
        click(add, R.id.save);
        assertTrue("not saved: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), add.isFinishing());
    }

    /**
     * Each call builds a new home screen and walks home, hub, then the chosen card. The list's
     * controller is returned so the caller can pause and resume it after an add screen closes.
     */
    private ActivityController<? extends Activity> hubTo(int card, Class<? extends Activity> cls) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(home, R.id.back_reminder);
        ReminderActivity hub = next(home, ReminderActivity.class);
        click(hub, card);
        return start(hub, cls);
    }

    /** The Quran is loaded once, from the home screen's Quran item. */
    private static void loadQuran() {
        // Tapping the home screen's Quran item queues a start of FetchQuranDbService3.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(home, R.id.ll_quran);
        Intent load;
        // Other services started earlier are taken from the queue and skipped until the Quran
        // loader turns up.
        do load = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!load.getComponent().getClassName().equals(FetchQuranDbService3.class.getName()));
        // The service is built by hand because Robolectric does not run started services by
        // itself. Backend.await then waits until the app has started some activity.
        Robolectric.buildService(FetchQuranDbService3.class, load).create().startCommand(0, 1);
        Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // That activity is dropped from the queue, so the next start() after loading does not pick
        // it up by mistake.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** The notification of the latest shown reminder. */
    private android.app.Notification lastNotification() {
        // The newest notification is taken to be last in the shadow's list. An empty list throws
        // instead of returning null.
        List<android.app.Notification> all = shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        return all.get(all.size() - 1);
    }

    /** Fatiha reminders for two people, an empty name refused; it fires and opens the Fatiha screen. */
    @Test
    public void fateheReminderJob() throws Exception {
        // The Fatiha screen shows verse text, so the Quran data is loaded before anything else.
        loadQuran();
        ActivityController<? extends Activity> listC = hubTo(R.id.fateheh, FateheListActivity.class);
        Activity list = listC.get();
        // Tapping the empty-list add button from the empty state launches the add screen that
        // `empty` picks up.
        click(list, R.id.emptyMessageadd);
        AddFateheReminderActivityNew empty = next(list, AddFateheReminderActivityNew.class);
        // Save with no name typed. The screen stays open, and this launch is never finished by the
        // test.
        click(empty, R.id.save);
        assertFalse(empty.isFinishing());
        // Pausing and resuming stands in for coming back to the list before the next add tap.
        listC.pause().resume();
        click(list, R.id.emptyMessageadd);
        // Once-only reminder at 12:00 (repeat 0). The next one repeats every day at 13:00.
        add(list, AddFateheReminderActivityNew.class, "پدربزرگ", 0, 12, 0);
        listC.pause().resume();
        click(list, R.id.addEventClick);
        add(list, AddFateheReminderActivityNew.class, "مادربزرگ", R.id.everyday, 13, 0);
        // Two rows stored and two "Fatehe" alarms pending, one per reminder. The refused empty
        // save added neither.
        assertEquals(2, new MyDatabaseHelper(ctx).getEventsFatehe().size());
        List<ShadowAlarmManager.ScheduledAlarm> fired = alarms("Fatehe");
        assertEquals(2, fired.size());

        // The 12:00 alarm is chosen by its exact time rather than by list position, since the
        // order of scheduled alarms is not relied on.
        ShadowAlarmManager.ScheduledAlarm noon = fired.stream().filter(a -> a.triggerAtTime == todayAt(12, 0)).findFirst().get();
        // Sending the PendingIntent stands in for the alarm going off.
        noon.operation.send();
        idle(100);
        android.app.Notification n = lastNotification();
        assertEquals(ctx.getString(R.string.fatehe_reminder), shadowOf(n).getContentTitle());
        // The notification's content intent is built straight into FateheShowActivity, as tapping
        // it would open it.
        Intent show = shadowOf(n.contentIntent).getSavedIntent();
        FateheShowActivity fatiha = Robolectric.buildActivity(FateheShowActivity.class, show).setup().get();
        assertEquals("فاتحه برای پدربزرگ", ((TextView) fatiha.findViewById(R.id.content_title)).getText().toString());
        // Both verse text views are joined so that the two fragments can be found wherever the
        // screen splits them.
        String verses = ((TextView) fatiha.findViewById(R.id.txt)).getText().toString() + ((TextView) fatiha.findViewById(R.id.txt2)).getText();
        assertTrue(verses, verses.contains("آیه ۲ سوره فاتحه") && verses.contains("الله الصَمد"));

        // chosen days (today) at 16:00; saved again at 9:00, already past today: refused, and leaving keeps the day's alarm
        listC.pause().resume();
        click(list, R.id.addEventClick);
        // The controller is kept so that the finished screen can be destroyed further down.
        ActivityController<AddFateheReminderActivityNew> addC = start(list, AddFateheReminderActivityNew.class);
        // Choosing specific days opens the week strip of day cells.
        click(addC.get(), R.id.selectday);
        RecyclerView strip = addC.get().findViewById(R.id.rv_days);
        // A 2000-pixel width lays out every cell of the strip, so findViewHolderForAdapterPosition
        // finds the holder at any weekday position instead of returning null.
        strip.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        strip.layout(0, 0, 2000, strip.getMeasuredHeight());
        // The adapter position is today's weekday as Util computes it from today's Julian day
        // number.
        strip.findViewHolderForAdapterPosition(com.velrinia.tazkereh.util.Util.getDayOfWeekFromJdn(com.velrinia.tazkereh.util.Util.getTodayJdn())).itemView.performClick();
        idle(100);
        // Repeat 0 here keeps the day picked in the strip as the only recurrence.
        add(addC.get(), "عمو", 0, 16, 0);
        addC.pause().stop().destroy(); // as the system does with a finished screen
        // One more "Fatehe" alarm, so 2 earlier plus 1 gives 3 pending.
        assertEquals(3, alarms("Fatehe").size());
        listC.pause().resume();
        idle(100);
        // Opening a row from the list launches the add screen in edit mode for that reminder.
        row(list.findViewById(R.id.myRecyclerView), "عمو").findViewById(R.id.mainLay).performClick();
        Activity edit = next(list, AddFateheReminderActivityNew.class);
        // Only the time changes, to 9:00; the test expects this save to be refused.
        setTime(edit, 9, 0);
        click(edit, R.id.save);
        // The refused save leaves the screen open; going back then must not cancel the reminder's
        // alarm, so the count stays at 3.
        assertFalse(edit.isFinishing());
        edit.onBackPressed();
        assertEquals(3, alarms("Fatehe").size());
    }

    /** Sadaqa reminders with an amount, one below the least amount refused; the pay action opens payCharityActivity. */
    @Test
    public void sadagheReminderJob() throws Exception {
        // No Quran loading is needed for sadaqa reminders.
        ActivityController<? extends Activity> listC = hubTo(R.id.sadagheh, SadagheReminderListActivity.class);
        Activity list = listC.get();
        click(list, R.id.emptyMessageadd);
        Activity add = next(list, AddSadagheReminderActivityNew.class);
        ((EditText) add.findViewById(R.id.titlemablagh)).setText("10000");
        ((EditText) add.findViewById(R.id.titleName)).setText("سلامتی");
        // An amount of 10000 is refused. The 50000 and 20000 saves below succeed, so the least
        // accepted amount lies above 10000.
        click(add, R.id.save);
        assertFalse(add.isFinishing());
        ((EditText) add.findViewById(R.id.titlemablagh)).setText("50000");
        // The amount field is not handled by add(), so it is set beforehand and only title, repeat
        // and time go through the helper.
        add(add, "سلامتی", 0, 12, 0);
        listC.pause().resume();
        click(list, R.id.addEventClick);
        add = next(list, AddSadagheReminderActivityNew.class);
        ((EditText) add.findViewById(R.id.titlemablagh)).setText("20000");
        // The second reminder is 20000, repeating every day at 13:00.
        add(add, "رفع بلا", R.id.everyday, 13, 0);
        assertEquals(2, new MyDatabaseHelper(ctx).getEventsSadaghe().size());
        List<ShadowAlarmManager.ScheduledAlarm> fired = alarms("Sadaghe");
        assertEquals(2, fired.size());

        // The 12:00 reminder is the one carrying 50000, which the pay intent is checked against
        // below.
        fired.stream().filter(a -> a.triggerAtTime == todayAt(12, 0)).findFirst().get().operation.send();
        idle(100);
        android.app.Notification n = lastNotification();
        assertEquals(ctx.getString(R.string.sadaghe_reminder), shadowOf(n).getContentTitle());
        // The first notification action carries the pay intent. It targets payCharityActivity with
        // the amount in the "mablagh" extra.
        Intent pay = shadowOf(n.actions[0].actionIntent).getSavedIntent();
        assertEquals(payCharityActivity.class.getName(), pay.getComponent().getClassName());
        // Building the pay screen from that intent checks only that it starts without throwing.
        assertEquals(50000, pay.getIntExtra("mablagh", 0));
        Robolectric.buildActivity(payCharityActivity.class, pay).setup();
    }

    /** Two Quran reading plans (verses, pages); the reminder opens the next portion and moves the plan on. */
    @Test
    public void quranReminderJob() throws Exception {
        loadQuran();
        ActivityController<? extends Activity> listC = hubTo(R.id.quran, QuranReminderListActivity.class);
        Activity list = listC.get();
        click(list, R.id.emptyMessageadd);
        Activity add = next(list, AddQuranReminderActivity.class);
        ((NumberPicker) add.findViewById(R.id.numberPicker)).setValue(3);
        // The first plan is 3 units a reading at 12:00, in the default unit; the test does not tap
        // R.id.safhe here.
        setTime(add, 12, 0);
        click(add, R.id.save);
        assertTrue(add.isFinishing());
        listC.pause().resume();
        click(list, R.id.addEventClick);
        add = next(list, AddQuranReminderActivity.class);
        // Tapping R.id.safhe switches the second plan to pages, stored with type "Page" at index
        // 1.
        click(add, R.id.safhe);
        setTime(add, 13, 0);
        click(add, R.id.save);
        MyDatabaseHelper db = new MyDatabaseHelper(ctx);
        assertEquals(2, db.getQuranReminderList().size());
        // Index 1 is assumed to be the later-added plan, so the check relies on the helper
        // returning plans in insertion order.
        assertEquals("Page", db.getQuranReminderList().get(1).getType());
        List<ShadowAlarmManager.ScheduledAlarm> plans = alarms("qurann");
        assertEquals(2, plans.size());

        // Only the 12:00 plan, the 3-unit one, is fired, twice in a row.
        ShadowAlarmManager.ScheduledAlarm noon = plans.stream().filter(a -> a.triggerAtTime == todayAt(12, 0)).findFirst().get();
        for (int day = 0; day < 2; day++) {
            noon.operation.send();
            idle(100);
            android.app.Notification n = lastNotification();
            assertEquals(ctx.getString(R.string.quran_reminder), shadowOf(n).getContentTitle());
            // The reading screen is opened from the notification's content intent, as a tap would
            // do.
            Activity read = Robolectric.buildActivity(QuranContentNotifActivity.class, shadowOf(n.contentIntent).getSavedIntent()).setup().get();
            RecyclerView verses = read.findViewById(R.id.rv_quran_content);
            // Each reading lists exactly the 3 units chosen on the picker.
            assertEquals(3, verses.getAdapter().getItemCount());
            // The stored position goes up by the plan's size on each firing: 2 after the first, 5
            // after the second.
            assertEquals(3 * day + 2, db.getQuranReminderList().get(0).getLastAyePAgeRead()); // the plan moved on
        }
    }

    /** The display mode chosen in the settings decides how a reminder shows; snooze (ten minutes) shows it again. */
    @Test
    public void displayModeAndSnoozeJob() throws Exception {
        // One once-only event at 12:00. The same alarm is fired again in each of the three display
        // modes.
        ActivityController<? extends Activity> listC = hubTo(R.id.myEvent, MyEventReminderActivity.class);
        click(listC.get(), R.id.emptyMessageadd);
        add(listC.get(), AddEventReminderActivityNew.class, "جلسه", 0, 12, 0);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms("Event").get(0);
        // The settings screen is built on its own rather than reached from home.
        Activity settings = Robolectric.buildActivity(SettingActivity2.class).setup().get();
        // The snooze length is chosen as ten minutes; the interval check below relies on it.
        click(settings, R.id.snooze);
        click(settings, R.id.ten);
        click(settings, R.id.doneSnooze);

        // The three arrays are read by index m: the mode tile to tap, the screen expected, and the
        // button on that screen that snoozes. Entry 0 means a plain notification, so shown[0] and
        // snoozeButton[0] are never read.
        int[] modes = {R.id.clickIcon2, R.id.clickIcon, R.id.clickIcon3};
        Class<?>[] shown = {null, popupNotificationActivity.class, AlarmDisplayActivity.class};
        // R.id.snooze is the popup's snooze button and R.id.again the full-screen one.
        int[] snoozeButton = {0, R.id.snooze, R.id.again};
        for (int m = 0; m < 3; m++) {
            click(settings, R.id.howToShow);
            Activity how = next(settings, HowToShowReminderActivity.class);
            click(how, modes[m]);
            click(how, R.id.save);
            // Tapping tile m stores m + 1, so clickIcon2, clickIcon and clickIcon3 map to 1, 2 and
            // 3.
            assertEquals(m + 1, SharedPrefManager.getHowToShowReminder(ctx));

            // Taken before firing, so the snooze time can be compared with now plus ten minutes.
            long before = System.currentTimeMillis();
            alarm.operation.send();
            idle(100);
            Intent snoozed;
            // In mode 1 the second notification action snoozes; its intent is handed to
            // SnoozeService, built by hand because Robolectric does not run it.
            if (m == 0) { // a notification whose snooze action runs SnoozeService
                // actions[1] is taken as the snooze action, as in mode 1 this notification carries
                // at least two actions.
                Intent service = shadowOf(lastNotification().actions[1].actionIntent).getSavedIntent();
                Robolectric.buildService(SnoozeService.class, service).create().startCommand(0, 1);
            } else {
                // Modes 2 and 3 open a screen from the application context instead of posting a
                // notification.
                Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                assertEquals(shown[m].getName(), started.getComponent().getClassName());
                Activity screen = Robolectric.buildActivity(shown[m].asSubclass(Activity.class), started).setup().get();
                click(screen, snoozeButton[m]);
                assertTrue(screen.isFinishing());
            }
            // The newest "Snooze" alarm is taken as the last in the list; earlier rounds may leave
            // older ones behind.
            ShadowAlarmManager.ScheduledAlarm again = alarms("Snooze").get(alarms("Snooze").size() - 1);
            // Ten minutes is 600,000 ms. A 5-second margin covers the gap between reading `before`
            // and scheduling.
            assertTrue(Math.abs(again.triggerAtTime - before - 10 * 60000L) < 5000);
            again.operation.send();
            idle(100);
            // Firing the snooze brings the reminder back in the same mode: the event notification
            // in mode 1, the same screen in modes 2 and 3.
            if (m == 0) assertEquals(ctx.getString(R.string.event_reminder), shadowOf(lastNotification()).getContentTitle());
            else assertEquals(shown[m].getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** The hub reaches every kind; the list of all reminders shows them and deletes one. */
    @Test
    public void allRemindersJob() throws Exception {
        // Controllers are kept for home and hub so both can be resumed after leaving them.
        ActivityController<MainActivity> homeC = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = homeC.get();
        click(home, R.id.back_reminder);
        ActivityController<ReminderActivity> hubC = start(home, ReminderActivity.class);
        ReminderActivity hub = hubC.get();
        // Eight cards, matched by index with the eight screens each should open.
        int[] cards = {R.id.myEvent, R.id.fateheh, R.id.sadagheh, R.id.quran, R.id.monasebat, R.id.zekr, R.id.namaz, R.id.reminerList};
        Class<?>[] screens = {MyEventReminderActivity.class, FateheListActivity.class, SadagheReminderListActivity.class,
                QuranReminderListActivity.class, MonasebatMazhabiActivity.class, ZekrActivity.class, NamazEditActivityNew.class, AllReminderListActivity.class};
        // Only the launch intent is checked, without building the screen; the intent is taken off
        // the queue each round so the next check sees the next launch.
        for (int i = 0; i < cards.length; i++) {
            click(hub, cards[i]);
            assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
            // Pausing and resuming the hub between taps mirrors coming back to it.
            hubC.pause().resume();
        }
        // One event and one Fatiha reminder, both at 12:00, are then added through the hub so the
        // all-reminders list has one entry in each section.
        click(hub, R.id.myEvent);
        Activity events = next(hub, MyEventReminderActivity.class);
        click(events, R.id.emptyMessageadd);
        add(events, AddEventReminderActivityNew.class, "دیدار", 0, 12, 0);
        hubC.pause().resume();
        click(hub, R.id.fateheh);
        Activity fatehes = next(hub, FateheListActivity.class);
        click(fatehes, R.id.emptyMessageadd);
        add(fatehes, AddFateheReminderActivityNew.class, "پدربزرگ", 0, 12, 0);

        // Home is resumed before tapping its all-reminders entry.
        homeC.pause().resume();
        click(home, R.id.allreminder);
        Activity all = next(home, AllReminderListActivity.class);
        RecyclerView rvEvent = all.findViewById(R.id.rv_event);
        assertEquals(1, rvEvent.getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) all.findViewById(R.id.rv_fatehe)).getAdapter().getItemCount());
        // Deleting from this screen asks for confirmation in a dialog, answered yes.
        row(rvEvent, "دیدار").findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_btn_yes).performClick();
        idle(100);
        assertEquals(0, new MyDatabaseHelper(ctx).getEventsEvent().size());
        // The event's database row and its alarm are both gone, the Fatiha reminder is untouched,
        // and the event section's label is hidden once the section is empty.
        assertEquals(0, alarms("Event").size());
        assertEquals(1, new MyDatabaseHelper(ctx).getEventsFatehe().size());
        assertEquals(View.GONE, all.findViewById(R.id.txt_event).getVisibility());
    }

    /** The reminders widget lists today's reminders, its add button opens the hub, a fired reminder refreshes it. */
    @Test
    public void remindersWidgetJob() throws Exception {
        // Two reminders for today: once at 12:00 and every day at 13:00.
        ActivityController<? extends Activity> listC = hubTo(R.id.myEvent, MyEventReminderActivity.class);
        click(listC.get(), R.id.emptyMessageadd);
        add(listC.get(), AddEventReminderActivityNew.class, "دیدار", 0, 12, 0);
        listC.pause().resume();
        click(listC.get(), R.id.addEventClick);
        add(listC.get(), AddEventReminderActivityNew.class, "ورزش", R.id.everyday, 13, 0);

        AppWidgetManager awm = AppWidgetManager.getInstance(ctx);
        // Robolectric's widget shadow creates the widget with the app's provider and layout,
        // returning its id.
        int id = shadowOf(awm).createWidget(SimpleAppWidgetList.class, R.layout.simple_widget4x1);
        // The row factory comes from the widget's RemoteViewsService, asked for this widget id as
        // a launcher would ask.
        RemoteViewsService.RemoteViewsFactory rows = Robolectric.buildService(MyWidgetRemoteViewsService.class).create().get()
                .onGetViewFactory(new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        // onCreate must run before getCount, since the factory's rows are read only after it.
        rows.onCreate();
        assertEquals(2, rows.getCount());
        // Applying row 1 inflates the second row, checking that the RemoteViews it returns can be
        // built.
        assertNotNull(rows.getViewAt(1).apply(ctx, null));

        // The add button on the widget's own view opens the reminder hub.
        shadowOf(awm).getViewFor(id).findViewById(R.id.addevent).performClick();
        assertEquals(ReminderActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // Firing the 12:00 event should make the app send a widget update to the provider for this
        // widget id.
        alarms("Event").stream().filter(a -> a.triggerAtTime == todayAt(12, 0)).findFirst().get().operation.send();
        idle(100);
        // The match requires the update action, the provider class and this widget id as the first
        // entry of the id array.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i ->
                AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(i.getAction()) && i.getComponent().getClassName().equals(SimpleAppWidgetList.class.getName())
                        && i.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)[0] == id));
    }

    /** A daily reminder begun last year, a day later in the year than today, is on the widget today. */
    @Test
    public void remindersWidgetKeepsADailyReminderFromLastYear() {
        // Today's Persian date, from Backend's Julian day number.
        calendar.PersianDate p = calendar.DateConverter.jdnToPersian(Backend.todayJdn());
        // Same month last year with the day capped at 29, which every Persian month has, then one
        // day later, converted to a Gregorian date. Example: day 15 of month 7 this year gives day
        // 16 of month 7 the year before.
        calendar.CivilDate start = calendar.DateConverter.jdnToCivil(calendar.DateConverter.persianToJdn(p.getYear() - 1, p.getMonth(), Math.min(p.getDayOfMonth(), 29)) + 1);
        // The reminder is written to the database directly at 13:00 on that date, with no alarm
        // set through the screens.
        new MyDatabaseHelper(ctx).insertEventEvent("5", 50, "ورزش", start.getYear(), start.getMonth(), start.getDayOfMonth(), 13, 0, "0", "0", "1");
        int id = shadowOf(AppWidgetManager.getInstance(ctx)).createWidget(SimpleAppWidgetList.class, R.layout.simple_widget4x1);
        RemoteViewsService.RemoteViewsFactory rows = Robolectric.buildService(MyWidgetRemoteViewsService.class).create().get()
                .onGetViewFactory(new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        rows.onCreate();
        // The widget must still list it today as its one row.
        assertEquals(1, rows.getCount());
    }

    /** Recurrence: every day, every week, every month and chosen days (saved again from the edit screen) as the add screen sets them first and the receiver sets the day's ones again. */
    @Test
    public void recurrenceRules() throws Exception {
        // Three repeating events at 13:00, 14:00 and 15:00, then one on chosen days at 16:00.
        ActivityController<? extends Activity> listC = hubTo(R.id.myEvent, MyEventReminderActivity.class);
        Activity list = listC.get();
        // Index i picks the chip and the hour 13 + i; the first add uses the empty-list button
        // because the list is still empty.
        int[] repeats = {R.id.everyday, R.id.everyweek, R.id.everymonth};
        for (int i = 0; i < 3; i++) {
            click(list, i == 0 ? R.id.emptyMessageadd : R.id.addEventClick);
            add(list, AddEventReminderActivityNew.class, "تکرار" + i, repeats[i], 13 + i, 0);
            listC.pause().resume();
        }
        // chosen days: today and, when the week strip has one, tomorrow
        click(list, R.id.addEventClick);
        // The controller is kept so the screen can be destroyed after it finishes.
        ActivityController<AddEventReminderActivityNew> addC = start(list, AddEventReminderActivityNew.class);
        Activity add = addC.get();
        click(add, R.id.selectday);
        // Today's position in the week strip, 0 to 6.
        int today = com.velrinia.tazkereh.util.Util.getDayOfWeekFromJdn(com.velrinia.tazkereh.util.Util.getTodayJdn());
        RecyclerView strip = add.findViewById(R.id.rv_days);
        // Tomorrow is picked only when today is not the last cell of the strip. Example: today 3
        // picks 3 and 4; today 6 picks only 6.
        for (int d = today; d <= Math.min(today + 1, 6); d++) {
            // Laid out again before each pick, since a click may rebind the strip.
            strip.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            strip.layout(0, 0, 2000, strip.getMeasuredHeight());
            strip.findViewHolderForAdapterPosition(d).itemView.performClick();
            idle(100);
        }
        // The number of days picked: 2 normally, 1 when today is the last cell.
        int chosen = Math.min(today + 1, 6) - today + 1;
        add(add, "روزهای من", 0, 16, 0);
        // Destroying the finished screen as the system would, before the list is resumed and the
        // reminder opened again.
        addC.pause().stop().destroy(); // as the system does with a finished screen
        // saved again unchanged from its edit screen: still one alarm a day
        listC.pause().resume();
        idle(100);
        // Opening the saved reminder and saving it unchanged must not add alarms on top of those
        // already set.
        row(list.findViewById(R.id.myRecyclerView), "روزهای من").findViewById(R.id.mainLay).performClick();
        // Repeat 0 and the same title and time leave the chosen days as stored.
        add(next(list, AddEventReminderActivityNew.class), "روزهای من", 0, 16, 0);

        // A fixed 24-hour step, used to place tomorrow's alarm and the monthly window.
        long day = AlarmManager.INTERVAL_DAY;
        List<ShadowAlarmManager.ScheduledAlarm> set = alarms("Event");
        // One alarm each for the three repeats plus one per chosen day. Example: 3 + 2 = 5 when
        // tomorrow was picked.
        assertEquals(3 + chosen, set.size());
        assertTrue(set.stream().anyMatch(a -> a.triggerAtTime == todayAt(13, 0))); // every day, from today
        assertTrue(set.stream().anyMatch(a -> a.triggerAtTime == todayAt(14, 0))); // this weekday
        assertTrue(set.stream().anyMatch(a -> a.triggerAtTime == todayAt(15, 0))); // this day of the month
        // With two days picked the latest 16:00 alarm is tomorrow's; with one it is today's.
        assertTrue(set.stream().anyMatch(a -> a.triggerAtTime == todayAt(16, 0) + (chosen - 1) * day));

        // the monthly one, once fired, is set again about a month later
        set.stream().filter(a -> a.triggerAtTime == todayAt(15, 0)).findFirst().get().operation.send();
        // The monthly alarm has just been sent; `now` is read after it so the window below is
        // measured from the firing.
        idle(100);
        long now = System.currentTimeMillis();
        // The next monthly alarm must fall between 27 and 32 days ahead, wide enough for any month
        // length.
        assertTrue(alarms("Event").stream().anyMatch(a -> a.triggerAtTime > now + 27 * day && a.triggerAtTime < now + 32 * day));

        // a reboot wipes the alarms; the receiver sets the day's ones again (DailyNotification, as on each new day)
        AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        // Only the alarms in the earlier snapshot are cancelled, standing in for a reboot clearing
        // them.
        for (ShadowAlarmManager.ScheduledAlarm a : set) am.cancel(a.operation);
        // The receiver is called directly with the boot action rather than through a broadcast.
        new ReminderAlarmManagerBroadcast().onReceive(ctx, new Intent(Intent.ACTION_BOOT_COMPLETED));
        List<ShadowAlarmManager.ScheduledAlarm> again = alarms("Event");
        for (int h = 13; h <= 16; h++) {
            long at = todayAt(h, 0);
            // Compared in whole seconds, so the alarms set again need only agree to the second
            // with todayAt. Each of 13, 14, 15 and 16 o'clock must be set again today.
            assertTrue(again.stream().anyMatch(a -> a.triggerAtTime / 1000 == at / 1000));
        }
    }

    /** Reminders on the last day of a 29-day Esfand and on the Nowruz after it, edited: the week strip shows that week's days, and one picked on the other side of the year's end is saved as that day. */
    @Test
    public void weekStripAcrossNowruz() throws Exception {
        // The search begins with next year's Persian calendar.
        int year = calendar.DateConverter.jdnToPersian(Backend.todayJdn()).getYear() + 1;
        // A year qualifies when the Esfand before its Nowruz has 29 days and Nowruz is neither the
        // first nor the last cell of the week strip, so its week has days on both sides of the
        // year's end.
        while (calendar.DateConverter.persianToJdn(year, 1, 1) - calendar.DateConverter.persianToJdn(year - 1, 12, 1) != 29
                || com.velrinia.tazkereh.util.Util.getDayOfWeekFromJdn(calendar.DateConverter.persianToJdn(year, 1, 1)) % 6 == 0) year++;
        // Nowruz as a Julian day number; the two edits below count days from it.
        long nowruz = calendar.DateConverter.persianToJdn(year, 1, 1);
        // A reminder on Nowruz is moved back to the first day of its week. Example: Nowruz in cell
        // 3 gives Nowruz - 3, a day in Esfand.
        pickInWeekStrip(nowruz, 11, nowruz - com.velrinia.tazkereh.util.Util.getDayOfWeekFromJdn(nowruz)); // the week's first day, in Esfand
        // A reminder on the last day of Esfand is moved to Nowruz + 1, which lies in the same week
        // because Nowruz is not the week's last cell.
        pickInWeekStrip(nowruz - 1, 12, nowruz + 1); // 2 Farvardin
    }

    /** Edits the reminder kept on day on: picks day pick in its week strip, checks the day shown, saves, and checks the day saved. */
    private void pickInWeekStrip(long on, int idAlarm, long pick) throws Exception {
        // Both days converted to Gregorian dates, which is the form the database stores.
        calendar.CivilDate c = calendar.DateConverter.jdnToCivil(on), p = calendar.DateConverter.jdnToCivil(pick);
        // The reminder is inserted directly at 10:00 on day `on`; idAlarm is both its id and part
        // of its title, so the row can be found and the record read back.
        new MyDatabaseHelper(ctx).insertEventEvent(String.valueOf(idAlarm), idAlarm, "روز " + idAlarm, c.getYear(), c.getMonth(), c.getDayOfMonth(), 10, 0, "0", "0", "0");
        ActivityController<? extends Activity> listC = hubTo(R.id.myEvent, MyEventReminderActivity.class);
        row(listC.get().findViewById(R.id.myRecyclerView), "روز " + idAlarm).findViewById(R.id.mainLay).performClick();
        Activity edit = next(listC.get(), AddEventReminderActivityNew.class);
        RecyclerView strip = edit.findViewById(R.id.rv_days);
        // A wide layout so every cell of the strip has a holder.
        strip.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        strip.layout(0, 0, 2000, strip.getMeasuredHeight());
        // The cell for `pick` sits at that day's weekday position in the strip.
        View cell = strip.findViewHolderForAdapterPosition(com.velrinia.tazkereh.util.Util.getDayOfWeekFromJdn(pick)).itemView;
        // The cell must show the Persian day of month of `pick`, showing the strip was built
        // around the reminder's own week.
        assertEquals(String.valueOf(calendar.DateConverter.jdnToPersian(pick).getDayOfMonth()), ((TextView) cell.findViewById(R.id.row_date)).getText().toString());
        cell.performClick();
        idle(100);
        add(edit, "روز " + idAlarm, 0, 10, 0);
        // The record is read back by its alarm id.
        com.velrinia.tazkereh.model.EventTable e = new MyDatabaseHelper(ctx).getMyEventEventByIdAlarm(idAlarm);
        // Both sides are joined as unpadded year-month-day, so the stored date must be exactly the
        // Gregorian date of `pick`.
        assertEquals(p.getYear() + "-" + p.getMonth() + "-" + p.getDayOfMonth(), e.getYear() + "-" + e.getMonth() + "-" + e.getDay());
    }

    /** Full-screen paths: a swipe or a tap to snooze sets the alarm again under the reminder's own id, so two snoozes both come back. */
    @Test
    public void fullScreenSnoozeKeepsId() throws Exception {
        // Sends the full-screen receiver a made-up reminder, notification id 4242, with the extras
        // it reads.
        ctx.sendBroadcast(new Intent(ctx, FullScreenBroadcast.class).putExtra("notifId", 4242).putExtra("className", "zekr")
                .putExtra("title", "یادآوری ذکر صلوات").putExtra("content", "100"));
        idle(100);
        // The receiver starts AlarmDisplayActivity, taken from the application's queue.
        Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(AlarmDisplayActivity.class, shown).setup().get();
        // A drag on the swipe view from x 300 to x 0 at y 10. All three events share one
        // timestamp, so only position decides the gesture.
        View swipe = screen.findViewById(R.id.swipe_view);
        long t = android.os.SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{android.view.MotionEvent.ACTION_DOWN, 300}, {android.view.MotionEvent.ACTION_MOVE, 100}, {android.view.MotionEvent.ACTION_UP, 0}})
            swipe.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, e[0], e[1], 10, 0));
        idle(100);
        // A swipe must schedule a snooze whose PendingIntent request code is the reminder's own id
        // 4242 and whose intent is marked with source "snooze".
        assertTrue(shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().stream()
                .anyMatch(a -> shadowOf(a.operation).getRequestCode() == 4242 && "snooze".equals(shadowOf(a.operation).getSavedIntent().getStringExtra("source"))));

        // two event reminders at one minute, shown full screen, both snoozed
        SharedPrefManager.setHowToShowReminder(ctx, 3);
        // Display mode 3 was stored first, so the two events below are shown full screen.
        ActivityController<? extends Activity> listC = hubTo(R.id.myEvent, MyEventReminderActivity.class);
        click(listC.get(), R.id.emptyMessageadd);
        add(listC.get(), AddEventReminderActivityNew.class, "دیدار", 0, 12, 0);
        listC.pause().resume();
        click(listC.get(), R.id.addEventClick);
        add(listC.get(), AddEventReminderActivityNew.class, "ورزش", 0, 12, 0);
        // Both events are due at 12:00. Each is fired, its screen opened from the started intent,
        // and snoozed with the again button.
        for (ShadowAlarmManager.ScheduledAlarm a : alarms("Event")) {
            a.operation.send();
            idle(100);
            // The next started activity belongs to the alarm just fired, since each is taken right
            // after its send.
            Activity full = Robolectric.buildActivity(AlarmDisplayActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
            click(full, R.id.again);
        }
        // Exactly two snooze alarms: if both used one request code, the second would replace the
        // first.
        List<ShadowAlarmManager.ScheduledAlarm> snoozes = alarms("Snooze");
        assertEquals(2, snoozes.size());
        // The content extras of the screens that come back are collected; two distinct values show
        // each reminder returned as itself.
        java.util.Set<String> back = new java.util.HashSet<>();
        for (ShadowAlarmManager.ScheduledAlarm a : snoozes) {
            a.operation.send();
            idle(100);
            back.add(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("content"));
        }
        assertEquals(2, back.size());
    }

    /** Hub, list, add two events (one once, one every day), an empty title refused, fire, edit, delete. */
    @Test
    public void eventReminderJob() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The logged-in token is used only to read the server's copy of the events.
        String token = Backend.logIn(ctx);
        click(home, R.id.back_reminder);
        ReminderActivity hub = next(home, ReminderActivity.class);
        click(hub, R.id.myEvent);
        ActivityController<MyEventReminderActivity> listC = start(hub, MyEventReminderActivity.class);
        MyEventReminderActivity list = listC.get();
        click(list, R.id.emptyMessageadd);
        AddEventReminderActivityNew add = next(list, AddEventReminderActivityNew.class);

        // The stored count is checked as well, so a refused save must not write a row.
        click(add, R.id.save); // empty title: refused, nothing stored
        assertFalse(add.isFinishing());
        assertEquals(0, new MyDatabaseHelper(ctx).getEventsEvent().size());

        ((EditText) add.findViewById(R.id.titleName)).setText("دیدار");
        setTime(add, 12, 0);
        click(add, R.id.save);
        assertTrue(add.isFinishing());
        // With no other "Event" alarm pending yet, index 0 is this reminder's alarm; the equality
        // checks it was set for exactly 12:00 today.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms("Event").get(0);
        assertEquals(todayAt(12, 0), alarm.triggerAtTime);

        listC.pause().resume();
        click(list, R.id.addEventClick);
        add = next(list, AddEventReminderActivityNew.class);
        ((EditText) add.findViewById(R.id.titleName)).setText("ورزش");
        // The second reminder repeats every day, at 13:30.
        click(add, R.id.everyday);
        setTime(add, 13, 30);
        click(add, R.id.save);
        assertTrue(add.isFinishing());
        assertEquals(2, alarms("Event").size());
        assertEquals(2, new MyDatabaseHelper(ctx).getEventsEvent().size());
        // Two "userEventId" keys split the response into three parts, meaning both events have
        // reached the server.
        Backend.await(() -> serverEvents(token, 9).split("userEventId").length == 3);

        // the first fires at its time: a notification (display mode 1)
        alarm.operation.send();
        // Display mode 1 posts a notification; exactly one exists after the first firing.
        idle(100);
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        assertEquals(ctx.getString(R.string.event_reminder), shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentTitle());

        // both listed
        listC.pause().resume();
        idle(100);
        // The list shows both reminders after resuming.
        RecyclerView rv = list.findViewById(R.id.myRecyclerView);
        assertEquals(2, rv.getAdapter().getItemCount());

        // edit the first: 12:30, rescheduled under the same alarm and sent to the server
        row(rv, "یادآوری دیدار").findViewById(R.id.mainLay).performClick();
        // Its time moved to 12:30. The alarm is set again for 12:30, and the server copy must come
        // to contain minute 30.
        add = next(list, AddEventReminderActivityNew.class);
        setTime(add, 12, 30);
        click(add, R.id.save);
        assertTrue(add.isFinishing());
        assertTrue(alarms("Event").stream().anyMatch(a -> a.triggerAtTime == todayAt(12, 30)));
        Backend.await(() -> serverHas(token, 9, "\"minute\":30"));

        // edit it again with the title cleared: refused, and leaving keeps its alarm
        listC.pause().resume();
        // The title is cleared on a new edit, and the save is expected to be refused.
        idle(100);
        row(rv, "یادآوری دیدار").findViewById(R.id.mainLay).performClick();
        add = next(list, AddEventReminderActivityNew.class);
        ((EditText) add.findViewById(R.id.titleName)).setText("");
        click(add, R.id.save);
        assertFalse(add.isFinishing());
        // Going back after the refusal must leave the 12:30 alarm in place.
        add.onBackPressed();
        assertTrue(alarms("Event").stream().anyMatch(a -> a.triggerAtTime == todayAt(12, 30)));

        // delete it: off the list, its alarm cancelled, gone from the server
        listC.pause().resume();
        // Delete mode is entered, the row is checked, the delete is confirmed, and the dialog
        // answered yes.
        idle(100);
        click(list, R.id.delete_lay);
        ((CheckBox) row(rv, "یادآوری دیدار").findViewById(R.id.checkboxq)).setChecked(true);
        click(list, R.id.delete_Final);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_btn_yes).performClick();
        idle(100);
        // One event remains, in the database and among alarms, and the deleted title must
        // disappear from the server.
        assertEquals(1, new MyDatabaseHelper(ctx).getEventsEvent().size());
        assertEquals(1, alarms("Event").size());
        Backend.await(() -> !serverHas(token, 9, "دیدار"));
    }

    /** An edit saved with the title cleared is refused, and the sadaqa reminder still fires at its time. */
    @Test
    public void sadagheEditRefusedKeepsAlarm() throws Exception {
        // One sadaqa reminder of 50000 at 12:00, then edited with its title cleared.
        ActivityController<? extends Activity> listC = hubTo(R.id.sadagheh, SadagheReminderListActivity.class);
        Activity list = listC.get();
        click(list, R.id.emptyMessageadd);
        Activity add = next(list, AddSadagheReminderActivityNew.class);
        ((EditText) add.findViewById(R.id.titlemablagh)).setText("50000");
        add(add, "سلامتی", 0, 12, 0);
        listC.pause().resume();
        idle(100);
        // The list is laid out and the row opened in edit mode.
        row(list.findViewById(R.id.myRecyclerView), "سلامتی").findViewById(R.id.mainLay).performClick();
        Activity edit = next(list, AddSadagheReminderActivityNew.class);
        ((EditText) edit.findViewById(R.id.titleName)).setText("");
        click(edit, R.id.save);
        assertFalse(edit.isFinishing());
        // finish() stands in for leaving the screen; the 12:00 alarm must still be pending.
        edit.finish();
        assertTrue(alarms("Sadaghe").stream().anyMatch(a -> a.triggerAtTime == todayAt(12, 0)));
    }

    /** The display-mode screen saved without a tap keeps the mode the user had chosen. */
    @Test
    public void displayModeKeptWhenSavedUntouched() throws Exception {
        // Mode 3 is stored before the screen opens; saving with no tile tapped must keep it.
        SharedPrefManager.setHowToShowReminder(ctx, 3);
        Activity settings = Robolectric.buildActivity(SettingActivity2.class).setup().get();
        click(settings, R.id.howToShow);
        click(next(settings, HowToShowReminderActivity.class), R.id.save);
        assertEquals(3, SharedPrefManager.getHowToShowReminder(ctx));
    }

    /** After a plan is deleted, a new plan edited later leaves the other plans as they were. */
    @Test
    public void quranEditAfterDeleteKeepsOthers() throws Exception {
        ActivityController<? extends Activity> listC = hubTo(R.id.quran, QuranReminderListActivity.class);
        Activity list = listC.get();
        // Each pair is a size and an hour: 3 at 12, 5 at 13, 7 at 14.
        int[][] plans = {{3, 12}, {5, 13}, {7, 14}};
        for (int[] plan : plans) {
            // The first plan, size 3, is added from the empty list; the others use the add button.
            click(list, plan[0] == 3 ? R.id.emptyMessageadd : R.id.addEventClick);
            Activity add = next(list, AddQuranReminderActivity.class);
            ((NumberPicker) add.findViewById(R.id.numberPicker)).setValue(plan[0]);
            setTime(add, plan[1], 0);
            click(add, R.id.save);
            listC.pause().resume();
            // A longer idle after each save, letting the list's delayed work finish before rows
            // are read.
            idle(2500);
            // The plan of size 3 is deleted right after the second plan is added; rows are found
            // by titles containing the plan's size.
            if (plan[0] == 5) { // the first plan deleted
                RecyclerView rv = list.findViewById(R.id.myRecyclerView);
                click(list, R.id.delete_lay);
                ((CheckBox) row(rv, "قرائت 3").findViewById(R.id.checkboxq)).setChecked(true);
                click(list, R.id.delete_Final);
                ShadowDialog.getLatestDialog().findViewById(R.id.rl_btn_yes).performClick();
                idle(100);
            }
        }
        // The size-7 plan is then moved to 15:00. The size-5 plan must keep 13:00 and the size-7
        // plan must hold 15:00.
        row(list.findViewById(R.id.myRecyclerView), "قرائت 7").findViewById(R.id.mainLay).performClick();
        Activity edit = next(list, AddQuranReminderActivity.class);
        setTime(edit, 15, 0);
        click(edit, R.id.save);
        List<com.velrinia.tazkereh.model.quran.QuranReminderTable> left = new MyDatabaseHelper(ctx).getQuranReminderList();
        assertTrue(left.stream().anyMatch(q -> q.getHour() == 13 && q.getNum() == 5));
        assertTrue(left.stream().anyMatch(q -> q.getHour() == 15 && q.getNum() == 7));
    }

    /** Suras chosen after a search are saved as themselves, and one unchecked again is not saved. */
    @Test
    public void quranChosenSurasSaved() throws Exception {
        // A new plan whose suras are chosen in a popup list.
        ActivityController<? extends Activity> listC = hubTo(R.id.quran, QuranReminderListActivity.class);
        click(listC.get(), R.id.emptyMessageadd);
        Activity add = next(listC.get(), AddQuranReminderActivity.class);
        // R.id.allquran opens the popup, read from Robolectric's latest popup window.
        click(add, R.id.allquran);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((RadioButton) pop.findViewById(R.id.radioButton2)).setChecked(true);
        SearchView search = pop.findViewById(R.id.search);
        ListView suras = pop.findViewById(R.id.listview);
        // Row 0 of the filtered list is the searched sura, sura number 2.
        search.setQuery("بقره", false); // sura 2, the first row found
        // Positions passed to tick are positions in the list as currently shown, so index 0 here
        // is the filtered row.
        tick(suras, 0);
        search.setQuery("", false);
        tick(suras, 2); // sura 3, then unchecked again
        // The second tap on the same row unchecks sura 3.
        tick(suras, 2);
        click(add, R.id.save);
        assertTrue(add.isFinishing());
        // Only sura 2 may be saved: one entry, number 2.
        List<com.velrinia.tazkereh.model.quran.QuranSoorehReminderTable> saved = new MyDatabaseHelper(ctx).getSoorehList();
        assertEquals(1, saved.size());
        assertEquals(2, saved.get(0).getNum());
    }

    /** An occasion deleted from the list of all reminders leaves the other occasion listed with its date. */
    @Test
    public void allRemindersOccasionDeleted() throws Exception {
        MyDatabaseHelper db = new MyDatabaseHelper(ctx);
        // Two occasions inserted directly, the second at 13:05.
        db.insertMonasebat("1", 71, "عاشورا", 2030, 5, 1, 12, 0);
        db.insertMonasebat("2", 72, "عید غدیر", 2030, 6, 2, 13, 5);
        // The all-reminders screen is built directly, with no navigation.
        ActivityController<AllReminderListActivity> allC = Robolectric.buildActivity(AllReminderListActivity.class).setup();
        RecyclerView rv = allC.get().findViewById(R.id.rv_monasebat);
        // The first occasion is deleted and the dialog answered yes.
        row(rv, "عاشورا").findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_btn_yes).performClick();
        idle(100);
        assertEquals(1, db.getMonasebats().size());
        assertEquals(1, rv.getAdapter().getItemCount());
        // The remaining row's time text ends with 13:05, the stored hour and two-digit minute.
        assertTrue(((TextView) row(rv, "عید غدیر").findViewById(R.id.time)).getText().toString().endsWith("13:05"));
    }

    /** Taps the checkbox of a row of a list shown in a popup, laid out as on a phone. */
    private static void tick(ListView list, int position) {
        // A fixed 1000 by 4000 layout, so the rows the test taps are laid out as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        // Child views cover only the visible rows, so the list position is shifted by the first
        // visible position.
        list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.checkBox).performClick();
    }

    /**
     * Finds the laid-out row of a RecyclerView whose reminderTitle contains the given text.
     */
    private static View row(RecyclerView rv, String title) {
        // An unspecified height lets the view take the height its rows need, so the rows are
        // present as children to search.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 1000, rv.getMeasuredHeight());
        // The first match wins, so a title that is part of another row's title can pick the wrong
        // row.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i);
            TextView t = v.findViewById(R.id.reminderTitle);
            // Rows lacking a reminderTitle view are skipped.
            if (t != null && t.getText().toString().contains(title)) return v;
        }
        // On no match, every row's title is joined with '|' for the failure message.
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) b.append(((TextView) rv.getChildAt(i).findViewById(R.id.reminderTitle)).getText()).append('|');
        // The message gives the adapter's item count next to the titles found, which shows whether
        // the row was missing or not laid out.
        throw new AssertionError("no row " + title + " in " + rv.getAdapter().getItemCount() + ": " + b);
    }
}
