/*
 * Gson-mapped reply envelope with an int status, an int data type and a data string. The nested
 * enums turn those ints into named values through findByAbbr, which returns null for any code it
 * does not list.
 */
package com.ralvelor.smr.paserverapi.server.model.api;

import com.google.gson.annotations.SerializedName;

public class ServerExchange{

    @SerializedName("status")
    public int mStatus;

    @SerializedName("dataType")
    public int mDataType;

    @SerializedName("data")
    public String mData;

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int mStatus) {
        this.mStatus = mStatus;
    }

    public int getDataType() {
        return mDataType;
    }

    public void setDataType(int mDataType) {
        this.mDataType = mDataType;
    }

    public String getData() {
        return mData;
    }

    public void setData(String mData) {
        this.mData = mData;
    }

    public enum ServerExchangeStatus {
        /**
         * Positive codes come first, then Unknown at 0, then negatives down to -9; the int passed
         * to the constructor, not ordinal(), is what matches the wire value.
         */
        NoApplicationSet(6), Done(5), Found(4), MoreActionNeeded(3), Original(2), Valid(1), Unknown(0),
        NotFound(-1), NoCampaign(-2), Invalid(-3), NotOriginal(-4), InvalidRequestData(-5), Error(-6),
        Exception(-7), TagTamper(-8), Expired(-9);

        private int value;

        ServerExchangeStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Scans every constant in declaration order; for example -8 returns TagTamper, while 7
         * matches none and returns null, so callers must handle null.
         */
        public static ServerExchangeStatus findByAbbr(int abbr){
            for(ServerExchangeStatus val : values()){
                if(val.value == abbr){
                    return val;
                }
            }
            return null;
        }
    }

    public enum ServerExchangeDataType {
        None(0), Apdu(1), Url(2), Text(3), Redirect(4), Data(5), Key(6), Html(7);

        private int value;

        ServerExchangeDataType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * The same lookup for data types: 7 gives Html, and 8 or any other unlisted code gives
         * null.
         */
        public static ServerExchangeDataType findByAbbr(int abbr){
            for(ServerExchangeDataType val : values()){
                if(val.value == abbr){
                    return val;
                }
            }
            return null;
        }

    }
}
