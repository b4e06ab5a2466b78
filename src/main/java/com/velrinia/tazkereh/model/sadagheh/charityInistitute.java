/*
 * Describes one charity that a payment can go to: its identifier, name, checksum, minimum and
 * maximum payment and USSD code. Gson fills the fields from JSON under the keys given in
 * @SerializedName. The payment limits are kept as strings, so callers must parse them before
 * comparing amounts.
 */
package com.velrinia.tazkereh.model.sadagheh;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class charityInistitute {


    @SerializedName("maxPay")
    @Expose
    private String maxPay;
    @SerializedName("charityId")
    @Expose
    private String charityId;
    @SerializedName("checksum")
    @Expose
    private String checksum;
    @SerializedName("charityName")
    @Expose
    private String charityName;
    @SerializedName("minPay")
    @Expose
    private String minPay;

    @SerializedName("ussdCode")
    @Expose
    private String ussdCode;


    /**
     * @return The charityId
     */

    public String getcharityId() {
        return charityId;
    }

    /**
     * @param charityId
     * The charityId
     */
    public void setcharityId(String charityId) {
        this.charityId = charityId;
    }

    /**
     * @return The checksum
     */
    public String getchecksum() {
        return checksum;
    }

    /**
     * @param checksum
     * The checksum
     */
    public void setchecksum(String checksum) {
        this.checksum = checksum;
    }

    /**
     * @return The charityName
     */

    public String getcharityName() {
        return charityName;
    }

    /**
     * @param charityName
     * The charityName
     */
    public void setcharityName(String charityName) {
        this.charityName = charityName;
    }

    /**
     * @return The minPay
     */

    public String getminPay() {
        return minPay;
    }

    /**
     * @param minPay
     * The minPay
     */
    public void setminPay(String minPay) {
        this.minPay = minPay;
    }

    public String getmaxPay() {
        return maxPay;
    }

    /**
     * @param maxPay
     * The maxPay
     */
    public void setmaxPay(String maxPay) {
        this.maxPay = maxPay;
    }

    /**
     * @return The ussdCode
     */
    public String getussdCode() {
        return ussdCode;
    }

    /**
     * @param ussdCode
     * The ussdCode
     */
    public void setussdCode(String ussdCode) {
        this.ussdCode = ussdCode;
    }


    /**
     * Sets five fields directly from the arguments, in the same order as the parameter list.
     */
    public charityInistitute(String charityId, String checksum, String charityName, String minPay, String ussdCode) {
        this.charityId = charityId;
        this.checksum = checksum;
        this.charityName = charityName;
        this.minPay = minPay;
        this.ussdCode = ussdCode;
    }

    /**
     * Gson uses this no-argument constructor to create the object before it fills the fields from
     * JSON.
     */
    public charityInistitute() {
    }

}
