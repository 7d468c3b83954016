/*
 * One flattened row for a video list, built by LiveStreamUtility from a search item: video id,
 * title, description, publish time and medium thumbnail URL, each a string with a getter and
 * setter.
 */
package com.seltetix.create.app.v2.yt_live_streaming.models;

public class SeparateDataModel {

    private String videoId;
    private String title;
    private String description;
    /**
     * Holds the publish time string as copied, without parsing or formatting.
     */
    private String time;
    private String thumbUrl;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
