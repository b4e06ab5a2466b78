/*
 * Carries the single url string found under "data" of DonatePaymentModel.
 */
package com.velrinia.tazkereh.model.donate.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DonatePaymentDataModel {

    @SerializedName("url")
    @Expose
    public String url;

}
