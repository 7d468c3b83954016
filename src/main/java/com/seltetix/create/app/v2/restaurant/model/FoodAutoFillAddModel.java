/*
 * Holds one contact and address record: name, mobile, address, pincode, city and location. Nothing
 * in the class assigns these fields, so they stay null unless filled through reflection.
 */
package com.seltetix.create.app.v2.restaurant.model;

public class FoodAutoFillAddModel {

    private Info info;

    /**
     * Returns the stored Info itself rather than a new one, so the result is null when no record
     * was filled in.
     */
    public Info getInfoInstance() {
        return info;
    }

    public class Info {

        private String name;
        private String mobile;
        private String address;
        private String pincode;
        private String cityName;
        private String locationName;

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }

        public String getPincode() {
            return pincode;
        }

        public String getCityName() {
            return cityName;
        }

        public String getLocationName() {
            return locationName;
        }
    }
}
