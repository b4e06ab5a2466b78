/*
 * Payment response wrapper; message and status are Object, so Gson keeps whatever JSON type
 * arrives and callers must check the type before casting.
 */
package com.velrinia.tazkereh.model.donate.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DonatePaymentModel {

    @SerializedName("data")
    @Expose
    public DonatePaymentDataModel data;
    @SerializedName("message")
    @Expose
    public Object message;
    @SerializedName("status")
    @Expose
    public Object status;

}
