/*
 * Gson-mapped audio entry with an audio string, its own audioId, the owning chapterId, a name and
 * a Float sizeInKb; keys missing from the JSON leave boxed fields null.
 */
package com.velrinia.tazkereh.model.adiye_new.adiye_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdiyeAudioModel {

    @SerializedName("audio")
    @Expose
    public String audio;
    @SerializedName("audioId")
    @Expose
    public Integer audioId;
    @SerializedName("chapterId")
    @Expose
    public Integer chapterId;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("sizeInKb")
    @Expose
    public Float sizeInKb;
}
