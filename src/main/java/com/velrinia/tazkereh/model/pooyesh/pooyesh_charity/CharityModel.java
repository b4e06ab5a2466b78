/*
 * Wraps a charity response whose data is a CharityDataModel; status and message are untyped and
 * keep whatever JSON type arrives.
 */
package com.velrinia.tazkereh.model.pooyesh.pooyesh_charity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CharityModel {

    @SerializedName("status")
    @Expose
    public Object status;
    @SerializedName("data")
    @Expose
    public CharityDataModel data;
    @SerializedName("message")
    @Expose
    public Object message;

}
