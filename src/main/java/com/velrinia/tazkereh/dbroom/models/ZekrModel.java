/*
 * Plain mutable holder for one record, each field reached through its own getter and setter. The
 * record holds a time of day, names, Persian and civil date parts, four on/off switches, a
 * notification number and an event id. No method checks a range or keeps two fields in step. The
 * Persian and civil dates, or day_name and day_of_week, agree only if callers set them that way.
 */
package com.velrinia.tazkereh.dbroom.models;

public class ZekrModel {

    /**
     * Left out of the full constructor, so it is 0 until setId is called.
     */
    private int id;
    private int hour;
    private int minute;
    private String name;
    /**
     * Stored as a String, so nothing here ensures it holds a number.
     */
    private String amount;
    private String day_name;
    private int day_of_week;
    /**
     * An int count, separate from the String amount field; the two are not tied together.
     */
    private int sameDaysOfEachMonth_amount;
    /**
     * start_day and end_day are stored separately, with no check that start_day is not after
     * end_day.
     */
    private int start_day;
    private int end_day;
    private String persian_month_name;
    private int persian_day_of_month;
    private int persian_month;
    private int persian_year;
    private int civil_day_of_month;
    private int civil_month;
    private int civil_year;
    private int notif_id;
    /**
     * The four switches are primitive booleans, so they default to false and can never be null.
     */
    private boolean dailySwitch;
    private boolean weeklySwitch;
    private boolean monthlySwitch;
    private boolean multiSelectSwitch;
    private String eventId;

    /**
     * Leaves every int at 0, every String null and all four switches false.
     */
    public ZekrModel() {
    }

    /**
     * Takes every field but id, in declaration order. Many neighbouring parameters share a type,
     * such as start_day and end_day or the three civil date ints, so swapped arguments compile
     * silently. Values are stored unchanged, so an hour of 24 or a persian_month of 13 is
     * accepted.
     */
    public ZekrModel(int hour, int minute, String name, String amount, String day_name,int day_of_week,int sameDaysOfEachMonth_amount,int start_day,int end_day ,String persian_month_name,int persian_day_of_month, int persian_month, int persian_year, int civil_day_of_month, int civil_month, int civil_year, int notif_id, boolean dailySwitch, boolean weeklySwitch, boolean monthlySwitch, boolean multiSelectSwitch, String eventId) {
        this.hour = hour;
        this.minute = minute;
        this.name = name;
        this.amount = amount;
        this.day_name = day_name;
        this.day_of_week = day_of_week;
        this.sameDaysOfEachMonth_amount = sameDaysOfEachMonth_amount;
        this.start_day=start_day;
        this.end_day=end_day;
        this.persian_month_name = persian_month_name;
        this.persian_day_of_month = persian_day_of_month;
        this.persian_month = persian_month;
        this.persian_year = persian_year;
        this.civil_day_of_month = civil_day_of_month;
        this.civil_month = civil_month;
        this.civil_year = civil_year;
        this.notif_id = notif_id;
        this.dailySwitch = dailySwitch;
        this.weeklySwitch = weeklySwitch;
        this.monthlySwitch = monthlySwitch;
        this.multiSelectSwitch = multiSelectSwitch;
        this.eventId = eventId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDay_name() {
        return day_name;
    }

    public void setDay_name(String day_name) {
        this.day_name = day_name;
    }

    public int getDay_of_week() {
        return day_of_week;
    }

    public void setDay_of_week(int day_of_week) {
        this.day_of_week = day_of_week;
    }

    public int getSameDaysOfEachMonth_amount() {
        return sameDaysOfEachMonth_amount;
    }

    public void setSameDaysOfEachMonth_amount(int sameDaysOfEachMonth_amount) {
        this.sameDaysOfEachMonth_amount = sameDaysOfEachMonth_amount;
    }

    public int getStart_day() {
        return start_day;
    }

    public void setStart_day(int start_day) {
        this.start_day = start_day;
    }

    public int getEnd_day() {
        return end_day;
    }

    public void setEnd_day(int end_day) {
        this.end_day = end_day;
    }

    public String getPersian_month_name() {
        return persian_month_name;
    }

    public void setPersian_month_name(String persian_month_name) {
        this.persian_month_name = persian_month_name;
    }

    public int getPersian_day_of_month() {
        return persian_day_of_month;
    }

    public void setPersian_day_of_month(int persian_day_of_month) {
        this.persian_day_of_month = persian_day_of_month;
    }

    public int getPersian_month() {
        return persian_month;
    }

    public void setPersian_month(int persian_month) {
        this.persian_month = persian_month;
    }

    public int getPersian_year() {
        return persian_year;
    }

    public void setPersian_year(int persian_year) {
        this.persian_year = persian_year;
    }

    public int getCivil_day_of_month() {
        return civil_day_of_month;
    }

    public void setCivil_day_of_month(int civil_day_of_month) {
        this.civil_day_of_month = civil_day_of_month;
    }

    public int getCivil_month() {
        return civil_month;
    }

    public void setCivil_month(int civil_month) {
        this.civil_month = civil_month;
    }

    public int getCivil_year() {
        return civil_year;
    }

    public void setCivil_year(int civil_year) {
        this.civil_year = civil_year;
    }

    public int getNotif_id() {
        return notif_id;
    }

    public void setNotif_id(int notif_id) {
        this.notif_id = notif_id;
    }

    /**
     * The boolean getters use the is prefix, while every other getter in this class uses get.
     */
    public boolean isDailySwitch() {
        return dailySwitch;
    }

    public void setDailySwitch(boolean dailySwitch) {
        this.dailySwitch = dailySwitch;
    }

    public boolean isWeeklySwitch() {
        return weeklySwitch;
    }

    public void setWeeklySwitch(boolean weeklySwitch) {
        this.weeklySwitch = weeklySwitch;
    }

    public boolean isMonthlySwitch() {
        return monthlySwitch;
    }

    public void setMonthlySwitch(boolean monthlySwitch) {
        this.monthlySwitch = monthlySwitch;
    }

    public boolean isMultiSelectSwitch() {
        return multiSelectSwitch;
    }

    public void setMultiSelectSwitch(boolean multiSelectSwitch) {
        this.multiSelectSwitch = multiSelectSwitch;
    }

    /**
     * Returns null when no event id was given, including after the no-argument constructor.
     */
    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }
}
