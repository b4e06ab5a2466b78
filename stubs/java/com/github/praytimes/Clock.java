// Stand-in for the praytimes library's Clock: a time of day in hours and minutes.
package com.github.praytimes;

public class Clock {
    private final int hour;
    private final int minute;

    public Clock(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    /** A time given in hours (e.g. 12.2 = 12:12), rounded to the minute and wrapped into 0:00-23:59. */
    static Clock fromHours(double hours) {
        int minutes = (int) Math.floorMod(Math.round(hours * 60), 1440L);
        return new Clock(minutes / 60, minutes % 60);
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    /** Minutes since midnight, for comparing two clocks. */
    public int getInt() {
        return hour * 60 + minute;
    }

    @Override
    public String toString() {
        return String.format(java.util.Locale.US, "%02d:%02d", hour, minute);
    }
}
