/*
 * Holds the parts of one recurrence rule: day of week, week of month, day of month, month of year
 * and hour of day. Each setter takes an int, which is autoboxed into the Integer field. There are
 * no getters, so instances are only built and serialized.
 */
package com.velrinia.tazkereh.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One recurrence rule of an AddEventModel; fields left unset stay null and are not sent.
 */
public class EventRecurringPattern {

    @SerializedName("dayOfWeek")
    @Expose
    private Integer dayOfWeek;
    @SerializedName("weekOfMonth")
    @Expose
    private Integer weekOfMonth;
    @SerializedName("dayOfMonth")
    @Expose
    private Integer dayOfMonth;
    @SerializedName("monthOfYear")
    @Expose
    private Integer monthOfYear;
    @SerializedName("hourOfDay")
    @Expose
    private Integer hourOfDay;

    public EventRecurringPattern() {
    }

    /**
     * Sets only dayOfWeek; the other four fields stay null.
     */
    public EventRecurringPattern(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public void setWeekOfMonth(int weekOfMonth) {
        this.weekOfMonth = weekOfMonth;
    }

    public void setDayOfMonth(int dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    public void setMonthOfYear(int monthOfYear) {
        this.monthOfYear = monthOfYear;
    }

    public void setHourOfDay(int hourOfDay) {
        this.hourOfDay = hourOfDay;
    }
}
