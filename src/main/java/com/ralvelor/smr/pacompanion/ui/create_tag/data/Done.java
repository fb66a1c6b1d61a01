/*
 * TagStatus variant that pairs the tag UUID with a UseCaseDb record; toString prints that record
 * first and then appends the base class's UUID text.
 */
package com.ralvelor.smr.pacompanion.ui.create_tag.data;

import com.ralvelor.smr.pacompanion.db.UseCaseDb;

public class Done extends TagStatus {
    private final UseCaseDb useCaseDb;

    public Done(String tagUUID, UseCaseDb useCaseDb) {
        super(tagUUID);
        this.useCaseDb = useCaseDb;
    }

    public UseCaseDb getUseCaseDb() {
        return useCaseDb;
    }

    @Override
    public String toString() {
        return "Done{" +
                "useCaseDb=" + useCaseDb +
                '}' + super.toString();
    }
}
