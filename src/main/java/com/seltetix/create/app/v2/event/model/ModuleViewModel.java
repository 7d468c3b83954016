/*
 * Holds an info value of any type, returned as a plain Object.
 */
package com.seltetix.create.app.v2.event.model;

public class ModuleViewModel {

    private Object info;

    public Object getInfo() {
        return info;
    }
}
