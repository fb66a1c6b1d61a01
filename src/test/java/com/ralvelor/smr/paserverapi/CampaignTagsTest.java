/*
 * Checks that toCampaignTagList pairs campaign ids and tag types by index and drops any pair with
 * a non-numeric id or an unknown type.
 */
package com.ralvelor.smr.paserverapi;

import com.google.gson.Gson;
import com.ralvelor.smr.paserverapi.server.model.usecase.CampaignTag;
import com.ralvelor.smr.paserverapi.server.model.usecase.CampaignTags;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

public class CampaignTagsTest {

    @Test
    public void pairsKnownTypesWithNumericIdsOnly() {
        CampaignTags tags = new Gson().fromJson("{\"campaign_ids\": [\"11\", \"x\", \"12\", \"13\"],"
                + " \"tag_types\": [\"NTAG_213\", \"NTAG_424\", \"NTAG_999\", \"NTAG_424TT\"]}", CampaignTags.class);
        List<CampaignTag> list = tags.toCampaignTagList();
        // Of the four pairs, "x" with NTAG_424 and "12" with NTAG_999 are dropped, which leaves
        // NTAG_213 with 11 as type 0 and NTAG_424TT with 13 as type 14.
        assertEquals(2, list.size());
        assertEquals(0, list.get(0).getTagType());
        assertEquals(11, list.get(0).getCampaign());
        assertEquals(14, list.get(1).getTagType());
        assertEquals(13, list.get(1).getCampaign());
    }
}
