/*
 * Holds one outlet's id and name as strings, readable only through getters.
 */
package com.seltetix.create.app.v2.appointment.model;

public class OutletDetailModel {

    private String id;
    private String outletName;

    public String getId() {
        return id;
    }

    public String getOutletName() {
        return outletName;
    }
}
