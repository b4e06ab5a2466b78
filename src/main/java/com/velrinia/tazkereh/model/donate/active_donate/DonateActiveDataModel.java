/*
 * Holds a description and a Boolean status; a missing status stays null, so compare it with
 * Boolean.TRUE instead of unboxing.
 */
package com.velrinia.tazkereh.model.donate.active_donate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DonateActiveDataModel {

    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("status")
    @Expose
    public Boolean status;

}
