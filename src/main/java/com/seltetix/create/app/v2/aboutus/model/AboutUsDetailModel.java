/*
 * One about-us entry with a title, description and images as read-only strings, filled by Gson
 * inside AboutUsListModel.
 */
package com.seltetix.create.app.v2.aboutus.model;

public class AboutUsDetailModel {

    private String title;
    private String description;
    private String images;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImages() {
        return images;
    }
}
