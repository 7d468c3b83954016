/*
 * One menu item as listed for ordering: its identity, description, image, food type, order limit
 * and sizes. Attribute is both read from the listing and reused as the cart's size entry.
 * FoodOrderUtil creates fresh ones, copies the size fields across and then counts with
 * setQuantity.
 */
package com.seltetix.create.app.v2.restaurant.model;

import java.util.ArrayList;

public class ProductListInfo {

    private String itemId;
    private String itemName;
    private String description;
    private String itemImage;
    private String foodType;
    private String maxOrder;
    private ArrayList<Attribute> attribute;

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getDescription() {
        return description;
    }

    public String getItemImage() {
        return itemImage;
    }

    public String getFoodType() {
        return foodType;
    }

    public String getMaxOrder() {
        return maxOrder;
    }

    public ArrayList<Attribute> getAttribute() {
        return attribute;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing ProductListInfo. That is why
     * the cart builds a throwaway ProductListInfo just to create one.
     */
    public class Attribute {

        private String sizeId;
        private String sizeName;
        private String sizePrice;
        /**
         * The only field the cart changes after copying a size. setRestaurantCart moves it up or
         * down by one per call and removes the size once it reaches 0 or below.
         */
        private int quantity;
        private String defaultPrice;
        private boolean absent;

        public String getSizeId() {
            return sizeId;
        }

        public void setSizeId(String sizeId) {
            this.sizeId = sizeId;
        }

        public String getSizeName() {
            return sizeName;
        }

        public void setSizeName(String sizeName) {
            this.sizeName = sizeName;
        }

        public String getSizePrice() {
            return sizePrice;
        }

        public void setSizePrice(String sizePrice) {
            this.sizePrice = sizePrice;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public String getDefaultPrice() {
            return defaultPrice;
        }

        public void setDefaultPrice(String defaultPrice) {
            this.defaultPrice = defaultPrice;
        }

        public boolean isAbsent() {
            return absent;
        }

        public void setAbsent(boolean absent) {
            this.absent = absent;
        }
    }
}
