/*
 * Response for car categories: a status string and the category list under info, with getters
 * only.
 */
package com.seltetix.create.app.v2.car.model;

import java.util.ArrayList;

public class CarCategoryListModel {

    private String status;
    private ArrayList<CarCategoryDetailModel> info;

    public String getStatus() {
        return status;
    }

    public ArrayList<CarCategoryDetailModel> getInfo() {
        return info;
    }
}
