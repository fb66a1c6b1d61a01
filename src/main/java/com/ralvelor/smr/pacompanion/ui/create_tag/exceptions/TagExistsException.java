package com.ralvelor.smr.pacompanion.ui.create_tag.exceptions;

/**
 * This exception indicates that when trying to create a tag a tag with the same uuid is already existing
 */
public class TagExistsException extends RuntimeException {
}
