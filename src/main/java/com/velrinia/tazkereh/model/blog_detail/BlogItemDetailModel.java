/*
 * Holds one item of a blog section as Gson reads it from JSON, with plain getters and setters for
 * every field. Each item may carry its parent section as a nested BlogItemSectionModel, which can
 * in turn carry its Blog, so one response can bring the whole chain.
 */
package com.velrinia.tazkereh.model.blog_detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BlogItemDetailModel {

    @SerializedName("blogSectionItemId")
    @Expose
    private Integer blogSectionItemId;
    /**
     * Boxed, so a missing key leaves null; unboxing it into an int throws a NullPointerException.
     */
    @SerializedName("itemType")
    @Expose
    private Integer itemType;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("file")
    @Expose
    private String file;
    @SerializedName("filePhy")
    @Expose
    private String filePhy;
    /**
     * Kept apart from blogSection: setting one never updates the other, so the two can disagree.
     */
    @SerializedName("blogSectionId")
    @Expose
    private Integer blogSectionId;
    /**
     * Null when the JSON has no blogSection object.
     */
    @SerializedName("blogSection")
    @Expose
    private BlogItemSectionModel blogSection;
    /**
     * getCover returns exactly what Gson or setCover stored, which may be null.
     */
    @SerializedName("cover")
    @Expose
    private String cover;


    public Integer getBlogSectionItemId() {
        return blogSectionItemId;
    }

    public void setBlogSectionItemId(Integer blogSectionItemId) {
        this.blogSectionItemId = blogSectionItemId;
    }

    public Integer getItemType() {
        return itemType;
    }

    public void setItemType(Integer itemType) {
        this.itemType = itemType;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getFilePhy() {
        return filePhy;
    }

    public void setFilePhy(String filePhy) {
        this.filePhy = filePhy;
    }

    public BlogItemSectionModel getBlogSection() {
        return blogSection;
    }

    public void setBlogSection(BlogItemSectionModel blogSection) {
        this.blogSection = blogSection;
    }

    public Integer getBlogSectionId() {
        return blogSectionId;
    }

    public void setBlogSectionId(Integer blogSectionId) {
        this.blogSectionId = blogSectionId;
    }


    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
