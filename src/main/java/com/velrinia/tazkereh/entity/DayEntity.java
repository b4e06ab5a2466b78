package com.velrinia.tazkereh.entity;

/**
 * One day cell of a month grid: its Julian day number, its weekday (0 = Saturday, as
 * Util.getDayOfWeekFromJdn) and whether it is today.
 */
public class DayEntity {

    private long jdn;
    private int dayOfWeek;
    private boolean today;

    public long getJdn() {
        return jdn;
    }

    public void setJdn(long jdn) {
        this.jdn = jdn;
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public boolean isToday() {
        return today;
    }

    public void setToday(boolean today) {
        this.today = today;
    }
}
