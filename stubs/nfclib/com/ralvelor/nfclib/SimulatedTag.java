/*
 * Stand-in for the tag maker's NFC library and the NFC reader, which cannot be had here: only
 * the members the app calls, over tags simulated in memory.
 */
package com.ralvelor.nfclib;

import com.ralvelor.nfclib.exceptions.UsageException;

/**
 * A tag's memory. Type 2 tags (NTAG 21x): 4-byte pages, UID and static lock bytes in pages 0-2,
 * the capability container in page 3, the NDEF TLV from page 4 and the dynamic lock page after
 * the user memory. DNA tags: the NDEF file, its length in the first two bytes.
 */
public class SimulatedTag {
    private final CardType mCardType;
    private final byte[] mUid;
    private final byte[] mMemory;
    private boolean mConnected;

    SimulatedTag(CardType cardType, byte[] uid) {
        mCardType = cardType;
        mUid = uid.clone();
        int ccSize = ccSize(cardType);
        if (ccSize == 0) {
            mMemory = new byte[cardType == CardType.NTag413DNA ? 128 : 256];
            return;
        }
        // NTAG 210u: 12 user pages; 213: 36; 215: 126; 216: 222, then the lock and config pages.
        int userPages = ccSize == 0x06 ? 12 : ccSize == 0x12 ? 36 : ccSize == 0x3E ? 126 : 222;
        mMemory = new byte[(4 + userPages + 5) * 4];
        System.arraycopy(mUid, 0, mMemory, 0, 3);
        System.arraycopy(mUid, 3, mMemory, 4, 4);
        mMemory[3] = (byte) (0x88 ^ mUid[0] ^ mUid[1] ^ mUid[2]);
        mMemory[8] = (byte) (mUid[3] ^ mUid[4] ^ mUid[5] ^ mUid[6]);
        mMemory[12] = (byte) 0xE1;
        mMemory[13] = 0x10;
        mMemory[14] = (byte) ccSize;
        mMemory[16] = 0x03;
        mMemory[18] = (byte) 0xFE;
    }

    private static int ccSize(CardType cardType) {
        switch (cardType) {
            case NTag210u:
                return 0x06;
            case NTag213:
            case NTag213TagTamper:
                return 0x12;
            case NTag215:
                return 0x3E;
            case NTag216:
                return 0x6D;
            default:
                return 0;
        }
    }

    public CardType getCardType() {
        return mCardType;
    }

    public byte[] getUid() {
        return mUid.clone();
    }

    public byte[] getMemory() {
        return mMemory;
    }

    public void connect() {
        mConnected = true;
    }

    public void close() {
        mConnected = false;
    }

    public void checkConnected() {
        if (!mConnected) {
            throw new UsageException("Not connected");
        }
    }

    /**
     * Type 2 READ: four pages from the given one, rolling over to page 0 past the end.
     */
    public byte[] read(int page) {
        checkConnected();
        byte[] out = new byte[16];
        for (int i = 0; i < 16; i++) {
            out[i] = mMemory[(page * 4 + i) % mMemory.length];
        }
        return out;
    }

    public byte[] readNdef() {
        checkConnected();
        if (ccSize(mCardType) == 0) {
            int length = ((mMemory[0] & 0xFF) << 8) | (mMemory[1] & 0xFF);
            byte[] out = new byte[length];
            System.arraycopy(mMemory, 2, out, 0, length);
            return out;
        }
        int i = 16;
        while (i < mMemory.length && mMemory[i] != (byte) 0xFE) {
            int type = mMemory[i] & 0xFF;
            if (type == 0x00) {
                i++;
                continue;
            }
            int length = mMemory[i + 1] & 0xFF;
            int start = i + 2;
            if (length == 0xFF) {
                length = ((mMemory[i + 2] & 0xFF) << 8) | (mMemory[i + 3] & 0xFF);
                start = i + 4;
            }
            if (type == 0x03) {
                byte[] out = new byte[length];
                System.arraycopy(mMemory, start, out, 0, length);
                return out;
            }
            i = start + length;
        }
        return new byte[0];
    }

    public void writeNdef(byte[] message) {
        checkConnected();
        if (ccSize(mCardType) == 0) {
            if (message.length + 2 > mMemory.length) {
                throw new UsageException("NDEF message too long");
            }
            mMemory[0] = (byte) (message.length >> 8);
            mMemory[1] = (byte) message.length;
            System.arraycopy(message, 0, mMemory, 2, message.length);
            return;
        }
        if (mMemory[10] != 0 || mMemory[11] != 0 || mMemory[15] != 0) {
            throw new UsageException("Tag is read-only");
        }
        int header = message.length < 0xFF ? 2 : 4;
        if (header + message.length + 1 > (mMemory[14] & 0xFF) * 8) {
            throw new UsageException("NDEF message too long");
        }
        int i = 16;
        mMemory[i++] = 0x03;
        if (header == 2) {
            mMemory[i++] = (byte) message.length;
        } else {
            mMemory[i++] = (byte) 0xFF;
            mMemory[i++] = (byte) (message.length >> 8);
            mMemory[i++] = (byte) message.length;
        }
        System.arraycopy(message, 0, mMemory, i, message.length);
        mMemory[i + message.length] = (byte) 0xFE;
    }
}
