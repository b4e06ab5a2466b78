/*
 * Gson-mapped body of one server-side reminder: a title, a type id, start and end date strings, an
 * hour and minute, a recurring flag, a list of EventRecurringPattern rules and a value string.
 * Every field carries @SerializedName and @Expose, so a Gson built to honour @Expose includes each
 * one in both directions. endDate and eventRecurringPattern have setters only, so this class
 * writes them for sending but never reads them back.
 */
package com.velrinia.tazkereh.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One reminder as the server keeps it (types 1, 2, 4, 7 and 9). value holds the local row as
 * JSON; userEventId is the server's id, empty until the server answers an add.
 */
public class AddEventModel {

    @SerializedName("userEventId")
    @Expose
    private String userEventId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("eventTypeId")
    @Expose
    private int eventTypeId;
    @SerializedName("startDate")
    @Expose
    private String startDate;
    @SerializedName("endDate")
    @Expose
    private String endDate;
    @SerializedName("value")
    @Expose
    private String value;
    @SerializedName("isRecurring")
    @Expose
    private boolean isRecurring;
    /**
     * hour and minute are primitive ints that default to 0, so they are sent as 0 when never set.
     * Null object fields behave differently: Gson's default settings leave them out.
     */
    @SerializedName("hour")
    @Expose
    private int hour;
    @SerializedName("minute")
    @Expose
    private int minute;
    /**
     * Stays null unless setEventRecurringPattern is called; Gson's default settings then leave the
     * key out of the JSON entirely.
     */
    @SerializedName("eventRecurringPattern")
    @Expose
    private List<EventRecurringPattern> eventRecurringPattern;

    public String getUserEventId() {
        return userEventId;
    }

    public void setUserEventId(String userEventId) {
        this.userEventId = userEventId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getEventTypeId() {
        return eventTypeId;
    }

    public void setEventTypeId(int eventTypeId) {
        this.eventTypeId = eventTypeId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean getIsRecurring() {
        return isRecurring;
    }

    public void setIsRecurring(boolean isRecurring) {
        this.isRecurring = isRecurring;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setEventRecurringPattern(List<EventRecurringPattern> eventRecurringPattern) {
        this.eventRecurringPattern = eventRecurringPattern;
    }
}
