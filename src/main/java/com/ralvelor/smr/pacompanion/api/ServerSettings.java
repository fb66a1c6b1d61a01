package com.ralvelor.smr.pacompanion.api;

/**
 * The one server setting: the base URL of the PA server, read from the system property
 * "pa.server.url" and pointing at this machine unless set.
 */
public class ServerSettings {
    public static final String SERVER_URL_PROPERTY = "pa.server.url";

    public static String serverUrl() {
        return System.getProperty(SERVER_URL_PROPERTY, "http://localhost:8089/");
    }
}
