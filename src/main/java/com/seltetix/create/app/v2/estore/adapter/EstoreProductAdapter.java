/*
 * Holds products in the adapter's own list and turns each one into an estore_list_item row for a
 * ListView. Callers fill the list with clearlist, addObject or addObjects. None of these calls
 * notifyDataSetChanged, so the caller must call it after a change before the view redraws. Each
 * row shows the name, the currency from GlobalSingleton followed by EstoreUtils.getActualPrice,
 * and the product image loaded by Glide.
 */
package com.seltetix.create.app.v2.estore.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.estore.model.EstoreProductModel;
import com.seltetix.create.app.v2.utility.EstoreUtils;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

import java.util.ArrayList;

/**
 * The products of a category as ListView rows.
 */
public class EstoreProductAdapter extends BaseAdapter {

    private final Activity activity;
    /**
     * Owned by the adapter: addObjects copies the given elements in, so a later change to the
     * caller's list does not show here.
     */
    private final ArrayList<EstoreProductModel> productList = new ArrayList<>();

    public EstoreProductAdapter(Activity activity) {
        this.activity = activity;
    }

    public void clearlist() {
        productList.clear();
    }

    public void addObject(EstoreProductModel product) {
        productList.add(product);
    }

    public void addObjects(ArrayList<EstoreProductModel> products) {
        productList.addAll(products);
    }

    @Override
    public int getCount() {
        return productList.size();
    }

    @Override
    public Object getItem(int position) {
        return productList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable across clearlist and a refill.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the ListView offers one; inflating with attachToRoot false
        // leaves attaching to the ListView.
        View view = convertView != null ? convertView : activity.getLayoutInflater().inflate(R.layout.estore_list_item, parent, false);
        EstoreProductModel product = productList.get(position);
        ((TextView) view.findViewById(R.id.item_name)).setText(product.getProductName());
        ((TextView) view.findViewById(R.id.item_price)).setText(GlobalSingleton.getInstance().getCurrency() + " " + EstoreUtils.getActualPrice(product));
        // Glide shows default_image until the picture loads, which also hides a recycled row's
        // earlier picture.
        Glide.with(activity).load(product.getProductImage()).placeholder(R.drawable.default_image).into((ImageView) view.findViewById(R.id.item_image));
        return view;
    }
}
