package com.seltetix.create.app.v2.utility;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TextView;

import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.estore.EstoreCategoryListActivity;
import com.seltetix.create.app.v2.estore.ShoppingCartActivity;
import com.seltetix.create.app.v2.estore.model.EstoreProductModel;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * The e-store's cart sums, over CreateAppApplication.selected_cart_list, and the category and
 * product the user chose last.
 */
public class EstoreUtils {

    public static String categoryId;
    public static String catName;
    public static EstoreProductModel productDetail;

    private static double mDiscountAmount;
    private static String couponId = "";

    public static DecimalFormat getDecimalFormatter() {
        return new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.US));
    }

    /**
     * The price the customer pays for one unit: the customer-group price when there is one.
     */
    public static String getActualPrice(EstoreProductModel model) {
        if (parse(model.getCutomerGroupDiscount()) > 0) {
            return model.getCutomerGroupDiscount();
        }
        return model.getPrice();
    }

    public static double getItemPriceWithoutCharges(int position) {
        EstoreProductModel model = CreateAppApplication.selected_cart_list.get(position);
        return parse(getActualPrice(model)) * model.getSelectedQuantity();
    }

    /**
     * The row's price with its delivery charge; express falls back to the normal charge when the
     * product has none.
     */
    public static double getItemTotal(int position, boolean express) {
        return getItemPriceWithoutCharges(position) + getCharge(CreateAppApplication.selected_cart_list.get(position), express);
    }

    private static double getCharge(EstoreProductModel model, boolean express) {
        return express && model.getExpressDeliveryCharges() > 0 ? model.getExpressDeliveryCharges() : model.getDeliveryCharges();
    }

    public static double getSubTotalAmount() {
        double total = 0;
        for (int i = 0; i < CreateAppApplication.selected_cart_list.size(); i++) {
            total += getItemPriceWithoutCharges(i);
        }
        return total;
    }

    public static double getDiscountedSubTotalAmount() {
        return getSubTotalAmount() - mDiscountAmount;
    }

    public static void setDiscountAmount(double discountAmount) {
        mDiscountAmount = discountAmount;
    }

    public static double getmDiscountAmount() {
        return mDiscountAmount;
    }

    public static void setCouponCode(String id) {
        couponId = id;
    }

    public static String getCouponId() {
        return couponId;
    }

    /**
     * The tax on the discounted subtotal.
     */
    public static double getTotalTaxes() {
        return getDiscountedSubTotalAmount() * EstoreCategoryListActivity.TAX_PERCENTAGE / 100;
    }

    /**
     * The products' own delivery charges (shipping type 1), as the rows show them: normal, or
     * express where a product has an express charge; none for the other kinds.
     */
    public static double getProductDeliveryTotal(int deliveryKind) {
        double total = 0;
        for (EstoreProductModel model : CreateAppApplication.selected_cart_list) {
            if (deliveryKind == ShoppingCartActivity.NORMAL_DELIVERY || deliveryKind == ShoppingCartActivity.EXPRESS_DELIVERY) {
                total += getCharge(model, deliveryKind == ShoppingCartActivity.EXPRESS_DELIVERY);
            }
        }
        return total;
    }

    /**
     * The express charges of the products that have one; none means express is not offered.
     */
    public static double getExpressDeliveryChargesTotal() {
        double total = 0;
        for (EstoreProductModel model : CreateAppApplication.selected_cart_list) {
            total += model.getExpressDeliveryCharges();
        }
        return total;
    }

    /**
     * Discounted subtotal, tax and the shipping of the store's shipping type: nothing once the
     * free-shipping minimum is reached, the products' charges (type 1), the flat price (type 2).
     * Type 3 adds its weight price and handling fee at the caller, type 4 ships for nothing.
     */
    public static double getCartTotal(int deliveryKind) {
        double shipping = 0;
        boolean free = EstoreCategoryListActivity.IS_FREE != 0 && getDiscountedSubTotalAmount() >= EstoreCategoryListActivity.MINIMUM_CART_VALUE;
        if (!free && EstoreCategoryListActivity.SHIPPING_TYPE == 1) {
            shipping = getProductDeliveryTotal(deliveryKind);
        } else if (!free && EstoreCategoryListActivity.SHIPPING_TYPE == 2) {
            shipping = EstoreCategoryListActivity.SHIPPING_PRICE;
        }
        return getDiscountedSubTotalAmount() + getTotalTaxes() + shipping;
    }

    public static double getTotalWeight() {
        double weight = 0;
        for (EstoreProductModel model : CreateAppApplication.selected_cart_list) {
            weight += parse(model.getWeight()) * model.getSelectedQuantity();
        }
        return weight;
    }

    public static void setStrikeThroughText(TextView textView, String text) {
        textView.setText(text);
        textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    private static double parse(String value) {
        return TextUtils.isEmpty(value) ? 0 : Double.parseDouble(value);
    }
}
