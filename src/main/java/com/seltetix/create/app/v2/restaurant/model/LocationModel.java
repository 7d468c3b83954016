/*
 * Lists cities, each with an id and a name, the named locations inside it, and the stores there
 * with their id, location and address.
 */
package com.seltetix.create.app.v2.restaurant.model;

import java.util.ArrayList;

public class LocationModel {

    private ArrayList<Info> info;

    public ArrayList<Info> getInfo() {
        return info;
    }

    public class Info {

        private String name;
        private String cityId;
        private ArrayList<Location> locations;
        private ArrayList<Store> stores;

        public String getName() {
            return name;
        }

        public String getCityId() {
            return cityId;
        }

        public ArrayList<Location> getLocations() {
            return locations;
        }

        public ArrayList<Store> getStores() {
            return stores;
        }
    }

    /**
     * Location wraps a single string, so a locations list holds one-field objects rather than
     * plain strings.
     */
    public class Location {

        private String location;

        public String getLocation() {
            return location;
        }
    }

    public class Store {

        /**
         * A store's location is its own string. Nothing in this class links it to the city's
         * Location entries.
         */
        private String storeId;
        private String location;
        private String address;

        public String getStoreId() {
            return storeId;
        }

        public String getLocation() {
            return location;
        }

        public String getAddress() {
            return address;
        }
    }
}
