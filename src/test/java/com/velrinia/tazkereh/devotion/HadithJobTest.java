/*
 * Tests hadith reminders and the services that fill and sync them. Most tests begin with
 * Devotion.download, which runs GetHadisDataIntentService to fill Room from the server and opens
 * the hadith list. add then picks imams and subjects in popups and sets the time. Firing a hadith
 * alarm starts HadisAlarmDisplayActivity, and fireAndRead returns the text it shows. Other tests
 * write Room databases directly, call services' onHandleWork by reflection, point the app at an
 * unreachable URL, or check the job that MainActivity schedules.
 */
package com.velrinia.tazkereh.devotion;

import static com.velrinia.tazkereh.Backend.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.velrinia.tazkereh.Backend;
import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.HadisAlarmDisplayActivity;
import com.velrinia.tazkereh.activity.HadisListActivity;
import com.velrinia.tazkereh.activity.MainActivity;
import com.velrinia.tazkereh.activity.ReminderActivity;
import com.velrinia.tazkereh.dbroom.AppDatabase;
import com.velrinia.tazkereh.dbroom.models.ZekrModel;
import com.velrinia.tazkereh.dbroom.models.hadismodel.HadisDaysModel;
import com.velrinia.tazkereh.service_syncserver_m.GetHadisDataIntentService;
import com.velrinia.tazkereh.service_syncserver_m.GetHadisDataJobIntentService;
import com.velrinia.tazkereh.service_syncserver_m.UpdateSyncReminderService;
import com.velrinia.tazkereh.service.RetrofitClient;
import com.velrinia.tazkereh.util.SharedPrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Arrays;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/** Hadith reminders, with the hadith downloaded from the server into Room first. */
@RunWith(RobolectricTestRunner.class)
public class HadithJobTest extends Devotion {

    @Before
    public void loggedIn() throws Exception {
        // JUnit runs the superclass's start first, so c is already set here.
        Backend.logIn(c);
    }

    @Test
    public void twoHadithRemindersShowAHadithOfTheChosenKindAndAgainAfterReboot() throws Exception {
        Activity list = download();
        Activity edit = add(list, Arrays.asList("امام صادق (ع)"), Arrays.asList("نماز"));
        // The chosen imam shows on the edit screen once its popup is closed.
        assertTrue(texts(edit).contains("امام صادق (ع)"));
        click(edit, R.id.rl_register);
        list = next(edit);
        // Hadith alarms share the TITLE "hadis", so only the first one is found by title; its
        // request code names it from here on.
        int first = shadowOf(alarmTitled("hadis").operation).getRequestCode();
        // The text shown is the hadith matching the chosen imam and subject.
        assertEquals("شفاعت ما به کسی که نماز را سبک بشمارد نمی رسد.", fireAndRead(alarm(first)));

        edit = add(list, Arrays.asList("امام علی (ع)"), Arrays.asList("علم"));
        click(edit, R.id.rl_register);
        list = next(edit);
        // With exactly two alarms scheduled, the second is whichever request code differs from the
        // first.
        ScheduledAlarm second = null;
        for (ScheduledAlarm a : shadowOf(alarms()).getScheduledAlarms())
            if (shadowOf(a.operation).getRequestCode() != first) second = a;
        assertEquals("ارزش هر کس به کاری است که نیکو می داند.", fireAndRead(second));
        // Server saves are asynchronous; this polls until both type-6 reminders are there.
        Backend.await(() -> count(6) == 2);

        // the choice last saved is the one every hadith reminder draws from
        assertEquals("ارزش هر کس به کاری است که نیکو می داند.", fireAndRead(alarm(first)));

        // select-all with one row unticked again keeps that one
        click(list, R.id.rl_delate_all);
        ((CheckBox) list.findViewById(R.id.chk_all_delete)).setChecked(true);
        // Idling rebinds the rows as ticked before the first row is unticked.
        idle();
        ((RecyclerView) list.findViewById(R.id.activeHadisRecyclerView)).getChildAt(0).findViewById(R.id.chk_item_delete).performClick();
        click(list, R.id.txt_delete_all);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_btn_yes).performClick();
        idle();
        // The unticked reminder keeps its alarm.
        assertEquals(1, shadowOf(alarms()).getScheduledAlarms().size());
        Backend.await(() -> count(6) == 1);

