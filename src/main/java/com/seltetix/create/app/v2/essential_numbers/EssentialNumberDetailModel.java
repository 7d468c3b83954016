/*
 * One essential-number entry: a contact name, its number as a string and an integer sort order,
 * readable through getters only.
 */
package com.seltetix.create.app.v2.essential_numbers;

public class EssentialNumberDetailModel {

    private String contactName;
    private String contactNumber;
    private int sortOrder;

    public String getContactName() {
        return contactName;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public int getSortOrder() {
        return sortOrder;
    }
}
