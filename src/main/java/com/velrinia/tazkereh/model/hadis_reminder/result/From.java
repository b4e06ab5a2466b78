/*
 * Maps a JSON object with an integer id and a fromName string, the same keys as HadisFrom.
 */
package com.velrinia.tazkereh.model.hadis_reminder.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class From {

    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("fromName")
    @Expose
    public String fromName;

}
