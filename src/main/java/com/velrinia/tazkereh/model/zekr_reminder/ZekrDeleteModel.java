/*
 * Pairs a record id with a notification id as plain ints, set by the constructor and changeable
 * through setters with no checks on either.
 */
package com.velrinia.tazkereh.model.zekr_reminder;

public class ZekrDeleteModel {

    private int id;
    private int notif_id;

    public ZekrDeleteModel(int id, int notif_id) {
        this.id = id;
        this.notif_id = notif_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNotif_id() {
        return notif_id;
    }

    public void setNotif_id(int notif_id) {
        this.notif_id = notif_id;
    }

}
