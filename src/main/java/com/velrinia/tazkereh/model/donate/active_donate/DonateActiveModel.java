/*
 * Response wrapper whose status is a string, while the nested DonateActiveDataModel has its own
 * Boolean status under the same key.
 */
package com.velrinia.tazkereh.model.donate.active_donate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DonateActiveModel {

    @SerializedName("data")
    @Expose
    public DonateActiveDataModel data;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("status")
    @Expose
    public String status;

}
