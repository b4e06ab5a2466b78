/*
 * Top-level offline response with a status string, a message and a list of AdiyeOfflineData; data
 * stays null if the response omits it.
 */
package com.velrinia.tazkereh.model.adiye_new.adiye_offline_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdiyeOfflineModel {

    @SerializedName("data")
    @Expose
    public List<AdiyeOfflineData> data = null;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("status")
    @Expose
    public String status;

}
