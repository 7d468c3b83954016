/*
 * One item in the local cart: its id, name, category, food type and order limit, plus the list of
 * sizes held, each size carrying its own quantity. FoodOrderUtil builds these entries, keys them
 * by item id and serializes them with Gson.
 */
package com.seltetix.create.app.v2.restaurant.model;

import java.util.ArrayList;

public class FoodLocalCartModel {

    private String itemId;
    private String itemName;
    private String categoryId;
    private String foodType;
    private String maxOrder;
    /**
     * This flag has no getter, so it is read only by something that reflects over fields, such as
     * the Gson serialization of the cart.
     */
    private boolean available;
    private ArrayList<ProductListInfo.Attribute> attribute;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getFoodType() {
        return foodType;
    }

    public void setFoodType(String foodType) {
        this.foodType = foodType;
    }

    public String getMaxOrder() {
        return maxOrder;
    }

    public void setMaxOrder(String maxOrder) {
        this.maxOrder = maxOrder;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public ArrayList<ProductListInfo.Attribute> getAttribute() {
        return attribute;
    }

    public void setAttribute(ArrayList<ProductListInfo.Attribute> attribute) {
        this.attribute = attribute;
    }

    /**
     * Walks from the end so a removal does not shift entries still to be checked, and drops every
     * size matching sizeId, not just the first. Example: sizes [A, B, A] with sizeId A leave [B].
     * Throws if the list or an entry's size id is null.
     */
    public void removeAttributeById(String sizeId) {
        for (int i = attribute.size() - 1; i >= 0; i--) {
            if (attribute.get(i).getSizeId().equals(sizeId)) {
                attribute.remove(i);
            }
        }
    }
}
