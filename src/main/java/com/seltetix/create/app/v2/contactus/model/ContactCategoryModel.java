/*
 * Pairs a category id with its display name, both strings, readable only through getters.
 */
package com.seltetix.create.app.v2.contactus.model;

public class ContactCategoryModel {

    private String categoryId;
    private String categoryName;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
