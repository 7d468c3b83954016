/*
 * Gson target of getAboutUsListing; info stays null when the reply has no such field.
 */
package com.seltetix.create.app.v2.aboutus.model;

import java.util.ArrayList;

public class AboutUsListModel {

    private ArrayList<AboutUsDetailModel> info;

    public ArrayList<AboutUsDetailModel> getInfo() {
        return info;
    }
}
