/*
 * Mirrors the nested shape of one search page: a token for the next page and the items. Each item
 * holds an id with the video id and a snippet with title, description, publish time and
 * thumbnails. Only the medium thumbnail is kept, and nested objects stay null unless filled.
 */
package com.seltetix.create.app.v2.yt_live_streaming.models;

import java.util.ArrayList;

/**
 * A page of a channel's videos as YouTube's search answers it.
 */
public class ChannelVideoListModel {

    private String nextPageToken;
    private ArrayList<Item> items;

    public String getNextPageToken() {
        return nextPageToken;
    }

    public ArrayList<Item> getItems() {
        return items;
    }

    public static class Item {

        private Id id;
        private Snippet snippet;

        public Id getId() {
            return id;
        }

        public Snippet getSnippet() {
            return snippet;
        }
    }

    public static class Id {

        private String videoId;

        public String getVideoId() {
            return videoId;
        }
    }

    public static class Snippet {

        private String title;
        private String description;
        /**
         * Kept as the raw string; nothing here parses the time.
         */
        private String publishedAt;
        private Thumbnails thumbnails;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getPublishedAt() {
            return publishedAt;
        }

        public Thumbnails getThumbnails() {
            return thumbnails;
        }
    }

    public static class Thumbnails {

        /**
         * Only the medium size is held; LiveStreamUtility takes its url for each row.
         */
        private Thumbnail medium;

        public Thumbnail getMedium() {
            return medium;
        }
    }

    public static class Thumbnail {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
