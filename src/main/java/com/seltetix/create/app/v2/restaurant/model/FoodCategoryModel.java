/*
 * Wraps a list of menu categories, each with an id, a display name and an image, one level down
 * inside Info.
 */
package com.seltetix.create.app.v2.restaurant.model;

import java.util.ArrayList;

public class FoodCategoryModel {

    private Info info;

    public Info getInfo() {
        return info;
    }

    public class Info {

        private ArrayList<Category> category;

        /**
         * Returns null rather than an empty list when no category list was filled, so check it
         * before iterating.
         */
        public ArrayList<Category> getCategory() {
            return category;
        }
    }

    public class Category {

        private String categoryId;
        private String categoryName;
        private String categoryImage;

        public String getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getCategoryImage() {
            return categoryImage;
        }
    }
}
