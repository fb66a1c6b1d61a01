/*
 * Holds two parallel string lists read from JSON, campaign ids and tag type names, and turns them
 * into CampaignTag objects. toCampaignTagList walks the id list by index. At each index it maps
 * the tag type name to a UseCase constant and parses the id, and it keeps the pair only if neither
 * mapping returns -1. Parcel support writes and reads the id list before the type list.
 */
package com.ralvelor.smr.paserverapi.server.model.usecase;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CampaignTags implements Parcelable {
    @SerializedName("campaign_ids")
    private List<String> campaignIdList;
    @SerializedName("tag_types")
    private List<String> tagTypeList;

    protected CampaignTags(Parcel in) {
        campaignIdList = in.createStringArrayList();
        tagTypeList = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeStringList(campaignIdList);
        parcel.writeStringList(tagTypeList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CampaignTags> CREATOR = new Creator<CampaignTags>() {
        @Override
        public CampaignTags createFromParcel(Parcel in) {
            return new CampaignTags(in);
        }

        @Override
        public CampaignTags[] newArray(int size) {
            return new CampaignTags[size];
        }
    };

    public List<String> getCampaignIdList() {
        return campaignIdList;
    }

    public void setCampaignIdList(List<String> campaignIdList) {
        this.campaignIdList = campaignIdList;
    }

    public List<String> getTagTypeList() {
        return tagTypeList;
    }

    public void setTagTypeList(List<String> tagTypeList) {
        this.tagTypeList = tagTypeList;
    }


    /**
     * Only the length of campaignIdList drives the loop, so extra tag type entries are ignored and
     * a missing one maps to -1, which drops that id. Example: ids ["12", "x", "-5"] with types
     * ["NTAG_213", "NTAG_424", "NTAG_424"] yields only (Ntag, 12), because "x" fails to parse and
     * -5 fails the check.
     */
    public List<CampaignTag> toCampaignTagList() {
        List<CampaignTag> tags = new ArrayList<>();
        for (int i = 0; i < campaignIdList.size(); i++) {
            int tagType = mapTagType(i);
            long campaignId = mapCampaignId(i);
            // Both mappers signal a rejected entry with -1, so a negative parsed id is also
            // dropped here.
            if (tagType >= 0 && campaignId >= 0) {
                tags.add(new CampaignTag(tagType, campaignId));
            }
        }
        return tags;
    }

    private int mapTagType(int index) {
        if (tagTypeList.size() > index && tagTypeList.get(index) != null) {
            // A switch on a String compares with equals, so the match is case-sensitive, and any
            // name not listed returns -1.
            switch (tagTypeList.get(index)) {
                case "NTAG_424":
                    return UseCase.Ntag424;
                case "NTAG_424TT":
                    return UseCase.Ntag424TT;
                case "NTAG_213":
                    return UseCase.Ntag;
                case "NTAG_210u":
                    return UseCase.Ntag210u;
                case "NTAG_213TT":
                    return UseCase.NtagTT;
                case "NTAG_413":
                    return UseCase.NtagDna;
                default:
                    return -1;
            }
        }
        return -1;
    }

    private long mapCampaignId(int index) {
        if (campaignIdList.size() > index && campaignIdList.get(index) != null) {
            String strId = campaignIdList.get(index);
            // A parse failure, such as non-numeric text, is printed and falls through to the -1
            // return.
            try {
                return Long.parseLong(strId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }
}
