// Stand-in for the calendar library's IslamicDate (tabular Hijri date).
package calendar;

public class IslamicDate extends AbstractDate {
    public IslamicDate(int year, int month, int dayOfMonth) {
        super(year, month, dayOfMonth);
    }

    @Override
    protected long toJdn() {
        return DateConverter.islamicToJdn(getYear(), getMonth(), getDayOfMonth());
    }
}
