package com.velrinia.tazkereh.devotion;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.velrinia.tazkereh.Backend;
import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.NamazEditActivityNew;
import com.velrinia.tazkereh.activity.popupNotificationActivity;
import com.velrinia.tazkereh.service_syncserver_m.UpdateSyncReminderService;
import com.velrinia.tazkereh.util.SharedPrefManager;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The counts of missed prayers and fasts, and their daily reminder. */
@RunWith(RobolectricTestRunner.class)
public class MissedPrayerJobTest extends Devotion {

    /**
     * Request code that alarm(ID) looks the missed-prayer reminder up by; a null result means no
     * such alarm is scheduled.
     */
    static final int ID = 1455874588;

    @Before
    public void loggedIn() throws Exception {
        Backend.logIn(c);
    }

    @Test
    public void countsAreKeptSentAndRemindedAndAgainAfterReboot() throws Exception {
        // The first screen is reached from the hub, not built directly, so the navigation to it is
        // covered too.
        Activity edit = fromHub(R.id.namaz);
        click(edit, R.id.img_plus_morning);
        click(edit, R.id.img_plus_morning);
        click(edit, R.id.img_plus_rooze);
        time(edit.findViewById(R.id.tp_namaz), 0);
        click(edit, R.id.rl_register_namaz);
        // A successful save closes the screen.
        assertTrue(edit.isFinishing());
        // The alarm's pending intent is read back; its className "namaz" ties it to this reminder.
        Intent fired = shadowOf(alarm(ID).operation).getSavedIntent();
        assertEquals("namaz", fired.getStringExtra("className"));
        // The server save is asynchronous, so the test polls until exactly one copy is there.
        Backend.await(() -> count(3) == 1);

        edit = Robolectric.buildActivity(NamazEditActivityNew.class).setup().get();
        // Two taps on the morning plus button were stored as "2".
        assertEquals("2", ((EditText) edit.findViewById(R.id.txt_morning_count_namaz)).getText().toString());
        ((EditText) edit.findViewById(R.id.txt_zohr_count_namaz)).setText("5");
        time(edit.findViewById(R.id.tp_namaz), 1);
        click(edit, R.id.rl_register_namaz);
        // With the picker one step later, the "minute" extra must equal minuteFromNow(1), so the
        // alarm was moved, not left at the first time.
        assertEquals(minuteFromNow(1), shadowOf(alarm(ID).operation).getSavedIntent().getIntExtra("minute", -1));
        // Still one copy, now holding zohr 5, so the second save replaced the first rather than
        // adding another.
        Backend.await(() -> count(3) == 1 && first(3, "value").contains("\"zohr\":5"));

        fire(alarm(ID));
        Intent popup = started();
        assertEquals(popupNotificationActivity.class.getName(), popup.getComponent().getClassName());
        // The popup is built from the very intent the alarm started, and all its texts are
        // collected.
        List<String> shown = texts(Robolectric.buildActivity(popupNotificationActivity.class, popup).setup().get());
        // Both counted prayers appear next to their counts; the list is printed if the check
        // fails.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("صبح", "2", "ظهر", "5")));
    }

    @Test
    public void allCountsAtZeroCancelTheReminder() throws Exception {
        Activity edit = Robolectric.buildActivity(NamazEditActivityNew.class).setup().get();
        // One asr prayer is enough to schedule the reminder.
        click(edit, R.id.img_plus_asr);
        click(edit, R.id.rl_register_namaz);
        assertNotNull(alarm(ID));
        edit = Robolectric.buildActivity(NamazEditActivityNew.class).setup().get();
        // Taking the one asr back brings every count to zero, and that save must remove the alarm.
        click(edit, R.id.img_minus_asr);
        click(edit, R.id.rl_register_namaz);
        assertNull(alarm(ID));
    }

    @Test
    public void theNextSaveReplacesTheCopyTheSyncSent() throws Exception {
        Activity edit = Robolectric.buildActivity(NamazEditActivityNew.class).setup().get();
        click(edit, R.id.img_plus_esha);
        click(edit, R.id.rl_register_namaz);
        // each answer is read on the main thread after the server holds the copy: wait for the id kept
        Backend.await(() -> count(3) == 1 && first(3, "id").equals(kept()));
        // The id of the screen's own copy, to tell it apart from the sync's.
        String saved = first(3, "id");
        // the daily sync puts its own copy on the server in place of the saved one
        Method work = UpdateSyncReminderService.class.getDeclaredMethod("onHandleWork", Intent.class);
        work.setAccessible(true);
        work.invoke(Robolectric.buildService(UpdateSyncReminderService.class).create().get(), new Intent());
        // The sync is done once the single copy has a new id and the preference points at that new
        // id.
        Backend.await(() -> count(3) == 1 && !first(3, "id").equals(saved) && first(3, "id").equals(kept()));
        String synced = first(3, "id");
        edit = Robolectric.buildActivity(NamazEditActivityNew.class).setup().get();
        click(edit, R.id.img_plus_esha);
        click(edit, R.id.rl_register_namaz);
        // the screen deletes the copy it knows of once its own is in
        Backend.await(() -> count(3) == 1 && !first(3, "id").equals(synced));
    }

    /**
     * The server id the app keeps in shared preferences under "namazEventId".
     */
    private String kept() {
        return SharedPrefManager.getString(c, "namazEventId");
    }
}
