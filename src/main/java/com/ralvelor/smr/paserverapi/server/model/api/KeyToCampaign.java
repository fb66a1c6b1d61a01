/*
 * Gson-mapped link between a public key id and a key number, one of the entries in a Campaign's
 * campaignPublicKeys list; both ints default to 0 when missing.
 */
package com.ralvelor.smr.paserverapi.server.model.api;

import com.google.gson.annotations.SerializedName;

public class KeyToCampaign {
    @SerializedName("publicKeyId")
    private int mPublicKeyId;

    @SerializedName("keyNum")
    private int mKeyNum;

    public int getPublicKeyId() {
        return mPublicKeyId;
    }

    public void setPublicKeyId(int mPublicKeyId) {
        this.mPublicKeyId = mPublicKeyId;
    }

    public int getKeyNum() {
        return mKeyNum;
    }

    public void setKeyNum(int mKeyNum) {
        this.mKeyNum = mKeyNum;
    }
}
