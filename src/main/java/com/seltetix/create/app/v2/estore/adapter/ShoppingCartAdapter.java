/*
 * Draws the rows of the cart kept in the shared CreateAppApplication.selected_cart_list and lets
 * the user change a row's quantity or delete the row. Row totals come from EstoreUtils by
 * position: a shipping line is added when EstoreCategoryListActivity.SHIPPING_TYPE is 1, and the
 * express flag is passed to the total. Availability is read from the EstoreVerifyItemsModel, so
 * setVerifyModel must be called before the list is drawn. Quantity changes go through
 * changeQuantity, which stores them at once for a guest or after the server confirms for a
 * logged-in user. The owning ShoppingCartActivity then refreshes the cart.
 */
package com.seltetix.create.app.v2.estore.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.create.app.asia.cat_shop.R;
import com.gc.materialdesign.views.GenericProgressDialog;
import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.estore.CartItemTable;
import com.seltetix.create.app.v2.estore.EstoreCategoryListActivity;
import com.seltetix.create.app.v2.estore.ShoppingCartActivity;
import com.seltetix.create.app.v2.estore.model.AddCartRequest;
import com.seltetix.create.app.v2.estore.model.EstoreProductModel;
import com.seltetix.create.app.v2.estore.model.EstoreVerifyItemsModel;
import com.seltetix.create.app.v2.restaurant.util.FoodOrderUtil;
import com.seltetix.create.app.v2.settings.model.SuccessResponseModel;
import com.seltetix.create.app.v2.utility.EstoreUtils;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

/**
 * The cart's rows: quantity up to the stock, remove, and the row's total. A quantity is saved
 * where the cart is kept: on the server for a logged-in user, in CartItemTable for a guest.
 */
public class ShoppingCartAdapter extends BaseAdapter {

    /**
     * Cast in the constructor, so only a ShoppingCartActivity can host this adapter; any other
     * Activity fails with ClassCastException.
     */
    private final ShoppingCartActivity activity;
    /**
     * Handed to the add-to-cart call so that call can show progress while the server answers.
     */
    private final GenericProgressDialog progressDialog;
    /**
     * Set by the caller and passed to EstoreUtils.getItemTotal; it is read only while rows are
     * drawn, so a change shows on the next redraw.
     */
    private boolean isExpress;
    private EstoreVerifyItemsModel verifyModel;

    public ShoppingCartAdapter(Activity activity, GenericProgressDialog progressDialog) {
        this.activity = (ShoppingCartActivity) activity;
        this.progressDialog = progressDialog;
    }

    public void setIsExpress(boolean isExpress) {
        this.isExpress = isExpress;
    }

    public void setVerifyModel(EstoreVerifyItemsModel verifyModel) {
        this.verifyModel = verifyModel;
    }

    @Override
    public int getCount() {
        // There is no private copy: count and items follow the shared list directly. Anyone who
        // removes from that list must call notifyDataSetChanged before the ListView asks for a
        // position past the end.
        return CreateAppApplication.selected_cart_list.size();
    }

