/*
 * A category list response: a status string and the categories in the order given.
 */
package com.seltetix.create.app.v2.realestate.model;

import java.util.ArrayList;

public class RealEstateCategoryListModel {

    private String status;
    private ArrayList<RealEstateCategoryModel> info;

    public String getStatus() {
        return status;
    }

    public ArrayList<RealEstateCategoryModel> getInfo() {
        return info;
    }
}
