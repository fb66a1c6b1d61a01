/*
 * Pairs a use case guid with an int timestamp read from JSON by Gson, with plain accessors and no
 * parcel support.
 */
package com.ralvelor.smr.paserverapi.server.model.usecase;

import com.google.gson.annotations.SerializedName;

public class UseCaseItem {
    @SerializedName("guid")
    private String mGuid;

    @SerializedName("timestamp")
    private int mTimestamp;

    public String getGuid() {
        return mGuid;
    }

    public void setGuid(String guid) {
        this.mGuid = guid;
    }

    public int getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(int timestamp) {
        this.mTimestamp = timestamp;
    }
}
