/*
 * Wraps the single count that Gson reads from a participation object in campaign JSON.
 */
package com.velrinia.tazkereh.model.pooyesh.pooyesh_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PooyeshMyParticipationShare {

    @SerializedName("count")
    @Expose
    public Integer count;

}
