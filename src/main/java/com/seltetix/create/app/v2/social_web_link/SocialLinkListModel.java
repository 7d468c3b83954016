/*
 * A response holding a status string and a list of social links, each a SocialLinkModel with one
 * url.
 */
package com.seltetix.create.app.v2.social_web_link;

import java.util.ArrayList;

public class SocialLinkListModel {

    private String status;
    private ArrayList<SocialLinkModel> info;

    public String getStatus() {
        return status;
    }

    public ArrayList<SocialLinkModel> getInfo() {
        return info;
    }
}
