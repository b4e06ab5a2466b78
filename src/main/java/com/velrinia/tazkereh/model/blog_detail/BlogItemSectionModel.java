/*
 * Holds a blog section as Gson reads it from JSON, linking to its Blog and to a parent section by
 * id; the private fields have no accessors.
 */
package com.velrinia.tazkereh.model.blog_detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BlogItemSectionModel {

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
    @SerializedName("blog")
    @Expose
    private Blog blog;
    /**
     * Boxed, so a section with no parent key reads as null.
     */
    @SerializedName("parentSectionId")
    @Expose
    private Integer parentSectionId;
    /**
     * Both lists stay null unless the JSON has the key, and their items are untyped Gson values.
     */
    @SerializedName("blogSectionItems")
    @Expose
    private List<Object> blogSectionItems = null;
    @SerializedName("subSections")
    @Expose
    private List<Object> subSections = null;

}
