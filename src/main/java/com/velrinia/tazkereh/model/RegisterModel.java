/*
 * Gson body for the register, resend and name calls. The class has no getters, so it is only ever
 * written out and never read back.
 */
package com.velrinia.tazkereh.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Phone number for register and resend; the name is added for AddName.
 */
public class RegisterModel {

    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("fullName")
    @Expose
    private String fullName;

    /**
     * The empty constructor plus the setters let a caller fill the phone, the name or both before
     * sending.
     */
    public RegisterModel() {
    }

    public RegisterModel(String mobile) {
        this.mobile = mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }
}
