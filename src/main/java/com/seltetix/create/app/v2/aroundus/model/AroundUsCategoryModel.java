/*
 * One outlet category: a boxed id that can be null, a name, and a sort order that defaults to 0.
 */
package com.seltetix.create.app.v2.aroundus.model;

public class AroundUsCategoryModel {

    private Integer id;
    private String name;
    private int sortOrder;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSortOrder() {
        return sortOrder;
    }
}
