/*
 * Computes AES-CMAC over a 16-byte block made of a fixed 6-byte prefix, the first seven UID bytes
 * and three zero bytes, then keeps four of the sixteen MAC bytes. The two methods differ only in
 * the prefix and in which MAC bytes they pick.
 */
package com.ralvelor.smr.pacompanion.utils;

import org.spongycastle.crypto.engines.AESEngine;
import org.spongycastle.crypto.macs.CMac;
import org.spongycastle.crypto.params.KeyParameter;

public class MacCalculator {

    public static byte[] CMacNTAG213tt(byte[] uid, byte[] decKey, boolean isTtPlain) {
        // uid must hold at least 7 bytes or indexing throws ArrayIndexOutOfBoundsException; bytes
        // past the seventh are ignored.
        final byte[] dd = {0x54, 0x54, 0x00, 0x01, 0x00, (byte) 0x80,
                uid[0], uid[1], uid[2], uid[3], uid[4], uid[5], uid[6],
                0x00, 0x00, 0x00};

        byte[] mac = new byte[16];

        // init AES-CMAC cryptographic
        AESEngine engine = new AESEngine();
        CMac cmac = new CMac(engine);
        // decKey must be a valid AES key length (16, 24 or 32 bytes), otherwise the engine rejects
        // it when the MAC is computed.
        cmac.init(new KeyParameter(decKey));

        // cmac update and calculate mac
        cmac.update(dd, 0, dd.length);
        cmac.doFinal(mac, 0);

        // When true, the odd bytes 1, 3, 5 and 7 of the first half are returned; when false, the
        // odd bytes 9, 11, 13 and 15 of the second half.
        if (isTtPlain) {
            return new byte[]{
                    mac[1], mac[3], mac[5], mac[7]
            };
        }

        return new byte[]{
                mac[9], mac[11], mac[13], mac[15]
        };
    }

    public static byte[] CMacNTAG210q(byte[] uid, byte[] decKey) {
        final byte[] dd = {0x6D, 0x75, 0x00, 0x01, 0x00, (byte) 0x80,
                uid[0], uid[1], uid[2], uid[3], uid[4], uid[5], uid[6],
                0x00, 0x00, 0x00};

        byte[] mac = new byte[16];

        // init AES-CMAC cryptographic
        AESEngine engine = new AESEngine();
        CMac cmac = new CMac(engine);
        cmac.init(new KeyParameter(decKey));

        // cmac update and calculate mac
        cmac.update(dd, 0, dd.length);
        cmac.doFinal(mac, 0);

        // Takes the last byte of each 4-byte group: 3, 7, 11, 15.
        return new byte[]{
                mac[3], mac[7], mac[11], mac[15]
        };
    }
}
