/*
 * Pairs a String hadisEventId with an int hadisNotifId, plus a separate int id, in a mutable
 * holder whose accessors read and write the fields directly.
 */
package com.velrinia.tazkereh.dbroom.models.hadismodel;

public class HadisUpdateIdDbModel {
    private int id;
    private String hadisEventId;
    private int hadisNotifId;

    public HadisUpdateIdDbModel() {
    }

    /**
     * Leaves id at 0 until setId is called; the no-argument constructor leaves all three fields at
     * 0 or null.
     */
    public HadisUpdateIdDbModel(String hadisEventId, int hadisNotifId) {
        this.hadisEventId = hadisEventId;
        this.hadisNotifId = hadisNotifId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHadisEventId() {
        return hadisEventId;
    }

    public void setHadisEventId(String hadisEventId) {
        this.hadisEventId = hadisEventId;
    }

    public int getHadisNotifId() {
        return hadisNotifId;
    }

    public void setHadisNotifId(int hadisNotifId) {
        this.hadisNotifId = hadisNotifId;
    }
}
