/*
 * Product payload for Gson: company, image, description, pre-sale and post-sale link and text, and
 * an optional product id. The JSON keys are lowercase or snake-case forms of the Java names, such
 * as "presalelink" and "product_id", so wire names differ from the fields. Fields are public and
 * also reachable through getters and setters, and ProductRequests wraps one instance under
 * "product".
 */
package com.ralvelor.smr.paserverapi.server.model.api;

import com.google.gson.annotations.SerializedName;

public class ProductRequest {
    @SerializedName("company")
    public String company;
    @SerializedName("image")
    public String image;
    @SerializedName("description")
    public String description;
    @SerializedName("presalelink")
    public String preSaleLink;
    @SerializedName("presaletext")
    public String preSaleText;
    @SerializedName("postsalelink")
    public String postSaleLink;
    @SerializedName("postsaletext")
    public String postSaleText;
    /**
     * Boxed so a new product can have no id; with Gson's default settings a null field is left out
     * of the JSON, so no "product_id" key is sent until one is set.
     */
    @SerializedName("product_id")
    public Integer productId;

    public ProductRequest(String company, String image, String description, String preSaleLink, String preSaleText, String postSaleLink, String postSaleText) {
        productId = null;
        this.company = company;
        this.image = image;
        this.description = description;
        this.preSaleLink = preSaleLink;
        this.preSaleText = preSaleText;
        this.postSaleLink = postSaleLink;
        this.postSaleText = postSaleText;
    }

    public ProductRequest() {
        productId = null;
    }

    public Integer getProductId() {
        return productId;
    }

    /**
     * Takes an int and autoboxes it, so once set the id cannot be returned to null through this
     * method; only the public field allows that.
     */
    public void setProductId(int productId) {
        this.productId = productId;
    }
    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPreSaleLink() {
        return preSaleLink;
    }

    public void setPreSaleLink(String preSaleLink) {
        this.preSaleLink = preSaleLink;
    }

    public String getPreSaleText() {
        return preSaleText;
    }

    public void setPreSaleText(String preSaleText) {
        this.preSaleText = preSaleText;
    }

    public String getPostSaleLink() {
        return postSaleLink;
    }

    public void setPostSaleLink(String postSaleLink) {
        this.postSaleLink = postSaleLink;
    }

    public String getPostSaleText() {
        return postSaleText;
    }

    public void setPostSaleText(String postSaleText) {
        this.postSaleText = postSaleText;
    }
}
