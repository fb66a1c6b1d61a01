/*
 * Describes a tag entry with a title, a description, a name, a banner picture URL, a nested
 * CampaignTags of raw campaign and tag type lists, and a list of tag strings. It is read from JSON
 * and carried in parcels. writeToParcel writes the four strings, then the nested CampaignTags,
 * then the list, and the parcel constructor reads back in that exact order. The nested empty tags
 * can be expanded into CampaignTag objects through CampaignTags.toCampaignTagList.
 */
package com.ralvelor.smr.paserverapi.server.model.usecase;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UseCaseTag implements Parcelable {
    @SerializedName("title")
    private String mTitle;

    @SerializedName("description")
    private String mDescription;

    @SerializedName("name")
    private String mName;

    @SerializedName("banner_url")
    private String mPicture;

    @SerializedName("empty_tags")
    private CampaignTags mEmptyTags;

    @SerializedName("tagList")
    private List<String> mTagList;

    public UseCaseTag() {

    }

    protected UseCaseTag(Parcel in) {
        mTitle = in.readString();
	mDescription = in.readString();
        mName = in.readString();
        mPicture = in.readString();
        // readParcelable uses the CampaignTags class loader to find its CREATOR, and a null
        // written by writeParcelable comes back as null.
        mEmptyTags = in.readParcelable(CampaignTags.class.getClassLoader());
        mTagList = in.createStringArrayList();
    }

    public static final Creator<UseCaseTag> CREATOR = new Creator<UseCaseTag>() {
        @Override
        public UseCaseTag createFromParcel(Parcel in) {
            return new UseCaseTag(in);
        }

        @Override
        public UseCaseTag[] newArray(int size) {
            return new UseCaseTag[size];
        }
    };

    public String getTitle() {
        return mTitle;
    }

    public String getPicture() {
        return mPicture;
    }

    public CampaignTags getEmptyTags() {
        return mEmptyTags;
    }

    public List<String> getTagList() {
        return mTagList;
    }

    public void setTagList(List<String> mTagList) {
        this.mTagList = mTagList;
    }    

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
	parcel.writeString(mTitle);
        parcel.writeString(mDescription);
	parcel.writeString(mName);
        parcel.writeString(mPicture);
        // writeParcelable records the class name before the contents, so readParcelable can choose
        // the matching CREATOR.
        parcel.writeParcelable(mEmptyTags, i);
        parcel.writeStringList(mTagList);
    }
}
