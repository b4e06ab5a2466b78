/*
 * Holds one media item attached to a calendar event as six string fields that Gson reads from and
 * writes to JSON, each under the key named in its @SerializedName. The getters and setters pass
 * values straight to and from the fields with no checks or conversion, so any of them can be null.
 */
package com.velrinia.tazkereh.model.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class calendarEventMedia {

    @SerializedName("cover")
    @Expose
    private String cover;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("mediaId")
    @Expose
    private String mediaId;
    @SerializedName("filePath")
    @Expose
    private String filePath;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("mediaType")
    @Expose
    private String mediaType;

    /**
     * @return The mediaId
     */
    public String getmediaId() {
        return mediaId;
    }

    /**
     * @param mediaId The mediaId
     */
    public void setmediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    /**
     * @return The filePath
     */
    public String getfilePath() {
        return filePath;
    }

    /**
     * @param filePath The filePath
     */
    public void setfilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * @return The description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description The description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return The mediaType
     */
    public String getmediaType() {
        return mediaType;
    }

    /**
     * @param mediaType The mediaType
     */
    public void setmediaType(String mediaType) {
        this.mediaType = mediaType;
    }


    /**
     * @return The title
     */
    public String gettitle() {
        return title;
    }

    /**
     * @param title The title
     */
    public void settitle(String title) {
        this.title = title;
    }

    /**
     * @return The cover
     */
    public String getcover() {
        return cover;
    }

    /**
     * @param cover The cover
     */
    public void setcover(String cover) {
        this.cover = cover;
    }


    /**
     * Sets four of the six fields; cover and title stay null until their setters run.
     */
    public calendarEventMedia(String mediaId, String filePath, String description, String mediaType) {
        this.mediaId = mediaId;
        this.filePath = filePath;
        this.description = description;
        this.mediaType = mediaType;
    }

    /**
     * Gson uses this no-argument constructor to create the object before it fills the fields from
     * JSON.
     */
    public calendarEventMedia() {
    }

}
