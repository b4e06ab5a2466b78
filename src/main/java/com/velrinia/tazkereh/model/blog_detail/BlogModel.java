/*
 * Response wrapper with status and message strings and a single BlogItemSectionModel under "data",
 * read by Gson from the matching keys.
 */
package com.velrinia.tazkereh.model.blog_detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BlogModel {

    @SerializedName("data")
    @Expose
    public BlogItemSectionModel data;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("status")
    @Expose
    public String status;

}
