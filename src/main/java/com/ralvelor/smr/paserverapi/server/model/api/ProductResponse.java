package com.ralvelor.smr.paserverapi.server.model.api;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the create product call: the id the server gave the new product.
 */
public class ProductResponse {
    @SerializedName("product_id")
    private int mProductId;

    public int getProductId() {
        return mProductId;
    }
}
