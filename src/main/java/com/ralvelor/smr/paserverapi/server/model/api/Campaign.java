/*
 * Campaign record mapped by Gson, whose @SerializedName annotations bind each m-prefixed field to
 * its JSON key, so renaming a field leaves the wire format unchanged. It nests a list of
 * KeyToCampaign entries for its public keys.
 */
package com.ralvelor.smr.paserverapi.server.model.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Campaign {
    @SerializedName("campaignId")
    private int mCampaignId;

    @SerializedName("name")
    private String mName;

    @SerializedName("actions")
    private String mActions;

    @SerializedName("tagType")
    private int mTagType;

    /**
     * Deleted is an int, not a boolean; this class gives no meaning to its values.
     */
    @SerializedName("deleted")
    private int mDeleted;

    /**
     * When the key is absent the list stays null, not empty; the getter hands out this same list,
     * so changes callers make to it show up here.
     */
    @SerializedName("campaignPublicKeys")
    private List<KeyToCampaign> mCampaignPublicKeys;

    public int getCampaignId() {
        return mCampaignId;
    }

    public void setCampaignId(int mCampaignId) {
        this.mCampaignId = mCampaignId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getActions() {
        return mActions;
    }

    public void setActions(String mActions) {
        this.mActions = mActions;
    }

    public int getTagType() {
        return mTagType;
    }

    public void setTagType(int mTagType) {
        this.mTagType = mTagType;
    }

    public int getDeleted() {
        return mDeleted;
    }

    public void setDeleted(int mDeleted) {
        this.mDeleted = mDeleted;
    }

    public List<KeyToCampaign> getCampaignPublicKeys() {
        return mCampaignPublicKeys;
    }

    public void setCampaignPublicKeys(List<KeyToCampaign> mCampaignPublicKeys) {
        this.mCampaignPublicKeys = mCampaignPublicKeys;
    }
}
