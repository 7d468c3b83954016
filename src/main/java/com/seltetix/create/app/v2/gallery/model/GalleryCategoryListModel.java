/*
 * A status plus an Info wrapper holding the list of GalleryCategoryModel, so callers read
 * getInfo().getCategory().
 */
package com.seltetix.create.app.v2.gallery.model;

import java.util.ArrayList;

public class GalleryCategoryListModel {

    private String status;
    private Info info;

    public String getStatus() {
        return status;
    }

    public Info getInfo() {
        return info;
    }

    public static class Info {

        private ArrayList<GalleryCategoryModel> category;

        public ArrayList<GalleryCategoryModel> getCategory() {
            return category;
        }
    }
}
