/*
 * One menu product: id, name, image, price and description, all held as strings, price included,
 * and exposed through getters only.
 */
package com.seltetix.create.app.v2.menu.model;

public class MenuProductModel {

    private String id;
    private String productName;
    private String image;
    private String price;
    private String description;

    public String getId() {
        return id;
    }

    public String getProductName() {
        return productName;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public String getDescription() {
        return description;
    }
}
