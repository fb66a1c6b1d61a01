package com.ralvelor.smr.paserverapi.server.model.usecase;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Describes one file attached to a use case, made of an int type, a name and a URL, filled by Gson
 * and carried in parcels. writeToParcel writes the int, then the name, then the URL, and the
 * parcel constructor must read in that same order or the two strings would swap.
 */
public class SupportingFile implements Parcelable {
    @SerializedName("type")
    private int mFileType;

    @SerializedName("name")
    private String mName;

    @SerializedName("url")
    private String mUrl;

    /**
     * Leaves the type at 0 and both strings null until the setters or Gson fill them.
     */
    public SupportingFile(){}

    protected SupportingFile(Parcel in) {
        mFileType = in.readInt();
        mName = in.readString();
        mUrl = in.readString();
    }

    /**
     * UseCase's parcel constructor passes this to createTypedArrayList to rebuild its list of
     * files.
     */
    public static final Creator<SupportingFile> CREATOR = new Creator<SupportingFile>() {
        @Override
        public SupportingFile createFromParcel(Parcel in) {
            return new SupportingFile(in);
        }

        @Override
        public SupportingFile[] newArray(int size) {
            return new SupportingFile[size];
        }
    };

    public int getFileType() {
        return mFileType;
    }

    public void setFileType(int fileType) {
        this.mFileType = fileType;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(mFileType);
        parcel.writeString(mName);
        parcel.writeString(mUrl);
    }
}
