/*
 * Wraps one ProductRequest under the JSON key "product", so the product fields sit one level deep
 * in the body.
 */
package com.ralvelor.smr.paserverapi.server.model.api;

import com.google.gson.annotations.SerializedName;

public class ProductRequests {
    @SerializedName("product")
    public ProductRequest product;

    public ProductRequest getProduct() {
        return product;
    }

    public void setProduct(ProductRequest product) {
        this.product = product;
    }
}
