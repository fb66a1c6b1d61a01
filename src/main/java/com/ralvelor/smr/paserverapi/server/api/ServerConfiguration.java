/*
 * Mutable holder for the RS server base URL, the login credentials and the access tokens;
 * NxpPaRsCall reads the URL and credentials and writes the RS token after login. Both tokens stay
 * null until set.
 */
package com.ralvelor.smr.paserverapi.server.api;

public class ServerConfiguration {
    private String mNxpPaRs;
    private String mNxpPaAsToken;
    /**
     * Null until NxpPaRsCall.authenticate() stores the access token here.
     */
    private String mNxpPaRsToken;
    private String mUser, mPassword;

    public ServerConfiguration(String nxpPaRsServer, String user, String password) {
        this.mNxpPaRs = nxpPaRsServer;
        this.mUser = user;
        this.mPassword = password;
    }

    public String getNxpPaRsServer() {
        return mNxpPaRs;
    }

    public String getNxpPaRsToken() {
        return mNxpPaRsToken;
    }

    public void setNxpPaRsToken(String nxpPaRsToken) {
        mNxpPaRsToken = nxpPaRsToken;
    }

    public String getNxpPaAsToken() {
        return mNxpPaAsToken;
    }

    public void setNxpPaAsToken(String nxpPaAsToken) {
        mNxpPaAsToken = nxpPaAsToken;
    }


    public String getUser() {
        return mUser;
    }

    public void setUser(String user) {
        mUser = user;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        this.mPassword = password;
    }
}
