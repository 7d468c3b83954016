/*
 * One row of a car list: an id kept as a string, the brand, the model, the asking price as text
 * and one image, all read-only.
 */
package com.seltetix.create.app.v2.car.model;

public class CarListDetailModel {

    private String carId;
    private String carBrand;
    private String model;
    private String askingPrice;
    private String image;

    public String getCarId() {
        return carId;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public String getModel() {
        return model;
    }

    public String getAskingPrice() {
        return askingPrice;
    }

    public String getImage() {
        return image;
    }
}
