/*
 * Wraps a response with a PlaceInfoDetail payload in data plus status and message strings, all
 * filled by Gson.
 */
package com.velrinia.tazkereh.model.map.places;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlaceInfo {

    @SerializedName("data")
    @Expose
    public PlaceInfoDetail data;
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("message")
    @Expose
    public String message;

}
