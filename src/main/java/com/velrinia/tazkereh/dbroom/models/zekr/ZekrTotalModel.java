package com.velrinia.tazkereh.dbroom.models.zekr;

public class ZekrTotalModel {
    private int id;
    private int hour;
    private int minute;
    private String name;
    private String amount;
    private String day_name;
    private int day_of_week;
    private int sameDaysOfEachMonth_amount;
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
    private boolean dailySwitch;
    private boolean weeklySwitch;
    private boolean monthlySwitch;
    private boolean multiSelectSwitch;
    private String state;

    public ZekrTotalModel(int id, int hour, int minute, String name, String amount, String day_name, int day_of_week, int sameDaysOfEachMonth_amount, int start_day, int end_day, String persian_month_name, int persian_day_of_month, int persian_month, int persian_year, int civil_day_of_month, int civil_month, int civil_year, int notif_id, boolean dailySwitch, boolean weeklySwitch, boolean monthlySwitch, boolean multiSelectSwitch, String state) {
        this.id = id;
        this.hour = hour;
        this.minute = minute;
        this.name = name;
        this.amount = amount;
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
        this.state = state;
    }

    public int getId() {
        return id;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public String getName() {
        return name;
    }

    public String getAmount() {
        return amount;
    }

    public String getDay_name() {
        return day_name;
    }

    public int getDay_of_week() {
        return day_of_week;
    }

    public int getSameDaysOfEachMonth_amount() {
        return sameDaysOfEachMonth_amount;
    }

    public int getStart_day() {
        return start_day;
    }

    public int getEnd_day() {
        return end_day;
    }

    public String getPersian_month_name() {
        return persian_month_name;
    }

    public int getPersian_day_of_month() {
        return persian_day_of_month;
    }

    public int getPersian_month() {
        return persian_month;
    }

    public int getPersian_year() {
        return persian_year;
    }

    public int getCivil_day_of_month() {
        return civil_day_of_month;
    }

    public int getCivil_month() {
        return civil_month;
    }

    public int getCivil_year() {
        return civil_year;
    }

    public int getNotif_id() {
        return notif_id;
    }

    public boolean isDailySwitch() {
        return dailySwitch;
    }

    public boolean isWeeklySwitch() {
        return weeklySwitch;
    }

    public boolean isMonthlySwitch() {
        return monthlySwitch;
    }

    public boolean isMultiSelectSwitch() {
        return multiSelectSwitch;
    }

    public String getState() {
        return state;
    }
}
