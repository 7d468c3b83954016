/*
 * Wraps a tracking response: a status string and the list of tracking entries; the list may be
 * null, which the list adapter replaces with an empty one.
 */
package com.seltetix.create.app.v2.dpex.model;

import java.util.ArrayList;

public class TrackingResponseModel {

    private String status;
    private ArrayList<TrackingDetailModel> info;

    public String getStatus() {
        return status;
    }

    public ArrayList<TrackingDetailModel> getInfo() {
        return info;
    }
}
