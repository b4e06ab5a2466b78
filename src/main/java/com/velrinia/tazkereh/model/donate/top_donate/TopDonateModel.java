/*
 * Wraps a top-donations response: status, message and count sit beside the list of
 * TopDonateDataModel entries that Gson reads from data.
 */
package com.velrinia.tazkereh.model.donate.top_donate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopDonateModel {

    @SerializedName("status")
    @Expose
    public Object status;
    /**
     * Stays null when the response has no data key.
     */
    @SerializedName("data")
    @Expose
    public List<TopDonateDataModel> data = null;
    @SerializedName("count")
    @Expose
    public String count;
    @SerializedName("message")
    @Expose
    public String message;

}
