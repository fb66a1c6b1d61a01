/*
 * Adapts an INTAG424DNA card object to NTagInstanceContract. The one wrapped object is returned as
 * instance, ICard and INdefOperations, connect and close act on its reader, and getPath reports
 * PATH_NTAG424.
 */
package com.ralvelor.smr.pacompanion.ui.create_tag.instaceProvadier;

import com.ralvelor.nfclib.desfire.INTAG424DNA;
import com.ralvelor.nfclib.interfaces.ICard;
import com.ralvelor.nfclib.ndef.INdefOperations;
import com.ralvelor.smr.pacompanion.ui.create_tag.data.TagConstants;

public class INTag424Dna implements NTagInstanceContract<INTAG424DNA> {

    private final INTAG424DNA intag424DNA;


    public INTag424Dna(INTAG424DNA intag424DNA) {
        this.intag424DNA = intag424DNA;
    }

    @Override
    public INTAG424DNA getInstance() {
        return intag424DNA;
    }

    @Override
    public void connect() throws Throwable {
        // Nothing is caught here, so any failure from the reader reaches the caller through the
        // declared Throwable.
        intag424DNA.getReader().connect();
    }

    @Override
    public void close() throws Throwable {
        intag424DNA.getReader().close();
    }

    @Override
    public ICard getICard() {
        return intag424DNA;
    }

    @Override
    public INdefOperations getINdefOperations() {
        return intag424DNA;
    }

    @Override
    public String getPath() {
        return TagConstants.PATH_NTAG424;
    }
}
