/*
 * Describes one home slider item as Gson maps it from JSON: its id, integer type code, address,
 * text and value.
 */
package com.velrinia.tazkereh.model.home_models.home_slider;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SliderHomeDataModel {

    @SerializedName("sliderId")
    @Expose
    public Integer sliderId;
    /**
     * Boxed Integer, so a missing key yields null rather than zero.
     */
    @SerializedName("sliderType")
    @Expose
    public Integer sliderType;
    @SerializedName("address")
    @Expose
    public String address;
    @SerializedName("text")
    @Expose
    public String text;
    @SerializedName("value")
    @Expose
    public String value;

}
