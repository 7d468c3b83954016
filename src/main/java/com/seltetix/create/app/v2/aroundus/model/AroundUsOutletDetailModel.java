/*
 * One outlet as shown on the detail screen. It is Serializable so it can travel in a fragment's
 * argument Bundle. Latitude and longitude are kept as strings and go unchanged into the map
 * screen's extras.
 */
package com.seltetix.create.app.v2.aroundus.model;

import java.io.Serializable;

public class AroundUsOutletDetailModel implements Serializable {

    private String outletName;
    private String address;
    private String contactNumber;
    private String latitude;
    private String longitude;

    public String getOutletName() {
        return outletName;
    }

    public String getAddress() {
        return address;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
