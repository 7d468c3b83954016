/*
 * Describes one store product as used in lists and the cart. It holds catalogue values such as
 * name, price, charges, image and stock, plus cart state such as the selected quantity, cart id
 * and grand total. ShoppingCartAdapter reads the selected and available quantities to bound its
 * plus and minus buttons, and sets the selected quantity after each change. Price and several
 * counts are text, while the id, stock, charges and selected quantity are numbers.
 */
package com.seltetix.create.app.v2.estore.model;

public class EstoreProductModel {

    /**
     * An int here but text in the verification answer and the cart request, so other code compares
     * it as String.valueOf(productId).
     */
    private int productId;
    private String productName;
    private String price;
    private String cutomerGroupDiscount;
    private double deliveryCharges;
    private double expressDeliveryCharges;
    private String description;
    private String productCategory;
    private String productImage;
    private String weight;
    private String totalQuantity;
    /**
     * Upper bound for selectedQuantity: the cart's plus button stops once the selected quantity
     * reaches this value.
     */
    private int availableQuantity;
    private String soldQuantity;
    private String sortOrder;
    /**
     * How many of this product are in the cart; the cart's minus button keeps it at 1 or more.
     */
    private int selectedQuantity;
    private String cartId;
    private double grandTotal;
    private boolean isNotAvailable;

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCutomerGroupDiscount() {
        return cutomerGroupDiscount;
    }

    public void setCutomerGroupDiscount(String cutomerGroupDiscount) {
        this.cutomerGroupDiscount = cutomerGroupDiscount;
    }

    public double getDeliveryCharges() {
        return deliveryCharges;
    }

    public void setDeliveryCharges(double deliveryCharges) {
        this.deliveryCharges = deliveryCharges;
    }

    public double getExpressDeliveryCharges() {
        return expressDeliveryCharges;
    }

    public void setExpressDeliveryCharges(double expressDeliveryCharges) {
        this.expressDeliveryCharges = expressDeliveryCharges;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getProductCategory() {
        return productCategory;
    }

    public void setProductCategory(String productCategory) {
        this.productCategory = productCategory;
    }

    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public String getWeight() {
        return weight;
    }

    public String getTotalQuantity() {
        return totalQuantity;
    }

    public int getAvailableQuantity() {
        return availableQuantity;
    }

    /**
     * The verification answer carries the stock as text.
     */
    public void setAvailableQuantity(String availableQuantity) {
        // Integer.parseInt throws NumberFormatException for null, empty or non-whole text such as
        // "3.0", so only plain whole numbers such as "3" are accepted.
        this.availableQuantity = Integer.parseInt(availableQuantity);
    }

    public String getSoldQuantity() {
        return soldQuantity;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public int getSelectedQuantity() {
        return selectedQuantity;
    }

    /**
     * No bounds check here; the cart buttons keep the value between 1 and availableQuantity before
     * calling it.
     */
    public void setSelectedQuantity(int selectedQuantity) {
        this.selectedQuantity = selectedQuantity;
    }

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public double getGrandTotal() {
        return grandTotal;
    }

    public void setGrandTotal(double grandTotal) {
        this.grandTotal = grandTotal;
    }

    public void setIsNotAvailable(boolean isNotAvailable) {
        this.isNotAvailable = isNotAvailable;
    }
}
