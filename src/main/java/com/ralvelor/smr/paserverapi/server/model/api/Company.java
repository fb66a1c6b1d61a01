/*
 * Company record mapped by Gson through @SerializedName keys, holding contact fields, a settings
 * string, sync server login fields and a no-campaign type with its data. Values pass through
 * unchecked: strings stay null when their key is missing and ints fall back to 0. Key objects
 * embed a whole Company under their "company" key.
 */
package com.ralvelor.smr.paserverapi.server.model.api;

import com.google.gson.annotations.SerializedName;

public class Company {
    @SerializedName("companyId")
    private int mCompanyId;

    @SerializedName("name")
    private String mName;

    @SerializedName("phone")
    private String mPhone;

    @SerializedName("email")
    private String mEmail;

    /**
     * Settings arrive as one string; nothing here parses it.
     */
    @SerializedName("settings")
    private String mSettings;

    /**
     * An int-valued deleted field, like the ones in Campaign, Key and Tag.
     */
    @SerializedName("deleted")
    private int mDeleted;

    @SerializedName("syncServer")
    private String mSyncServer;

    /**
     * The sync username and password are stored and returned as plain strings, with no encoding
     * applied here.
     */
    @SerializedName("syncUsername")
    private String mSyncUsername;

    @SerializedName("syncPassword")
    private String mSyncPassword;

    /**
     * noCampaignType (an int) and noCampaignData (a string) are independent fields; nothing here
     * checks that they agree.
     */
    @SerializedName("noCampaignType")
    private int mNoCampaignType;

    @SerializedName("noCampaignData")
    private String mNoCampaignData;

    public int getCompanyId() {
        return mCompanyId;
    }

    public void setCompanyId(int mCompanyId) {
        this.mCompanyId = mCompanyId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String mPhone) {
        this.mPhone = mPhone;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String mEmail) {
        this.mEmail = mEmail;
    }

    public String getSettings() {
        return mSettings;
    }

    public void setSettings(String mSettings) {
        this.mSettings = mSettings;
    }

    public int getDeleted() {
        return mDeleted;
    }

    public void setDeleted(int mDeleted) {
        this.mDeleted = mDeleted;
    }

    public String getSyncServer() {
        return mSyncServer;
    }

    public void setSyncServer(String mSyncServer) {
        this.mSyncServer = mSyncServer;
    }

    public String getSyncUsername() {
        return mSyncUsername;
    }

    public void setSyncUsername(String mSyncUsername) {
        this.mSyncUsername = mSyncUsername;
    }

    public String getSyncPassword() {
        return mSyncPassword;
    }

    public void setSyncPassword(String mSyncPassword) {
        this.mSyncPassword = mSyncPassword;
    }

    public int getNoCampaignType() {
        return mNoCampaignType;
    }

    public void setNoCampaignType(int mNoCampaignType) {
        this.mNoCampaignType = mNoCampaignType;
    }

    public String getNoCampaignData() {
        return mNoCampaignData;
    }

    public void setNoCampaignData(String mNoCampaignData) {
        this.mNoCampaignData = mNoCampaignData;
    }
}
