/*
 * Holds a blog record that Gson fills from JSON by each @SerializedName key; the private fields
 * have no accessors.
 */
package com.velrinia.tazkereh.model.blog_detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Blog {
    @SerializedName("blogId")
    @Expose
    private Integer blogId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("imagePhy")
    @Expose
    private String imagePhy;
    @SerializedName("isVisible")
    @Expose
    private Boolean isVisible;
    /**
     * Typed as Object, so Gson fills each section with untyped maps and lists, not a model class.
     */
    @SerializedName("blogSections")
    @Expose
    private List<Object> blogSections = null;

}
