package com.velrinia.tazkereh.model.fateheh;

import java.io.Serializable;

/**
 * One row of a day table (day_event, day_fateheh, day_sadagheh): the alarm id of that day, the
 * owning event's id and the day as a Julian day number.
 */
public class FatehehReminderTable implements Serializable {

    private int idAlarm;
    private String idDays;
    private int days;

    public FatehehReminderTable(int idAlarm, String idDays, int days) {
        this.idAlarm = idAlarm;
        this.idDays = idDays;
        this.days = days;
    }

    public int getIdAlarm() {
        return idAlarm;
    }

    public String getIdDays() {
        return idDays;
    }

    public int getDays() {
        return days;
    }
}
