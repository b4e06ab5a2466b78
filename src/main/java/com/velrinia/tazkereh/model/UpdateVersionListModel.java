/*
 * Gson mapping of one update record: a version id, version text, a minimum version, a change log
 * and three update URLs, all public.
 */
package com.velrinia.tazkereh.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateVersionListModel {

    @SerializedName("versionId")
    @Expose
    public Integer versionId;
    @SerializedName("version")
    @Expose
    public String version;
    /**
     * Boxed Integer, so an absent key gives null, and unboxing it into an int throws
     * NullPointerException.
     */
    @SerializedName("minVersion")
    @Expose
    public Integer minVersion;
    @SerializedName("changeLog")
    @Expose
    public String changeLog;
    @SerializedName("updateUrl1")
    @Expose
    public String updateUrl1;
    @SerializedName("updateUrl2")
    @Expose
    public String updateUrl2;
    @SerializedName("updateUrl3")
    @Expose
    public String updateUrl3;

}
