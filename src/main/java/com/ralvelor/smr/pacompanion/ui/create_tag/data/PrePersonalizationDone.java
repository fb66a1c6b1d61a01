/*
 * TagStatus variant that pairs the tag UUID with optional custom data text; getCustomData returns
 * the same Optional it was built with, and toString appends the base UUID text.
 */
package com.ralvelor.smr.pacompanion.ui.create_tag.data;

import com.ralvelor.smr.pacompanion.utils.Optional;

public class PrePersonalizationDone extends TagStatus {
    private final Optional<String> customData;

    public PrePersonalizationDone(String tagUUID, Optional<String> customData) {
        super(tagUUID);
        this.customData = customData;
    }

    public Optional<String> getCustomData() {
        return customData;
    }

    @Override
    public String toString() {
        return "PrePersonalizationDone{" +
                "customData=" + customData +
                '}' + super.toString();
    }
}
