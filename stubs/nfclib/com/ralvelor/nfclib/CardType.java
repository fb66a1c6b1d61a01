/*
 * Stand-in for the tag maker's NFC library and the NFC reader, which cannot be had here: only
 * the members the app calls, over tags simulated in memory.
 */
package com.ralvelor.nfclib;

public enum CardType {
    UnknownCard("Unknown"),
    NTag210u("NTAG 210u"),
    NTag213("NTAG 213"),
    NTag215("NTAG 215"),
    NTag216("NTAG 216"),
    NTag213TagTamper("NTAG 213 TT"),
    NTag413DNA("NTAG 413 DNA"),
    NTAG424DNA("NTAG 424 DNA"),
    NTAG424DNATagTamper("NTAG 424 DNA TT");

    private final String mTagName;

    CardType(String tagName) {
        mTagName = tagName;
    }

    public String getTagName() {
        return mTagName;
    }
}
