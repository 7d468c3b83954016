/*
 * Response holding a status and a list of full car details under info.
 */
package com.seltetix.create.app.v2.car.model;

import java.util.ArrayList;

public class CarDetailModel {

    private String status;
    private ArrayList<CarCompleteDetail> info;

    public String getStatus() {
        return status;
    }

    public ArrayList<CarCompleteDetail> getInfo() {
        return info;
    }
}
