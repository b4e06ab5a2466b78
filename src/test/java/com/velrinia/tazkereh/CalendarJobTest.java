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
import androidx.viewpager.widget.ViewPager;

import com.velrinia.tazkereh.activity.MainActivity;
import com.velrinia.tazkereh.activity.ShowCalendarActivity;
import com.velrinia.tazkereh.db.MyDatabaseHelper;
import com.velrinia.tazkereh.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import calendar.CivilDate;
import calendar.DateConverter;
import calendar.PersianDate;

/** J2, the month calendar, from the home screen's calendar icon; and the occasion rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class CalendarJobTest {
    private Context ctx;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        Backend.start(ctx);
    }

    /** The grid cell of a day of the month on the page showing. */
    private static View cell(ViewPager pager, int day) {
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        RecyclerView grid = page.getView().findViewById(R.id.RecyclerView);
        for (int p = 7; p < 49; p++) {
            RecyclerView.ViewHolder h = grid.findViewHolderForAdapterPosition(p);
            TextView num = h.itemView.findViewById(R.id.num);
            if (num.getVisibility() == View.VISIBLE && num.getText().toString().equals(String.valueOf(day))) return h.itemView;
        }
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
        int year = today.getYear() + (today.getMonth() == 1 ? 0 : 1);
        CivilDate nowruz = DateConverter.jdnToCivil(DateConverter.persianToJdn(year, 1, 1));
        new MyDatabaseHelper(ctx).insertEventEvent("1", 11, "دید و بازدید", nowruz.getYear(), nowruz.getMonth(),
                nowruz.getDayOfMonth(), 10, 0, "0", "0", "0");

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(home.findViewById(R.id.circularLay));
        ShowCalendarActivity cal = Robolectric.buildActivity(ShowCalendarActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ViewPager pager = cal.findViewById(R.id.calendar_pager);
        assertEquals(View.VISIBLE, cell(pager, today.getDayOfMonth()).findViewById(R.id.today).getVisibility());
        assertEquals(Util.getMonthName(today) + " " + today.getYear(), ((TextView) cal.findViewById(R.id.shamsi_date)).getText().toString());

        // to Farvardin, months ahead
        pager.setCurrentItem(pager.getCurrentItem() - (13 - today.getMonth()) % 12, false);
        idle();
        assertEquals("فروردین " + year, ((TextView) cal.findViewById(R.id.shamsi_date)).getText().toString());
        assertEquals(View.GONE, cell(pager, 1).findViewById(R.id.today).getVisibility());
        // 1 Farvardin under its weekday (columns from Saturday)
        int column = (LocalDate.of(nowruz.getYear(), nowruz.getMonth(), nowruz.getDayOfMonth()).getDayOfWeek().getValue() + 1) % 7;
        assertEquals(7 + column, ((RecyclerView) cell(pager, 1).getParent()).getChildAdapterPosition(cell(pager, 1)));

        tap(cell(pager, 1));
        RecyclerView occasions = cal.findViewById(R.id.rooydad), reminders = cal.findViewById(R.id.eventRecycler);
        assertEquals(String.valueOf(nowruz.getDayOfMonth()), ((TextView) cal.findViewById(R.id.gregorian_date_day)).getText().toString());
        assertTrue(rows(occasions).contains("عید نوروز"));
        assertEquals(1, rows(reminders).size());
        assertTrue(rows(reminders).get(0).contains("دید و بازدید"));

        tap(cell(pager, 12));
        assertTrue(rows(occasions).contains("روز جمهوری اسلامی"));
        assertEquals(ctx.getColor(R.color.redHoliday), ((TextView) cell(pager, 1).findViewById(R.id.num)).getCurrentTextColor());
        assertEquals(View.GONE, cal.findViewById(R.id.emptymes).getVisibility());
        assertEquals(View.VISIBLE, cal.findViewById(R.id.emptyRooydad).getVisibility());

        // a day with no occasion (no Hijri one falls on it this year) and no reminder
        int empty = 13;
        while (!Util.getEvents(DateConverter.persianToJdn(year, 1, empty)).isEmpty()) empty++;
        tap(cell(pager, empty));
        assertEquals(0, rows(occasions).size());
        assertEquals(View.VISIBLE, cal.findViewById(R.id.emptymes).getVisibility());
        assertEquals(View.VISIBLE, cal.findViewById(R.id.emptyRooydad).getVisibility());
    }
}