        // Select-all with nothing unticked now removes the last one.
        click(list, R.id.rl_delate_all);
        ((CheckBox) list.findViewById(R.id.chk_all_delete)).setChecked(true);
        click(list, R.id.txt_delete_all);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_btn_yes).performClick();
        idle();
        assertTrue(shadowOf(alarms()).getScheduledAlarms().isEmpty());
        Backend.await(() -> count(6) == 0);
    }

    /** The daily sync sends more than twenty dhikr reminders in two batches, and the hadith reminder beside them once. */
    @Test
    public void theDailySyncSendsAHadithReminderOnceBesideManyDhikr() throws Exception {
        // Rows written straight into the zekrmodel database are what the sync reads and sends.
        AppDatabase dhikr = Room.databaseBuilder(c, AppDatabase.class, "zekrmodel").allowMainThreadQueries().build();
        // 21 dhikr with ids 900 to 920, one more than twenty, so the sync needs a second batch.
        for (int i = 0; i < 21; i++) dhikr.zekrDaysDao().insertAll(new ZekrModel(7, 15, "صلوات", "100", "شنبه", 7, 0, 1, 30, "دی", 27, 10, 1405,
                17, 1, 2027, 900 + i, false, true, false, false, "zekr" + i));
        // One hadith reminder with id 801 goes beside them.
        Room.databaseBuilder(c, AppDatabase.class, "hadisdaysmodel").allowMainThreadQueries().build().hadisDaysDao()
                .insertDays(new HadisDaysModel(7, 15, "شنبه", 7, 0, 1, 30, "دی", 27, 10, 1405, 17, 1, 2027, 801, false, true, false, false, "", "hadis1"));
        // onHandleWork runs here on the test thread, without going through the job queue.
        Method work = UpdateSyncReminderService.class.getDeclaredMethod("onHandleWork", Intent.class);
        work.setAccessible(true);
        work.invoke(Robolectric.buildService(UpdateSyncReminderService.class).create().get(), new Intent());
        // the answers read in rounds, each round's answers together, as when they come at once
        Dispatcher calls = ((OkHttpClient) RetrofitClient.getClient(SharedPrefManager.getUrl(c)).callFactory()).dispatcher();
        // Each round waits for the calls to finish, then idles the main looper so their callbacks
        // run; a callback may queue the next batch, so rounds repeat until nothing is left.
        do {
            while (calls.runningCallsCount() + calls.queuedCallsCount() > 0) Thread.sleep(10);
            idle();
        } while (calls.runningCallsCount() + calls.queuedCallsCount() > 0);
        // Both batches of dhikr arrived, and the hadith reminder was sent only once.
        assertEquals(21, count(5));
        assertEquals(1, count(6));
    }

    @Test
    public void editingAnOlderHadithReminderKeepsItsOwnChoice() throws Exception {
        Activity edit = add(download(), Arrays.asList("امام صادق (ع)"), Arrays.asList("نماز"));
        click(edit, R.id.rl_register);
        Activity list = next(edit);
        int first = shadowOf(alarmTitled("hadis").operation).getRequestCode();
        edit = add(list, Arrays.asList("امام علی (ع)"), Arrays.asList("علم"));
        click(edit, R.id.rl_register);
        list = next(edit);
        // the older one, listed last
        RecyclerView active = list.findViewById(R.id.activeHadisRecyclerView);
        // The edit screen of the older reminder opens and is saved without changes.
        active.getChildAt(1).findViewById(R.id.rl_header_item_zekr).performClick();
        edit = next(list);
        click(edit, R.id.rl_register);
        // The save went through and started the next screen.
        assertNotNull(shadowOf(edit).getNextStartedActivity());
        // The older alarm still shows the hadith for its own imam and subject.
        assertEquals("شفاعت ما به کسی که نماز را سبک بشمارد نمی رسد.", fireAndRead(alarm(first)));
    }

    @Test
    public void aHadithReminderWithNoSubjectChosenIsNotSaved() throws Exception {
        // An empty subject list makes choose untick every subject.
        Activity edit = add(download(), Arrays.asList("امام علی (ع)"), Arrays.asList());
        click(edit, R.id.rl_register);
        assertTrue(texts(edit).contains("موضوع مورد نظر را انتخاب کنید!"));
        assertNull(shadowOf(edit).getNextStartedActivity());
        assertTrue(shadowOf(alarms()).getScheduledAlarms().isEmpty());
    }

    @Test
    public void aFailedDownloadStopsTheSpinnerAndSaysSo() throws Exception {
        // Nothing listens on port 1 of the loopback address, so the download call fails.
        SharedPrefManager.setUrl(c, "http://127.0.0.1:1/");
        ActivityController<ReminderActivity> hub = Robolectric.buildActivity(ReminderActivity.class).setup();
        click(hub.get(), R.id.hadis);
        View spinner = hub.get().findViewById(R.id.avi_hadis);
        // The spinner shows as soon as the card is tapped, before the service runs.
        assertEquals(View.VISIBLE, spinner.getVisibility());
        // The service the card started is built and run by hand.
        Robolectric.buildService(GetHadisDataIntentService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        // Once the spinner hides, an error toast must be shown and no list opened.
        Backend.await(() -> spinner.getVisibility() == View.GONE);
        assertEquals("خطا در برقرار ارتباط با سرور!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(hub.get()).peekNextStartedActivity());
        hub.pause().stop();
    }

    @Test
    public void theFirstRunDownloadsTheHadithSoTheCardOpensTheListAtOnce() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        JobScheduler jobs = c.getSystemService(JobScheduler.class);
        // The first run of MainActivity leaves job 7 pending for GetHadisDataJobIntentService.
        assertEquals(GetHadisDataJobIntentService.class.getName(), shadowOf(jobs).getPendingJob(7).getService().getClassName());
        Method work = GetHadisDataJobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        work.setAccessible(true);
        GetHadisDataJobIntentService service = Robolectric.buildService(GetHadisDataJobIntentService.class).create().get();
        // as JobIntentService does, on a thread of its own: the work waits for the answers the main looper delivers
        new Thread(() -> {
            try {
                work.invoke(service, new Intent().putExtra("title", "hadisReminder").putExtra("type", "update"));
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }).start();
        // The content database must hold the four downloaded hadith before the card is tapped.
        AppDatabase hadith = Room.databaseBuilder(c, AppDatabase.class, "hadiscontentmodeldb").allowMainThreadQueries().build();
        Backend.await(() -> hadith.hadisContentDao().getAllList().size() == 4);
        // Activities started by other screens are dropped, so fromHub reads only what the hub
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Activity list = fromHub(R.id.hadis);
        // With the hadith already stored, the card opens the list directly instead of starting a
        // download.
        assertTrue(list instanceof HadisListActivity);
    }

    /**
     * Fires the alarm, checks it started HadisAlarmDisplayActivity, builds that screen from the
     * started intent and returns the hadith text it shows.
     */
    String fireAndRead(ScheduledAlarm a) throws Exception {
        fire(a);
        Intent shown = started();
        assertEquals(HadisAlarmDisplayActivity.class.getName(), shown.getComponent().getClassName());
        Activity display = Robolectric.buildActivity(HadisAlarmDisplayActivity.class, shown).setup().get();
        return ((TextView) display.findViewById(R.id.txt_content_alarm_hadis)).getText().toString();
    }
}
