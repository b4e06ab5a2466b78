/*
 * Holds one result entry read by Gson: quote, quoteFa and reference strings, a nested From and a
 * list of Subject objects.
 */
package com.velrinia.tazkereh.model.hadis_reminder.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HadisContent {

    @SerializedName("quote")
    @Expose
    public String quote;
    @SerializedName("quoteFa")
    @Expose
    public String quoteFa;
    @SerializedName("reference")
    @Expose
    public String reference;
    @SerializedName("from")
    @Expose
    public From from;
    /**
     * Stays null when the JSON has no subjects key.
     */
    @SerializedName("subjects")
    @Expose
    public List<Subject> subjects = null;

}
