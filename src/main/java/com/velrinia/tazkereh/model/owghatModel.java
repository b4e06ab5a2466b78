/*
 * Gson mapping of a set of named times for one location: lat and longt, plus the strings sobh,
 * zohr, asr, maghreb, esha, tolo, ghoroob, midnight and moazen. Every value, coordinates included,
 * arrives as text, so callers must parse it before any arithmetic or comparison. A key missing
 * from the JSON leaves its field null.
 */
package com.velrinia.tazkereh.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class owghatModel {

    /**
     * Coordinates are kept as strings, not numbers, so two values that differ only in formatting,
     * such as trailing zeros, will not be equal as strings.
     */
    @SerializedName("lat")
    @Expose
    private String lat;

    /**
     * The JSON key is fixed by the annotation, so the Java field can be renamed without changing
     * the wire format, but changing the annotation value breaks the mapping.
     */
    @SerializedName("longt")
    @Expose
    private String longt;

    /**
     * Each time is opaque text; no format is checked here.
     */
    @SerializedName("sobh")
    @Expose
    private String sobh;

    @SerializedName("zohr")
    @Expose
    private String zohr;

    @SerializedName("asr")
    @Expose
    private String asr;

    @SerializedName("maghreb")
    @Expose
    private String maghreb;

    @SerializedName("esha")
    @Expose
    private String esha;

    @SerializedName("tolo")
    @Expose
    private String tolo;


    @SerializedName("ghoroob")
    @Expose
    private String ghoroob;

    @SerializedName("midnight")
    @Expose
    private String midnight;

    @SerializedName("moazen")
    @Expose
    private String moazen;


    public String getMaghreb() {
        return maghreb;
    }

    public void setMaghreb(String maghreb) {
        this.maghreb = maghreb;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }


    public String getLongt() {
        return longt;
    }

    public void setLongt(String longt) {
        this.longt = longt;
    }

    public String getSobh() {
        return sobh;
    }

    public void setSobh(String sobh) {
        this.sobh = sobh;
    }

    public String getZohr() {
        return zohr;
    }

    public void setZohr(String zohr) {
        this.zohr = zohr;
    }

    public String getAsr() {
        return asr;
    }

    public void setAsr(String asr) {
        this.asr = asr;
    }

    public String getEsha() {
        return esha;
    }

    public void setEsha(String esha) {
        this.esha = esha;
    }

    public String getTolo() {
        return tolo;
    }

    public void setTolo(String tolo) {
        this.tolo = tolo;
    }

    public String getGhoroob() {
        return ghoroob;
    }

    public void setGhoroob(String ghoroob) {
        this.ghoroob = ghoroob;
    }

    public String getMidnight() {
        return midnight;
    }

    public void setMidnight(String midnight) {
        this.midnight = midnight;
    }

    public String getMoazen() {
        return moazen;
    }

    public void setMoazen(String moazen) {
        this.moazen = moazen;
    }
}
