/*
 * Request body for a payment, whose Java field names differ from the JSON keys amount,
 * callbackMode and displayName that Gson writes. It has only setters, so it is filled one field at
 * a time before serialization.
 */
package com.velrinia.tazkereh.model.donate.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DonateSendPaymentModel {

    /**
     * An unset amount stays null, and Gson leaves null fields out of its output by default.
     */
    @SerializedName("amount")
    @Expose
    public Integer donateAmount;
    @SerializedName("callbackMode")
    @Expose
    public Integer donateCallbackMode;
    @SerializedName("displayName")
    @Expose
    public String donateDisplayName;

    public void setDonateAmount(Integer donateAmount) {
        this.donateAmount = donateAmount;
    }

    public void setDonateCallbackMode(Integer donateCallbackMode) {
        this.donateCallbackMode = donateCallbackMode;
    }

    public void setDonateDisplayName(String donateDisplayName) {
        this.donateDisplayName = donateDisplayName;
    }
}
