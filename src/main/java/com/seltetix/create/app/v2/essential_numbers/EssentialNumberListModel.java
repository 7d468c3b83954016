/*
 * Wraps an essential-numbers response: a status string and the list of number entries, exposed
 * through getters only.
 */
package com.seltetix.create.app.v2.essential_numbers;

import java.util.ArrayList;

public class EssentialNumberListModel {

    private String status;
    private ArrayList<EssentialNumberDetailModel> info;

    public String getStatus() {
        return status;
    }

    public ArrayList<EssentialNumberDetailModel> getInfo() {
        return info;
    }
}
