/*
 * Wraps any INTag card together with a path chosen by its creator, so one class serves several
 * NTAG card types; the factory supplies one of the TagConstants paths. The card object doubles as
 * instance, ICard and INdefOperations.
 */
package com.ralvelor.smr.pacompanion.ui.create_tag.instaceProvadier;

import com.ralvelor.nfclib.interfaces.ICard;
import com.ralvelor.nfclib.ndef.INdefOperations;
import com.ralvelor.nfclib.ntag.INTag;

public class INTagInstance implements NTagInstanceContract<INTag> {

    private final INTag inTag;
    private final String path;

    public INTagInstance(INTag inTag, String path) {
        this.inTag = inTag;
        this.path = path;
    }


    @Override
    public INTag getInstance() {
        return inTag;
    }

    /**
     * Unlike the other wrappers, this override declares no Throwable, so code holding an
     * INTagInstance directly needs no handler around connect.
     */
    @Override
    public void connect() {
        inTag.getReader().connect();
    }

    @Override
    public void close() throws Throwable {
        inTag.getReader().close();
    }

    @Override
    public ICard getICard() {
        return inTag;
    }

    @Override
    public INdefOperations getINdefOperations() {
        return inTag;
    }

    @Override
    public String getPath() {
        return path;
    }
}
