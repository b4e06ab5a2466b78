package com.velrinia.tazkereh.model.hadis_reminder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer to an added event; data carries the server's userEventId.
 */
public class HadisReminderModel {

    @SerializedName("data")
    @Expose
    public Data data;
}
