/*
 * Drives the app's account flows end to end under Robolectric: login by SMS code with optional
 * name entry, logging out, syncing reminders and settings to StubServer, restoring them at a later
 * login, and the share, rate, update and battery-help screens. Each test starts from setUp, which
 * takes the application context, calls Backend.start and opens the SQLite helper and two Room
 * databases that the assertions read. The helpers chain into flows. logIn types the phone, reads
 * the code StubServer recorded, fills the five boxes and gives a name if asked, then runs the
 * restore services and returns the MainActivity that was started. logOut confirms exit, calls
 * Backend.start again and returns the new LogInActivity. Robolectric does not run started
 * activities, services or scheduled jobs by itself, so next, runService and runJob take them from
 * the shadows and drive them in the order the app would.
 */
package com.velrinia.tazkereh.account;

import static com.velrinia.tazkereh.Backend.idle;
import static com.velrinia.tazkereh.Backend.newPhone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import androidx.room.Room;

import com.velrinia.tazkereh.Backend;
import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.HowToShowReminderActivity;
import com.velrinia.tazkereh.activity.LogInActivity;
import com.velrinia.tazkereh.activity.MainActivity;
import com.velrinia.tazkereh.activity.SettingActivity2;
import com.velrinia.tazkereh.activity.ZekrActivity;
import com.velrinia.tazkereh.db.MyDatabaseHelper;
import com.velrinia.tazkereh.dbroom.AppDatabase;
import com.velrinia.tazkereh.dbroom.models.ZekrModel;
import com.velrinia.tazkereh.dbroom.models.hadismodel.HadisDaysModel;
import com.velrinia.tazkereh.fragment.EnterNameFragment;
import com.velrinia.tazkereh.fragment.LogInFragment;
import com.velrinia.tazkereh.fragment.SendSmsFragment;
import com.velrinia.tazkereh.model.EventTable;
import com.velrinia.tazkereh.notification.Notification;
import com.velrinia.tazkereh.notificationSami.SetAllREminder;
import com.velrinia.tazkereh.notificationSami.UpdateServerService;
import com.velrinia.tazkereh.notificationSami.getDataFromService;
import com.velrinia.tazkereh.service_syncserver_m.OldVersionGetDataService;
import com.velrinia.tazkereh.service_syncserver_m.UpdateSyncReminderService;
import com.velrinia.tazkereh.util.Constants;
import com.velrinia.tazkereh.util.SharedPrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

import stubserver.StubServer;

