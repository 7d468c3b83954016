/*
 * One event image, holding only its image address string.
 */
package com.seltetix.create.app.v2.event.model;

public class EventImageModel {

    private String image;

    public String getImage() {
        return image;
    }
}
