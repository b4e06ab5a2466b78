/*
 * Drives MainActivity as the launcher starts it under Robolectric, with Backend.start run before
 * each test, and reads the screen back through view ids. Helpers turn a LocalDate into a Julian
 * day number and rebuild the texts the date card should show from Util's conversions. Every
 * expectation therefore follows the device's current date rather than fixed values. Tests write
 * events.json and database rows before launching, and call idle after each launch or click before
 * reading views. Screens started by clicks are read from the shadow activity's started intents,
 * and services from the shadow application.
 */
package com.velrinia.tazkereh.home;

import static com.velrinia.tazkereh.Backend.idle;
import static com.velrinia.tazkereh.Backend.shownTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.happyfresh.showcase.GuideView;
import com.velrinia.tazkereh.Backend;
import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.AllReminderListActivity;
import com.velrinia.tazkereh.activity.LogInActivity;
import com.velrinia.tazkereh.activity.MainActivity;
import com.velrinia.tazkereh.activity.NotificationDetailActivity;
import com.velrinia.tazkereh.activity.NotificationListActivity;
import com.velrinia.tazkereh.activity.OwghatActivity;
import com.velrinia.tazkereh.activity.ReminderActivity;
import com.velrinia.tazkereh.activity.SettingActivity2;
import com.velrinia.tazkereh.activity.ShowCalendarActivity;
import com.velrinia.tazkereh.activity.blog.BlogListActivity;
import com.velrinia.tazkereh.activity.fav.FavoriteBookActivity;
import com.velrinia.tazkereh.activity.map.MapNewActivity;
import com.velrinia.tazkereh.activity.payCharityActivity;
import com.velrinia.tazkereh.db.MyDatabaseHelper;
import com.velrinia.tazkereh.enums.CalendarTypeEnum;
import com.velrinia.tazkereh.service_syncserver_m.BootSetNotifService;
import com.velrinia.tazkereh.service_syncserver_m.FetchBooksDbService3;
import com.velrinia.tazkereh.service_syncserver_m.FetchQuranDbService3;
import com.velrinia.tazkereh.util.Constants;
import com.velrinia.tazkereh.util.SharedPrefManager;
import com.velrinia.tazkereh.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import calendar.AbstractDate;
import calendar.CivilDate;
import calendar.PersianDate;

