package com.ralvelor.smr.pacompanion.api.createTag;

import com.google.gson.Gson;
import com.ralvelor.smr.pacompanion.api.ServerSettings;
import com.ralvelor.smr.pacompanion.api.createTag.request.CreateTagRequest;
import com.ralvelor.smr.pacompanion.api.exceptions.ResponseConflictException;
import com.ralvelor.smr.paserverapi.server.api.NxpPaRsApi;
import com.ralvelor.smr.paserverapi.server.api.ServiceBuilder;
import com.ralvelor.smr.paserverapi.server.exceptions.NetworkCommunicationError;
import com.ralvelor.smr.paserverapi.server.exceptions.NetworkCommunicationException;
import com.ralvelor.smr.paserverapi.server.model.api.Tag;

import java.io.IOException;
import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Registers a tag on the server. Blocks, so call it off the main thread.
 */
public class CreateTagRemoteDataSource {

    interface CreateTagApi {
        @POST(NxpPaRsApi.TAG)
        Call<Tag> createTag(@Body CreateTagRequest request);
    }

    private final CreateTagApi mApi = ServiceBuilder.buildService(CreateTagApi.class, ServerSettings.serverUrl());

    /**
     * Returns the server's tag. A 409 throws ResponseConflictException with the server's message;
     * any other failure, or an answer without a body, throws NetworkCommunicationException.
     */
    public Tag createTag(CreateTagRequest request) throws NetworkCommunicationException, ResponseConflictException {
        try {
            Response<Tag> response = mApi.createTag(request).execute();
            if (!response.isSuccessful()) {
                String body = response.errorBody().string();
                NetworkCommunicationError error = body.contains("{")
                        ? new Gson().fromJson(body, NetworkCommunicationError.class) : null;
                String message = error != null ? error.getMessage() : response.message();
                if (response.code() == HttpURLConnection.HTTP_CONFLICT) {
                    throw new ResponseConflictException(message);
                }
                throw new NetworkCommunicationException(response.code(), message);
            }
            if (response.body() == null) {
                throw new NetworkCommunicationException(response.code(), "Empty answer");
            }
            return response.body();
        } catch (IOException e) {
            throw new NetworkCommunicationException();
        }
    }
}
