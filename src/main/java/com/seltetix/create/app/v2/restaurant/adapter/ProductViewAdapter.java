/*
 * Binds the products of one category to rows and turns taps on each size's minus and plus into
 * cart changes. The cart lives in the FoodOrderUtil singleton: rows read quantities from it, and
 * changeQuantity writes to it and then reads the new quantity back, so the view shows the cart's
 * value. After each change the ProductListFragment, when one is given, refreshes its checkout
 * view.
 */
package com.seltetix.create.app.v2.restaurant.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.restaurant.fragment.ProductListFragment;
import com.seltetix.create.app.v2.restaurant.model.ProductListInfo;
import com.seltetix.create.app.v2.restaurant.model.ProductListModel;
import com.seltetix.create.app.v2.restaurant.util.FoodOrderUtil;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;

/**
 * The products of one category. Each size of a product has its price and a quantity with minus and
 * plus, which take it out of or put it in the food cart.
 */
public class ProductViewAdapter extends GenericBaseAdapter {

    private ProductListFragment productListFragment;
    private ProductListModel model;
    /**
     * Stored with each cart entry this adapter writes.
     */
    private String categoryId;

    public ProductViewAdapter(Activity activity, ProductListFragment productListFragment, ProductListModel model, String categoryId) {
        super(activity);
        this.productListFragment = productListFragment;
        this.model = model;
        this.categoryId = categoryId;
    }

    @Override
    public int getCount() {
        return model.getInfo().size();
    }

    @Override
    public Object getItem(int position) {
        return model.getInfo().get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.food_product_item, parent, false);
        }
        final ProductListInfo product = model.getInfo().get(position);
        TextView name = (TextView) convertView.findViewById(R.id.item_name);
        name.setTypeface(TypefaceUtil.getTypeFace());
        name.setText(product.getItemName());
        ((ImageView) convertView.findViewById(R.id.veg_non_veg)).setImageResource("veg".equalsIgnoreCase(product.getFoodType()) ? R.drawable.veg : R.drawable.non_veg);
        Glide.with(context).load(product.getItemImage()).apply(requestOptions).placeholder(R.drawable.default_image).into((ImageView) convertView.findViewById(R.id.item_image));
        LinearLayout sizes = (LinearLayout) convertView.findViewById(R.id.size_list);
        // Recycled rows still hold the previous product's size views; clearing them first keeps
        // the sizes from piling up.
        sizes.removeAllViews();
        for (final ProductListInfo.Attribute attribute : product.getAttribute()) {
            View sizeView = layoutInflater.inflate(R.layout.food_size_item, sizes, false);
            ((TextView) sizeView.findViewById(R.id.item_size)).setText(attribute.getSizeName());
            ((TextView) sizeView.findViewById(R.id.price)).setText(globalSingleton.getAppConfigModel().getCurrency() + " " + Utility.round(attribute.getSizePrice()));
            // Declared final so the click listeners below can write the new quantity into this
            // row's field.
            final TextView quantity = (TextView) sizeView.findViewById(R.id.et_qty);
            // The shown quantity comes from the cart, so a redrawn row keeps what is already
            // ordered for this product and size.
            quantity.setText(String.valueOf(FoodOrderUtil.getInstance().getQuantity(product.getItemId(), attribute.getSizeId())));
            TextView minus = (TextView) sizeView.findViewById(R.id.btn_minus);
            TextView plus = (TextView) sizeView.findViewById(R.id.btn_plus);
            minus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Op 0 is the minus action and op 1 the plus action, as changeQuantity checks
                    // them.
                    changeQuantity(product, attribute, 0, quantity);
                }
            });
            plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    changeQuantity(product, attribute, 1, quantity);
                }
            });
            sizes.addView(sizeView);
        }
        return convertView;
    }

    /**
     * A max order above 0 caps each size's quantity.
     */
    private void changeQuantity(ProductListInfo product, ProductListInfo.Attribute attribute, int op, TextView quantityView) {
        int quantity = FoodOrderUtil.getInstance().getQuantity(product.getItemId(), attribute.getSizeId());
        // Minus at quantity 0 returns at once, so the cart is never asked to go below zero.
        if (op == 0 && quantity == 0) {
            return;
        }
        // maxOrder is parsed as an integer, so it must be numeric. With maxOrder "3", plus at
        // quantity 3 shows the limit toast and stops, while at 2 it goes on; "0" means no cap.
        if (op == 1 && Integer.parseInt(product.getMaxOrder()) > 0 && quantity >= Integer.parseInt(product.getMaxOrder())) {
            Toast.makeText(context, context.getString(R.string.product_limit), Toast.LENGTH_SHORT).show();
            return;
        }
        // The cart is updated with the product's fields, this adapter's category id and the chosen
        // size; op tells it which button was tapped.
        FoodOrderUtil.getInstance().setRestaurantCart(context, product.getItemId(), categoryId, product.getItemName(), product.getFoodType(), product.getMaxOrder(), attribute, op);
        // The count shown is read back from the cart rather than worked out here.
        quantityView.setText(String.valueOf(FoodOrderUtil.getInstance().getQuantity(product.getItemId(), attribute.getSizeId())));
        // The adapter also works without a fragment; in that case only the row's count changes.
        if (productListFragment != null) {
            productListFragment.setCheckoutView();
        }
    }
}
