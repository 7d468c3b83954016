/*
 * Renders the categories held in a FoodCategoryModel as rows of an image and a name. Count, item
 * and row all read model.getInfo().getCategory() on each call, so they follow the model's current
 * list.
 */
package com.seltetix.create.app.v2.restaurant.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.restaurant.model.FoodCategoryModel;
import com.seltetix.create.app.v2.utility.TypefaceUtil;

/**
 * The food categories, each with its image and name, on the app's alternating row colours.
 */
public class FoodCategoryListAdapter extends GenericBaseAdapter {

    private FoodCategoryModel model;

    public FoodCategoryListAdapter(Activity activity, FoodCategoryModel model) {
        super(activity);
        this.model = model;
    }

    @Override
    public int getCount() {
        return model.getInfo().getCategory().size();
    }

    @Override
    public Object getItem(int position) {
        return model.getInfo().getCategory().get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows are reused, but their child views are looked up again on every bind
            // because no holder is kept.
            convertView = layoutInflater.inflate(R.layout.food_category_item, parent, false);
        }
        FoodCategoryModel.Category category = model.getInfo().getCategory().get(position);
        TextView name = (TextView) convertView.findViewById(R.id.category_name);
        ImageView image = (ImageView) convertView.findViewById(R.id.category_image);
        // The app's shared typeface is set on every bind, so recycled rows keep it too.
        name.setTypeface(TypefaceUtil.getTypeFace());
        name.setText(category.getCategoryName());
        // Position 0 gets the odd-row colours and position 1 the even-row ones. The config strings
        // are trimmed before Color.parseColor, which throws on a string it cannot read.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
            name.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
        } else {
            convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
            name.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
        }
        // A placeholder image shows while the category image loads.
        Glide.with(context).load(category.getCategoryImage()).apply(requestOptions).placeholder(R.drawable.default_image).into(image);
        return convertView;
    }
}
