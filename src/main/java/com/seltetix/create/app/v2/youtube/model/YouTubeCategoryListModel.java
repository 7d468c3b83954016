/*
 * A category list answer: a status string and the categories as a list, null until filled.
 */
package com.seltetix.create.app.v2.youtube.model;

import java.util.ArrayList;

public class YouTubeCategoryListModel {

    private String status;
    private ArrayList<CategoryModel> info;

    public String getStatus() {
        return status;
    }

    public ArrayList<CategoryModel> getInfo() {
        return info;
    }
}
