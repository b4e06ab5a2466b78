package com.velrinia.tazkereh.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The device's push token, its id and the Android API level, sent after login.
 */
public class DeviceInfo {

    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("deviceId")
    @Expose
    private String deviceId;
    @SerializedName("osName")
    @Expose
    private String osName;

    public void setToken(String token) {
        this.token = token;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }
}
