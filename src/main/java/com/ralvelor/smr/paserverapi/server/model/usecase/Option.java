package com.ralvelor.smr.paserverapi.server.model.usecase;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An entry of a use case's "options". Nothing reads its content, so it keeps none.
 */
public class Option implements Parcelable {

    protected Option(Parcel in) {
    }

    public static final Creator<Option> CREATOR = new Creator<Option>() {
        @Override
        public Option createFromParcel(Parcel in) {
            return new Option(in);
        }

        @Override
        public Option[] newArray(int size) {
            return new Option[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
    }
}
