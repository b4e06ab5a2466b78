// Stand-in for the calendar library's DateConverter: Persian, Gregorian and Hijri dates through
// Julian day numbers. Persian years follow the 33-year cycles between the break years of the
// astronomical calendar (valid for years -61 to 3177); Hijri is the tabular (arithmetic) calendar.
package calendar;

public final class DateConverter {
    private static final int[] BREAKS = {-61, 9, 38, 199, 426, 686, 756, 818, 1111, 1181, 1210,
            1635, 2060, 2097, 2192, 2262, 2324, 2394, 2456, 3178};
    private static final long ISLAMIC_EPOCH = 1948440; // 1 Muharram 1 AH (civil epoch)

    private DateConverter() {
    }

    public static long civilToJdn(int year, int month, int day) {
        long a = (14 - month) / 12;
        long y = year + 4800 - a;
        long m = month + 12 * a - 3;
        return day + (153 * m + 2) / 5 + 365 * y + Math.floorDiv(y, 4) - Math.floorDiv(y, 100)
                + Math.floorDiv(y, 400) - 32045;
    }

    public static CivilDate jdnToCivil(long jdn) {
        long a = jdn + 32044;
        long b = Math.floorDiv(4 * a + 3, 146097);
        long c = a - 146097 * b / 4;
        long d = Math.floorDiv(4 * c + 3, 1461);
        long e = c - 1461 * d / 4;
        long m = (5 * e + 2) / 153;
        int day = (int) (e - (153 * m + 2) / 5 + 1);
        int month = (int) (m + 3 - 12 * (m / 10));
        int year = (int) (100 * b + d - 4800 + m / 10);
        return new CivilDate(year, month, day);
    }

    public static long persianToJdn(PersianDate date) {
        return persianToJdn(date.getYear(), date.getMonth(), date.getDayOfMonth());
    }

    public static long persianToJdn(int year, int month, int day) {
        long farvardin1 = civilToJdn(year + 621, 3, marchDayOfFarvardin1(year));
        return farvardin1 + (month - 1) * 31L - (month / 7) * (month - 7) + day - 1;
    }

    public static PersianDate jdnToPersian(long jdn) {
        int year = jdnToCivil(jdn).getYear() - 621;
        long k = jdn - civilToJdn(year + 621, 3, marchDayOfFarvardin1(year));
        if (k < 0) {
            year--;
            k = jdn - civilToJdn(year + 621, 3, marchDayOfFarvardin1(year));
        }
        if (k < 186) {
            return new PersianDate(year, (int) (k / 31) + 1, (int) (k % 31) + 1);
        }
        k -= 186;
        return new PersianDate(year, (int) (k / 30) + 7, (int) (k % 30) + 1);
    }

    public static CivilDate persianToCivil(PersianDate date) {
        return jdnToCivil(persianToJdn(date));
    }

    public static PersianDate civilToPersian(CivilDate date) {
        return jdnToPersian(civilToJdn(date.getYear(), date.getMonth(), date.getDayOfMonth()));
    }

    public static IslamicDate jdnToIslamic(long jdn) {
        int year = (int) Math.floorDiv(30 * (jdn - ISLAMIC_EPOCH) + 10646, 10631);
        int month = (int) Math.min(12, Math.ceil((jdn - 29 - islamicToJdn(year, 1, 1)) / 29.5) + 1);
        int day = (int) (jdn - islamicToJdn(year, month, 1) + 1);
        return new IslamicDate(year, month, day);
    }

    /** The Hijri date of a civil date, moved by offset days (the user's moon-sighting correction). */
    public static IslamicDate civilToIslamic(CivilDate date, int offset) {
        return jdnToIslamic(civilToJdn(date.getYear(), date.getMonth(), date.getDayOfMonth()) + offset);
    }

    public static long islamicToJdn(int year, int month, int day) {
        return day + (long) Math.ceil(29.5 * (month - 1)) + (year - 1) * 354L
                + Math.floorDiv(3 + 11L * year, 30) + ISLAMIC_EPOCH - 1;
    }

    /** 1 = Sunday ... 7 = Saturday, as java.util.Calendar. */
    static int dayOfWeek(long jdn) {
        return Math.floorMod(jdn + 1, 7) + 1;
    }

    /** Day in March (Gregorian year year + 621) on which 1 Farvardin of this Persian year falls. */
    private static int marchDayOfFarvardin1(int year) {
        if (year < BREAKS[0] || year >= BREAKS[BREAKS.length - 1]) {
            throw new IllegalArgumentException("Persian year out of range: " + year);
        }
        int leapsJ = -14;
        int prev = BREAKS[0];
        int jump = 0;
        for (int i = 1; i < BREAKS.length; i++) {
            jump = BREAKS[i] - prev;
            if (year < BREAKS[i]) break;
            leapsJ += jump / 33 * 8 + (jump % 33) / 4;
            prev = BREAKS[i];
        }
        int n = year - prev;
        leapsJ += n / 33 * 8 + (n % 33 + 3) / 4;
        if (jump % 33 == 4 && jump - n == 4) leapsJ++;
        int gy = year + 621;
        int leapsG = gy / 4 - (gy / 100 + 1) * 3 / 4 - 150;
        return 20 + leapsJ - leapsG;
    }
}
