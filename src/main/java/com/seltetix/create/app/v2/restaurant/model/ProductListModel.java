/*
 * Wraps a list of menu items, each a ProductListInfo with its sizes.
 */
package com.seltetix.create.app.v2.restaurant.model;

import java.util.ArrayList;

public class ProductListModel {

    private ArrayList<ProductListInfo> info;

    public ArrayList<ProductListInfo> getInfo() {
        return info;
    }
}
