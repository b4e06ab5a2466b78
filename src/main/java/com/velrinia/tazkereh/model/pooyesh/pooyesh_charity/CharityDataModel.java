/*
 * Carries the single url string that Gson reads from the charity response's data object.
 */
package com.velrinia.tazkereh.model.pooyesh.pooyesh_charity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CharityDataModel {

    @SerializedName("url")
    @Expose
    public String url;

}