/** The home screen from the launcher: today's dates, the day's occasions and reminders, next/previous day, first run, tiles, drawer. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {

    /** java.time's weekday (1 Monday ... 7 Sunday) in Persian. */
    static final String[] WEEKDAY = {"", "دوشنبه", "سه\u200cشنبه", "چهارشنبه", "پنج\u200cشنبه", "جمعه", "شنبه", "یک\u200cشنبه"};

    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Backend.start gets the application before every test, and each test then builds its own
        // activity.
        Backend.start(app);
    }

    MainActivity launch() {
        // The intent comes from the package manager's launch intent, so the home starts the way
        // the launcher starts it.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent must name MainActivity, or every test that relies on launch() fails
        // here.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible before idle(300)
        // and any view is read.
        MainActivity a = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle(300);
        return a;
    }

    static String text(MainActivity a, int id) {
        // Casts without a check, so each id passed here must be a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static long jdn(LocalDate d) {
        // Feeds the Gregorian year, month and day to Util to get the same day number Util turns
        // into Persian and Hijri dates.
        return Util.getJdnOfCalendar(CalendarTypeEnum.GREGORIAN, d.getYear(), d.getMonthValue(), d.getDayOfMonth());
    }

    /** The date card shows day d: weekday, Persian day, month and year, the Hijri and the Gregorian date. */
    static void assertShows(MainActivity a, LocalDate d) {
        // Expected texts come from Util rather than fixed strings, so the assertions hold on
        // whatever day the tests run.
        PersianDate p = (PersianDate) Util.getDateFromJdnOfCalendar(CalendarTypeEnum.SHAMSI, jdn(d));
        AbstractDate h = Util.getDateFromJdnOfCalendar(CalendarTypeEnum.ISLAMIC, jdn(d));
        // java.time numbers Monday 1 through Sunday 7, which indexes WEEKDAY directly; index 0 is
        // never used.
        assertEquals(WEEKDAY[d.getDayOfWeek().getValue()], text(a, R.id.daysOfWeek));
        assertEquals("" + p.getDayOfMonth(), text(a, R.id.dateNum));
        // The Persian line is the month name, " / " and the year, such as the first month's name
        // followed by " / 1403".
        assertEquals(Util.getMonthName(p) + " / " + p.getYear(), text(a, R.id.shamsi_date_day));
        assertEquals(h.getDayOfMonth() + " " + Util.getMonthName(h) + " " + h.getYear(), text(a, R.id.islamic_date_day));
        // The Gregorian month name comes from a CivilDate on day 1, since only the month matters.
        // The view's text is trimmed before the comparison.
        assertEquals(d.getDayOfMonth() + " " + Util.getMonthName(new CivilDate(d.getYear(), d.getMonthValue(), 1)) + " " + d.getYear(),
                text(a, R.id.gregorian_date_day).trim());
    }

    /** A day the arrows reach from today: tomorrow, or yesterday on the month's last day. */
    static LocalDate otherDay(MainActivity a) {
        // A hidden next arrow marks the last day of the Persian month, so the step goes back a day
        // instead. On day 31 of a 31-day month it clicks prevv and returns today minus one.
        boolean last = a.findViewById(R.id.nextt).getVisibility() != View.VISIBLE;
        a.findViewById(last ? R.id.prevv : R.id.nextt).performClick();
        idle(300);
        // The returned day assumes the click moved exactly one day from today.
        return LocalDate.now().plusDays(last ? -1 : 1);
    }

    @Test
    public void launcherShowsTodayAndNextAndPreviousStepADay() {
        MainActivity a = launch();
        LocalDate today = LocalDate.now();
        assertShows(a, today);
        // a guest's first run has no events.json yet (login or an update push brings it)
        assertEquals(View.VISIBLE, a.findViewById(R.id.emptymes).getVisibility());

        LocalDate other = otherDay(a);
        assertShows(a, other);
        // Clicks the arrow opposite the one otherDay used, so the card must return to today.
        a.findViewById(other.isAfter(today) ? R.id.prevv : R.id.nextt).performClick();
        idle(300);
        assertShows(a, today);
    }

    @Test
    public void theDayListsItsOccasionsAndReminders() throws Exception {
        LocalDate today = LocalDate.now(), tomorrow = today.plusDays(1), yesterday = today.minusDays(1);
        // Today's Persian date and the Hijri dates of tomorrow and yesterday are taken, so that
        // each entry written below falls on one day otherDay can reach.
        PersianDate p = (PersianDate) Util.getDateFromJdnOfCalendar(CalendarTypeEnum.SHAMSI, jdn(today));
        AbstractDate h1 = Util.getDateFromJdnOfCalendar(CalendarTypeEnum.ISLAMIC, jdn(tomorrow));
        AbstractDate h2 = Util.getDateFromJdnOfCalendar(CalendarTypeEnum.ISLAMIC, jdn(yesterday));
        try (FileWriter w = new FileWriter(new File(app.getDir("mydir", Context.MODE_PRIVATE), "events.json"))) {
            // Entry 1 falls today in the Persian calendar. Entries 2 and 3 share a title and fall
            // tomorrow and yesterday in the Hijri calendar. Whichever way otherDay steps, the
            // other day then lists that one title.
            w.write("[{\"id\":1,\"calendar\":\"persian\",\"month\":" + p.getMonth() + ",\"day\":" + p.getDayOfMonth() + ",\"title\":\"مناسبت امروز\",\"holiday\":false},"
                    + "{\"id\":2,\"calendar\":\"hijri\",\"month\":" + h1.getMonth() + ",\"day\":" + h1.getDayOfMonth() + ",\"title\":\"مناسبت دیگر\",\"holiday\":true},"
                    + "{\"id\":3,\"calendar\":\"hijri\",\"month\":" + h2.getMonth() + ",\"day\":" + h2.getDayOfMonth() + ",\"title\":\"مناسبت دیگر\",\"holiday\":true}]");
        }
        // A reminder today at 23:05 in the local database. The list shows the time as "23 : 05"
        // followed by the title.
        new MyDatabaseHelper(app).insertEventEvent("7", 70, "یادآوری جلسه", today.getYear(), today.getMonthValue(), today.getDayOfMonth(), 23, 5, "0", "0", "0");

        MainActivity a = launch();
        assertEquals(List.of("مناسبت امروز"), shownTexts(a.findViewById(R.id.rooydad)));
        assertEquals(List.of("23 : 05", "یادآوری جلسه"), shownTexts(a.findViewById(R.id.eventRecycler)));
        assertEquals(View.GONE, a.findViewById(R.id.emptyMess).getVisibility());

        otherDay(a);
        // On the other day only the Hijri occasion shows; with no reminder there, the reminder
        // list is gone and emptyMess shows.
        assertEquals(List.of("مناسبت دیگر"), shownTexts(a.findViewById(R.id.rooydad)));
        assertEquals(View.GONE, a.findViewById(R.id.eventRecycler).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.emptyMess).getVisibility());
    }

    @Test
    public void aReminderOnChosenDaysOfEachMonthIsListedOnItsDay() {
        LocalDate today = LocalDate.now();
        MyDatabaseHelper db = new MyDatabaseHelper(app);
        // Unlike the one-off reminder above, the three string arguments are "2", "1" and "0".
        db.insertEventEvent("9", 90, "یادآوری ماهانه", today.getYear(), today.getMonthValue(), today.getDayOfMonth(), 22, 0, "2", "1", "0");
        // Ties reminder "9" to today's day number, cast to int. With both rows in place, the
        // reminder lists at 22:00 on today's screen.
        db.insertDataDayE(91, "9", (int) jdn(today));
        assertEquals(List.of("22 : 00", "یادآوری ماهانه"), shownTexts(launch().findViewById(R.id.eventRecycler)));
    }

    @Test
    public void arrowsStopAtTheEndsOfTheMonth() {
        MainActivity a = launch();
        PersianDate p = (PersianDate) Util.getDateFromJdnOfCalendar(CalendarTypeEnum.SHAMSI, Util.getTodayJdn());
        // Day 1 of the current Persian month, where the backward walk must stop.
        long first = Util.getJdnOfCalendar(CalendarTypeEnum.SHAMSI, p.getYear(), p.getMonth(), 1);
        // Day 1 of the following month. p.getMonth() / 12 adds a year only for month 12, and % 12
        // + 1 wraps 12 to 1, so month 12 of 1402 gives 1403/1/1 and month 5 gives month 6 of the
        // same year.
        long next = Util.getJdnOfCalendar(CalendarTypeEnum.SHAMSI, p.getYear() + p.getMonth() / 12, p.getMonth() % 12 + 1, 1);
        LocalDate today = LocalDate.now();

        // Clicks next until the arrow hides, at most 31 times. No Persian month is longer, so the
        // loop ends on the month's last day.
        for (int i = 0; i < 31 && a.findViewById(R.id.nextt).getVisibility() == View.VISIBLE; i++) a.findViewById(R.id.nextt).performClick();
        // One more click goes to the hidden arrow, and the card must still show the last day.
        a.findViewById(R.id.nextt).performClick();
        idle(300);
        // next - 1 is the month's last day number; its distance from today in days is added to
        // LocalDate.now().
        assertShows(a, today.plusDays(next - 1 - Util.getTodayJdn()));

        for (int i = 0; i < 31 && a.findViewById(R.id.prevv).getVisibility() == View.VISIBLE; i++) a.findViewById(R.id.prevv).performClick();
        a.findViewById(R.id.prevv).performClick();
        idle(300);
        assertShows(a, today.plusDays(first - Util.getTodayJdn()));
        // Back on day 1 of the month, the next arrow is visible again.
        assertEquals(View.VISIBLE, a.findViewById(R.id.nextt).getVisibility());
    }

    /**
     * Looks only at the decor view's direct children and returns null when no guide is shown.
     */
    static GuideView guide(MainActivity a) {
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++)
            if (decor.getChildAt(i) instanceof GuideView) return (GuideView) decor.getChildAt(i);
        return null;
    }

    @Test
    public void firstRunAsGuestWalksTheGuideOnceAndAsksAboutTheBattery() {
        MainActivity a = launch();
        List<String> buttons = new ArrayList<>();
        // Presses the last child of each guide's first child until no guide remains, capped at 9
        // presses so a guide that never closes cannot loop forever.
        for (GuideView g; (g = guide(a)) != null && buttons.size() < 9; ) {
            ViewGroup box = (ViewGroup) g.getChildAt(0);
            TextView button = (TextView) box.getChildAt(box.getChildCount() - 1);
            buttons.add(button.getText().toString());
            button.performClick();
        }
        // reminders, calendar, prayer times, next occasion, map
        assertEquals(List.of("بعدی", "بعدی", "بعدی", "بعدی", "تایید"), buttons);
        // The battery dialog is read only after idle(2000), and by then the first-run flag is
        // false.
        idle(2000);
        assertTrue(shownTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("بهینه\u200cسازی باتری"));
        assertFalse(SharedPrefManager.getFirst(app));

        // A second launch, with the flag already cleared, shows no guide.
        assertNull(guide(launch()));
    }

    @Test
    public void firstRunWithAnAccountSetsTheAlarmsAndStartsTheBootService() throws Exception {
        // Unlike the test above, the user here is not a guest.
        SharedPrefManager.setPrefGuest(app, false);
        LocalDate today = LocalDate.now();
        // A reminder today at 23:59, whose title the setAlarm receiver must schedule.
        new MyDatabaseHelper(app).insertEventEvent("8", 80, "یادآوری شب", today.getYear(), today.getMonthValue(), today.getDayOfMonth(), 23, 59, "0", "0", "0");
        launch();
        List<String> actions = new ArrayList<>();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms())
            actions.add(shadowOf(alarm.operation).getSavedIntent().getAction());
        assertTrue(actions.toString(), actions.contains("setAlarm") && actions.contains("update"));
        assertTrue(SharedPrefManager.getFirst(app));
        // 50 s later the receiver sets the alarms of the day's reminders
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms())
            if ("setAlarm".equals(shadowOf(alarm.operation).getSavedIntent().getAction())) alarm.operation.send();
        idle(100);
        List<String> contents = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms())
            contents.add(shadowOf(alarm.operation).getSavedIntent().getStringExtra("CONTENT"));
        assertTrue(contents.toString(), contents.contains("یادآوری شب"));

        idle(4000);
        // Only after a further 4 s is the first-run flag false.
        assertFalse(SharedPrefManager.getFirst(app));
        List<String> services = new ArrayList<>();
        // Drains the started services in order; getNextStartedService returns null once none
        // remain.
        for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; ) services.add(s.getComponent().getClassName());
        assertTrue(services.toString(), services.contains(BootSetNotifService.class.getName()));
    }

    /** Clicks a view of the home and returns the screen it starts; the controller's resume frees the double-tap guard. */
    static String opens(ActivityController<MainActivity> c, int id) {
        return opens(c, c.get().findViewById(id));
    }

    static String opens(ActivityController<MainActivity> c, View v) {
        v.performClick();
        // idle(1500) runs before the started intent is read.
        idle(1500);
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        c.pause().resume();
        // Returns null when the click started no activity.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void tilesOpenTheirScreens() {
        ActivityInfo info = new ActivityInfo();
        // Registers an activity for the first power-manager intent so the package manager resolves
        // it. This is what the autostart help icon checked at the end depends on.
        info.packageName = Constants.POWERMANAGER_INTENTS[0].getComponent().getPackageName();
        info.name = Constants.POWERMANAGER_INTENTS[0].getComponent().getClassName();
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = info;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(Constants.POWERMANAGER_INTENTS[0], resolve);
        // A latitude and longitude are saved before the activity is set up.
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("Latitude", "34.64").putString("Longitude", "50.88").apply();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until the blog strip has a child, since a click on its first child comes later.
        Backend.await(() -> ((ViewGroup) c.get().findViewById(R.id.blog)).getChildCount() > 0);

        assertEquals(ReminderActivity.class.getName(), opens(c, R.id.back_reminder));
        assertEquals(AllReminderListActivity.class.getName(), opens(c, R.id.allreminder));
        assertEquals(ShowCalendarActivity.class.getName(), opens(c, R.id.calendar));
        // Both the calendar tile and circularLay open the calendar screen.
        assertEquals(ShowCalendarActivity.class.getName(), opens(c, R.id.circularLay));
        assertEquals(OwghatActivity.class.getName(), opens(c, R.id.owghat));
        assertEquals(NotificationListActivity.class.getName(), opens(c, R.id.noti));
        assertEquals(payCharityActivity.class.getName(), opens(c, R.id.payCharity));
        // The map tile is clicked only after location permission is granted and GPS is enabled.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        assertEquals(MapNewActivity.class.getName(), opens(c, R.id.mazhabi));
        assertEquals(BlogListActivity.class.getName(), opens(c, ((ViewGroup) c.get().findViewById(R.id.blog)).getChildAt(0)));
        // the books load into Room first
        shadowOf(app).clearStartedServices();
        opens(c, R.id.ll_quran);
        assertEquals(FetchQuranDbService3.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Each book tile leaves a dialog open, and it is dismissed before the next click.
        ShadowDialog.getLatestDialog().dismiss();
        opens(c, R.id.ll_nahj);
        Intent books = shadowOf(app).getNextStartedService();
        assertEquals(FetchBooksDbService3.class.getName(), books.getComponent().getClassName());
        // The Nahj tile starts the same books service with "nahj_initializing" as its name extra.
        assertEquals("nahj_initializing", books.getStringExtra("name"));
        ShadowDialog.getLatestDialog().dismiss();
        // the next occasion's content comes from the server
        c.get().findViewById(R.id.pishvazEvent).performClick();
        // peekNextStartedActivity waits for the detail screen without consuming it, so
        // getNextStartedActivity can still read it.
        Backend.await(() -> shadowOf(c.get()).peekNextStartedActivity() != null);
        assertEquals(NotificationDetailActivity.class.getName(), shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
        // battery and autostart help, since a maker's settings screen is there
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.showiconlaunch).getVisibility());
        c.get().findViewById(R.id.showiconlaunch).performClick();
        assertTrue(shownTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("اجرای خودکار تذکره"));
    }

    @Test
    public void aBookLoadedWhileTheHomeIsHiddenClosesItsWaitingDialog() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        idle(300);
        c.get().findViewById(R.id.ll_quran).performClick();
        // The Quran tile's waiting dialog must be showing before the home is hidden.
        android.app.Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());
        Intent load;
        // Skips any other started services until the Quran loader's intent.
        do load = shadowOf(app).getNextStartedService();
        while (!load.getComponent().getClassName().equals(FetchQuranDbService3.class.getName()));
        // the user leaves the app while the book loads
        c.pause().stop();
        // Runs the service itself with the intent the tile sent, while the home is stopped.
        Robolectric.buildService(FetchQuranDbService3.class, load).create().startCommand(0, 1);
        Backend.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // When the home is restarted and resumed, the dialog shown before the stop must be closed.
        c.restart().resume();
        assertFalse(waiting.isShowing());
    }

    @Test
    public void drawerOpensFromTheHomeAndItsRowsLeadOn() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        idle(300);
        a.findViewById(R.id.navigation_menu_).performClick();
        idle(1000);
        // the drawer slides as frames are drawn
        View decor = a.getWindow().getDecorView();
        // Draws the decor view once onto an ARGB_8888 bitmap of its own size.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        idle(100);
        // The drawer opens from the END edge.
        assertTrue(((DrawerLayout) a.findViewById(R.id.mDrawer_layout)).isDrawerOpen(GravityCompat.END));
        ListView rows = a.findViewById(R.id.lst_menu_items);
        List<String> titles = new ArrayList<>();
        // Builds each row from the adapter and keeps its first shown text.
        for (int i = 0; i < rows.getCount(); i++) titles.add(shownTexts(rows.getAdapter().getView(i, null, rows)).get(0));
        assertEquals(List.of("خانه", "موردعلاقه", "تنظیمات", "ارسال به دوستان", "ثبت نظر", "به روزرسانی نرم افزار"), titles);

        // Position and id are both the row index. Row 1 opens favourites, and row 2, clicked after
        // idle(1500), opens settings.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        assertEquals(FavoriteBookActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        idle(1500);
        rows.performItemClick(rows.getAdapter().getView(2, null, rows), 2, 2);
        assertEquals(SettingActivity2.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.edit_name).performClick();
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(LogInActivity.class.getName(), login.getComponent().getClassName());
        // The name field opens login with select_activity set to "guest".
        assertEquals("guest", login.getStringExtra("select_activity"));
    }
}
