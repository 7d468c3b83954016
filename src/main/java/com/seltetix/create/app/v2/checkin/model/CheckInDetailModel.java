/*
 * One check-in reward: its id, limit, discount, description and coupon image. The counter is the
 * only value with a setter; CheckInLocationActivity raises it by one when a check-in is counted.
 * checkInLimit is text while counter is an int, so comparing the two needs a parse.
 */
package com.seltetix.create.app.v2.checkin.model;

public class CheckInDetailModel {

    private String id;
    private String checkInLimit;
    private int counter;
    private String discountPercentage;
    private String rewardDescription;
    private String discountCouponImage;

    public String getId() {
        return id;
    }

    public String getCheckInLimit() {
        return checkInLimit;
    }

    public int getCounter() {
        return counter;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    public String getDiscountPercentage() {
        return discountPercentage;
    }

    public String getRewardDescription() {
        return rewardDescription;
    }

    public String getDiscountCouponImage() {
        return discountCouponImage;
    }
}
