/*
 * Retrofit declaration of the endpoints of the PA RS server: a form-encoded token login, listing
 * and fetching use cases, looking up keys by id, type or description, fetching a campaign,
 * creating, updating and looking up tags, and the campaign session start and run steps. Each
 * {name} segment is filled from the @Path argument of the same name. NxpPaRsCall wraps every
 * method and runs it synchronously.
 */
package com.ralvelor.smr.paserverapi.server.api;

import com.ralvelor.smr.paserverapi.server.model.api.Campaign;
import com.ralvelor.smr.paserverapi.server.model.api.Key;
import com.ralvelor.smr.paserverapi.server.model.api.ServerExchange;
import com.ralvelor.smr.paserverapi.server.model.api.Tag;
import com.ralvelor.smr.paserverapi.server.model.api.Token;
import com.ralvelor.smr.paserverapi.server.model.usecase.UseCase;
import com.ralvelor.smr.paserverapi.server.model.usecase.UseCaseItem;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface NxpPaRsApi {
    String AUTH_LOGIN = "token";
    String TAG = "api/v1/tag/";
    String USECASE_GET_ALL = "api/v1/demo/usecase/";
    String USECASE_GET_ONE = "api/v1/demo/usecase/{guid}";
    String CAMPAIGN_BY_CID = "api/v1/campaign/{cid}";
    String KEY_BY_PKID = "api/v1/key/{key}";
    String KEY_BY_PKTYPE = "api/v1/key/default/{key}";
    String KEY_BY_DESCRIPTION = "api/v1/key/description/{key}";
    String TAG_BY_UID = "api/v1/tag/{uid}/uid";
    String TAG_BY_TID = "api/v1/tag/{tid}";
    /**
     * The two campaign-run paths start with '/', so they resolve from the host root and drop any
     * path in the base URL; the other paths are relative to it.
     */
    String CAMPAIGN_START = "/api/v1/campaign/run/{sessionId}/start";
    String CAMPAIGN_RUN = "/api/v1/campaign/run/{sessionId}";

    String AUTH_LOGIN_PARAM_GRANT_TYPE = "grant_type";
    String AUTH_LOGIN_PARAM_USERNAME = "username";
    String AUTH_LOGIN_PARAM_PASSWORD = "password";
    String PARAMETER_CID = "cid";
    String PARAMETER_KEY = "key";
    String PARAMETER_UID = "uid";
    String PARAMETER_GUID = "guid";
    String PARAMETER_TID = "tid";
    String PARAMETER_SESSION_ID = "sessionId";

    /**
     * grant_type, username and password are sent as an application/x-www-form-urlencoded body;
     * NxpPaRsCall always passes "password" as the grant type.
     */
    @FormUrlEncoded
    @POST(AUTH_LOGIN)
    Call<Token> authenticate(
            @Field(AUTH_LOGIN_PARAM_GRANT_TYPE) String grantType,
            @Field(AUTH_LOGIN_PARAM_USERNAME) String username,
            @Field(AUTH_LOGIN_PARAM_PASSWORD) String password
            );

    @GET(USECASE_GET_ALL)
    Call<List<UseCaseItem>> getUseCases();

    @GET(USECASE_GET_ONE)
    Call<UseCase> getUseCase(@Path(PARAMETER_GUID) String guid);

    /**
     * keyById and keyByType take int values that Retrofit writes into the path as decimal text.
     */
    @GET(KEY_BY_PKID)
    Call<Key>keyById(@Path(PARAMETER_KEY) int key);

    @GET(KEY_BY_PKTYPE)
    Call<Key>keyByType(@Path(PARAMETER_KEY) int key);

    @GET(KEY_BY_DESCRIPTION)
    Call<Key>keyByDescription(@Path(PARAMETER_KEY) String key);

    @GET(CAMPAIGN_BY_CID)
    Call<Campaign> getCampaignById(@Path(PARAMETER_CID) int cid);

    /**
     * addTag and updateTag share one path and differ only in HTTP method.
     */
    @POST(TAG)
    Call<Tag> addTag(@Body Tag tag);

    @PUT(TAG)
    Call<Tag> updateTag(@Body Tag tag);

    @GET(TAG_BY_TID)
    Call<Tag> getTagByTid(@Path(PARAMETER_TID) int tid);

    /**
     * uid is URL-encoded into the path, since encoded is left at its default.
     */
    @GET(TAG_BY_UID)
    Call<Tag> getTagByUid(@Path(PARAMETER_UID) String uid);

    /**
     * A campaign starts with a GET keyed only by the session id; each later step POSTs a
     * ServerExchange to the run path and receives the next one.
     */
    @GET(CAMPAIGN_START)
    Call<ServerExchange> campaignStart(@Path(PARAMETER_SESSION_ID) String sessionId);

    @POST(CAMPAIGN_RUN)
    Call<ServerExchange> campaignRun(@Path(PARAMETER_SESSION_ID) String sessionId, @Body ServerExchange se);
}
