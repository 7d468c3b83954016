/*
 * The inbox response: a status string and the messages in info, both read-only here.
 */
package com.seltetix.create.app.v2.message;

import java.util.ArrayList;

public class MessageItemModel {

    private String status;
    private ArrayList<MessageDetailModel> info;

    public String getStatus() {
        return status;
    }

    public ArrayList<MessageDetailModel> getInfo() {
        return info;
    }
}
