/*
 * Tests the month calendar screen and the occasion and reminder rules behind it, all relative to
 * today's date as given by Backend.todayJdn. DateConverter moves between Persian dates, civil
 * dates and Julian day numbers, so a Persian day can be turned into the civil date used for
 * database inserts. cell() finds a day's view on the pager's current page by its visible number.
 * tap() clicks a view and idles, so the occasion and reminder lists, read through Backend.rows,
 * reflect the chosen day. Reminders are written with MyDatabaseHelper or Room before the calendar
 * activity is built.
 */
package com.velrinia.tazkereh;

import static com.velrinia.tazkereh.Backend.idle;
import static com.velrinia.tazkereh.Backend.pushCalendarUpdate;
import static com.velrinia.tazkereh.Backend.rows;
import static com.velrinia.tazkereh.Backend.todayJdn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import androidx.viewpager.widget.ViewPager;

import com.velrinia.tazkereh.activity.MainActivity;
import com.velrinia.tazkereh.activity.ShowCalendarActivity;
import com.velrinia.tazkereh.db.MyDatabaseHelper;
import com.velrinia.tazkereh.dbroom.AppDatabase;
import com.velrinia.tazkereh.dbroom.models.NamazModel;
import com.velrinia.tazkereh.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.Calendar;

import calendar.CivilDate;
import calendar.DateConverter;
import calendar.PersianDate;

