/*
 * Gson mapping of a user record made of public string fields for id, full name, register date,
 * device name and phoneNumber2.
 */
package com.velrinia.tazkereh.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserData {

    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("fullName")
    @Expose
    public String fullName ;
    @SerializedName("registerDate")
    @Expose
    public String registerDate;
    @SerializedName("deviceName")
    @Expose
    public String deviceName;
    @SerializedName("phoneNumber2")
    @Expose
    public String phoneNumber2;

    /**
     * The argument order puts phoneNumber2 before deviceName, which differs from the field order,
     * so positional calls must follow this signature.
     */
    public UserData(String id, String fullName, String registerDate, String phoneNumber2,String deviceName){
        this.phoneNumber2 = phoneNumber2;
        this.id = id;
        this.fullName = fullName;
        this.registerDate = registerDate;
        this.deviceName = deviceName;
    }

    /**
     * Leaves every field null; Gson can use it when deserializing.
     */
    public UserData(){

    }
}
