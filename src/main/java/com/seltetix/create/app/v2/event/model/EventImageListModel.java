/*
 * A status string and a list of EventImageModel entries, the shape of an event image list
 * response.
 */
package com.seltetix.create.app.v2.event.model;

import java.util.ArrayList;

public class EventImageListModel {

    private String status;
    private ArrayList<EventImageModel> info;

    public String getStatus() {
        return status;
    }

    public ArrayList<EventImageModel> getInfo() {
        return info;
    }
}
