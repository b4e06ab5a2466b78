package com.velrinia.tazkereh.model;

/**
 * One entry of a day's reminder list: its title and time of day.
 */
public class SampleShowEvent {

    private String title;
    private int hour;
    private int minute;

    public SampleShowEvent(String title, int hour, int minute) {
        this.title = title;
        this.hour = hour;
        this.minute = minute;
    }

    public String getTitle() {
        return title;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }
}
