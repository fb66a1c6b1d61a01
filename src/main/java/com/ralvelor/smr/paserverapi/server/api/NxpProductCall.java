/*
 * Client for NxpProductApi, built by ServiceBuilder.buildServiceWithXToken with an API key.
 * createProduct and getConfig queue the Call and report through the caller's Callback.
 * changeProductState runs synchronously through execute(), which maps failures to
 * NetworkCommunicationException the same way NxpPaRsCall.call does.
 */
package com.ralvelor.smr.paserverapi.server.api;

import com.google.gson.Gson;
import com.ralvelor.smr.paserverapi.server.exceptions.NetworkCommunicationError;
import com.ralvelor.smr.paserverapi.server.exceptions.NetworkCommunicationException;
import com.ralvelor.smr.paserverapi.server.model.api.AppConfigRequest;
import com.ralvelor.smr.paserverapi.server.model.api.ProductRequests;
import com.ralvelor.smr.paserverapi.server.model.api.ProductStatusChangeRequest;
import com.ralvelor.smr.paserverapi.server.model.api.ProductStatusChangeResponse;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NxpProductCall {

    private NxpProductApi mNxpProductApi;

    /**
     * Uses the fixed default base URL.
     */
    public NxpProductCall(final String apiKey) {
        this.mNxpProductApi = ServiceBuilder.buildServiceWithXToken(
                NxpProductApi.class,
                "https://www.product-server.example",
                apiKey
        );
    }

    public NxpProductCall(final String apiKey, String url) {
        // A null url falls back to the same default used by the one-argument constructor.
        if (url ==null) url = "https://www.product-server.example";

        this.mNxpProductApi = ServiceBuilder.buildServiceWithXToken(
                NxpProductApi.class,
                url,
                apiKey
        );

    }

    /**
     * The raw Call type lets any Call be paired with any Callback<T>, which is why the unchecked
     * warning is suppressed; the response type is not checked against T.
     */
    @SuppressWarnings("unchecked")
    protected <T> void call(Call call, Callback<T> callback) throws NetworkCommunicationException {
        // enqueue returns at once; on Android, Retrofit delivers the callback on the main thread.
        call.enqueue(callback);
    }

    protected <T> T execute(Call<T> call) throws NetworkCommunicationException {
        try {
            // Blocks the calling thread until the response arrives.
            final Response<T> response = call.execute();
            if (!response.isSuccessful()) {
                final String errorBodyString = response.errorBody().string();
                NetworkCommunicationError networkCommunicationError = null;
                // As in NxpPaRsCall, only bodies containing a brace go to Gson.
                if (!errorBodyString.equals("") && errorBodyString.contains("{")) {
                    networkCommunicationError = new Gson().fromJson(errorBodyString, NetworkCommunicationError.class);
                }

                throw new NetworkCommunicationException(
                        response.code(),
                        (networkCommunicationError != null) ? networkCommunicationError.getMessage() : response.message()
                );
            }
            return response.body();
        } catch (IOException e) {
            // An IOException, including a failure to read the error body, is replaced by an
            // exception with no code or message.
            throw new NetworkCommunicationException();
        }
    }

    public <T> void createProduct(ProductRequests products, Callback<T> callback) throws NetworkCommunicationException {
        call(this.mNxpProductApi.createProduct(products), callback);
    }

    /**
     * Status goes into the path, and the data and product id go into the query string.
     */
    public ProductStatusChangeResponse changeProductState(ProductStatusChangeRequest psc) throws NetworkCommunicationException {
        return execute(this.mNxpProductApi.productStatusChange(psc.getStatus(),
                psc.getData(),
                psc.getProductId()));
    }

    /**
     * Only the activation code from cr is sent, and it names the config file.
     */
    public <T> void getConfig(AppConfigRequest cr, Callback<T> callback) throws NetworkCommunicationException {
        call(this.mNxpProductApi.getConfig(cr.getActivationCode()), callback);
    }
}
