/*
 * Shows e-store categories as image-and-name rows, with the price field hidden. Callers fill the
 * list through clearlist and addObject. getView reuses convertView when it is given one, and Glide
 * loads each category image over a default placeholder.
 */
package com.seltetix.create.app.v2.home.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.estore.model.EstoreCategoryWrapper;

import java.util.ArrayList;

/**
 * The e-store categories listed on home layout 5.
 */
public class HomeFiveListAdapter extends GenericBaseAdapter {

    private final ArrayList<EstoreCategoryWrapper> categoryList = new ArrayList<>();

    public HomeFiveListAdapter(Activity activity) {
        super(activity);
    }

    public void clearlist() {
        categoryList.clear();
    }

    public void addObject(EstoreCategoryWrapper category) {
        categoryList.add(category);
    }

    @Override
    public int getCount() {
        return categoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return categoryList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : layoutInflater.inflate(R.layout.estore_list_item, parent, false);
        EstoreCategoryWrapper category = categoryList.get(position);
        // Category id "0" is the catch-all: it shows the configured other-category name, or the
        // others string when that name is empty. Any other id shows the category's own name.
        String other = globalSingleton.getOtherCategory();
        ((TextView) view.findViewById(R.id.item_name)).setText(!category.getCategoryId().equals("0") ? category.getCategoryName()
                : TextUtils.isEmpty(other) ? context.getString(R.string.others) : other);
        // Hidden on every call, so a recycled row never shows a price.
        view.findViewById(R.id.item_price).setVisibility(View.GONE);
        Glide.with(context).load(category.getCategoryImage()).placeholder(R.drawable.default_image).into((ImageView) view.findViewById(R.id.item_image));
        return view;
    }
}
