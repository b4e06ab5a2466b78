// Stand-in for the calendar library's PersianDate (Solar Hijri / Jalali date).
package calendar;

public class PersianDate extends AbstractDate {
    public PersianDate(int year, int month, int dayOfMonth) {
        super(year, month, dayOfMonth);
    }

    @Override
    protected long toJdn() {
        return DateConverter.persianToJdn(this);
    }
}
