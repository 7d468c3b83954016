/*
 * Holds the store's payment settings answer: a status and an Info with merchant ids and
 * credentials for the payment services. Values are exposed only through getters. A field the
 * answer never sets stays null, so callers check a value before using that service.
 */
package com.seltetix.create.app.v2.estore.model;

public class EstorePaymentDetailModel {

    private String status;
    private Info info;

    public String getStatus() {
        return status;
    }

    public Info getInfo() {
        return info;
    }

    public class Info {

        private String paypalBusinessId;
        private String merchant2C2PId;
        private String merchant2C2PSecret;
        private String eghlMerchantId;
        private String eghlMerchantPassword;

        public String getPaypalBusinessId() {
            return paypalBusinessId;
        }

        public String getMerchant2C2PId() {
            return merchant2C2PId;
        }

        public String getMerchant2C2PSecret() {
            return merchant2C2PSecret;
        }

        public String getEghlMerchantId() {
            return eghlMerchantId;
        }

        public String getEghlMerchantPassword() {
            return eghlMerchantPassword;
        }
    }
}
