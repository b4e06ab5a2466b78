/*
 * Maps a JSON object with an integer id and a subject string, the same keys as HadisSubject.
 */
package com.velrinia.tazkereh.model.hadis_reminder.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Subject {

    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("subject")
    @Expose
    public String subject;
}
