/*
 * Describes one module entry of the app by identifier and relation id, with an access value,
 * title, image, sort order, child view id and background image, plus store category and product
 * links. Unlike the other models here it has setters for most fields and can be cloned, so a
 * caller can copy an entry and change the copy.
 */
package com.seltetix.create.app.v2.wrapper;

public class AppModuleModel implements Cloneable {

    private String identifier;
    private String relationId;
    private String appAccess;
    private String title;
    private String moduleImage;
    private String sortOrder;
    private String childViewId;
    private String backgroundAndroidImage;
    private String imageLinkedModuleEstoreCategoryId;
    private String imageLinkedModuleEstoreProductId;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String getAppAccess() {
        return appAccess;
    }

    public void setAppAccess(String appAccess) {
        this.appAccess = appAccess;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getModuleImage() {
        return moduleImage;
    }

    public void setModuleImage(String moduleImage) {
        this.moduleImage = moduleImage;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public String getChildViewId() {
        return childViewId;
    }

    public void setChildViewId(String childViewId) {
        this.childViewId = childViewId;
    }

    public String getBackgroundAndroidImage() {
        return backgroundAndroidImage;
    }

    public void setImageLinkedModuleEstoreCategoryId(String imageLinkedModuleEstoreCategoryId) {
        this.imageLinkedModuleEstoreCategoryId = imageLinkedModuleEstoreCategoryId;
    }

    public void setImageLinkedModuleEstoreProductId(String imageLinkedModuleEstoreProductId) {
        this.imageLinkedModuleEstoreProductId = imageLinkedModuleEstoreProductId;
    }

    /**
     * Object.clone gives a shallow copy, and every field is an immutable String, so setting a
     * field on the copy leaves the original unchanged.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
