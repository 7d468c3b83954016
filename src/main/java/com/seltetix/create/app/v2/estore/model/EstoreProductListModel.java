/*
 * Answer to a product list request: a status text and the products under info, read through
 * getters.
 */
package com.seltetix.create.app.v2.estore.model;

import java.util.ArrayList;

public class EstoreProductListModel {

    private String status;
    private ArrayList<EstoreProductModel> info;

    public String getStatus() {
        return status;
    }

    public ArrayList<EstoreProductModel> getInfo() {
        return info;
    }
}
