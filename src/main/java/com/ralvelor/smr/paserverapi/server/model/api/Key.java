/*
 * Key record mapped by Gson through @SerializedName, describing one key item: its id, type, data
 * string, description, number, version and flags. The owning company is nested as a full Company
 * object, decoded by that class's own mappings. Flags such as deleted and isDefaultKey are ints,
 * so callers compare numbers rather than test booleans.
 */
package com.ralvelor.smr.paserverapi.server.model.api;

import com.google.gson.annotations.SerializedName;

public class Key {
    @SerializedName("keyItemId")
    private int mKeyItemId;

    /**
     * A nested JSON object; when the key is missing this stays null, so getCompany can return
     * null.
     */
    @SerializedName("company")
    private Company mCompany;

    @SerializedName("keyType")
    private int mKeyType;

    /**
     * keyData is kept as an undecoded string; this class never interprets it.
     */
    @SerializedName("keyData")
    private String mKeyData;

    @SerializedName("description")
    private String mDescription;

    @SerializedName("keyNumber")
    private int mKeyNumber;

    @SerializedName("keyVersion")
    private int mKeyVersion;

    @SerializedName("deleted")
    private int mDeleted;

    @SerializedName("isDefaultKey")
    private int mIsDefaultKey;

    /**
     * metadata is a single int; a JSON value here that is not a number makes Gson parsing fail
     * rather than being stored.
     */
    @SerializedName("metadata")
    private int mMetadata;

    public int getKeyItemId() {
        return mKeyItemId;
    }

    public void setKeyItemId(int mKeyItemId) {
        this.mKeyItemId = mKeyItemId;
    }

    public Company getCompany() {
        return mCompany;
    }

    public void setCompany(Company company) {
        this.mCompany = company;
    }

    public int getMetadata() {
        return mMetadata;
    }

    public void setMetadata(int mMetadata) {
        this.mMetadata = mMetadata;
    }

    public int getKeyType() {
        return mKeyType;
    }

    public void setKeyType(int mKeyType) {
        this.mKeyType = mKeyType;
    }

    public String getKeyData() {
        return mKeyData;
    }

    public void setKeyData(String mKeyData) {
        this.mKeyData = mKeyData;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public int getKeyNumber() {
        return mKeyNumber;
    }

    public void setKeyNumber(int mKeyNumber) {
        this.mKeyNumber = mKeyNumber;
    }

    public int getKeyVersion() {
        return mKeyVersion;
    }

    public void setKeyVersion(int mKeyVersion) {
        this.mKeyVersion = mKeyVersion;
    }

    public int getDeleted() {
        return mDeleted;
    }

    public void setDeleted(int mDeleted) {
        this.mDeleted = mDeleted;
    }

    public int getIsDefaultKey() {
        return mIsDefaultKey;
    }

    public void setIsDefaultKey(int mIsDefaultKey) {
        this.mIsDefaultKey = mIsDefaultKey;
    }
}
