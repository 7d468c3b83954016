/*
 * Reports availability for each item id and, within each item, for each size id. No setter or
 * constructor writes any field, so values arrive only through reflection.
 */
package com.seltetix.create.app.v2.restaurant.model;

import java.util.ArrayList;

public class FoodAvaialableModel {

    private ArrayList<Info> info;

    public ArrayList<Info> getInfo() {
        return info;
    }

    public class Info {

        private String itemId;
        private boolean available;
        private ArrayList<Attribute> attribute;

        public String getItemId() {
            return itemId;
        }

        /**
         * The item flag and each size's own flag are separate fields, so an item can read
         * available while one of its sizes does not.
         */
        public boolean getAvailable() {
            return available;
        }

        public ArrayList<Attribute> getAttribute() {
            return attribute;
        }
    }

    public class Attribute {

        private String sizeId;
        private boolean available;

        public String getSizeId() {
            return sizeId;
        }

        public boolean getAvailable() {
            return available;
        }
    }
}
