/*
 * Plain mutable holder of one contact-and-address entry: seven String fields, each with a getter
 * and setter that store and return the value unchanged. There is no validation, so any field may
 * be null or empty. Being Serializable, it can be put in an Intent extra or a Bundle.
 */
package com.seltetix.create.app.v2.estore.model;

import java.io.Serializable;

/**
 * One address of the checkout form, passed between the checkout steps.
 */
public class PaymentDeliveryInformationModel implements Serializable {

    private String name;
    private String email;
    private String adress;
    private String phone;
    private String city;
    /**
     * Kept apart from phone; nothing here joins the two.
     */
    private String countryCode;
    private String zipcode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAdress() {
        return adress;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }
}
