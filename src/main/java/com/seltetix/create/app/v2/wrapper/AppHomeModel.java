/*
 * Carries the home screen's settings: the logo, gallery effect, background image, promotion text
 * and external link. It also holds two parallel sets of link fields, one for the logo and one for
 * the promotion, each naming a module by identifier, relation id, access value and child id. All
 * values are strings with getters only, so each reads null unless filled from outside.
 */
package com.seltetix.create.app.v2.wrapper;

public class AppHomeModel {

    private String logo;
    private String imageGalleryEffect;
    private String homeBackgroundAndroidImage;
    private String promotionText;
    private String externalLink;
    private String logoLinkedModuleIdentifier;
    /**
     * Spelled with a lowercase r, unlike promotionLinkedModuleRelationId; callers must use
     * getLogoLinkedModulerelationId exactly as written.
     */
    private String logoLinkedModulerelationId;
    private String logoLinkedModuleIdentifierAppAccess;
    private String logoLinkedModuleChildId;
    /**
     * The promotion's four link fields mirror the logo's four above, field for field.
     */
    private String promotionLinkedModuleIdentifier;
    private String promotionLinkedModuleRelationId;
    private String promotionLinkedModuleIdentifierAppAccess;
    private String promotionLinkedModuleChildId;

    public String getLogo() {
        return logo;
    }

    public String getImageGalleryEffect() {
        return imageGalleryEffect;
    }

    public String getHomeBackgroundAndroidImage() {
        return homeBackgroundAndroidImage;
    }

    public String getPromotionText() {
        return promotionText;
    }

    public String getExternalLink() {
        return externalLink;
    }

    public String getLogoLinkedModuleIdentifier() {
        return logoLinkedModuleIdentifier;
    }

    public String getLogoLinkedModulerelationId() {
        return logoLinkedModulerelationId;
    }

    public String getLogoLinkedModuleIdentifierAppAccess() {
        return logoLinkedModuleIdentifierAppAccess;
    }

    public String getLogoLinkedModuleChildId() {
        return logoLinkedModuleChildId;
    }

    public String getPromotionLinkedModuleIdentifier() {
        return promotionLinkedModuleIdentifier;
    }

    public String getPromotionLinkedModuleRelationId() {
        return promotionLinkedModuleRelationId;
    }

    public String getPromotionLinkedModuleIdentifierAppAccess() {
        return promotionLinkedModuleIdentifierAppAccess;
    }

    public String getPromotionLinkedModuleChildId() {
        return promotionLinkedModuleChildId;
    }
}
