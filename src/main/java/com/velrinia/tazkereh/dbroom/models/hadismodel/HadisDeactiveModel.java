/*
 * Mutable record with exactly the fields and 22-argument constructor of HadisActiveModel: time,
 * day name and weekday, day range and repeat count, Persian and civil dates, notif_id, four flags,
 * a JSON string and a state string. The two classes share no supertype, so moving an entry from
 * one to the other means copying each of the 22 values through the constructor. There is no empty
 * constructor, and nothing here validates or derives any value.
 */
package com.velrinia.tazkereh.dbroom.models.hadismodel;

public class HadisDeactiveModel {

    /**
     * Unlike in HadisDaysModel, id is a constructor argument here, so the caller must supply it up
     * front.
     */
    private int id;

    private int hour;

    /**
     * hour and minute hold whatever ints are passed, with no check against 0-23 or 0-59.
     */
    private int minute;
    private String day_name;

    /**
     * day_of_week is an int and day_name a string; nothing keeps the two in agreement.
     */
    private int day_of_week;

    private int sameDaysOfEachMonth_amount;

    /**
     * The range start_day..end_day is unchecked, so an inverted pair is stored as given.
     */
    private int start_day;

    private int end_day;

    private String persian_month_name;

    /**
     * No conversion links the Persian date fields to the civil ones; each is stored and returned
     * independently.
     */
    private int persian_day_of_month;

    private int persian_month;

    private int persian_year;

    private int civil_day_of_month;

    private int civil_month;

    private int civil_year;

    /**
     * Kept only as a number; this class does not check it for uniqueness.
     */
    private int notif_id;

    /**
     * All four switches can be true or false in any combination; none is derived from another.
     */
    private boolean dailySwitch;

    private boolean weeklySwitch;

    private boolean monthlySwitch;

    private boolean multiSelectSwitch;

    /**
     * Stored as unparsed text.
     */
    private String strEmamSubjectJson;

    /**
     * A plain string; this class defines no allowed values for it.
     */
    private String state;

    /**
     * Parameters are assigned in field order, so a caller that swaps two same-typed neighbours,
     * such as hour and minute, gets an object that compiles but holds wrong values.
     */
    public HadisDeactiveModel(int id, int hour, int minute, String day_name, int day_of_week, int sameDaysOfEachMonth_amount, int start_day, int end_day, String persian_month_name, int persian_day_of_month, int persian_month, int persian_year, int civil_day_of_month, int civil_month, int civil_year, int notif_id, boolean dailySwitch, boolean weeklySwitch, boolean monthlySwitch, boolean multiSelectSwitch, String strEmamSubjectJson, String state) {
        this.id = id;
        this.hour = hour;
        this.minute = minute;
        this.day_name = day_name;
        this.day_of_week = day_of_week;
        this.sameDaysOfEachMonth_amount = sameDaysOfEachMonth_amount;
        this.start_day = start_day;
        this.end_day = end_day;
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
        this.strEmamSubjectJson = strEmamSubjectJson;
        this.state = state;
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

    /**
     * The repeat count is stored independently of the day range, so setting it does not adjust
     * start_day or end_day.
     */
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

    public String getStrEmamSubjectJson() {
        return strEmamSubjectJson;
    }

    public void setStrEmamSubjectJson(String strEmamSubjectJson) {
        this.strEmamSubjectJson = strEmamSubjectJson;
    }

    public String getState() {
        return state;
    }

    /**
     * Changing state leaves every schedule field and flag untouched.
     */
    public void setState(String state) {
        this.state = state;
    }
}
