/*
 * One breaking-news headline, an entry in NewsModel's breakingNews list.
 */
package com.seltetix.create.app.v2.news.model;

public class BreakingNews {

    private String breakingNewsTitle;

    public String getBreakingNewsTitle() {
        return breakingNewsTitle;
    }
}
