/*
 * Pairs two int ids, id and notif_id, with no Gson annotations; both start as given to the
 * constructor and can be replaced by setters.
 */
package com.velrinia.tazkereh.model.hadis_reminder;

public class HadisDeleteModel {


    private int id;
    private int notif_id;

    public HadisDeleteModel(int id,int notif_id){

        this.id=id;
        this.notif_id=notif_id;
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
