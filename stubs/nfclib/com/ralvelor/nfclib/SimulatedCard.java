/*
 * Stand-in for the tag maker's NFC library and the NFC reader, which cannot be had here: only
 * the members the app calls, over tags simulated in memory.
 */
package com.ralvelor.nfclib;

import com.ralvelor.nfclib.desfire.INTAG424DNA;
import com.ralvelor.nfclib.desfire.INTAG424DNATT;
import com.ralvelor.nfclib.desfire.INTag413DNA;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.IReader;
import com.ralvelor.nfclib.ndef.NdefMessageWrapper;
import com.ralvelor.nfclib.ntag.INTag;
import com.ralvelor.nfclib.utils.Utilities;

import java.util.Arrays;

/**
 * The card object the factories hand out, bound to the tag that was in the field.
 */
public class SimulatedCard implements INTag, INTag413DNA, INTAG424DNA, INTAG424DNATT {
    private static final byte[] NDEF_APPLICATION = Utilities.hexToBytes("D2760000850101");
    private static final byte[] NDEF_FILE = {0x04, (byte) 0xE1};

    private final SimulatedTag mTag;

    public SimulatedCard(CustomModules modules) {
        mTag = modules.getTag();
    }

    @Override
    public byte[] getUID() {
        return mTag.getUid();
    }

    @Override
    public IReader getReader() {
        return new IReader() {
            @Override
            public void connect() {
                mTag.connect();
            }

            @Override
            public void close() {
                mTag.close();
            }
        };
    }

    @Override
    public byte[] read(int page) {
        return mTag.read(page);
    }

    @Override
    public NdefMessageWrapper readNDEF() {
        return new NdefMessageWrapper(mTag.readNdef());
    }

    @Override
    public void writeNDEF(NdefMessageWrapper message) {
        mTag.writeNdef(message.toByteArray());
    }

    @Override
    public void isoSelectApplicationByDFName(byte[] dfName) {
        mTag.checkConnected();
        if (!Arrays.equals(dfName, NDEF_APPLICATION)) {
            throw new UsageException("Application not found");
        }
    }

    @Override
    public void isoSelectApplicationByFileID(byte[] fileId) {
        mTag.checkConnected();
        if (!Arrays.equals(fileId, NDEF_FILE)) {
            throw new UsageException("File not found");
        }
    }
}
