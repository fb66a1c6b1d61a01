/*
 * Unchecked exception whose only state is the message passed to its constructor.
 */
package com.ralvelor.smr.pacompanion.ui.create_tag.exceptions;

public class CardTypeNotSupportedException extends RuntimeException {
    public CardTypeNotSupportedException(String errorMessage) {
        super(errorMessage);
    }
}
