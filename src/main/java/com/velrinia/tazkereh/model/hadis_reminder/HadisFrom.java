/*
 * Maps a JSON object with an integer id and a fromName string into public fields.
 */
package com.velrinia.tazkereh.model.hadis_reminder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HadisFrom {

    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("fromName")
    @Expose
    public String fromName;
}
