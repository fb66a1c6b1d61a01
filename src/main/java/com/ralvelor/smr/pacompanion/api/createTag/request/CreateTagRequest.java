package com.ralvelor.smr.pacompanion.api.createTag.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the create tag call. A null tag id is left out, so the server assigns one.
 */
public class CreateTagRequest {
    @SerializedName("tagId")
    private final Integer mTagId;

    @SerializedName("tagUid")
    private final String mTagUid;

    @SerializedName("tagType")
    private final String mTagType;

    @SerializedName("campaign")
    private final long mCampaign;

    @SerializedName("customData")
    private final String mCustomData;

    public CreateTagRequest(Integer tagId, String tagUid, String tagType, long campaign, String customData) {
        mTagId = tagId;
        mTagUid = tagUid;
        mTagType = tagType;
        mCampaign = campaign;
        mCustomData = customData;
    }
}
