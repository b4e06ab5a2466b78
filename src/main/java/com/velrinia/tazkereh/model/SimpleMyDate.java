package com.velrinia.tazkereh.model;

import java.io.Serializable;

/**
 * A year, month and day with the id of the occasion (or row) it belongs to. The calendar is the
 * caller's: occasions carry Persian dates, stored reminders Gregorian ones.
 */
public class SimpleMyDate implements Serializable {

    private String id;
    private int year;
    private int month;
    private int day;

    public SimpleMyDate() {
    }

    public SimpleMyDate(String id, int year, int month, int day) {
        this.id = id;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public String getId() {
        return id;
    }

    public void setTableId(String id) {
        this.id = id;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }
}
