/*
 * Reads a payment result: a success string at the top and, in the static nested Info, the payment
 * status string. Neither is converted to a boolean here.
 */
package com.seltetix.create.app.v2.settings.model;

public class PaymentSuccessResponseModel {

    private String success;
    private Info info;

    public String getSuccess() {
        return success;
    }

    public Info getInfo() {
        return info;
    }

    public static class Info {

        private String paymentStatus;

        public String getPaymentStatus() {
            return paymentStatus;
        }
    }
}
