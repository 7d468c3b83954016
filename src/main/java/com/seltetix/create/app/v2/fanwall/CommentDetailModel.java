/*
 * One comment: date, message, author name and image link, all Strings with getters only, so
 * nothing here sets them.
 */
package com.seltetix.create.app.v2.fanwall;

public class CommentDetailModel {

    private String date;
    private String message;
    private String name;
    private String imageLink;

    public String getDate() {
        return date;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public String getImageLink() {
        return imageLink;
    }
}
