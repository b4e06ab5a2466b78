/*
 * Holds a from and to page pair as two boxed Integers, each null when missing.
 */
package com.velrinia.tazkereh.model.pooyesh.pooyesh_quran;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PooyeshQuranPagesModel {

    @SerializedName("from")
    @Expose
    public Integer from;
    @SerializedName("to")
    @Expose
    public Integer to;

}
