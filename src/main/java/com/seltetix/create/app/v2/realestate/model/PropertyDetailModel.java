/*
 * Holds a property detail response: a status string and a DetailModel with zoomable images,
 * description, contact number and coordinates. It has only getters, so nothing here changes a
 * value once it is set.
 */
package com.seltetix.create.app.v2.realestate.model;

import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;

import java.util.ArrayList;

public class PropertyDetailModel {

    private String status;
    private DetailModel info;

    public String getStatus() {
        return status;
    }

    public DetailModel getInfo() {
        return info;
    }

    public static class DetailModel {

        private ArrayList<ZoomImageModel> images;
        private String description;
        private String contactNumber;
        /**
         * Latitude and longitude are strings and must be parsed before any numeric use.
         */
        private String latitude;
        private String longitude;

        public ArrayList<ZoomImageModel> getImages() {
            return images;
        }

        public String getDescription() {
            return description;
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
}
