/*
 * A property list response; PropertyListingActivity adds info to its adapter only when status is
 * "1".
 */
package com.seltetix.create.app.v2.realestate.model;

import java.util.ArrayList;

public class RealEstatePropertyListModel {

    private String status;
    private ArrayList<RealEstatePropertyModel> info;

    public String getStatus() {
        return status;
    }

    public ArrayList<RealEstatePropertyModel> getInfo() {
        return info;
    }
}
