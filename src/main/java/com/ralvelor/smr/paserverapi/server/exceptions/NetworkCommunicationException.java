/*
 * Checked exception that carries a message and, optionally, an HTTP status code, where -1 in
 * mHttpCode means no code was given.
 */
package com.ralvelor.smr.paserverapi.server.exceptions;

public class NetworkCommunicationException extends Exception {
    private int mHttpCode = -1;

    /**
     * No message, and the code stays -1, so hasHttpCode returns false.
     */
    public NetworkCommunicationException() {
    }

    public NetworkCommunicationException(int httpCode, String message) {
        super(message);
        mHttpCode = httpCode;
    }

    public boolean hasHttpCode() {
        return -1 != mHttpCode;
    }

    public int getCode() {
        return mHttpCode;
    }
}
