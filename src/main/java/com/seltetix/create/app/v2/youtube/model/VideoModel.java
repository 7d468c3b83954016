/*
 * One video entry: its title and link, both read-only strings.
 */
package com.seltetix.create.app.v2.youtube.model;

public class VideoModel {

    private String title;
    private String videoLink;

    public String getTitle() {
        return title;
    }

    public String getVideoLink() {
        return videoLink;
    }
}
