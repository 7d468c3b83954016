/*
 * A video list answer holding only its list of videos, read-only.
 */
package com.seltetix.create.app.v2.youtube.model;

import java.util.ArrayList;

public class YouTubeVideoListModel {

    private ArrayList<VideoModel> info;

    public ArrayList<VideoModel> getInfo() {
        return info;
    }
}
