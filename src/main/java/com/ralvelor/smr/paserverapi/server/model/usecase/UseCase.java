/*
 * Models one use case received as JSON: identity and texts, tag type codes, supporting files,
 * options and categories. Static helpers convert it to and from JSON with Gson. It also defines
 * the int tag type constants that CampaignTags maps names onto. getTagTypesDescription turns a
 * list of those codes into a comma-separated label. Parcel support writes the four strings first
 * and then the four lists, and the parcel constructor mirrors that order.
 */
package com.ralvelor.smr.paserverapi.server.model.usecase;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UseCase implements Parcelable {
    @SerializedName("guid")
    private String mGuid;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("banner_url")
    private String mBanner;

    @SerializedName("description")
    private String mDescription;

    @SerializedName("tag_types")
    private List<Integer> mTagTypes;

    @SerializedName("files")
    private List<SupportingFile> mSupportingFiles;

    @SerializedName("options")
    private List<Option> mOptions;

    @SerializedName("categories")
    private List<Category> mCategory;

    public UseCase() {

    }

    /**
     * Reads in exactly the order writeToParcel writes. readArrayList and createTypedArrayList
     * return null where a null list was written.
     */
    protected UseCase(Parcel in) {
        mGuid = in.readString();
        mTitle = in.readString();
        mBanner = in.readString();
        mDescription = in.readString();
        // The list elements are restored as the types writeList stored, which are boxed Integers
        // here.
        mTagTypes = in.readArrayList(Integer.class.getClassLoader());
        mSupportingFiles = in.createTypedArrayList(SupportingFile.CREATOR);
        mOptions = in.createTypedArrayList(Option.CREATOR);
        mCategory = in.createTypedArrayList(Category.CREATOR);
    }

    public static final Creator<UseCase> CREATOR = new Creator<UseCase>() {
        @Override
        public UseCase createFromParcel(Parcel in) {
            return new UseCase(in);
        }

        @Override
        public UseCase[] newArray(int size) {
            return new UseCase[size];
        }
    };

    /**
     * Tag type codes; values 10 to 12 are not defined, so getTagTypesDescription reports such
     * codes as "Unknown".
     */
    public static final int Ntag = 0;
    public static final int IcodeDna = 1;
    public static final int Mfp = 2;
    public static final int Mfdf = 3;
    public static final int MfUlC = 4;
    public static final int NtagDna = 5;
    public static final int UcodeDna = 6;
    public static final int NtagTT = 7;
    public static final int Ntag210u = 8;
    public static final int MfulNano = 9;
    public static final int Ntag424 = 13;
    public static final int Ntag424TT = 14;

    /**
     * Builds a new Gson per call and matches fields by their SerializedName keys; keys missing
     * from the JSON leave those fields null.
     */
    public static UseCase fromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, UseCase.class);
    }

    public static String toJson(UseCase useCase) {
        Gson gson = new Gson();
        return gson.toJson(useCase);
    }

    public String getGuid() {
        return mGuid;
    }

    public void setGuid(String guid) {
        this.mGuid = guid;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getBanner() {
        return mBanner;
    }
    
    public String getDescription() {
        return mDescription;
    }

    public List<Integer> getTagTypes() {
        return mTagTypes;
    }

    public List<SupportingFile> getSupportingFiles() {
        return mSupportingFiles;
    }

    public List<Category> getCategory() {
        return mCategory;
    }

    /**
     * Puts ", " before each label except the first. Example: [0, 13] gives "NTAG 213, NTAG 424
     * DNA". An empty list gives an empty string, and a null list logs the guid and also returns an
     * empty string.
     */
    public String getTagTypesDescription() {
        String descr = "";
        if (mTagTypes == null) {
            Log.d("UseCase", "TAG types: " + getGuid());
            return descr;
        }
        for (Integer type : mTagTypes) {
            if (!descr.isEmpty()) {
                descr += ", ";
            }
            descr += getTagTypesDescription(type);
        }
        return descr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mGuid);
        parcel.writeString(mTitle);
        parcel.writeString(mBanner);
        parcel.writeString(mDescription);
        // writeList stores a type marker with each element, and readArrayList relies on it to
        // restore them.
        parcel.writeList(mTagTypes);
        // Each typed list pairs with createTypedArrayList and the element class's CREATOR in the
        // parcel constructor.
        parcel.writeTypedList(mSupportingFiles);
        parcel.writeTypedList(mOptions);
        parcel.writeTypedList(mCategory);
    }

    /**
     * Values with no case, including 10 to 12 and negatives, return "Unknown".
     */
    public String getTagTypesDescription(int type) {
        switch (type) {
            case Ntag424TT:
                return "NTAG 424 Tag Tamper";
            case Ntag:
                return "NTAG 213";
            case IcodeDna:
                return "ICODE DNA";
            case Mfp:
                return "MIFARE Plus";
            case Mfdf:
                return "MIFARE DESFire";
            case MfUlC:
                return "MIFARE Ultralight C";
            case NtagDna:
                return "NTAG 413 DNA";
            case UcodeDna:
                return "UCODE DNA";
            case NtagTT:
                return "NTAG 213 TagTamper";
            case Ntag210u:
                return "NTAG 210\u00B5";
            case MfulNano:
                return "MIFARE Ultralight Nano";
            case Ntag424:
                return "NTAG 424 DNA";
            default:
                return "Unknown";
        }
    }
}
