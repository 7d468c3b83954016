/*
 * Holds a list of ZoomImageModel items under info, readable only through getInfo.
 */
package com.seltetix.create.app.v2.estore.model;

import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;

import java.util.ArrayList;

public class EstoreImageListModel {

    private ArrayList<ZoomImageModel> info;

    public ArrayList<ZoomImageModel> getInfo() {
        return info;
    }
}
