/*
 * Gson mapping of a blog section's items response, whose "data" array fills the list that getData
 * returns.
 */
package com.velrinia.tazkereh.model.blog_detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The items of one blog section.
 */
public class BlogItemModel {

    @SerializedName("data")
    @Expose
    private List<BlogItemDetailModel> data;

    public List<BlogItemDetailModel> getData() {
        return data;
    }
}
