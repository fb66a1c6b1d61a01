package com.ralvelor.smr.paserverapi.server.model.usecase;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Holds a redirect URL, a map from URL parameter names to flags, and a CMAC key string, all filled
 * by Gson from JSON; unlike its sibling models it has no parcel support.
 */
public class RedirectionConfig {
    /**
     * Key name constants for callers; this class never reads them itself, and mUrlParameters holds
     * whatever keys the JSON supplies.
     */
    public static final String ADD_NONCE = "nonce";
    public static final String ADD_M = "m";
    public static final String ADD_S = "s";
    public static final String ADD_D = "d";
    public static final String ADD_C = "c";
    public static final String ADD_CMAC = "cmac";
    public static final String ADD_EXTRA_DATA = "extra_data";
    public static final String ADD_ORIGIN = "origin";

    @SerializedName("url")
    private String mUrl;
    /**
     * The values are boxed Booleans, so an entry can hold null if the JSON gives null.
     */
    @SerializedName("parameters")
    private Map<String, Boolean> mUrlParameters;

    @SerializedName("cmacKey")
    private String mCmacKey;

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public Map<String, Boolean> getUrlParameters() {
        return mUrlParameters;
    }

    public void setUrlParameters(Map<String, Boolean> urlParameters) {
        this.mUrlParameters = urlParameters;
    }

    public String getCmacKey() {
        return mCmacKey;
    }

    public void setCmacKey(String cmacKey) {
        this.mCmacKey = cmacKey;
    }


}
