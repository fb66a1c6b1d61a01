/*
 * Holds one error message string; the package-access field can also be written directly from this
 * package.
 */
package com.ralvelor.smr.paserverapi.server.exceptions;

public class NetworkCommunicationError {
    String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
