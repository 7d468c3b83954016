/*
 * A product image response: a status string and, in info, the images as ZoomImageModel entries,
 * read-only here.
 */
package com.seltetix.create.app.v2.menu.model;

import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;

import java.util.ArrayList;

public class MenuProductImageListModel {

    private String status;
    private ArrayList<ZoomImageModel> info;

    public String getStatus() {
        return status;
    }

    public ArrayList<ZoomImageModel> getInfo() {
        return info;
    }
}
