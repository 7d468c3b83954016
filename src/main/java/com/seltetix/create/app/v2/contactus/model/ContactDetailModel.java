/*
 * Carries one outlet's contact details (name, logo, address, email, website, WhatsApp number,
 * coordinates and two phone numbers) as strings, read through getters only. Because it implements
 * Serializable, an instance can be put whole into an Intent extra or a Bundle.
 */
package com.seltetix.create.app.v2.contactus.model;

import java.io.Serializable;

public class ContactDetailModel implements Serializable {

    private String outletName;
    private String outletLogo;
    private String address;
    private String emailAddress;
    private String websiteLink;
    private String whatsAppNumber;
    /**
     * Latitude and longitude are strings, so callers must parse them before using them as numbers;
     * a null or non-numeric value fails at that parse.
     */
    private String latitude;
    private String longitude;
    private String pContactNo;
    private String sContactNo;

    public String getOutletName() {
        return outletName;
    }

    public String getOutletLogo() {
        return outletLogo;
    }

    public String getAddress() {
        return address;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getWebsiteLink() {
        return websiteLink;
    }

    public String getWhatsAppNumber() {
        return whatsAppNumber;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getPContactNo() {
        return pContactNo;
    }

    public String getSContactNo() {
        return sContactNo;
    }
}
