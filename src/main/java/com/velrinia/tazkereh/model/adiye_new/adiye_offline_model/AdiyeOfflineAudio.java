/*
 * Same keys as AdiyeAudioModel, but sizeInKb is Integer, so the JSON value must be a whole number
 * for Gson to parse it here.
 */
package com.velrinia.tazkereh.model.adiye_new.adiye_offline_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdiyeOfflineAudio {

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
    public Integer sizeInKb;

}
