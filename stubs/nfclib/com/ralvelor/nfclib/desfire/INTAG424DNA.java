/*
 * Stand-in for the tag maker's NFC library and the NFC reader, which cannot be had here: only
 * the members the app calls, over tags simulated in memory.
 */
package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.interfaces.ICard;
import com.ralvelor.nfclib.ndef.INdefOperations;

public interface INTAG424DNA extends ICard, INdefOperations {
    void isoSelectApplicationByDFName(byte[] dfName);

    void isoSelectApplicationByFileID(byte[] fileId);
}
