/*
 * Response for a car list: a status and the rows under info, with getters only.
 */
package com.seltetix.create.app.v2.car.model;

import java.util.ArrayList;

public class CarListModel {

    private String status;
    private ArrayList<CarListDetailModel> info;

    public String getStatus() {
        return status;
    }

    public ArrayList<CarListDetailModel> getInfo() {
        return info;
    }
}
