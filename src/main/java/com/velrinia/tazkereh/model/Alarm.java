package com.velrinia.tazkereh.model;

/**
 * An alarm as the reminder editors build it: title, date text, time text, repeat (one of
 * Constants.REPEAT), how it is reported (one of Constants.REPORT_AS) and whether it is active.
 */
public class Alarm {

    private String title;
    private String date;
    private String time;
    private String repeat;
    private String reportAs;
    private int active;

    public Alarm(String title, String date, String time, String repeat, String reportAs, int active) {
        this.title = title;
        this.date = date;
        this.time = time;
        this.repeat = repeat;
        this.reportAs = reportAs;
        this.active = active;
    }

    public String getRepeat() {
        return repeat;
    }
}
