/*
 * The summary of one news story, used by lists, the featured pager and search results. It is
 * Serializable so FeatureNewsFragment can put it in fragment arguments, and every field, ids
 * included, is a String.
 */
package com.seltetix.create.app.v2.news.model;

import java.io.Serializable;

public class LatestNews implements Serializable {

    private String id;
    private String categoryId;
    private String relationId;
    private String isFeatured;
    private String newsTitle;
    private String image;
    private String updatedDate;

    public String getId() {
        return id;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getRelationId() {
        return relationId;
    }

    public String getIsFeatured() {
        return isFeatured;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public String getImage() {
        return image;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }
}
