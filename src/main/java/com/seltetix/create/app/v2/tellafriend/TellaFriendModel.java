/*
 * Read-only holder of five strings (sharing module, email, URL, content to share and image), each
 * exposed only through a getter, with no setters or logic.
 */
package com.seltetix.create.app.v2.tellafriend;

public class TellaFriendModel {

    private String sharingModule;
    private String email;
    private String url;
    private String contentToShare;
    private String image;

    public String getSharingModule() {
        return sharingModule;
    }

    public String getEmail() {
        return email;
    }

    public String getUrl() {
        return url;
    }

    public String getContentToShare() {
        return contentToShare;
    }

    public String getImage() {
        return image;
    }
}
