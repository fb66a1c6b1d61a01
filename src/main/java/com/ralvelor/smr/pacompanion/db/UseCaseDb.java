package com.ralvelor.smr.pacompanion.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;

import com.ralvelor.smr.paserverapi.server.model.usecase.UseCase;

/**
 * One stored row: a use case, or a demo made from one, with the chosen category and tag. The use
 * case travels as its JSON.
 */
public class UseCaseDb implements Parcelable {

    private final long mId;
    private UseCase mUseCase;
    private String mName;
    private int mCategory;
    private int mTagIndex;

    public UseCaseDb(long id, UseCase useCase) {
        mId = id;
        mUseCase = useCase;
        mName = useCase != null ? useCase.getTitle() : null;
    }

    protected UseCaseDb(Parcel in) {
        mId = in.readLong();
        mUseCase = UseCase.fromJson(in.readString());
        mName = in.readString();
        mCategory = in.readInt();
        mTagIndex = in.readInt();
    }

    public static final Creator<UseCaseDb> CREATOR = new Creator<UseCaseDb>() {
        @Override
        public UseCaseDb createFromParcel(Parcel in) {
            return new UseCaseDb(in);
        }

        @Override
        public UseCaseDb[] newArray(int size) {
            return new UseCaseDb[size];
        }
    };

    public static UseCaseDb fromCursor(Cursor cursor) {
        UseCaseDb useCaseDb = new UseCaseDb(
                cursor.getLong(cursor.getColumnIndexOrThrow(BaseColumns._ID)),
                UseCase.fromJson(cursor.getString(cursor.getColumnIndexOrThrow(DbContract.COLUMN_USE_CASE))));
        useCaseDb.mName = cursor.getString(cursor.getColumnIndexOrThrow(DbContract.COLUMN_NAME));
        useCaseDb.mCategory = cursor.getInt(cursor.getColumnIndexOrThrow(DbContract.COLUMN_CATEGORY));
        useCaseDb.mTagIndex = cursor.getInt(cursor.getColumnIndexOrThrow(DbContract.COLUMN_TAG_INDEX));
        return useCaseDb;
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put(DbContract.COLUMN_GUID, getGuid());
        values.put(DbContract.COLUMN_NAME, mName);
        values.put(DbContract.COLUMN_USE_CASE, UseCase.toJson(mUseCase));
        values.put(DbContract.COLUMN_CATEGORY, mCategory);
        values.put(DbContract.COLUMN_TAG_INDEX, mTagIndex);
        values.put(DbContract.COLUMN_TIMESTAMP, System.currentTimeMillis());
        return values;
    }

    public long getId() {
        return mId;
    }

    public String getGuid() {
        return mUseCase != null ? mUseCase.getGuid() : null;
    }

    public String getName() {
        return mName;
    }

    public UseCase getUseCase() {
        return mUseCase;
    }

    public void setUseCase(UseCase useCase) {
        mUseCase = useCase;
    }

    public int getCategory() {
        return mCategory;
    }

    public void setCategory(int category) {
        mCategory = category;
    }

    public int getTagIndex() {
        return mTagIndex;
    }

    public void setTagIndex(int tagIndex) {
        mTagIndex = tagIndex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(mId);
        parcel.writeString(UseCase.toJson(mUseCase));
        parcel.writeString(mName);
        parcel.writeInt(mCategory);
        parcel.writeInt(mTagIndex);
    }
}
