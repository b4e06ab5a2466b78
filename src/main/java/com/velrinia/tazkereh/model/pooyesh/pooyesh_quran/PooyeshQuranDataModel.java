/*
 * Holds a Quran page range as PooyeshQuranPagesModel plus a total count, each null when its key is
 * absent.
 */
package com.velrinia.tazkereh.model.pooyesh.pooyesh_quran;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PooyeshQuranDataModel {

    @SerializedName("quranPages")
    @Expose
    public PooyeshQuranPagesModel quranPages;
    @SerializedName("totalCount")
    @Expose
    public Integer totalCount;

}
