/*
 * Holds one dated record keyed by a string id and an int tableId, with year, month and day as
 * ints, optional strings and a list of FatehehReminderTable entries. Each constructor fills more
 * fields than the one before; fields it does not take stay null or zero. Being Serializable, it
 * can serialize only if every element in a non-empty daySel list is serializable too.
 */
package com.velrinia.tazkereh.model;

import com.velrinia.tazkereh.model.fateheh.FatehehReminderTable;

import java.io.Serializable;
import java.util.ArrayList;

public class EventTableQ implements Serializable {

    /**
     * Starts as an empty list, so getDaySel can be iterated on a new object; setDaySel replaces
     * the reference and can set it to null.
     */
    ArrayList<FatehehReminderTable> daySel=new ArrayList<>();
    private String id;
    private int tableId;
    private int year;
    private int month;
    private int day;
    private String my;
    private String wy;
    private String dy;
    private String mab;

    public EventTableQ() {
    }


    public EventTableQ(String id, int tableId, int year, int month, int day) {
        this.id = id;
        this.tableId = tableId;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * Parameters come as wy, my, dy, which differs from the field order, so callers must pass them
     * in that order.
     */
    public EventTableQ(String id, int tableId, int year, int month, int day, String wy, String my, String dy) {
        this.id = id;
        this.tableId = tableId;
        this.year = year;
        this.month = month;
        this.day = day;
        this.my = my;
        this.wy = wy;
        this.dy = dy;
    }

    /**
     * Same as the eight-argument constructor, with mab taken between my and dy.
     */
    public EventTableQ(String id, int tableId, int year, int month, int day, String wy, String my, String mab, String dy) {
        this.id = id;
        this.tableId = tableId;
        this.year = year;
        this.month = month;
        this.day = day;
        this.my = my;
        this.wy = wy;
        this.mab = mab;
        this.dy = dy;

    }

    public String getId() {
        return id;
    }

    /**
     * Writes tableId, not id; getIdAlarm reads that same field.
     */
    public void setIdAlarm(int id) {
        this.tableId = id;
    }

    public int getIdAlarm() {
        return tableId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getmab() {
        return mab;
    }

    public void setmab(String mab) {
        this.mab = mab;
    }

    /**
     * The weekly, monthly and daily accessors read and write wy, my and dy respectively.
     */
    public String getWeekly() {
        return wy;
    }

    public void setWeekly(String weekly) {
        this.wy = weekly;
    }

    public String getMonthly() {
        return my;
    }

    public void setMonthly(String monthly) {
        this.my = monthly;
    }

    public String getDaily() {
        return dy;
    }

    public void setDaily(String daily) {
        this.dy = daily;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public ArrayList<FatehehReminderTable> getDaySel() {
        return daySel;
    }

    public void setDaySel(ArrayList<FatehehReminderTable> daySel) {
        this.daySel = daySel;
    }

    /**
     * Always returns an empty string, so logging or concatenation shows nothing for this object.
     */
    @Override
    public String toString() {
        return "";
    }
}
