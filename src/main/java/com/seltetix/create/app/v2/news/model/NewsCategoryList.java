/*
 * The search response wrapper: its info list holds the matching stories that SearchActivity shows.
 */
package com.seltetix.create.app.v2.news.model;

import java.util.ArrayList;

public class NewsCategoryList {

    private ArrayList<LatestNews> info;

    public ArrayList<LatestNews> getInfo() {
        return info;
    }
}
