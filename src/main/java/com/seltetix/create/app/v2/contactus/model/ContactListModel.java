/*
 * Wraps a contact response: a status string and the list of outlet detail models, exposed through
 * getters only.
 */
package com.seltetix.create.app.v2.contactus.model;

import java.util.ArrayList;

public class ContactListModel {

    private String status;
    private ArrayList<ContactDetailModel> info;

    public String getStatus() {
        return status;
    }

    public ArrayList<ContactDetailModel> getInfo() {
        return info;
    }
}
