/*
 * Stand-in for the tag maker's NFC library and the NFC reader, which cannot be had here: only
 * the members the app calls, over tags simulated in memory.
 */
package com.ralvelor.nfclib.ndef;

public interface INdefOperations {
    NdefMessageWrapper readNDEF();

    void writeNDEF(NdefMessageWrapper message);
}
