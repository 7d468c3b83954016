package com.seltetix.create.app.v2.api;

/**
 * A failed request: no answer or an HTTP error.
 */
public class RestError {
}
