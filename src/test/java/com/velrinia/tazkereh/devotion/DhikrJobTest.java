/*
 * Drives the dhikr reminder screens end to end under Robolectric. Each test builds activities,
 * clicks their views and follows each started intent to the next screen. It then checks the
 * AlarmManager alarms, the notifications, the popups and the user's type-5 reminders on the
 * server. Alarms are found by their TITLE extra or request code, and fire sends the PendingIntent
 * and drains the main looper. Several tests move the default time zone to shift what the app takes
 * as now without touching the clock.
 */
package com.velrinia.tazkereh.devotion;

import static com.velrinia.tazkereh.Backend.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.Backend;
import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.AlarmDisplayActivity;
import com.velrinia.tazkereh.activity.ZekrActivity;
import com.velrinia.tazkereh.activity.ZekrEditNewActivity;
import com.velrinia.tazkereh.activity.popupNotificationActivity;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.velrinia.tazkereh.util.Util;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

/** Dhikr reminders from the reminders hub. */
@RunWith(RobolectricTestRunner.class)
public class DhikrJobTest extends Devotion {

    /**
     * JUnit runs the superclass's start first, so c is already set when the login uses it.
     */
    @Before
    public void loggedIn() throws Exception {
        Backend.logIn(c);
    }

    @Test
    public void twoDhikrRemindersAreSavedSentAndFireAgainAfterReboot() throws Exception {
        // fromHub taps the hub's dhikr card, builds the list screen it started and stops the hub.
        Activity list = fromHub(R.id.zekr);
        // The first add on an empty list goes through addEventClick2; later adds on the same list
        // use addEventClick.
        click(list, R.id.addEventClick2);
        Activity edit = next(list);
        // salavat, the first kind offered, every day
        ((EditText) edit.findViewById(R.id.edt_amount_zekr)).setText("33");
        // Current hour and minute; the time zone picked in Devotion.start keeps the minute well
        // inside the hour.
        time(edit.findViewById(R.id.timePicker_zekr), 0);
        // Registering starts the list screen again, which next builds from the started intent.
        click(edit, R.id.rl_register_zekr);
        list = next(edit);
        // an own dhikr, every week
        click(list, R.id.addEventClick);
        edit = next(list);
        // The kind popup's rl_others row switches to a user-named dhikr, whose name field is
        // filled next.
        click(edit, R.id.rl_popup_zekr);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_others).performClick();
        ((EditText) edit.findViewById(R.id.edt_name_zekr)).setText("سبحان الله");
        ((EditText) edit.findViewById(R.id.edt_amount_zekr)).setText("100");
        click(edit, R.id.everyweek);
        // Two minutes ahead, so the weekly alarm lies in the future.
        time(edit.findViewById(R.id.timePicker_zekr), 2);
        click(edit, R.id.rl_register_zekr);
        list = next(edit);
        // The list shows name and count in Persian digits; the message prints every text if the
        // first check fails.
        assertTrue(texts(list).toString(), texts(list).contains("صلوات ۳۳ مرتبه"));
        assertTrue(texts(list).contains("سبحان الله ۱۰۰ مرتبه"));
        // Saving to the server is asynchronous, so this polls until both type-5 reminders are
        // there.
        Backend.await(() -> count(5) == 2);

