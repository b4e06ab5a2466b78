/*
 * Describes one campaign as Gson fills it from JSON: identity, display name, nested zekr, Quran
 * and participation objects, progress counts, images, description and wish. Every field is public,
 * and each accessor only reads or writes that same field, so direct field access and setters stay
 * in step. Nothing here is checked or computed, and any key the JSON omits leaves its field null.
 */
package com.velrinia.tazkereh.model.pooyesh.pooyesh_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PooyeshDataModel {

    @SerializedName("campaignId")
    @Expose
    public Integer campaignId;
    @SerializedName("displayName")
    @Expose
    public String displayName;
    /**
     * Nested object that is null when the JSON has no zekr key, so callers must check it before
     * use.
     */
    @SerializedName("zekr")
    @Expose
    public PooyeshModelZekr zekr;
    @SerializedName("quran")
    @Expose
    public PooyeshModelQuran quran;
    /**
     * Wraps a count in PooyeshMyParticipationShare, so reading it needs both the object and its
     * count to be non-null.
     */
    @SerializedName("myParticipation")
    @Expose
    public PooyeshMyParticipationShare myParticipation;
    /**
     * Boxed Boolean: a missing key gives null, and unboxing null in a condition throws
     * NullPointerException.
     */
    @SerializedName("isFinished")
    @Expose
    public Boolean isFinished;
    @SerializedName("status")
    @Expose
    public Integer status;
    /**
     * Kept as the raw JSON string, with no parsing or format check here.
     */
    @SerializedName("date")
    @Expose
    public String date;
    @SerializedName("type")
    @Expose
    public Integer type;
    @SerializedName("participantsCount")
    @Expose
    public Integer participantsCount;
    @SerializedName("doneCount")
    @Expose
    public Integer doneCount;
    @SerializedName("totalCount")
    @Expose
    public Integer totalCount;
    /**
     * Null until Gson or setImages assigns a list; an empty JSON array gives an empty list
     * instead.
     */
    @SerializedName("images")
    @Expose
    public List<String> images = null;

    @SerializedName("description")
    @Expose
    public String description;

    @SerializedName("wish")
    @Expose
    public String wish;

    public String getWish() {
        return wish;
    }

    public void setWish(String wish) {
        this.wish = wish;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getParticipantsCount() {
        return participantsCount;
    }

    public void setParticipantsCount(Integer participantsCount) {
        this.participantsCount = participantsCount;
    }

    public Integer getDoneCount() {
        return doneCount;
    }

    public void setDoneCount(Integer doneCount) {
        this.doneCount = doneCount;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public Integer getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(Integer campaignId) {
        this.campaignId = campaignId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public PooyeshModelZekr getZekr() {
        return zekr;
    }

    public void setZekr(PooyeshModelZekr zekr) {
        this.zekr = zekr;
    }

    public PooyeshModelQuran getQuran() {
        return quran;
    }

    public void setQuran(PooyeshModelQuran quran) {
        this.quran = quran;
    }

    public PooyeshMyParticipationShare getMyParticipation() {
        return myParticipation;
    }

    public void setMyParticipation(PooyeshMyParticipationShare myParticipation) {
        this.myParticipation = myParticipation;
    }

    /**
     * Named getFinished rather than after isFinished, but it reads that same field.
     */
    public Boolean getFinished() {
        return isFinished;
    }

    public void setFinished(Boolean finished) {
        isFinished = finished;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
