/*
 * A status and an event list; EventsListActivity treats only status "1" as success before reading
 * info.
 */
package com.seltetix.create.app.v2.event.model;

import java.util.ArrayList;

public class EventListModel {

    private String status;
    private ArrayList<EventDetailModel> info;

    public String getStatus() {
        return status;
    }

    public ArrayList<EventDetailModel> getInfo() {
        return info;
    }
}
