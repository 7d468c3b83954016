// Stand-in for the Kontakt.io SDK's Action model, which no registry serves.
package com.kontakt.sdk.android.common.model;

public class Action {

    public enum Type {
        CONTENT, BROWSER
    }

    private final Type type;
    private final String url;
    private final ActionContent content;

    public Action(Type type, String url, ActionContent content) {
        this.type = type;
        this.url = url;
        this.content = content;
    }

    public Type getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public ActionContent getContent() {
        return content;
    }
}
