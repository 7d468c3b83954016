/*
 * One article's response: Info holds the full story's title, body text, image and update date, and
 * relatedNews holds the related stories as LatestNews summaries.
 */
package com.seltetix.create.app.v2.news.model;

import java.util.ArrayList;

public class NewsDetail {

    private Info info;
    private ArrayList<LatestNews> relatedNews;

    public Info getInfo() {
        return info;
    }

    public ArrayList<LatestNews> getRelatedNews() {
        return relatedNews;
    }

    /**
     * Static, so an Info can be created without an enclosing NewsDetail instance.
     */
    public static class Info {

        private String newsTitle;
        private String news;
        private String image;
        private String updatedDate;

        public String getNewsTitle() {
            return newsTitle;
        }

        public String getNews() {
            return news;
        }

        public String getImage() {
            return image;
        }

        public String getUpdatedDate() {
            return updatedDate;
        }
    }
}
