/*
 * Unchecked exception type with no message, fields or custom constructor.
 */
package com.ralvelor.smr.pacompanion.ui.create_tag.exceptions;

public class UseCaseTagDoesNotExistException extends RuntimeException {
}
