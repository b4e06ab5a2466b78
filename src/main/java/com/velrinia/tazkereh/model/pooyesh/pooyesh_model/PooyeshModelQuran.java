package com.velrinia.tazkereh.model.pooyesh.pooyesh_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The Quran part of a campaign: type 0 the whole Quran by pages, 1 a juz, 2 a sura; value names
 * the juz or sura.
 */
public class PooyeshModelQuran {

    @SerializedName("campaignQuranType")
    @Expose
    public Integer campaignQuranType;
    @SerializedName("value")
    @Expose
    public String value;
    @SerializedName("description")
    @Expose
    public String description;
}
