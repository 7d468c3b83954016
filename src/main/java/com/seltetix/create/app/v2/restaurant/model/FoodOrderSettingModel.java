/*
 * Read-only ordering settings for a store: delivery thresholds, charges and times, whether self
 * pickup is allowed, which payment methods are enabled, the payment gateway merchant fields, and
 * the taxes to apply. Every value, flags included, is a string, so callers compare or parse it
 * before use.
 */
package com.seltetix.create.app.v2.restaurant.model;

import java.util.ArrayList;

public class FoodOrderSettingModel {

    private Info info;

    public Info getInfo() {
        return info;
    }

    public class Info {

        private String minimumDeliveryAmount;
        /**
         * isSelfPickup, cashOnDelivery, payPal, isEghl and isVmoney are strings rather than
         * booleans. The string that marks an option as on is decided by the code reading them, not
         * here.
         */
        private String isSelfPickup;
        private ArrayList<Taxes> taxes;
        private String deliveryCharges;
        /**
         * freeDeliveryAmount and minimumDeliveryAmount are separate thresholds. This class neither
         * compares them with a cart total nor waives deliveryCharges.
         */
        private String freeDeliveryAmount;
        private String selfPickupDelayTime;
        private String merchantId;
        private String merchantPassword;
        private String cashOnDelivery;
        private String payPal;
        private String isEghl;
        private String isVmoney;
        private String minimumDeliveryTime;
        private String paypalBusinessId;

        public String getMinimumDeliveryAmount() {
            return minimumDeliveryAmount;
        }

        public String getIsSelfPickup() {
            return isSelfPickup;
        }

        public ArrayList<Taxes> getTaxes() {
            return taxes;
        }

        public String getDeliveryCharges() {
            return deliveryCharges;
        }

        public String getFreeDeliveryAmount() {
            return freeDeliveryAmount;
        }

        public String getSelfPickupDelayTime() {
            return selfPickupDelayTime;
        }

        public String getMerchantId() {
            return merchantId;
        }

        public String getMerchantPassword() {
            return merchantPassword;
        }

        public String getCashOnDelivery() {
            return cashOnDelivery;
        }

        public String getPayPal() {
            return payPal;
        }

        public String getIsEghl() {
            return isEghl;
        }

        public String getIsVmoney() {
            return isVmoney;
        }

        public String getMinimumDeliveryTime() {
            return minimumDeliveryTime;
        }

        public String getPaypalBusinessId() {
            return paypalBusinessId;
        }
    }

    public class Taxes {

        private String taxName;
        /**
         * taxPrice is the only value held per tax, and this class does not fix whether it is a
         * rate or a fixed amount.
         */
        private String taxPrice;

        public String getTaxName() {
            return taxName;
        }

        public String getTaxPrice() {
            return taxPrice;
        }
    }
}
