/*
 * Plain mutable holder for one record: int fields, two Strings and a Boolean, each reached only
 * through its own getter and setter. Nothing is validated or derived, and no field depends on
 * another, so whatever a caller stores is returned as is.
 */
package com.velrinia.tazkereh.dbroom.models;

public class NamazModel {
    /**
     * Not set by the full constructor, so it stays 0 until setId is called.
     */
    private int id;
    private int morning;
    private int zohr;
    private int asr;
    private int maghreb;
    private int esha;

    private int ayat;
    private int rooze;
    private String setting_type;


    private int hour;
    private int minute;
    private int notif_id;
    private int day_of_week;
    private int civil_year;
    private int civil_month;
    private int civil_day;
    private String namazEventId;
    /**
     * A boxed Boolean, so unlike the int fields it can hold null, and it starts as null.
     */
    private Boolean namazIsActive;



    /**
     * Leaves every int at 0, both Strings null and namazIsActive null.
     */
    public NamazModel() {
    }

    /**
     * Takes every field except id, in declaration order. Its fourteen int parameters come in two
     * runs of seven, so swapping two neighbours compiles without error, and callers must keep the
     * positions exact. No range is checked, so an hour of 25 or a civil_month of 0 is stored as
     * given.
     */
    public NamazModel(int morning, int zohr, int asr, int maghreb, int esha, int ayat, int rooze, String setting_type, int hour, int minute, int notif_id, int day_of_week, int civil_year, int civil_month, int civil_day, String namazEventId, Boolean namazIsActive) {
        this.morning = morning;
        this.zohr = zohr;
        this.asr = asr;
        this.maghreb = maghreb;
        this.esha = esha;
        this.ayat = ayat;
        this.rooze = rooze;
        this.setting_type = setting_type;
        this.hour = hour;
        this.minute = minute;
        this.notif_id = notif_id;
        this.day_of_week = day_of_week;
        this.civil_year = civil_year;
        this.civil_month = civil_month;
        this.civil_day = civil_day;
        this.namazEventId = namazEventId;
        this.namazIsActive = namazIsActive;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMorning() {
        return morning;
    }

    public void setMorning(int morning) {
        this.morning = morning;
    }

    public int getZohr() {
        return zohr;
    }

    public void setZohr(int zohr) {
        this.zohr = zohr;
    }

    public int getAsr() {
        return asr;
    }

    public void setAsr(int asr) {
        this.asr = asr;
    }

    public int getMaghreb() {
        return maghreb;
    }

    public void setMaghreb(int maghreb) {
        this.maghreb = maghreb;
    }

    public int getEsha() {
        return esha;
    }

    public void setEsha(int esha) {
        this.esha = esha;
    }

    public int getAyat() {
        return ayat;
    }

    public void setAyat(int ayat) {
        this.ayat = ayat;
    }

    public int getRooze() {
        return rooze;
    }

    public void setRooze(int rooze) {
        this.rooze = rooze;
    }

    public String getSetting_type() {
        return setting_type;
    }

    public void setSetting_type(String setting_type) {
        this.setting_type = setting_type;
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

    public int getNotif_id() {
        return notif_id;
    }

    public void setNotif_id(int notif_id) {
        this.notif_id = notif_id;
    }

    public int getDay_of_week() {
        return day_of_week;
    }

    public void setDay_of_week(int day_of_week) {
        this.day_of_week = day_of_week;
    }

    public int getCivil_year() {
        return civil_year;
    }

    public void setCivil_year(int civil_year) {
        this.civil_year = civil_year;
    }

    public int getCivil_month() {
        return civil_month;
    }

    public void setCivil_month(int civil_month) {
        this.civil_month = civil_month;
    }

    public int getCivil_day() {
        return civil_day;
    }

    public void setCivil_day(int civil_day) {
        this.civil_day = civil_day;
    }

    public String getNamazEventId() {
        return namazEventId;
    }

    public void setNamazEventId(String namazEventId) {
        this.namazEventId = namazEventId;
    }

    /**
     * Can return null; a caller that assigns the result to a boolean unboxes it and throws
     * NullPointerException on null.
     */
    public Boolean getNamazIsActive() {
        return namazIsActive;
    }

    /**
     * Accepts null, which getNamazIsActive then returns unchanged.
     */
    public void setNamazIsActive(Boolean namazIsActive) {
        this.namazIsActive = namazIsActive;
    }
}
