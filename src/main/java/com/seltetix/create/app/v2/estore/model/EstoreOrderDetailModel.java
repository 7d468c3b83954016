/*
 * Holds a server answer about one order: status and message texts, and an Info whose only value is
 * the order id. Info is an inner class bound to its outer model.
 */
package com.seltetix.create.app.v2.estore.model;

public class EstoreOrderDetailModel {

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

        private String orderId;

        public String getOrderId() {
            return orderId;
        }
    }
}
