/*
 * Carries six boxed integer fields that Gson maps to JSON keys of the same names; the fields are
 * public and also have getters and setters, and nothing checks their values.
 */
package com.velrinia.tazkereh.model.eventmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Pattern {

    /**
     * Null means the key was absent or set to null, so callers unboxing to int must check first.
     */
    @SerializedName("max")
    @Expose
    public Integer max;
    @SerializedName("hod")
    @Expose
    public Integer hod;
    @SerializedName("dow")
    @Expose
    public Integer dow;
    @SerializedName("wom")
    @Expose
    public Integer wom;
    @SerializedName("dom")
    @Expose
    public Integer dom;
    @SerializedName("moy")
    @Expose
    public Integer moy;

    /**
     * Takes the six values in declaration order; since all share the type Integer, swapped
     * arguments still compile, and any of them may be null.
     */
    public Pattern(Integer max, Integer hod, Integer dow, Integer wom, Integer dom, Integer moy) {
        this.max = max;
        this.hod = hod;
        this.dow = dow;
        this.wom = wom;
        this.dom = dom;
        this.moy = moy;
    }

    public Integer getMax() {
        return max;
    }

    public void setMax(Integer max) {
        this.max = max;
    }

    public Integer getHod() {
        return hod;
    }

    public void setHod(Integer hod) {
        this.hod = hod;
    }

    public Integer getDow() {
        return dow;
    }

    public void setDow(Integer dow) {
        this.dow = dow;
    }

    public Integer getWom() {
        return wom;
    }

    public void setWom(Integer wom) {
        this.wom = wom;
    }

    public Integer getDom() {
        return dom;
    }

    public void setDom(Integer dom) {
        this.dom = dom;
    }

    public Integer getMoy() {
        return moy;
    }

    public void setMoy(Integer moy) {
        this.moy = moy;
    }
}
