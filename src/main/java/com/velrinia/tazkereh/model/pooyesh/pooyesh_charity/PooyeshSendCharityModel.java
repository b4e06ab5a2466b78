/*
 * Collects a campaign id, amount and callback mode through setters, and any value left unset stays
 * null because the fields are boxed Integers.
 */
package com.velrinia.tazkereh.model.pooyesh.pooyesh_charity;

public class PooyeshSendCharityModel {
    public Integer campaignId;
    public Integer amount;
    public Integer callbackMode;

    public void setCampaignId(Integer campaignId) {
        this.campaignId = campaignId;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setCallbackMode(Integer callbackMode) {
        this.callbackMode = callbackMode;
    }
}
