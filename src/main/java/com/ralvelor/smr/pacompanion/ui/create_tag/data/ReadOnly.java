/*
 * TagStatus variant with no state beyond the tag UUID; toString adds only a fixed label.
 */
package com.ralvelor.smr.pacompanion.ui.create_tag.data;

public class ReadOnly extends TagStatus {

    public ReadOnly(String tagUUID) {
        super(tagUUID);
    }

    @Override
    public String toString() {
        return "ReadOnly { }" + super.toString();
    }
}
