/*
 * The result of a login or registration call: status and error strings, and an Info carrying the
 * app user id.
 */
package com.seltetix.create.app.v2.settings.model;

public class LoginRegisterModel {

    private String status;
    private String error;
    private Info info;

    public String getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public Info getInfo() {
        return info;
    }

    /**
     * Static, so it can be created without an enclosing LoginRegisterModel, unlike the inner
     * classes of the food models.
     */
    public static class Info {

        private String appUserId;

        public String getAppUserId() {
            return appUserId;
        }
    }
}
