/*
 * The response to placing an order: a top-level status and message, and in Info the order number
 * together with a message of its own.
 */
package com.seltetix.create.app.v2.restaurant.model;

public class FoodOrderSubmittedModel {

    private String status;
    private String message;
    private Info info;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Info getInfo() {
        return info;
    }

    public class Info {

        private String orderNumber;
        /**
         * This message is a field separate from the top-level message, so the two can differ.
         */
        private String message;

        public String getOrderNumber() {
            return orderNumber;
        }

        public String getMessage() {
            return message;
        }
    }
}
