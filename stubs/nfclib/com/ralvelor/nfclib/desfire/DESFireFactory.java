/*
 * Stand-in for the tag maker's NFC library and the NFC reader, which cannot be had here: only
 * the members the app calls, over tags simulated in memory.
 */
package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.SimulatedCard;

public class DESFireFactory {
    private static final DESFireFactory INSTANCE = new DESFireFactory();

    public static DESFireFactory getInstance() {
        return INSTANCE;
    }

    public INTag413DNA getNTag413DNA(CustomModules modules) {
        return new SimulatedCard(modules);
    }

    public INTAG424DNA getNTAG424DNA(CustomModules modules) {
        return new SimulatedCard(modules);
    }

    public INTAG424DNATT getNTAG424DNATT(CustomModules modules) {
        return new SimulatedCard(modules);
    }
}
