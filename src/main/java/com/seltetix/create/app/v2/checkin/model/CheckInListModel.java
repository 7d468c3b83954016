/*
 * Response holding a status and the check-in rewards under info, read through getters.
 */
package com.seltetix.create.app.v2.checkin.model;

import java.util.ArrayList;

public class CheckInListModel {

    private String status;
    private ArrayList<CheckInDetailModel> info;

    public String getStatus() {
        return status;
    }

    public ArrayList<CheckInDetailModel> getInfo() {
        return info;
    }
}
