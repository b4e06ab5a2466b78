/*
 * Gson mapping of one entry inside a blog section: an id, a numeric itemType, the file and filePhy
 * strings, the owning section id and text.
 */
package com.velrinia.tazkereh.model.blog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BlogSectionItem {

    @SerializedName("blogSectionItemId")
    @Expose
    private Integer blogSectionItemId;
    /**
     * The integer code is only stored here; its meaning is decided by callers. It is null when the
     * key is absent, so compare with equals or check for null before unboxing.
     */
    @SerializedName("itemType")
    @Expose
    private Integer itemType;
    @SerializedName("file")
    @Expose
    private String file;
    @SerializedName("filePhy")
    @Expose
    private String filePhy;
    /**
     * Refers to the owning section by id only; the section object is not held.
     */
    @SerializedName("blogSectionId")
    @Expose
    private Integer blogSectionId;
    @SerializedName("text")
    @Expose
    private String text;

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

}
