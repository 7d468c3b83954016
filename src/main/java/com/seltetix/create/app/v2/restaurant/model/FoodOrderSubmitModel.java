/*
 * Builds the request body for placing an order. Callers get a User and a PickupDetails from the
 * two factory methods, because both are non-static inner classes that need this instance. They
 * fill those with setters, then attach them together with the totals, taxes, coupon, payment
 * choice and ordered lines. No field has a getter, so values leave this object only through
 * reflection, such as a JSON serializer.
 */
package com.seltetix.create.app.v2.restaurant.model;

import java.util.ArrayList;

public class FoodOrderSubmitModel {

    private User user;
    /**
     * Nothing here ties selfPickup to pickupDetails or to the user's address fields, so the caller
     * decides which of them to fill for each choice.
     */
    private boolean selfPickup;
    private PickupDetails pickupDetails;
    /**
     * taxes, discount, subTotal, deliveryCharge and grandTotal are independent floats, and
     * grandTotal is not derived from the others. Example: subTotal 20 plus taxes 2 plus
     * deliveryCharge 3 minus discount 5 gives 20 only if the caller computes and sets it.
     */
    private float taxes;
    private String couponId;
    private float discount;
    private float subTotal;
    private float grandTotal;
    private float deliveryCharge;
    private ArrayList<OrderModel> orderDetails;
    /**
     * paymentBy is a bare int, and this class does not say which number stands for which payment
     * method.
     */
    private int paymentBy;
    private ArrayList<Taxes> taxDetail;
    private String deviceId;
    private String relationId;
    private String couponReedemEmailId;
    private String currency;
    private String appUserId;

    /**
     * Returns a new, empty User on each call and does not store it; only setUser attaches it.
     * Creation goes through here because an inner User needs an enclosing instance.
     */
    public User getNewUserInstance() {
        return new User();
    }

    /**
     * Like the User factory, returns a new, unattached PickupDetails each time, and only
     * setPickupDetails stores it.
     */
    public PickupDetails getNewPickupDetailsInstance() {
        return new PickupDetails();
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setPickupDetails(PickupDetails pickupDetails) {
        this.pickupDetails = pickupDetails;
    }

    public void setTaxes(float taxes) {
        this.taxes = taxes;
    }

    public void setSelfPickup(boolean selfPickup) {
        this.selfPickup = selfPickup;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public void setSubTotal(float subTotal) {
        this.subTotal = subTotal;
    }

    public void setGrandTotal(float grandTotal) {
        this.grandTotal = grandTotal;
    }

    public void setDeliveryCharge(float deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }

    /**
     * Stores the caller's list by reference, so later changes the caller makes to that list still
     * show in this object.
     */
    public void setOrderDetails(ArrayList<OrderModel> orderDetails) {
        this.orderDetails = orderDetails;
    }

    public void setPaymentBy(int paymentBy) {
        this.paymentBy = paymentBy;
    }

    public void setTaxDetail(ArrayList<Taxes> taxDetail) {
        this.taxDetail = taxDetail;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public void setCouponReedemEmailId(String couponReedemEmailId) {
        this.couponReedemEmailId = couponReedemEmailId;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public class User {

        private String address;
        private String cityName;
        private String locationName;
        private String pinCode;
        private String comments;
        private String email;
        private String mobileNo;
        private String name;

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setLocationName(String locationName) {
            this.locationName = locationName;
        }

        public void setPinCode(String pinCode) {
            this.pinCode = pinCode;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setMobileNo(String mobileNo) {
            this.mobileNo = mobileNo;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public class PickupDetails {

        private String cityId;
        private String cityName;
        private String storeId;
        private String storeLocation;
        private String storeAddress;
        private String pickupTime;
        private String pickupDate;

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public void setStoreLocation(String storeLocation) {
            this.storeLocation = storeLocation;
        }

        public void setStoreAddress(String storeAddress) {
            this.storeAddress = storeAddress;
        }

        public void setPickupTime(String pickupTime) {
            this.pickupTime = pickupTime;
        }

        public void setPickupDate(String pickupDate) {
            this.pickupDate = pickupDate;
        }
    }

    /**
     * Each tax line carries its computed float taxTotal beside the string taxPrice, unlike the tax
     * type in the settings model, which has only a name and a price.
     */
    public class Taxes {

        private String taxName;
        private String taxPrice;
        private float taxTotal;

        public void setTaxName(String taxName) {
            this.taxName = taxName;
        }

        public void setTaxPrice(String taxPrice) {
            this.taxPrice = taxPrice;
        }

        public void setTaxTotal(float taxTotal) {
            this.taxTotal = taxTotal;
        }
    }

    public class OrderModel {

        private String itemId;
        private String categoryId;
        private String itemName;
        private String foodType;
        private int quantity;
        private boolean available;
        private String defaultPrice;
        private String sizeId;
        private String sizeName;
        private String sizePrice;
        private String maxOrder;
    }
}
