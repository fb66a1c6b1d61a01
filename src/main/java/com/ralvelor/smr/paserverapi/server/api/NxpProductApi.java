/*
 * Retrofit endpoints of the product server: fetch an app config JSON by activation code, create
 * products, and change a product's status. Every path starts with '/', so each resolves from the
 * host root of the base URL.
 */
package com.ralvelor.smr.paserverapi.server.api;

import com.ralvelor.smr.paserverapi.server.model.api.AppConfig;
import com.ralvelor.smr.paserverapi.server.model.api.ProductRequests;
import com.ralvelor.smr.paserverapi.server.model.api.ProductResponse;
import com.ralvelor.smr.paserverapi.server.model.api.ProductStatusChangeResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface NxpProductApi {
    String CONFIG = "/configs/{activationCode}.json";
    String PRODUCTS = "/api/v1/productapi";
    String PRODUCT_STATUS_CHANGE = "/api/v1/seturltag/{status}";

    @GET(CONFIG)
    Call<AppConfig> getConfig(@Path("activationCode") String activationCode);

    @POST(PRODUCTS)
    Call<ProductResponse> createProduct(@Body ProductRequests productRequests);

    /**
     * status is inserted without encoding, so a '/' in it adds path segments; d and product_id go
     * in the query string, and a null query value is left out.
     */
    @POST(PRODUCT_STATUS_CHANGE)
    Call<ProductStatusChangeResponse> productStatusChange(@Path(value = "status", encoded = true) String status,
                                                          @Query("d") String d,
                                                          @Query("product_id") String productId);
}
