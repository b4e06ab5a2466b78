/*
 * Holds one event entry: an id, a title, time text, an alarm id, a reminder flag and two
 * SimpleMyDate values, a current date and an original one. It is Serializable, so under Java
 * serialization any non-null date it holds must also be serializable.
 */
package com.velrinia.tazkereh.model;

import java.io.Serializable;

public class MonasebatMazhabi implements Serializable {

    private String title, time, id;
    private SimpleMyDate date, original;

    private boolean reminder;
    private int idAlarm;

    /**
     * A void method rather than a constructor, so it runs only when called by name on an existing
     * instance; it sets id, alarm id, title and time, and leaves both dates and the reminder flag
     * unchanged.
     */
    public void MonasebatMazhabi(String id, int idAlarm, String title, String time) {
        this.title = title;
        this.id = id;
        this.time = time;
        this.idAlarm = idAlarm;
    }

    public void MonasebatMazhabi() {


    }
    /**
     * Sets only id and reminder; all other fields keep their current values.
     */
    public void MonasebatMazhabi(String id, boolean reminder) {
        this.id = id;
        this.reminder = reminder;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIdAlarm() {
        return idAlarm;
    }

    public void setIdAlarm(int idAlarm) {
        this.idAlarm = idAlarm;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public void setReminder(boolean reminder) {
        this.reminder = reminder;
    }

    public boolean getReminder() {
        return reminder;
    }

    public void setDate(SimpleMyDate myDate) {
        date = myDate;
    }

    public SimpleMyDate getDate() {
        return date;
    }

    /**
     * Writes the separate original field; setDate and getDate never touch it, so the two dates can
     * differ.
     */
    public void setDateOrig(SimpleMyDate myDate) {
        original = myDate;
    }

    public SimpleMyDate getDateOrig() {
        return original;
    }

}
