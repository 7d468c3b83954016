/*
 * Gathers the values of an add-to-cart call for a logged-in user: the application, user, device
 * and relation ids, plus one Item. There are no getters. The caller fills the fields through
 * setters and hands the whole object to ApiClient.ModuleManagement.addToCart. ShoppingCartAdapter
 * fills only part of the Item, so unset fields stay null.
 */
package com.seltetix.create.app.v2.estore.model;

/**
 * Puts one product with its selected quantity into a logged-in user's cart on the server.
 */
public class AddCartRequest {

    private String applicationId;
    private String appUserId;
    private String deviceId;
    private String relationId;
    /**
     * One product per request; its selectedQuantity is the full quantity the cart should hold, not
     * a difference.
     */
    private Item item;

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    /**
     * An inner (non-static) class: an Item is created from a request as request.new Item() and
     * keeps a reference to that outer request.
     */
    public class Item {

        /**
         * Every value is text, including price and quantities, so numbers from EstoreProductModel
         * go through String.valueOf before they are set.
         */
        private String productName;
        private String price;
        private String totalQuantity;
        private String availableQuantity;
        private String customerGroupDiscount;
        private String deliveryCharges;
        private String description;
        private String expressDeliveryCharges;
        private String productCategory;
        private String productId;
        private String productImage;
        private String weight;
        private String soldQuantity;
        private String sortOrder;
        /**
         * The cart's new total for this product as text; for example, pressing plus at 2 sends
         * "3".
         */
        private String selectedQuantity;

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setTotalQuantity(String totalQuantity) {
            this.totalQuantity = totalQuantity;
        }

        public void setAvailableQuantity(String availableQuantity) {
            this.availableQuantity = availableQuantity;
        }

        public void setCustomerGroupDiscount(String customerGroupDiscount) {
            this.customerGroupDiscount = customerGroupDiscount;
        }

        public void setDeliveryCharges(String deliveryCharges) {
            this.deliveryCharges = deliveryCharges;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setExpressDeliveryCharges(String expressDeliveryCharges) {
            this.expressDeliveryCharges = expressDeliveryCharges;
        }

        public void setProductCategory(String productCategory) {
            this.productCategory = productCategory;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setProductImage(String productImage) {
            this.productImage = productImage;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public void setSoldQuantity(String soldQuantity) {
            this.soldQuantity = soldQuantity;
        }

        public void setSortOrder(String sortOrder) {
            this.sortOrder = sortOrder;
        }

        public void setSelectedQuantity(String selectedQuantity) {
            this.selectedQuantity = selectedQuantity;
        }
    }
}
