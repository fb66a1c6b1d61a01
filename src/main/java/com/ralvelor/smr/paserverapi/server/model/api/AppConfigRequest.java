/*
 * Carries one activation code; the only constructor takes it, so no instance is built without
 * passing a value, though that value may be null.
 */
package com.ralvelor.smr.paserverapi.server.model.api;

public class AppConfigRequest {
    String activationCode;

    public String getActivationCode() {
        return activationCode;
    }

    public void setActivationCode(String activationCode) {
        this.activationCode = activationCode;
    }

    public AppConfigRequest(String activationCode) {
        this.activationCode = activationCode;
    }
}
