package com.ralvelor.smr.pacompanion.api.exceptions;

/**
 * The server answered 409 Conflict; the message is the server's.
 */
public class ResponseConflictException extends Exception {
    public ResponseConflictException(String message) {
        super(message);
    }
}
