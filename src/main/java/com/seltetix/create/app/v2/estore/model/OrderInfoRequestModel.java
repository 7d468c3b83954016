/*
 * Collects a checkout order in one mutable object. Callers fill its fields through setters, build
 * the shipping and billing address objects through the two factory methods, fill those, and attach
 * them back. Every field is a String or an address object, so values such as quantity travel as
 * text. The address classes are inner (non-static) classes, so each address instance holds a
 * reference to the order that created it. The class has no getters for its own fields.
 */
package com.seltetix.create.app.v2.estore.model;

import java.io.Serializable;

/**
 * The order placed at the end of checkout. The bank transfer step receives it as an extra and
 * sends it itself.
 */
public class OrderInfoRequestModel implements Serializable {

    /**
     * Both stay null until set; nothing here creates them on its own.
     */
    private ShippingDetail shippingDetail;
    private BillingDetail billingDetail;
    private String appId;
    private String appUserID;
    private String deviceId;
    private String deliveryType;
    private String descount;
    private String isDelivered;
    private String couponId;
    private String productId;
    private String quantity;
    private String redeemEmail;
    private String relationID;
    private String remark;
    private String username;
    private String paymentMethod;

    /**
     * Returns a fresh ShippingDetail on each call and does not store it; the caller must fill it
     * and pass it to setShippingDetail. The factory is needed because an inner class can only be
     * built with an enclosing instance, here this order.
     */
    public ShippingDetail getShippingInstance() {
        return new ShippingDetail();
    }

    /**
     * Works like getShippingInstance: a new, unstored BillingDetail tied to this order, to be
     * filled and passed to setBillingDetail.
     */
    public BillingDetail getBillingInstance() {
        return new BillingDetail();
    }

    public void setShippingDetail(ShippingDetail shippingDetail) {
        this.shippingDetail = shippingDetail;
    }

    public void setBillingDetail(BillingDetail billingDetail) {
        this.billingDetail = billingDetail;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppUserID(String appUserID) {
        this.appUserID = appUserID;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setDescount(String descount) {
        this.descount = descount;
    }

    public void setIsDelivered(String isDelivered) {
        this.isDelivered = isDelivered;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setRedeemEmail(String redeemEmail) {
        this.redeemEmail = redeemEmail;
    }

    public void setRelationID(String relationID) {
        this.relationID = relationID;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    /**
     * Differs from BillingDetail only in type, so the shipping and billing setters cannot take
     * each other's object; both carry Detail's fields.
     */
    public class ShippingDetail extends Detail {
    }

    public class BillingDetail extends Detail {
    }

    /**
     * Shared address fields. As an inner class it also carries its enclosing order when
     * serialized, which works because that order is Serializable too.
     */
    public class Detail implements Serializable {

        private String username;
        private String email;
        private String contactNumber;
        private String countryCode;
        private String address;
        private String city;
        private String zipCode;

        public void setUsername(String username) {
            this.username = username;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setContactNumber(String contactNumber) {
            this.contactNumber = contactNumber;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setZipCode(String zipCode) {
            this.zipCode = zipCode;
        }
    }
}
