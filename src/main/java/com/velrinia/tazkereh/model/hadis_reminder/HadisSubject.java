/*
 * Maps a JSON object with an integer id and a subject string into public fields.
 */
package com.velrinia.tazkereh.model.hadis_reminder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HadisSubject {

    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("subject")
    @Expose
    public String subject;
}
