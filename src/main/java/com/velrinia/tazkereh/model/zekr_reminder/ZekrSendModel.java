/*
 * Mutable holder for one reminder's id, text, repeat choice, weekday and dates, filled through
 * setters and read back through getters, with no validation or logic between them. The repeat
 * choice is kept as four independent flags that all start false, so any combination can be stored,
 * including none or several at once, and nothing here decides between them. Dates are held twice,
 * as Persian and as civil fields, and nothing here keeps the two in step.
 */
package com.velrinia.tazkereh.model.zekr_reminder;

public class ZekrSendModel {


    /**
     * Fields are package-private, so classes in this package can read and write them directly
     * without going through the accessors below.
     */
    String zekrEventId;
    String value;
    /**
     * Int fields default to 0 until set, so a 0 here can mean the value was never set rather than
     * a real day, month or amount.
     */
    int day_of_week;
    int sameDaysOfEachMonth_amount;

    /**
     * Each repeat flag is stored on its own; nothing here stops several being true together or
     * says which one applies.
     */
    boolean everyDay = false;
    boolean everyWeek = false;
    boolean everyMonth = false;
    boolean multlSelect = false;

    /**
     * The Persian month is kept both as a name and as a number, and nothing ties these to each
     * other or to the civil date below.
     */
    String persian_month_name;
    int persian_day_of_month;
    int persian_month;
    int persian_year;

    int civil_day_of_month;
    int civil_month;
    int civil_year;

    /**
     * No check keeps startDay at or below endDay.
     */
    int startDay;
    int endDay;


    public int getDay_of_week() {
        return day_of_week;
    }

    public void setDay_of_week(int day_of_week) {
        this.day_of_week = day_of_week;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isEveryDay() {
        return everyDay;
    }

    public void setEveryDay(boolean everyDay) {
        this.everyDay = everyDay;
    }

    public boolean isEveryWeek() {
        return everyWeek;
    }

    public void setEveryWeek(boolean everyWeek) {
        this.everyWeek = everyWeek;
    }

    public boolean isEveryMonth() {
        return everyMonth;
    }

    public void setEveryMonth(boolean everyMonth) {
        this.everyMonth = everyMonth;
    }

    public boolean isMultlSelect() {
        return multlSelect;
    }

    public void setMultlSelect(boolean multlSelect) {
        this.multlSelect = multlSelect;
    }

    public int getSameDaysOfEachMonth_amount() {
        return sameDaysOfEachMonth_amount;
    }

    public void setSameDaysOfEachMonth_amount(int sameDaysOfEachMonth_amount) {
        this.sameDaysOfEachMonth_amount = sameDaysOfEachMonth_amount;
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

    public int getStartDay() {
        return startDay;
    }

    public void setStartDay(int startDay) {
        this.startDay = startDay;
    }

    public int getEndDay() {
        return endDay;
    }

    public void setEndDay(int endDay) {
        this.endDay = endDay;
    }

    public String getZekrEventId() {
        return zekrEventId;
    }

    public void setZekrEventId(String zekrEventId) {
        this.zekrEventId = zekrEventId;
    }
}
