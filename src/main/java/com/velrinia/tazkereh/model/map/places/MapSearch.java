package com.velrinia.tazkereh.model.map.places;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Places whose title matches a search, nearest first.
 */
public class MapSearch {

    @SerializedName("data")
    @Expose
    public List<MapSearchModel> data;
}
