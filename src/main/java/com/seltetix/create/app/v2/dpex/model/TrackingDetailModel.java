/*
 * Describes one tracked parcel: its id, the id of its current event, the payment status text,
 * whether it is subscribed, and its events, all read through getters.
 */
package com.seltetix.create.app.v2.dpex.model;

import java.util.ArrayList;

public class TrackingDetailModel {

    private String trackingId;
    private String currentEventId;
    private String paymentStatus;
    private boolean subscribed;
    /**
     * May be null; TrackingListAdapter treats null and empty alike.
     */
    private ArrayList<TrackingEventModel> events;

    public String getTrackingId() {
        return trackingId;
    }

    public String getCurrentEventId() {
        return currentEventId;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public ArrayList<TrackingEventModel> getEvents() {
        return events;
    }
}
