package com.velrinia.tazkereh.model;

import com.velrinia.tazkereh.model.fateheh.FatehehReminderTable;

import java.util.ArrayList;

/**
 * One row of the event, fateheh, sadaghe or monasebat table of MyDatabaseHelper; also sent to the
 * server as the JSON value of a user event and read back from it. wy, my and dy hold the weekly,
 * monthly and daily codes, mab the sadaghe amount, daySel the selected days.
 */
public class EventTable {

    ArrayList<FatehehReminderTable> daySel = new ArrayList<>();
    private String id;
    private int tableId;
    private String title;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private String wy;
    private String my;
    private String mab;
    private String dy;

    public EventTable() {
    }

    public EventTable(String id, int tableId, String title, int year, int month, int day, int hour, int minute) {
        this.id = id;
        this.tableId = tableId;
        this.title = title;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
    }

    public EventTable(String id, int tableId, String title, int year, int month, int day, int hour, int minute, String wy, String my, String dy) {
        this(id, tableId, title, year, month, day, hour, minute);
        this.wy = wy;
        this.my = my;
        this.dy = dy;
    }

    public EventTable(String id, int tableId, String title, int year, int month, int day, int hour, int minute, String wy, String my, String mab, String dy) {
        this(id, tableId, title, year, month, day, hour, minute, wy, my, dy);
        this.mab = mab;
    }

    public String getId() {
        return id;
    }


    public int getIdAlarm() {
        return tableId;
    }


    public String getTitle() {
        return title;
    }


    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public String getWeekly() {
        return wy;
    }

    public String getMonthly() {
        return my;
    }

    public String getDaily() {
        return dy;
    }

    public String getmab() {
        return mab;
    }

    public ArrayList<FatehehReminderTable> getDaySel() {
        return daySel;
    }

    public void setDaySel(ArrayList<FatehehReminderTable> daySel) {
        this.daySel = daySel;
    }
}
