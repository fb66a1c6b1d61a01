/*
 * Stand-in for the tag maker's NFC library and the NFC reader, which cannot be had here: only
 * the members the app calls, over tags simulated in memory.
 */
package com.ralvelor.nfclib;

import com.ralvelor.nfclib.exceptions.UsageException;

/**
 * The reader's field: holds the simulated tag that is in it, if any.
 */
public class CustomModules {
    private SimulatedTag mTag;

    void place(SimulatedTag tag) {
        mTag = tag;
    }

    public SimulatedTag getTag() {
        if (mTag == null) {
            throw new UsageException("No tag in the field");
        }
        return mTag;
    }

    CardType getCardType() {
        return mTag == null ? CardType.UnknownCard : mTag.getCardType();
    }
}
