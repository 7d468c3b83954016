/*
 * One social link, holding only its url string, which has no setter.
 */
package com.seltetix.create.app.v2.social_web_link;

public class SocialLinkModel {

    private String url;

    public String getUrl() {
        return url;
    }
}
