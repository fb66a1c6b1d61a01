/*
 * Empty type with no fields, so any response mapped onto it keeps no data.
 */
package com.ralvelor.smr.paserverapi.server.model.api;

public class ProductStatusChangeResponse {
}
