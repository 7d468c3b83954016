/*
 * One video category: a numeric id held as Integer, so it can be null, and a name.
 */
package com.seltetix.create.app.v2.youtube.model;

public class CategoryModel {

    private Integer categoryId;
    private String categoryName;

    public Integer getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
