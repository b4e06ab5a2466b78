/*
 * Gson reads the city and state fields of a reverse-geocoding response into this class. Either
 * stays null when the response lacks it, and the class has no setters.
 */
package com.velrinia.tazkereh.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reverse-geocoding answer; state reads like "استان قم".
 */
public class BelrotroAddress {

    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("state")
    @Expose
    private String state;

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }
}
