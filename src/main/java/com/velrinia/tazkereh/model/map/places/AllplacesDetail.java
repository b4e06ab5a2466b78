/*
 * Holds one place's ids, title and coordinates as Gson reads them from JSON into public fields.
 */
package com.velrinia.tazkereh.model.map.places;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AllplacesDetail {

    @SerializedName("placeId")
    @Expose
    public Integer placeId;
    @SerializedName("categoryId")
    @Expose
    public Integer categoryId;
    @SerializedName("title")
    @Expose
    public String title;
    /**
     * Float keeps about seven significant digits: near 35 degrees the step between values is about
     * 0.000004.
     */
    @SerializedName("latitude")
    @Expose
    public Float latitude;
    @SerializedName("longitude")
    @Expose
    public Float longitude;
    @SerializedName("cityId")
    @Expose
    public Integer cityId;
}
