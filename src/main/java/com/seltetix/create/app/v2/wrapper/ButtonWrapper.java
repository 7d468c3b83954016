/*
 * Wraps a list of module entries; the setter stores the given list itself and the getter returns
 * that same list.
 */
package com.seltetix.create.app.v2.wrapper;

import java.util.ArrayList;

public class ButtonWrapper {

    private ArrayList<AppModuleModel> moduleList;

    public ArrayList<AppModuleModel> getModuleList() {
        return moduleList;
    }

    public void setModuleList(ArrayList<AppModuleModel> moduleList) {
        this.moduleList = moduleList;
    }
}