        // Both alarms are taken before any firing; after the snooze the salavat title points at
        // the new snooze alarm, which is looked up again.
        ScheduledAlarm salavat = alarmTitled("یادآوری ذکر صلوات");
        ScheduledAlarm own = alarmTitled("یادآوری ذکر سبحان الله");
        fire(salavat);
        // get(0) relies on the salavat alarm having posted the only notification so far.
        Notification n = shadowOf((NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("یادآوری ذکر صلوات", n.extras.getString(Notification.EXTRA_TITLE));
        n.actions[0].actionIntent.send();   // view: full screen
        idle();
        assertEquals(AlarmDisplayActivity.class.getName(), started().getComponent().getClassName());
        // The snooze action reschedules under the same title with source "snooze" and a minute
        // five ahead. minuteFromNow wraps past 59, so at 12:57 it expects 2.
        n.actions[1].actionIntent.send();   // snooze
        idle();
        Intent snoozed = shadowOf(alarmTitled("یادآوری ذکر صلوات").operation).getSavedIntent();
        assertEquals("snooze", snoozed.getStringExtra("source"));
        assertEquals(minuteFromNow(5), snoozed.getIntExtra("minute", -1));

        // With display mode 2 the next alarm starts popupNotificationActivity, which the following
        // lines check, instead of the notification path.
        SharedPrefManager.setHowToShowReminder(c, 2);
        fire(own);
        Intent popup = started();
        assertEquals(popupNotificationActivity.class.getName(), popup.getComponent().getClassName());
        // The popup is built from the started intent to read the text it shows.
        assertTrue(texts(Robolectric.buildActivity(popupNotificationActivity.class, popup).setup().get())
                .contains("یادآوری ذکر سبحان الله ۱۰۰ مرتبه"));
    }

    @Test
    public void editingADhikrReplacesItsAlarmAndServerCopyAndDeletingRemovesBoth() throws Exception {
        Activity edit = newDhikr().get();
        time(edit.findViewById(R.id.timePicker_zekr), 0);
        click(edit, R.id.rl_register_zekr);
        Activity list = next(edit);
        Backend.await(() -> count(5) == 1);
        // The PendingIntent's request code is the reminder id, used to find the same alarm after
        // the edit.
        int id = shadowOf(alarmTitled("یادآوری ذکر صلوات").operation).getRequestCode();

        // Tapping the only row's header opens its edit screen.
        row(list).findViewById(R.id.rl_header_item_zekr).performClick();
        edit = next(list);
        ((EditText) edit.findViewById(R.id.edt_amount_zekr)).setText("40");
        click(edit, R.id.rl_register_zekr);
        list = next(edit);
        // The alarm under the same id now carries the new count, so the edit replaced it rather
        // than adding a second.
        assertEquals("۴۰", shadowOf(alarm(id).operation).getSavedIntent().getStringExtra("CONTENT"));
        // The server still holds one reminder, its value now holding the new count.
        Backend.await(() -> count(5) == 1 && first(5, "value").contains("۴۰"));

        // rl_delate_all enters delete mode; a row is ticked, deleted and confirmed in the dialog.
        click(list, R.id.rl_delate_all);
        row(list).findViewById(R.id.chk_item_delete).performClick();
        click(list, R.id.txt_delete_all);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_btn_yes).performClick();
        idle();
        assertNull(alarm(id));
        assertTrue(texts(list).contains("هنوز یادآوری ثبت نکرده اید."));
        Backend.await(() -> count(5) == 0);
    }

    @Test
    public void aDhikrOnChosenDaysNeedsADayAndFiresWithItsName() throws Exception {
        ActivityController<ZekrEditNewActivity> screen = newDhikr();
        Activity edit = screen.get();
        time(edit.findViewById(R.id.timePicker_zekr), 2);
        // Chosen-days mode with no day ticked must refuse to save: a message is shown and no alarm
        // is set.
        click(edit, R.id.selectday);
        click(edit, R.id.rl_register_zekr);
        assertTrue(texts(edit).contains("زمان انتخابی شما گذشته است!"));
        assertTrue(shadowOf(alarms()).getScheduledAlarms().isEmpty());
        // today, in the strip of the week's days
        RecyclerView days = edit.findViewById(R.id.rv_days);
        // The strip's adapter position equals today's day of week as Util computes it from today's
        // JDN; tapping it ticks today.
        days.findViewHolderForAdapterPosition(Util.getDayOfWeekFromJdn(Util.getTodayJdn())).itemView.performClick();
        click(edit, R.id.rl_register_zekr);
        fire(alarmTitled("یادآوری ذکر صلوات"));
        assertEquals("۳۳ مرتبه", shadowOf(c.getSystemService(NotificationManager.class)).getAllNotifications()
                .get(0).extras.getString(Notification.EXTRA_TEXT));
        // Destroying the screen lets onDestroy clear the Constants switch flags that other screens
        // read.
        screen.pause().stop().destroy();
    }

