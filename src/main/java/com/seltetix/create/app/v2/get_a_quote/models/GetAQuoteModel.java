/*
 * A quote result: the rate as text and a message string.
 */
package com.seltetix.create.app.v2.get_a_quote.models;

public class GetAQuoteModel {

    private String rate;
    private String message;

    public String getRate() {
        return rate;
    }

    public String getMessage() {
        return message;
    }
}
