/*
 * Gson mapping of one blog section: an id, a title, two image strings, the owning blog id, a list
 * of items and a list of nested sections of the same type. The recursion lets a whole section tree
 * arrive in one JSON document, while parentSectionId refers to the parent by id only.
 */
package com.velrinia.tazkereh.model.blog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BlogSection {

    @SerializedName("blogSectionId")
    @Expose
    private Integer blogSectionId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("imagePhy")
    @Expose
    private String imagePhy;
    @SerializedName("blogId")
    @Expose
    private Integer blogId;
    /**
     * Stays null, not empty, when the key is absent, so callers must check for null before
     * iterating.
     */
    @SerializedName("blogSectionItems")
    @Expose
    private List<BlogSectionItem> blogSectionItems = null;
    /**
     * Holds an id, not an object, so finding the parent means looking it up among other loaded
     * sections; it is null when the key is absent.
     */
    @SerializedName("parentSectionId")
    @Expose
    private Integer parentSectionId;
    /**
     * Recursive: each sub section can carry its own subSections, so code that walks the tree must
     * recurse or loop until it meets a null or empty list.
     */
    @SerializedName("subSections")
    @Expose
    private List<BlogSection> subSections = null;

    public Integer getBlogSectionId() {
        return blogSectionId;
    }

    public void setBlogSectionId(Integer blogSectionId) {
        this.blogSectionId = blogSectionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImagePhy() {
        return imagePhy;
    }

    public void setImagePhy(String imagePhy) {
        this.imagePhy = imagePhy;
    }

    public Integer getBlogId() {
        return blogId;
    }

    public void setBlogId(Integer blogId) {
        this.blogId = blogId;
    }

    public List<BlogSectionItem> getBlogSectionItems() {
        return blogSectionItems;
    }

    public void setBlogSectionItems(List<BlogSectionItem> blogSectionItems) {
        this.blogSectionItems = blogSectionItems;
    }

    public Integer getParentSectionId() {
        return parentSectionId;
    }

    public void setParentSectionId(Integer parentSectionId) {
        this.parentSectionId = parentSectionId;
    }

    /**
     * Returns the stored list itself, so changes made by the caller affect this section's tree.
     */
    public List<BlogSection> getSubSections() {
        return subSections;
    }

    public void setSubSections(List<BlogSection> subSections) {
        this.subSections = subSections;
    }

}
