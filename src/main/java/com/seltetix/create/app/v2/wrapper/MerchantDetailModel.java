/*
 * Holds the merchant's email address as one read-only string.
 */
package com.seltetix.create.app.v2.wrapper;

public class MerchantDetailModel {

    private String email;

    public String getEmail() {
        return email;
    }
}