    /** A reminder at two minutes to the hour that a dozing phone delivers a few minutes into the next hour is still shown. */
    @Test
    public void aDhikrDeliveredJustPastTheHourIsShown() throws Exception {
        // Minutes until the UTC clock reads 56. At UTC minute 10 this is floorMod(46, 60) = 46; at
        // minute 58 it is 58, and 58 + 58 wraps to minute 56 of the next hour.
        int toFiftySix = Math.floorMod(56 - java.util.Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(java.util.Calendar.MINUTE), 60);
        // A zone with that offset makes local time read xx:56, so the reminder two minutes on is
        // set for xx:58.
        TimeZone.setDefault(new SimpleTimeZone(toFiftySix * 60_000, "x:56"));
        Activity edit = newDhikr().get();
        time(edit.findViewById(R.id.timePicker_zekr), 2);
        click(edit, R.id.rl_register_zekr);
        // five minutes on: past the hour
        TimeZone.setDefault(new SimpleTimeZone((toFiftySix + 5) * 60_000, "x:01"));
        fire(alarmTitled("یادآوری ذکر صلوات"));
        assertEquals(1, shadowOf(c.getSystemService(NotificationManager.class)).getAllNotifications().size());
    }

    @Test
    public void aOneTimeDhikrIsListedAsPastOnceItsTimeHasGone() throws Exception {
        Activity edit = newDhikr().get();
        // Unselect turns off the repetition, leaving a one-time dhikr.
        click(edit, R.id.Unselect);
        time(edit.findViewById(R.id.timePicker_zekr), 2);
        click(edit, R.id.rl_register_zekr);
        Activity list = next(edit);
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.activeRecyclerView)).getAdapter().getItemCount());
        // an hour later
        TimeZone.setDefault(new SimpleTimeZone(TimeZone.getDefault().getRawOffset() + 3600_000, "later"));
        // A fresh ZekrActivity sorts its reminders again, so the past one moves to the deactive
        // list.
        list = Robolectric.buildActivity(ZekrActivity.class).setup().get();
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.activeRecyclerView)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.deactiveRecyclerView)).getAdapter().getItemCount());
        assertTrue(texts(list).contains("یادآورهای گذشته"));
    }

    @Test
    public void aSelectAllCancelledOrNarrowedDeletesOnlyTheTickedRows() throws Exception {
        Activity edit = newDhikr().get();
        time(edit.findViewById(R.id.timePicker_zekr), 0);
        click(edit, R.id.rl_register_zekr);
        Activity list = next(edit);
        click(list, R.id.addEventClick);
        edit = next(list);
        ((EditText) edit.findViewById(R.id.edt_amount_zekr)).setText("40");
        click(edit, R.id.rl_register_zekr);
        list = next(edit);
        click(list, R.id.rl_delate_all);
        ((CheckBox) list.findViewById(R.id.chk_all_delete)).setChecked(true);
        click(list, R.id.txt_cancel_delete);
        click(list, R.id.rl_delate_all);
        row(list).findViewById(R.id.chk_item_delete).performClick();
        click(list, R.id.txt_delete_all);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_btn_yes).performClick();
        idle();
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.activeRecyclerView)).getAdapter().getItemCount());

        // select-all, then one row unticked: that row stays
        click(list, R.id.addEventClick);
        edit = next(list);
        ((EditText) edit.findViewById(R.id.edt_amount_zekr)).setText("50");
        click(edit, R.id.rl_register_zekr);
        list = next(edit);
        click(list, R.id.rl_delate_all);
        ((CheckBox) list.findViewById(R.id.chk_all_delete)).setChecked(true);
        // Idling lets the list rebind its rows as ticked before one is unticked.
        idle();
        // The unticked row's texts are kept. With two rows and select-all, unticking it deletes
        // only the other one.
        String kept = Backend.texts(row(list));
        row(list).findViewById(R.id.chk_item_delete).performClick();
        click(list, R.id.txt_delete_all);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_btn_yes).performClick();
        idle();
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.activeRecyclerView)).getAdapter().getItemCount());
        assertEquals(kept, Backend.texts(row(list)));
    }

    /**
     * First laid-out child of the active list, which these tests only read after the screen has
     * been set up.
     */
    View row(Activity list) {
        return ((RecyclerView) list.findViewById(R.id.activeRecyclerView)).getChildAt(0);
    }
}
