/*
 * One car category: a numeric id, a name and an image given as a string, read through getters
 * only.
 */
package com.seltetix.create.app.v2.car.model;

public class CarCategoryDetailModel {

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
