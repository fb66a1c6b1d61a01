/*
 * Stand-in for the tag maker's NFC library and the NFC reader, which cannot be had here: only
 * the members the app calls, over tags simulated in memory.
 */
package com.ralvelor.nfclib.ntag;

import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.SimulatedCard;

public class NTagFactory {
    private static final NTagFactory INSTANCE = new NTagFactory();

    public static NTagFactory getInstance() {
        return INSTANCE;
    }

    public INTag getNTAG210u(CustomModules modules) {
        return new SimulatedCard(modules);
    }

    public INTag getNTAG213(CustomModules modules) {
        return new SimulatedCard(modules);
    }

    public INTag getNTAG215(CustomModules modules) {
        return new SimulatedCard(modules);
    }

    public INTag getNTAG216(CustomModules modules) {
        return new SimulatedCard(modules);
    }

    public INTag getNTAG213TagTamper(CustomModules modules) {
        return new SimulatedCard(modules);
    }
}
