/*
 * Keeps the in-memory food cart as a map from item id to FoodLocalCartModel, shared through a
 * lazily created singleton. setRestaurantCart is the only method here that changes quantities.
 * getQuantity, getOrderDetailList and the JSON export all read the same map, while
 * setLocalCartModels, setRestaurantCartMap and resetData replace the whole map.
 */
package com.seltetix.create.app.v2.restaurant.util;

import android.content.Context;

import com.google.gson.Gson;
import com.seltetix.create.app.v2.restaurant.model.FoodLocalCartModel;
import com.seltetix.create.app.v2.restaurant.model.ProductListInfo;
import com.seltetix.create.app.v2.utility.Utility;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The food cart: one entry per item id, holding the sizes ordered and their quantities.
 */
public class FoodOrderUtil {

    /**
     * Created on the first getInstance call and then kept, so every caller shares one cart.
     */
    private static FoodOrderUtil instance;

    /**
     * setLocalCartModels, setRestaurantCartMap and resetData each assign a new map here. A
     * reference taken earlier from getRestaurantCartMap then no longer tracks the cart.
     */
    public HashMap<String, FoodLocalCartModel> restaurantCartMap = new HashMap<>();

    public static FoodOrderUtil getInstance() {
        if (instance == null) {
            instance = new FoodOrderUtil();
        }
        return instance;
    }

    /**
     * The id orders and carts are kept under on the server; the same id the order is placed with.
     */
    public String getDeviceId(Context context) {
        return Utility.getDeviceId(context);
    }

    /**
     * Adds one of the size (op 1) or takes one away (op 0); a size at 0 leaves the cart, and so
     * does an item with no sizes left.
     */
    public void setRestaurantCart(Context context, String itemId, String categoryId, String itemName, String foodType, String maxOrder, ProductListInfo.Attribute attribute, int op) {
        // When the item is missing and op is 0, the method returns at once, so a removal never
        // creates an entry.
        FoodLocalCartModel cartModel = restaurantCartMap.get(itemId);
        if (cartModel == null) {
            if (op == 0) {
                return;
            }
            cartModel = new FoodLocalCartModel();
            cartModel.setItemId(itemId);
            cartModel.setCategoryId(categoryId);
            cartModel.setItemName(itemName);
            cartModel.setFoodType(foodType);
            cartModel.setMaxOrder(maxOrder);
            // A new entry is marked available, and this method does not recompute that flag later.
            cartModel.setAvailable(true);
            cartModel.setAttribute(new ArrayList<ProductListInfo.Attribute>());
            restaurantCartMap.put(itemId, cartModel);
        }
        ProductListInfo.Attribute cartAttribute = null;
        // Scans every size without breaking, so the last match would win. This method itself never
        // adds a second entry for one size id.
        for (ProductListInfo.Attribute value : cartModel.getAttribute()) {
            if (value.getSizeId().equals(attribute.getSizeId())) {
                cartAttribute = value;
            }
        }
        if (cartAttribute == null) {
            if (op == 0) {
                return;
            }
            // The cart keeps its own copy of the size rather than the listing's Attribute, so the
            // quantity counted here leaves the product list object unchanged.
            cartAttribute = new ProductListInfo().new Attribute();
            cartAttribute.setSizeId(attribute.getSizeId());
            cartAttribute.setSizeName(attribute.getSizeName());
            cartAttribute.setSizePrice(attribute.getSizePrice());
            cartAttribute.setDefaultPrice(attribute.getDefaultPrice());
            cartAttribute.setAbsent(attribute.isAbsent());
            cartModel.getAttribute().add(cartAttribute);
        }
        // Any op other than 1 subtracts. Example: quantity 2 with op 0 gives 1, and quantity 1
        // with op 0 gives 0, which drops the size and, if it was the last one, the whole item.
        cartAttribute.setQuantity(cartAttribute.getQuantity() + (op == 1 ? 1 : -1));
        if (cartAttribute.getQuantity() <= 0) {
            // Removes every entry with this size id, and the item's map key goes only once its
            // size list is empty.
            cartModel.removeAttributeById(cartAttribute.getSizeId());
            if (cartModel.getAttribute().size() == 0) {
                restaurantCartMap.remove(itemId);
            }
        }
    }

    /**
     * The quantity of one size in the cart, 0 when it isn't there.
     */
    public int getQuantity(String itemId, String sizeId) {
        FoodLocalCartModel cartModel = restaurantCartMap.get(itemId);
        if (cartModel != null) {
            for (ProductListInfo.Attribute attribute : cartModel.getAttribute()) {
                // Returns the quantity of the first size that matches.
                if (attribute.getSizeId().equals(sizeId)) {
                    return attribute.getQuantity();
                }
            }
        }
        return 0;
    }

    /**
     * Returns a new list on each call, so adding or removing elements does not touch the map, but
     * the FoodLocalCartModel objects are the ones the cart holds. HashMap gives the values in no
     * fixed order.
     */
    public ArrayList<FoodLocalCartModel> getOrderDetailList() {
        return new ArrayList<>(restaurantCartMap.values());
    }

    /**
     * The cart as the JSON list the availability check sends.
     */
    public String getRestaurantCartList() {
        // Gson writes each entry's private fields, including the available flag, which has no
        // getter.
        return new Gson().toJson(getOrderDetailList());
    }

    /**
     * Replaces the cart rather than merging into it. When two entries share an item id, the later
     * one in the list wins, and the list's objects are stored as they are.
     */
    public void setLocalCartModels(ArrayList<FoodLocalCartModel> cartList) {
        restaurantCartMap = new HashMap<>();
        for (FoodLocalCartModel cartModel : cartList) {
            restaurantCartMap.put(cartModel.getItemId(), cartModel);
        }
    }

    public HashMap<String, FoodLocalCartModel> getRestaurantCartMap() {
        return restaurantCartMap;
    }

    /**
     * Stores the caller's map itself, so the caller's later changes to that map change the cart.
     */
    public void setRestaurantCartMap(HashMap<String, FoodLocalCartModel> restaurantCartMap) {
        this.restaurantCartMap = restaurantCartMap;
    }

    /**
     * Empties the cart by swapping in a new map. The old map stays as it was for anyone still
     * holding it.
     */
    public void resetData() {
        restaurantCartMap = new HashMap<>();
    }
}
