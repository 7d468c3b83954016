/*
 * Pairs a status code with its display label, both set only in the constructor; tracking event ids
 * are matched against the code.
 */
package com.seltetix.create.app.v2.dpex.model;

public class DpexStatusModel {

    private String code;
    private String label;

    public DpexStatusModel(String code, String label) {
        this.code = code;
        this.label = label;
    }

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }
}
