/*
 * Holds a contact-category response: a status string and the category list, exposed through
 * getters only, with no setters or constructor.
 */
package com.seltetix.create.app.v2.contactus.model;

import java.util.ArrayList;

public class ContactCategoryListModel {

    private String status;
    private ArrayList<ContactCategoryModel> info;

    public String getStatus() {
        return status;
    }

    public ArrayList<ContactCategoryModel> getInfo() {
        return info;
    }
}
