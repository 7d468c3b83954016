/*
 * Read-only result of a form submission: a status, a message and an error text, each exposed only
 * through getters.
 */
package com.seltetix.create.app.v2.api;

public class FormResponseModel {

    private String status;
    private String message;
    private String error;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getError() {
        return error;
    }
}
