package com.ralvelor.smr.paserverapi.server.model.usecase;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One category of a use case, with the tags it is made of.
 */
public class Category implements Parcelable {
    @SerializedName("title")
    private String mTitle;

    @SerializedName("description")
    private String mDescription;

    @SerializedName("banner_url")
    private String mBanner;

    @SerializedName("tags")
    private List<UseCaseTag> mTags;

    protected Category(Parcel in) {
        mTitle = in.readString();
        mDescription = in.readString();
        mBanner = in.readString();
        mTags = in.createTypedArrayList(UseCaseTag.CREATOR);
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getBanner() {
        return mBanner;
    }

    public List<UseCaseTag> getTags() {
        return mTags;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mTitle);
        parcel.writeString(mDescription);
        parcel.writeString(mBanner);
        parcel.writeTypedList(mTags);
    }
}
