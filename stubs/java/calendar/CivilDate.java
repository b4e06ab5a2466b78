// Stand-in for the calendar library's CivilDate (Gregorian date).
package calendar;

public class CivilDate extends AbstractDate {
    public CivilDate(int year, int month, int dayOfMonth) {
        super(year, month, dayOfMonth);
    }

    @Override
    protected long toJdn() {
        return DateConverter.civilToJdn(getYear(), getMonth(), getDayOfMonth());
    }
}
