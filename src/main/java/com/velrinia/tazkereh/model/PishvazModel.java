/*
 * Gson mapping of a calendar event record: a list of media entries, an id, a title, a description,
 * a start given as year, month and day, and a calendar type string. Every field carries @Expose,
 * so the mapping is the same whether or not Gson is set to require that annotation. The accessors
 * use lower-case names after get and set, but Gson reads and writes the fields directly, so these
 * names do not affect the JSON.
 */
package com.velrinia.tazkereh.model;

import com.velrinia.tazkereh.model.notification.calendarEventMedia;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PishvazModel {

    /**
     * Stays null rather than empty when the key is absent, so callers must check for null before
     * iterating.
     */
    @SerializedName("calendarEventMedia")
    @Expose
    private List<calendarEventMedia> calendarEventMedia = null;
    @SerializedName("calendarEventId")
    @Expose
    private String calendarEventId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * A missing key leaves these primitives at 0, so an absent value cannot be told apart from a
     * real 0.
     */
    @SerializedName("fromYear")
    @Expose
    private int fromYear;
    @SerializedName("fromMonth")
    @Expose
    private int fromMonth;
    @SerializedName("fromDayOfMonth")
    @Expose
    private int fromDayOfMonth;
    /**
     * Kept as raw text; no conversion to an enum type happens here.
     */
    @SerializedName("calendarTypeEnum")
    @Expose
    private String calendarTypeEnum;


    /**
     * Returns the stored list itself, so changes made by the caller also change this object.
     */
    public List<com.velrinia.tazkereh.model.notification.calendarEventMedia> getcalendarEventMedia() {
        return calendarEventMedia;
    }

    public void setcalendarEventMedia(List<com.velrinia.tazkereh.model.notification.calendarEventMedia> calendarEventMedia) {
        this.calendarEventMedia = calendarEventMedia;
    }

    public String getcalendarEventId() {
        return calendarEventId;
    }

    public void setcalendarEventId(String calendarEventId) {
        this.calendarEventId = calendarEventId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getfromYear() {
        return fromYear;
    }

    public void setfromYear(int fromYear) {
        this.fromYear = fromYear;
    }

    public int getfromMonth() {
        return fromMonth;
    }

    public void setfromMonth(int fromMonth) {
        this.fromMonth = fromMonth;
    }

    public int getfromDayOfMonth() {
        return fromDayOfMonth;
    }

    public void setfromDayOfMonth(int fromDayOfMonth) {
        this.fromDayOfMonth = fromDayOfMonth;
    }

    public String getcalendarTypeEnum() {
        return calendarTypeEnum;
    }

    public void setcalendarTypeEnum(String calendarTypeEnum) {
        this.calendarTypeEnum = calendarTypeEnum;
    }
}
