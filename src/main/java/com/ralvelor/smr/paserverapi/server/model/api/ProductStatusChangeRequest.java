/*
 * Status change for a product, holding uid, status and product id strings set at construction.
 */
package com.ralvelor.smr.paserverapi.server.model.api;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ProductStatusChangeRequest {

    private String data;
    private String uid;
    private String status;
    private String productId;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public ProductStatusChangeRequest(String uid, String status, String productId) {
        this.uid = uid;
        this.status = status;
        this.productId = productId;
    }

    /**
     * getData does not read the data field; it builds a fresh value from the uid, a literal x and
     * today's ddMMyy date in the default time zone, UTF-8 encoded and then Base64 URL_SAFE
     * encoded. A null uid becomes the text "null", and the result changes at local midnight.
     */
    public String getData() {
        SimpleDateFormat sdf = new SimpleDateFormat("ddMMyy");
        try {
            String dateString = sdf.format(new Date());
            // Without NO_WRAP, Android's encoder inserts line breaks, which the replace strips.
            return Base64.encodeToString(
                    String.format("%sx%s", uid, dateString)
                            .getBytes("UTF-8"),
                    Base64.URL_SAFE
            ).replace("\n", "");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;}

    public void setData(String data) {
        this.data = data;
    }
}
