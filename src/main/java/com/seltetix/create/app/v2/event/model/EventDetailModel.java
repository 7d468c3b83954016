/*
 * Read-only record of one event: id, name, date, start and end times, seats left, description,
 * attendees, venue and coordinates. All are Strings with getters only. EventMapPathFragment joins
 * the coordinate strings into its maps address as they are.
 */
package com.seltetix.create.app.v2.event.model;

public class EventDetailModel {

    private String id;
    private String eventName;
    private String eventDate;
    private String eventFromTime;
    private String eventToTime;
    private String seatsLeft;
    private String description;
    private String eventAttendees;
    private String eventVenue;
    /**
     * Stored as text, not numbers; parse them before any arithmetic.
     */
    private String latitude;
    private String longitude;

    public String getId() {
        return id;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventDate() {
        return eventDate;
    }

    public String getEventFromTime() {
        return eventFromTime;
    }

    public String getEventToTime() {
        return eventToTime;
    }

    public String getSeatsLeft() {
        return seatsLeft;
    }

    public String getDescription() {
        return description;
    }

    public String getEventAttendees() {
        return eventAttendees;
    }

    public String getEventVenue() {
        return eventVenue;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
