/*
 * A menu product response: a status string and the products in info, with getters only.
 */
package com.seltetix.create.app.v2.menu.model;

import java.util.ArrayList;

public class MenuProductListModel {

    private String status;
    private ArrayList<MenuProductModel> info;

    public String getStatus() {
        return status;
    }

    public ArrayList<MenuProductModel> getInfo() {
        return info;
    }
}
