/*
 * Gson mapping of one setting, an attribute and value pair with a settingId.
 */
package com.velrinia.tazkereh.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class settingModel {

    @SerializedName("settingId")
    @Expose
    private String settingId;
    @SerializedName("attribute")
    @Expose
    private String attribute;
    @SerializedName("value")
    @Expose
    private String value;

    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public String getValue() {
        return value;
    }

    /**
     * The parameter is named userEventId, but it writes settingId.
     */
    public void setSettingId(String userEventId) {
        this.settingId = userEventId;
    }

    public String getSettingId() {
        return settingId;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Leaves settingId null until setSettingId is called.
     */
    public settingModel(String attribute, String value){
        this.attribute = attribute;
        this.value = value;
    }

    /**
     * Gson can use this no-argument constructor to create instances when deserializing.
     */
    public settingModel(){

    }

}
