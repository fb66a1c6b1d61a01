/*
 * Synchronous client for the NxpPaRsApi endpoints: each public method builds the Retrofit Call and
 * passes it to call(), which runs it on the calling thread and either returns the decoded body or
 * throws NetworkCommunicationException. authenticate() logs in with the configured user and
 * password, writes the access token into the shared ServerConfiguration and replaces the service
 * with one built with that token. Requests made before authenticate() go through the service built
 * without a token. The get overloads send the same requests as getCampaignById, getUseCases and
 * getUseCase.
 */
package com.ralvelor.smr.paserverapi.server.api;

import com.google.gson.Gson;
import com.ralvelor.smr.paserverapi.server.exceptions.NetworkCommunicationError;
import com.ralvelor.smr.paserverapi.server.exceptions.NetworkCommunicationException;
import com.ralvelor.smr.paserverapi.server.model.api.Campaign;
import com.ralvelor.smr.paserverapi.server.model.api.Key;
import com.ralvelor.smr.paserverapi.server.model.api.ServerExchange;
import com.ralvelor.smr.paserverapi.server.model.api.Tag;
import com.ralvelor.smr.paserverapi.server.model.api.Token;
import com.ralvelor.smr.paserverapi.server.model.usecase.UseCase;
import com.ralvelor.smr.paserverapi.server.model.usecase.UseCaseItem;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class NxpPaRsCall {

    /**
     * Replaced in authenticate(); every request method uses whichever instance is current.
     */
    private NxpPaRsApi mNxpPaRsApi;
    /**
     * Shared with whoever created it, since authenticate() writes the token into this same object.
     */
    private ServerConfiguration mConfiguration;
    /**
     * Set to true only after a successful token response, and never reset to false.
     */
    private boolean mIsAuthenticated;

    public NxpPaRsCall(ServerConfiguration configuration) {
        mConfiguration = configuration;
        mNxpPaRsApi = ServiceBuilder.buildService(NxpPaRsApi.class, configuration.getNxpPaRsServer());
        mIsAuthenticated = false;
    }

    public boolean authenticate() throws NetworkCommunicationException {
        // A non-2xx response or an IO failure throws here, before any state changes.
        Token token = call(this.mNxpPaRsApi.authenticate(
                "password",
                this.mConfiguration.getUser(),
                this.mConfiguration.getPassword()
        ));

        this.mConfiguration.setNxpPaRsToken(token.getAccessToken());
        // Rebuilding the service is how the token reaches later requests; the service built
        // without a token is dropped.
        this.mNxpPaRsApi = ServiceBuilder.buildService(
                NxpPaRsApi.class,
                this.mConfiguration.getNxpPaRsServer(),
                this.mConfiguration.getNxpPaRsToken()
        );
        mIsAuthenticated = true;
        return true;
    }

    public boolean isAuthenticated() {
        return mIsAuthenticated;
    }

    public List<UseCaseItem> getUseCases() throws NetworkCommunicationException {
        return call(this.mNxpPaRsApi.getUseCases());
    }

    public UseCase getUseCase(String guid) throws NetworkCommunicationException{
        return call(this.mNxpPaRsApi.getUseCase(guid));
    }

    public Key keyById(int id) throws NetworkCommunicationException {
        return call(this.mNxpPaRsApi.keyById(id));
    }

    public Key keyByType(int keyType) throws NetworkCommunicationException {
        return call(this.mNxpPaRsApi.keyByType(keyType));
    }

    public Key keyByDescription(String description) throws NetworkCommunicationException {
        return call(this.mNxpPaRsApi.keyByDescription(description));
    }


    public Campaign get(int cid) throws NetworkCommunicationException {
        return call(this.mNxpPaRsApi.getCampaignById(cid));
    }

    /**
     * Sends the same request as getUseCases().
     */
    public List<UseCaseItem> get() throws NetworkCommunicationException {
        return call(this.mNxpPaRsApi.getUseCases());
    }

    /**
     * Sends the same request as getUseCase(guid).
     */
    public UseCase get(String guid) throws NetworkCommunicationException {
        return call(this.mNxpPaRsApi.getUseCase(guid));
    }

    public Tag addTag(Tag tag) throws NetworkCommunicationException {
        return call(this.mNxpPaRsApi.addTag(tag));
    }

    public Tag updateTag(Tag tag) throws NetworkCommunicationException {
        return call(this.mNxpPaRsApi.updateTag(tag));
    }

    public Tag getTagByTid(int tid) throws NetworkCommunicationException {
        return call(this.mNxpPaRsApi.getTagByTid(tid));
    }

    public Tag getTagByUid(String uid) throws NetworkCommunicationException{
        return call(this.mNxpPaRsApi.getTagByUid(uid));
    }

    public ServerExchange campaignStart(String sessionId) throws NetworkCommunicationException {
        return call(this.mNxpPaRsApi.campaignStart(sessionId));
    }

    public ServerExchange campaignRun(String sessionId, ServerExchange serverExchange) throws NetworkCommunicationException {
        return call(this.mNxpPaRsApi.campaignRun(sessionId, serverExchange));
    }

    /**
     * Blocks the calling thread. A non-2xx response becomes a NetworkCommunicationException with
     * the HTTP code and a message; an IOException during the exchange or while reading the error
     * body becomes one built with no arguments.
     */
    protected <T> T call(Call<T> call) throws NetworkCommunicationException {
        try {
            final Response<T> response = call.execute();
            if (!response.isSuccessful()) {
                // The error body stream can be read only once, so it is read into a string here.
                final String errorBodyString = response.errorBody().string();
                NetworkCommunicationError networkCommunicationError = null;
                // Only text containing '{' goes to Gson; a plain-text body such as "Not Found"
                // keeps response.message(). Malformed JSON makes Gson throw an unchecked
                // exception, which is not caught here.
                if (!errorBodyString.equals("") && errorBodyString.contains("{")) {
                    networkCommunicationError = new Gson().fromJson(errorBodyString, NetworkCommunicationError.class);
                }

                // The parsed error takes priority as soon as it exists, even when its getMessage()
                // is null.
                throw new NetworkCommunicationException(
                        response.code(),
                        (networkCommunicationError != null) ? networkCommunicationError.getMessage() : response.message()
                );
            }
            // For a successful response with no body, such as 204, this is null.
            return response.body();
        } catch (IOException e) {
            throw new NetworkCommunicationException();
        }
    }
}
