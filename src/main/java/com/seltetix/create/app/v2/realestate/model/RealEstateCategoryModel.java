/*
 * A category whose id is 0 is labelled "others" by RealEstateCategoryAdapter instead of showing
 * its name.
 */
package com.seltetix.create.app.v2.realestate.model;

public class RealEstateCategoryModel {

    private int categoryId;
    private String name;
    private String image;

    public int getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
