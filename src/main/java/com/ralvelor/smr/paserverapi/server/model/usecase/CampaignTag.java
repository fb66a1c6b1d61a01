/*
 * Holds one pairing of a tag type code with a campaign id, filled by Gson from the "tag_type" and
 * "campaign" keys and carried between Android components as a Parcelable; the parcel constructor
 * must read the int and then the long, in the same order writeToParcel writes them.
 */
package com.ralvelor.smr.paserverapi.server.model.usecase;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CampaignTag implements Parcelable {
    @SerializedName("tag_type")
    private int mTagType;

    @SerializedName("campaign")
    private long mCampaign;

    /**
     * Leaves the tag type and campaign at 0 until the setters or Gson fill them.
     */
    public CampaignTag(){

    }

    public CampaignTag(int tagType, long campaign) {
        this.mTagType = tagType;
        this.mCampaign = campaign;
    }

    protected CampaignTag(Parcel in) {
        mTagType = in.readInt();
        mCampaign = in.readLong();
    }

    /**
     * Rebuilds instances from a parcel through the protected parcel constructor.
     */
    public static final Creator<CampaignTag> CREATOR = new Creator<CampaignTag>() {
        @Override
        public CampaignTag createFromParcel(Parcel in) {
            return new CampaignTag(in);
        }

        @Override
        public CampaignTag[] newArray(int size) {
            return new CampaignTag[size];
        }
    };

    public int getTagType() {
        return mTagType;
    }

    public void setTagType(int tagType) {
        this.mTagType = tagType;
    }

    public long getCampaign() {
        return mCampaign;
    }

    /**
     * The int argument is widened into the long field.
     */
    public void setCampaign(int campaign) {
        this.mCampaign = campaign;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(mTagType);
        parcel.writeLong(mCampaign);
    }
}
