/*
 * A menu category response: a status string and the categories in info, with getters only.
 */
package com.seltetix.create.app.v2.menu.model;

import java.util.ArrayList;

public class MenuCategoryListModel {

    private String status;
    private ArrayList<MenuCategoryModel> info;

    public String getStatus() {
        return status;
    }

    public ArrayList<MenuCategoryModel> getInfo() {
        return info;
    }
}
