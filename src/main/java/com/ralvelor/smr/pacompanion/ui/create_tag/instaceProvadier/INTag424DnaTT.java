/*
 * Adapts an INTAG424DNATT card object to NTagInstanceContract in the same way as the other DESFire
 * wrappers: the wrapped object doubles as instance, ICard and INdefOperations, and connect and
 * close are forwarded to its reader.
 */
package com.ralvelor.smr.pacompanion.ui.create_tag.instaceProvadier;

import com.ralvelor.nfclib.desfire.INTAG424DNATT;
import com.ralvelor.nfclib.interfaces.ICard;
import com.ralvelor.nfclib.ndef.INdefOperations;
import com.ralvelor.smr.pacompanion.ui.create_tag.data.TagConstants;

public class INTag424DnaTT implements NTagInstanceContract<INTAG424DNATT> {

    private final INTAG424DNATT intag424DNATT;


    public INTag424DnaTT(INTAG424DNATT intag424DNATT) {
        this.intag424DNATT = intag424DNATT;
    }

    @Override
    public INTAG424DNATT getInstance() {
        return intag424DNATT;
    }

    @Override
    public void connect() throws Throwable {
        intag424DNATT.getReader().connect();
    }

    @Override
    public void close() throws Throwable {
        // Closes through the card's reader; exceptions from the reader are not caught and surface
        // as the declared Throwable.
        intag424DNATT.getReader().close();
    }

    @Override
    public ICard getICard() {
        return intag424DNATT;
    }

    @Override
    public INdefOperations getINdefOperations() {
        return intag424DNATT;
    }

    @Override
    public String getPath() {
        return TagConstants.PATH_NTAG424;
    }
}
