/*
 * Checks Util's calendar arithmetic against fixed dates under Robolectric. A Julian day number
 * taken from a Gregorian date is read back as Persian, Hijri and Gregorian dates, with their month
 * and weekday names. The same day numbers pick the occasions listed for them. The Hijri offset is
 * written to the default shared preferences partway through each test, so one run compares the
 * dates before and after it.
 */
package com.velrinia.tazkereh.home;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import com.velrinia.tazkereh.entity.AbstractEvent;
import com.velrinia.tazkereh.enums.CalendarTypeEnum;
import com.velrinia.tazkereh.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import calendar.AbstractDate;

/** The date rules the home rests on: a day in the three calendars, month ends, a day's occasions. */
@RunWith(RobolectricTestRunner.class)
public class HomeDateRulesTest {

    Application app;

    @Before
    public void setUp() {
        // Util gets the application before each test, ahead of every static date call the tests
        // make.
        app = RuntimeEnvironment.getApplication();
        Util.initUtils(app);
    }

    /**
     * Year, month and day are joined without padding, so 20 March 2024 read in the Persian
     * calendar gives 1403/1/1, not 1403/01/01.
     */
    static String ymd(AbstractDate d) {
        return d.getYear() + "/" + d.getMonth() + "/" + d.getDayOfMonth();
    }

    static String on(CalendarTypeEnum calendar, long jdn) {
        return ymd(Util.getDateFromJdnOfCalendar(calendar, jdn));
    }

    /**
     * The offset is stored as a string under "islamic_offset", so -1 becomes "-1". apply() updates
     * the in-memory preferences at once, so the next conversion in the same test reads it.
     */
    void islamicOffset(int days) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("islamic_offset", "" + days).apply();
    }

    @Test
    public void aKnownDayInTheThreeCalendars() {
        long jdn = Util.getJdnOfCalendar(CalendarTypeEnum.GREGORIAN, 2024, 3, 20);
        AbstractDate persian = Util.getDateFromJdnOfCalendar(CalendarTypeEnum.SHAMSI, jdn);
        assertEquals("1403/1/1", ymd(persian));
        assertEquals("فروردین", Util.getMonthName(persian));
        assertEquals("چهارشنبه", Util.getWeekDayName(persian));
        // Counting Saturday as 0, Wednesday is 4.
        assertEquals(4, Util.getDayOfWeekFromJdn(jdn)); // 0 is Saturday
        AbstractDate hijri = Util.getDateFromJdnOfCalendar(CalendarTypeEnum.ISLAMIC, jdn);
        assertEquals("1445/9/10", ymd(hijri));
        assertEquals("رمضان", Util.getMonthName(hijri));
        assertEquals("مارس", Util.getMonthName(Util.getDateFromJdnOfCalendar(CalendarTypeEnum.GREGORIAN, jdn)));

        // the user's correction of the Hijri date (a day earlier, as the moon is seen in Iran)
        islamicOffset(-1);
        // With offset -1 the same day reads as the 9th of month 9 instead of the 10th.
        assertEquals("1445/9/9", on(CalendarTypeEnum.ISLAMIC, jdn));
        // The reverse conversion of 1445/9/9 gives the same day number back, so the offset holds
        // in both directions.
        assertEquals(jdn, Util.getJdnOfCalendar(CalendarTypeEnum.ISLAMIC, 1445, 9, 9));
    }

    /**
     * Keeps the titles in the order Util returns them, so the asserts check order as well as
     * content.
     */
    List<String> titles(long jdn) {
        List<String> list = new ArrayList<>();
        for (AbstractEvent e : Util.getEvents(jdn)) list.add(e.getTitle());
        return list;
    }

    @Test
    public void aDayHasTheOccasionsOfItsDateInEachCalendar() throws Exception {
        // events.json as login or an update push downloads it from the server
        Files.copy(Paths.get("stubs/server/data/events.json"), new File(app.getDir("mydir", Context.MODE_PRIVATE), "events.json").toPath());
        // Files.copy throws if events.json already exists, so the file is copied once, before any
        // lookup.
        assertEquals(List.of("عید نوروز"), titles(Util.getJdnOfCalendar(CalendarTypeEnum.SHAMSI, 1403, 1, 1)));
        assertEquals(List.of("آغاز سال میلادی"), titles(Util.getJdnOfCalendar(CalendarTypeEnum.GREGORIAN, 2025, 1, 1)));
        // 31 March 2024: 12 Farvardin 1403 and 21 Ramadan 1445
        long ali = Util.getJdnOfCalendar(CalendarTypeEnum.GREGORIAN, 2024, 3, 31);
        // 31 March 2024 matches one Persian entry and one Hijri entry, listed Persian first, and 1
        // April matches none.
        assertEquals(List.of("روز جمهوری اسلامی", "شهادت امام علی (ع)"), titles(ali));
        assertEquals(List.of(), titles(ali + 1));
        // with the correction the Hijri occasion comes a day later
        islamicOffset(-1);
        // With offset -1, 31 March reads as 20 Ramadan, so the Hijri occasion moves to 1 April.
        assertEquals(List.of("روز جمهوری اسلامی"), titles(ali));
        assertEquals(List.of("شهادت امام علی (ع)"), titles(ali + 1));
    }
}
