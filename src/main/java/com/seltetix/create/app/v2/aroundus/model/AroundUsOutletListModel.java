/*
 * Response holding a status and the outlets of one category under info, exposed through getters
 * only.
 */
package com.seltetix.create.app.v2.aroundus.model;

import java.util.ArrayList;

public class AroundUsOutletListModel {

    private String status;
    private ArrayList<AroundUsOutletDetailModel> info;

    public String getStatus() {
        return status;
    }

    public ArrayList<AroundUsOutletDetailModel> getInfo() {
        return info;
    }
}
