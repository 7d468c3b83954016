/*
 * One gallery category: id, name and icon. The id is a boxed Integer, so it can be null.
 */
package com.seltetix.create.app.v2.gallery.model;

public class GalleryCategoryModel {

    private Integer categoryId;
    private String name;
    private String icon;

    public Integer getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
