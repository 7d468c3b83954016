/*
 * Check-in reply: a status and a single result object under info, not a list.
 */
package com.seltetix.create.app.v2.checkin.model;

public class CheckInUserListModel {

    private String status;
    private CheckInUserModel info;

    public String getStatus() {
        return status;
    }

    public CheckInUserModel getInfo() {
        return info;
    }
}
