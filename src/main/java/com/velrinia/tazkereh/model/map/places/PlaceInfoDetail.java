/*
 * Holds one place's full details as Gson reads them: text fields, coordinates, an image list, and
 * category and city ids.
 */
package com.velrinia.tazkereh.model.map.places;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlaceInfoDetail {

    @SerializedName("placeId")
    @Expose
    public Integer placeId;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("addressDetails")
    @Expose
    public String addressDetails;
    @SerializedName("serviceDescription")
    @Expose
    public String serviceDescription;
    @SerializedName("latitude")
    @Expose
    public Float latitude;
    @SerializedName("longitude")
    @Expose
    public Float longitude;
    /**
     * Typed as Object, so Gson stores whatever JSON value arrives here, such as a string or null.
     */
    @SerializedName("validUntil")
    @Expose
    public Object validUntil;
    /**
     * Null, not empty, when the JSON has no images key.
     */
    @SerializedName("images")
    @Expose
    public List<String> images = null;
    @SerializedName("categoryId")
    @Expose
    public Integer categoryId;
    @SerializedName("cityId")
    @Expose
    public Integer cityId;

}
