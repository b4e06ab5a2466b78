/*
 * Content item for the offline payload; unlike AdiyeContentDataModel, contentEn is a String, so a
 * JSON object or array under that key makes Gson fail.
 */
package com.velrinia.tazkereh.model.adiye_new.adiye_offline_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdiyeOfflineContent {

    @SerializedName("contentAr")
    @Expose
    public String contentAr;
    @SerializedName("contentEn")
    @Expose
    public String contentEn;
    @SerializedName("contentFa")
    @Expose
    public String contentFa;
    @SerializedName("contentId")
    @Expose
    public Integer contentId;

}
