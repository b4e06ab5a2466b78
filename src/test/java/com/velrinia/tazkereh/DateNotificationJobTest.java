package com.velrinia.tazkereh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.velrinia.tazkereh.activity.SettingActivity2;
import com.velrinia.tazkereh.util.Constants;
import com.velrinia.tazkereh.util.ConverterEnDigitToFa;
import com.velrinia.tazkereh.util.UpdateUtil;
import com.velrinia.tazkereh.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

import java.util.TimeZone;

import calendar.PersianDate;

/** The settings toggle starts the date notification, DATE_CHANGED renews it, off stops it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DateNotificationJobTest {

    /** Held as the system holds a running service (the app keeps it only weakly). */
    static ApplicationService service;

    /** Starts the service the app asked for, as the system does; returns its notification. */
    static Notification runStartedService(Application app) {
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(ApplicationService.class.getName(), intent.getComponent().getClassName());
        service = Robolectric.buildService(ApplicationService.class, intent).create().startCommand(0, 1).get();
        return shadowOf(service).getLastForegroundNotification();
    }

    /** The notification shows today's Persian day as its icon and the date in its title line. */
    static void assertShowsToday(Application app, Notification n) {
        PersianDate today = Util.getToday();
        assertEquals(Constants.DAYS_ICONS_PERSIAN[today.getDayOfMonth()], n.getSmallIcon().getResId());
        View view = n.contentView.apply(app, null);
        String title = Util.getWeekDayName(today) + " " + ConverterEnDigitToFa.convert("" + today.getDayOfMonth()) + " "
                + Util.getMonthName(today) + " " + ConverterEnDigitToFa.convert("" + today.getYear());
        assertTrue(title, ((BitmapDrawable) ((ImageView) view.findViewById(R.id.shamsi)).getDrawable()).getBitmap()
                .sameAs(new UpdateUtil().buildUpdatetitle(app, title)));
    }

    @Test
    public void toggleShowsTodaysDateRenewedOnDateChange() {
        Application app = RuntimeEnvironment.getApplication();
        TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT+12"));
        SettingActivity2 settings = Robolectric.buildActivity(SettingActivity2.class).setup().get();
        View toggle = settings.findViewById(R.id.switchroozshomar);

        // on by default: the first tap turns it off, the service it starts stops again
        toggle.performClick();
        assertNull(runStartedService(app));
        assertEquals(ApplicationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        shadowOf(app).clearStartedServices();

        toggle.performClick();
        Notification first = runStartedService(app);
        assertShowsToday(app, first);

        // a day later (the clocks of the far east): DATE_CHANGED renews it
        int day = Util.getToday().getDayOfMonth();
        TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT-14"));
        assertNotEquals(day, Util.getToday().getDayOfMonth());
        app.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        Notification renewed = shadowOf(ApplicationService.getInstance()).getLastForegroundNotification();
        assertShowsToday(app, renewed);

        shadowOf(app).clearStartedServices();
        toggle.performClick();
        assertEquals(ApplicationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    /** Started again, as the system restarts it, it still listens for date changes once; destroyed, not at all. */
    @Test
    public void startedTwiceListensOnceUntilDestroyed() {
        Application app = RuntimeEnvironment.getApplication();
        long manifest = dateChangedReceivers(app);
        ServiceController<ApplicationService> running = Robolectric.buildService(ApplicationService.class).create().startCommand(0, 1).startCommand(0, 2);
        assertEquals(manifest + 1, dateChangedReceivers(app));
        running.destroy();
        assertEquals(manifest, dateChangedReceivers(app));
    }

    static long dateChangedReceivers(Application app) {
        return shadowOf(app).getRegisteredReceivers().stream().filter(w -> w.intentFilter.hasAction(Intent.ACTION_DATE_CHANGED)).count();
    }
}
