// Stand-in for the Kontakt.io SDK's content of a CONTENT action, which no registry serves.
package com.kontakt.sdk.android.common.model;

public class ActionContent {

    private final String contentUrl;
    private final String type;

    public ActionContent(String contentUrl, String type) {
        this.contentUrl = contentUrl;
        this.type = type;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getType() {
        return type;
    }
}
