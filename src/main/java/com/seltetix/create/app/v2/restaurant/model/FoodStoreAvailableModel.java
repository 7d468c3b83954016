/*
 * Reads two flags for a store: whether it is available and whether a coupon applies. Both are
 * false when never set.
 */
package com.seltetix.create.app.v2.restaurant.model;

public class FoodStoreAvailableModel {

    private Info info;

    public Info getInfo() {
        return info;
    }

    public class Info {

        private boolean isStoreAvailable;
        private boolean isCoupon;

        public boolean getIsStoreAvailable() {
            return isStoreAvailable;
        }

        public boolean getIsCoupon() {
            return isCoupon;
        }
    }
}
