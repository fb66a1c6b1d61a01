/*
 * Holds a creator string and an int timestamp from JSON, carried in parcels by writing the string
 * and then the int; the parcel constructor reads them back in that same order.
 */
package com.ralvelor.smr.paserverapi.server.model.usecase;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Created implements Parcelable {
    @SerializedName("creator")
    private String mCreator;

    /**
     * The JSON key here is "timeStamp", while UseCaseItem uses "timestamp".
     */
    @SerializedName("timeStamp")
    private int mTimeStamp;

    protected Created(Parcel in) {
        mCreator = in.readString();
        mTimeStamp = in.readInt();
    }

    public static final Creator<Created> CREATOR = new Creator<Created>() {
        @Override
        public Created createFromParcel(Parcel in) {
            return new Created(in);
        }

        @Override
        public Created[] newArray(int size) {
            return new Created[size];
        }
    };

    public String getCreator() {
        return mCreator;
    }

    public void setCreator(String creator) {
        this.mCreator = creator;
    }

    public int getTimeStamp() {
        return mTimeStamp;
    }

    public void setTimeStamp(int timeStamp) {
        this.mTimeStamp = timeStamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mCreator);
        parcel.writeInt(mTimeStamp);
    }
}
