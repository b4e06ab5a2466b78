/*
 * Gson mapping of an audio entry with the same keys and types as AdiyeAudioModel, including a
 * Float sizeInKb; any missing key leaves its field null.
 */
package com.velrinia.tazkereh.model.audios;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AudioDataModel {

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
