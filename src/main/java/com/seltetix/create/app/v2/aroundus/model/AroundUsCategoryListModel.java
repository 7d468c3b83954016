/*
 * Response for outlet categories: a status, a message and the category list under info, read
 * through getters only.
 */
package com.seltetix.create.app.v2.aroundus.model;

import java.util.ArrayList;

public class AroundUsCategoryListModel {

    private String status;
    private String message;
    private ArrayList<AroundUsCategoryModel> info;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<AroundUsCategoryModel> getInfo() {
        return info;
    }
}
