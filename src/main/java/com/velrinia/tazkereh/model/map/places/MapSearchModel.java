/*
 * Gson mapping of one map search hit: place id, category, title and coordinates.
 */
package com.velrinia.tazkereh.model.map.places;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One search hit.
 */
public class MapSearchModel {

    /**
     * placeId is boxed, so a hit without it gives null from getPlaceId while the primitive fields
     * fall back to 0; unboxing that null into an int throws.
     */
    @SerializedName("placeId")
    @Expose
    private Integer placeId;
    @SerializedName("categoryId")
    @Expose
    private int categoryId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("latitude")
    @Expose
    private double latitude;
    @SerializedName("longitude")
    @Expose
    private double longitude;

    public Integer getPlaceId() {
        return placeId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getTitle() {
        return title;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
