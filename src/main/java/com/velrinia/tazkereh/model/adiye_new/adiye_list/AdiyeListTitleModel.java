/*
 * Gson mapping of the dua list response; its "data" holds the titles.
 */
package com.velrinia.tazkereh.model.adiye_new.adiye_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdiyeListTitleModel {

    @SerializedName("data")
    @Expose
    public List<AdiyeListTitleDataModel> data = null;
}
