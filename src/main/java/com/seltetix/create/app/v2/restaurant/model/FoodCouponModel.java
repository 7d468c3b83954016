/*
 * Carries the result of a coupon check: status and error strings at the top, and in Info the
 * coupon's id, discount type, discount amount and cap.
 */
package com.seltetix.create.app.v2.restaurant.model;

public class FoodCouponModel {

    private String status;
    private String error;
    private Info info;

    public String getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public Info getInfo() {
        return info;
    }

    public class Info {

        private String discountType;
        private String discountAmount;
        private String maxDiscountAvailable;
        private String couponId;

        public String getDiscountType() {
            return discountType;
        }

        /**
         * All discount values are strings, so any arithmetic on them needs parsing first.
         */
        public String getDiscountAmount() {
            return discountAmount;
        }

        public String getMaxDiscountAvailable() {
            return maxDiscountAvailable;
        }

        public String getCouponId() {
            return couponId;
        }
    }
}
