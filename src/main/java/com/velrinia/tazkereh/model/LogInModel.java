/*
 * Gson request and response body of the login call: the constructor sets the two fields that go
 * out, and the server's answer fills the token fields that the getters read.
 */
package com.velrinia.tazkereh.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Sent with the phone and the SMS code; the answer fills the token and its expiry dates.
 */
public class LogInModel {

    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("expiration")
    @Expose
    private String expiration;
    /**
     * The refresh value is public and has no getter, so code that needs it reads the field itself.
     */
    @SerializedName("refresh")
    @Expose
    public String refresh;
    @SerializedName("refreshExpire")
    @Expose
    private String refreshExpire;

    public LogInModel(String mobile, String code) {
        this.mobile = mobile;
        this.code = code;
    }

    public String getToken() {
        return token;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getRefreshExpire() {
        return refreshExpire;
    }
}
