/*
 * Maps a JSON response envelope through Gson: a status string, a message string, and a data list
 * of UpdateEventsList entries, all held in public fields.
 */
package com.velrinia.tazkereh.model.updateeventmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdateEventModel {

    @SerializedName("data")
    @Expose
    public List<UpdateEventsList> data;
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("message")
    @Expose
    public String message;

}
