/*
 * A flat, mutable record of one ordered size of one item: the item's identity and food type, the
 * size's id, name and price, the quantity, the order limit and an availability flag. Each getter
 * returns only what its setter stored, with no checks or conversion.
 */
package com.seltetix.create.app.v2.restaurant.model;

public class FoodOrderDetailModel {

    private String itemId;
    private String categoryId;
    private String itemName;
    private String foodType;
    /**
     * Quantity is an int while the prices and maxOrder are strings, so comparing a quantity with
     * its limit or multiplying it by a price needs the strings parsed first. Example: quantity 3
     * with sizePrice "2.50" gives 7.5 only after parsing.
     */
    private int quantity;
    /**
     * defaultPrice and sizePrice are stored independently, and nothing here keeps them consistent
     * or chooses which one applies.
     */
    private String defaultPrice;
    private String sizeId;
    private String sizeName;
    private String sizePrice;
    private String maxOrder;
    private boolean available;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getFoodType() {
        return foodType;
    }

    public void setFoodType(String foodType) {
        this.foodType = foodType;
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

    public String getMaxOrder() {
        return maxOrder;
    }

    public void setMaxOrder(String maxOrder) {
        this.maxOrder = maxOrder;
    }

    public boolean getAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }
}
