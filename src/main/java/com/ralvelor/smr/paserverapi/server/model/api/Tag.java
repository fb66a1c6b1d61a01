/*
 * Tag record mapped by Gson through @SerializedName: the tag's uid string and identifier, type,
 * NFC counter, usage and result counts, references to a uid key and a campaign, deleted and
 * invalid flags, and custom data and redirection config strings. The only boxed field is the id,
 * which starts null so a tag can exist before it has one. Every other int falls back to 0 when its
 * key is missing, and strings stay null.
 */
package com.ralvelor.smr.paserverapi.server.model.api;

import com.google.gson.annotations.SerializedName;

public class Tag {
    @SerializedName("tagId")
    private Integer mTagId = null;

    @SerializedName("tagUid")
    private String mTagUid;

    @SerializedName("identifier")
    private String mIdentifier;

    @SerializedName("tagType")
    private int mTagType;

    /**
     * The NFC counter is a signed int that is only stored here, never compared.
     */
    @SerializedName("nfcCounter")
    private int mNfcCounter;

    @SerializedName("usedCount")
    private int mUsedCount;

    @SerializedName("uidKey")
    private int mUidKey;

    /**
     * Campaign is kept as an int here, not a nested Campaign object, unlike Key, which embeds a
     * full Company.
     */
    @SerializedName("campaign")
    private int mCampaign;

    @SerializedName("deleted")
    private int mDeleted;

    @SerializedName("invalid")
    private int mInvalid;

    /**
     * validTimes, invalidTimes and errorTimes are plain ints copied as given; nothing here
     * increments them or checks that they fit together.
     */
    @SerializedName("validTimes")
    private int mValidTimes;

    @SerializedName("invalidTimes")
    private int mInvalidTimes;

    @SerializedName("errorTimes")
    private int mErrorTimes;

    /**
     * customData and redirectionConfig stay raw strings; this class does not parse them.
     */
    @SerializedName("customData")
    private String mCustomData;

    @SerializedName("redirectionConfig")
    private String mRedirectionConfig;

    public Integer getTagId() {
        return mTagId;
    }

    public void setTagId(int mTagId) {
        this.mTagId = mTagId;
    }

    public String getTagUid() {
        return mTagUid;
    }

    public void setTagUid(String mTagUid) {
        this.mTagUid = mTagUid;
    }

    public String getIdentifier() {
        return mIdentifier;
    }

    public void setIdentifier(String mIdentifier) {
        this.mIdentifier = mIdentifier;
    }

    public int getTagType() {
        return mTagType;
    }

    public void setTagType(int mTagType) {
        this.mTagType = mTagType;
    }

    public int getNfcCounter() {
        return mNfcCounter;
    }

    public void setNfcCounter(int mNfcCounter) {
        this.mNfcCounter = mNfcCounter;
    }

    public int getUsedCount() {
        return mUsedCount;
    }

    public void setUsedCount(int mUsedCount) {
        this.mUsedCount = mUsedCount;
    }

    public int getUidKey() {
        return mUidKey;
    }

    public void setUidKey(int mUidKey) {
        this.mUidKey = mUidKey;
    }

    public int getCampaign() {
        return mCampaign;
    }

    public void setCampaign(int mCampaign) {
        this.mCampaign = mCampaign;
    }

    public int getDeleted() {
        return mDeleted;
    }

    public void setDeleted(int mDeleted) {
        this.mDeleted = mDeleted;
    }

    public int getInvalid() {
        return mInvalid;
    }

    public void setInvalid(int mInvalid) {
        this.mInvalid = mInvalid;
    }

    public int getValidTimes() {
        return mValidTimes;
    }

    public void setValidTimes(int mValidTimes) {
        this.mValidTimes = mValidTimes;
    }

    public int getInvalidTimes() {
        return mInvalidTimes;
    }

    public void setInvalidTimes(int mInvalidTimes) {
        this.mInvalidTimes = mInvalidTimes;
    }

    public int getErrorTimes() {
        return mErrorTimes;
    }

    public void setErrorTimes(int mErrorTimes) {
        this.mErrorTimes = mErrorTimes;
    }

    public String getCustomData() {
        return mCustomData;
    }

    public void setCustomData(String mCustomData) {
        this.mCustomData = mCustomData;
    }

    public String getRedirectionConfig() {
        return mRedirectionConfig;
    }

    public void setRedirectionConfig(String mRedirectionConfig) {
        this.mRedirectionConfig = mRedirectionConfig;
    }
}
