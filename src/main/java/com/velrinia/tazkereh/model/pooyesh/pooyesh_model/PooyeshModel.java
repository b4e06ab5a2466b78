package com.velrinia.tazkereh.model.pooyesh.pooyesh_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of campaigns; count is the total on the server, sent as text.
 */
public class PooyeshModel {

    @SerializedName("data")
    @Expose
    public List<PooyeshDataModel> data;
    @SerializedName("count")
    @Expose
    public String count;
}
