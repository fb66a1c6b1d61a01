/*
 * Failure categories that a TagError status can carry.
 */
package com.ralvelor.smr.pacompanion.ui.create_tag.data;

public enum TagErrorType {
    TAG_CREATE_ERROR,
    TAG_EXISTS,
    NETWORK_EXCEPTION,
    TAG_READ_ERROR,
    DATA_EXCEPTION,
    TAG_OVERRIDE_ERROR,
    UNKNOWN,
}