/**
 * Login by SMS code, sync, settings, log out, share/rate/update and battery help, each
 * from its start, with the server stand-in on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * The application context, shared by every helper and test in this class.
     */
    private Context ctx;
    /**
     * SQLite helper that the assertions use to read event reminders, the stored user name and the
     * phone.
     */
    private MyDatabaseHelper db;
    /**
     * Room databases opened by file name; allowMainThreadQueries lets the assertions query them
     * directly from the test thread.
     */
    private AppDatabase zekr, zekrIds;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        // Runs before any screen is built, so every request the app makes in a test goes to
        // StubServer from the start.
        Backend.start(ctx);
        db = new MyDatabaseHelper(ctx);
        zekr = Room.databaseBuilder(ctx, AppDatabase.class, "zekrmodel").allowMainThreadQueries().build();
        zekrIds = Room.databaseBuilder(ctx, AppDatabase.class, "zekrupdateiddbmodel").allowMainThreadQueries().build();
    }

    /**
     * setText fires the EditText's text watchers without focus or key events, so the screen reacts
     * as if the user had typed.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        // performClick runs the click listener synchronously on the calling thread.
        a.findViewById(id).performClick();
        // Lets work that the click posted run, so a fragment, dialog or started activity exists by
        // the time the caller checks for it.
        idle();
    }

    /** The screen of this class that the app started last (others started on the way are passed over). */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        // found keeps the last match, so if the class was started twice the latest intent wins.
        Intent i, found = null;
        // The whole queue is drained, matches or not, so a later call sees only activities started
        // after this one.
        while ((i = shadowOf(from).getNextStartedActivity()) != null)
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) found = i;
        assertNotNull(cls.getSimpleName() + " not started", found);
        // setup() takes the new screen through create, start and resume, so its views and on-start
        // work are ready when it is returned.
        return Robolectric.buildActivity(cls, found).setup().get();
    }

    static boolean showing(Activity a, Class<?> fragment) {
        // Looks the fragment up by a tag equal to its full class name, so a fragment added under
        // any other tag reads as not showing. The cast makes this valid only for a LogInActivity.
        return ((LogInActivity) a).getSupportFragmentManager().findFragmentByTag(fragment.getName()) != null;
    }

    /** On the login screen: phone, the code the stand-in sent, the name if asked; returns home. */
    MainActivity logIn(LogInActivity login, String phone, String name) throws Exception {
        // The code from any earlier request is kept so the wait below ends only when a new code
        // arrives; on a second login with the same phone, the old code would otherwise satisfy it
        // at once.
        String old = StubServer.lastCode(phone);
        type(login, R.id.enter_phone, phone);
        click(login, R.id.reciveCodelay);
        Backend.await(() -> !Objects.equals(StubServer.lastCode(phone), old));
        assertTrue(showing(login, SendSmsFragment.class));
        String code = StubServer.lastCode(phone);
        // The code is spread over five single-character boxes, for example "40719" becomes "4",
        // "0", "7", "1", "9", so it must be exactly five characters long.
        int[] boxes = {R.id.num1, R.id.num2, R.id.num3, R.id.num4, R.id.num5};
        for (int k = 0; k < 5; k++) type(login, boxes[k], code.substring(k, k + 1));
        // R.id.layout submits the code typed into the boxes.
        click(login, R.id.layout);
        // A known number goes straight to home (an activity start), while a new number is shown
        // EnterNameFragment; either one ends the wait. Peeking leaves the start in the queue for
        // next().
        Backend.await(() -> shadowOf(login).peekNextStartedActivity() != null || showing(login, EnterNameFragment.class));
        // A null name means the caller expects a known number, and the name step is skipped.
        if (name != null) {
            assertTrue(showing(login, EnterNameFragment.class));
            type(login, R.id.enter_phone, name);
            click(login, R.id.lay);
            Backend.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        }
        // the restore services SendSmsFragment started
        runService(getDataFromService.class);
        runService(OldVersionGetDataService.class);
        return next(login, MainActivity.class);
    }

    void runService(Class<? extends Service> cls) throws Exception {
        Intent i;
        // Services of other classes that come before the match are taken off the queue and lost to
        // later calls, so callers run services in the order the app started them.
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (i.getComponent().getClassName().equals(cls.getName())) {
                // its work runs here, then its answers arrive, as before the user goes on
                Service s = Robolectric.buildService(cls, i).create().get();
                // onHandleIntent is protected, so it is called through reflection, with the intent
                // the app actually sent.
                Method m = cls.getDeclaredMethod("onHandleIntent", Intent.class);
                m.setAccessible(true);
                m.invoke(s, i);
                // Waits for the answers to the requests the service made, so their results are
                // stored before the caller asserts on them.
                Backend.awaitCalls(ctx);
                return;
            }
        }
        // Reached once the queue is empty and no intent named this class.
        throw new AssertionError(cls.getSimpleName() + " not started");
    }

    /** Runs a JobIntentService the app enqueued, through its onHandleWork. */
    void runJob(Class<? extends Service> cls, int jobId) throws Exception {
        JobScheduler js = ctx.getSystemService(JobScheduler.class);
        // jobId must be the id the app enqueued this service under; the tests use 2 for
        // UpdateServerService and 3 for UpdateSyncReminderService.
        JobInfo job = js.getPendingJob(jobId);
        assertNotNull(cls.getSimpleName() + " not enqueued", job);
        assertEquals(cls.getName(), job.getService().getClassName());
        // Cancelling removes the pending job, so a later enqueue under the same id is found again
        // by the next runJob instead of this stale one.
        js.cancel(jobId);
        Service s = Robolectric.buildService(cls).create().get();
        Method m = cls.getDeclaredMethod("onHandleWork", Intent.class);
        m.setAccessible(true);
        // The work runs with a bare intent, so any extras the app put in its enqueued work are not
        // seen here.
        m.invoke(s, new Intent(ctx, cls));
    }

    /** A guest logs out from the drawer: the login screen, after which home starts anew (first run). */
    LogInActivity loggedOut() {
        // The drawer logout from a fresh home gives each test a login screen that starts from a
        // logged-out state.
        return logOut(guestHome());
    }

    MainActivity guestHome() {
        // Built with no intent; whether it shows a guest or a user depends only on the stored
        // settings at that moment.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    LogInActivity fromDrawerHeader(MainActivity home) {
        // The drawer header's name opens the login screen, which for a logged-in user starts on
        // EnterNameFragment (see logInByCode).
        click(home, R.id.edit_name);
        return next(home, LogInActivity.class);
    }

    void addLocalReminders(String... titles) {
        // Rows get ids "local0", "local1" and so on, with request codes from 700 upward; two
        // titles give local0/700 and local1/701. A sync is seen to have finished when these ids no
        // longer start with "local".
        for (int i = 0; i < titles.length; i++) db.insertEventEvent("local" + i, 700 + i, titles[i], 2026, 12, 20, 8, 30, "0", "0", "1");
        // Exactly one zekr row is added, whatever the number of titles.
        zekr.zekrDaysDao().insertAll(new ZekrModel(7, 15, "صلوات", "100", "شنبه", 7, 0, 1, 30, "دی", 27, 10, 1405,
                17, 1, 2027, 900, false, true, false, false, "zekr1"));
        // The sync flag makes the home screen show its sync button, which
        // syncReplacesTheServerCopy checks is visible.
        SharedPrefManager.setFlagSynch(ctx, true);
    }

    /** Clicks the button of the dialog on show that has it. */
    static void yes(int id) {
        Dialog d = dialogWith(id);
        assertNotNull("no dialog with that button", d);
        // Clicks the view found in the dialog itself, not in the activity, since dialog buttons
        // are not in the activity's view tree.
        d.findViewById(id).performClick();
        idle();
    }

    /** Log out from the drawer: exit, then yes. Returns the login screen it opens. */
    LogInActivity logOut(MainActivity home) {
        click(home, R.id.exit);
        // R.id.rl_btn_yes is the confirm button of the exit dialog.
        yes(R.id.rl_btn_yes);
        // logging out clears the settings file, the server address with it; point it back at the stand-in
        Backend.start(ctx);
        return next(home, LogInActivity.class);
    }

    static void menu(Activity a, int row) {
        ListView menu = a.findViewById(R.id.lst_menu_items);
        // A fresh row view is built from the adapter and passed with position and id both equal to
        // row. The tests use row 2 for settings, 3 share, 4 rate and 5 update.
        menu.performItemClick(menu.getAdapter().getView(row, null, menu), row, row);
        idle();
    }

    /** The dialog on show that holds this view, or null. */
    static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches from the newest shown dialog back, so when several hold the view, the latest
        // open one is returned; dismissed ones are skipped.
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i);
        return null;
    }

    @Test
    public void logInByCode() throws Exception {
        MainActivity home = guestHome();
        LogInActivity login = fromDrawerHeader(home);
        // an empty phone number: the button does nothing
        click(login, R.id.reciveCodelay);
        assertFalse(showing(login, SendSmsFragment.class));

        String phone = newPhone();
        type(login, R.id.enter_phone, phone);
        click(login, R.id.reciveCodelay);
        // Waiting for the code StubServer recorded shows that the request reached it.
        Backend.await(() -> StubServer.lastCode(phone) != null);
        // no code yet: nothing is sent
        click(login, R.id.layout);
        assertEquals(View.GONE, login.findViewById(R.id.loading).getVisibility());
        // a wrong code: the boxes turn red and no token is kept
        String wrong = StubServer.lastCode(phone).equals("11111") ? "22222" : "11111";
        int[] boxes = {R.id.num1, R.id.num2, R.id.num3, R.id.num4, R.id.num5};
        for (int k = 0; k < 5; k++) type(login, boxes[k], wrong.substring(k, k + 1));
        click(login, R.id.layout);
        Backend.await(() -> login.findViewById(R.id.error_mess).getVisibility() == View.VISIBLE);
        assertTrue(SharedPrefManager.isGuest(ctx));
        // A rejected code leaves the user a guest with an empty token.
        assertEquals("", SharedPrefManager.getTokenAuthorization(ctx));
        // the right code: a new user is asked for a name, then home
        for (int k = 0; k < 5; k++) type(login, boxes[k], StubServer.lastCode(phone).substring(k, k + 1));
        click(login, R.id.layout);
        Backend.await(() -> showing(login, EnterNameFragment.class));
        assertFalse(SharedPrefManager.isGuest(ctx));
        // The accepted code stores a token of 32 characters before the name is asked for.
        assertEquals(32, SharedPrefManager.getTokenAuthorization(ctx).length());
        type(login, R.id.enter_phone, "زهرا");
        click(login, R.id.lay);
        Backend.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        // The name is stored locally before the restore services run.
        assertEquals("زهرا", db.getUserName());
        runService(getDataFromService.class);
        runService(OldVersionGetDataService.class);
        home = next(login, MainActivity.class);

        // a second user on this phone, after the first logs out
        LogInActivity out = logOut(home);
        assertTrue(SharedPrefManager.isGuest(ctx));
        String phone2 = newPhone();
        // A second number on the same phone gets a fresh code and its own name.
        home = logIn(out, phone2, "رضا");
        assertEquals(phone2, db.getPhone());
        // logged in, the drawer header edits the name
        LogInActivity edit = fromDrawerHeader(home);
        assertTrue(showing(edit, EnterNameFragment.class));
        type(edit, R.id.enter_phone, "رضا احمدی");
        click(edit, R.id.lay);
        // An edit from the drawer is saved locally once its request ends, and only then does home
        // open again.
        Backend.await(() -> "رضا احمدی".equals(db.getUserName()));
        home = next(edit, MainActivity.class);
        // the first user again: known to the server, so home at once, with the name the server kept
        home = logIn(logOut(home), phone, null);
        // The name is the first user's name as the server kept it, not the one left over from the
        // second user.
        assertEquals("زهرا", db.getUserName());
        assertEquals(phone, db.getPhone());
        // or on as a guest
        LogInActivity again = logOut(home);
        // Choosing guest stores the guest name and starts home with no code.
        click(again, R.id.guest);
        assertTrue(SharedPrefManager.isGuest(ctx));
        assertEquals("مهمان", db.getUserName());
        next(again, MainActivity.class);
    }

    @Test
    public void aKnownNumberWhoseAnswerComesOffline() throws Exception {
        String phone = newPhone();
        Backend.logIn(ctx, phone); // known to the server, which answers its register with 409
        LogInActivity login = loggedOut();
        type(login, R.id.enter_phone, phone);
        // the code screen replaces the login screen at once; the phone goes offline before the answer
        login.findViewById(R.id.reciveCodelay).performClick();
        shadowOf(ctx.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // The offline answer shows the connection toast, and the code screen stays up instead of
        // going back.
        Backend.await(() -> ctx.getString(R.string.checkInternetConnection).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(showing(login, SendSmsFragment.class));
    }

    /** The titles of the local event reminders. */
    List<String> eventTitles() {
        List<String> t = new ArrayList<>();
        // Titles only, sorted, so comparisons do not depend on row order.
        for (EventTable e : db.getEventsEvent()) t.add(e.getTitle());
        Collections.sort(t);
        return t;
    }

    static List<Intent> alarms(String action) {
        List<Intent> out = new ArrayList<>();
        // Each scheduled alarm's PendingIntent is opened to read the intent it will send.
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            Intent i = shadowOf(a.operation).getSavedIntent();
            // A null action matches only intents that have no action; the zekr and hadith alarms
            // are found that way.
            if (Objects.equals(action, i.getAction())) out.add(i);
        }
        return out;
    }

    /** Back from the name screen before the server has answered: the name is kept, and nothing opens. */
    @Test
    public void aNameAnsweredAfterGoingBackIsKept() throws Exception {
        LogInActivity login = loggedOut();
        String phone = newPhone();
        type(login, R.id.enter_phone, phone);
        click(login, R.id.reciveCodelay);
        Backend.await(() -> StubServer.lastCode(phone) != null);
        int[] boxes = {R.id.num1, R.id.num2, R.id.num3, R.id.num4, R.id.num5};
        for (int k = 0; k < 5; k++) type(login, boxes[k], StubServer.lastCode(phone).substring(k, k + 1));
        click(login, R.id.layout);
        Backend.await(() -> showing(login, EnterNameFragment.class));
        // Clears starts from earlier steps, so the final null check covers only what the name
        // answer might open.
        shadowOf(login).clearNextStartedActivities();
        type(login, R.id.enter_phone, "مریم");
        // The name is sent and back is pressed at once, so the server's answer arrives after the
        // name fragment has been popped.
        login.findViewById(R.id.lay).performClick();
        login.onBackPressed();
        // Waits for the pending name request to finish before checking what it left behind.
        Backend.awaitCalls(ctx);
        assertEquals("مریم", db.getUserName());
        assertTrue(showing(login, SendSmsFragment.class));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void syncReplacesTheServerCopy() throws Exception {
        String phone = newPhone();
        logIn(loggedOut(), phone, "مریم");
        addLocalReminders("دیدار", "جلسه");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.synch).getVisibility());
        click(home, R.id.synch);
        // The sync button enqueues both jobs; they are run in order, events first and then the
        // zekr reminders.
        runJob(UpdateServerService.class, 2);
        runJob(UpdateSyncReminderService.class, 3);
        // the server's ids come back into the local rows
        Backend.await(() -> !db.getEventsEvent().get(1).getId().startsWith("local") && zekrIds.zekrUpdateIdDao().getAllUpdateIdList().size() == 1);
        assertFalse(db.getEventsEvent().get(0).getId().startsWith("local"));

        // one is removed here; the daily update alarm, at its time, replaces the server's copy again
        db.deleteEventEvent(db.getEventsEvent().get(0).getId());
        String kept = db.getEventsEvent().get(0).getId();
        // The update alarm carries its hour and minute as extras, which are used to find its next
        // firing time.
        Intent update = alarms("update").get(0);
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, update.getIntExtra("Hour", 0));
        at.set(Calendar.MINUTE, update.getIntExtra("Minute", 0));
        // For example, with an alarm at 03:00 and the clock at 10:00, today's 03:00 has passed, so
        // the clock is moved to 03:00 tomorrow.
        if (at.getTimeInMillis() < System.currentTimeMillis()) at.add(Calendar.DAY_OF_MONTH, 1); // a daily alarm: its next time
        SystemClock.setCurrentTimeMillis(at.getTimeInMillis());
        // The alarm's own intent is sent by hand, since moving the clock does not fire alarms in
        // the test.
        ctx.sendBroadcast(update);
        idle();
        runJob(UpdateServerService.class, 2);
        runJob(UpdateSyncReminderService.class, 3);
        // The kept row gets a new server id once the server's copy has been replaced.
        Backend.await(() -> !db.getEventsEvent().get(0).getId().equals(kept));

        // the same user on a fresh phone gets back what was synced, with alarms
        LogInActivity out = logOut(Robolectric.buildActivity(MainActivity.class).setup().get());
        // Logging out removes the local reminders, so anything present after login must come from
        // the server.
        assertTrue(eventTitles().isEmpty());
        logIn(out, phone, null);
        // One event and one zekr come back, matching the copy the update left on the server.
        Backend.await(() -> db.getEventsEvent().size() == 1 && zekr.zekrDaysDao().getAllZekrList().size() == 1);
        assertEquals(Collections.singletonList("جلسه"), eventTitles());
        assertEquals("جلسه", alarms("Event").get(0).getStringExtra("CONTENT"));
        // The zekr alarm is matched by the title built from its zekr text.
        assertTrue(alarms(null).stream().anyMatch(i -> "یادآوری ذکر صلوات".equals(i.getStringExtra("TITLE"))));
    }

    /** A monthly reminder begun three months ago comes back at login set for its next day, within a month, not for a past time. */
    @Test
    public void monthlyReminderRestoredForItsNextDay() throws Exception {
        String phone = newPhone();
        MainActivity home = logIn(loggedOut(), phone, "علی");
        Calendar begun = Calendar.getInstance();
        begun.add(Calendar.MONTH, -3);
        // Calendar months count from zero, hence +1. For example, run in mid-May, this row begins
        // on 10 February at 08:30, three monthly cycles in the past.
        db.insertEventEvent("local0", 710, "ماهانه", begun.get(Calendar.YEAR), begun.get(Calendar.MONTH) + 1, 10, 8, 30, "0", "1", "0");
        SharedPrefManager.setFlagSynch(ctx, true);
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(home, R.id.synch);
        runJob(UpdateServerService.class, 2);
        // Waiting for a server id shows the upload finished before logging out.
        Backend.await(() -> !db.getEventsEvent().get(0).getId().startsWith("local"));

        logIn(logOut(home), phone, null);
        Backend.await(() -> db.getEventsEvent().size() == 1);
        // The only alarm with the Event action is the one rebuilt for the restored monthly row.
        ShadowAlarmManager.ScheduledAlarm monthly = shadowOf(ctx.getSystemService(AlarmManager.class)).getScheduledAlarms().stream()
                .filter(a -> "Event".equals(shadowOf(a.operation).getSavedIntent().getAction())).findFirst().get();
        long now = System.currentTimeMillis();
        // The trigger must be in the future and no more than 31 days ahead, which rules out both a
        // past time and a month skipped.
        assertTrue(monthly.triggerAtTime > now && monthly.triggerAtTime <= now + 31 * AlarmManager.INTERVAL_DAY);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(monthly.triggerAtTime);
        // The day of the month is kept from the original row.
        assertEquals(10, at.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void eachSyncedHadithReminderComesBackWithItsOwnAlarm() throws Exception {
        String phone = newPhone();
        logIn(loggedOut(), phone, "علی");
        AppDatabase hadith = Room.databaseBuilder(ctx, AppDatabase.class, "hadisdaysmodel").allowMainThreadQueries().build();
        hadith.hadisDaysDao().insertDays(new HadisDaysModel(7, 15, "شنبه", 7, 0, 1, 30, "دی", 27, 10, 1405, 17, 1, 2027, 801, false, true, false, false, "", "hadis1"));
        hadith.hadisDaysDao().insertDays(new HadisDaysModel(9, 30, "یکشنبه", 1, 0, 1, 30, "دی", 28, 10, 1405, 18, 1, 2027, 802, false, true, false, false, "", "hadis2"));
        SharedPrefManager.setFlagSynch(ctx, true);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(home, R.id.synch);
        runJob(UpdateServerService.class, 2);
        runJob(UpdateSyncReminderService.class, 3);
        AppDatabase hadithIds = Room.databaseBuilder(ctx, AppDatabase.class, "hadisupdateiddbmodel").allowMainThreadQueries().build();
        // Two stored update ids show that both hadith rows reached the server before logging out.
        Backend.await(() -> hadithIds.hadisUpdateIdDao().getAllUpdateIdList().size() == 2);

        // the same user on a fresh phone: both come back, each with its own alarm
        logIn(logOut(Robolectric.buildActivity(MainActivity.class).setup().get()), phone, null);
        idle(200);
        Set<Integer> ids = new TreeSet<>();
        // Request ids are collected into a set, so if both alarms shared one id the set would hold
        // a single value and the assertion would fail.
        for (Intent i : alarms(null)) if ("hadis".equals(i.getStringExtra("className"))) ids.add(i.getIntExtra("REQUEST_ID", 0));
        assertEquals(new TreeSet<>(Arrays.asList(801, 802)), ids);
    }

    @Test
    public void settingsAreKeptOnTheServerAndRestored() throws Exception {
        String phone = newPhone();
        MainActivity home = logIn(loggedOut(), phone, "فاطمه");
        menu(home, 2);
        SettingActivity2 set = next(home, SettingActivity2.class);
        click(set, R.id.font);
        ((SeekBar) set.findViewById(R.id.seekbar)).setProgress(18);
        click(set, R.id.donefont);
        click(set, R.id.snooze);
        click(set, R.id.ten);
        click(set, R.id.doneSnooze);
        click(set, R.id.switchPishvaz);
        // Each setting's server id stays "-1" until the server's answer has been stored, so all
        // three uploads have finished when this wait ends.
        Backend.await(() -> !SharedPrefManager.getSettingID(ctx, "snooze_id").equals("-1")
                && !SharedPrefManager.getSettingID(ctx, "font_size_id").equals("-1")
                && !SharedPrefManager.getSettingID(ctx, "pishvaz_id").equals("-1"));
        // a second choice replaces the server's record
        String snoozeId = SharedPrefManager.getSettingID(ctx, "snooze_id");
        click(set, R.id.snooze);
        click(set, R.id.fifteen);
        click(set, R.id.doneSnooze);
        // The regex rejects both the unset "-1" and the previous id, so the wait ends only when a
        // new record id has arrived.
        Backend.await(() -> !SharedPrefManager.getSettingID(ctx, "snooze_id").matches("-1|" + snoozeId));
        click(set, R.id.howToShow);
        HowToShowReminderActivity how = next(set, HowToShowReminderActivity.class);
        click(how, R.id.clickIcon3);
        click(how, R.id.save);
        Backend.await(() -> !SharedPrefManager.getSettingID(ctx, "how_to_show_reminder_id").equals("-1"));
        // The local value has changed, not just the server record.
        assertEquals(18, SharedPrefManager.getFontSize(ctx));

        LogInActivity out = logOut(home);
        // Logging out puts the font size back to 23, so the 18 seen after login must come from the
        // server.
        assertEquals(23, SharedPrefManager.getFontSize(ctx));
        logIn(out, phone, null);
        Backend.await(() -> SharedPrefManager.getFontSize(ctx) == 18);
        // Restored values: snooze 15 from the second choice, the pishvaz switch off after being
        // clicked, and the third display option.
        assertEquals(15, SharedPrefManager.getSnooze(ctx));
        assertFalse(SharedPrefManager.getPishvaz(ctx));
        assertEquals(3, SharedPrefManager.getHowToShowReminder(ctx));
    }

    @Test
    public void logOutLeavesAGuest() throws Exception {
        MainActivity home = logIn(loggedOut(), newPhone(), "حسن");
        addLocalReminders("دیدار");
        // These two calls put alarms in place for the local reminders added above.
        SetAllREminder.getAllREminder(ctx);
        SetAllREminder.saveInMyEvent(ctx);
        // Adds one zekr alarm with no action, checked through alarms(null).
        Notification.setExactNotificationNew(ctx, 7, 15, "یادآوری ذکر صلوات", "100", 1, 900, 7, false, true, false, false, "zekr", "");
        SharedPrefManager.setFontSize(ctx, 30);
        assertEquals(1, alarms("Event").size());
        // Exactly one of each before logging out, so the empty lists that follow show both were
        // removed.
        assertEquals(1, alarms(null).size());

        LogInActivity login = logOut(home);
        assertTrue(alarms("Event").isEmpty());
        assertTrue(alarms(null).isEmpty());
        assertTrue(db.getEventsEvent().isEmpty());
        assertTrue(zekr.zekrDaysDao().getAllZekrList().isEmpty());
        assertEquals(23, SharedPrefManager.getFontSize(ctx));
        assertTrue(SharedPrefManager.isGuest(ctx));
        // The stored phone reads "0" once the user is gone.
        assertEquals("0", db.getPhone());
        assertTrue(showing(login, LogInFragment.class));
    }

    @Test
    public void shareRateAndUpdate() throws Exception {
        MainActivity home = guestHome();
        menu(home, 3);
        Intent share = shadowOf(home).getNextStartedActivity();
        // Sharing wraps its text intent in a chooser, so the text is read from the wrapped intent.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent text = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).endsWith("/app/com.velrinia.tazkereh"));
        menu(home, 4);
        assertEquals("https://cafebazaar.ir/app/com.velrinia.tazkereh", shadowOf(home).getNextStartedActivity().getDataString());

        // finally resets StubServer, so tests run afterwards see its default release again.
        try {
            // a newer release on the server: the drawer's update row offers it, and its file comes down
            StubServer.release(150, 140);
            menu(home, 5);
            // The dialog comes up after a delay, so the main looper is moved on a second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Backend.await(() -> dialogWith(R.id.rl_directlink) != null);
            Dialog offer = dialogWith(R.id.rl_directlink);
            assertEquals(View.VISIBLE, offer.findViewById(R.id.rl_later).getVisibility());
            // Only the direct-download route is shown here.
            assertEquals(View.GONE, offer.findViewById(R.id.rl_cafebazaar).getVisibility());
            // Granting storage access lets the download go ahead in the test.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            offer.findViewById(R.id.rl_directlink).performClick();
            File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "tazkereh.apk");
            Backend.await(apk::isFile);
            // The downloaded file holds the content StubServer serves.
            assertTrue(new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8).startsWith("Tazkereh"));

            // 149 below the server's minimum: home forces the update (no "later")
            StubServer.release(151, 150);
            Robolectric.buildActivity(MainActivity.class).setup();
            // A new home screen must show its own dialog, not the earlier offer, which may still
            // be on show.
            Backend.await(() -> dialogWith(R.id.rl_directlink) != offer && dialogWith(R.id.rl_directlink) != null);
            // With 149 now below the minimum, the "later" button is hidden, so the update cannot
            // be put off.
            assertEquals(View.GONE, dialogWith(R.id.rl_directlink).findViewById(R.id.rl_later).getVisibility());
        } finally {
            StubServer.reset();
        }
    }

    @Test
    public void batteryAndAutostartHelp() {
        // a maker's phone with an autostart screen
        Intent autostart = Constants.POWERMANAGER_INTENTS[0];
        shadowOf(ctx.getPackageManager()).addActivityIfNotPresent(autostart.getComponent());
        MainActivity home = guestHome();
        // on the first run, the battery optimisation request
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        yes(R.id.btn_yes);
        Intent battery = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, battery.getAction());
        // The request names this app's own package.
        assertEquals("package:com.velrinia.tazkereh", battery.getDataString());
        // the home battery icon opens the maker's screen
        assertEquals(View.VISIBLE, home.findViewById(R.id.showiconlaunch).getVisibility());
        click(home, R.id.showiconlaunch);
        yes(R.id.btn_yes);
        assertEquals(autostart.getComponent(), shadowOf(home).getNextStartedActivity().getComponent());

        // after a zekr reminder is saved, its list offers the same screen (HuawDialog), until it was opened once
        Intent back = new Intent(ctx, ZekrActivity.class).putExtra("source", "ZekrEditNewActivity");
        // With the launch flag false, the list offers the maker's screen again when it opens after
        // a save.
        SharedPrefManager.setAppLaunch(ctx, false);
        ZekrActivity list = Robolectric.buildActivity(ZekrActivity.class, back).setup().get();
        yes(R.id.btn_yes);
        assertEquals(autostart.getComponent(), shadowOf(list).getNextStartedActivity().getComponent());
        // Opening the screen sets the flag, so the offer is not made again.
        assertTrue(SharedPrefManager.getAppLaunch(ctx));

        // a phone without such a screen: no icon
        shadowOf(ctx.getPackageManager()).removeActivity(autostart.getComponent());
        // Deleting the stored settings also removes the server address, so Backend.start is called
        // again before home is built.
        SharedPrefManager.SharedPrefManagerDelete(ctx);
        Backend.start(ctx);
        // Without a resolvable maker's screen, home hides the battery icon.
        assertEquals(View.GONE, guestHome().findViewById(R.id.showiconlaunch).getVisibility());
    }
}
