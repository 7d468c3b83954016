/*
 * Holds a shipping address and a billing address as two Detail objects inside one Info. Callers
 * get the Info through getInfoInstance, make details with getShippingInstance or
 * getBillingInstance, fill them with setters and store them on the Info. Shipping and billing
 * differ only in type.
 */
package com.seltetix.create.app.v2.restaurant.model;

/**
 * The e-store addresses of the last checkout: loaded from the server for a logged-in user, or kept
 * in GlobalSingleton for a guest.
 */
public class EstoreAutoFillAddModel {

    /**
     * Null until set or first asked for; after setInfo(null), the next getInfoInstance starts over
     * with an empty Info.
     */
    private Info info;

    /**
     * The addresses held, or a new empty set when there are none yet.
     */
    public Info getInfoInstance() {
        if (info == null) {
            info = new Info();
        }
        return info;
    }

    /**
     * Each call returns a new, empty detail that is not stored; it stays unused until it is passed
     * to setShippingDetail. These factories exist because the detail classes are inner classes,
     * which need an enclosing model instance.
     */
    public ShippingDetail getShippingInstance() {
        return new ShippingDetail();
    }

    /**
     * Like the shipping factory, this returns a fresh detail that is kept only once it is given to
     * setBillingDetail.
     */
    public BillingDetail getBillingInstance() {
        return new BillingDetail();
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    public class Info {

        private ShippingDetail shippingDetail;
        private BillingDetail billingDetail;

        public ShippingDetail getShippingDetail() {
            return shippingDetail;
        }

        public void setShippingDetail(ShippingDetail shippingDetail) {
            this.shippingDetail = shippingDetail;
        }

        public BillingDetail getBillingDetail() {
            return billingDetail;
        }

        public void setBillingDetail(BillingDetail billingDetail) {
            this.billingDetail = billingDetail;
        }
    }

    public class ShippingDetail extends Detail {
    }

    public class BillingDetail extends Detail {
    }

    /**
     * Shipping and billing share these seven string fields with plain getters and setters and no
     * checks, so any value, including null, is kept as given.
     */
    public class Detail {

        private String username;
        private String email;
        private String contactNumber;
        private String address;
        private String countryCode;
        private String city;
        private String zipCode;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getContactNumber() {
            return contactNumber;
        }

        public void setContactNumber(String contactNumber) {
            this.contactNumber = contactNumber;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getZipCode() {
            return zipCode;
        }

        public void setZipCode(String zipCode) {
            this.zipCode = zipCode;
        }
    }
}
