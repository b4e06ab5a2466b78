/*
 * Sets one reminder of each kind through its own screen (a weekly dhikr, a missed-prayer count and
 * a downloaded hadith), simulates a reboot, and checks that exactly three alarms are scheduled
 * again. Each alarm is then fired by its title, and each must give its own result: a notification
 * named for today's dhikr, the missed-prayer screen, and the hadith display showing the hadith's
 * text.
 */
package com.velrinia.tazkereh.devotion;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.HadisAlarmDisplayActivity;
import com.velrinia.tazkereh.activity.NamazEditActivityNew;
import com.velrinia.tazkereh.util.SharedPrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** After a reboot the dhikr, missed-prayer and hadith alarms are set again from Room. */
@RunWith(RobolectricTestRunner.class)
public class RebootJobTest extends Devotion {

    @Test
    public void bootSetsEveryKindOfReminderAgain() throws Exception {
        Activity zekr = newDhikr().get();
        click(zekr, R.id.rl_popup_zekr);
        // The repeat choice lives in a popup window, not in the activity, so it is reached through
        // the application's latest popup window.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_week_zekr).performClick();
        time(zekr.findViewById(R.id.timePicker_zekr), 0);
        click(zekr, R.id.rl_register_zekr);
        // Takes the activity the dhikr save started off the queue, so later started() calls see
        // only what the alarms start.
        started();
        Activity namaz = Robolectric.buildActivity(NamazEditActivityNew.class).setup().get();
        click(namaz, R.id.img_plus_zohr);
        time(namaz.findViewById(R.id.tp_namaz), 0);
        click(namaz, R.id.rl_register_namaz);
        // A hadith downloaded and added for one source and one topic; its screen is saved below.
        Activity hadis = add(download(), Arrays.asList("امام علی (ع)"), Arrays.asList("نماز"));
        click(hadis, R.id.rl_register);

        reboot();
        // Exactly three means every reminder came back once: none was lost and none was doubled.
        assertEquals(3, shadowOf(alarms()).getScheduledAlarms().size());
        fire(alarmTitled("اذکار هفته"));
        // the dhikr of the week is named after today
        assertTrue(shadowOf(c.getSystemService(android.app.NotificationManager.class)).getAllNotifications()
                .get(0).extras.getString("android.title").startsWith("ذکر امروز: "));
        // Set before the missed-prayer alarm fires; with this value the alarm starts a screen
        // whose className is "namaz".
        SharedPrefManager.setHowToShowReminder(c, 2);
        fire(alarmTitled("namaz title"));
        assertEquals("namaz", started().getStringExtra("className"));
        fire(alarmTitled("hadis"));
        Intent shown = started();
        assertEquals(HadisAlarmDisplayActivity.class.getName(), shown.getComponent().getClassName());
        // The text shown is the hadith chosen by the source and topic given above.
        assertEquals("نماز مایه نزدیکی هر پرهیزگار به خداست.", shown.getStringExtra("content"));
    }
}
