/*
 * Full detail of one car: its gallery images, its specifications and costs, and the agent to
 * contact. Every value except the image list is a String, so prices, capacities, taxes and mileage
 * arrive as text and need parsing before any arithmetic. Units are held apart from their numbers:
 * engineCapacity with engineCapacityUnit, power with powerUnit and mileage with mileageUnit. The
 * class has no setters, so its values are only read here.
 */
package com.seltetix.create.app.v2.car.model;

import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;

import java.util.ArrayList;

public class CarCompleteDetail {

    /**
     * The images are kept as ZoomImageModel entries, the type CarFragmentAdapter takes, so the
     * list can be passed to the pager as it is.
     */
    private ArrayList<ZoomImageModel> carImages;
    private String carBrand;
    private String model;
    private String age;
    private String year;
    private String transmissionType;
    private String engineCapacity;
    private String engineCapacityUnit;
    private String power;
    private String powerUnit;
    private String registrationDate;
    private String tax;
    private String roadTax;
    private String otherTax;
    private String askingPrice;
    private String mileage;
    private String mileageUnit;
    private String features;
    private String accessories;
    private String description;
    private String coe;
    private String omv;
    private String yearlyDepreciation;
    private String downPayment;
    private String monthlyInstallment;
    private String transferFee;
    private String otherFee;
    /**
     * The total is a separate text value, and nothing in this class derives it from the prices,
     * taxes or fees above.
     */
    private String total;
    private String agentName;
    private String agentContactNumber;
    private String agentEmail;
    /**
     * The agent's photo is held as a string, like the other image values in these models.
     */
    private String agentPhoto;

    /**
     * Returns the list itself, so changes a caller makes to it show in this object.
     */
    public ArrayList<ZoomImageModel> getCarImages() {
        return carImages;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public String getModel() {
        return model;
    }

    public String getAge() {
        return age;
    }

    public String getYear() {
        return year;
    }

    public String getTransmissionType() {
        return transmissionType;
    }

    public String getEngineCapacity() {
        return engineCapacity;
    }

    public String getEngineCapacityUnit() {
        return engineCapacityUnit;
    }

    public String getPower() {
        return power;
    }

    public String getPowerUnit() {
        return powerUnit;
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    public String getTax() {
        return tax;
    }

    public String getRoadTax() {
        return roadTax;
    }

    public String getOtherTax() {
        return otherTax;
    }

    public String getAskingPrice() {
        return askingPrice;
    }

    public String getMileage() {
        return mileage;
    }

    public String getMileageUnit() {
        return mileageUnit;
    }

    public String getFeatures() {
        return features;
    }

    public String getAccessories() {
        return accessories;
    }

    public String getDescription() {
        return description;
    }

    public String getCoe() {
        return coe;
    }

    public String getOmv() {
        return omv;
    }

    public String getYearlyDepreciation() {
        return yearlyDepreciation;
    }

    public String getDownPayment() {
        return downPayment;
    }

    public String getMonthlyInstallment() {
        return monthlyInstallment;
    }

    public String getTransferFee() {
        return transferFee;
    }

    public String getOtherFee() {
        return otherFee;
    }

    public String getTotal() {
        return total;
    }

    public String getAgentName() {
        return agentName;
    }

    public String getAgentContactNumber() {
        return agentContactNumber;
    }

    public String getAgentEmail() {
        return agentEmail;
    }

    public String getAgentPhoto() {
        return agentPhoto;
    }
}
