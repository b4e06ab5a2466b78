/*
 * Gson mapping that carries only a userEventId string, which stays null until it is set or read
 * from JSON.
 */
package com.velrinia.tazkereh.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class synchModel {


    @SerializedName("userEventId")
    @Expose
    private String userEventId;

    public String getUserEventId() {
        return userEventId;
    }

    public void setUserEventId(String userEventId) {
        this.userEventId = userEventId;
    }

}
