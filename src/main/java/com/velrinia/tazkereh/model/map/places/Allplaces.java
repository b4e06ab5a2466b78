package com.velrinia.tazkereh.model.map.places;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Places found around a position or in a city or province.
 */
public class Allplaces {

    @SerializedName("data")
    @Expose
    public List<AllplacesDetail> data;
}