/** The month calendar, from the home screen's calendar icon; and the occasion rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class CalendarJobTest {
    private Context ctx;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        // Started before each test, since the home screen and the calendar read from it.
        Backend.start(ctx);
    }

    /** The grid cell of a day of the month on the page showing. */
    private static View cell(ViewPager pager, int day) {
        // Asks the adapter for the item at the current position to get the fragment of the page
        // being shown.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        RecyclerView grid = page.getView().findViewById(R.id.RecyclerView);
        // Positions 0 to 6 are skipped; day cells start at 7, as the column check below confirms,
        // and 42 positions cover six weeks. Cells whose number is hidden are ignored, so a day of
        // the neighbouring month is never matched.
        for (int p = 7; p < 49; p++) {
            RecyclerView.ViewHolder h = grid.findViewHolderForAdapterPosition(p);
            TextView num = h.itemView.findViewById(R.id.num);
            if (num.getVisibility() == View.VISIBLE && num.getText().toString().equals(String.valueOf(day))) return h.itemView;
        }
        // Failing with an AssertionError turns a missing day into a test failure with the day
        // named.
        throw new AssertionError("no day " + day);
    }

    private static void tap(View v) {
        v.performClick();
        idle();
    }

    /** Next Nowruz and the Farvardin after it: two occasions (1 and 12 Farvardin) and a reminder, today's month first. */
    @Test
    public void monthCalendarJob() {
        pushCalendarUpdate(ctx);
        PersianDate today = DateConverter.jdnToPersian(todayJdn());
        // Year of the next Nowruz: the current year during Farvardin, otherwise the next one; for
        // example, on 10 Mehr 1403 it is 1404.
        int year = today.getYear() + (today.getMonth() == 1 ? 0 : 1);
        CivilDate nowruz = DateConverter.jdnToCivil(DateConverter.persianToJdn(year, 1, 1));
        // A reminder on Nowruz's civil date, so it should appear when day 1 of that Farvardin is
        // tapped.
        new MyDatabaseHelper(ctx).insertEventEvent("1", 11, "دید و بازدید", nowruz.getYear(), nowruz.getMonth(),
                nowruz.getDayOfMonth(), 10, 0, "0", "0", "0");

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(home.findViewById(R.id.circularLay));
        ShowCalendarActivity cal = Robolectric.buildActivity(ShowCalendarActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ViewPager pager = cal.findViewById(R.id.calendar_pager);
        // Today's marker is shown on today's own cell when the calendar first opens.
        assertEquals(View.VISIBLE, cell(pager, today.getDayOfMonth()).findViewById(R.id.today).getVisibility());
        assertEquals(Util.getMonthName(today) + " " + today.getYear(), ((TextView) cal.findViewById(R.id.shamsi_date)).getText().toString());

        // to Farvardin, months ahead
        pager.setCurrentItem(pager.getCurrentItem() - (13 - today.getMonth()) % 12, false);
        // The preceding jump subtracts (13 − month) % 12 pages: from Mehr (7) that is 6 pages; in
        // Farvardin it is 12 % 12 = 0, so the pager stays put.
        idle();
        assertEquals("فروردین " + year, ((TextView) cal.findViewById(R.id.shamsi_date)).getText().toString());
        // Day 1 carries the today marker only when today is 1 Farvardin itself.
        assertEquals(today.getMonth() == 1 && today.getDayOfMonth() == 1 ? View.VISIBLE : View.GONE,
                cell(pager, 1).findViewById(R.id.today).getVisibility());
        // 1 Farvardin under its weekday (columns from Saturday)
        int column = (LocalDate.of(nowruz.getYear(), nowruz.getMonth(), nowruz.getDayOfMonth()).getDayOfWeek().getValue() + 1) % 7;
        // java.time counts Monday as 1 through Sunday as 7, so (value + 1) % 7 gives Saturday 0,
        // Sunday 1, Friday 6. For a Thursday Nowruz, (4 + 1) % 7 = 5, so day 1 sits at position
        // 12.
        assertEquals(7 + column, ((RecyclerView) cell(pager, 1).getParent()).getChildAdapterPosition(cell(pager, 1)));

        tap(cell(pager, 1));
        RecyclerView occasions = cal.findViewById(R.id.rooydad), reminders = cal.findViewById(R.id.eventRecycler);
        // Tapping a Persian day also shows its civil day of the month.
        assertEquals(String.valueOf(nowruz.getDayOfMonth()), ((TextView) cal.findViewById(R.id.gregorian_date_day)).getText().toString());
        assertTrue(rows(occasions).contains("عید نوروز"));
        // Exactly one reminder: the one inserted for Nowruz.
        assertEquals(1, rows(reminders).size());
        assertTrue(rows(reminders).get(0).contains("دید و بازدید"));

        tap(cell(pager, 12));
        assertTrue(rows(occasions).contains("روز جمهوری اسلامی"));
        // Day 1 stays drawn in the holiday colour after another day is selected.
        assertEquals(ctx.getColor(R.color.redHoliday), ((TextView) cell(pager, 1).findViewById(R.id.num)).getCurrentTextColor());
        assertEquals(View.GONE, cal.findViewById(R.id.emptymes).getVisibility());
        // On day 12 the occasion list has entries, so its empty note is gone, while the reminder
        // list's empty note shows.
        assertEquals(View.VISIBLE, cal.findViewById(R.id.emptyRooydad).getVisibility());

        // a day with no occasion (no Hijri one falls on it this year) and no reminder
        int empty = 13;
        while (!Util.getEvents(DateConverter.persianToJdn(year, 1, empty)).isEmpty()) empty++;
        // The search starts at 13 and steps past every day for which Util.getEvents returns
        // occasions, so the tapped day has none.
        tap(cell(pager, empty));
        assertEquals(0, rows(occasions).size());
        assertEquals(View.VISIBLE, cal.findViewById(R.id.emptymes).getVisibility());
        assertEquals(View.VISIBLE, cal.findViewById(R.id.emptyRooydad).getVisibility());
    }

    /** A missed-prayer reminder, kept (as the app keeps it) with today's date: listed today, not on another day picked. */
    @Test
    public void oneOffReminderOnItsOwnDayOnly() {
        CivilDate c = DateConverter.jdnToCivil(todayJdn());
        // The same database name the app uses; main-thread queries are allowed because the insert
        // runs on the test thread, and it is closed before the activity opens it.
        AppDatabase db = Room.databaseBuilder(ctx, AppDatabase.class, "namazmodel").allowMainThreadQueries().build();
        // Stored with today's civil date and today's weekday, so only today should list it.
        db.namazDao().insertAll(new NamazModel(1, 0, 0, 0, 0, 0, 0, "namaz", 10, 0, 1,
                Calendar.getInstance().get(Calendar.DAY_OF_WEEK), c.getYear(), c.getMonth(), c.getDayOfMonth(), "", true));
        db.close();

        ShowCalendarActivity cal = Robolectric.buildActivity(ShowCalendarActivity.class).setup().get();
        // Built without an intent, the calendar opens on today, and the reminder is the first row.
        assertTrue(rows(cal.findViewById(R.id.eventRecycler)).get(0).contains("نماز و روزه قضا"));
        // Any other day of the month works: 1, or 2 when today is the 1st.
        int other = DateConverter.jdnToPersian(todayJdn()).getDayOfMonth() == 1 ? 2 : 1;
        tap(cell(cal.findViewById(R.id.calendar_pager), other));
        assertEquals(View.VISIBLE, cal.findViewById(R.id.emptyRooydad).getVisibility());
    }

    /** The next Farvardin: a weekly reminder begun in Esfand on its weekday; one on a chosen day, monthly, on that day of the month. */
    @Test
    public void repeatingRemindersIntoTheNextYear() {
        PersianDate today = DateConverter.jdnToPersian(todayJdn());
        int year = today.getYear() + (today.getMonth() == 1 ? 0 : 1);
        // Julian day numbers of 1 and 5 Esfand in the year before that Farvardin.
        long esfand1 = DateConverter.persianToJdn(year - 1, 12, 1), esfand5 = esfand1 + 4;
        CivilDate w = DateConverter.jdnToCivil(esfand1), m = DateConverter.jdnToCivil(esfand5);
        MyDatabaseHelper db = new MyDatabaseHelper(ctx);
        // The weekly reminder is dated 1 Esfand and the monthly one 5 Esfand; the monthly one also
        // gets a chosen-day record holding 5 Esfand's day number.
        db.insertEventEvent("w", 21, "هفتگی", w.getYear(), w.getMonth(), w.getDayOfMonth(), 9, 0, "1", "0", "0");
        db.insertEventEvent("m", 22, "ماهانه", m.getYear(), m.getMonth(), m.getDayOfMonth(), 8, 0, "2", "1", "0");
        db.insertDataDayE(23, "m", (int) esfand5);

        ShowCalendarActivity cal = Robolectric.buildActivity(ShowCalendarActivity.class).setup().get();
        ViewPager pager = cal.findViewById(R.id.calendar_pager);
        // The same jump to Farvardin as in the first test.
        pager.setCurrentItem(pager.getCurrentItem() - (13 - today.getMonth()) % 12, false);
        idle();
        RecyclerView reminders = cal.findViewById(R.id.eventRecycler);
        int weekday = 1;
        while ((DateConverter.persianToJdn(year, 1, weekday) - esfand1) % 7 != 0) weekday++;
        // The first Farvardin day whose day number differs from 1 Esfand by a multiple of 7. If
        // Esfand has 29 days, 1 Farvardin is 29 days later, 29 % 7 = 1, so the match is day 7 (35
        // days).
        tap(cell(pager, weekday));
        // The rows are passed as the failure message, so a miss shows what was listed.
        assertTrue(rows(reminders).toString(), rows(reminders).stream().anyMatch(r -> r.contains("هفتگی")));
        // Day 5 is the same day of the month as 5 Esfand.
        tap(cell(pager, 5));
        assertTrue(rows(reminders).toString(), rows(reminders).stream().anyMatch(r -> r.contains("ماهانه")));
    }
}
