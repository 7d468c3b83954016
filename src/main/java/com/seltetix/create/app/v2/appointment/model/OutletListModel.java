/*
 * Wraps a list of outlet details under info, exposed through a getter only.
 */
package com.seltetix.create.app.v2.appointment.model;

import java.util.ArrayList;

public class OutletListModel {

    private ArrayList<OutletDetailModel> info;

    public ArrayList<OutletDetailModel> getInfo() {
        return info;
    }
}
