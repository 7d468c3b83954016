/*
 * Turns a list of category models into rows of an icon and a name. addObject appends a batch and
 * asks the list to redraw. getView then binds one row, reusing a recycled row's ViewHolder when
 * one is passed in.
 */
package com.seltetix.create.app.v2.realestate.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.realestate.model.RealEstateCategoryModel;

import java.util.ArrayList;

/**
 * Backs the property category list; rows alternate the configured colours, and category 0 is labelled "others".
 */
public class RealEstateCategoryAdapter extends GenericBaseAdapter {

    /**
     * Starts empty and only grows; items keep the order in which batches were appended.
     */
    private ArrayList<RealEstateCategoryModel> list = new ArrayList<>();

    public RealEstateCategoryAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RealEstateCategoryModel model = list.get(position);
        ViewHolder holder;
        // A new row is inflated, and its two child views are looked up once and stored in the tag,
        // so recycled rows skip the lookups.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.real_estate_category_item_view, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.real_estate_category_name);
            holder.icon = (ImageView) convertView.findViewById(R.id.real_estate_category_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The minimum row height is a tenth of deviceHeight; for example, 1920 gives 192.
        convertView.setMinimumHeight((int) (deviceHeight * 0.1f));
        // Position 0 takes the odd-row colours, position 1 the even-row ones, and so on. The
        // colour strings are trimmed before parsing, and Color.parseColor throws
        // IllegalArgumentException for a string it cannot read.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
            holder.name.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
        } else {
            convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
            holder.name.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
        }
        if (model.getCategoryId() == 0) {
            holder.name.setText(context.getString(R.string.others));
        } else {
            holder.name.setText(model.getName());
        }
        // The placeholder drawable shows until the category image has loaded.
        Glide.with(context).load(model.getImage()).apply(requestOptions).placeholder(R.drawable.default_image).into(holder.icon);
        return convertView;
    }

    public void addObject(ArrayList<RealEstateCategoryModel> object) {
        list.addAll(object);
        notifyDataSetChanged();
    }

    private class ViewHolder {
        TextView name;
        ImageView icon;
    }
}
