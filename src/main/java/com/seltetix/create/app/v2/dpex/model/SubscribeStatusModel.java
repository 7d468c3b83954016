/*
 * Holds a single boolean status, read through getStatus; the field defaults to false.
 */
package com.seltetix.create.app.v2.dpex.model;

public class SubscribeStatusModel {

    private boolean status;

    public boolean getStatus() {
        return status;
    }
}
