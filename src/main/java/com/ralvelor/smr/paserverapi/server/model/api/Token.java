package com.ralvelor.smr.paserverapi.server.model.api;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the token call.
 */
public class Token {
    @SerializedName("access_token")
    private String mAccessToken;

    public String getAccessToken() {
        return mAccessToken;
    }
}
