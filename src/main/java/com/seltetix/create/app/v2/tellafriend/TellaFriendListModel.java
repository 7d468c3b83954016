/*
 * Read-only holder of a status string and a list of TellaFriendModel entries, exposed through
 * getters only.
 */
package com.seltetix.create.app.v2.tellafriend;

import java.util.ArrayList;

public class TellaFriendListModel {

    private String status;
    private ArrayList<TellaFriendModel> info;

    public String getStatus() {
        return status;
    }

    public ArrayList<TellaFriendModel> getInfo() {
        return info;
    }
}
