/*
 * A news category with its nested sub-categories. It is Serializable, children included, so a list
 * of children can travel in a Bundle as NewsChildCategoryFragment's arguments.
 */
package com.seltetix.create.app.v2.news.model;

import java.io.Serializable;
import java.util.ArrayList;

public class NewsCategory implements Serializable {

    private String id;
    private String name;
    private String categoryImage;
    /**
     * Children are NewsCategory objects themselves, so the tree can nest; the screens here read
     * two levels of it.
     */
    private ArrayList<NewsCategory> children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCategoryImage(String categoryImage) {
        this.categoryImage = categoryImage;
    }

    public ArrayList<NewsCategory> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<NewsCategory> children) {
        this.children = children;
    }
}
