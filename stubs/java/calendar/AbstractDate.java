// Stand-in for the calendar library's AbstractDate: a year/month/day in one calendar.
package calendar;

public abstract class AbstractDate {
    private final int year;
    private final int month;
    private final int dayOfMonth;

    protected AbstractDate(int year, int month, int dayOfMonth) {
        this.year = year;
        this.month = month;
        this.dayOfMonth = dayOfMonth;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    /** Julian day number of this date. */
    protected abstract long toJdn();

    /** As java.util.Calendar.DAY_OF_WEEK: 1 = Sunday ... 7 = Saturday. */
    public int getDayOfWeek() {
        return DateConverter.dayOfWeek(toJdn());
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || o.getClass() != getClass()) return false;
        AbstractDate d = (AbstractDate) o;
        return d.year == year && d.month == month && d.dayOfMonth == dayOfMonth;
    }

    @Override
    public int hashCode() {
        return (year * 13 + month) * 32 + dayOfMonth;
    }

    @Override
    public String toString() {
        return year + "/" + month + "/" + dayOfMonth;
    }
}
