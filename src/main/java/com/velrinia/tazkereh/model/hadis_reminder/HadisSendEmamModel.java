/*
 * Wraps one int, EID, which the constructor fills from its argument named UID.
 */
package com.velrinia.tazkereh.model.hadis_reminder;

public class HadisSendEmamModel {

    int EID;

    public HadisSendEmamModel(int UID){
        this.EID=UID;
    }

    public int getEID() {
        return EID;
    }

    public void setEID(int EID) {
        this.EID = EID;
    }
}
