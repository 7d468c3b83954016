/*
 * One inbox message as received: its text, image, creation date and time, and the module, module
 * relation id and module view id it points to. Every field is a string with a getter only.
 */
package com.seltetix.create.app.v2.message;

public class MessageDetailModel {

    private String module;
    private String moduleRelationId;
    private String moduleViewId;
    private String image;
    private String creationDate;
    private String time;
    private String message;

    public String getModule() {
        return module;
    }

    public String getModuleRelationId() {
        return moduleRelationId;
    }

    public String getModuleViewId() {
        return moduleViewId;
    }

    public String getImage() {
        return image;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getTime() {
        return time;
    }

    public String getMessage() {
        return message;
    }
}
