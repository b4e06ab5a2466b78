/*
 * Gson mapping of one list entry: bookId, chapterId and displayId, three category strings, three
 * title fields, a contentCount and its nested AdiyeAudioModel entries. Binding goes by the
 * @SerializedName keys, so renaming a Java field is harmless but changing a key breaks parsing.
 */
package com.velrinia.tazkereh.model.adiye_new.adiye_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdiyeListTitleDataModel {

    /**
     * Explicitly null, so an entry whose JSON lacks "audios" leaves this null, not empty; check
     * before iterating.
     */
    @SerializedName("audios")
    @Expose
    public List<AdiyeAudioModel> audios = null;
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
