/*
 * Gson mapping of one content item with an integer contentId and three text fields; contentEn is
 * typed Object, so Gson stores whatever JSON shape arrives there.
 */
package com.velrinia.tazkereh.model.adiye_new.adiye_content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdiyeContentDataModel {

    @SerializedName("contentAr")
    @Expose
    public String contentAr;
    @SerializedName("contentEn")
    @Expose
    public Object contentEn;
    @SerializedName("contentFa")
    @Expose
    public String contentFa;
    @SerializedName("contentId")
    @Expose
    public Integer contentId;

}
