/*
 * Builds a participation payload through setters, and fields left unset hold 0 or an empty string
 * rather than null.
 */
package com.velrinia.tazkereh.model.pooyesh.post_participate_model;

public class ParticipateModel {
     int campaignId = 0;
     int count = 0;
     String displayName="";

    public void setCampaignId(int campaignId) {
        this.campaignId = campaignId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
