package com.velrinia.tazkereh.model.pooyesh.pooyesh_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The dhikr a campaign asks for.
 */
public class PooyeshModelZekr {

    @SerializedName("name")
    @Expose
    public String name;
}
