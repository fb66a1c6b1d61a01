/*
 * Unchecked exception type with no message or extra state.
 */
package com.ralvelor.smr.pacompanion.ui.create_tag.exceptions;

public class CampaignTagDoesNotExist extends RuntimeException {
}
