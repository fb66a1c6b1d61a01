/*
 * TagStatus variant that carries a TagErrorType category together with the Throwable behind it,
 * both read back through getters. toString prints the error type and throwable, then the base
 * class's UUID text.
 */
package com.ralvelor.smr.pacompanion.ui.create_tag.data;

public class TagError extends TagStatus {
    private final TagErrorType tagErrorType;
    private final Throwable throwable;

    public TagError(String tagUUID, TagErrorType tagErrorType, Throwable throwable) {
        super(tagUUID);
        this.tagErrorType = tagErrorType;
        this.throwable = throwable;
    }

    public TagErrorType getTagErrorType() {
        return tagErrorType;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    @Override
    public String toString() {
        return "TagError{" +
                "tagErrorType=" + tagErrorType +
                ", throwable=" + throwable +
                '}' + super.toString();
    }
}
