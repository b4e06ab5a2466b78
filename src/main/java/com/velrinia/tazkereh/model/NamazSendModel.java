/*
 * Plain holder for prayer-related settings sent elsewhere: one int per named prayer or fast, a
 * setting type string, a day of week, a notification id, a civil date split into year, month and
 * day, and an event id. There are no Gson annotations, so any JSON built from it uses the field
 * names as written. The fields are package-private, so classes in this package can read or write
 * them directly and bypass the accessors.
 */
package com.velrinia.tazkereh.model;

public class NamazSendModel {

    /**
     * Each int is stored as given; the meaning of a value is decided by callers, and an unset
     * field reads as 0.
     */
    int morning,zohr,asr,maghreb,esha,ayat,rooze;
    String setting_type;
    int day_of_week;
    int notif_id;
    /**
     * No range check happens here, so a month of 0 or a day of 31 is kept unchanged; callers must
     * check the values before building a date from them.
     */
    int civil_year, civil_month, civil_day;
    String namazEventId;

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

    public int getDay_of_week() {
        return day_of_week;
    }

    public void setDay_of_week(int day_of_week) {
        this.day_of_week = day_of_week;
    }

    public int getNotif_id() {
        return notif_id;
    }

    public void setNotif_id(int notif_id) {
        this.notif_id = notif_id;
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
}
