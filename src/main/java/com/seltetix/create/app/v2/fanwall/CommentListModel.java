/*
 * A status string with a list of CommentDetailModel entries; both stay null until filled.
 */
package com.seltetix.create.app.v2.fanwall;

import java.util.ArrayList;

public class CommentListModel {

    private String status;
    private ArrayList<CommentDetailModel> info;

    public String getStatus() {
        return status;
    }

    public ArrayList<CommentDetailModel> getInfo() {
        return info;
    }
}
