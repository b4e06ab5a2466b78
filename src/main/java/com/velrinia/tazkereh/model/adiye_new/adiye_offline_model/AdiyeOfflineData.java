/*
 * One entry of the offline payload, combining the list-entry fields with its full contents and a
 * display flag, so a single entry carries titles, audio and text together. AdiyeOfflineModel wraps
 * a list of these under "data".
 */
package com.velrinia.tazkereh.model.adiye_new.adiye_offline_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdiyeOfflineData {

    /**
     * audios and contents both start null and stay null when their key is absent, so callers must
     * check each before use.
     */
    @SerializedName("audios")
    @Expose
    public List<AdiyeOfflineAudio> audios = null;
    @SerializedName("bookId")
    @Expose
    public Integer bookId;
    @SerializedName("category1")
    @Expose
    public String category1;
    @SerializedName("category2")
    @Expose
    public String category2;
    @SerializedName("category3")
    @Expose
    public String category3;
    @SerializedName("chapterId")
    @Expose
    public Integer chapterId;
    @SerializedName("contentCount")
    @Expose
    public Integer contentCount;
    @SerializedName("contents")
    @Expose
    public List<AdiyeOfflineContent> contents = null;
    /**
     * Boxed Boolean: an absent key leaves it null, and unboxing it in a condition then throws
     * NullPointerException.
     */
    @SerializedName("display")
    @Expose
    public Boolean display;
    @SerializedName("displayId")
    @Expose
    public Integer displayId;
    @SerializedName("titleAr")
    @Expose
    public String titleAr;
    @SerializedName("titleEn")
    @Expose
    public String titleEn;
    @SerializedName("titleFa")
    @Expose
    public String titleFa;

}