    @Override
    public Object getItem(int position) {
        return CreateAppApplication.selected_cart_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : activity.getLayoutInflater().inflate(R.layout.checkout_cart_item_new, parent, false);
        final EstoreProductModel product = CreateAppApplication.selected_cart_list.get(position);
        String currency = GlobalSingleton.getInstance().getCurrency();
        Glide.with(activity).load(product.getProductImage()).placeholder(R.drawable.default_image)
                .into((ImageView) view.findViewById(R.id.cart_product_image_view));
        ((TextView) view.findViewById(R.id.cart_product_desc_text_view)).setText(product.getProductName());
        ((TextView) view.findViewById(R.id.price_text_view)).setText(currency + " " + EstoreUtils.getActualPrice(product));
        ((TextView) view.findViewById(R.id.total_product_quantity_textview)).setText(String.valueOf(product.getSelectedQuantity()));
        TextView shipping = view.findViewById(R.id.shipping_charges_textview);
        TextView total = view.findViewById(R.id.total_price_textview);
        // Three cases. An unavailable product shows the not-available message and a blank total.
        // Shipping type 1 shows the shipping share and the total with charges. Any other type
        // hides the shipping line and shows the price without charges.
        if (!isAvailable(product)) {
            shipping.setVisibility(View.VISIBLE);
            shipping.setText(R.string.products_not_available);
            total.setText("");
        } else if (EstoreCategoryListActivity.SHIPPING_TYPE == 1) {
            shipping.setVisibility(View.VISIBLE);
            // The shipping share is the total with charges minus the price without them; for
            // example, a total of 25.00 and a price of 20.00 show 5.00.
            shipping.setText(activity.getString(R.string.shopping_cart_shipping_charges) + " " + currency + " "
                    + EstoreUtils.getDecimalFormatter().format(EstoreUtils.getItemTotal(position, isExpress) - EstoreUtils.getItemPriceWithoutCharges(position)));
            total.setText(currency + " " + EstoreUtils.getDecimalFormatter().format(EstoreUtils.getItemTotal(position, isExpress)));
        } else {
            shipping.setVisibility(View.GONE);
            total.setText(currency + " " + EstoreUtils.getDecimalFormatter().format(EstoreUtils.getItemPriceWithoutCharges(position)));
        }
        view.findViewById(R.id.qty_minus_button).setVisibility(View.VISIBLE);
        view.findViewById(R.id.qty_plus_button).setVisibility(View.VISIBLE);
        view.findViewById(R.id.qty_minus_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button never takes the quantity below 1; removing a product is left to the
                // delete button.
                if (product.getSelectedQuantity() > 1) {
                    changeQuantity(position, product, product.getSelectedQuantity() - 1);
                }
            }
        });
        view.findViewById(R.id.qty_plus_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The plus button stops at the product's known stock: with 3 available, the
                // quantity can rise from 2 to 3 but no further.
                if (product.getSelectedQuantity() < product.getAvailableQuantity()) {
                    changeQuantity(position, product, product.getSelectedQuantity() + 1);
                }
            }
        });
        view.findViewById(R.id.cart_item_delete_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second argument is true when an app user id is present, telling the activity
                // whether the cart lives on the server.
                activity.updateCart(position, !TextUtils.isEmpty(ApiParameters.getAppUserId(activity)));
            }
        });
        return view;
    }

    /**
     * Matches by product id as text, because Info holds the id as a String while the product holds
     * an int. A product with no entry in the answer counts as available.
     */
    private boolean isAvailable(EstoreProductModel product) {
        for (EstoreVerifyItemsModel.Info info : verifyModel.getInfo()) {
            if (info.getProductId().equals(String.valueOf(product.getProductId()))) {
                return info.getAvailable();
            }
        }
        return true;
    }

    private void changeQuantity(final int position, final EstoreProductModel product, final int quantity) {
        // An empty app user id means a guest: the new quantity is set on the product and written
        // to CartItemTable at once, with no server round trip.
        if (TextUtils.isEmpty(ApiParameters.getAppUserId(activity))) {
            product.setSelectedQuantity(quantity);
            new CartItemTable().insertData(product);
            // The activity refreshes the cart for this position first, then this adapter redraws
            // its rows.
            activity.updateCart(position);
            notifyDataSetChanged();
            return;
        }
        // The server request carries only the product's id, name, price and new quantity; the
        // other Item fields stay null.
        AddCartRequest request = new AddCartRequest();
        AddCartRequest.Item item = request.new Item();
        item.setProductId(String.valueOf(product.getProductId()));
        item.setProductName(product.getProductName());
        item.setPrice(product.getPrice());
        // The quantity is sent as text to match AddCartRequest's String fields.
        item.setSelectedQuantity(String.valueOf(quantity));
        request.setApplicationId(ApiParameters.getAppId(activity));
        request.setAppUserId(ApiParameters.getAppUserId(activity));
        request.setDeviceId(FoodOrderUtil.getInstance().getDeviceId(activity));
        request.setRelationId(GlobalSingleton.currentlyRelationId);
        request.setItem(item);
        // The product's quantity changes only after the server confirms, so on any failure the row
        // keeps its old value.
        ApiClient.ModuleManagement.addToCart(activity, progressDialog, request, new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object object) {
                // Success needs both a SuccessResponseModel and status "1"; any other answer shows
                // the error dialog without closing the screen.
                if (object instanceof SuccessResponseModel
                        && "1".equals(((SuccessResponseModel) object).getStatus())) {
                    product.setSelectedQuantity(quantity);
                    activity.updateCart(position);
                    notifyDataSetChanged();
                } else {
                    ApiClient.showErrorDialogWithoutFinish(activity);
                }
            }

            @Override
            public void onError(RestError error) {
                ApiClient.showErrorDialogWithoutFinish(activity);
            }
        });
    }
}
