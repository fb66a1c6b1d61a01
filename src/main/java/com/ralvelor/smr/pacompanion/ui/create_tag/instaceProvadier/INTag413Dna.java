/*
 * Adapts an INTag413DNA card object to NTagInstanceContract so callers can treat it like the other
 * tag wrappers. The single wrapped object serves as the instance, the ICard and the
 * INdefOperations at once; connect and close go to its reader, and getPath returns PATH_NTAG413.
 */
package com.ralvelor.smr.pacompanion.ui.create_tag.instaceProvadier;

import com.ralvelor.nfclib.desfire.INTag413DNA;
import com.ralvelor.nfclib.interfaces.ICard;
import com.ralvelor.nfclib.ndef.INdefOperations;
import com.ralvelor.smr.pacompanion.ui.create_tag.data.TagConstants;

public class INTag413Dna implements NTagInstanceContract<INTag413DNA> {

    /**
     * Set once in the constructor; every accessor returns this same object, so the views handed
     * out cannot drift apart.
     */
    private final INTag413DNA inTag413Dna;

    public INTag413Dna(INTag413DNA inTag413Dna) {
        this.inTag413Dna = inTag413Dna;
    }

    @Override
    public INTag413DNA getInstance() {
        return inTag413Dna;
    }

    @Override
    public void connect() throws Throwable {
        inTag413Dna.getReader().connect();
    }

    @Override
    public void close() throws Throwable {
        inTag413Dna.getReader().close();
    }

    @Override
    public ICard getICard() {
        return inTag413Dna;
    }

    @Override
    public INdefOperations getINdefOperations() {
        return inTag413Dna;
    }

    @Override
    public String getPath() {
        return TagConstants.PATH_NTAG413;
    }
}
