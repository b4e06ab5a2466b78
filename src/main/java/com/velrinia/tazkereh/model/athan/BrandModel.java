/*
 * Gson model pairing a brandName with a list of integers. The accessors use other names: getTitle
 * and setTitle work on brandName, getId and setId on the list.
 */
package com.velrinia.tazkereh.model.athan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BrandModel {
    @SerializedName("brandName")
    @Expose
    private String brandName;
    /**
     * The Java field is named Id but binds to the JSON key "versions".
     */
    @SerializedName("versions")
    @Expose
    private ArrayList<Integer> Id;

    public ArrayList<Integer> getId() {
        return Id;
    }

    public void setId(ArrayList<Integer> id) {
        Id = id;
    }

    public String getTitle() {
        return brandName;
    }

    public void setTitle(String title) {
        this.brandName = title;
    }
}
