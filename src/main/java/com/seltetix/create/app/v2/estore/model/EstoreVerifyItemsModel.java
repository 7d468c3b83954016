/*
 * Read-only shape of the server's answer on the cart's items: one Info per product, the store's
 * EstoreSettings with its PaymentMethod flags, the currency, and a coupon flag.
 * ShoppingCartAdapter looks up each cart product in info by id to decide whether its row shows the
 * not-available message. Several numeric values such as stock, price, minimum cart value and
 * percentage arrive as text, so callers parse them before use.
 */
package com.seltetix.create.app.v2.estore.model;

import java.util.ArrayList;

/**
 * The server's current price and stock of the cart's products, with the store's settings.
 */
public class EstoreVerifyItemsModel {

    /**
     * Matched to cart products by productId; the cart treats a product with no entry here as
     * available.
     */
    private ArrayList<Info> info;
    private EstoreSettings estoreSettings;
    private String currency;
    private boolean coupon;

    public ArrayList<Info> getInfo() {
        return info;
    }

    public EstoreSettings getEstoreSettings() {
        return estoreSettings;
    }

    public String getCurrency() {
        return currency;
    }

    public boolean isCoupon() {
        return coupon;
    }

    public class Info {

        private String productId;
        /**
         * Read by each cart row to choose between the not-available message and the totals.
         */
        private boolean available;
        /**
         * Text, the form EstoreProductModel.setAvailableQuantity parses into its int stock.
         */
        private String availableQuantity;
        private double deliveryCharges;
        private double expressDeliveryCharges;
        private String description;
        private String price;
        private String cutomerGroupDiscount;
        private String productImage;
        private String productCategory;
        private String productName;

        public String getProductId() {
            return productId;
        }

        public boolean getAvailable() {
            return available;
        }

        public String getAvailableQuantity() {
            return availableQuantity;
        }

        public double getDeliveryCharges() {
            return deliveryCharges;
        }

        public double getExpressDeliveryCharges() {
            return expressDeliveryCharges;
        }

        public String getDescription() {
            return description;
        }

        public String getPrice() {
            return price;
        }

        public String getCutomerGroupDiscount() {
            return cutomerGroupDiscount;
        }

        public String getProductImage() {
            return productImage;
        }

        public String getProductCategory() {
            return productCategory;
        }

        public String getProductName() {
            return productName;
        }
    }

    public class EstoreSettings {

        /**
         * An Integer, so it is null when unset, and unboxing that to int throws
         * NullPointerException; check for null before comparing.
         */
        private Integer shippingType;
        private PaymentMethod paymentMethod;
        private String shippingPrice;
        /**
         * Text rather than a boolean, so compare it as a string.
         */
        private String isFree;
        /**
         * minimumCartValue and gstPercentage are text and need parsing before any comparison or
         * arithmetic.
         */
        private String minimumCartValue;
        private String gstPercentage;
        private String bankDetail;

        public Integer getShippingType() {
            return shippingType;
        }

        public PaymentMethod getPaymentMethod() {
            return paymentMethod;
        }

        public String getShippingPrice() {
            return shippingPrice;
        }

        public String getIsFree() {
            return isFree;
        }

        public String getMinimumCartValue() {
            return minimumCartValue;
        }

        public String getGstPercentage() {
            return gstPercentage;
        }

        public String getBankDetail() {
            return bankDetail;
        }
    }

    /**
     * Each flag is "1" when the store takes that way of paying.
     */
    public class PaymentMethod {

        private String isCOD;
        private String isPaypal;
        private String isEGHL;
        private String isVmoney;
        private String isBAnkTransfer;
        private String isStripe;

        public String getIsCOD() {
            return isCOD;
        }

        /**
         * Only isCOD, isPaypal and isEGHL have setters, so those three are the only flags that can
         * be changed after the object is built.
         */
        public void setIsCOD(String isCOD) {
            this.isCOD = isCOD;
        }

        public String getIsPaypal() {
            return isPaypal;
        }

        public void setIsPaypal(String isPaypal) {
            this.isPaypal = isPaypal;
        }

        public String getIsEGHL() {
            return isEGHL;
        }

        public void setIsEGHL(String isEGHL) {
            this.isEGHL = isEGHL;
        }

        public String getIsVmoney() {
            return isVmoney;
        }

        public String getIsBAnkTransfer() {
            return isBAnkTransfer;
        }

        public String getIsStripe() {
            return isStripe;
        }
    }
}
