/*
 * Wraps the single userEventId string, read from or written to the JSON key of that name.
 */
package com.velrinia.tazkereh.model.hadis_reminder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("userEventId")
    @Expose
    public String userEventId;
}
