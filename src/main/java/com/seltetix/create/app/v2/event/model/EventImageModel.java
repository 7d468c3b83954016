package com.seltetix.create.app.v2.event.model;

public class EventImageModel {

    private String image;
    private String caption;

    public String getImage() {
        return image;
    }

    public String getCaption() {
        return caption;
    }
}
