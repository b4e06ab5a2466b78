/*
 * Pairs a dhikr reminder's event id string with its notification id, plus a row id of its own. The
 * two-argument constructor leaves id at 0 until setId is called, and the no-argument one leaves
 * every field unset.
 */
package com.velrinia.tazkereh.dbroom.models.zekr;

public class ZekrUpdateIdDbModel {
    private int id;
    private String zekrEventId;
    private int zekrNotiftId;

    public ZekrUpdateIdDbModel() {
    }

    public ZekrUpdateIdDbModel(String zekrEventId, int zekrNotiftId) {
        this.zekrEventId = zekrEventId;
        this.zekrNotiftId = zekrNotiftId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getZekrEventId() {
        return zekrEventId;
    }

    public void setZekrEventId(String zekrEventId) {
        this.zekrEventId = zekrEventId;
    }

    public int getZekrNotiftId() {
        return zekrNotiftId;
    }

    public void setZekrNotiftId(int zekrNotiftId) {
        this.zekrNotiftId = zekrNotiftId;
    }
}
