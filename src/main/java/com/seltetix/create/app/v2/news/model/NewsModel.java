/*
 * The top-level news payload, with three lists: breaking headlines, the category tree and the
 * latest stories.
 */
package com.seltetix.create.app.v2.news.model;

import java.util.ArrayList;

public class NewsModel {

    private ArrayList<BreakingNews> breakingNews;
    private ArrayList<NewsCategory> newsCategory;
    private ArrayList<LatestNews> latestNews;

    public ArrayList<BreakingNews> getBreakingNews() {
        return breakingNews;
    }

    public ArrayList<NewsCategory> getNewsCategory() {
        return newsCategory;
    }

    public ArrayList<LatestNews> getLatestNews() {
        return latestNews;
    }
}
