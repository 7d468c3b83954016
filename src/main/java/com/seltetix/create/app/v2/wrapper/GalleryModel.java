/*
 * Describes one gallery image and the link attached to it: a module identifier, relation id,
 * access value and child id, plus a store category id and product id, all read-only strings.
 */
package com.seltetix.create.app.v2.wrapper;

public class GalleryModel {

    private String image;
    private String imageLinkedModuleIdentifier;
    private String imageLinkedModuleRelationId;
    private String imageLinkedModuleIdentifierAppAccess;
    private String imageLinkedModuleChildId;
    /**
     * AppModuleModel carries the same two store link fields with setters; here they are read-only.
     */
    private String imageLinkedModuleEstoreCategoryId;
    private String imageLinkedModuleEstoreProductId;

    public String getImage() {
        return image;
    }

    public String getImageLinkedModuleIdentifier() {
        return imageLinkedModuleIdentifier;
    }

    public String getImageLinkedModuleRelationId() {
        return imageLinkedModuleRelationId;
    }

    public String getImageLinkedModuleIdentifierAppAccess() {
        return imageLinkedModuleIdentifierAppAccess;
    }

    public String getImageLinkedModuleChildId() {
        return imageLinkedModuleChildId;
    }

    public String getImageLinkedModuleEstoreCategoryId() {
        return imageLinkedModuleEstoreCategoryId;
    }

    public String getImageLinkedModuleEstoreProductId() {
        return imageLinkedModuleEstoreProductId;
    }
}
