/*
 * When a listing holds exactly one property, its realEstateId is what PropertyListingActivity
 * hands to PropertyDescriptionFragment.
 */
package com.seltetix.create.app.v2.realestate.model;

public class RealEstatePropertyModel {

    private String realEstateId;
    private String name;
    private String image;

    public String getRealEstateId() {
        return realEstateId;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
