/*
 * Read-only shape of an order history answer: a list of orders, each with id, creation time,
 * status, payment method, currency, grand total and the products bought. All values are text, so
 * amounts and quantities need parsing before any arithmetic.
 */
package com.seltetix.create.app.v2.estore.model;

import java.util.ArrayList;

public class EstoreOrderHistoryModel {

    private ArrayList<Info> info;

    public ArrayList<Info> getInfo() {
        return info;
    }

    public class Info {

        private String orderId;
        private String createdAt;
        private String status;
        private String paymentMethod;
        private String currency;
        private String grandTotal;
        /**
         * Each order carries its own product lines, each with name, quantity and price as text.
         */
        private ArrayList<Product> products;

        public String getOrderId() {
            return orderId;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getStatus() {
            return status;
        }

        public String getPaymentMethod() {
            return paymentMethod;
        }

        public String getCurrency() {
            return currency;
        }

        public String getGrandTotal() {
            return grandTotal;
        }

        public ArrayList<Product> getProducts() {
            return products;
        }
    }

    /**
     * Declared beside Info rather than inside it, yet used only as the element type of an order's
     * products list.
     */
    public class Product {

        private String productName;
        private String quantity;
        private String price;

        public String getProductName() {
            return productName;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getPrice() {
            return price;
        }
    }
}
