/*
 * A generic response holding status, success and error as three separate strings, with no rule
 * here tying them together.
 */
package com.seltetix.create.app.v2.settings.model;

public class SuccessResponseModel {

    private String status;
    private String success;
    private String error;

    public String getStatus() {
        return status;
    }

    public String getSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }
}
