/*
 * Top-level Quran response mapped by Gson, with status and message typed String and data carrying
 * a PooyeshQuranDataModel.
 */
package com.velrinia.tazkereh.model.pooyesh.pooyesh_quran;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PooyeshQuranModel {

    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("data")
    @Expose
    public PooyeshQuranDataModel data;
    @SerializedName("message")
    @Expose
    public String message;

}
