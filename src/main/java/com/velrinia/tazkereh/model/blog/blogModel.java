package com.velrinia.tazkereh.model.blog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A blog as the home banners list it; image is a path under the base URL.
 */
public class blogModel {

    @SerializedName("blogId")
    @Expose
    private int blogId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("isVisible")
    @Expose
    private boolean isVisible;

    public int getBlogId() {
        return blogId;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public boolean getIsVisible() {
        return isVisible;
    }
}
