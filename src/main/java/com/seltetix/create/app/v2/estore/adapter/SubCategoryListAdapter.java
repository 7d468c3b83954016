/*
 * Shows the sub-categories given at construction as grid cells, reusing estore_grid_item with its
 * price hidden. The list is held by reference, not copied, so the caller's later changes appear
 * after notifyDataSetChanged. A category with id "0" is labelled with the store's other-category
 * name from GlobalSingleton, or with the others string when that name is empty.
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
import com.seltetix.create.app.v2.estore.model.EstoreCategoryWrapper;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

import java.util.ArrayList;

/**
 * The strip of sub-categories above a category's products.
 */
public class SubCategoryListAdapter extends BaseAdapter {

    private final Activity activity;
    private final ArrayList<EstoreCategoryWrapper> subCategoryList;

    public SubCategoryListAdapter(Activity activity, ArrayList<EstoreCategoryWrapper> subCategoryList) {
        this.activity = activity;
        this.subCategoryList = subCategoryList;
    }

    @Override
    public int getCount() {
        return subCategoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return subCategoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : activity.getLayoutInflater().inflate(R.layout.estore_grid_item, parent, false);
        EstoreCategoryWrapper category = subCategoryList.get(position);
        // Read on every bind, so a new value from GlobalSingleton shows on the next redraw.
        String other = GlobalSingleton.getInstance().getOtherCategory();
        ((TextView) view.findViewById(R.id.item_name)).setText(!category.getCategoryId().equals("0") ? category.getCategoryName()
                : TextUtils.isEmpty(other) ? activity.getString(R.string.others) : other);
        // The grid layout is shared with product cells, so the price view is hidden on every bind,
        // including recycled cells.
        view.findViewById(R.id.item_price).setVisibility(View.GONE);
        // default_image shows until the category picture loads, covering a recycled cell's
        // previous image.
        Glide.with(activity).load(category.getCategoryImage()).placeholder(R.drawable.default_image).into((ImageView) view.findViewById(R.id.item_image));
        return view;
    }
}
