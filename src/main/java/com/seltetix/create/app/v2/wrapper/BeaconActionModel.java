/*
 * Holds one beacon action as two strings, a URL and an action type, each with a plain getter and
 * setter.
 */
package com.seltetix.create.app.v2.wrapper;

public class BeaconActionModel {

    private String actionURL;
    private String actionType;

    public String getActionURL() {
        return actionURL;
    }

    public void setActionURL(String actionURL) {
        this.actionURL = actionURL;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }
}
