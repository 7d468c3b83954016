/*
 * One menu category: id, name and image; the id is a boxed Integer, so it can be null.
 */
package com.seltetix.create.app.v2.menu.model;

public class MenuCategoryModel {

    private Integer id;
    private String itemName;
    private String itemImage;

    public Integer getId() {
        return id;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemImage() {
        return itemImage;
    }
}
