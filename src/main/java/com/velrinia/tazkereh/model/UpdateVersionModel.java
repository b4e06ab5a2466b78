package com.velrinia.tazkereh.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The released versions, oldest first; callers read the last one.
 */
public class UpdateVersionModel {

    @SerializedName("data")
    @Expose
    public List<UpdateVersionListModel> data;
}
