package com.seltetix.create.app.v2.api;

/**
 * A failed request: no answer, an HTTP error, or an answer that isn't the expected JSON.
 */
public class RestError {

    private final String message;

    public RestError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
