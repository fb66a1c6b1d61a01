/*
 * Checks two MAC helpers against fixed bytes for one key and UID. Each expected array is taken
 * from the full CMAC written in the comment above it. For the 213tt helper, true gives that CMAC's
 * odd-indexed bytes from the first half and false those from the second half. The 210q value is
 * made of bytes 3, 7, 11 and 15 of its CMAC.
 */
package com.ralvelor.smr.pacompanion.utils;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;

/**
 * Expected bytes computed once with openssl's AES-CMAC over the same 16-byte blocks.
 */
public class MacCalculatorTest {
    /**
     * A 16-byte AES key whose bytes count up from 0x00 to 0x0F.
     */
    private static final byte[] KEY = {0x00, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07,
            0x08, 0x09, 0x0A, 0x0B, 0x0C, 0x0D, 0x0E, 0x0F};
    private static final byte[] UID = {0x04, 0x11, 0x22, 0x33, 0x44, 0x55, 0x66};

    /**
     * Turns int literals into bytes so values above 0x7F need no cast at each use; 0xC0 is stored
     * as -64.
     */
    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    @Test
    public void macsMatchAnIndependentAesCmac() {
        // CMAC 54540001008004112233445566000000: B4C007F49D198FDE1DCD17D2ED5EF64C
        assertArrayEquals(bytes(0xC0, 0xF4, 0x19, 0xDE), MacCalculator.CMacNTAG213tt(UID, KEY, true));
        // False picks bytes 9, 11, 13 and 15 of the CMAC above (CD, D2, 5E, 4C), where true picked
        // bytes 1, 3, 5 and 7.
        assertArrayEquals(bytes(0xCD, 0xD2, 0x5E, 0x4C), MacCalculator.CMacNTAG213tt(UID, KEY, false));
        // CMAC 6D750001008004112233445566000000: F0CF885918BFC2DABD23594BFCE0DDCA
        assertArrayEquals(bytes(0x59, 0xDA, 0x4B, 0xCA), MacCalculator.CMacNTAG210q(UID, KEY));
    }
}
