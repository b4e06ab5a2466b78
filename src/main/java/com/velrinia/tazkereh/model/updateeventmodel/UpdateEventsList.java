/*
 * Holds one user event as Gson reads it from JSON: identifiers, creation, start and end dates,
 * title, type, value, full-day and recurring flags, coordinates, a time of day, and a list of
 * recurrence patterns. Its fields use boxed types, so a key missing from the JSON leaves its field
 * null instead of 0 or false. The dates stay strings, and callers have to parse them.
 */
package com.velrinia.tazkereh.model.updateeventmodel;

import com.velrinia.tazkereh.model.EventRecurringPattern;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdateEventsList{

    @SerializedName("userEventId")
    @Expose
    public String userEventId;
    @SerializedName("applicationUserId")
    @Expose
    public Integer applicationUserId;
    @SerializedName("createDate")
    @Expose
    public String createDate;
    @SerializedName("startDate")
    @Expose
    public String startDate;
    @SerializedName("endDate")
    @Expose
    public String endDate;

    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("eventTypeId")
    @Expose
    public Integer eventTypeId;

    @SerializedName("value")
    @Expose
    public String value;

    @SerializedName("isFullDayEvent")
    @Expose
    public Boolean isFullDayEvent;
    @SerializedName("isRecurring")
    @Expose
    public Boolean isRecurring;
    @SerializedName("longitude")
    @Expose
    public Integer longitude;
    @SerializedName("latitude")
    @Expose
    public Integer latitude;

    @SerializedName("hour")
    @Expose
    public Integer hour;
    @SerializedName("minute")
    @Expose
    public Integer minute;



    /**
     * Stays null when the JSON has no eventRecurringPattern key, so callers must check for null
     * before they iterate it.
     */
    @SerializedName("eventRecurringPattern")
    @Expose
    public List<EventRecurringPattern> eventRecurringPattern = null;

}
