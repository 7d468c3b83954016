/*
 * Describes one home button by its number, title, module identifier and access value, all strings
 * with getters only.
 */
package com.seltetix.create.app.v2.wrapper;

public class AppHomeButtonConfigWrapper {

    private String homeButtonNumber;
    private String title;
    private String identifier;
    private String appAccess;

    public String getHomeButtonNumber() {
        return homeButtonNumber;
    }

    public String getTitle() {
        return title;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getAppAccess() {
        return appAccess;
    }
}
