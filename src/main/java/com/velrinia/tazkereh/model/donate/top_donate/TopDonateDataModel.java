/*
 * Holds one top-donations entry that Gson fills from the JSON keys date, displayName and sum.
 */
package com.velrinia.tazkereh.model.donate.top_donate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopDonateDataModel {

    /**
     * Typed Object, so Gson keeps whatever JSON shape arrives here.
     */
    @SerializedName("date")
    @Expose
    public Object date;
    @SerializedName("displayName")
    @Expose
    public String displayName;
    @SerializedName("sum")
    @Expose
    public Integer sum;

}
