package com.ralvelor.smr.paserverapi.server.api;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit services with a Gson converter, optionally adding a header to every request.
 */
public class ServiceBuilder {

    public static <S> S buildService(Class<S> serviceClass, String url) {
        return build(serviceClass, url, null, null);
    }

    /**
     * Every request carries "Authorization: Bearer token".
     */
    public static <S> S buildService(Class<S> serviceClass, String url, String token) {
        return build(serviceClass, url, "Authorization", "Bearer " + token);
    }

    /**
     * Every request carries the API key as "X-Token".
     */
    public static <S> S buildServiceWithXToken(Class<S> serviceClass, String url, String apiKey) {
        return build(serviceClass, url, "X-Token", apiKey);
    }

    private static <S> S build(Class<S> serviceClass, String url, String header, String value) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        if (header != null) {
            client.addInterceptor(chain -> chain.proceed(
                    chain.request().newBuilder().header(header, value).build()));
        }
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(serviceClass);
    }
}
