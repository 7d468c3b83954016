/*
 * Holds the check-in result code as text, such as "200".
 */
package com.seltetix.create.app.v2.checkin.model;

public class CheckInUserModel {

    private String checkInCounter;

    public String getCheckInCounter() {
        return checkInCounter;
    }
}
