package com.velrinia.tazkereh.model.quran;

import java.io.Serializable;

/**
 * One chosen sura of a Quran reminder (a row of quran_sooreh): idq is the reminder's alarm id,
 * num the sura number.
 */
public class QuranSoorehReminderTable implements Serializable {

    private String id;
    private int idq;
    private int num;

    public QuranSoorehReminderTable(String id, int idq) {
        this.id = id;
        this.idq = idq;
    }

    public QuranSoorehReminderTable(String id, int idq, int num) {
        this(id, idq);
        this.num = num;
    }

    public String getId() {
        return id;
    }

    public int getIdq() {
        return idq;
    }

    public int getNum() {
        return num;
    }
}
