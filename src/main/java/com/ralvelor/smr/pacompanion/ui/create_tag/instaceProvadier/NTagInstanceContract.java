/*
 * Common interface for tag wrappers: T is the concrete card type from getInstance, and connect and
 * close may throw any Throwable.
 */
package com.ralvelor.smr.pacompanion.ui.create_tag.instaceProvadier;

import com.ralvelor.nfclib.interfaces.ICard;
import com.ralvelor.nfclib.ndef.INdefOperations;

public interface NTagInstanceContract<T> {
    T getInstance();
    void connect() throws Throwable;
    void close() throws Throwable;
    ICard getICard();
    INdefOperations getINdefOperations();
    String getPath();
}
