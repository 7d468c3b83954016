/*
 * One tracking event: an event id matched against status codes, plus the date and location strings
 * shown beside the matching step.
 */
package com.seltetix.create.app.v2.dpex.model;

public class TrackingEventModel {

    private String eventId;
    private String date;
    private String location;

    public String getEventId() {
        return eventId;
    }

    public String getDate() {
        return date;
    }

    public String getLocation() {
        return location;
    }
}
