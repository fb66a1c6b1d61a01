/*
 * Stand-in for the tag maker's NFC library and the NFC reader, which cannot be had here: only
 * the members the app calls, over tags simulated in memory.
 */
package com.ralvelor.nfclib;

import android.content.Intent;

public class NxpNfcLib {
    private static final NxpNfcLib INSTANCE = new NxpNfcLib();
    private final CustomModules mCustomModules = new CustomModules();

    public static NxpNfcLib getInstance() {
        return INSTANCE;
    }

    public static String getTaplinxVersion() {
        return "stand-in 1.0";
    }

    public CustomModules getCustomModules() {
        return mCustomModules;
    }

    /**
     * The type of the tag in the field that the NFC intent tells of.
     */
    public CardType getCardType(Intent intent) {
        return mCustomModules.getCardType();
    }

    /**
     * Added member, since there is no device: places a factory-fresh simulated tag in the field
     * (null type: takes it away) and returns its memory, through which all reads and writes go.
     */
    public static byte[] placeInField(CardType cardType, byte[] uid) {
        SimulatedTag tag = cardType == null ? null : new SimulatedTag(cardType, uid);
        INSTANCE.mCustomModules.place(tag);
        return tag == null ? null : tag.getMemory();
    }
}
