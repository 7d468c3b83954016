/*
 * A read-only list of past orders. Each Info is one order with its number, creation time, status,
 * money fields and currency code, plus a list of the taxes applied and a list of the ordered
 * lines. Every numeric value, quantities included, is a string, so sums or formatting need parsing
 * first.
 */
package com.seltetix.create.app.v2.restaurant.model;

import java.util.ArrayList;

public class FoodOrderHistoryModel {

    private ArrayList<Info> info;

    public ArrayList<Info> getInfo() {
        return info;
    }

    public class Info {

        private String orderNumber;
        private String createdAt;
        private String bookingStatus;
        /**
         * subTotal, deliveryCharges, discount and totalPrice are kept exactly as given. Nothing
         * here checks that the total agrees with the other parts.
         */
        private String subTotal;
        private String totalPrice;
        private String currencyCode;
        private String deliveryCharges;
        private String discount;
        private ArrayList<Taxes> taxes;
        private ArrayList<Orders> orders;

        public String getOrderNumber() {
            return orderNumber;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getBookingStatus() {
            return bookingStatus;
        }

        public String getSubTotal() {
            return subTotal;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public String getDeliveryCharges() {
            return deliveryCharges;
        }

        public String getDiscount() {
            return discount;
        }

        public ArrayList<Taxes> getTaxes() {
            return taxes;
        }

        public ArrayList<Orders> getOrders() {
            return orders;
        }
    }

    /**
     * Taxes and Orders are non-static inner classes, so creating either needs an enclosing
     * FoodOrderHistoryModel instance.
     */
    public class Taxes {

        private String taxName;
        private String taxPercent;
        private String taxTotal;

        public String getTaxName() {
            return taxName;
        }

        public String getTaxPercent() {
            return taxPercent;
        }

        public String getTaxTotal() {
            return taxTotal;
        }
    }

    public class Orders {

        private String itemName;
        /**
         * This quantity is a string, unlike the int quantity in the cart and order-detail models.
         */
        private String quantity;
        private String sizePrice;

        public String getItemName() {
            return itemName;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getSizePrice() {
            return sizePrice;
        }
    }
}
