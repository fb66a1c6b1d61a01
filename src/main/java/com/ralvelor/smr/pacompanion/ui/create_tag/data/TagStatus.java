/*
 * Abstract base for the tag status variants, holding only the tag UUID; its package-private
 * constructor means every direct subclass must live in this package.
 */
package com.ralvelor.smr.pacompanion.ui.create_tag.data;

public abstract class TagStatus {
    private final String tagUUID;

    TagStatus(String tagUUID) {
        this.tagUUID = tagUUID;
    }

    public String getTagUUID() {
        return tagUUID;
    }

    @Override
    public String toString() {
        return "TagStatus{" +
                "tagUUID='" + tagUUID + '\'' +
                '}';
    }
}
