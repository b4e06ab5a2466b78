package com.velrinia.tazkereh.model.eventmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The server's list of one event type in the newer form.
 */
public class EventModelNew {

    @SerializedName("data")
    @Expose
    public List<EventModelData> data;
}
