package com.ralvelor.smr.pacompanion.ui.create_tag.exceptions;

/**
 * Tag already written, couldn't override it.
 */
public class TagOverrideException extends RuntimeException {
}
