/*
 * Wraps one int, SID, which the constructor fills from its argument named UID.
 */
package com.velrinia.tazkereh.model.hadis_reminder;

public class HadisSendSubjectModel {

    int SID;

    public HadisSendSubjectModel(int UID){
        this.SID=UID;
    }

    public int getSID() {
        return SID;
    }

    public void setSID(int SID) {
        this.SID = SID;
    }
}
