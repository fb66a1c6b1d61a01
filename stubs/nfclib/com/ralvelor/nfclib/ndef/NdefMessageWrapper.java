/*
 * Stand-in for the tag maker's NFC library and the NFC reader, which cannot be had here: only
 * the members the app calls, over tags simulated in memory.
 */
package com.ralvelor.nfclib.ndef;

import android.nfc.NdefMessage;

public class NdefMessageWrapper {
    private final byte[] mBytes;

    public NdefMessageWrapper(byte[] bytes) {
        mBytes = bytes;
    }

    public NdefMessageWrapper(NdefMessage message) {
        this(message.toByteArray());
    }

    public byte[] toByteArray() {
        return mBytes;
    }
}
